/*
 * Routes integer action tags from the device screen: -1 clears the selection, 3 toggles the
 * records list mode, and 5 through 10 open the item. Any other tag does nothing.
 */
package ch_s.ru.ir2mpro.fragments

import app.adapter.CountAdapter
import listeners.ActionHandler
import app.util.logDebug

class DeviceActionHandler(private val fragment: DeviceFragment) : ActionHandler {
    override fun onAction(tag: Int) {
        when (tag) {
            -1 -> fragment.resetSelection()
            3 -> {
                // Only modes 4 and 11 swap with each other. Any other stored mode is left as it is
                // but is still passed to setCount below.
                when(fragment.sharedPreferencesRepository.getListMode()) {
                    4 -> fragment.sharedPreferencesRepository.setListMode(11)
                    11 -> fragment.sharedPreferencesRepository.setListMode(4)
                }
                val listMode = fragment.sharedPreferencesRepository.getListMode()
                (fragment.getBinding().recordsList.adapter as? CountAdapter)?.setCount(listMode)
                val recordsAdapter = fragment.getBinding().recordsList.adapter
                this.logDebug("Adapter count=${recordsAdapter?.itemCount}")
            }
            // A value row opens the IPP chart of the device's points.
            in 5..10 -> fragment.deviceFragmentPresenter.openItem()
        }
    }
}
