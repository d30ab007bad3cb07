/*
 * Ties RecordSettingsIPPFragment to its Moxy presenter. One PresenterField describes the
 * recordSettingsIPPFragmentPresenter property and its class. A missing presenter is built by
 * provideRecordSettingsIPPFragmentPresenter on the fragment, reached through providePresenter, and
 * bind puts the instance Moxy holds into the property.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.RecordSettingsIPPFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RecordSettingsIPPFragment$$PresentersBinder` : PresenterBinder<RecordSettingsIPPFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in RecordSettingsIPPFragment>> =
        mutableListOf(RecordSettingsIPPFragmentPresenterField())

    inner class RecordSettingsIPPFragmentPresenterField : PresenterField<RecordSettingsIPPFragment>(
        "recordSettingsIPPFragmentPresenter", null,
        RecordSettingsIPPFragmentPresenter::class.java
    ) {
        override fun bind(target: RecordSettingsIPPFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing an instance of the class named in the field's
            // constructor; anything else throws ClassCastException.
            target.recordSettingsIPPFragmentPresenter = presenter as RecordSettingsIPPFragmentPresenter
        }

        // Moxy asks for a presenter only when none is stored, after the fragment was injected.
        override fun providePresenter(target: RecordSettingsIPPFragment): MvpPresenter<*> =
            target.provideRecordSettingsIPPFragmentPresenter()
    }
}
