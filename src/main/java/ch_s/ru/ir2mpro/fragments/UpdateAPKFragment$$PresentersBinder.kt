/*
 * Connects UpdateAPKFragment to Moxy: its one field names the updateAPKFragmentPresenter property
 * and has the fragment build an APK-type UpdateFirmwareFragmentPresenter through createPresenter.
 * It then writes back the presenter Moxy keeps.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.UpdateFirmwareFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `UpdateAPKFragment$$PresentersBinder` : PresenterBinder<UpdateAPKFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in UpdateAPKFragment>> =
        mutableListOf(UpdatePresenterField())

    inner class UpdatePresenterField : PresenterField<UpdateAPKFragment>(
        "updateAPKFragmentPresenter", null,
        UpdateFirmwareFragmentPresenter::class.java
    ) {
        override fun bind(target: UpdateAPKFragment, presenter: MvpPresenter<*>) {
            // The field declares UpdateFirmwareFragmentPresenter as its class, so the presenter
            // Moxy passes here always has that type.
            target.updateAPKFragmentPresenter = presenter as UpdateFirmwareFragmentPresenter
        }

        // Moxy asks for a presenter only when none is stored, after the fragment was injected.
        override fun providePresenter(target: UpdateAPKFragment): MvpPresenter<*> =
            target.createPresenter()
    }
}
