/*
 * Shows a set of moments in a selectable grid and applies batch actions to the chosen ones: change
 * date, change privacy, delete tag records, download, or move them elsewhere. Input arrives as a
 * sticky EnterBean that launchActivity posts and getIntentDataInActivityBase removes;
 * loadDataOnCreate then picks the bottom bar for the bean's type and fills the adapter. The
 * adapter reports selection changes back through selectCount and selectAll, which refresh the
 * header. Server changes run as Rx requests observed on the main thread; on success they post
 * BatchUpdateMomentsInTagEvent and update the local list. A privacy change comes back through
 * onActivityResult with a second sticky EnterBean.
 */
package com.seltanex.soltefen.views.album.albumBatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.album.albumBatch.adapter.BatchProcessMomentsAdapter;
import com.seltanex.soltefen.views.album.albumBatch.entity.EnterBean;
import com.seltanex.soltefen.views.album.sync.SyncMomentsActivity;
import com.seltanex.soltefen.views.milestone.event.BatchUpdateMomentsInTagEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.photo.DragSelectTouchListener;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Screen controller that owns the adapter and the bottom-bar actions, and acts as the adapter's
 * selection listener so the title and select-all text follow the selection.
 */
public class BatchProcessMomentsActivity extends ActivityBase implements BatchProcessMomentsAdapter.OnBatchProcessMomentListener{

    @BindView(R.id.batch_process_moments_top_title_tv)
    TextView mTitleTV;
    @BindView(R.id.batch_process_moments_top_select_all_btn)
    TextView tvSelectAll;
    @BindView(R.id.batch_process_moments_rv)
    RecyclerView mRV;

    @BindView(R.id.album_social_multi_bottom_bar_date_btn)
    PressImageView mBtnDate;
    @BindView(R.id.album_social_multi_bottom_bar_privacy_ps)
    PressTextView mBtnSetPrivacy;
    @BindView(R.id.album_social_multi_bottom_bar_download_lite_btn)
    PressImageView mBtnDownload;
    @BindView(R.id.album_social_multi_bottom_bar_delete_btn)
    PressImageView mBtnDelete;
    @BindView(R.id.batch_process_moments_bottom_root)
    ConstraintLayout mBottomRoot;

    @BindView(R.id.batch_process_moments_bottom_ll)
    LinearLayout mBottomLayout;
    @BindView(R.id.batch_process_moments_bottom_tv)
    TextView mBtnOnlyDownload;
    @BindView(R.id.batch_process_moments_move_tv)
    TextView mMoveDownload;

    /**
     * Null when no sticky EnterBean was waiting at creation, in which case loadDataOnCreate
     * finishes the screen before anything reads it.
     */
    public EnterBean mEnterBean;

    /**
     * Kept in a field so the confirm lambda can read the picked date; cleared after dismissal.
     */
    private DateSelectDialog mDateDialog;
    /**
     * Created in initActivityBaseView, before loadDataOnCreate and before any click can arrive, so
     * the handlers below use it without null checks.
     */
    private BatchProcessMomentsAdapter mAdapter;

    @OnClick({R.id.album_social_multi_bottom_bar_date_btn, R.id.album_social_multi_bottom_bar_delete_btn,
            R.id.album_social_multi_bottom_bar_download_lite_btn, R.id.album_social_multi_bottom_bar_privacy_ps, R.id.batch_process_moments_bottom_tv,R.id.batch_process_moments_top_cancel_btn,
            R.id.batch_process_moments_move_tv,R.id.batch_process_moments_top_select_all_btn}) void clickView(View v){
        // Download and move check for an empty selection here; date, delete and privacy run the
        // same check inside their own methods.
        switch (v.getId()){
            case R.id.batch_process_moments_top_cancel_btn:
                finish();
                break;
            case R.id.batch_process_moments_top_select_all_btn:
                // Toggles on the adapter's current state, so a second tap undoes a full selection.
                if (mAdapter.isSelectAll()){
                    mAdapter.deselectAll();
                }else {
                    mAdapter.selectAll();
                }
                break;

            case R.id.album_social_multi_bottom_bar_date_btn:
                clickDate();
                break;
            case R.id.album_social_multi_bottom_bar_delete_btn:
                deletePhotos();
                break;
            case R.id.album_social_multi_bottom_bar_privacy_ps:
                clickPrivacy();
                break;
            case R.id.album_social_multi_bottom_bar_download_lite_btn:
            case R.id.batch_process_moments_bottom_tv:
                if (mAdapter.getSelectCount() == 0){
                    THToast.show(R.string.choose_image);
                    return;
                }
                downloadMoments();
                break;
            case R.id.batch_process_moments_move_tv:
                if (mAdapter.getSelectCount() == 0){
                    THToast.show(R.string.choose_image);
                    return;
                }
                syncMoments();
                break;
        }
    }

    /**
     * Example of the switch below: 10 items with 6 selected gives 6 > 10/2 = 5, so the 4
     * unselected moments are sent with isSync true; with 5 selected, 5 > 5 fails and the selected
     * map is sent with isSync false. With 7 items, 4 selected already counts as more than half,
     * since 7/2 is 3.
     */
    private void syncMoments(){
        HashMap<String,NMoment> movedMlt = mAdapter.getSelectedMap();
        boolean isSync = false;
        // when more than half is selected, pass the unselected ones instead
        if(mAdapter.getSelectCount() > mAdapter.getItemCount()/2){
            movedMlt = mAdapter.getUnselectedMap();
            isSync = true;
        }
        SyncMomentsActivity.startForMoments(BatchProcessMomentsActivity.this, movedMlt, mEnterBean.eventId, isSync, false);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent returns the bean and clears it from the bus, so a later launch cannot
        // pick up this same bean; it returns null if nothing was posted.
        mEnterBean = (EnterBean) EventBus.getDefault().removeStickyEvent(EnterBean.class);

    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        applyStatusBarColor(R.color.white);

        // Default three-column grid; loadDataOnCreate may replace it once the item count is known.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRV.setLayoutManager(gridLayoutManager);
        mRV.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if(mRV.getLayoutManager() instanceof GridLayoutManager){
                    // Column index is the adapter position mod 3, e.g. position 7 gives column 1,
                    // which gets 5dp on both sides, while the outer columns get 10dp on their
                    // outer edge. Every cell gets 3dp below. A position of -1 gives -1 in Java and
                    // falls to the right-column branch.
                    int position = parent.getChildAdapterPosition(view) % 3;
                    if(position == 0){
                        outRect.set(DeviceUtils.dpToPx(10), 0, 0, DeviceUtils.dpToPx(3));
                    }else if(position == 1){
                        outRect.set(DeviceUtils.dpToPx(5), 0, DeviceUtils.dpToPx(5), DeviceUtils.dpToPx(3));
                    }else {
                        outRect.set(0, 0, DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(3));
                    }
                }else {
                    // Used when the screen switches to a single-item linear list: 10dp on both
                    // sides.
                    outRect.set(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(3));
                }
            }
        });

        // Drag selection: the start position goes to the adapter's long-click selection and its
        // Boolean answer is returned to the listener, and each range change during the drag is
        // applied through refreshRangeSelect. Nothing happens when the drag ends.
        DragSelectTouchListener mDragSelectTouchListener = new DragSelectTouchListener().withSelectListener(new DragSelectTouchListener.OnAdvancedDragSelectListener() {
            @Override
            public Boolean onSelectionStarted(int start) {
                return mAdapter.longClickSelect(start);
            }

            @Override
            public void onSelectChange(int startPosition, int endPosition, boolean isSelected) {
                mAdapter.refreshRangeSelect(startPosition,endPosition,isSelected);
            }

            @Override
            public void onSelectionFinished(int endPosition) {
            }
        }).withDebug(false);
        mRV.addOnItemTouchListener(mDragSelectTouchListener);

        mAdapter = new BatchProcessMomentsAdapter();
        mAdapter.setOnBatchProcessMomentListener(this);
        mRV.setAdapter(mAdapter);

        // The argument is ignored; selectCount reads the count from the adapter, so this just
        // writes the initial title.
        selectCount(0);
    }

    @Override
    protected void loadDataOnCreate() {
        if(null == mEnterBean) {
            finish();
            return;
        }

        // Type 1 shows the full action bar; type 2 shows the download layout, plus the move button
        // only when a member is selected and can upload; type 3 shows the full bar without the
        // date button. Other type values make no bar visible here.
        switch (mEnterBean.type) {
            case 1:
                mBottomRoot.setVisibility(View.VISIBLE);
                break;
            case 2:
                mBottomLayout.setVisibility(View.VISIBLE);
                IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
                if(null != member && member.canUpload())
                    mMoveDownload.setVisibility(View.VISIBLE);
                break;
            case 3:
                mBottomRoot.setVisibility(View.VISIBLE);
                mBtnDate.setVisibility(View.GONE);
                break;
        }

        // Exactly one moment gets a linear list; any other non-null list gets a fresh three-column
        // grid. A null list keeps the grid set up in initActivityBaseView.
        mAdapter.setData(mEnterBean.moments);
        if (mEnterBean.moments != null ){
            if (mEnterBean.moments.size() == 1){
                mRV.setLayoutManager(new LinearLayoutManager(this));
            }else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
                mRV.setLayoutManager(gridLayoutManager);
            }
        }
    }

    /**
     * Works out which privacy to preselect on the permission screen, from the selected moments'
     * own settings.
     */
    private void clickPrivacy(){
        if (mAdapter.getSelectCount() == 0){
            THToast.show(Global.getString(R.string.choose_image));
            return;
        }

        String privacy = "",visibleForMemberId = "";
        ArrayList<NMoment> list = mAdapter.getSelectList();
        Long babyId = null;
        // Keeps the privacy with the smallest getTypeByStr value among the selected moments.
        // Example with types 2, 4, 1 in order: 2 is taken first, 4 is skipped because 2 > 4 fails,
        // and 1 replaces it because 2 > 1. Moments with an empty privacy leave the result empty,
        // so the next moment is treated as the first. A chosen type 3 also carries that moment's
        // visible_for_ids_str.
        for (NMoment moment : list){
            int privacyLv = PigUploadPermissionActivity.EnterBean.getTypeByStr(moment.getPrivacy());
            int oldPrivacyLv = PigUploadPermissionActivity.EnterBean.getTypeByStr(privacy);

            if (TextUtils.isEmpty(privacy)){
                if (null == babyId){
                    babyId = moment.getBabyId();
                }
                privacy = moment.getPrivacy();
                if (privacyLv == 3){
                    visibleForMemberId = moment.visible_for_ids_str;
                }
                continue;
            }

            if (TextUtils.equals(privacy,moment.getPrivacy())){
                continue;
            }

            if (oldPrivacyLv > privacyLv){
                if (null == babyId){
                    babyId = moment.getBabyId();
                }
                privacy = moment.getPrivacy();
                if (privacyLv == 3){
                    visibleForMemberId = moment.visible_for_ids_str;
                }
            }
        }

        // The member id comes from the baby id of the first moment that was read.
        PigUploadPermissionActivity.EnterBean enterBean = new PigUploadPermissionActivity.EnterBean(MemberProvider.getInstance().getMemberIdByBabyId(babyId),visibleForMemberId);
        enterBean.setPrivacy(privacy);

        // Becomes true as soon as any selected moment has a user_id other than the current user's,
        // and both flags on the bean get that same value.
        boolean justMyself = false;
        for (NMoment moment : list){
            if (moment.user_id != UserProvider.getUserId()){
                justMyself = true;
                break;
            }
        }
        enterBean.myselfDisable = justMyself;
        enterBean.justMyself = justMyself;

        PigUploadPermissionActivity.launchActivity(BatchProcessMomentsActivity.this,enterBean);
    }

    /**
     * Opens a date picker seeded with the last selected moment's taken_at_gmt, read as
     * milliseconds. That moment's baby id is used for the whole batch.
     */
    public void clickDate(){
        if (mAdapter.getSelectCount() == 0){
            THToast.show(R.string.choose_image);
            return;
        }

        NMoment lastMoment = mAdapter.getLastSelect();

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(lastMoment.taken_at_gmt));

        // The lambda reads the dialog through the field, which is assigned before show() is
        // called, and only sends a change when the picked time differs from the original. The
        // value sent is in seconds, e.g. 1700000000123 ms becomes 1700000000.
        mDateDialog = new DateSelectDialog(this, R.style.theme_dialog_transparent2, calendar, v -> {
            Date dateSelected = mDateDialog.getDateSelected();

            if(dateSelected.getTime() != lastMoment.taken_at_gmt){
                changeDate(lastMoment.baby_id, dateSelected.getTime()/1000);
            }

            mDateDialog.dismiss();
            mDateDialog = null;
        }, lastMoment.baby_id);

        mDateDialog.show();
    }

    /**
     * Sends one request for all selected moments, with their ids joined by commas and no trailing
     * comma, e.g. ids 11, 12, 13 give "11,12,13".
     */
    private void changeDate(long babyId, long taken_at_gmt){
        ThreadHelper.runOnIO(() -> {
            showDataLoadProgressDialog();

            ArrayList<NMoment> list = mAdapter.getSelectList();
            StringBuilder builder = new StringBuilder();
            for (int i=0; i<list.size(); i++){
                NMoment moment = list.get(i);
                if (i != list.size()-1){
                    builder.append(moment.getId()).append(",");
                }else {
                    builder.append(moment.getId());
                }
            }

            // The request runs on the other-schedulers pool and is observed on the main thread,
            // because the callbacks touch the adapter, the RecyclerView and finish().
            NEventsFactory.getInstance().updateMultiDate(babyId, builder.toString(), taken_at_gmt)
                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody mediaBaseResponse) {
                            BatchProcessMomentsActivity.this.hideProgressDialog();

                            EventBus.getDefault().post(new BatchUpdateMomentsInTagEvent());
                            //note:本地删除
                            mAdapter.removeAnyMoment(list);

                            THToast.show(R.string.update_success);

                            if (mAdapter.getItemCount() == 0){
                                finish();
                            }else if (mAdapter.getItemCount() == 1){
                                mRV.setLayoutManager(new LinearLayoutManager(BatchProcessMomentsActivity.this));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the list and selection stay as they were, so the user can
                            // retry.
                            BatchProcessMomentsActivity.this.hideProgressDialog();
                            THToast.show(R.string.prompt_modify_fail);
                        }
                    });
        });
    }

    /**
     * Sends one delete request for the tag records on the selected moments. Only each moment's
     * first tag is used, and moments without tags are skipped.
     */
    private void deletePhotos(){
        if (mAdapter.getSelectCount() == 0){
            THToast.show(R.string.choose_image);
            return;
        }

        ArrayList<NMoment> list = mAdapter.getSelectList();

        StringBuilder builder = new StringBuilder();
        String tagId = "";
        long babyId = -1;
        // The baby id comes from the last selected moment and the tag id from the last moment that
        // has tags. The record ids get a trailing comma each, e.g. "5,9,", which the substring
        // below trims to "5,9".
        for (int i=0; i<list.size(); i++){
            NMoment moment = list.get(i);
            babyId = moment.baby_id;
            List<TagEntity> tags = moment.tags;
            if (tags == null || tags.isEmpty()){
                continue;
            }
            tagId = tags.get(0).tag_id;
            builder.append(tags.get(0).tag_record_id).append(",");
        }

        // Returns without a message when no selected moment has any tag, because there is nothing
        // to send.
        if (babyId == -1 || TextUtils.isEmpty(tagId) || builder.length() <=0){
            return;
        }

        ImageTagServiceFactory.deleteTag(tagId,babyId,builder.substring(0,builder.length()-1))
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Response<String>>() {
                    @Override
                    public void onNext(Response<String> responseData) {
                        BatchProcessMomentsActivity.this.hideProgressDialog();

                        EventBus.getDefault().post(new BatchUpdateMomentsInTagEvent());
                        //note:本地删除
                        mAdapter.removeAnyMoment(list);
                        // Only type 3 entries hand the removed moments to the caller's callback,
                        // after the local removal.
                        if (mEnterBean.callback != null && mEnterBean.type == 3){
                            mEnterBean.callback.dataLoadSuccess(list);
                        }
                        THToast.show(R.string.prompt_deleted);

                        if (mAdapter.getItemCount() == 0){
                            finish();
                        }else if (mAdapter.getItemCount() == 1){
                            mRV.setLayoutManager(new LinearLayoutManager(BatchProcessMomentsActivity.this));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BatchProcessMomentsActivity.this.hideProgressDialog();
                        THToast.show(R.string.prompt_modify_fail);
                    }
                });
    }

    /**
     * Passes the selected moments straight to the download screen and records a statistics event;
     * selection is checked in clickView before this is called.
     */
    private void downloadMoments(){
        NMomentDownloadActivity.startWithMoments(this, mAdapter.getSelectList(), 0);
        THStatisticsUtils.recordEventOnlyToOurServer("moment_download","event");
    }

    @Override
    public int onCreateBase() {
        return R.layout.batch_process_moments_activity;
    }

    /**
     * Only RESULT_OK results are handled: 131 closes this screen, and 130 reads the permission
     * choice posted as a sticky bean and applies it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == 131){
                finish();
            }
            else if (requestCode == 130){
                PigUploadPermissionActivity.EnterBean enterBean = EventBus.getDefault().removeStickyEvent(PigUploadPermissionActivity.EnterBean.class);
                updatePrivacy(enterBean);
            }
        }
    }

    /**
     * Applies the chosen privacy to every selected moment. Moment ids and custom member ids are
     * each joined by commas, e.g. members a and b give "a,b", and a null or empty member list
     * gives "".
     */
    private void updatePrivacy(PigUploadPermissionActivity.EnterBean bean){
        ArrayList<NMoment> list = mAdapter.getSelectList();
        StringBuilder builder = new StringBuilder();
        long babyId = -1;
        for (int i=0; i<list.size(); i++){
            NMoment moment = list.get(i);
            if (i == list.size()-1){
                babyId = moment.baby_id;
                builder.append(moment.getId());
            }else {
                builder.append(moment.getId()).append(",");
            }
        }

        StringBuilder memberIds = new StringBuilder();
        List<String> members = bean.customSelectedMembersId;
        if (members != null && !members.isEmpty()){
            for (int i=0; i<members.size(); i++){
                String memberId = members.get(i);
                if (i == members.size()-1){
                    memberIds.append(memberId);
                }else {
                    memberIds.append(memberId).append(",");
                }
            }
        }
        // The baby id is set only while reading the last selected moment, so it stays -1 only for
        // an empty selection, and then no request is made.
        if (babyId == -1){
            THToast.show(R.string.invalidBabyId);
            return;
        }

        showDataLoadProgressDialog();
        ImageTagServiceFactory.updatePrivacy(babyId, builder.toString(), bean.getPrivacy(),memberIds.toString())
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        BatchProcessMomentsActivity.this.hideProgressDialog();
                        EventBus.getDefault().post(new BatchUpdateMomentsInTagEvent());
                        THToast.show(R.string.update_success);
                        // Unlike the date and delete paths, a successful privacy change closes the
                        // screen instead of updating the list.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BatchProcessMomentsActivity.this.hideProgressDialog();
                        THToast.show(R.string.prompt_modify_fail);
                    }
                });
    }

    /**
     * The bean travels as a sticky EventBus event, not as an Intent extra, so it must be posted
     * before startActivity for getIntentDataInActivityBase to find it.
     */
    public static void launchActivity(Context context, EnterBean enterBean){
        Intent intent = new Intent(context, BatchProcessMomentsActivity.class);
        EventBus.getDefault().postSticky(enterBean);
        context.startActivity(intent);
    }

    /**
     * Ignores the passed count and reads the adapter, so the title always shows the adapter's own
     * number.
     */
    @Override
    public void selectCount(int count) {
        mTitleTV.setText(Global.getString(R.string.selected_count, mAdapter.getSelectCount()));
    }

    @Override
    public void selectAll(boolean isSelectAll) {
        tvSelectAll.setText(isSelectAll ? R.string.deselectAll : R.string.selectAll);
    }
}
