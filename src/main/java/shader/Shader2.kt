/*
 * Wraps an OpenGL ES shader object by its id. The secondary constructor compiles GLSL source
 * through the companion's compile step, and delete releases the GL object. The calls need a
 * current GL context on the calling thread.
 */
package shader

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo

class Shader2(private val shaderType: Int, val shaderId: Int) {

    constructor(shaderType: Int, source: String) : this(
        shaderType = shaderType, shaderId = Compiler.compile(shaderType, source)
    )

    fun delete() {
        GLES20.glDeleteShader(shaderId)
    }

    companion object Compiler {
        // Throws when the shader does not compile
        private fun compile(shaderType: Int, source: String): Int {
            val shaderId = GLES20.glCreateShader(shaderType)
            // The GL error state is checked right after creation and labelled with the shader
            // type.
            Egloo.checkGlError("glCreateShader type=$shaderType")
            GLES20.glShaderSource(shaderId, source)
            GLES20.glCompileShader(shaderId)

            val buffer = IntArray(1)
            val constant = GLES20.GL_COMPILE_STATUS

            // The compile status is read into a one-element array at offset 0.
            GLES20.glGetShaderiv(shaderId, constant, buffer, 0)
            if (buffer[0] == GLES20.GL_FALSE) {
                // The info log is read before the shader is deleted, because deleting releases the
                // log. The thrown message carries both the log and the source.
                val log = GLES20.glGetShaderInfoLog(shaderId)
                GLES20.glDeleteShader(shaderId)
                throw RuntimeException("Could not compile shader $shaderType: '$log' source: $source")
            }
            return shaderId
        }
    }
}
