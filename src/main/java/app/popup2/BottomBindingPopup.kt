package app.popup2

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import razerdp.util.animation.c_2
import razerdp.util.animation.g_2

abstract class BottomBindingPopup(
    context: Context?,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
) : BindingPopup(context, inflate) {
    /**
     * Each call inflates a fresh binding and replaces the previous one.
     */
    open fun show() {
        // Must precede the contentView assignment because onViewCreated hands binding to
        // onBindingCreated.
        binding = inflate(LayoutInflater.from(context), null, false)
        setPopupGravity(Gravity.BOTTOM)
        contentView = binding.root
        setOverlayNavigationBar(true)
        setOverlayNavigationBarMode(805306368)
        showPopupWindow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return c_2.b()
            .d(g_2.C.h(180L))
            .e()
    }

    override fun onCreateShowAnimator(): Animator {
        return c_2.b()
            .d(g_2.y.h(180L))
            .g()
    }
}
