/*
 * Runs an update check on the IO dispatcher and reports each step by posting a DownloadState to
 * state, which the screen observes. The screen obtains the model through provideFactory, which
 * hands the owner's SavedStateHandle plus updateApk and mac to the assisted ViewModelFactory; init
 * then stores the non-null ones in that handle. The firmware branch reads the device address back
 * from the handle, compareVersions decides whether anything is downloaded, and downloaded names
 * the file the download writes.
 */
package app.measure

import android.app.Application
import android.os.Bundle
import android.os.Environment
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
import java.io.File

/**
 * The update check of the app and firmware screens: the installed app's version (the package's) or the
 * firmware version of the connected device, against the newest version the update source holds (asked
 * through [DeviceRepository.settingsDao] at the address the settings hold); a newer one is downloaded into
 * the app's Downloads folder, which the screens share from. updateApk and mac come from the screen that
 * creates the model (see [ViewModelFactory]).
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
        // Only a non-null mac is written; if none was ever stored, the firmware check reads null
        // under KEY_MAC and passes that to firmwareVersion.
        if (mac != null) savedStateHandle[KEY_MAC] = mac
    }

    /**
     * Starts at Unknown so an observer gets a value before any check; later values are set with
     * postValue, which works from the IO coroutine but keeps only the latest pending value.
     */
    private val mutableState = MutableLiveData<DownloadState>(DownloadState.Unknown)

    /** Unknown until a check runs, then Progress while checking and downloading, then Done, Finished (the file) or Error. */
    val state: LiveData<DownloadState>
        get() = mutableState

    /** The installed app version, as "name (code)"; empty when the package info is unreadable. */
    fun installedVersion(): String = try {
        val app = getApplication<Application>()
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // versionCode is deprecated on newer API levels, hence the suppression. With a format such
        // as "%s (%s)", name "2.1" and code 15 give "2.1 (15)"; a failure ends in the catch and
        // yields "".
        @Suppress("DEPRECATION")
        String.format(appSettings.language.getVersionFormat(), info.versionName ?: "", info.versionCode.toString())
    } catch (e: Exception) {
        ""
    }

    /** Where a downloaded file [name] lies: the app's Downloads folder, which the FileProvider shares. */
    fun downloaded(name: String): File = getApplication<Application>().let {
        // getExternalFilesDir returns null when shared storage is unavailable, so the file then
        // goes to the internal filesDir; the path is only built, nothing is created.
        File(it.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: it.filesDir, name)
    }

    /**
     * Returns at once, and the result arrives only through state. Any type other than
     * FirmwareTypeUpdates is handled as the app update, and the strings are taken before the
     * coroutine starts, so one check's messages share one language.
     */
    fun checkNewVersionFirmware2(typeUpdates: UpdateType) {
        val strings = appSettings.language
        val firmware = typeUpdates == UpdateType.FirmwareTypeUpdates
        val notFound = if (firmware) strings.firmwareFileNotFoundFormat() else strings.apkNotFoundFormat()
        viewModelScope.launch(Dispatchers.IO) {
            mutableState.postValue(DownloadState.Progress(strings.checkingForUpdate()))
            val app = getApplication<Application>()
            // The current version is the device's firmware for the stored address, or the
            // installed versionName, where a null or failed lookup becomes empty.
            val current = if (firmware) repository.firmwareVersion(savedStateHandle[KEY_MAC])
            else runCatching { app.packageManager.getPackageInfo(app.packageName, 0).versionName }.getOrNull() ?: ""
            if (current.isEmpty()) {
                // The firmware version is only known for a device the phone has been connected to.
                mutableState.postValue(DownloadState.Error(
                    if (firmware) strings.firmwareVersionUnavailableMessage() else String.format(notFound, app.packageName)))
                return@launch
            }
            try {
                val source = appSettings.updateSource
                val kind = if (firmware) "firmware" else "apk"
                val (version, name) = repository.settingsDao.latest(source, kind)
                // Same or older means nothing to do: latest "1.9" against current "1.10" compares
                // negative and posts Done, while "1.11" would go on to the download.
                if (compareVersions(version, current) <= 0) {
                    mutableState.postValue(DownloadState.Done(strings.updateNotRequiredMessage()))
                    return@launch
                }
                val loading = if (firmware) strings.firmwareDownloading() else strings.getNewVersionLoadingMessage()
                mutableState.postValue(DownloadState.Progress(loading))
                // The callback reports bytes done and total size; each report posts the loading
                // text plus a progress line, and postValue may drop reports that come faster than
                // they are read.
                repository.settingsDao.download(source, kind, name, downloaded(name)) { done, size ->
                    mutableState.postValue(DownloadState.Progress(loading + "\n" + String.format(strings.downloadProgressFormat(), name, done, size)))
                }
                mutableState.postValue(DownloadState.Finished(
                    if (firmware) strings.getFirmwareLoadedMessage() else strings.getNewVersionLoadedMessage(), name))
            } catch (e: Exception) {
                // A failure of the lookup or download becomes Error; with no localized message,
                // the exception's toString fills the format.
                mutableState.postValue(DownloadState.Error(String.format(notFound, e.localizedMessage ?: e.toString())))
            }
        }
    }

    companion object {
        private const val KEY_UPDATE_APK = "update_apk"
        private const val KEY_MAC = "mac"

        /** Compares dotted versions number by number ("1.10" is newer than "1.9"; a missing number counts as 0). */
        fun compareVersions(a: String, b: String): Int {
            // A part that is not a plain number counts as 0, so "1.2b" reads as [1, 0] and an
            // empty string as [0].
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            // Runs over the longer list, padding with 0: "2" and "2.0.0" compare equal, and "1.10"
            // against "1.9" is decided at the second part, 10 against 9.
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }

        /** A ViewModelProvider factory that builds the model through [assistedFactory]. */
        fun provideFactory(
            assistedFactory: ViewModelFactory,
            owner: SavedStateRegistryOwner,
            defaultArgs: Bundle?,
            updateApk: Boolean?,
            mac: String?
        ): AbstractSavedStateViewModelFactory = object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            // key and modelClass are ignored and an UpdateViewModel always comes back, so a
            // request for any other class fails with a ClassCastException where the result is
            // used.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                assistedFactory.create(handle, updateApk, mac) as T
        }
    }
}
