package app.recording.view;

/**
 * Singleton with no own members. It is built once with a null argument to ViewStatus.
 */
public final class EmptyMainView extends ViewStatus {

	public static final EmptyMainView INSTANCE = new EmptyMainView();

	private EmptyMainView() {
		super(null);
	}

}
