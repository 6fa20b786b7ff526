/*
 * Turns a list of upload tasks into rows for the upload queue and binds them to views. setData
 * sorts the tasks in place, then groups them per baby into rows of at most four, where only the
 * first row of each baby shows the header. The grouping runs on the computation scheduler and the
 * rows are applied on the main thread. A version counter drops results from any call that a later
 * call has overtaken. The view holder draws a row and handles clicks by reading the task from the
 * clicked view's tag, acting on it through THUploadTaskManager, then redrawing the same row.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewUploadingMomentsAdapter extends BaseRecycleViewAdapter<THUploadTask, NewUploadingMomentsAdapter.NewUploadingMomentsVH> {
    /**
     * Rows actually shown; getItemCount counts these, not the raw task list, so the previous rows
     * stay until a new grouping arrives.
     */
    private List<NewUploadingAdapterItemBean> mAdapterData = new ArrayList<>();
    /**
     * Bumped on each setData call; a grouping result is applied only if this value has not changed
     * since that call.
     */
    private int mDataVersion;
    private NewUploadingMomentsFragment mFragment;

    public NewUploadingMomentsAdapter(NewUploadingMomentsFragment mFragment) {
        this.mFragment = mFragment;
    }

    /**
     * Releasing the fragment stops later grouping results from calling refreshData.
     */
    public void recycle() {
        mFragment = null;
    }

    @Override
    public NewUploadingMomentsVH createNewViewHolder(View itemView) {
        return new NewUploadingMomentsVH(itemView);
    }

    @Override
    public void onBaseBindViewHolder(NewUploadingMomentsVH holder, int position) {
        holder.setData(mAdapterData.get(position));
        // Runs after setData because showDivider reads the row just bound; row 0 never shows the
        // divider.
        holder.showDivider(position != 0);
    }

    @Override
    public void setData(List<THUploadTask> data) {
        super.setData(data);
        // Captured for the subscriber: with two quick calls the first result carries 1 while the
        // field is already 2, so it is dropped.
        final int version = ++mDataVersion;

        Single.just(data)
                .map(new Func1<List<THUploadTask>, List<NewUploadingAdapterItemBean>>() {
                    @Override
                    public List<NewUploadingAdapterItemBean> call(List<THUploadTask> tasks) {
                        List<NewUploadingAdapterItemBean> result = new ArrayList<>();
                        // Sorts the caller's list itself using THUploadTask's natural ordering, so
                        // rows follow that order.
                        Collections.sort(tasks);

                        // group tasks by baby, at most 4 tasks per item
                        HashMap<String, List<NewUploadingAdapterItemBean>> cache = new HashMap<>();
                        for (THUploadTask task : tasks) {
                            String key = task.babyId + "";

                            // Example: tasks a1 to a5 for one baby and b1 for another give rows
                            // [a1 a2 a3 a4] with a header, [a5] without one, and [b1] with a
                            // header.
                            if (cache.containsKey(key)) {
                                List<NewUploadingAdapterItemBean> beans = cache.get(key);
                                // Only the baby's newest row can take more tasks; once it holds
                                // four, a new row without a header is started.
                                if(beans.get(beans.size()-1).tasks.size() < 4){
                                    beans.get(beans.size()-1).tasks.add(task);
                                }else{
                                    createItemInsertToCache(key, task.taken_at_gmt, false, task, cache);
                                }
                            } else {
                                createItemInsertToCache(key, task.taken_at_gmt, true, task, cache);
                            }
                        }

                        // Rows of one baby stay together in creation order, but the order between
                        // babies follows the HashMap's iteration rather than the sorted task
                        // order.
                        flushInCache(result, cache);

                        return result;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NewUploadingMomentsAdapter.NewUploadingAdapterItemBean>>() {
                    @Override
                    public void onNext(List<NewUploadingAdapterItemBean> bean) {
                        // Result of an earlier setData that a newer call has replaced.
                        if (version != mDataVersion)
                            return;
                        setAdapterData(bean);

                        if(mFragment != null)
                            mFragment.refreshData();
                    }
                });
    }

    /**
     * Appends a new one-task row to the key's list, creating the list on first use; takenAt comes
     * from that row's first task.
     */
    private NewUploadingAdapterItemBean createItemInsertToCache(String key, long takenAt, boolean header, THUploadTask task, HashMap<String, List<NewUploadingAdapterItemBean>> cache){
        NewUploadingAdapterItemBean bean = new NewUploadingAdapterItemBean();
        bean.takenAt = takenAt;
        bean.showHeader = header;
        bean.tasks.add(task);

        if(cache.containsKey(key))
            cache.get(key).add(bean);
        else {
            List<NewUploadingAdapterItemBean> beans = new ArrayList<>();
            beans.add(bean);
            cache.put(key, beans);
        }
        return bean;
    }

    private void flushInCache(List<NewUploadingAdapterItemBean> result, HashMap<String, List<NewUploadingAdapterItemBean>> cache){
        if(result == null || cache == null)
            return;

        for(List<NewUploadingAdapterItemBean> item : cache.values()){
            result.addAll(item);
        }
        // Emptied once its rows have been copied into result.
        cache.clear();
    }

    private void setAdapterData(List<NewUploadingAdapterItemBean> data) {
        mAdapterData = data;
        notifyDataSetChanged();
    }

    public List<NewUploadingAdapterItemBean> getAdapterData() {
        return mAdapterData;
    }

    @Override
    public int getItemCount() {
        return mAdapterData.size();
    }

    /**
     * One row: up to four tasks of a single baby, with the baby and date looked up lazily from the
     * first task.
     */
    static class NewUploadingAdapterItemBean {
        public long takenAt;
        public boolean showHeader = false;
        public List<THUploadTask> tasks = new ArrayList<>();

        private Baby mBaby;
        private Date mDate;

        public Baby getBaby() {
            // A failed lookup leaves mBaby null, so the next call tries again; a row with no tasks
            // returns null.
            if (mBaby == null && tasks.size() > 0) {
                long babyId = tasks.get(0).babyId;
                mBaby = BabyProvider.getInstance().getBabyById(babyId);
            }
            return mBaby;
        }

        public Date getTaskDate() {
            if (mDate == null && tasks.size() > 0) {
                // taken_at_gmt is passed to Date as milliseconds since the epoch.
                mDate = new Date(tasks.get(0).taken_at_gmt);
            }
            return mDate;
        }
    }

    @Override
    public int setLayoutContent() {
        return R.layout.new_uploading_adapter_item;
    }

    static class NewUploadingMomentsVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.new_uploading_item_header)
        RelativeLayout header;
        @BindView(R.id.photo_upload_queue_gridTopLine)
        View topDivider;
        @BindView(R.id.upload_queue_item_avatarIV)
        ImageView avatarIV;
        @BindView(R.id.tvName)
        TextView nameTV;
        @BindView(R.id.tvDate)
        TextView dateTV;
        @BindView(R.id.simpleQueueImage1)
        NewUploadingImageView iv1;
        @BindView(R.id.simpleQueueImage2)
        NewUploadingImageView iv2;
        @BindView(R.id.simpleQueueImage3)
        NewUploadingImageView iv3;
        @BindView(R.id.simpleQueueImage4)
        NewUploadingImageView iv4;

        NewUploadingImageView[] ivs;
        private NewUploadingAdapterItemBean mData;
        private Context mContext;

        public NewUploadingMomentsVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Built after ButterKnife.bind so the array holds the bound views rather than nulls;
            // slot i shows task i of the row.
            ivs = new NewUploadingImageView[]{iv1, iv2, iv3, iv4};
            mContext = itemView.getContext();
        }

        public void setData(NewUploadingAdapterItemBean data){
            mData = data;

            if(mData.showHeader){
                Baby baby = data.getBaby();
                // If the baby is not found, the avatar and name are cleared.
                if(baby != null) {
                    ViewHelper.showBabyCircleAvatar(baby, avatarIV);
                    nameTV.setText(baby.getDisplayName());
                } else {
                    avatarIV.setImageDrawable(null);
                    nameTV.setText("");
                }

                header.setVisibility(View.VISIBLE);
            }else {
                header.setVisibility(View.GONE);
            }

            // Slots beyond the row's task count become INVISIBLE, which keeps their space so the
            // filled slots keep their positions.
            for (int i = 0; i < ivs.length; i++) {
                if (i < data.tasks.size()) {
                    ivs[i].setData(this, data.tasks.get(i));
                    // The tag lets onClick find the task of whichever slot was clicked.
                    ivs[i].setTag(R.id.listview_tag1, data.tasks.get(i));
                    ivs[i].setVisibility(View.VISIBLE);
                } else {
                    ivs[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        public void showDivider(boolean show){
            topDivider.setVisibility(mData != null && mData.showHeader && show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(final View v) {
            final THUploadTask task = (THUploadTask) v.getTag(R.id.listview_tag1);
            // Views without a task tag are ignored.
            if (task == null)
                return;

            switch (v.getId()) {
                case R.id.imgDelete:
                    SimpleDialogTwoBtn d = new SimpleDialogTwoBtn(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View vv) {
                            // Called through the listener passed to the dialog; deletes the task
                            // by id, then redraws this row.
                            THUploadTaskManager.getInstance().deleteTask(task.id);
                            setData(mData);
                        }
                    });
                    d.setCancelContent(Global.getString(R.string.btn_cancel));
                    d.setConfirmContent(Global.getString(R.string.btn_confirm));

                    // The message follows the task class: video, image, or the diary text for any
                    // other type.
                    if(task instanceof THVideoUploadTask)
                        d.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
                    else if(task instanceof THImageUploadTask)
                        d.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
                    else
                        d.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_diary));

                    d.setTitle(Global.getString(R.string.dlg_note_title));
                    d.show();
                    break;
                case R.id.imgFailed:
                    // For state 603 the task id is also added to
                    // GlobalData.forceRepeatMomentClientIds before the retry below.
                    if (task.getState() == 603) {
                        GlobalData.forceRepeatMomentClientIds.add(task.id);
                    }
                    // State 500 restarts the task; any other state resets it.
                    if (task.getState() == 500)
                        THUploadTaskManager.getInstance().startTask(task.id);
                    else
                        THUploadTaskManager.getInstance().resetTask(task.id);
                    setData(mData);
                    break;
                default:
                    // Pauses only in states 0, 100 and 300; the row is redrawn in every case.
                    if (task.getState() == 0 || task.getState() == 100 || task.getState() == 300)
                        task.pauseTask();
                    setData(mData);
                    break;
            }
        }
    }
}
