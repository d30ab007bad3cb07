/*
 * Draws a line chart from pairs of floats and lets the user ask the device for approximation data.
 * The first points come from the fragment arguments set by newInstance and go to
 * DeviceIPPChartFragmentPresenter. The presenter reports back through ChartView's setChartData and
 * setGetApproximationDataResult. While the view is started the fragment also watches the
 * activity's DeviceViewModel, and an ActionStarted carrying ExtendedCommand makes it read the
 * controller's chart points, flatten them and redraw. Theme and language LiveData reapply colours
 * and titles.
 */
package ch_s.ru.ir2mpro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.IrDeviceController
import app.measure.DeviceViewModel
import app.measure.DeviceViewModel2
import app.model.ActionStarted
import app.model.ExtendedCommand
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import app.recording.view.ChartView
import app.resources.ResourceStrings
import app.settings.AppSettings
import app.theme.ThemeColors
import app.util.ToastUtil
import app.util.logFragment
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.databinding.DeviceIppChartScreenBinding
import ch_s.ru.ir2mpro.moxy.presenters.DeviceIPPChartFragmentPresenter
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import javax.inject.Inject
import listeners.BackPressHandler
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

/**
 * The IPP points as a line chart. The points come as one float array of x,y pairs (the device
 * screen's chart points); the header asks the device for the approximation values.
 */
class DeviceIPPChartFragment : DeviceIPPChartFragmentBase(), ChartView, BackPressHandler {
    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    @Inject
    lateinit var bluetoothIR2M: BluetoothController

    @Inject
    lateinit var sharedPreferencesRepository: AppSettings

    @Inject
    lateinit var deviceIR: IrDeviceController

    @InjectPresenter
    lateinit var deviceIPPChartFragmentPresenter: DeviceIPPChartFragmentPresenter

    /**
     * Reads the points from the arguments, so the fragment has to be made with newInstance;
     * requireArguments() throws when there are none, and a missing key gives a null floatValues.
     */
    @ProvidePresenter
    fun createPresenter() = DeviceIPPChartFragmentPresenter(
        presenter,
        sharedPreferencesRepository,
        bluetoothIR2M,
        floatValues = requireArguments().getFloatArray(ARG_VALUES)
    )

    private val appearanceViewModel: DeviceViewModel2 by activityViewModels()
    private val deviceViewModel: DeviceViewModel by activityViewModels()

    private var binding: DeviceIppChartScreenBinding? = null
    /**
     * Reference time for throttling taps on the approximation button.
     */
    private var lastClickTime: Long = 0

    /**
     * Throws outside the window between onCreateView and onDestroyView, so later callbacks use
     * binding?. instead.
     */
    private fun getBinding(): DeviceIppChartScreenBinding = binding!!

    private fun getSettings(): ResourceStrings = sharedPreferencesRepository.language

    private fun getTheme(): ThemeColors = sharedPreferencesRepository.theme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeviceIppChartScreenBinding.inflate(inflater, container, false)
        logFragment("onCreateView")
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appearanceViewModel.themeLiveData.observe(viewLifecycleOwner) { refreshTheme() }
        appearanceViewModel.langLiveData.observe(viewLifecycleOwner) { setStaticContent() }
        getBinding().backButton.setOnClickListener { onBackPressed() }
        getBinding().approximationButton.setOnClickListener {
            // The error text is read at tap time, so it follows the language chosen at that
            // moment.
            lastClickTime = updateThrottleTime(lastClickTime) {
                deviceIPPChartFragmentPresenter.testConnection(getSettings().approximationDataError())
            }
        }
        // The approximation's values (answer U) reach the device model; the chart then shows its points.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any other event, or an ActionStarted with another command, leaves the chart as
                // it is.
                deviceViewModel.deviceState().collect { event ->
                    if (event is ActionStarted && event.getCommand() == ExtendedCommand)
                        // Each point becomes two floats, e.g. points (1,2) and (3,4) give
                        // [1,2,3,4], the layout setChartData reads.
                        setChartData(deviceIR.getChartPoints().flatMap { listOf(it.x, it.y) }.toFloatArray())
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns false in every case, after resetting the navigator.
        deviceIPPChartFragmentPresenter.resetNavigator()
        return false
    }

    /** Pairs x,y from the array; a trailing odd value is dropped, null or empty shows no data. */
    override fun setChartData(data: FloatArray?) {
        val entries = mutableListOf<Entry>()
        if (data != null) {
            // With five values, size/2 is 2, giving entries (d0,d1) and (d2,d3).
            for (i in 0 until data.size / 2) entries.add(Entry(data[2 * i], data[2 * i + 1]))
        }
        // Entries are built first; without a view nothing is drawn and they are discarded.
        val chart = binding?.chart ?: return
        if (entries.isEmpty()) {
            // Clearing removes the previous line, so the no-data text from setStaticContent shows
            // instead.
            chart.clear()
            return
        }
        // The data set is labelled with the graph title from the current language.
        val dataSet = LineDataSet(entries, getSettings().graphTitle()).apply {
            setColor(getTheme().getAccentColorDeep())
            setLineWidth(2f)
            setDrawValues(false)
        }
        chart.setData(LineData(dataSet))
        // Redraws the chart with the data just set.
        chart.invalidate()
    }

    override fun setGetApproximationDataResult(success: Boolean, messageResult: String) {
        // Success shows nothing; a failure shows its message as a long toast.
        if (!success) ToastUtil.showLongToast(requireContext(), messageResult)
    }

    override fun setStaticContent(vararg items: String) {
        binding?.titleText?.text = getSettings().graphTitle()
        // The no-data text reuses the graph title.
        binding?.chart?.setNoDataText(getSettings().graphTitle())
    }

    override fun showToastShort(message: String) {
        ToastUtil.showShortToast(requireContext(), message)
    }

    override fun refreshTheme() {
        binding?.let {
            it.rootLayout.setBackgroundColor(getTheme().getSurfaceColor())
            it.headerLayout.setBackgroundColor(getTheme().getAccentColorDeep())
            it.titleText.setTextColor(getTheme().getTextColorSecondary())
            // The line colour is set only in setChartData, so a theme change reaches the line on
            // the next redraw, not here.
            it.chart.setNoDataTextColor(getTheme().getMutedColor())
        }
    }

    companion object {
        /**
         * Key under which newInstance stores the points and createPresenter reads them.
         */
        private const val ARG_VALUES = "extra_values_DeviceIPPChartFragment"

        fun newInstance(values: FloatArray): DeviceIPPChartFragment =
            DeviceIPPChartFragment().apply {
                // Kept in the arguments, which the fragment keeps when it is recreated, so
                // createPresenter can read the points again.
                arguments = Bundle().apply { putFloatArray(ARG_VALUES, values) }
            }
    }
}
