package files

import android.content.Context
import java.io.File

/**
 * Start-up of the on-device AI library's files: makes sure the directory the model files are
 * copied into (see [ModelFiles]) exists before the models are prepared and loaded.
 */
object LibraryFiles {

    /** Creates the model directory if it is missing; true when it exists afterwards. */
    @JvmStatic
    fun init(context: Context): Boolean {
        val dir = File(ModelFiles.getModelDir(context))
        return dir.isDirectory || dir.mkdirs()
    }
}
