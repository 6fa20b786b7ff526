package app.popup2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.seltanex.soltefen.widgets.popup.BottomPopup

/**
 * [BottomPopup] (bottom gravity, slide in/out, fresh binding on every show()) under the hook name
 * [onBindingCreated].
 */
abstract class BottomBindingPopup<VB : ViewBinding>(
    context: Context,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BottomPopup<VB>(context, inflate) {

    final override fun onViewBindingCreated(binding: VB) {
        onBindingCreated(binding)
    }

    abstract fun onBindingCreated(binding: VB)
}
