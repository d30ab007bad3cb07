/*
 * Connects SplashFragment to Moxy: its single presenter field lets Moxy build a
 * SplashFragmentPresenter through the fragment's createPresenter, then writes the presenter Moxy
 * keeps into splashFragmentPresenter.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.SplashFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SplashFragment$$PresentersBinder` : PresenterBinder<SplashFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SplashFragment>> =
        mutableListOf(SplashPresenterField())

    inner class SplashPresenterField : PresenterField<SplashFragment>(
        "splashFragmentPresenter", null,
        SplashFragmentPresenter::class.java
    ) {
        override fun bind(target: SplashFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field declares SplashFragmentPresenter as its presenter
            // class.
            target.splashFragmentPresenter = presenter as SplashFragmentPresenter
        }

        // Moxy asks for a presenter only when none is stored, after the fragment was injected.
        override fun providePresenter(target: SplashFragment): MvpPresenter<*> =
            target.createPresenter()
    }
}
