/*
 * Wraps the generated picture-select binding's inflate call as an invokable object, so the object
 * itself can be called as an inflate function.
 */
package com.seltanex.soltefen.views.pig2019.widgets.popup

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltanex.soltefen.databinding.PopupPictureSelectBinding

// Inflates the layout of the picture-select popup.
private object PictureSelectPopupInflater {

    operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        PopupPictureSelectBinding.inflate(inflater, parent, attachToParent)
}
