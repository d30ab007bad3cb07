/*
 * Hosts every screen in one fragment container and drives it from injected collaborators, a Moxy
 * presenter and four view models. Injection must fill the lateinit fields before Moxy calls
 * createPresenter. The Cicerone navigator is attached only between onResumeFragments and onPause.
 * While the activity is started, three coroutines collect Bluetooth state, snackbar state and view
 * commands, and the theme LiveData recolors the container. Permission answers arrive through
 * permissionLauncher, which maps them to a ScanResult for checkPermission.
 */
package ch_s.ru.ir2mpro

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.DeviceIR
import app.helper.ViewModelHelper
import app.measure.BluetoothViewModel
import app.measure.DeviceViewModel
import app.measure.DeviceViewModel2
import app.measure.MapLocationViewModel
import app.model.ActionBase
import app.model.BluetoothIdle
import app.model.ScanResult
import app.model.SearchStarted
import app.model.SearchStopped
import app.recording.view.MainView
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.util.BuildInfoFormatter
import ch_s.ru.ir2mpro.moxy.presenters.MainActivityPresenter
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * The single activity: it hosts the Cicerone fragment container, starts on the splash screen and
 * turns the Bluetooth state, the device command stream and the permission results into UI.
 */
class MainActivity : BaseActivity(), MainView {

    // Written by MainActivityMembersInjector when a context becomes available.
    lateinit var appPresenter: ChannelSettingsPresenter
    lateinit var deviceIR: DeviceIR
    lateinit var gpsUtils: ViewModelHelper
    lateinit var iR2MHelper: BuildInfoFormatter
    lateinit var navigatorHolder: NavigatorHolder
    lateinit var sharedPreferencesRepository: AppSettings

    @InjectPresenter
    lateinit var mainActivityPresenter: MainActivityPresenter

    /**
     * Reads appPresenter and sharedPreferencesRepository, so a call before both are set throws
     * UninitializedPropertyAccessException.
     */
    @ProvidePresenter
    fun createPresenter() = MainActivityPresenter(appPresenter, sharedPreferencesRepository)

    /**
     * Each ViewModelLazy builds its view model on first access from its own store, factory and
     * extras providers. settingsViewModel is first read in onCreate.
     */
    val activityStateViewModel: BluetoothViewModel by ViewModelLazy(
        BluetoothViewModel::class, ActivityStoreProvider(this), ActivityFactoryProvider(this),
        ActivityExtrasProvider(null, this)
    )
    val snackViewModel: MapLocationViewModel by ViewModelLazy(
        MapLocationViewModel::class, ActivityStoreDefaultProvider(this), ActivityFactoryDefaultProvider(this),
        ActivityExtrasDefaultProvider(null, this)
    )
    val gpsViewModel: DeviceViewModel by ViewModelLazy(
        DeviceViewModel::class, ActivityStoreOwnerProvider(this), ActivityFactoryOwnerProvider(this),
        ActivityExtrasOwnerProvider(null, this)
    )
    val settingsViewModel: DeviceViewModel2 by ViewModelLazy(
        DeviceViewModel2::class, ActivityStoreSecondaryProvider(this), ActivityFactorySecondaryProvider(this),
        ActivityExtrasSecondaryProvider(null, this)
    )

    // The texts of the current language.
    val settingsRepository: ResourceStrings
        get() = sharedPreferencesRepository.language

    /**
     * Built during the first onResumeFragments, after setContentView has created R.id.container.
     */
    private val navigator by lazy { AppNavigator(this, R.id.container) }

    // The system "enable Bluetooth" dialog; the orientation locked before it opened is released
    // when it returns.
    val locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Runs for any result code, so the orientation is released even when the user declines.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        val result: ScanResult = if (granted.values.all { it }) {
            if (mainActivityPresenter.value == true) SearchStarted else SearchStopped
        } else {
            BluetoothIdle
        }
        checkPermission(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Registered with this activity as owner, so the callback is active only while the
        // activity is started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A screen that handles Back has its presenter navigate (whatever it returns), so
                // the router goes back here only for the other screens: one Back, one screen.
                val current = supportFragmentManager.findFragmentById(R.id.container)
                if (current is BackPressHandler) { current.onBackPressed(); return }
                appPresenter.goBack()
            }
        })

        // Observing with this owner limits updates to the started state. The emitted value is
        // ignored because refreshTheme reads the theme from sharedPreferencesRepository.
        settingsViewModel.themeLiveData.observe(this, FunctionObserver { _: Any? -> refreshTheme() })

        lifecycleScope.launch {
            // Cancels the collectors on stop and starts them again on each start. Separate
            // launches keep one suspended collector from blocking the others.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observeBluetoothState(this) }
                launch { collectSnackState() }
                launch { observeViewCommands() }
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Paired with removeNavigator in onPause, so navigation reaches the fragment manager only
        // while fragments are resumed.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    // Commands that change the measurement's date, value or status flags are passed on to the
    // device screen as a state update.
    fun handleStatusUpdate(command: ActionBase) {
        gpsViewModel.emitState(command)
    }

    override fun setStaticContent(vararg items: String) {
        // Empty input keeps the current title. Otherwise the parts are joined with spaces, e.g.
        // ("IR", "2M") gives "IR 2M".
        if (items.isNotEmpty()) title = items.joinToString(" ")
    }

    override fun checkBluetoothPermission() {
        // Android 12 (API 31) and later ask for the two Bluetooth runtime permissions. Older
        // releases need fine location for Bluetooth scans.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        permissionLauncher.launch(permissions)
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showToastShort(toastShortText: String) {
        Toast.makeText(this, toastShortText, Toast.LENGTH_SHORT).show()
    }

    override fun refreshTheme() {
        // requireViewById throws if the container is absent. The color is read again on each call.
        ActivityCompat.requireViewById<View>(this, R.id.container)
            .setBackgroundColor(sharedPreferencesRepository.theme.backgroundColor)
    }

    private var snackbar: Snackbar? = null

    override fun showSnackBar(show: Boolean, snackBarResult: ScanResult?) {
        // At most one snackbar is kept because the old one is dismissed first, so show false or a
        // null result only clears it. The text is the ScanResult's toString.
        snackbar?.dismiss()
        snackbar = null
        if (show && snackBarResult != null) {
            snackbar = Snackbar.make(ActivityCompat.requireViewById<View>(this, R.id.container), snackBarResult.toString(), Snackbar.LENGTH_LONG)
                .also { it.show() }
        }
    }
}
