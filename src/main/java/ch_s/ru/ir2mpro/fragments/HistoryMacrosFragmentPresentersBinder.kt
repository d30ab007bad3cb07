/*
 * Lets Moxy fill the fragment's historyMacrosFragmentPresenter field. It declares one presenter
 * field with a null tag, and Moxy obtains the instance through the fragment's providePresenter and
 * assigns it through bind.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.HistoryMacrosFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `HistoryMacrosFragment$$PresentersBinder` :
    PresenterBinder<HistoryMacrosFragment>() {


    override fun getPresenterFields(): List<PresenterField<in HistoryMacrosFragment>> {

        val fields = ArrayList<PresenterField<in HistoryMacrosFragment>>(1)

        val presenter = object : PresenterField<HistoryMacrosFragment>(
            "historyMacrosFragmentPresenter",
            null,
            HistoryMacrosFragmentPresenter::class.java
        ) {

            // The cast holds because the field is declared with HistoryMacrosFragmentPresenter as
            // its presenter class.
            override fun bind(container: HistoryMacrosFragment, presenter: MvpPresenter<*>) {

                container.bindPresenter(presenter as HistoryMacrosFragmentPresenter)

            }

            // Delegates creation to the fragment, so the presenter gets the fragment's injected
            // dependencies.
            override fun providePresenter(delegated: HistoryMacrosFragment): MvpPresenter<*> {

                return delegated.createPresenterFor()

            }

        }

        fields.add(presenter)

        return fields

    }

    private fun HistoryMacrosFragment.bindPresenter(presenter: HistoryMacrosFragmentPresenter) {

        this.historyMacrosFragmentPresenter = presenter

    }

    private fun HistoryMacrosFragment.createPresenterFor(): HistoryMacrosFragmentPresenter {

        val fragment = this

        return fragment.providePresenter()

    }

}
