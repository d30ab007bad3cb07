package app.handmode.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.TextView
import app.crud.ParamIdTables
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import app.measure.MapLocationViewModel
import app.model.MapLocation
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.stub.MeasuringDeviceStandIn
import app.model.ExtraMenuAction
import app.model.MeasureMenuAction
import app.ui.adapter.PlaceAdapter
import ch_s.ru.ir2mpro.MainActivity
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.fragments.DeviceFragment
import ch_s.ru.ir2mpro.fragments.SearchFragment
import ch_s.ru.ir2mpro.handmode.models.HMPlace
import ch_s.ru.ir2mpro.handmode.models.HMSheet
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import ch_s.ru.ir2mpro.handmode.models.PipelineType
import ch_s.ru.ir2mpro.testing.AppLauncher
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Hand mode: a sheet, a place (with its measure types) and the Excel statement of the sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HandModeJobTest {
    private lateinit var activity: MainActivity

    @Test
    fun createsSheetAndPlaceAndExportsTheExcelStatement() {
        var (home, sheet) = openWithSheet()
        assertEquals("Лист 1", sheet.name)
        AppLauncher.idle(500).also { AppLauncher.screenshot(activity, "hand-mode-sheets.png") }
        // Into the sheet, then "add" a place: its form takes the place's name.
        val placeForm = openPlaceForm(home)
        waitFor { placeForm.binding.relativeLayout.getChildAt(0)?.findViewById<EditText>(R.id.valueEdit) }.setText("КИП 12")
        placeForm.binding.includedPanel.image3.performClick()
        home = screen()
        val place = waitFor { rows(home).singleOrNull() as? HMPlace }
        assertEquals("КИП 12", place.joinPlaceNames())
        // A position (as the phone's location would arrive), the place checked: the location button gives it the position.
        ViewModelProvider(activity)[MapLocationViewModel::class.java].setMapLocation(MapLocation(55.75, 37.62))
        rowView(home, 0).findViewById<View>(R.id.check_item)!!.performClick()
        AppLauncher.idle(300)
        home.binding.summaryPanel.image2.performClick()
        waitFor { (rows(home).singleOrNull() as? HMPlace)?.listPlace?.takeIf { l -> l.isNotEmpty() && l.all { it.latitude == 55.75 && it.longitude == 37.62 } } }
        rowView(home, 0).findViewById<View>(R.id.check_item)!!.performClick()
        AppLauncher.idle(300)
        // Into the place: saving it created the measure types of its kind.
        rowView(home, 0).performClick()
        val measures = waitFor { rows(home).filterIsInstance<HMTypeMeasure>().takeIf { it.isNotEmpty() } }
        assertTrue(measures.all { it.parentId == place.id })
        // Back to the sheets; the statement menu of an unlicensed user leads to the licence screen.
        home.onBackPressed(); home.onBackPressed(); AppLauncher.idle(300)
        waitFor { (rows(home).singleOrNull() as? HMSheet)?.takeIf { it.id == sheet.id } }
        rowView(home, 0).findViewById<View>(R.id.info_more_item)!!.performClick()
        screen<HandModeLicenseFragment>()
        assertEquals(home.localizedStrings.licenseStatusMessages()[2], ShadowToast.getTextOfLatestToast())
        assertTrue(reports().isEmpty())
        // The statement the menu would run (Excel): one numbered row per measure type, read back by POI.
        home.settingsViewModel.generateReport(sheet, MeasureMenuAction, sheet.id, PipelineType.ExcelPipeline)
        val file = waitFor { reports().singleOrNull() }
        assertTrue(file.name.startsWith("Report_${sheet.id}_") && file.name.endsWith(".xlsx"))
        val texts = XSSFWorkbook(file).use { wb -> wb.getSheetAt(0).flatMap { r -> r.map { DataFormatter().formatCellValue(it) } } }
        assertTrue(texts.containsAll(listOf("№", "КИП 12") + measures.map { it.name }))
        assertEquals((1..measures.size).map { it.toString() }, texts.filter { t -> t.matches(Regex("\\d+")) }.take(measures.size))
    }

    @Test
    fun measureRunOnAPlaceStoresTheDeviceAnswerAndTheStatementShowsIt() {
        // The device is chosen on the search screen (its screen opens and is left), then the hand mode.
        var (home, sheet) = openWithSheet(chooseDevice = true)
        val placeForm = openPlaceForm(home)
        waitFor { placeForm.binding.relativeLayout.getChildAt(0)?.findViewById<EditText>(R.id.valueEdit) }.setText("КИП 12")
        placeForm.binding.includedPanel.image3.performClick()
        home = screen()
        rowView(home, 0).performClick()
        val kip = waitFor { rows(home).filterIsInstance<HMTypeMeasure>().firstOrNull { it.uid == "idKIP" } }
        assertEquals("КИП", kip.name)
        rowView(home, rows(home).indexOf(kip)).performClick()
        val run = screen<MeasureRunFragment>()
        // The run's menu: channel 1 at 10 V and channel 2 at 1 V; channel 3 stays off.
        val ranges = run.localizedStrings.measurementRangeOptions()
        listOf(1 to ranges[2], 2 to ranges[1]).forEach { (channel, range) ->
            run.binding.includedPanel.image4.performClick()
            pickInDialog(String.format(run.localizedStrings.channelFormat(), channel))
            pickInDialog(range)
        }
        // Start: the run connects to the device itself; the stand-in answers at the socket's far end.
        run.binding.includedPanel.image2.performClick()
        assertTrue(AppLauncher.awaitUntil(10) { run.bluetoothIR2M.socket?.isConnected == true })
        val standIn = shadowOf(run.bluetoothIR2M.socket!!).let { MeasuringDeviceStandIn(it.outputStreamSink, it.inputStreamFeeder) }.also { it.start() }
        val shown = try {
            fun runLine() = (run.binding.recyclerView.adapter as PlaceAdapter).currentList.filterIsInstance<HMTypeMeasure>().singleOrNull()?.valueMeasure?.singleOrNull()
            assertTrue(AppLauncher.awaitUntil(20) { runLine() != null })
            val line = runLine()!!
            assertTrue(standIn.receivedCommands().containsAll(listOf("b", "c", "m", "D")))
            assertEquals(listOf("10", "1", "0"), ReflectionHelpers.getField<List<String>>(standIn, "channels").map { it.substringBefore(':') })
            // The device's three readings in the chosen ranges ("0": off), its channel-3 shunt (none set), the time.
            assertTrue(line, Regex("-?[0-9.]+\\(10\\);-?[0-9.]+\\(1\\);-?[0-9.]+\\(0\\);0\\.0000;[0-9]{14}").matches(line))
            assertEquals(run.localizedStrings.getFirstValue("idKIP"), run.binding.includedPanel.includedContent.textSecond.text.toString())
            AppLauncher.idle(500) // the app drops a tap within 250 ms of the one before
            run.binding.includedPanel.image3.performClick()
            home = screen()
            waitFor { rows(home).filterIsInstance<HMTypeMeasure>().singleOrNull { it.id == kip.id }?.valueMeasure?.takeIf { it == listOf(line) } }
            line
        } finally { standIn.stop() }
        // The place's measure list shows the values in their ranges: volts on channel 1, millivolts on channel 2.
        val values = listOf(Regex("[+-]\\d\\.\\d{3} В"), Regex("[+-]\\d{3}\\.\\d мВ"))
        val kipTexts = AppLauncher.texts(rowView(home, rows(home).indexOfFirst { it is HMTypeMeasure && it.id == kip.id }))
        assertTrue(kipTexts.toString(), values.all { v -> kipTexts.any { v.matches(it) } })
        // So does the statement of the pipeline potentials, the statement of a КИП.
        home.settingsViewModel.generateReport(sheet, MeasureMenuAction, sheet.id, PipelineType.ExcelPipeline)
        val report = XSSFWorkbook(waitFor { reports().singleOrNull() }).use { wb -> wb.getSheetAt(0).flatMap { r -> r.map { DataFormatter().formatCellValue(it) } } }
        assertTrue(report.toString(), values.all { v -> report.any { v.matches(it) } })
        reports().forEach { it.delete() }
        // The extra statement, as a shared Excel file: it lists the measure under its type's name with the
        // stored line, and is offered to other apps.
        home.settingsViewModel.generateReport(sheet, ExtraMenuAction, sheet.id, PipelineType.ExcelPipelineShared)
        val file = waitFor { reports().singleOrNull() }
        assertTrue(file.name.startsWith("Extra_${sheet.id}_") && file.name.endsWith(".xlsx"))
        assertEquals(Intent.ACTION_CHOOSER, waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.action)
        val texts = XSSFWorkbook(file).use { wb -> wb.getSheetAt(0).flatMap { r -> r.map { DataFormatter().formatCellValue(it) } } }
        assertTrue(texts.containsAll(listOf("КИП 12", "КИП")) && texts.any { it.startsWith(shown.substringBefore(';')) })
        // Backup: the hand mode's data is written into a folder the user picks, and no error shows.
        val folder = Robolectric.buildContentProvider(FolderProvider::class.java).create(ProviderInfo().apply {
            authority = "folders"; exported = true; grantUriPermissions = true
            readPermission = android.Manifest.permission.MANAGE_DOCUMENTS; writePermission = readPermission
        }).get()
        val toasts = ShadowToast.shownToastCount()
        AppLauncher.idle(500)
        home.binding.summaryPanel.image4.performClick()
        AppLauncher.tapPopupEntry(home.localizedStrings.exportData())
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildTreeDocumentUri("folders", "root")))
        assertTrue(waitFor { folder.dir.listFiles()?.singleOrNull()?.takeIf { it.length() > 0 } }.name.endsWith(".ir2ahm"))
        AppLauncher.idle(500)
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount())
    }

    /** A documents provider over one folder, the folder the user picks. */
    class FolderProvider : DocumentsProvider() {
        val dir: File get() = File(context!!.cacheDir, "picked").apply { mkdirs() }
        override fun onCreate() = true
        override fun queryRoots(projection: Array<String>?): Cursor = MatrixCursor(arrayOf())
        override fun queryDocument(documentId: String?, projection: Array<String>?): Cursor = MatrixCursor(arrayOf())
        override fun queryChildDocuments(parentId: String?, projection: Array<String>?, sortOrder: String?): Cursor = MatrixCursor(arrayOf())
        override fun isChildDocument(parentId: String, documentId: String) = true
        override fun createDocument(parentId: String, mimeType: String, displayName: String): String =
            displayName.also { File(dir, it).createNewFile() }
        override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, documentId), ParcelFileDescriptor.parseMode(mode))
    }

    @Test
    fun placeWithoutNameIsNotSaved() {
        val home = openWithSheet().first
        openPlaceForm(home).binding.includedPanel.image3.performClick()
        val refused = home.localizedStrings.let { it.getErrorLabel() + " " + it.missingDataMessage() }
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == refused } }
        screen<HMPlaceEditFragment>().onBackPressed()
        assertTrue(rows(screen()).isEmpty())
    }

    @Test
    fun statementOfSheetWithoutPlacesWritesNoFile() {
        val (home, sheet) = openWithSheet()
        home.settingsViewModel.generateReport(sheet, MeasureMenuAction, sheet.id, PipelineType.ExcelPipeline)
        val noData = home.localizedStrings.let { it.getErrorLabel() + " " + it.getNoDataErrorMessage() }
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == noData } }
        assertTrue(reports().isEmpty())
    }

    /** From the search screen's menu into the hand mode, where a sheet is added through its form. */
    private fun openWithSheet(chooseDevice: Boolean = false): Pair<HandModePlaceFragment, HMSheet> {
        if (chooseDevice) AppLauncher.pairStandIn()
        activity = AppLauncher.start()
        if (chooseDevice) {
            val list = AppLauncher.current(activity).requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            waitFor { list.allViews.firstOrNull { it.id == R.id.container && "IR-2M 200123" in AppLauncher.texts(it) } }.performClick()
            val deviceSocket = waitFor { screen<DeviceFragment>().bluetoothIR2M.socket }
            activity.onBackPressedDispatcher.onBackPressed()
            // Leaving the device screen closes its socket; the host's Bluetooth keeps one shadow socket
            // for every connection, so it is renewed for the next one, as the system gives each its own.
            waitFor { deviceSocket.takeIf { !it.isConnected } }
            ShadowBluetoothDevice.reset()
        }
        val search = screen<SearchFragment>()
        AppLauncher.openFromSearchMenu(activity, search.sharedPreferencesRepository.language.manualMode())
        screen<HandModePlaceFragment>().binding.summaryPanel.image3.performClick()
        val form = screen<ObjectInputEditFragment>()
        waitFor { form.binding.relativeLayout.getChildAt(0)?.findViewById<EditText>(R.id.valueEdit) }.setText("Лист 1")
        form.binding.includedPanel.image3.performClick()
        val home = screen<HandModePlaceFragment>()
        return home to waitFor { rows(home).singleOrNull() as? HMSheet }
    }

    /** Taps the entry [label] of the list dialog just shown. */
    private fun pickInDialog(label: String) {
        val entry = waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.RView)?.allViews?.firstOrNull { it is TextView && it.text.toString() == label } }
        generateSequence(entry) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        AppLauncher.idle(500)
    }

    private fun openPlaceForm(home: HandModePlaceFragment): HMPlaceEditFragment {
        rowView(home, 0).performClick()
        waitFor { home.settingsViewModel.getKey().takeIf { it == ParamIdTables.getPlaceName() } }
        AppLauncher.idle(300)
        home.binding.summaryPanel.image3.performClick()
        return screen()
    }

    private inline fun <reified T> screen(): T =
        AppLauncher.idle(500).let { waitFor { AppLauncher.current(activity) as? T } }

    private fun rows(home: HandModePlaceFragment) = (home.binding.recyclerViewTop.adapter as PlaceAdapter).currentList

    private fun rowView(home: HandModePlaceFragment, index: Int): View = home.binding.recyclerViewTop.apply {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }.findViewHolderForAdapterPosition(index)!!.itemView

    private fun reports(): List<File> =
        File(activity.getExternalFilesDir(null) ?: activity.filesDir, "Reports").listFiles()?.toList().orEmpty()

    private fun <T> waitFor(get: () -> T?): T {
        repeat(100) { get()?.let { return it }; Thread.sleep(20); AppLauncher.idle(100) }
        return get() ?: throw AssertionError("condition not reached")
    }
}
