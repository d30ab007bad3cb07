/*
 * Provides a command-free Moxy view state for a plain MvpView.
 */
package app.recording.view;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class EmptyViewState extends MvpViewState<MvpView> implements MvpView {
}
