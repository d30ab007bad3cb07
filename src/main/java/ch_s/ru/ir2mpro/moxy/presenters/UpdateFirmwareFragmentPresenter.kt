/*
 * Backs the firmware update screen. When the view first attaches, one presenterScope coroutine
 * refreshes the theme and static texts, then asks updateViewModel to look for a new firmware
 * version of typeUpdates. goBack, showMessage and the other handlers pass view events straight to
 * the navigation presenter or the view state.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.ChannelSettingsPresenter
import kotlinx.coroutines.launch
import app.measure.UpdateViewModel
import app.model.UpdateType
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import app.recording.view.BasicView

@InjectViewState
class UpdateFirmwareFragmentPresenter(

    private val presenter: ChannelSettingsPresenter,
    private val updateViewModel: UpdateViewModel,
    private val typeUpdates: UpdateType
) : MvpPresenter<BasicView>() {

    //region VIEW EVENT HANDLERS
    var firmwareName: String? = null


    fun goBack(){
        presenter.goBack()
    }

    fun setStaticContent(){
        viewState.setStaticContent()
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    fun showMessage(message: String){
        viewState.showToastShort(message)
    }
    //endregion

    //region OVERRIDE
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch{

            refreshTheme()

            setStaticContent()

            // Runs only after the theme and texts have been set, inside the same coroutine.
            updateViewModel.checkNewVersionFirmware2(typeUpdates)
        }
    }
    //endregion
}
