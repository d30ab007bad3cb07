package app.recording.view;

/**
 * Singleton with no own members. It is built once with a null argument to ViewBase.
 */
public final class EmptyMainView extends ViewBase {

	public static final EmptyMainView INSTANCE = new EmptyMainView();

	private EmptyMainView() {
		super(null);
	}

}
