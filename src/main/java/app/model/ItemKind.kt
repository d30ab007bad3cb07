package app.model

/**
 * Closed hierarchy of item kinds, matched exhaustively by when.
 */
sealed class ItemKind
