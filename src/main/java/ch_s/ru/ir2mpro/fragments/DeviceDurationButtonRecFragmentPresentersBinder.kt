/*
 * Connects the fragment to Moxy by listing one presenter field for it. Moxy uses that field to get
 * a presenter through the fragment's createPresenter and then assigns it into
 * deviceChannelSettingsFragmentPresenter. The field name and presenter class given to
 * PresenterField describe that property and its type.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.DeviceChannelSettingsFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DeviceDurationButtonRecFragment$$PresentersBinder` : PresenterBinder<DeviceDurationButtonRecFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in DeviceDurationButtonRecFragment>> {

        val presenters: MutableList<PresenterField<in DeviceDurationButtonRecFragment>> =
            ArrayList(1)

        // The list holds exactly this one field, matching the single @InjectPresenter property.
        presenters.add(DevicePresenterField())

        return presenters
    }

    inner class DevicePresenterField :
        PresenterField<DeviceDurationButtonRecFragment>("deviceChannelSettingsFragmentPresenter", null,
        DeviceChannelSettingsFragmentPresenter::class.java) {
        override fun bind(view: DeviceDurationButtonRecFragment, presenter: MvpPresenter<*>) {
            bindPresenter(view, presenter)
        }

        override fun providePresenter(view: DeviceDurationButtonRecFragment): MvpPresenter<*> {
            return providePresenterFor(view)
        }

        fun bindPresenter(view: DeviceDurationButtonRecFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of any other type.
            view.deviceChannelSettingsFragmentPresenter = presenter as DeviceChannelSettingsFragmentPresenter
        }

        fun providePresenterFor(view: DeviceDurationButtonRecFragment): MvpPresenter<*> {
            return view.createPresenter()
        }

    }
}
