/*
 * Links ManualMeasureFragment to its Moxy presenter. getPresenterFields reports one PresenterField
 * naming the manualMeasureFragmentPresenter property and its class. When a presenter is needed,
 * providePresenter defers to the fragment's createPresenter, and bind then writes the instance
 * Moxy keeps into the fragment.
 */
package ch_s.ru.ir2mpro.fragments

import ch_s.ru.ir2mpro.moxy.presenters.ManualMeasureFragmentPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ManualMeasureFragment$$PresentersBinder` : PresenterBinder<ManualMeasureFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ManualMeasureFragment>> =
        mutableListOf(ManualMeasureFragmentPresenterField())

    inner class ManualMeasureFragmentPresenterField : PresenterField<ManualMeasureFragment>(
        "manualMeasureFragmentPresenter", null,
        ManualMeasureFragmentPresenter::class.java
    ) {
        override fun bind(target: ManualMeasureFragment, presenter: MvpPresenter<*>) {
            // The cast matches the class given to the field's constructor; any other presenter
            // type would throw ClassCastException here.
            target.manualMeasureFragmentPresenter = presenter as ManualMeasureFragmentPresenter
        }

        // Moxy asks for a presenter only when none is stored, after the fragment was injected.
        override fun providePresenter(target: ManualMeasureFragment): MvpPresenter<*> =
            target.createPresenter()
    }
}
