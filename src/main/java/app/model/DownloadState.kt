/*
 * Closed set of download states with status or message text; Unknown carries no data, and Finished
 * may have no file name.
 */
package app.model

sealed class DownloadState {
    data object Unknown : DownloadState()
    data class Progress(val status: String) : DownloadState()
    data class Finished(val status: String, val fileName: String?) : DownloadState()
    data class Error(val message: String) : DownloadState()
    data class Done(val status: String) : DownloadState()
}
