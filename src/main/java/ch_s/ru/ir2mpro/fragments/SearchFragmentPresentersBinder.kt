/*
 * Connects SearchFragment to Moxy by declaring one presenter field, searchFragmentPresenter. Moxy
 * gets a new presenter through providePresenter, which calls the fragment's createPresenter, and
 * then uses bind to assign the presenter back onto the fragment's field.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.SearchFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SearchFragment$$PresentersBinder` : PresenterBinder<SearchFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SearchFragment>> {
        val list = ArrayList<PresenterField<in SearchFragment>>(1)
        list.add(SearchFragmentPresenterField())
        return list
    }

    inner class SearchFragmentPresenterField :
        PresenterField<SearchFragment>("searchFragmentPresenter", null, SearchFragmentPresenter::class.java) {
        override fun bind(instance: SearchFragment, presenter: MvpPresenter<*>) {
            bindPresenter(instance, presenter)
        }

        override fun providePresenter(instance: SearchFragment): MvpPresenter<*> = createPresenter(instance)

        fun bindPresenter(instance: SearchFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of any other type.
            instance.searchFragmentPresenter = presenter as SearchFragmentPresenter
        }

        fun createPresenter(instance: SearchFragment): MvpPresenter<*> = instance.createPresenter()
    }
}
