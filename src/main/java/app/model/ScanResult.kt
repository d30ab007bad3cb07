package app.model

/**
 * Base of the scan outcomes. Open, not sealed: the Java subclasses pass null to the constructor,
 * which a sealed class keeps private, so a when over it needs an else branch.
 */
abstract class ScanResult(@Suppress("UNUSED_PARAMETER") marker: Any? = null)
