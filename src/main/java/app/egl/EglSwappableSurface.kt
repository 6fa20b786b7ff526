/*
 * Adds buffer swapping to the base EGL surface, posting the frame drawn on it through the shared
 * EglCore.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.egl

import com.otaliastudios.opengl.core.EglCore
import com.otaliastudios.opengl.internal.EglSurface

internal abstract class EglSwappableSurface(eglCore: EglCore, eglSurface: EglSurface) :
    EglSurfaceBase(eglCore, eglSurface) {

    fun swapBuffers(): Boolean {
        return eglCore.swapSurfaceBuffers(eglSurface)
    }
}
