/*
 * Wraps an EGL window surface built from a SurfaceTexture or a Surface, and on release can also
 * release the Surface it was given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.egl

import android.graphics.SurfaceTexture
import android.view.Surface
import com.otaliastudios.opengl.core.EglCore

internal open class EglWindowSurface : EglSwappableSurface {
    private var surface: Surface? = null
    private var releaseSurface = false

    constructor(eglCore: EglCore, surfaceTexture: SurfaceTexture) : super(
        eglCore,
        eglCore.createWindowSurface(surfaceTexture)
    )

    constructor(eglCore: EglCore, surface: Surface, releaseSurface: Boolean) : super(
        eglCore,
        eglCore.createWindowSurface(surface)
    ) {
        this.surface = surface
        this.releaseSurface = releaseSurface
    }

    override fun release() {
        super.release()
        // Only the Surface constructor sets this flag, so a SurfaceTexture-built instance frees
        // just its EGL surface.
        if (releaseSurface) {
            surface?.release()
            surface = null
        }
    }
}
