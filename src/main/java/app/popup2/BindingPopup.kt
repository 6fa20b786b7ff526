package app.popup2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.seltanex.soltefen.widgets.popup.BasePopup

/**
 * [BasePopup] under the hook name its subclasses in this package use: the binding (inflated by
 * the subclass's show before contentView is set) is handed to [onBindingCreated].
 */
abstract class BindingPopup<VB : ViewBinding>(
    context: Context,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BasePopup<VB>(context, inflate) {

    final override fun onViewBindingCreated(binding: VB) {
        onBindingCreated(binding)
    }

    abstract fun onBindingCreated(binding: VB)
}
