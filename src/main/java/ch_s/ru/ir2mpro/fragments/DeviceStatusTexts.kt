/*
 * Extension functions on ResourceStrings that give each status and warning text of the device
 * screen its own name. Two delegate to getters of ResourceStrings; the rest return fixed Russian
 * strings whatever language is selected.
 */
package ch_s.ru.ir2mpro.fragments

import app.resources.ResourceStrings

// The device screen's status-line and warning texts, under the names its collectors and listeners call.

/** Shown while the screen waits on the device (idle, busy, done, pending, connected, restarted). */
fun ResourceStrings.defaultStatus(): String = getWaitingForDataLabel()

/**
 * The disconnected state reuses the disabled label.
 */
fun ResourceStrings.disconnectedStatus(): String = disabledLabel()

fun ResourceStrings.clearedStatus(): String = "Соединение сброшено"

fun ResourceStrings.abortedStatus(): String = "Соединение прервано"

fun ResourceStrings.timeoutStatus(): String = "Прибор не отвечает"

/** Shown when the device switches into the IPP (command) mode. */
fun ResourceStrings.commandModeText(): String = "Прибор в командном режиме"

/** Shown when an item is touched before the device has answered. */
fun ResourceStrings.notReadyText(): String = "Прибор не готов"

/** Shown instead of opening the records while the device is busy or syncing. */
val ResourceStrings.recordsUnavailableText: String
    get() = "Записи недоступны, пока прибор занят"
