/*
 * Tells Moxy which presenter field DeviceFileFragment has and how to fill it. getPresenterFields
 * lists one field entry; its bind sets deviceFileFragmentPresenter, and its providePresenter
 * leaves creation to the fragment's createPresenter.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.DeviceFileFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Описывает, какие presenter'ы привязаны к фрагменту.
class `DeviceFileFragment$$PresentersBinder` : PresenterBinder<DeviceFileFragment>() {
    /**
     * A new list on each call, holding only the one field entry.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in DeviceFileFragment>> = mutableListOf(DeviceFileFragmentPresenterField())

    /**
     * Binds the field "deviceFileFragmentPresenter" with no tag (null), so Moxy keeps one DeviceFileFragmentPresenter per fragment and looks
     * it up by class.
     */
    inner class DeviceFileFragmentPresenterField : PresenterField<DeviceFileFragment>("deviceFileFragmentPresenter", null, DeviceFileFragmentPresenter::class.java) {
        override fun bind(container: DeviceFileFragment, presenter: MvpPresenter<*>) {
            // The cast throws a ClassCastException if Moxy hands over a presenter of another type.
            container.deviceFileFragmentPresenter = presenter as DeviceFileFragmentPresenter
        }

        override fun providePresenter(delegated: DeviceFileFragment): MvpPresenter<*> {
            // Moxy calls this only when it has no stored presenter, so the fragment creates the
            // instance.
            return delegated.createPresenter()
        }
    }
}
