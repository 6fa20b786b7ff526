package app.popup2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import razerdp.basepopup.BasePopupWindow

abstract class BindingPopup(
    context: Context?,
    val inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
) : BasePopupWindow(context) {
    lateinit var binding: ViewBinding

    /**
     * binding must already be assigned when this runs, so subclasses inflate it before setting
     * contentView.
     */
    override fun onViewCreated(contentView: View) {
        onBindingCreated(binding)
    }

    abstract fun onBindingCreated(binding: ViewBinding)
}
