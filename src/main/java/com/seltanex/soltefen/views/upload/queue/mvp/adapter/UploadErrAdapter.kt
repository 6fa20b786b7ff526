/*
 * Adapter for upload tasks that failed, where each cell offers retry and delete. Cell clicks come
 * back through UploadErrorQueueImageView into UploadErrVH. UploadErrVH then calls
 * THUploadTaskManager and asks its adapter to drop the row through removeTask. When the last row
 * would go, removeTask finishes the Activity instead of emptying the list.
 */
package com.seltanex.soltefen.views.upload.queue.mvp.adapter

import android.app.Activity
import android.view.View
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.GlobalData
import com.seltanex.soltefen.base.BaseRecycleViewAdapter
import com.seltanex.soltefen.base.BaseViewHolder
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ViewHelper
import com.seltanex.soltefen.uploader.beans.THImageUploadTask
import com.seltanex.soltefen.uploader.beans.THUploadTask
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager
import com.seltanex.soltefen.views.upload.queue.mvp.UploadErrorQueueImageView
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn

class UploadErrAdapter : BaseRecycleViewAdapter<THUploadTask, UploadErrAdapter.UploadErrVH>() {

    override fun setData(data: List<THUploadTask>) {
        super.setData(data)
        notifyDataSetChanged()
    }

    /**
     * Cell height is a third of the screen width after 4dp is taken off. On a 1080-pixel screen
     * where 4dp is 12 pixels, that gives (1080 - 12) / 3 = 356.
     */
    private val itemHeight = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(4.0)) / 3

    override fun createNewViewHolder(rootView: View): UploadErrVH {
        // The height is set once, when a holder is created, so recycled holders keep it.
        ViewHelper.resetLayoutParams(rootView).setHeight(itemHeight.toInt()).requestLayout()
        return UploadErrVH(rootView, this)
    }

    override fun onBaseBindViewHolder(holder: UploadErrVH, position: Int) {
        holder.bindData(getDataWithPosition(position))
    }

    fun removeTask(activity: Activity, task: THUploadTask) {
        // With fewer than two rows this task is the last one, so the screen closes and mData is
        // left unchanged.
        if(itemCount < 2){
            activity.finish()
        }else {
            mData.remove(task)
            notifyDataSetChanged()
        }
    }

    class UploadErrVH(itemView: View, val adapter: UploadErrAdapter) : BaseViewHolder<THUploadTask>(itemView) {
        override fun bindData(data: THUploadTask) {
            super.bindData(data)

            itemView.findViewById<UploadErrorQueueImageView>(R.id.iv_view)!!
                .setData(
                    { view ->
                        when (view.id) {
                            // On retry, state 603 also adds the id to forceRepeatMomentClientIds.
                            // State 500 restarts the task, any other state resets it, and the row
                            // is then dropped.
                            R.id.imgFailed -> {
                                if (data.state == 603) {
                                    GlobalData.forceRepeatMomentClientIds.add(data.id)
                                }
                                if (data.state == 500) {
                                    THUploadTaskManager.getInstance().startTask(data.id)
                                } else {
                                    THUploadTaskManager.getInstance().resetTask(data.id)
                                }
                                // This cast needs the view's context to be an Activity.
                                adapter.removeTask(view.context as Activity,data)

                            }

                            // The task is deleted only when the dialog is confirmed. The message
                            // text depends on whether the task is a video, an image or anything
                            // else.
                            R.id.imgDelete -> {
                                val btn =
                                    SimpleDialogTwoBtn(view.context) { _ ->
                                        THUploadTaskManager.getInstance().deleteTask(data.id)
                                        adapter.removeTask(view.context as Activity,data)
                                    }
                                btn.setCancelContent(Global.getString(R.string.btn_cancel))
                                btn.setConfirmContent(Global.getString(R.string.btn_confirm))
                                if (data is THVideoUploadTask) {
                                    btn.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video))
                                } else if (data is THImageUploadTask) {
                                    btn.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo))
                                } else {
                                    btn.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_diary))
                                }
                                btn.setTitle(Global.getString(R.string.dlg_note_title))
                                btn.show()
                            }
                        }
                    },data)
        }
    }

    override fun setLayoutContent(): Int {
        return R.layout.item_upload_error
    }

}
