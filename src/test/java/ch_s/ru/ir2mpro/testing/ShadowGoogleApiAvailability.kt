/*
 * Robolectric swaps both overloads of GoogleApiAvailability.isGooglePlayServicesAvailable for ones
 * that return the shared result, so a test chooses the answer by setting result before the app
 * runs its check.
 */
package ch_s.ru.ir2mpro.testing

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's answer to the Play-services availability check: the JVM has no Play services, so the
 * test configuration (robolectric.properties) installs this shadow and a test sets the code it wants
 * (SUCCESS by default).
 */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {

    @Implementation
    protected fun isGooglePlayServicesAvailable(context: Context): Int = result

    @Implementation
    protected fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = result

    companion object {
        /**
         * A single static value shared by every test in the JVM, read each time the app makes the
         * check.
         */
        @JvmStatic
        var result: Int = ConnectionResult.SUCCESS

        @JvmStatic
        /** A test that set another code puts SUCCESS back before the next one. */
        fun reset() {
            result = ConnectionResult.SUCCESS
        }
    }
}
