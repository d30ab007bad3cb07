package app.file

import java.io.File

/** A file with the folder and name it was reached by; null means the file's own. */
open class BaseFile(
    val file: File,
    val parent: File? = null,
    val name: String? = null
)
