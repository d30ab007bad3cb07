/*
 * Drives a chart screen. On first attach a coroutine refreshes the theme, sets static content and
 * hands the view the float array given at construction, which may be null. testConnection writes
 * ByteDecoder bytes to the current socket and reports the result to the view.
 */
package ch_s.ru.ir2mpro.moxy.presenters

import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import kotlinx.coroutines.launch
import com.squareup.moshi.Moshi
import app.parser.ByteDecoder
import app.parser.MeasureRecord
import app.recording.view.ChartView
import app.settings.AppSettings
import app.util.BluetoothHelper
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class DeviceIPPChartFragmentPresenter(
    private val presenter: ChannelSettingsPresenter,
    private val sharedPreferencesRepository: AppSettings,
    private val bluetoothIR2M: BluetoothController,
    private val chartData: Moshi? = null,
    private val typeFragment: String = "",
    private val floatValues: FloatArray? = null,
) : MvpPresenter<ChartView>() {

    companion object

    private val defaultFormatter by lazy { MeasureRecord() }
    private val mapCache by lazy { mutableMapOf<String, Any>() }

    override fun onDestroy() {
        super.onDestroy()
    }

    protected override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            refreshTheme()
            setStaticContent()
            updateChart()
        }
    }

    fun setStaticContent() {
        viewState.setStaticContent()
    }

    fun refreshTheme() {
        viewState.refreshTheme()
    }

    /**
     * Returns null without telling the view when there is no socket; otherwise it returns the
     * write result and passes it to the view together with errorMessage.
     */
    fun testConnection(errorMessage: String): Boolean? {
        return bluetoothIR2M.getSocket()?.let {
            BluetoothHelper.writeBytes(it, ByteDecoder().toBytes()).apply {
                viewState.setGetApproximationDataResult(this, errorMessage)
            }
        }
    }

    fun resetNavigator() {
        presenter.goBack()
    }

    private fun updateChart() {
        viewState.setChartData(floatValues)
    }

    /**
     * Returns the same lazily created map on every access, so all callers read and write one
     * shared cache.
     */
    val cache: MutableMap<String, Any>
        get() {
            return mapCache
        }

}
