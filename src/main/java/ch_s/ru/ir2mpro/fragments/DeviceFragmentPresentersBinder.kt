/*
 * Moxy binder for DeviceFragment that declares one presenter field, deviceFragmentPresenter.
 * providePresenter creates the presenter through the fragment's provideDeviceFragmentPresenter,
 * and bind stores it in the fragment.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.DeviceFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Описывает, какие presenter'ы привязаны к фрагменту.
class `DeviceFragment$$PresentersBinder` : PresenterBinder<DeviceFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DeviceFragment>> = mutableListOf(DeviceFragmentPresenterField())

    inner class DeviceFragmentPresenterField : PresenterField<DeviceFragment>("deviceFragmentPresenter", null, DeviceFragmentPresenter::class.java) {
        override fun bind(container: DeviceFragment, presenter: MvpPresenter<*>) {
            // The cast is unchecked, so any other presenter type fails here with
            // ClassCastException.
            container.deviceFragmentPresenter = presenter as DeviceFragmentPresenter
        }

        override fun providePresenter(delegated: DeviceFragment): MvpPresenter<*> {
            return delegated.provideDeviceFragmentPresenter()
        }
    }
}
