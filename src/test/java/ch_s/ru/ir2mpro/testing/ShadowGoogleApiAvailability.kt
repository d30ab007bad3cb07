package ch_s.ru.ir2mpro.testing

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * The host's answer to the Play-services availability check: the JVM has no Play services, so the
 * runner installs this shadow and a test sets the code it wants (SUCCESS by default).
 */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {

    @Implementation
    protected fun isGooglePlayServicesAvailable(context: Context): Int = result

    @Implementation
    protected fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = result

    companion object {
        @JvmStatic
        var result: Int = ConnectionResult.SUCCESS

        @Resetter
        @JvmStatic
        fun reset() {
            result = ConnectionResult.SUCCESS
        }
    }
}
