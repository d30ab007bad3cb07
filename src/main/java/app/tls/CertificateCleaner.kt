/*
 * Abstract type for turning a certificate chain and hostname into a cleaned chain; create asks
 * Platform.get() for the implementation.
 */
package app.tls

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import platform.Platform

abstract class CertificateCleaner {

    abstract fun clean(
        chain: List<Certificate>,
        hostname: String
    ): List<Certificate>

    companion object {
        fun create(trustManager: X509TrustManager): CertificateCleaner {
            return Platform.get().buildCertificateCleaner(trustManager)
        }
    }
}
