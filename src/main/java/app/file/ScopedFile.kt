/*
 * Subclass of BaseFile that passes its file, optional parent and name straight through.
 */
package app.file

import java.io.File

class ScopedFile(
    file: File,
    parent: File? = null,
    name: String? = null
) : BaseFile(file = file, parent = parent, name = name)
