package files

import android.content.Context
import com.soltefen.ai.util.FileUtil

/**
 * The on-device AI model files: the directory they live in, and copying one from the app's assets
 * into it (see [FileUtil]).
 */
object ModelFiles {

    @JvmStatic
    fun getModelDir(context: Context): String = FileUtil.getModelDirPath(context)

    /** Copies the asset [fileName] into the model directory; false when it failed. */
    @JvmStatic
    fun prepareModelFile(context: Context, fileName: String): Boolean =
        FileUtil.copyDataToCache(context, fileName)
}
