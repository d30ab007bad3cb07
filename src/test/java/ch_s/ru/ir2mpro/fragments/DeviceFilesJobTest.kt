/*
 * Drives the record file screen end to end. The app starts with a paired device and connects to a
 * MeasuringDeviceStandIn holding named byte arrays, then opens DeviceFileFragment from the device
 * screen's menu to list, download, re-download and cancel files. Results are checked in three
 * places: the rows in the RecyclerView, the items and mode held by deviceScreen.bluetoothIR2M, and
 * the command letters the standIn recorded. Every test stops the standIn in finally so its work
 * does not outlive the test.
 */
package ch_s.ru.ir2mpro.fragments

import android.Manifest
import android.bluetooth.*
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.BluetoothController
import app.bluetooth.stub.MeasuringDeviceStandIn
import app.model.FileStateDownloaded
import app.model.FileStateDownloading
import app.model.FileStateNotDownloaded
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.testing.AppLauncher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The device's records: listed from the device's memory through the device screen's menu, and one downloaded. */
@RunWith(RobolectricTestRunner::class)
class DeviceFilesJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "00:11:22:33:44:55"
    private val name = "IR-2M 200123"
    /** The device's memory: a record of three blocks (the last one partial), a PP2 record and a file the app doesn't list. */
    private val record = ByteArray(600) { (it * 7 + 3).toByte() }
    /**
     * linkedMapOf keeps insertion order, so iterating the map follows the order written here.
     */
    private val files = linkedMapOf("REC001.IR2" to record, "IPP002.PP2" to ByteArray(300) { it.toByte() }, "NOTES.TXT" to ByteArray(40))

    private fun pairDevice() { AppLauncher.pairStandIn(true, mac, name) }
    private fun texts(root: View) = AppLauncher.texts(root)

    /** Search screen -> the paired device's row -> the device screen, connected to the stand-in holding [files];
     *  then its menu -> records: the file screen. */
    private fun openRecords(files: Map<String, ByteArray>): Triple<DeviceFragment, DeviceFileFragment, MeasuringDeviceStandIn> {
        // The menu entry is found by its localized title from getSettings(). The wait for
        // DeviceFileFragment lasts up to 5 seconds before the triple is returned for inspection.
        pairDevice()
        val activity = AppLauncher.start()
        val (deviceScreen, standIn) = AppLauncher.connectStandIn(activity, files, mac, name)
        deviceScreen.getBinding().menuButton.performClick()
        AppLauncher.tapPopupEntry(deviceScreen.getSettings().recordHistoryTitle())
        assertTrue(AppLauncher.awaitUntil(5) { AppLauncher.current(activity) is DeviceFileFragment })
        return Triple(deviceScreen, AppLauncher.current(activity) as DeviceFileFragment, standIn)
    }

    private fun fileList(screen: DeviceFileFragment) = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    /**
     * Picks the first list item whose texts contain the file name, and throws
     * NoSuchElementException if no such row is laid out.
     */
    private fun row(screen: DeviceFileFragment, file: String): View =
        fileList(screen).allViews.first { it.id == R.id.base_list_item && file in texts(it) }

    @Test
    fun theRecordsListShowsTheDeviceFilesAndATapDownloadsOne() {
        val (deviceScreen, screen, standIn) = openRecords(files)
        try {
            // The device's answer to the list request: only its IR2/PP2 records are listed.
            assertTrue(AppLauncher.awaitUntil(10) { "REC001.IR2" in texts(fileList(screen)) })
            // NOTES.TXT is held in memory but must appear neither in the rows nor, below, in
            // sortedDevices.
            texts(fileList(screen)).let { assertTrue("IPP002.PP2" in it && it.none { t -> "NOTES" in t }) }
            assertEquals(setOf("IPP002.PP2", "REC001.IR2"), deviceScreen.bluetoothIR2M.sortedDevices.map { it.fileName }.toSet())
            // "R" is the command recorded for the list request; the later "F" marks a file
            // request.
            assertTrue(standIn.receivedCommands().contains("R"))
            assertEquals(BluetoothController.FileMode, deviceScreen.bluetoothIR2M.mode)

            // A tap on the record's button starts its download; the transfer runs to EOT.
            row(screen, "REC001.IR2").findViewById<View>(R.id.button_view)!!.performClick()
            val item = deviceScreen.bluetoothIR2M.sortedDevices.first { it.fileName == "REC001.IR2" }
            assertTrue(AppLauncher.awaitUntil(20) { item.fileState is FileStateDownloaded })
            // The saved file at filePath/fileName must equal the 600 source bytes exactly, partial
            // last block included.
            assertArrayEquals(record, File(item.filePath, item.fileName).readBytes())
            // The row tells the record is downloaded.
            val loaded = deviceScreen.getSettings().getFileLoadedPrefix()
            assertTrue(AppLauncher.awaitUntil(3) { texts(row(screen, "REC001.IR2")).any { it.startsWith(loaded) } })
            assertTrue(standIn.receivedCommands().contains("F"))
        } finally { standIn.stop() }
    }

    @Test
    fun downloadAllTwiceInARowGetsEveryFileByteForByte() {
        // the long record's transfer outlasts the device screen's 5 s poll period
        val long = ByteArray(256 * 150 + 7) { (it % 253).toByte() }
        val two = linkedMapOf("A0001.IR2" to record, "B0002.PP2" to long)
        val (deviceScreen, first, standIn) = openRecords(two)
        val activity = deviceScreen.requireActivity() as ch_s.ru.ir2mpro.MainActivity
        try {
            var screen = first
            for (round in 1..2) {
                assertTrue(AppLauncher.awaitUntil(10) { two.keys.all { it in texts(fileList(screen)) } })
                // Commands recorded before the click are skipped, so each round counts only its
                // own requests.
                val before = standIn.receivedCommands().size
                screen.requireView().findViewById<View>(R.id.downloadButton)!!.performClick()
                val items = deviceScreen.bluetoothIR2M.sortedDevices
                assertTrue(AppLauncher.awaitUntil(40) { items.all { it.fileState is FileStateDownloaded } })
                // while the files come, the device is asked for nothing but them: no polls
                assertEquals(listOf("F", "F"), standIn.receivedCommands().drop(before).filter { it != "b" })
                items.forEach { assertArrayEquals(two[it.fileName], File(it.filePath, it.fileName).readBytes()) }
                // one card per file, each telling it is downloaded
                AppLauncher.idle(500)
                val cards = fileList(screen).allViews.filter { it.id == R.id.base_list_item }.toList()
                assertEquals(2, cards.size)
                assertTrue(cards.all { card -> texts(card).any { it.startsWith(deviceScreen.getSettings().getFileLoadedPrefix()) } })
                // Back to the device screen, and the records opened again
                screen.requireView().findViewById<View>(R.id.backButton)!!.performClick()
                assertTrue(AppLauncher.awaitUntil(5) { AppLauncher.current(activity) is DeviceFragment })
                // The file screen is reopened only after round one. Round two then checks a fresh
                // DeviceFileFragment held in screen.
                if (round == 1) {
                    AppLauncher.idle(500)
                    deviceScreen.getBinding().menuButton.performClick()
                    AppLauncher.tapPopupEntry(deviceScreen.getSettings().recordHistoryTitle())
                    screen = AppLauncher.current(activity) as DeviceFileFragment
                }
            }
        } finally { standIn.stop() }
    }

    @Test
    fun aSecondTapWhileDownloadingCancelsTheTransfer() {
        // 256 × 400 = 102400 bytes, enough that the transfer is still running when the second tap
        // lands.
        val long = ByteArray(256 * 400) { (it % 251).toByte() }
        val (deviceScreen, screen, standIn) = openRecords(mapOf("LONG01.IR2" to long))
        try {
            assertTrue(AppLauncher.awaitUntil(10) { "LONG01.IR2" in texts(fileList(screen)) })
            row(screen, "LONG01.IR2").findViewById<View>(R.id.button_view)!!.performClick()
            val item = deviceScreen.bluetoothIR2M.sortedDevices.single()
            // Waits until some bytes have arrived, so the cancel hits a transfer already under
            // way.
            assertTrue(AppLauncher.awaitUntil(10) { item.fileState is FileStateDownloading && item.currentDownloading > 0 })
            // The second tap on the same row cancels: CAN CAN to the device, the record back to not downloaded.
            AppLauncher.idle(300)
            row(screen, "LONG01.IR2").findViewById<View>(R.id.button_view)!!.performClick()
            // === compares identity with the single FileStateNotDownloaded instance.
            assertTrue(AppLauncher.awaitUntil(10) { item.fileState === FileStateNotDownloaded.INSTANCE })
            // The device stopped sending: nothing more is written, and the record is incomplete.
            val written = item.currentDownloading
            // A condition that never holds turns awaitUntil into a plain 2-second wait; its result
            // is ignored.
            AppLauncher.awaitUntil(2) { false }
            assertEquals(written, item.currentDownloading)
            // The byte count must stay put across that wait and remain below 102400, so the file
            // was left incomplete.
            assertTrue(written < long.size)
            assertTrue(texts(row(screen, "LONG01.IR2")).none { it.startsWith(deviceScreen.getSettings().getFileLoadedPrefix()) })
        } finally { standIn.stop() }
    }
}
