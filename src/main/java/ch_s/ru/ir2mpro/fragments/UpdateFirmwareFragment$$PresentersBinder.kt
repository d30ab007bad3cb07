/*
 * Connects UpdateFirmwareFragment to Moxy: its one field names updateFirmwareFragmentPresenter and
 * has the fragment build the firmware-type UpdateFirmwareFragmentPresenter through
 * createPresenter. It then stores the presenter Moxy keeps there.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.UpdateFirmwareFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `UpdateFirmwareFragment$$PresentersBinder` : PresenterBinder<UpdateFirmwareFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in UpdateFirmwareFragment>> =
        mutableListOf(UpdatePresenterField())

    inner class UpdatePresenterField : PresenterField<UpdateFirmwareFragment>(
        "updateFirmwareFragmentPresenter", null,
        UpdateFirmwareFragmentPresenter::class.java
    ) {
        override fun bind(target: UpdateFirmwareFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field declares UpdateFirmwareFragmentPresenter as its
            // presenter class, the same class the APK screen's binder uses.
            target.updateFirmwareFragmentPresenter = presenter as UpdateFirmwareFragmentPresenter
        }

        // Moxy asks for a presenter only when none is stored, after the fragment was injected.
        override fun providePresenter(target: UpdateFirmwareFragment): MvpPresenter<*> =
            target.createPresenter()
    }
}
