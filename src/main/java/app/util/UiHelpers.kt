/*
 * Kotlin shortcuts that pass their arguments unchanged to the app's dpToPx, showSoftKeyboard,
 * isApproximatelyEqual and ToastUtil helpers, adding only receivers and default values. Because of
 * @JvmMultifileClass, Java callers reach these functions as static methods of the DialogsKt facade
 * class.
 */
@file:JvmName("DialogsKt")
@file:JvmMultifileClass

package app.util

import android.content.Context
import android.view.View

/** Dp to px with the system density, truncated like [dpToPx], e.g. 4.dp. */
val Int.dp: Int
    get() = dpToPx(this)

/** Asks for the soft keyboard for this view, see [showSoftKeyboard]. */
fun View.showKeyboard(explicit: Boolean = false): Boolean = showSoftKeyboard(this, explicit)

/** Same tolerance rule as [isApproximatelyEqual]. */
fun Double.isEqualWithin(other: Double, epsilon: Double = 1.0e-8): Boolean =
    isApproximatelyEqual(this, other, epsilon)

/** A null context (screen already gone) shows nothing. */
fun showToast(context: Context?, message: String) {
    context?.let { ToastUtil.showShortToast(it, message) }
}

/**
 * Shows exactly what showInfoToast shows, because both call ToastUtil.showShortToast.
 */
fun Context.showToastShort(message: String) = ToastUtil.showShortToast(this, message)

/** Errors stay on screen longer than information. */
fun Context.showErrorToast(message: String) = ToastUtil.showLongToast(this, message)

fun Context.showInfoToast(message: String) = ToastUtil.showShortToast(this, message)
