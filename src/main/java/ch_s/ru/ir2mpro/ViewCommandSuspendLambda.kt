/*
 * Feeds each command from gpsViewModel's command channel to a ViewCommandCollector bound to this
 * activity.
 */
package ch_s.ru.ir2mpro

suspend fun MainActivity.observeViewCommands() {
    gpsViewModel.getCommandChannel.collect(ViewCommandCollector(this))
}
