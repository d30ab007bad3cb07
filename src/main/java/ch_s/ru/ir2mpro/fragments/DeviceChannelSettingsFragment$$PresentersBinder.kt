/*
 * Registers the single presenter field of the channel settings fragment with Moxy. The descriptor
 * names the field, has no tag and maps to DeviceChannelSettingsFragmentPresenter. Moxy gets a
 * stored or new instance through providePresenter and hands it to bind, which stores it on the
 * fragment.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeviceChannelSettingsFragment$$PresentersBinder` : PresenterBinder<DeviceChannelSettingsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in DeviceChannelSettingsFragment>> =
        mutableListOf(DeviceChannelSettingsFragmentPresenterField())

    inner class DeviceChannelSettingsFragmentPresenterField : PresenterField<DeviceChannelSettingsFragment>(
        "deviceChannelSettingsFragmentPresenter", null,
        DeviceChannelSettingsFragmentPresenter::class.java
    ) {
        override fun bind(target: DeviceChannelSettingsFragment, presenter: MvpPresenter<*>) {
            // Safe cast in practice, because only instances of the descriptor's class are handed
            // here.
            target.deviceChannelSettingsFragmentPresenter = presenter as DeviceChannelSettingsFragmentPresenter
        }

        // Moxy asks for a presenter only when none is stored, after the fragment was injected.
        override fun providePresenter(target: DeviceChannelSettingsFragment): MvpPresenter<*> =
            target.createPresenter()
    }
}
