/*
 * Gives Moxy the one presenter field of the battery fragment and the way to fill it.
 * getPresenterFields returns a single descriptor. Moxy calls its providePresenter when it has no
 * stored presenter, then passes the result to bind, which assigns it to the fragment.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Описывает, какие presenter'ы привязаны к фрагменту.
class `DeviceBatteryInfoFragment$$PresentersBinder` : PresenterBinder<DeviceBatteryInfoFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DeviceBatteryInfoFragment>> = mutableListOf(DeviceChannelSettingsFragmentPresenterField())

    /**
     * Binds the field "deviceBatteryPresenter" with no tag (null), so Moxy keeps one DeviceChannelSettingsFragmentPresenter per fragment and looks
     * it up by class.
     */
    inner class DeviceChannelSettingsFragmentPresenterField : PresenterField<DeviceBatteryInfoFragment>("deviceBatteryPresenter", null, DeviceChannelSettingsFragmentPresenter::class.java) {
        override fun bind(container: DeviceBatteryInfoFragment, presenter: MvpPresenter<*>) {
            // The cast matches the presenter class given to the descriptor, so a stored or new
            // instance is always of this type.
            container.deviceBatteryPresenter = presenter as DeviceChannelSettingsFragmentPresenter
        }

        override fun providePresenter(delegated: DeviceBatteryInfoFragment): MvpPresenter<*> {
            // Moxy calls this only when it has no stored presenter, so the fragment creates the
            // instance.
            return delegated.createPresenter()
        }
    }
}
