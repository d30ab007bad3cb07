package app.measure

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.model.DownloadState
import app.model.UpdateType
import app.settings.AppSettings
import app.settings.DeviceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Update check for the APK and firmware screens. The app has no update source configured, so a
 * check reports the installed version and that no update is required; nothing is downloaded.
 * updateApk and mac come from the screen that creates the model (see [ViewModelFactory]).
 */
class UpdateViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val repository: DeviceRepository,
    private val appSettings: AppSettings,
    updateApk: Boolean?,
    mac: String?
) : AndroidViewModel(application) {

    /** Assisted factory the fragment component hands to the update screens. */
    interface ViewModelFactory {
        fun create(owner: SavedStateHandle, updateApk: Boolean?, mac: String?): UpdateViewModel
    }

    init {
        // Kept in the saved state so a recreated model checks the same target.
        if (updateApk != null) savedStateHandle[KEY_UPDATE_APK] = updateApk
        if (mac != null) savedStateHandle[KEY_MAC] = mac
    }

    private val mutableState = MutableLiveData<DownloadState>(DownloadState.Unknown)

    /** Unknown until a check runs, then Progress while checking, then Done or Error. */
    val state: LiveData<DownloadState>
        get() = mutableState

    /** The installed app version, as "name (code)"; empty when the package info is unreadable. */
    fun installedVersion(): String = try {
        val app = getApplication<Application>()
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        @Suppress("DEPRECATION")
        String.format(appSettings.language.getVersionFormat(), info.versionName ?: "", info.versionCode.toString())
    } catch (e: Exception) {
        ""
    }

    fun checkNewVersionFirmware2(typeUpdates: UpdateType) {
        val strings = appSettings.language
        viewModelScope.launch(Dispatchers.IO) {
            mutableState.postValue(DownloadState.Progress(strings.checkingForUpdate()))
            when (typeUpdates) {
                UpdateType.FirmwareTypeUpdates -> {
                    // The firmware version is only known for a device the phone has been connected to.
                    val mac: String? = savedStateHandle[KEY_MAC]
                    if (mac.isNullOrEmpty()) {
                        mutableState.postValue(DownloadState.Error(strings.firmwareVersionUnavailableMessage()))
                    } else {
                        mutableState.postValue(DownloadState.Done(strings.updateNotRequiredMessage()))
                    }
                }

                UpdateType.APKTypeUpdates, UpdateType.UpdateListTypeUpdates -> {
                    val version = installedVersion()
                    if (version.isEmpty()) {
                        mutableState.postValue(DownloadState.Error(String.format(strings.apkNotFoundFormat(), getApplication<Application>().packageName)))
                    } else {
                        mutableState.postValue(DownloadState.Done(strings.updateNotRequiredMessage()))
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_UPDATE_APK = "update_apk"
        private const val KEY_MAC = "mac"

        /** A ViewModelProvider factory that builds the model through [assistedFactory]. */
        fun provideFactory(
            assistedFactory: ViewModelFactory,
            owner: SavedStateRegistryOwner,
            defaultArgs: Bundle?,
            updateApk: Boolean?,
            mac: String?
        ): AbstractSavedStateViewModelFactory = object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                assistedFactory.create(handle, updateApk, mac) as T
        }
    }
}
