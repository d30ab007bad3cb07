package app.model

/**
 * Closed hierarchy of scan outcomes, matched exhaustively by when.
 */
sealed class ScanResult
