/*
 * Offers the plain-function and receiver forms of helpers defined elsewhere in this package. Each
 * one only forwards its arguments to the other form, so any change in behaviour belongs in the
 * target helper.
 */
package app.util

import android.content.Context
import androidx.fragment.app.Fragment

// The same helpers as in DialogsKt, in the other call form some callers use.

fun logObject(obj: Any, message: String) = obj.logObject(message)

fun logFragment(fragment: Fragment, message: String) = fragment.logFragment(message)

fun Int.darkenColor(factor: Float): Int = darkenColor(this, factor)

/**
 * The receiver becomes the first argument of the two-argument updateThrottleTime, and that call's
 * result is returned unchanged.
 */
fun Long.updateThrottleTime(action: () -> Unit): Long = updateThrottleTime(this, action)

fun showToastShort(context: Context, message: String) = context.showToastShort(message)

fun showErrorToast(context: Context, message: String) = context.showErrorToast(message)

/**
 * Both defaults are fixed here and are always passed on explicitly, so the extension's own
 * defaults never apply through this form.
 */
fun parseDoubleOrDefault(text: String, invalidLatinChar: Boolean = false, default: Double = 0.0): Double =
    text.parseDoubleOrDefault(invalidLatinChar, default)

fun bytesToInt(bytes: ByteArray): Int = bytes.bytesToInt()

fun bytesToString(bytes: ByteArray): String = bytes.bytesToString()

fun stringToBytes(text: String): ByteArray = text.stringToBytes()
