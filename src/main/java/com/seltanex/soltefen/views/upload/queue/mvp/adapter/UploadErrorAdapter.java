/*
 * Shows failed upload tasks in a RecyclerView and lets the user retry, delete or dismiss each one.
 * Each row's UploadErrorQueueImageView gets its task and a click listener, and the listener reads
 * the task back from the clicked view's tag. It then calls THUploadTaskManager or the task itself,
 * and drops the row with removeTask. The adapter edits the list it was given, and once that list
 * is empty it finishes the hosting activity.
 */
package com.seltanex.soltefen.views.upload.queue.mvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadErrorQueueImageView;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;

import java.util.ArrayList;
import java.util.List;

public class UploadErrorAdapter extends RecyclerView.Adapter<UploadErrorAdapter.ItemHolder> {

    /**
     * Keeps the row's UploadErrorQueueImageView, found once by R.id.iv_view, so binding does not
     * search the view tree again.
     */
    public static class ItemHolder  extends RecyclerView.ViewHolder{
        private UploadErrorQueueImageView imageView;
        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_view);
        }
    }

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so removals made by removeTask also show up in
     * the caller's list.
     */
    private final List<THUploadTask> mData;

    public UploadErrorAdapter(Context context, List<THUploadTask> datas){
        mContext=context;
        mData = datas;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upload_error, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        THUploadTask uploadTask=mData.get(position);
        // A new listener is made on every bind. It does not use uploadTask directly but reads the
        // task from the clicked view's listview_tag1 tag, and it does nothing if that tag is
        // missing.
        holder.imageView.setData(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                THUploadTask task = (THUploadTask)v.getTag(R.id.listview_tag1);
                if(task == null)
                {
                    return;
                }
                switch (v.getId()) {
                    // On retry, a task with state 603 is added to forceRepeatMomentClientIds
                    // before the manager call. The manager restarts a paused task and resets a
                    // task in any other state.
                    case R.id.imgFailed:
                        // 603: repeated upload error
                        if(task.getState() == 603)
                        {
                            GlobalData.forceRepeatMomentClientIds.add(task.id);
                        }
                        // 500: paused by user
                        if(task.getState() == 500) {
                            THUploadTaskManager.getInstance().startTask(task.id);
                        }
                        else {
                            THUploadTaskManager.getInstance().resetTask(task.id);
                        }
                        // The row leaves this list right after the manager call, whatever the
                        // task's new state is.
                        removeTask(task.id);
                        break;
                    case R.id.imgDelete:
                        // The task is deleted and its row removed only when the user confirms.
                        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both the manager deletion and the row removal happen only inside
                                // the confirm callback, so cancelling the dialog leaves the task
                                // and its row as they were.
                                THUploadTaskManager.getInstance().deleteTask(task.id);
                                removeTask(task.id);
                            }
                        });
                        dialog.setCancelContent(Global.getString(R.string.btn_cancel));
                        dialog.setConfirmContent(Global.getString(R.string.btn_confirm));
                        // Video and image tasks get their own message. Any other kind of task
                        // falls through to the diary wording.
                        if(task instanceof THVideoUploadTask)
                            dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
                        else if(task instanceof THImageUploadTask)
                            dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
                        else
                            dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_diary));
                        dialog.setTitle(Global.getString(R.string.dlg_note_title));
                        dialog.show();
                        break;
                    // Runs for any clicked id other than the retry and delete buttons.
                    default:
                        // pause tasks that are still active before dropping them from the list
                        if(task.getState() == 0 ||
                                task.getState() == 100 ||
                                task.getState() == 300) {
                            task.pauseTask();
                        }
                        removeTask(task.id);
                        break;
                }
            }
        },uploadTask);
    }

    /**
     * Matches are collected first and removed afterwards, because removing inside the for-each
     * loop would throw ConcurrentModificationException. TextUtils.equals treats two null ids as
     * equal. For example, [a, b, a] with id a becomes [b].
     */
    public void removeTask(String id){
        List<THUploadTask> removeData=new ArrayList<>();
        for(THUploadTask uploadTask:mData){
            if(TextUtils.equals(id,uploadTask.id)){
                removeData.add(uploadTask);
            }
        }
        mData.removeAll(removeData);
        // With no rows left the activity is finished instead of showing an empty list. Otherwise
        // the whole list is redrawn, since the positions of the removed items are not tracked.
        if(mData.size() ==0){
            if(mContext instanceof AppCompatActivity){
                ((AppCompatActivity)mContext).finish();
            }else if(mContext instanceof Activity) {
                ((Activity)mContext).finish();
            }
        }else{
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
