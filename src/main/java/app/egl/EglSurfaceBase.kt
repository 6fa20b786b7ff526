@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.egl

import com.otaliastudios.opengl.core.EglCore
import com.otaliastudios.opengl.internal.EGL_HEIGHT
import com.otaliastudios.opengl.internal.EGL_NO_SURFACE
import com.otaliastudios.opengl.internal.EGL_WIDTH
import com.otaliastudios.opengl.internal.EglSurface

/**
 * Common base class for EGL surfaces.
 */
internal abstract class EglSurfaceBase(
    val eglCore: EglCore,
    eglSurface: EglSurface
) {
    var eglSurface: EglSurface = eglSurface
        private set
    private var cachedWidth = -1
    private var cachedHeight = -1
    val width: Int
        get() {
            // While the cache is negative, every read queries EGL again.
            if (cachedWidth < 0) {
                return eglCore.querySurface(eglSurface, EGL_WIDTH)
            }
            return cachedWidth
        }
    val height: Int
        get() {
            if (cachedHeight < 0) {
                return eglCore.querySurface(eglSurface, EGL_HEIGHT)
            }
            return cachedHeight
        }


    /**
     * Sets this surface as the active render target.
     */
    fun makeCurrent() {
        eglCore.makeSurfaceCurrent(eglSurface)
    }

    /**
     * Whether this surface is the current one.
     */
    val isCurrent: Boolean
        get() = eglCore.isSurfaceCurrent(eglSurface)


    /**
     * Sets the presentation time stamp for the surface (in nanoseconds).
     */
    fun setPresentationTime(nsecs: Long) {
        eglCore.setSurfacePresentationTime(eglSurface, nsecs)
    }

    /**
     * Releases the surface.
     */
    open fun release() {
        eglCore.releaseSurface(eglSurface)
        // After release the field holds the no-surface handle, not the freed one.
        eglSurface = EGL_NO_SURFACE
        // Caches reset to -1 so sizes are re-queried if the surface is replaced.
        cachedHeight = -1
        cachedWidth = cachedHeight
    }

}
