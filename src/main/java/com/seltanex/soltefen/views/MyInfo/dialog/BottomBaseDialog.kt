/*
 * Puts the shared bottom sheet frame in place when constructed, then in onCreate inflates the
 * subclass layout into its content area, wires the cancel button, runs processData and forwards
 * dismissal to the stored listener. processData runs only after the subclass layout is inflated,
 * so its findViewById calls can find those views. Subclasses supply the layout and the setup step;
 * onCancelBtnClick may be overridden.
 */
package com.seltanex.soltefen.views.MyInfo.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.ResourceUtils

abstract class BottomBaseDialog(context: Context) : BottomSheetDialog(context) {
    private var dismissListener: BottomDialogDismissListener? = null
    var cancelBtn: View? = null
    var clickListener: BottomDialogClickListener? = null

    init {
        setContentView(R.layout.bottom_base_dialog)
        // Default handler: a click on the cancel button calls onCancelBtnClick, so replacing
        // clickListener drops that behavior unless the new one handles it.
        clickListener = object : BottomDialogClickListener {
            override fun onViewClick(v: View?) {
                if (v?.id == R.id.bottom_base_btn) {
                    onCancelBtnClick()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.navigationBarColor = ResourceUtils.getColorResource(R.color.black)
        LayoutInflater.from(context).inflate(setContentViewRes(), findViewById<ViewGroup>(R.id.bottom_base_content))
        cancelBtn = findViewById(R.id.bottom_base_btn)
        // The lambda reads clickListener at click time, so a listener assigned after onCreate
        // still takes effect.
        cancelBtn?.setOnClickListener { v -> clickListener?.onViewClick(v) }
        processData()
        // A Dialog keeps one dismiss listener, so this replaces any set before onCreate.
        setOnDismissListener {
            dismissListener?.onDialogDismiss()
        }
    }

    abstract fun setContentViewRes(): Int
    abstract fun processData()

    open fun onCancelBtnClick() {
        dismiss()
    }

    fun hideCancelBtn() {
        cancelBtn?.visibility = View.GONE
    }

    /**
     * Returns this so calls can be chained; dismissListener is read at dismiss time.
     */
    fun setDismissListener(listener: BottomDialogDismissListener?): BottomBaseDialog {
        this.dismissListener = listener
        return this
    }

    interface BottomDialogClickListener {
        fun onViewClick(v: View?)
    }

    interface BottomDialogDismissListener {
        fun onDialogDismiss()
    }
}
