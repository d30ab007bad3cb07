package ch_s.ru.ir2mpro.testing

import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric with the host set-up the app needs: Play services are answered by
 * ShadowGoogleApiAvailability instead of the (absent) Play-services APK.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun buildGlobalConfig(): Config =
        Config.Builder(super.buildGlobalConfig())
            .setShadows(ShadowGoogleApiAvailability::class.java)
            .setInstrumentedPackages("com.google.android.gms.common")
            .build()
}
