/*
 * Connects SettingsFragment to Moxy through one presenter field. Its factory calls the fragment's
 * createPresenter, and its bind step casts the result to SettingsFragmentPresenter and stores it
 * in deviceChannelSettingsFragmentPresenter. The fragment's lateinit dependencies must therefore
 * be set before Moxy asks for the presenter.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.SettingsFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `SettingsFragment$$PresentersBinder` : PresenterBinder<SettingsFragment>() {

    override fun getPresenterFields(): List<PresenterField<in SettingsFragment>> = arrayListOf<PresenterField<in SettingsFragment>>(
        DevicePresenterField()
    )

    inner class DevicePresenterField : PresenterField<SettingsFragment>(
        "deviceChannelSettingsFragmentPresenter",
        null,
        SettingsFragmentPresenter::class.java
    ) {
        override fun bind(fragment: SettingsFragment, presenter: MvpPresenter<*>) {
            fragment.deviceChannelSettingsFragmentPresenter =
                presenter as SettingsFragmentPresenter
        }

        override fun providePresenter(fragment: SettingsFragment): MvpPresenter<*> =
            fragment.createPresenter()
    }
}
