/*
 * Connects HistorySettingsFragment to Moxy through a single presenter field: providePresenter
 * creates the presenter with the fragment's own setPresenter factory, and bind casts whatever
 * instance Moxy hands back and stores it in the fragment's historySettingsFragmentPresenter
 * property.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.HistorySettingsFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `HistorySettingsFragment$$PresentersBinder` : PresenterBinder<HistorySettingsFragment>() {

        override fun getPresenterFields(): MutableList<PresenterField<in HistorySettingsFragment>> {
                return mutableListOf(
                        HistorySettingsPresenterField()
                )
        }

        inner class HistorySettingsPresenterField : PresenterField<HistorySettingsFragment>(
                "historySettingsFragmentPresenter", null,
                HistorySettingsFragmentPresenter::class.java
        ) {

                override fun bind(target: HistorySettingsFragment, presenter: MvpPresenter<*>) {
                        setPresenter(target, presenter)
                }

                override fun providePresenter(target: HistorySettingsFragment): MvpPresenter<*> {
                        return createPresenter(target)
                }

                fun setPresenter(target: HistorySettingsFragment, presenter: MvpPresenter<*>) {
                        target.historySettingsFragmentPresenter = presenter as HistorySettingsFragmentPresenter
                }

                /**
                 * Creation is delegated to the fragment so the presenter gets the fragment's
                 * presenter, sharedPreferencesRepository and moshi fields; these lateinit fields
                 * must already be set when Moxy calls this, or access fails.
                 */
                fun createPresenter(target: HistorySettingsFragment): MvpPresenter<*> {
                        return target.setPresenter()
                }
        }
}
