/*
 * Supplies Moxy with the view state for DeviceIPPFragmentPresenter, creating a new EmptyViewState
 * on each getViewState call.
 */
package ch_s.ru.ir2mpro.moxy.presenters;

import app.recording.view.EmptyViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DeviceIPPFragmentPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EmptyViewState();
    }
}
