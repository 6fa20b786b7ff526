/*
 * Base for popups whose content comes from a ViewBinding. Each constructor passes its host (a
 * Context, Fragment or Dialog) to BasePopupWindow and keeps the inflater lambda. Subclasses
 * inflate into binding, and onViewCreated then hands that binding to onViewBindingCreated for
 * setup.
 */
package com.seltanex.soltefen.widgets.popup

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import razerdp.basepopup.BasePopupWindow

abstract class BasePopup<VB : ViewBinding> : BasePopupWindow {
    constructor(context: Context, inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) : super(context) {
        this.inflate = inflate
    }

    constructor(fragment: Fragment, inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) : super(fragment) {
        this.inflate = inflate
    }

    constructor(dialog: Dialog, inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB) : super(dialog) {
        this.inflate = inflate
    }

    protected var inflate: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB
    /**
     * Never assigned here. A subclass must set it before the content view is attached, because
     * onViewCreated reads it and an unset lateinit throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    override fun onViewCreated(contentView: View) {
        onViewBindingCreated(binding)
    }

    abstract fun onViewBindingCreated(binding: VB)

}
