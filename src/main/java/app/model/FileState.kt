package app.model

sealed class FileState(val code: Int)
