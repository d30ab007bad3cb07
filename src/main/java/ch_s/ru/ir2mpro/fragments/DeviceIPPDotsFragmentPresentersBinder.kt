/*
 * Tells Moxy how to fill DeviceIPPDotsFragment's one presenter field: providePresenter makes a
 * DeviceChannelSettingsFragmentPresenter through the fragment when Moxy holds none, and bind
 * assigns the stored or new one.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Описывает, какие presenter'ы привязаны к фрагменту.
class `DeviceIPPDotsFragment$$PresentersBinder` : PresenterBinder<DeviceIPPDotsFragment>() {
    /**
     * A single entry, so deviceIPPDotsPresenter is the only presenter Moxy manages for this
     * fragment.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in DeviceIPPDotsFragment>> = mutableListOf(DeviceChannelSettingsFragmentPresenterField())

    /**
     * Binds the field "deviceIPPDotsPresenter" with no tag (null), so Moxy keeps one DeviceChannelSettingsFragmentPresenter per fragment and looks
     * it up by class.
     */
    inner class DeviceChannelSettingsFragmentPresenterField : PresenterField<DeviceIPPDotsFragment>("deviceIPPDotsPresenter", null, DeviceChannelSettingsFragmentPresenter::class.java) {
        override fun bind(container: DeviceIPPDotsFragment, presenter: MvpPresenter<*>) {
            // The cast matches the class passed to the field above, so a presenter of any other
            // type throws here.
            container.deviceIPPDotsPresenter = presenter as DeviceChannelSettingsFragmentPresenter
        }

        override fun providePresenter(delegated: DeviceIPPDotsFragment): MvpPresenter<*> {
            // Moxy calls this only when it has no stored presenter, so the fragment creates the
            // instance.
            return delegated.createPresenter()
        }
    }
}
