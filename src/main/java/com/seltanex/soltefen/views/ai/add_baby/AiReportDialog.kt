/*
 * A bottom sheet that lets the user tick any of five numbered options, logs analytics events, and
 * uploads the bitmap with the chosen ids once, when the sheet is dismissed. The companion show
 * builds and shows it in one call. The init block wires every click listener and adapts the layout
 * to the from mode: "skip" shows a badge that just closes the sheet, and turns the first label
 * into a cancel action that also runs the callback. Option handlers toggle selectedItems,
 * updateOptionImages draws it, and getSelectedIdsText serialises it for both tracking and the
 * report.
 */
package com.seltanex.soltefen.views.ai.add_baby

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import analytics.EventTracker
import app.ui.binding.GridMenuBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global

class AiReportDialog(
    context: Context,
    var bitmap: Bitmap?,
    var from: String,
    var callback: ActionCallback?
) : BottomSheetDialog(context) {
    companion object {
        fun show(
            context: Context,
            bitmap: Bitmap?,
            from: String,
            callback: ActionCallback?
        ) {
            val dialog = AiReportDialog(context, bitmap, from, callback)
            dialog.show()
        }
    }

    /**
     * Set by the first reportImage call, so the upload happens at most once per dialog however
     * often dismissal runs.
     */
    private var imageReported = false
    /**
     * Ids 1 to 5 of the ticked options in click order; each handler removes an id if present
     * before it would add it, so no id appears twice.
     */
    private val selectedItems = arrayListOf<Int>()

    val binding by lazy {
        GridMenuBinding.inflate(layoutInflater)
    }

    init {
        setContentView(binding.root)

        EventTracker.trackFailureEvent("ai_report_show", from)

        this.setOnDismissListener {
            onDismiss(it)
        }

        binding.labelFirst.setOnClickListener {
            onConfirmClick(it)
        }

        // Exact, case-sensitive match here, while onConfirmClick compares ignoring case; for any
        // other value the badge and first label keep whatever the layout gives them.
        if (from == "report") {
            binding.badge.visibility = View.GONE
        } else if (from == "skip") {
            binding.badge.visibility = View.VISIBLE
            binding.labelFirst.text = Global.getStringResource(R.string.cancel)

            binding.badge.setOnClickListener {
                onSkipClick(it)
            }
        }

        binding.tabFirst.setOnClickListener {
            onOption1Click(it)
        }
        binding.tabSecond.setOnClickListener {
            onOption2Click(it)
        }
        binding.tabThird.setOnClickListener {
            onOption3Click(it)
        }
        binding.tabFourth.setOnClickListener {
            onOption4Click(it)
        }
        binding.tabFifth.setOnClickListener {
            onOption5Click(it)
        }
    }

    /**
     * Reports before clearing bitmap and callback because reportImage reads bitmap; clearing
     * afterwards drops the references the dialog holds.
     */
    private fun onDismiss(di: DialogInterface) {
        reportImage()
        callback = null
        bitmap = null
    }

    private fun onConfirmClick(view: View) {
        // Both branches log the same event with the current selection; only skip mode also runs
        // the callback before closing.
        if (from.equals("skip", true)) {
            EventTracker.trackFailureReasons(
                "ai_report_confirm",
                from,
                getSelectedIdsText()
            )
            invokeCallback()
        } else {
            EventTracker.trackFailureReasons(
                "ai_report_confirm",
                from,
                getSelectedIdsText()
            )
        }
        // Dismissing fires onDismiss, which uploads the image, so every confirm ends in a report.
        this.dismiss()
    }

    private fun onSkipClick(view: View) {
        this.dismiss()
    }

    private fun onOption1Click(view: View) {
        if (selectedItems.contains(1)) {
            selectedItems.remove(1)
        } else {
            selectedItems.add(1)
        }
        updateOptionImages()
    }

    private fun onOption2Click(view: View) {
        if (selectedItems.contains(2)) {
            selectedItems.remove(2)
        } else {
            selectedItems.add(2)
        }
        updateOptionImages()
    }

    private fun onOption3Click(view: View) {
        if (selectedItems.contains(3)) {
            selectedItems.remove(3)
        } else {
            selectedItems.add(3)
        }
        updateOptionImages()
    }

    private fun onOption4Click(view: View) {
        if (selectedItems.contains(4)) {
            selectedItems.remove(4)
        } else {
            selectedItems.add(4)
        }
        updateOptionImages()
    }

    private fun onOption5Click(view: View) {
        if (selectedItems.contains(5)) {
            selectedItems.remove(5)
        } else {
            selectedItems.add(5)
        }
        updateOptionImages()
    }

    /**
     * Option n drives the icon one position later, option 1 to iconSecond through option 5 to
     * iconSixth; ticked options get the _a drawable, others the plain one.
     */
    private fun updateOptionImages() {
        binding.iconSecond.setImageResource(
            if (selectedItems.contains(1)) R.drawable.sz_radio_btn_a
            else R.drawable.sz_radio_btn
        )
        binding.iconThird.setImageResource(
            if (selectedItems.contains(2)) R.drawable.sz_radio_btn_a
            else R.drawable.sz_radio_btn
        )
        binding.iconFourth.setImageResource(
            if (selectedItems.contains(3)) R.drawable.sz_radio_btn_a
            else R.drawable.sz_radio_btn
        )
        binding.iconFifth.setImageResource(
            if (selectedItems.contains(4)) R.drawable.sz_radio_btn_a
            else R.drawable.sz_radio_btn
        )
        binding.iconSixth.setImageResource(
            if (selectedItems.contains(5)) R.drawable.sz_radio_btn_a
            else R.drawable.sz_radio_btn
        )
    }

    private fun invokeCallback() {
        callback?.onAction()
    }

    override fun onStart() {
        super.onStart()
        // Expands the sheet fully when it starts instead of stopping at its peek height; returns
        // quietly if the design_bottom_sheet container is not found.
        val bottomSheet =
            this.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // Sorted selected option ids, comma separated
    fun getSelectedIdsText(): String {
        // Sorts selectedItems in place, then strips the brackets from the list's text: clicks on 3
        // then 1 give "1, 3", and no selection gives an empty string.
        selectedItems.sort()
        return selectedItems.toString().replace("[", "").replace("]", "")
    }

    fun reportImage() {
        if (imageReported) {
            return
        }
        imageReported = true
        Global.submitReportImage(
            bitmap,
            "ai_report_img",
            getSelectedIdsText()
        )
    }
}
