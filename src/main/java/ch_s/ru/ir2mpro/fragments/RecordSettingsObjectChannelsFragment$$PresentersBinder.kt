/*
 * Couples RecordSettingsObjectChannelsFragment with its Moxy presenter. getPresenterFields returns
 * a single PresenterField naming the recordSettingsObjectChannelsFragmentPresenter property and
 * its class. When Moxy has no stored presenter, providePresenter obtains one from the fragment's
 * createPresenter, and bind assigns the instance Moxy keeps to the property.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.RecordSettingsObjectChannelsFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RecordSettingsObjectChannelsFragment$$PresentersBinder` : PresenterBinder<RecordSettingsObjectChannelsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in RecordSettingsObjectChannelsFragment>> =
        mutableListOf(RecordSettingsObjectChannelsFragmentPresenterField())

    inner class RecordSettingsObjectChannelsFragmentPresenterField : PresenterField<RecordSettingsObjectChannelsFragment>(
        "recordSettingsObjectChannelsFragmentPresenter", null,
        RecordSettingsObjectChannelsFragmentPresenter::class.java
    ) {
        override fun bind(target: RecordSettingsObjectChannelsFragment, presenter: MvpPresenter<*>) {
            // The cast holds only for the class given to the field's constructor; a presenter of
            // another type would throw ClassCastException here, before the property is set.
            target.recordSettingsObjectChannelsFragmentPresenter = presenter as RecordSettingsObjectChannelsFragmentPresenter
        }

        // Moxy asks for a presenter only when none is stored, after the fragment was injected.
        override fun providePresenter(target: RecordSettingsObjectChannelsFragment): MvpPresenter<*> =
            target.createPresenter()
    }
}
