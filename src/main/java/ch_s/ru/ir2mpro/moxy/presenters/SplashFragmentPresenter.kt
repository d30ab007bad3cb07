/*
 * Drives the splash screen. On first attach it launches startChecks, which refreshes the theme and
 * static texts, then checks for a Bluetooth adapter and for isSupported in turn. Each step posts a
 * progress status and a result status to the view. The first failing check ends the run with
 * IdleState or ErrorState. When both checks pass, the coroutine polls splashFinished until
 * onAnimationFinished sets it, then posts an empty IdleStatus. onRetry starts the same sequence
 * again, and onIdle opens favorites.
 */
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
import app.recording.view.DefaultStatus
import app.recording.view.IdleState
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

    fun setStaticContent(){
        viewState.setStaticContent()
    }

    fun goToSetup(){
        presenter.openFavorites()
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    /** Проверка поддержки блютуз платы */
    private fun performStartupChecks(): Boolean{

        viewState.setStaticContent()
        viewState.setStartAnimation2()

        // Each check first posts its checking text with DefaultStatus, then replaces it with the
        // outcome text. Success is paired with EmptyMainView.
        viewState.setStatus(settings.bluetoothAdapterCheckMessage(), DefaultStatus)

        //ПРОВЕРКА ПРИЛОЖЕНИЯ НА ДОСТУПНОСТЬ БЛЮТУЗ
        val hasAdapter = bluetoothIR2M.hasAdapter()
        var errorText = settings.bluetoothAdapterFoundMessage()
        viewState.setStatus(
            if (!hasAdapter){
                errorText = settings.bluetoothAdapterNotFoundMessage()
                errorText
            }
            else errorText,
            if (!hasAdapter){
                IdleState.INSTANCE
            }
            else EmptyMainView.INSTANCE
        )

        // A missing adapter ends the checks here, so isSupported is never queried when there is no
        // adapter.
        if (!hasAdapter){
            return false
        }

        viewState.setStatus(settings.getGoogleServicesCheckMessage(), DefaultStatus)

        val isSupported = bluetoothIR2M.isSupported()
        var messageAppear = settings.getGoogleServicesFoundMessage()
        viewState.setStatus(
            if (!isSupported){
                messageAppear = settings.getGoogleServicesNotFoundMessage()
                messageAppear
            }
            else messageAppear,
            if (!isSupported){
                ErrorState.INSTANCE
            }
            else EmptyMainView.INSTANCE
        )

        if (!isSupported){
            return false
        }

        return true
    }

    /**
     * Polled every 20 ms once the checks pass; set when the view reports the end of the splash
     * animation.
     */
    var splashFinished = false

    //ТЕКУЩИЕ НАСТРОЙКИ
    private val settings: ResourceStrings
        get() = sharedPreferencesRepository.language

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        startChecks()
    }

    fun onAnimationFinished(finished: Boolean) {
        splashFinished = finished
    }

    /** The services error dialog (or the status dialog) was closed: run the checks again. */
    fun onRetry() {
        startChecks()
    }

    /** Checks passed and the animation ended: leave the splash screen. */
    fun onIdle() {
        goToSetup()
    }

    fun onSkinChanged() {
        refreshTheme()
    }

    fun onLanguagesChanged() {
        setStaticContent()
    }

    private fun startChecks() {
        presenterScope.launch{

            refreshTheme()

            setStaticContent()

            // False means a failure status is already shown, so the coroutine ends without waiting
            // for the animation.
            if (!performStartupChecks()) return@launch

            // splashFinished is never reset, so on a retry after the animation has ended this loop
            // exits at once.
            while(!splashFinished){
                delay(20)
            }

            viewState.setStatus("", IdleStatus.INSTANCE)
        }
    }
}
