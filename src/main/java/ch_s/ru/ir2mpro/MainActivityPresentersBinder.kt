/*
 * Tells Moxy how to create MainActivity's single presenter and where to store it, through one
 * PresenterField tagged mainActivityPresenter.
 */
package ch_s.ru.ir2mpro

import ch_s.ru.ir2mpro.moxy.presenters.MainActivityPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import java.util.ArrayList

open class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    inner class MainActivityPresenterField : PresenterField<MainActivity>(
        "mainActivityPresenter", null, MainActivityPresenter::class.java
    ) {


        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over a presenter of another type.
            target.mainActivityPresenter = presenter as MainActivityPresenter
        }


        override fun providePresenter(delegateView: MainActivity): MvpPresenter<*> {
            // Creation is left to the activity's own createPresenter.
            return delegateView.createPresenter()
        }

    }


    override fun getPresenterFields(): List<PresenterField<in MainActivity>> {
        // A new one-element list is built on every call.
        val list = ArrayList<PresenterField<in MainActivity>>(1)
        list.add(MainActivityPresenterField())
        return list
    }

}
