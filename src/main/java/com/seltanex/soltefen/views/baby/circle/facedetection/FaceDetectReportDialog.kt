/*
 * Bottom-sheet dialog that lets the user tick any of five numbered reasons and then confirm or
 * close. Each option click toggles its number in selectedItems and redraws all five checkboxes.
 * Confirm records an event with the reasons, calls the skip callback when opened as "skip", and
 * dismisses. Every dismissal path runs report() exactly once, which sends the view together with
 * the sorted reason string, and then drops the callback and view references.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.FaceDetectReportBinding
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils

class FaceDetectReportDialog(context: Context, var view: View?, var from: String, var callback: FaceDetectReportCallback?) : BottomSheetDialog(context) {
    private val binding by lazy { FaceDetectReportBinding.inflate(layoutInflater) }
    /**
     * Holds the ticked option numbers 1 to 5, each at most once, because every click removes a
     * present number instead of adding it again.
     */
    val selectedItems = arrayListOf<Int>()
    /**
     * Guards report() so it sends only once, however many times the dismiss listener fires.
     */
    private var reportFlag = false
    companion object {
        fun showIt(context: Context, view: View?, from: String, callback: FaceDetectReportCallback?=null) {
            FaceDetectReportDialog(context, view, from, callback).show()
        }
    }
    init {
        setContentView(binding.root)
        THStatisticsUtils.recordEventOnlyToOurServer("ai_report_show", from)
        // report() must run before view is cleared, because it reads view; clearing afterwards
        // means the dialog no longer holds the view or the caller's callback.
        setOnDismissListener {
            report()
            callback=null
            view =null
        }
        binding.faceDetectReportBtn.setOnClickListener {
            // The mode check here ignores case, while the when below matches "report" and "skip"
            // exactly, so "SKIP" still triggers skip() but keeps the layout's default close button
            // and text.
            if(from.equals("skip",true)){
                THStatisticsUtils.recordEventOnlyToOurServer("ai_report_confirm", from,getReasons())
                skip()
            }else{
                THStatisticsUtils.recordEventOnlyToOurServer("ai_report_confirm", from,getReasons())
            }
            dismiss()
        }
        // Only skip mode shows a close button, which dismisses without skip(); report() still runs
        // through the dismiss listener.
        when(from){
            "report"->{binding.faceDetectReportClose.visibility=View.GONE}
            "skip"->{
                binding.faceDetectReportClose.visibility=View.VISIBLE
                binding.faceDetectReportBtn.text=Global.getString(R.string.btn_skip)
                binding.faceDetectReportClose.setOnClickListener {
                    dismiss()
                }
            }
        }
        // Options 2 to 5 below repeat this toggle with their own number, so tapping an option
        // twice returns it to unticked.
        binding.faceDetectReport1.setOnClickListener {
            1.let {
                if(selectedItems.contains(it)) {
                    selectedItems.remove(it)
                }else{
                    selectedItems.add(it)
                }
            }
            refreshState()
        }
        binding.faceDetectReport2.setOnClickListener {
            2.let {
                if(selectedItems.contains(it)) {
                    selectedItems.remove(it)
                }else{
                    selectedItems.add(it)
                }
            }
            refreshState()
        }
        binding.faceDetectReport3.setOnClickListener {
            3.let {
                if(selectedItems.contains(it)) {
                    selectedItems.remove(it)
                }else{
                    selectedItems.add(it)
                }
            }
            refreshState()
        }
        binding.faceDetectReport4.setOnClickListener {
            4.let {
                if(selectedItems.contains(it)) {
                    selectedItems.remove(it)
                }else{
                    selectedItems.add(it)
                }
            }
            refreshState()
        }
        binding.faceDetectReport5.setOnClickListener {
            5.let {
                if(selectedItems.contains(it)) {
                    selectedItems.remove(it)
                }else{
                    selectedItems.add(it)
                }
            }
            refreshState()
        }
    }
    /**
     * Redraws all five boxes from selectedItems rather than only the tapped one, keeping the
     * images in step with the list.
     */
    private fun refreshState() {
        binding.faceDetectReportCb1.setImageResource(
            if (selectedItems.contains(1))
                R.drawable.check_box_square_c
            else R.drawable.check_box_square_u
        )
        binding.faceDetectReportCb2.setImageResource(
            if (selectedItems.contains(2))
                R.drawable.check_box_square_c
            else R.drawable.check_box_square_u
        )
        binding.faceDetectReportCb3.setImageResource(
            if (selectedItems.contains(3))
                R.drawable.check_box_square_c
            else R.drawable.check_box_square_u
        )
        binding.faceDetectReportCb4.setImageResource(
            if (selectedItems.contains(4))
                R.drawable.check_box_square_c
            else R.drawable.check_box_square_u
        )
        binding.faceDetectReportCb5.setImageResource(
            if (selectedItems.contains(5))
                R.drawable.check_box_square_c
            else R.drawable.check_box_square_u
        )
    }
    private fun report() {
        if(reportFlag)return
        reportFlag = true
        Global.reportImage(view,"ai_report_img",getReasons())
    }

    private fun skip() {
        callback?.onFaceDetectReportSkip()
    }
    /**
     * Sorts selectedItems in place, then strips the list brackets; for example [3, 1] becomes "1,
     * 3", and an empty selection gives an empty string.
     */
    private fun getReasons(): String {
        selectedItems.sort()
        return selectedItems.toString().replace("[","").replace("]","")
    }
    /**
     * Forces the sheet fully open when shown, so all five options are visible without dragging; if
     * no design_bottom_sheet view is found, the default state is left unchanged.
     */
    override fun onStart() {
        super.onStart()
        val bottomSheet: FrameLayout? = findViewById(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val bottomSheetBehavior = BottomSheetBehavior.from(it)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
