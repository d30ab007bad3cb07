package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.recording.view.EmptyMainView
import app.recording.view.ErrorState
import app.recording.view.IdleStatus
import views.NotSupportedState
import app.recording.view.StatusView

/** Экран приветствия */
@InjectViewState
class SplashFragmentPresenter(

    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val bluetoothIR2M: BluetoothController
) : MvpPresenter<StatusView>() {

    fun goToMain(){
        presenter.goBack()
    }

    fun showLoading(){
        viewState.setStaticContent()
    }

    fun goToSetup(){
        presenter.openFavorites()
    }

    fun hideLoading() {
        viewState.refreshTheme()
    }

    /** Проверка поддержки блютуз платы */
    private fun performStartupChecks(): Boolean{

        viewState.setStaticContent()
        viewState.setStartAnimation2()

        viewState.setStatus(settings.adapterCheckText())

        //ПРОВЕРКА ПРИЛОЖЕНИЯ НА ДОСТУПНОСТЬ БЛЮТУЗ
        val hasAdapter = bluetoothIR2M.hasAdapter()
        var errorText = settings.saveDataError()
        viewState.setStatus(
            if (!hasAdapter){
                errorText = settings.noAdapterText()
                errorText
            }
            else errorText,
            if (!hasAdapter){
                ErrorState
            }
            else EmptyMainView
        )

        // Without an adapter, the support check is skipped and the error status stays.
        if (!hasAdapter){
            return false
        }

        viewState.setStatus(settings.supportCheckText())

        // Reached only when an adapter exists.
        val isSupported = bluetoothIR2M.isSupported()
        var messageAppear = settings.supportedText()
        viewState.setStatus(
            if (!isSupported){
                messageAppear = settings.notSupportedText()
                messageAppear
            }
            else messageAppear,
            if (!isSupported){
                NotSupportedState
            }
            else EmptyMainView
        )

        if (!isSupported){
            return false
        }

        return true
    }

    /**
     * Polled every 20 ms once the checks pass. Nothing in this class sets it, so IdleStatus waits
     * for an outside write.
     */
    var splashFinished = false

    //ТЕКУЩИЕ НАСТРОЙКИ
    private val settings: ResourceStrings
        get() = sharedPreferencesRepository.settings

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presenterScope.launch{

            hideLoading()

            showLoading()

            // Failed checks return before the wait, so the error status is never replaced by
            // IdleStatus.
            if (!performStartupChecks()) return@launch

            while(!splashFinished){
                // delay is cancellable, so the loop also ends when presenterScope is cancelled on
                // destroy.
                delay(20)
            }

            viewState.setStatus(state = IdleStatus)
        }
    }
}
