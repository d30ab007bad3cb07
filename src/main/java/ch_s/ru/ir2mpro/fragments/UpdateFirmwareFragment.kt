/*
 * Hosts the firmware update screen on the same UpdateScreen body as the app screen. It differs
 * only in the update type, the title key, the view model's arguments and the missing version line.
 * The fragment keeps the injected services, builds the lazy view model and the presenter, and
 * forwards BasicView calls, back presses and its view lifecycle to the body.
 */
package ch_s.ru.ir2mpro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import app.measure.UpdateViewModel
import app.model.UpdateType
import app.recording.view.BasicView
import app.settings.AppSettings
import ch_s.ru.ir2mpro.moxy.presenters.UpdateFirmwareFragmentPresenter
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * Firmware update screen: shows the title it was opened with and the result of the firmware
 * update check that the presenter starts on first attach, for the device the Bluetooth controller
 * connects. Its body is [UpdateScreen].
 */
class UpdateFirmwareFragment private constructor(private val body: UpdateScreen) :
    HiltBaseFragment(), BasicView by body, BackPressHandler by body {

    /**
     * Key shared with newInstance; UpdateScreen reads the title under it.
     */
    constructor() : this(UpdateScreen(UpdateType.FirmwareTypeUpdates, "extra_title_UpdateFirmwareFragment"))

    lateinit var presenter: ChannelSettingsPresenter

    lateinit var sharedPreferencesRepository: AppSettings

    lateinit var deviceIR: IrDeviceController

    /**
     * Read only when the view model is first created, for the last device's address.
     */
    lateinit var bluetoothIR2M: BluetoothController

    lateinit var viewModelFactory: UpdateViewModel.ViewModelFactory

    @InjectPresenter
    lateinit var updateFirmwareFragmentPresenter: UpdateFirmwareFragmentPresenter

    private val updateViewModel: UpdateViewModel by viewModels {
        // When no device was connected, lastDevice is null and a null address is passed. A model
        // kept in the store across a configuration change keeps the address it was created with.
        UpdateViewModel.provideFactory(viewModelFactory, this, arguments, false, bluetoothIR2M.lastDevice?.mac)
    }

    /**
     * Moxy calls this through the binder, after injection, so the factory is set by then.
     */
    @ProvidePresenter
    fun createPresenter(): UpdateFirmwareFragmentPresenter =
        UpdateFirmwareFragmentPresenter(presenter, updateViewModel, UpdateType.FirmwareTypeUpdates)

    companion object {
        fun newInstance(title: String): UpdateFirmwareFragment =
            UpdateFirmwareFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_title_UpdateFirmwareFragment", title)
                }
            }
    }

    // No version line: the device's firmware version is what the check asks the device for.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        body.createView(this, sharedPreferencesRepository, updateFirmwareFragmentPresenter, updateViewModel, null, inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        body.viewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super; the body drops its binding, so later getBinding calls throw.
        body.destroyView()
    }
}
