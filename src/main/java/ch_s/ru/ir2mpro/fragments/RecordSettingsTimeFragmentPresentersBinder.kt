/*
 * Tells Moxy about the fragment's single injected presenter field. Moxy creates the presenter
 * through the fragment's createPresenter by way of providePresenter, then stores it into the
 * fragment's property through bind.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.RecordSettingsTimeFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RecordSettingsTimeFragment$$PresentersBinder` :
    PresenterBinder<RecordSettingsTimeFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in RecordSettingsTimeFragment>> {
        val presenterFields = ArrayList<PresenterField<in RecordSettingsTimeFragment>>(1)
        presenterFields.add(RecordSettingsTimePresenterField())
        return presenterFields
    }

    inner class RecordSettingsTimePresenterField :
        PresenterField<RecordSettingsTimeFragment>(
            "recordSettingsTimeFragmentPresenter",
            null,
            RecordSettingsTimeFragmentPresenter::class.java,
        ) {
        override fun bind(
            delegate: RecordSettingsTimeFragment,
            presenter: MvpPresenter<*>,
        ) {
            // The cast throws if Moxy hands over a presenter of another type.
            delegate.recordSettingsTimeFragmentPresenter = presenter as RecordSettingsTimeFragmentPresenter
        }

        override fun providePresenter(delegate: RecordSettingsTimeFragment): MvpPresenter<*> =
            delegate.createPresenter()
    }
}
