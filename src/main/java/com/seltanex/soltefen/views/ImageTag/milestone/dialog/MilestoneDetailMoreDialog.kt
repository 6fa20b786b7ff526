/*
 * Offers delete, download and close actions for one media item in a bottom sheet inherited from
 * BaseDialogFragment. newInstance places the item, its index and a delete listener straight into
 * fields. onCreateView then inflates the layout and wires the buttons. The button labels say video
 * when the item has a non-empty video path and photo otherwise. Download wraps the item in a
 * one-element list and starts the download screen, delete hands the item to the listener, and
 * every action closes the sheet.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.databinding.EditMilestoneDetailMoreDialogBinding
import com.seltanex.soltefen.moment.NMomentDownloadActivity
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower

class MilestoneDetailMoreDialog: BaseDialogFragment() {

    /**
     * Assigned in onCreateView before init reads it, so init must not run earlier.
     */
    private lateinit var  binding: EditMilestoneDetailMoreDialogBinding

    var moment: IBigPhotoShower?= null
    var index = 0
    var listener: OnDeleteListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EditMilestoneDetailMoreDialogBinding.inflate(layoutInflater, container, false)
        init()
        return binding.root
    }

    private fun init() {
        // A null moment makes the safe call yield null, which isNullOrEmpty treats as empty, so
        // the photo labels are used.
        if(!moment?.getVideoPath().isNullOrEmpty()) {
            binding.btnDelete.text = Global.getString(R.string.label_milestone_detail_more_delete, Global.getString(R.string.video))
            binding.btnDownload.text = Global.getString(R.string.label_milestone_detail_more_download, Global.getString(R.string.video))
        } else {
            binding.btnDelete.text = Global.getString(R.string.label_milestone_detail_more_delete, Global.getString(R.string.photo))
            binding.btnDownload.text = Global.getString(R.string.label_milestone_detail_more_download, Global.getString(R.string.photo))
        }
        binding.btnDismiss.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnDownload.setOnClickListener {
            // The item is added to a MediaItem2 list, so IBigPhotoShower must be a MediaItem2
            // subtype; with a null moment the download screen is still started, with an empty
            // list.
            val list = ArrayList<app.media5.MediaItem2>()
            if (moment != null) {
                list.add(moment!!)
            }
            NMomentDownloadActivity.startWithMediaItems(
                it.context,
                list,
                false,
                2
            )
            dismissAllowingStateLoss()
        }
        binding.btnDelete.setOnClickListener {
            // The item, possibly null, goes to the listener if one is set; the sheet closes either
            // way.
            listener?.delete(moment)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * The values are kept only in fields rather than in the fragment's arguments bundle.
         */
        fun newInstance(data: IBigPhotoShower?, index: Int, listener: OnDeleteListener): MilestoneDetailMoreDialog {
            val dialog = MilestoneDetailMoreDialog()
            dialog.moment = data
            dialog.index = index
            dialog.listener = listener

            return dialog
        }
    }

    interface OnDeleteListener {
        fun delete(data: IBigPhotoShower?)
        fun changePrivacy(index: Int)
    }
}
