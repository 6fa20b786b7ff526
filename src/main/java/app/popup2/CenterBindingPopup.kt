package app.popup2

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.seltanex.soltefen.helper.DensityUtils
import razerdp.util.animation.a_2
import razerdp.util.animation.c_2
import razerdp.util.animation.f_2

abstract class CenterBindingPopup(
    context: Context?,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
) : BindingPopup(context, inflate) {
    open fun show() {
        // Fixes the popup at 270 dp, converted to pixels, before content is attached.
        setWidth(DensityUtils.dpToPxDouble(270.0))
        // Inflated before the contentView assignment so binding is set when onViewCreated reads
        // it. Every call replaces the previous binding.
        binding = inflate(LayoutInflater.from(context), null, false)
        setPopupGravity(Gravity.CENTER)
        contentView = binding.root
        showPopupWindow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return c_2.b()
            .c(f_2.x.p(0.5f, 1f).h(180L))
            .b(a_2.r.h(180L))
            .e()
    }

    override fun onCreateShowAnimator(): Animator {
        return c_2.b()
            .c(f_2.x.p(0.5f, 1f).h(180L))
            .b(a_2.q.h(180L))
            .g()
    }
}
