/*
 * Turns an uncaught exception anywhere in the process into a crash report, a notification and a
 * restart. `install` must run first: it stores the context, keeps the previous default handler,
 * registers this object as the default handler and creates the notification channel. On a crash,
 * `handleException` gathers device fields, and `writeCrashLog` builds the report text and saves it
 * under the app's external Documents/Logs folder. `sendCrashNotification` then posts a
 * notification that opens a send intent carrying the file, or the report text if there is no file,
 * before the main screen is relaunched and the process killed.
 */
package app.bluetooth

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import app.util.logObject
import ch_s.ru.ir2mpro.MainActivity
import ch_s.ru.ir2mpro.R
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class CrashHandler : Thread.UncaughtExceptionHandler {

    /**
     * Set only by `install`; the notification methods return early without it, and the log write
     * fails into its catch branch.
     */
    private var context: Context? = null
    /**
     * The handler that was in place before `install`, kept so a crash not handled here can be
     * passed on.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * A LinkedHashMap keeps insertion order, so the report prints "versionApp" first and then the
     * Build fields in the order they were read.
     */
    private val deviceInfo: MutableMap<String, String> = LinkedHashMap()

    /**
     * Hyphens replace colons and spaces, so the formatted time can be put straight into the log
     * file name.
     */
    private val dateFormat: DateFormat =
        SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())

    /**
     * The same sound is used by the channel on API 26 and later and by the builder on older
     * versions.
     */
    private val soundUri: Uri =
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    // Collects the app version and every Build field for the crash report.
    private fun collectDeviceInfo() {
        deviceInfo["versionApp"] = "v1.0.6-build-250424133409"

        // Build fields are static, so `get(null)` reads them. A null value is stored as an empty
        // string. If one field fails, its error is logged and the loop goes on.
        for (field in Build::class.java.declaredFields) {
            try {
                val wasAccessible = field.isAccessible
                field.isAccessible = true
                val name = field.name
                val value = field.get(null)?.toString() ?: ""
                deviceInfo[name] = value
                // Puts back the field's earlier accessibility after reading it.
                field.isAccessible = wasAccessible
            } catch (ex: Exception) {
                logObject(ex.localizedMessage.orEmpty())
            }
        }
    }

    private fun setupNotificationChannel() {
        // Notification channels exist only from API 26; below that, the builder's priority and
        // sound settings apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val ctx = context ?: return
            val channelName = ctx.getString(R.string.ch_crash_notify)
            val description = ctx.getString(R.string.ch_crash_notify_desc)

            // This channel id must match the one passed to `NotificationCompat.Builder` in
            // `sendCrashNotification`, or the notification is not shown on API 26 and later.
            val channel = NotificationChannel(
                "ch_s.ru.ir2mpro",
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                this.description = description
                enableLights(true)
                lightColor = Color.RED
                enableVibration(true)
            }

            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            channel.setSound(soundUri, attributes)

            val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    private fun handleException(throwable: Throwable?): Boolean {
        // Returns false only for a null throwable. Otherwise it returns true even when the file
        // could not be written.
        throwable ?: return false
        collectDeviceInfo()
        var logPath = ""

        // The callback hands back the full report text. `path` is null when the write failed, and
        // the notification then falls back to that text.
        val path = writeCrashLog(throwable) { logRecord ->
            logPath = logRecord
        }
        sendCrashNotification(path, logPath)
        return true
    }

    private fun writeCrashLog(throwable: Throwable, logRecord: (String) -> Unit): String? {
        val sb = StringBuffer()

        for ((key, value) in deviceInfo) {
            sb.append("$key = $value\n")
        }
        sb.append("${throwable.message}\n")

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        throwable.printStackTrace(printWriter)

        // Prints the stack trace of each throwable in the cause chain until a null cause ends the
        // loop.
        var cause = throwable.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }

        printWriter.close()
        val stackTraceString = writer.toString()
        sb.append("StackTrace = $stackTraceString")

        logObject(sb.toString())
        logRecord(sb.toString())

        return try {
            val timestamp = System.currentTimeMillis()
            val time = dateFormat.format(System.currentTimeMillis())
            // The file name joins the formatted time and the raw epoch milliseconds, for example
            // crash-ir2m-<formatted time>-<millis>.log.
            val fileName = "crash-ir2m-$time-$timestamp.log"

            // If the context is null or external storage is unavailable, `directory` is null. The
            // `!!` below then throws, and the catch returns null.
            val directory =
                context?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.let {
                    File(it, "Logs").apply { if (!exists()) mkdir() }
                }

            File(directory!!.absoluteFile, fileName).let { file ->
                if (file.exists()) file.delete()
                // The `use` block closes the writer even if writing throws.
                FileOutputStream(file).writer().use { it.write(sb.toString()) }
                file.absolutePath
            }
        } catch (e: Exception) {
            logObject("Error file write log = ${e.localizedMessage}")
            null
        }
    }

    private fun sendCrashNotification(file: String?, logRecord: String) {
        val ctx = context ?: return

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "*/*"
            // Plain assignment replaces any earlier flags. The read grant lets the receiving app
            // open the content URI.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            putExtra(Intent.EXTRA_EMAIL, arrayOf("bugs@app.example"))
            putExtra(Intent.EXTRA_SUBJECT, "IR2M Android bug")

            // Attach the log file; fall back to the plain text if it is unavailable.
            try {
                // A null `file` makes `File(file!!)` throw, and a path outside the provider's
                // configured roots makes `getUriForFile` throw. Either way the catch attaches the
                // report as text instead.
                val fileUri = FileProvider.getUriForFile(
                    ctx,
                    "ch_s.ru.ir2mpro.provider",
                    File(file!!)
                )
                putExtra(Intent.EXTRA_STREAM, fileUri)
            } catch (ex: Exception) {
                putExtra(Intent.EXTRA_TEXT, logRecord)
            }
        }

        // `FLAG_IMMUTABLE` is required from API 31. With request code 0 and `FLAG_UPDATE_CURRENT`,
        // a later crash replaces the extras of an earlier pending intent.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val contentIntent = PendingIntent.getActivity(ctx, 0, intent, flags)

        val builder = NotificationCompat.Builder(ctx, "ch_s.ru.ir2mpro")
            .setSmallIcon(R.drawable.ic_warning)
            .setContentTitle(ctx.getString(R.string.ch_crash_notify_title))
            .setContentText(ctx.getString(R.string.ch_crash_send_context))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setSound(soundUri)
            .setContentIntent(contentIntent)

        val bigTextStyle = NotificationCompat.BigTextStyle()
        val bigTextStr = ctx.getString(R.string.ch_crash_send_context_full)
        // Puts the log path, or an empty string, into the placeholder of the string resource.
        val text = String.format(bigTextStr, file ?: "")

        builder.setStyle(bigTextStyle.bigText(text))
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Using the current time in milliseconds as the tag keeps each crash notification separate
        // instead of replacing the previous one.
        manager.notify(System.currentTimeMillis().toString(), 0, builder.build())
    }

    fun install(context: Context) {
        this.context = context
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        setupNotificationChannel()
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        logObject("thread = ${throwable.localizedMessage} \n ex=$throwable")
        // The throwable here is never null, so `handleException` returns true unless it throws.
        val handled = handleException(throwable)

        if (!handled && defaultHandler != null) {
            defaultHandler!!.uncaughtException(thread, throwable)
        } else {
            // Restart the main screen and end the crashed process.
            context!!.startActivity(Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            Process.killProcess(Process.myPid())
        }
    }

    companion object {
        @Volatile
        private lateinit var INSTANCE: CrashHandler

        @JvmStatic
        fun getInstance(): CrashHandler {
            synchronized(CrashHandler::class.java) {
                if (!::INSTANCE.isInitialized) {
                    INSTANCE = CrashHandler()
                }
            }
            return INSTANCE
        }
    }
}
