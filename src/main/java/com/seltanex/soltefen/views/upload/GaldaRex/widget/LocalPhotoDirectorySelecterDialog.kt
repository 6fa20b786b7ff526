/*
 * Shows a full-screen dialog that lists media folders and reports the one the user picks. Each row
 * shows the folder name, its image count and a thumbnail of its first image. Callers pass the
 * folders and a listener through setData before the view is built, because initView reads the
 * adapter's item count to cap the list height. Tapping a row sends the folder's name and path to
 * the listener's onClick, then dismisses the dialog. Tapping the backdrop only dismisses it, and
 * onDismiss passes every dismissal on to the listener.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.BaseDialog
import com.seltanex.soltefen.base.BaseRecycleViewAdapter
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaFolder
import com.seltanex.soltefen.widgets.MiddleEllipsisTextView

import kotterknife.bindView

class LocalPhotoDirectorySelecterDialog : BaseDialog() {
    /**
     * Created together with the dialog, so setData can fill it before any view exists.
     */
    val mAdapter: LocalPhotoDirectorySelecterAdapter = LocalPhotoDirectorySelecterAdapter()
    var mListener: OnFolderClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black)
    }

    override fun initView(view: View) {
        super.initView(view)

        val rv = view.findViewById<RecyclerView>(R.id.local_photo_directory_selecter_rv)!!
        val root = view.findViewById<View>(R.id.local_photo_directory_selecter_root)!!
        // The root view fills the dialog, so a tap outside the rows closes it without choosing a
        // folder.
        root.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
            }
        })

        val layoutManager = LinearLayoutManager(context)
        rv.layoutManager = layoutManager
        // Limit the visible list to six rows
        if(mAdapter.itemCount > 6) {
            // Each row is taken as 48dp. With seven or more folders the list is fixed at six rows'
            // height and the rest scroll; with six or fewer the layout's own height stays. The
            // cast needs the list's parent to be a RelativeLayout.
            val lp = rv.layoutParams as RelativeLayout.LayoutParams
            lp.height = DeviceUtils.dpToPx(48.0) * 6
            rv.layoutParams = lp
        }
        rv.adapter = mAdapter
    }

    override fun getLayoutInflate(): Int {
        return R.layout.local_photo_directory_selecter_dialog
    }

    /**
     * Call this before the view is created so the height cap sees the real count. A null list goes
     * to the adapter unchanged.
     */
    fun setData(folders: MutableList<MediaFolder>?, listener: OnFolderClickListener) {
        mListener = listener
        mAdapter.setData(folders)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onDismiss()
    }

    inner class LocalPhotoDirectorySelecterAdapter : BaseRecycleViewAdapter<MediaFolder, LocalPhotoDirectorySelecterVH>() {

        override fun createNewViewHolder(rootView: View): LocalPhotoDirectorySelecterVH {
            return LocalPhotoDirectorySelecterVH(rootView)
        }

        override fun onBaseBindViewHolder(holder: LocalPhotoDirectorySelecterVH, position: Int) {
            holder.setData(getDataWithPosition(position))
        }

        override fun setLayoutContent(): Int {
            return R.layout.photo_local_grid_filter_item
        }

    }

    inner class LocalPhotoDirectorySelecterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIV: ImageView by bindView(R.id.iv_filter_icon)
        private val mTV: MiddleEllipsisTextView by bindView(R.id.tv_filter_text)
        val mRoot: LinearLayout by bindView(R.id.iv_filter_root)

        init {
            ButterKnife.bind(this, itemView)
        }

        fun setData(data: MediaFolder) {
            // The image count goes in brackets after the name, so a folder "Camera" with 12 images
            // shows "Camera" and "(12)".
            mTV.setText(data.name, "(${data.images.size})", 115)
            ImageLoaderHelper.getInstance().show(data.firstImagePath, mIV)
            // The listener gets onClick before dismiss runs, so it sees onClick first and
            // onDismiss after it.
            mRoot.setOnClickListener {
                mListener?.onClick(data.name, data.path)
                dismiss()
            }
        }
    }

    interface OnFolderClickListener {
        fun onClick(folder: String, path: String)
        fun onDismiss()
    }
}
