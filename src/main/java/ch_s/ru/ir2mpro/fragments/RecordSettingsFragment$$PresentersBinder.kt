/*
 * Connects RecordSettingsFragment with its Moxy presenter through one PresenterField that names
 * the recordSettingsFragmentPresenter property and its class. Moxy builds a missing presenter
 * through providePresenter, which calls the fragment's createPresenter, and bind stores the
 * instance Moxy keeps back into that property.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.RecordSettingsFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RecordSettingsFragment$$PresentersBinder` : PresenterBinder<RecordSettingsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in RecordSettingsFragment>> =
        mutableListOf(RecordSettingsFragmentPresenterField())

    inner class RecordSettingsFragmentPresenterField : PresenterField<RecordSettingsFragment>(
        "recordSettingsFragmentPresenter", null,
        RecordSettingsFragmentPresenter::class.java
    ) {
        override fun bind(target: RecordSettingsFragment, presenter: MvpPresenter<*>) {
            // The cast can only succeed for the class named in the field's constructor; any other
            // type throws ClassCastException.
            target.recordSettingsFragmentPresenter = presenter as RecordSettingsFragmentPresenter
        }

        // Moxy asks for a presenter only when none is stored, after the fragment was injected.
        override fun providePresenter(target: RecordSettingsFragment): MvpPresenter<*> =
            target.createPresenter()
    }
}
