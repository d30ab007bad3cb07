/*
 * Tells Moxy how to fill DeviceMemoryInfoFragment's one presenter field: providePresenter makes a
 * DeviceChannelSettingsFragmentPresenter through the fragment when Moxy holds none, and bind
 * stores the stored or new one in the field.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Описывает, какие presenter'ы привязаны к фрагменту.
class `DeviceMemoryInfoFragment$$PresentersBinder` : PresenterBinder<DeviceMemoryInfoFragment>() {
    /**
     * A single entry, so deviceMemoryPresenter is the only presenter Moxy manages for this
     * fragment.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in DeviceMemoryInfoFragment>> = mutableListOf(DeviceChannelSettingsFragmentPresenterField())

    /**
     * Binds the field "deviceMemoryPresenter" with no tag (null), so Moxy keeps one DeviceChannelSettingsFragmentPresenter per fragment and looks
     * it up by class.
     */
    inner class DeviceChannelSettingsFragmentPresenterField : PresenterField<DeviceMemoryInfoFragment>("deviceMemoryPresenter", null, DeviceChannelSettingsFragmentPresenter::class.java) {
        override fun bind(container: DeviceMemoryInfoFragment, presenter: MvpPresenter<*>) {
            // The cast matches the class passed to the field above, so a presenter of any other
            // type throws here.
            container.deviceMemoryPresenter = presenter as DeviceChannelSettingsFragmentPresenter
        }

        override fun providePresenter(delegated: DeviceMemoryInfoFragment): MvpPresenter<*> {
            // Moxy calls this only when it has no stored presenter, so the fragment creates the
            // instance.
            return delegated.createPresenter()
        }
    }
}
