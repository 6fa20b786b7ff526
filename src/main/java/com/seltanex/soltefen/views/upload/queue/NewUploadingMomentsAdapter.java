/*
 * Feeds a RecyclerView of pending uploads. setData hands the tasks to the base adapter, then sorts
 * and groups them into rows on a computation thread and, back on the main thread, swaps in the new
 * row list and asks the fragment to refresh. Each row bean holds up to four tasks of one baby and
 * lazily looks up that baby or member for the header. The view holder draws a row and routes
 * clicks on its image slots to THUploadTaskManager or the task itself, then redraws the same row
 * from its bean.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Deprecated
public class NewUploadingMomentsAdapter extends BaseRecycleViewAdapter<THUploadTask, NewUploadingMomentsAdapter.NewUploadingMomentsVH> {

    /**
     * Rows shown by this adapter, not the raw tasks; it is replaced whole when a grouping
     * finishes, so item count and binding lag behind setData until then.
     */
    private List<NewUploadingAdapterItemBean> mAdapterData = new ArrayList<>();
    private NewUploadingMomentsFragment mFragment;
    /**
     * Bumped on each setData; each async result carries the value it started with. For example,
     * two quick calls take versions 1 and 2, and if the first result lands after the second call,
     * 1 != 2 and it is dropped.
     */
    private int mDataVersion;

    public NewUploadingMomentsAdapter(NewUploadingMomentsFragment fragment) {
        mFragment = fragment;
    }

    /**
     * After this, finished groupings still update the rows but no longer call refreshData, since
     * onNext checks the fragment for null.
     */
    public void recycle(){
        mFragment = null;
    }

    @Override
    public NewUploadingMomentsVH createNewViewHolder(View view) {
        return new NewUploadingMomentsVH(view);
    }

    @Override
    public void onBaseBindViewHolder(NewUploadingMomentsVH holder, int position) {
        holder.setData(mAdapterData.get(position));
        // Must follow setData, because showDivider reads the bean that setData just stored.
        holder.showDivider(position != 0);
    }


    @Override
    public void setData(List<THUploadTask> list) {
        super.setData(list);
        final int version = ++mDataVersion;
        // Group the tasks per baby into rows of at most four; only a baby's first row shows the header
        Single<List<NewUploadingAdapterItemBean>> listObservable = Single.just(list)
                .map(new Func1<List<THUploadTask>, List<NewUploadingAdapterItemBean>>() {
                    @Override
                    public List<NewUploadingAdapterItemBean> call(List<THUploadTask> list) {
                        List<NewUploadingAdapterItemBean> adapterList = new ArrayList<>();
                        // Sorts the given list in place by THUploadTask's natural order, so tasks
                        // within each baby's rows keep that order.
                        Collections.sort(list);
                        HashMap<String, List<NewUploadingAdapterItemBean>> cacheMap = new HashMap<>();
                        for(THUploadTask task : list){
                            String key = ""+task.babyId;
                            if(cacheMap.containsKey(key)){
                                List<NewUploadingAdapterItemBean> taskList = cacheMap.get(key);
                                // A baby's newest row takes tasks until it holds four. With six
                                // tasks for one baby, the first row gets four and a header, and
                                // the fifth task opens a second row without one.
                                if(taskList.get(taskList.size()-1).tasks.size()<4){
                                    taskList.get(taskList.size()-1).tasks.add(task);
                                }else {
                                    // The new row's takenAt comes from the task that opens it.
                                    createItemInsertToCache(key, task.taken_at_gmt, false, task, cacheMap);
                                }
                            }else{
                                createItemInsertToCache(key, task.taken_at_gmt, true, task, cacheMap);
                            }
                        }
                        // Rows are appended baby by baby in HashMap iteration order, so the sort
                        // only orders tasks inside each baby's group.
                        flushInCache(adapterList, cacheMap);
                        return adapterList;
                    }
                });
        // Grouping runs off the main thread; notifyDataSetChanged and the fragment callback run on
        // the main thread.
        listObservable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NewUploadingAdapterItemBean>>(){
                    @Override
                    public void onNext(List<NewUploadingAdapterItemBean> tasks) {
                        if(version != mDataVersion){
                            return;
                        }
                        setAdapterData(tasks);
                        if(mFragment != null){
                            mFragment.refreshData();
                        }
                    }
                });

    }

    /**
     * Appends a one-task row to the baby's row list, creating that list on first use; the key is
     * the baby id as text.
     */
    private NewUploadingAdapterItemBean createItemInsertToCache(String babyId, long taken_at_gmt, boolean showHeader, THUploadTask task, HashMap<String, List<NewUploadingAdapterItemBean>> map){
        NewUploadingAdapterItemBean itemBean = new NewUploadingAdapterItemBean();
        itemBean.takenAt = taken_at_gmt;
        itemBean.showHeader = showHeader;
        itemBean.tasks.add(task);

        if(map.containsKey(babyId)) {
            List<NewUploadingAdapterItemBean> taskList = map.get(babyId);
            taskList.add(itemBean);
        }else {
            List<NewUploadingAdapterItemBean> taskList = new ArrayList<>();
            taskList.add(itemBean);
            map.put(babyId, taskList);
        }
        return itemBean;
    }

    /**
     * Moves every cached row into the output list, then empties the map; a null list or map leaves
     * both untouched.
     */
    private void flushInCache(List<NewUploadingAdapterItemBean> list, HashMap<String, List<NewUploadingAdapterItemBean>> map){
        if(list == null || map == null){
            return;
        }
        Collection<List<NewUploadingAdapterItemBean>> values = map.values();
        for(List<NewUploadingAdapterItemBean> valueList : values){
            list.addAll(valueList);
        }
        map.clear();
    }

    private void setAdapterData(List<NewUploadingAdapterItemBean> list){
        mAdapterData = list;
        // A full refresh, as the old and new row lists are not compared.
        notifyDataSetChanged();
    }

    /**
     * Returns the live row list, not a copy, so callers see the next replacement only by calling
     * again.
     */
    public List<NewUploadingAdapterItemBean> getAdapterData(){
        return mAdapterData;
    }


    @Override
    public int getItemCount() {
        return mAdapterData.size();
    }

    @Override
    public int setLayoutContent() {
        return R.layout.new_uploading_adapter_item;
    }



    /***************************** VH ****************************/
    static class NewUploadingMomentsVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.photo_upload_queue_gridTopLine) View topDivider;
        @BindView(R.id.new_uploading_item_header) RelativeLayout header;
        @BindView(R.id.upload_queue_item_avatarIV) ImageView avatarIV;
        @BindView(R.id.upload_queueTxtStage) TextView nameTV;
        @BindView(R.id.tvDate) TextView dateTV;
        @BindView(R.id.simpleQueueImage1) NewUploadingImageView iv1;
        @BindView(R.id.simpleQueueImage2) NewUploadingImageView iv2;
        @BindView(R.id.simpleQueueImage3) NewUploadingImageView iv3;
        @BindView(R.id.simpleQueueImage4) NewUploadingImageView iv4;
        /**
         * Slot order matches iv1 to iv4; setData fills slots by task index through this array.
         */
        NewUploadingImageView[] ivs;

        private NewUploadingAdapterItemBean mData;
        private Context mContext;

        public NewUploadingMomentsVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Built after binding, since before it the four fields are still null.
            ivs = new NewUploadingImageView[]{iv1, iv2, iv3, iv4};
            mContext = itemView.getContext();
        }

        public void setData(NewUploadingAdapterItemBean data){
            mData = data;
            if(data.showHeader){
                header.setVisibility(View.VISIBLE);
                IMember member = data.getMember();
                // A member found for the baby id wins over the baby record. If neither is found,
                // the avatar and name are cleared.
                if(member != null){
                    member.showMemberAvatar(avatarIV);
                    nameTV.setText(member.getMDisplayName());
                }else {
                    Baby baby = data.getBaby();
                    if(baby != null){
                        ViewHelper.showBabyCircleAvatar(baby, avatarIV);
                        nameTV.setText(baby.getDisplayName());
                    } else {
                        avatarIV.setImageDrawable(null);
                        nameTV.setText("");
                    }
                }
            }else {
                header.setVisibility(View.GONE);
            }
            // Unused slots become INVISIBLE, not GONE, so the row keeps its width. With two tasks,
            // slots 0 and 1 show and 2 and 3 stay blank.
            for(int i=0; i<4; i++){
                if(i<data.tasks.size()){
                    ivs[i].setData(this, data.tasks.get(i));
                    // The tag is how onClick finds the task behind a clicked view.
                    ivs[i].setTag(R.id.listview_tag1, data.tasks.get(i));
                    ivs[i].setVisibility(View.VISIBLE);
                }else {
                    ivs[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        public void showDivider(boolean show){
            // The divider appears only on header rows that are not first in the list; before any
            // setData it stays hidden.
            topDivider.setVisibility(mData!=null && mData.showHeader && show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Views without a task tag are ignored.
            THUploadTask task = (THUploadTask) v.getTag(R.id.listview_tag1);
            if(task == null){
                return;
            }
            switch (v.getId()) {
                case R.id.imgDelete:
                    // Deletion happens only when the dialog's confirm button runs this listener;
                    // the row is then redrawn from the same bean.
                    SimpleDialogTwoBtn dlg = new SimpleDialogTwoBtn(mContext, new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            THUploadTaskManager.getInstance().deleteTask(task.id);
                            setData(mData);
                        }
                    });
                    dlg.setCancelContent(Global.getString(R.string.btn_cancel));
                    dlg.setConfirmContent(Global.getString(R.string.btn_confirm));
                    // The prompt follows the task type, with the diary text for anything that is
                    // neither video nor image.
                    if(task instanceof THVideoUploadTask){
                        dlg.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
                    }else if(task instanceof THImageUploadTask){
                        dlg.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
                    }else {
                        dlg.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_diary));
                    }
                    dlg.setTitle(Global.getString(R.string.dlg_note_title));
                    dlg.show();
                    break;
                case R.id.imgFailed:
                    // A task in state 603 has its id added to
                    // GlobalData.forceRepeatMomentClientIds before being retried.
                    if(task.getState() == 603){
                        GlobalData.forceRepeatMomentClientIds.add(task.id);
                    }
                    // State 500 is restarted with startTask; every other state goes through
                    // resetTask. Both paths then clear the retry count.
                    if (task.getState() == 500){
                        THUploadTaskManager.getInstance().startTask(task.id);
                    }else {
                        THUploadTaskManager.getInstance().resetTask(task.id);
                    }
                    THUploadTaskManager.getInstance().resetTaskRetryTimes(task.id);
                    setData(mData);
                    break;
                default:
                    // Any other click pauses tasks in states 0, 100 or 300; in other states it
                    // only redraws the row.
                    if(task.getState() == 0 ||
                            task.getState() == 100 ||
                            task.getState() == 300){
                        task.pauseTask();
                    }
                    setData(mData);
                    break;
            }
        }
    }


    /**
     * One row: a baby's tasks, up to four, plus cached header lookups keyed by the first task's
     * babyId.
     */
    static class NewUploadingAdapterItemBean {
        public boolean showHeader = false;
        public long takenAt;
        public List<THUploadTask> tasks = new ArrayList<>();

        private Baby mBaby;
        private IMember mIMember;
        private Date mDate;

        /**
         * Looks the baby up on first call and caches it. A null result is not cached, so the next
         * call looks it up again, and an empty row returns null.
         */
        public Baby getBaby(){
            if(mBaby == null && tasks.size() > 0){
                long babyId = tasks.get(0).babyId;
                mBaby = BabyProvider.getInstance().getBabyById(babyId);
            }
            return mBaby;
        }

        /**
         * Same caching as getBaby, but through MemberProvider by baby id; setData tries this
         * first.
         */
        public IMember getMember(){
            if(mIMember == null && tasks.size() > 0){
                mIMember = MemberProvider.getInstance().getMemberByBabyId(tasks.get(0).babyId);
            }
            return mIMember;
        }

        /**
         * Treats taken_at_gmt as milliseconds since the epoch, the unit Date expects, and caches
         * the result.
         */
        public Date getTaskDate(){
            if(mDate == null && tasks.size() > 0){
                mDate = new Date(tasks.get(0).taken_at_gmt);
            }
            return mDate;
        }
    }
}
