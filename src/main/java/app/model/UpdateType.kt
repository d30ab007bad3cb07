/*
 * Closed set of three update kinds: APK, firmware and update list.
 */
package app.model

sealed class UpdateType {
    data object APKTypeUpdates : UpdateType()

    data object FirmwareTypeUpdates : UpdateType()

    data object UpdateListTypeUpdates : UpdateType()
}
