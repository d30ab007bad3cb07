/*
 * Tells Moxy which presenter field DeviceIPPChartFragment has and how to fill it. Moxy reads the
 * field list, calls providePresenter only when it holds no presenter, and passes the stored or new
 * presenter to bind.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.DeviceIPPChartFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Описывает, какие presenter'ы привязаны к фрагменту.
class `DeviceIPPChartFragment$$PresentersBinder` : PresenterBinder<DeviceIPPChartFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DeviceIPPChartFragment>> = mutableListOf(DeviceIPPChartFragmentPresenterField())

    /**
     * Binds the field "deviceIPPChartFragmentPresenter" with no tag (null), so Moxy keeps one DeviceIPPChartFragmentPresenter per fragment and looks
     * it up by class.
     */
    inner class DeviceIPPChartFragmentPresenterField : PresenterField<DeviceIPPChartFragment>("deviceIPPChartFragmentPresenter", null, DeviceIPPChartFragmentPresenter::class.java) {
        override fun bind(container: DeviceIPPChartFragment, presenter: MvpPresenter<*>) {
            // The cast matches the class passed to the field above, so a presenter of any other
            // type throws here.
            container.deviceIPPChartFragmentPresenter = presenter as DeviceIPPChartFragmentPresenter
        }

        override fun providePresenter(delegated: DeviceIPPChartFragment): MvpPresenter<*> {
            // Moxy calls this only when it has no stored presenter, so the fragment creates the
            // instance.
            return delegated.createPresenter()
        }
    }
}
