/*
 * Runs one manual measurement screen. The panel buttons are throttled through lastUpdateTime and
 * hand off to the settings view model, whose callbacks reach sendToDevice with a start mode and
 * channel options. The first send opens the socket and starts a reader that turns each decoded
 * answer into a measure line; later sends reuse the stored socket while reader is non-null. The
 * row list shows whichever HMTypeMeasure the view model emits, collected only while the view is
 * started. Tearing down the view cancels the reader, denies transmission and closes the socket, so
 * reader also marks that this screen owns the connection.
 */
package app.handmode.ui

import android.bluetooth.BluetoothSocket
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.BaseDialog
import app.dialog.DialogLifecycleHelper
import app.model.CommandData
import app.parser.ByteDecoder
import app.parser.CommandParser
import app.util.BluetoothHelper
import app.ui.adapter.PlaceAdapter
import app.util.logFragment
import app.util.parseDoubleOrDefault
import app.util.showInputDialog
import app.util.showListDialog
import app.util.updateThrottleTime
import app.util.writeBytes
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.databinding.HmAllmeasuresFragmentBinding
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure.RangeValue
import ch_s.ru.ir2mpro.models.ir2.ChannelOption
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Runs one measure type on the IR2 device. The row shows the current channels and results; the
 * panel goes back, starts the measure with the type's channel options, asks for a channel's range
 * or the shunt value (which restarts with it) and saves the result.
 */
class MeasureRunFragment : BaseBindingFragment<HmAllmeasuresFragmentBinding>(HmAllmeasuresFragmentBinding::inflate) {

    /**
     * Created in initViews and set back to null in onDestroyView so it does not outlive the view;
     * the observer reaches it through a safe call.
     */
    private var adapter: PlaceAdapter? = null

    /** Reads the device's answers while this screen is shown, once a start has connected. */
    private var reader: Job? = null

    /**
     * Returns true so the press counts as handled, while the presenter does the navigation; the
     * back button and a successful save also end up here.
     */
    override fun onBackPressed(): Boolean {
        presenter.goBack()
        return true
    }

    override fun initViews() {
        // The second argument is passed as null; the observer is the only place that fills this
        // adapter, always with a one-item list.
        adapter = PlaceAdapter(sharedPreferencesRepository, null)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            // Qualified with the fragment label because inside with(recyclerView) a bare adapter
            // would name the RecyclerView's own property.
            adapter = this@MeasureRunFragment.adapter
        }
    }

    /**
     * Every button goes through updateThrottleTime, and its result is stored back in
     * lastUpdateTime so the next tap is measured against it; rapid taps then cannot start or save
     * twice.
     */
    override fun setupListeners() {
        with(binding.includedPanel) {
            image1.setOnClickListener {
                lastUpdateTime = updateThrottleTime(lastUpdateTime) { onBackPressed() }
            }
            image2.setOnClickListener {
                lastUpdateTime = updateThrottleTime(lastUpdateTime) {
                    // The view model's callback supplies the start mode and the channel options,
                    // and sendToDevice does nothing when the options are null.
                    settingsViewModel.saveMeasureType { start, options -> sendToDevice(start, options) }
                }
            }
            image4.setOnClickListener {
                lastUpdateTime = updateThrottleTime(lastUpdateTime) { askChannel() }
            }
            image3.setOnClickListener {
                lastUpdateTime = updateThrottleTime(lastUpdateTime) {
                    // Leaves the screen only when the save reports an empty error text; any other
                    // text keeps the user here.
                    settingsViewModel.saveMeasure { error -> if (error.isEmpty()) onBackPressed() }
                }
            }
        }
    }

    /**
     * repeatOnLifecycle cancels the collection when the view drops below STARTED and restarts it
     * on return, so the adapter is not fed while hidden. Items that are not HMTypeMeasure are
     * ignored, and each accepted one replaces the list with a single row.
     */
    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                settingsViewModel.getInsertChannel().collect { item ->
                    (item as? HMTypeMeasure)?.let { adapter?.submitList(listOf(it)) }
                }
            }
        }
    }

    /**
     * Launched in the view's lifecycle scope, which is cancelled with the view; with no last
     * device the first line is left blank.
     */
    override fun updateTitle() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.includedPanel.includedContent.textFirst.text = bluetoothIR2M.lastDevice?.name ?: ""
            binding.includedPanel.includedContent.textSecond.text = settingsViewModel.currentMeasureName()
        }
    }

    /**
     * image4 gets the menu icon and image3 the save icon, matching the listeners set up above.
     */
    override fun applyTheme() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.coordinatorLayout.setBackgroundColor(appSettings.contrastColor)
            binding.toolbar.setBackgroundColor(appSettings.errorColor)
            with(binding.includedPanel) {
                includedContent.textFirst.apply {
                    setTextColor(appSettings.pressedColor)
                    textSize = appSettings.subtitleSize
                }
                includedContent.textSecond.apply {
                    setTextColor(appSettings.mutedColor)
                    textSize = appSettings.titleSize
                    typeface = Typeface.DEFAULT_BOLD
                }
                image1.setImageResource(R.drawable.ic_arrow_back)
                image2.setImageResource(R.drawable.hmui_ic_start)
                image4.setImageResource(R.drawable.hmui_ic_menu)
                image3.setImageResource(R.drawable.hmui_ic_save)
                // All four panel buttons share the same tint and the same kind of ripple
                // background.
                listOf(image1, image2, image3, image4).forEach {
                    it.setColorFilter(appSettings.accentColorLight)
                    it.background = appSettings.getBackgroundRipple(
                        appSettings.pressedStateColor, appSettings.trailingColor, 8, true
                    )
                }
            }
        }
    }

    /**
     * The measure request: the channel options, the measure mode, then the value request; the
     * device's value answer comes back through [connect]'s reader. The first start connects.
     */
    private fun sendToDevice(start: Int, options: List<ChannelOption>?) {
        // A null option list ends the call before any connection is tried.
        if (options == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            // A non-null reader means this screen has already connected, so the stored socket is
            // reused; otherwise connect opens one and gives null on failure.
            val socket = if (reader != null) bluetoothIR2M.socket else connect()
            // The && chain stops at the first failed write, so the mode and value requests are
            // never sent after a failed channel list; a null socket also yields false and shows
            // the connection-lost message.
            val sent = socket != null &&
                socket.writeBytes(ByteDecoder().buildChannelList(ArrayList(options))) &&
                socket.writeBytes(ByteDecoder().encodeMode(start)) &&
                socket.writeBytes(ByteDecoder().encodeDefault())
            if (!sent) showMessage(localizedStrings.getConnectionLostMessage(), false)
        }
    }

    /**
     * Opens the socket to the device chosen last on the search screen, as the device screen does
     * (DeviceFragmentPresenter.connectDevice): the reader starts before the device is allowed to
     * transmit. Each value answer of the device is a line of the measure. Null when it fails.
     */
    private suspend fun connect(): BluetoothSocket? = try {
        // Either !! throws when no device has been chosen; the catch below turns that, like a
        // failed connection, into null.
        val socket = BluetoothHelper.connectAsync(bluetoothIR2M.lastDevice!!.bluetoothDevice!!).await()
        // Stored on the shared controller so later sends and onDestroyView find the same socket.
        bluetoothIR2M.socket = socket
        // One parser serves the whole connection and keeps its state across the bytes fed to it;
        // only results that are CommandData add a measure line.
        val parser = CommandParser()
        // Launched in the view scope, so reading also stops when the view is destroyed; a read
        // error shows the connection-lost message and ends the flow.
        reader = BluetoothHelper.readFlow(socket).onEach { byte ->
            (parser.feedAnswerByte(byte) as? CommandData)?.let { settingsViewModel.addMeasureLine(it.value) }
        }.catch { showMessage(localizedStrings.getConnectionLostMessage(), false) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        BluetoothHelper.sendTransmitAllowed(socket)
        socket
    } catch (e: Exception) {
        // Null makes sendToDevice show the connection-lost message.
        null
    }

    /** The menu: the range of one of the three channels, or the shunt. */
    private fun askChannel() {
        // Positions 0 to 2 are channels 1 to 3, and position 3 is the shunt entry.
        val items = (1..3).map { String.format(localizedStrings.channelFormat(), it) } + localizedStrings.selectShunt()
        // Positions below 3 become channel position + 1, so the second entry (position 1) asks for
        // channel 2's range.
        askChoice(localizedStrings.getChooseActionTitle(), items) { if (it < 3) askRange(it + 1) else askShunt() }
    }

    /** Channel [index]'s range, under the texts the device's channel settings give the ranges. */
    private fun askRange(index: Int) {
        // take keeps the text list no longer than RANGES, so any picked position indexes RANGES
        // safely; extra texts are dropped.
        val texts = localizedStrings.measurementRangeOptions().take(RANGES.size)
        // Position 2, for example, sets RANGES[2], which is VR10.
        askChoice(String.format(localizedStrings.channelFormat(), index), texts) { settingsViewModel.setMeasureRange(index, RANGES[it]) }
    }

    /** A list dialog of [items]; the position picked goes to [picked]. */
    private fun askChoice(title: String, items: List<String>, picked: (Int) -> Unit) {
        // A new dialog per call, attached to viewLifecycleOwner before it is shown.
        val dialog = BaseDialog(requireContext())
        DialogLifecycleHelper.attach(dialog, viewLifecycleOwner)
        // The dialog is cancelled before the callback runs, and item.tag is taken as the position,
        // so the tags must equal list positions for askChannel and askRange to map correctly.
        dialog.showListDialog(appSettings, title, items, actionItem = { _, item ->
            dialog.cancel()
            picked(item.tag)
        }, cancelable = true, canceledOnTouchOutside = true).show()
    }

    /**
     * Reads the shunt value as a decimal number; OK closes the dialog and passes the value through
     * parseDoubleOrDefault, so text that is not a number falls back to that function's default.
     */
    private fun askShunt() {
        val dialog = BaseDialog(requireContext())
        DialogLifecycleHelper.attach(dialog, viewLifecycleOwner)
        dialog.showInputDialog(
            uiThemes = appSettings,
            title = localizedStrings.selectShunt(),
            okButton = localizedStrings.getOkLabel(),
            noButton = localizedStrings.getCancelAction(),
            actionOKButton = { text ->
                dialog.cancel()
                settingsViewModel.fillChannelOptionsForValue(text.parseDoubleOrDefault()) { start, options ->
                    sendToDevice(start, options)
                }
            },
            actionNOButton = { dialog.cancel() },
            actionNeutralButton = {},
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        ).show()
    }

    /**
     * Theme and language changes re-run applyTheme and updateTitle; observing with
     * viewLifecycleOwner stops this with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceViewModel.getThemeLiveData().observe(viewLifecycleOwner) { applyTheme() }
        deviceViewModel.getLangLiveData().observe(viewLifecycleOwner) { updateTitle() }
        logFragment("onViewCreated")
    }

    /**
     * The socket is closed only when reader is set, that is only when this screen connected, so a
     * socket opened elsewhere is left open.
     */
    override fun onDestroyView() {
        adapter = null
        // The socket this screen opened is closed as the device screen closes its own.
        reader?.let { job ->
            job.cancel()
            // Transmit is denied before closing, and runCatching swallows close errors so teardown
            // still reaches super.
            bluetoothIR2M.socket?.let { BluetoothHelper.sendTransmitDenied(it); runCatching { it.close() } }
        }
        // Reset so a recreated view connects afresh on its first start.
        reader = null
        super.onDestroyView()
    }

    /**
     * Indexed by the position picked in askRange's list dialog.
     */
    private companion object {
        // In the order of measurementRangeOptions: 0.1, 1, 10 and 100 V, then the channel off.
        val RANGES = listOf(RangeValue.VR01, RangeValue.VR1, RangeValue.VR10, RangeValue.VR100, RangeValue.VR0)
    }
}
