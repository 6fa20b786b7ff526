package app.egl

import egl.EglSurface
import eglcore.EglCore

internal abstract class EglSwappableSurface(eglCore: EglCore, eglSurface: EglSurface) :
    EglRenderTarget(eglCore, eglSurface) {

    /**
     * Passes on EGL's swap result; false means the frame was not presented.
     */
    fun swapBuffers(): Boolean {
        return eglCore.swapBuffers(eglSurface)
    }
}
