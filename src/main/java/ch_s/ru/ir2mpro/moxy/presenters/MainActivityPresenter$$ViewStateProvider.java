/*
 * Supplies Moxy with the view state for MainActivityPresenter, creating a new MainViewState on
 * each getViewState call.
 */
package ch_s.ru.ir2mpro.moxy.presenters;

import app.recording.view.MainViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class MainActivityPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MainViewState();
    }
}
