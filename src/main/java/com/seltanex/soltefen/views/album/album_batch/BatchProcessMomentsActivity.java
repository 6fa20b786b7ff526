/*
 * Lets the user pick several moments from a grid and run one batch action on them: change privacy,
 * change the date, remove tags, download, or hand them to the sync screen. Launch parameters
 * arrive as a sticky EventBatchLauncher that start posts and this screen removes once read; their
 * mode decides which bottom buttons appear. Selection lives in BatchProcessMomentsAdapter, which
 * reports changes back through SelectionListener so the title and select-all label stay current.
 * Server actions are subscribed on a background scheduler and observed on the main thread; on
 * success they post a MomentsChangedEvent and then either finish or prune the grid.
 */
package com.seltanex.soltefen.views.album.album_batch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.album.album_batch.adapter.BatchProcessMomentsAdapter;
import com.seltanex.soltefen.views.album.sync.SyncMomentsActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.SimpleSubscriber;
import app.batch.EventBatchLauncher;
import app.dialog.DateTimePickerDialog;
import app.dialog.ToastUtils;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import analytics.EventTracker;
import schedulers.ThreadPools;
import models.MomentsChangedEvent;
import eventbus.EventHub;
import dragselect.DragSelectTouchListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Every batch action reads the selection from the adapter at the moment it runs, not when its
 * dialog or child screen was opened.
 */
public class BatchProcessMomentsActivity extends ActivityBase implements BatchProcessMomentsAdapter.SelectionListener {

    /**
     * The parameters are not put in the intent; they are posted as a sticky event before
     * startActivity, so the event is already held when the new screen reads it.
     */
    public static void start(Context context, EventBatchLauncher params) {
        Intent intent = new Intent(context, BatchProcessMomentsActivity.class);
        EventHub.getDefault().postSticky(params);
        context.startActivity(intent);
    }

    @BindView(R.id.title)
    TextView mTitleTV;
    @BindView(R.id.select_all)
    TextView tvSelectAll;
    @BindView(R.id.recycler_view)
    RecyclerView mRV;
    @BindView(R.id.bottom_rl)
    ConstraintLayout mBottomRoot;
    @BindView(R.id.set_privacy)
    PressTextView mBtnSetPrivacy;
    @BindView(R.id.change_date)
    PressImageView mBtnDate;
    @BindView(R.id.delete)
    PressImageView mBtnDelete;
    @BindView(R.id.download)
    PressImageView mBtnDownload;
    @BindView(R.id.only_download)
    TextView mBtnOnlyDownload;
    @BindView(R.id.only_move_download)
    TextView mMoveDownload;
    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLayout;

    /**
     * Null when no sticky EventBatchLauncher was pending; loadDataOnCreate then closes the screen.
     */
    public EventBatchLauncher params;
    public BatchProcessMomentsAdapter adapter;
    /**
     * Held only while the date picker is open; onDatePicked reads the chosen date from it and then
     * clears it.
     */
    public DateTimePickerDialog dateDialog;

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing rather than just reading the sticky event consumes it, so a later launch that
        // skips start cannot pick up stale parameters.
        this.params = EventHub.getDefault().removeStickyEvent(EventBatchLauncher.class);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_batch_process;
    }

    @Override
    public void initActivityBaseView() {
        hideToolbar();
        applyStatusBarColor(R.color.white);
        // Starts as a three-column grid; loadDataOnCreate and the result handlers may swap it for
        // a single-column list when only one moment is shown.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mRV.setLayoutManager(mLayoutManager);
        mRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The check uses the current layout manager, so once the list layout replaces the
                // grid every row gets equal 10dp side margins instead of column-specific ones.
                if (mRV.getLayoutManager() instanceof GridLayoutManager) {
                    // Column is position modulo 3, matching the span count: position 7 gives 1,
                    // the center cell with 5dp on both sides, while position 6 gives 0, the left
                    // cell with 10dp on its outer edge only. Every cell gets 3dp below.
                    int spanIndex = parent.getChildAdapterPosition(view) % 3;
                    if (spanIndex == 0) {//Left
                        outRect.set(DensityUtils.dpToPx(10), 0, 0, DensityUtils.dpToPx(3));
                    } else if (spanIndex == 1) {//Center
                        outRect.set(DensityUtils.dpToPx(5), 0, DensityUtils.dpToPx(5), DensityUtils.dpToPx(3));
                    } else {//Right
                        outRect.set(0, 0, DensityUtils.dpToPx(10), DensityUtils.dpToPx(3));
                    }
                } else {
                    outRect.set(DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(10), DensityUtils.dpToPx(3));
                }
            }
        });
        DragSelectTouchListener dragSelectTouchListener = new DragSelectTouchListener()
                .setListener(new DragSelectTouchListener.SelectionStateListener() {
                    @Override
                    public void onDragStart(int currentStart) {

                    }

                    @Override
                    public Boolean getSelectionState(int currentItem) {
                        Boolean result = adapter.toggleSelection(currentItem);
                        return result;
                    }

                    @Override
                    public void onSelectionChanged(int min, int max, boolean isSelected) {
                        adapter.setRangeSelected(min, max, isSelected);
                    }
                })
                .setSelectMode(false);
        mRV.addOnItemTouchListener(dragSelectTouchListener);
        adapter = new BatchProcessMomentsAdapter();
        adapter.setSelectionListener(this);
        mRV.setAdapter(adapter);

        // Sets the title once before any data arrives; the argument is ignored, since
        // onSelectedCountChanged reads the count from the adapter.
        onSelectedCountChanged(0);
    }

    @Override
    public void loadDataOnCreate() {
        // Without launch parameters there is nothing to show, so the screen closes before touching
        // the adapter.
        if (params == null) {
            finish();
            return;
        }

        // Modes 1, 3 and 4 show the action bar (3 hides the date button, 4 also hides privacy);
        // mode 2 shows the download bar instead. Any other mode leaves both bars as the layout
        // defines them.
        switch (params.mode) {
            case 3:
                mBottomRoot.setVisibility(View.VISIBLE);
                mBtnDate.setVisibility(View.GONE);
                break;
            case 4:
                mBottomRoot.setVisibility(View.VISIBLE);
                mBtnDate.setVisibility(View.GONE);
                mBtnSetPrivacy.setVisibility(View.GONE);
                break;
            case 2:
                mBottomLayout.setVisibility(View.VISIBLE);
                IMember mCurrentMember = FamilyMemberCache.getInstance().getCurrentMember();
                // The move-and-download option appears only when a current member exists and is
                // allowed to upload.
                if (mCurrentMember != null && mCurrentMember.canUpload()) {
                    mMoveDownload.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                mBottomRoot.setVisibility(View.VISIBLE);
                break;
        }

        // setData runs even for a null list; only the layout choice below is skipped then, leaving
        // the grid set up in initActivityBaseView.
        adapter.setData(params.moments);
        if (params.moments != null) {
            // A single moment is shown as a full-width list row; any other count uses the
            // three-column grid.
            if (params.moments.size() == 1) {
                mRV.setLayoutManager(new LinearLayoutManager(BatchProcessMomentsActivity.this));
            } else {
                GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
                mRV.setLayoutManager(mLayoutManager);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of a child screen leaves this
        // screen and its selection as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 131) {
                finish();
            } else if (requestCode == 130) {
                // For request 130 the resulting permission is read from a sticky UploadPermission
                // event and removed, so it is applied only once.
                PigUploadPermissionActivity.UploadPermission state = EventHub.getDefault()
                        .removeStickyEvent(PigUploadPermissionActivity.UploadPermission.class);
                applyPrivacy(state);
            }
        }
    }

    @OnClick({
            R.id.set_privacy,
            R.id.change_date,
            R.id.delete,
            R.id.download,
            R.id.only_download,
            R.id.only_move_download,
            R.id.select_all,
            R.id.close
    })
    public void clickView(View v) {
        // Download and move-download check for an empty selection here; setPrivacy, showDatePicker
        // and removeTags do the same check themselves.
        switch (v.getId()) {
            case R.id.set_privacy:
                setPrivacy();
                break;
            case R.id.change_date:
                showDatePicker();
                break;
            case R.id.delete:
                removeTags();
                break;
            case R.id.download:
            // Both download buttons lead to the same download flow.
            case R.id.only_download:
                if (adapter.getSelectedCount() == 0) {
                    ToastUtils.showToastRes(R.string.select_at_least_one);
                } else {
                    downloadMoments();
                }
                break;
            case R.id.only_move_download:
                if (adapter.getSelectedCount() == 0) {
                    ToastUtils.showToastRes(R.string.select_at_least_one);
                } else {
                    daxie();
                }
                break;
            case R.id.select_all:
                // Acts as a toggle: with everything selected it clears the selection, otherwise it
                // selects all.
                if (adapter.isSelectAll()) {
                    adapter.clearSelection();
                } else {
                    adapter.selectAllMoments();
                }
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    /**
     * Builds the starting permission state from the selected moments and opens the permission
     * screen with it.
     */
    private void setPrivacy() {
        if (adapter.getSelectedCount() == 0) {
            ToastUtils.showToastText(Global.getStringResource(R.string.select_at_least_one));
            return;
        }

        ArrayList<NMoment> list = adapter.getSelectedList();
        // high_privacy ends as the privacy of the selected moment whose parsed type is lowest:
        // types 2, 1, 2 give the type-1 privacy, since the second moment replaces the first (2 >
        // 1) and the third is not lower.
        String high_privacy = "";
        Long babyId = null;
        String timelineId = "";
        for (NMoment m : list) {
            int selectHigh = PigUploadPermissionActivity.UploadPermission.parseType(m.getPrivacy());
            int high = PigUploadPermissionActivity.UploadPermission.parseType(high_privacy);
            if (TextUtils.isEmpty(high_privacy)) {
                high_privacy = m.getPrivacy();
                // babyId is taken from the first moment and never overwritten, because later
                // branches set it only while it is still null.
                if (babyId == null) {
                    babyId = m.getBabyId();
                }
                // timelineId is copied only when the moment setting high_privacy has type 3; if a
                // later moment of another type replaces it, the earlier timelineId is kept.
                if (selectHigh == 3) {
                    timelineId = m.visible_for_ids_str;
                }
            } else {
                if (!TextUtils.equals(high_privacy, m.getPrivacy())) {
                    if (high > selectHigh) {
                        high_privacy = m.getPrivacy();
                        if (babyId == null) {
                            babyId = m.getBabyId();
                        }
                        if (selectHigh == 3) {
                            timelineId = m.visible_for_ids_str;
                        }
                    }
                }
            }
        }


        PigUploadPermissionActivity.UploadPermission currentState = new PigUploadPermissionActivity.UploadPermission(
                babyId, FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId), timelineId);
        currentState.setPrivacyFromString(high_privacy);
        // editable as soon as one selected moment was posted by another user
        currentState.isAllowedEdit = false;
        for (NMoment m : list) {
            if (m.user_id != UserSession.getUserId()) {
                currentState.isAllowedEdit = true;
                break;
            }
        }
        // Sharing follows the same rule as editing, so both are off only when every selected
        // moment was posted by the current user.
        currentState.isShareable = currentState.isAllowedEdit;
        PigUploadPermissionActivity.launchForMember(BatchProcessMomentsActivity.this, currentState);
    }

    public void showDatePicker() {
        if (adapter.getSelectedCount() == 0) {
            ToastUtils.showToastRes(R.string.select_at_least_one);
        } else {
            // The last selected moment gives the picker its starting time, read as milliseconds by
            // Date, and its baby id is later used for the whole batch.
            final NMoment lastSelected = adapter.getLastSelected();
            Calendar date = Calendar.getInstance();
            date.setTime(new Date(lastSelected.taken_at_gmt));
            // The lambda captures lastSelected, so onDatePicked compares against this same moment
            // even if the selection changes while the dialog is open.
            dateDialog = new DateTimePickerDialog(this, R.style.MyDialogStyle, date, view -> onDatePicked(lastSelected, view), lastSelected.baby_id);
            dateDialog.show();
        }
    }

    public final void onDatePicked(NMoment lastSelected, View view) {
        Date date = dateDialog.getDate();
        // Compares in milliseconds, then sends seconds: 90,000 ms becomes 90. Picking the
        // unchanged time sends nothing but still closes the dialog.
        if (date.getTime() != lastSelected.taken_at_gmt) {
            updateMomentsDateAsync(lastSelected.baby_id, date.getTime() / 1000);
        }
        dateDialog.dismiss();
        // Cleared so the next showDatePicker call builds a fresh dialog.
        dateDialog = null;
    }

    /**
     * Removes tag records from the selected moments in one request, using only the first tag of
     * each moment.
     */
    public final void removeTags() {
        if (adapter.getSelectedCount() == 0) {
            ToastUtils.showToastRes(R.string.select_at_least_one);
            return;
        }

        final ArrayList<NMoment> list = adapter.getSelectedList();
        StringBuilder record_sb = new StringBuilder();
        String tagId = "";
        // babyId ends as that of the last selected moment, and tagId as the first tag of the last
        // moment that has tags; one request carries every collected record id under that tag.
        long babyId = -1;
        for (int i = 0; i < list.size(); i++) {
            NMoment moment = list.get(i);
            babyId = moment.baby_id;
            List<TagEntity> tags = moment.tags;
            if (tags != null && !tags.isEmpty()) {
                tagId = tags.get(0).tag_id;
                // Each record id gets a trailing comma; the substring below drops the final one,
                // so "r1,r2," becomes "r1,r2".
                record_sb.append(tags.get(0).tag_record_id).append(",");
            }
        }
        // With no tagged moment, tagId stays empty and no request is sent, and no message is
        // shown.
        if (babyId != -1 && !TextUtils.isEmpty(tagId)) {
            if (record_sb.length() <= 0)
                return;

            TagFactory.fetchTagRecord(tagId, babyId, record_sb.substring(0, record_sb.length() - 1))
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Response>() {
                        @Override
                        public void onNext(Response response) {
                            hideProgressDialog();
                            EventHub.getDefault().post(new MomentsChangedEvent());
                            // Removes exactly the moments that were sent, then shrinks the view:
                            // an empty adapter closes the screen, a single remaining moment
                            // switches to the list layout.
                            adapter.removeMoments(list);
                            // The callback is told about removed moments only in mode 3.
                            if (params.callback != null) {
                                if (params.mode == 3) {
                                    params.callback.logEvent(list);
                                }
                            }
                            ToastUtils.showToastRes(R.string.share_to_delete_success);
                            if (adapter.getItemCount() == 0) {
                                finish();
                            } else if (adapter.getItemCount() == 1) {
                                mRV.setLayoutManager(new LinearLayoutManager(BatchProcessMomentsActivity.this));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            ToastUtils.showToastRes(R.string.net_work_notuse);
                        }
                    });
        }
    }

    /**
     * Opens the download screen with the current selection and records a tracking event under
     * "moment_download".
     */
    public final void downloadMoments() {
        NMomentDownloadActivity.startWithMoments(this, adapter.getSelectedList(), 0);
        EventTracker.trackFailureEvent("moment_download", "event");
    }

    public final void daxie() {
        boolean isRevert;
        HashMap<String, NMoment> momentsMap = adapter.getSelectedMapView();
        // When more than half of all items are selected, the unselected moments are sent instead,
        // with isRevert set: 6 of 10 selected gives 6 > 5, so the 4 unselected go with isRevert
        // true, while 5 of 10 sends the 5 selected. Integer division means 2 of 3 selected (2 > 1)
        // already flips.
        if (adapter.getSelectedCount() > (adapter.getItemCount() / 2)) {
            momentsMap = adapter.getUnselectedMoments();
            isRevert = true;
        } else {
            isRevert = false;
        }

        SyncMomentsActivity.startForMoments(
                BatchProcessMomentsActivity.this,
                momentsMap,
                params.systemAlbum,
                isRevert,
                false);
    }

    @Override
    public void onSelectAllChanged(boolean isSelectAll) {
        // Swaps the label so the button names the action the next tap will perform.
        tvSelectAll.setText(isSelectAll ? R.string.unselect_all : R.string.select_all);
    }

    @Override
    public void onSelectedCountChanged(int count) {
        // Reads the count from the adapter instead of the argument, which is why
        // initActivityBaseView can pass 0.
        mTitleTV.setText(Global.getFormattedString(R.string.title_selected_moments, adapter.getSelectedCount()));
    }

    public final void updateMomentsDateAsync(long baby_id, long newTimestamp) {
        // Builds the request on an IO thread; the network call itself is then subscribed on
        // another scheduler and observed on the main thread.
        ThreadHelper.runOnIO(() -> updateMomentsDate(baby_id, newTimestamp));
    }

    public final void updateMomentsDate(long baby_id, long newTimestamp) {
        showDataLoadProgressDialog();
        ArrayList<NMoment> list = adapter.getSelectedList();
        StringBuilder momentIds = new StringBuilder();
        // Ids are joined with commas and no trailing one: ids 4 and 9 give "4,9", and an empty
        // selection gives "".
        for (int i = 0; i < list.size(); i++) {
            NMoment moment = list.get(i);
            if (i != (list.size() - 1)) {
                momentIds.append(moment.getId());
                momentIds.append(",");
            } else {
                momentIds.append(moment.getId());
            }
        }

        NEventsFactory.getInstance().updateMultiDate(baby_id, momentIds.toString(), newTimestamp)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteSubscriber(this, list));
    }

    /**
     * Sends the new privacy and member list for every selected moment in one request, then closes
     * the screen on success.
     */
    public final void applyPrivacy(PigUploadPermissionActivity.UploadPermission new_state) {
        final ArrayList<NMoment> list = adapter.getSelectedList();
        StringBuilder momentIds = new StringBuilder();
        long babyId = -1;
        for (int i = 0; i < list.size(); i++) {
            NMoment moment = list.get(i);
            if (i == (list.size() - 1)) {
                // babyId comes from the last selected moment only and stays -1 when nothing is
                // selected, which the check below relies on.
                babyId = moment.baby_id;
                momentIds.append(moment.getId());
            } else {
                momentIds.append(moment.getId());
                momentIds.append(",");
            }
        }

        final StringBuilder timeline_sb = new StringBuilder();
        List<String> selectedMembers = new_state.selectedMembers;
        // Member ids are joined the same way as moment ids; a null or empty member list sends "".
        if (selectedMembers != null && !selectedMembers.isEmpty()) {
            for (int i = 0; i < selectedMembers.size(); i++) {
                String timelineId = selectedMembers.get(i);
                if (i == (selectedMembers.size() - 1)) {
                    timeline_sb.append(timelineId);
                } else {
                    timeline_sb.append(timelineId).append(",");
                }
            }
        }
        if (babyId == -1) {
            ToastUtils.showToastRes(R.string.toast_no_selected_moment);
            return;
        }

        showDataLoadProgressDialog();
        TagFactory.getTagTimeline(babyId, momentIds.toString(), new_state.getPrivacyString(), timeline_sb.toString())
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastUtils.showToastRes(R.string.net_work_notuse);
                    }

                    @Override
                    public void onNext(Object response) {
                        hideProgressDialog();
                        EventHub.getDefault().post(new MomentsChangedEvent());
                        ToastUtils.showToastRes(R.string.toast_done);
                        // Unlike the date and tag actions, success closes the screen instead of
                        // pruning the grid.
                        finish();
                    }
                });
    }
}
