/*
 * Hosts the app update screen: the fragment holds the injected services and builds the update view
 * model and presenter. It hands BasicView calls, back presses and its view lifecycle to an
 * UpdateScreen body. The view model is lazy and first read by createPresenter or onCreateView, so
 * viewModelFactory must be set before either runs.
 */
package ch_s.ru.ir2mpro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.bluetooth.ChannelSettingsPresenter
import app.measure.UpdateViewModel
import app.model.UpdateType
import app.recording.view.BasicView
import app.settings.AppSettings
import app.util.BuildInfoFormatter
import ch_s.ru.ir2mpro.moxy.presenters.UpdateFirmwareFragmentPresenter
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * App update screen: shows the title it was opened with, the installed version and the result of
 * the APK update check that the presenter starts on first attach (it shares the firmware screen's
 * presenter, which takes the update type). Its body is [UpdateScreen].
 */
class UpdateAPKFragment private constructor(private val body: UpdateScreen) :
    UpdateAPKFragmentBase(), BasicView by body, BackPressHandler by body {

    /**
     * The key must match the one newInstance writes, since UpdateScreen reads the title from the
     * arguments under it.
     */
    constructor() : this(UpdateScreen(UpdateType.APKTypeUpdates, "extra_title_UpdateAPKFragment"))

    /**
     * Handed to the update presenter in createPresenter; lateinit, so a read before it is set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChannelSettingsPresenter

    lateinit var sharedPreferencesRepository: AppSettings

    lateinit var iR2MHelper: BuildInfoFormatter

    lateinit var viewModelFactory: UpdateViewModel.ViewModelFactory

    @InjectPresenter
    lateinit var updateAPKFragmentPresenter: UpdateFirmwareFragmentPresenter

    private val updateViewModel: UpdateViewModel by viewModels {
        // Passes true and no device address, where the firmware screen passes false and the last
        // device's address.
        UpdateViewModel.provideFactory(viewModelFactory, this, arguments, true, null)
    }

    /**
     * Moxy calls this through the binder, after injection, so the factory is set by then.
     */
    @ProvidePresenter
    fun createPresenter(): UpdateFirmwareFragmentPresenter =
        UpdateFirmwareFragmentPresenter(presenter, updateViewModel, UpdateType.APKTypeUpdates)

    companion object {
        fun newInstance(title: String): UpdateAPKFragment =
            UpdateAPKFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_title_UpdateAPKFragment", title)
                }
            }
    }

    // The version line: the installed version with the app's build stamp.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        body.createView(this, sharedPreferencesRepository, updateAPKFragmentPresenter, updateViewModel,
            { iR2MHelper.appendBuildStamp(updateViewModel.installedVersion()) }, inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view exists; the body's observers are bound to the view's
        // lifecycle.
        body.viewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        body.destroyView()
    }
}
