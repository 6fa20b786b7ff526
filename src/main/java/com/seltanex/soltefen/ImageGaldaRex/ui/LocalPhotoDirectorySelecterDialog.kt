/*
 * Shows media folders in a list dialog and reports the chosen folder to a listener. Callers call
 * setData first, which stores the listener and fills the adapter. initView reads the adapter's
 * item count, so data set after the view is built will not cap the list height. Tapping a row
 * sends the folder's name and path to onClick and then dismisses, while tapping the background
 * only dismisses. Every dismissal ends in the listener's onDismiss, so after a row tap onClick
 * always comes first.
 */
package com.seltanex.soltefen.ImageGaldaRex.ui

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import butterknife.ButterKnife

import com.seltanex.soltefen.ImageGaldaRex.Model.MediaFolder
import com.seltanex.soltefen.R
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter
import com.seltanex.soltefen.base.BaseDialog
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper
import com.seltanex.soltefen.views.MiddleEllipsisTextView

import kotterknife.bindView

class LocalPhotoDirectorySelecterDialog : BaseDialog()
{
    val mAdapter = LocalPhotoDirectorySelecterAdapter()
    var mListener: OnFolderClickListener?=null
    override fun getLayoutInflate(): Int {
        return R.layout.local_photo_directory_selecter_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black)
    }

    override fun initView(view: View)
    {
        super.initView(view)

        val mRV: RecyclerView = view.findViewById<RecyclerView>(R.id.local_photo_directory_selecter_rv)!!
        val mRoot: View = view.findViewById<View>(R.id.local_photo_directory_selecter_root)!!
        // A tap on the root outside the list closes the dialog without calling onClick.
        mRoot.setOnClickListener { dismiss()}
        mRV.layoutManager = LinearLayoutManager(context)
        // Limit the list height to six rows
        if(mAdapter.itemCount > 6)
        {
            // The cast requires the RecyclerView's parent in the layout to be a RelativeLayout; 48
            // dp per row times six caps the list at 288 dp.
            val layoutParams = mRV.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = DeviceUtils.dpToPx(48.0) * 6
            mRV.layoutParams = layoutParams
        }
        mRV.adapter = mAdapter
    }

    fun setData(data: List<MediaFolder>?, listener: OnFolderClickListener)
    {
        mListener = listener
        mAdapter.setData(data)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onDismiss()
    }

    inner class LocalPhotoDirectorySelecterVH(itemView: View): RecyclerView.ViewHolder(itemView)
    {
        val mRoot: LinearLayout by bindView(R.id.iv_filter_root)
        val mIV: ImageView by bindView(R.id.iv_filter_icon)
        private val mTV: MiddleEllipsisTextView by bindView(R.id.tv_filter_text)

        init {
            ButterKnife.bind(this, itemView)
        }

        fun setData(data: MediaFolder)
        {
            // The count shown is images.size, not imageNumber.
            mTV.setText(data.name, "(${data.images.size})", 115)
            ImageLoaderHelper.getInstance().show(data.firstImagePath, mIV)
            // The click listener is replaced on every bind, so a recycled row reports the folder
            // it now shows; dismiss runs after onClick so the caller gets the pick before
            // onDismiss.
            mRoot.setOnClickListener {
                mListener?.onClick(data.name, data.path)
                dismiss()
            }
        }
    }

    inner class LocalPhotoDirectorySelecterAdapter: BaseRecycleViewAdapter<MediaFolder, LocalPhotoDirectorySelecterVH>()
    {
        override fun createNewViewHolder(rootView: View): LocalPhotoDirectorySelecterVH {
            return LocalPhotoDirectorySelecterVH(rootView)
        }
        override fun onBaseBindViewHolder(holder: LocalPhotoDirectorySelecterVH, position: Int) {
            // Takes the folder at this position from the data the base adapter received through
            // setData.
            val data = getDataWithPosition(position)
            holder.setData(data)
        }
        override fun setLayoutContent(): Int {
            return R.layout.photo_local_grid_filter_item
        }
    }

    interface OnFolderClickListener
    {
        fun onClick(folder: String, path: String)
        fun onDismiss()
    }
}
