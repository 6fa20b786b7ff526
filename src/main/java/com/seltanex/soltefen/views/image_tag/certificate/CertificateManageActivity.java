/*
 * Shows one tag's photo moments for a baby in a three-column grid, and lets the user view, delete
 * or download them one at a time or in a batch. The tag id and baby id come from the start intent
 * and are passed to CertificateMomentPresenter, which loads the data. Once tagDetail is set,
 * onTagDetailReady applies it and shows content or empty. onLoadFailed shows the error state. In
 * edit mode the adapter reports selections through actionListener into selectedMoments, which the
 * batch buttons act on. onResume leaves edit mode once the adapter exists, and onDestroy releases
 * the presenter and the page state controller.
 */
package com.seltanex.soltefen.views.image_tag.certificate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.views.image_tag.certificate.adapter.CertificateCategoryAdapter;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.pig2019.dialog.CertificateOperateBottomPopup;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;

import app.certificate.CertificateMomentPresenter;
import app.dialog.ToastUtils;
import app.media5.MediaItem2;
import app.moment.MomentMedia;
import progress.ProgressDialogs;

import analytics.EventTracker;

import pagestate.EmptyStateManager;

import java.util.ArrayList;
import java.util.List;

public class CertificateManageActivity extends ActivityBase {

    @BindView(R.id.content_rv) RecyclerView mCategoryRV;
    @BindView(R.id.certificate_batch_delete_layout) ViewGroup mBatchView;
    @BindView(R.id.certificate_back_btn) View backBtn;
    @BindView(R.id.certificate_manage_btn) TextView manageBtn;
    @BindView(R.id.certificate_title_tv) TextView titleTv;

    public CertificateCategoryAdapter adapter;
    public TagEntity tagEntity;
    public String tagId;
    /**
     * Set to -1 when the intent has no baby_id extra.
     */
    public long babyId;
    public boolean editMode;
    /**
     * Raw list reported by the adapter. When it is null or empty, the batch buttons only show a
     * toast.
     */
    public List selectedMoments;
    public CertificateMomentPresenter presenter;
    public EmptyStateManager.PageStateController pageStateController;
    public TagDetailEntity tagDetail;
    /**
     * Starts true and is recomputed from tagDetail. It decides whether the manage button is shown.
     */
    public boolean hasMoments = true;

    /**
     * Callback handed to the adapter. A preview opens a bottom popup whose three options view,
     * delete or download that single moment. Each option wraps the moment in a one-element list
     * and calls the same presenter method as the matching batch button.
     */
    public CertificateCategoryAdapter.CategoryListener actionListener = new CertificateCategoryAdapter.CategoryListener() {
        @Override
        public void onMomentPreview(Context context, MediaItem2 item) {
            CertificateOperateBottomPopup popup = new CertificateOperateBottomPopup(context, item);
            popup.setListener(new CertificateOperateBottomPopup.OperateListener() {
                @Override
                public void onFirstOption(MediaItem2 item) {
                    if (item instanceof MomentMedia) {
                        MomentMedia momentMedia = (MomentMedia) item;
                        if (momentMedia.moment != null) {
                            List list = new ArrayList<>(1);
                            list.add(momentMedia.moment);
                            presenter.showMoments(list);
                        }
                    }
                }

                @Override
                public void onSecondOption(MediaItem2 item) {
                    // The delete dialog needs a ProgressDialogs host, so the option does nothing
                    // for any other context. The tapped media is passed as the third argument,
                    // where the batch delete passes null.
                    if (context instanceof ProgressDialogs) {
                        if (item instanceof MomentMedia) {
                            MomentMedia momentMedia = (MomentMedia) item;
                            if (momentMedia.moment != null) {
                                List list = new ArrayList<>(1);
                                list.add(momentMedia.moment);
                                presenter.showDeleteDialog((ProgressDialogs) context, list, momentMedia);
                            }
                        }
                    }
                }

                @Override
                public void onThirdOption(MediaItem2 item) {
                    if (item instanceof MomentMedia) {
                        MomentMedia momentMedia = (MomentMedia) item;
                        if (momentMedia.moment != null) {
                            List list = new ArrayList<>(1);
                            list.add(momentMedia.moment);
                            presenter.openDownloadMoments(list);
                        }
                    }
                }
            }).show();
        }

        @Override
        public void onSelectionChanged(List selected) {
            selectedMoments = selected;
            // A null selection is counted as 0 in the title.
            updateTitle(CertificateManageActivity.this, Global.getFormattedString(R.string.album_has_selected_how_much, selected != null ? selected.size() : 0));
        }

        @Override
        public void onAddClick() {
            // A true result from checkNetworkOrToast ends the handler before any tracking or
            // navigation.
            if (ToastUtils.checkNetworkOrToast()) {
                return;
            }
            EventTracker.trackEventWithSource(babyId, "tag_add_photo_from_local", "from", "old");
            SimplePhotoLocalGridActivity.startWithTagExtra(CertificateManageActivity.this, tagEntity, babyId, "CertificateManageActivity");
        }
    };

    public static void updateTitle(CertificateManageActivity activity, String str) {
        activity.setTitleText(str);
    }

    /**
     * The extra keys "baby_id" and "id" must match the ones read in getIntentDataInActivityBase.
     */
    public static void start(Context context, long babyId, String tagId) {
        Intent intent = new Intent(context, CertificateManageActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("id", tagId);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_certificate_manage2019;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        babyId = getIntent().getLongExtra("baby_id", -1);
        tagId = getIntent().getStringExtra("id");

        // finish() only schedules the close, so code after this method still runs with a null or
        // empty tagId.
        if (TextUtils.isEmpty(tagId)) {
            finish();
        }
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
        ViewUtils.disableItemAnimations(mCategoryRV);
        // Positions are shifted down by one, so adapter position 0 sits outside the grid rows.
        // Cells from the second row on get a 2dp top gap. For example, position 4 becomes 3, which
        // is row 1 and gets the gap, while positions 1 to 3 form row 0 and get none. NO_POSITION
        // (-1) becomes -2 and is skipped.
        mCategoryRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemCount = parent.getAdapter().getItemCount();
                if (itemCount <= 0) {
                    return;
                }
                int childPosition = parent.getChildAdapterPosition(view) - 1;
                if (childPosition < 0) {
                    return;
                }
                if ((childPosition / 3) != 0) {
                    outRect.top = DensityUtils.dpToPx(2);
                }
            }
        });
        mCategoryRV.setLayoutManager(new GridLayoutManager(this, 3));
        mCategoryRV.setHasFixedSize(true);
        adapter = new CertificateCategoryAdapter(this, babyId, actionListener);
        mCategoryRV.setAdapter(adapter);
        // Wraps the list in a page state controller and shows loading until data or an error
        // arrives.
        pageStateController = EmptyStateManager.create().wrap(mCategoryRV).attach(this);
        pageStateController.showLoading();
    }

    @Override
    public void loadDataOnCreate() {
        // The presenter is built from tagId and babyId as read from the intent.
        presenter = new CertificateMomentPresenter(this, tagId, babyId);
        presenter.loadData();
    }

    /**
     * The presenter is used without a null check, so this relies on loadDataOnCreate having
     * already run.
     */
    @Override
    public void onDelayedRun() {
        if (pageStateController == null) {
            return;
        }
        pageStateController.showLoading();
        presenter.loadData();
    }

    /**
     * Returns early once onDestroy has nulled the controller. tagEntity is taken from the detail
     * here and is later used by onAddClick.
     */
    public void onTagDetailReady() {
        if (pageStateController == null) {
            return;
        }
        if (tagDetail != null) {
            tagEntity = tagDetail.getTag();
            adapter.setTagDetail(tagDetail);
            updateManageButtonVisibility();
            pageStateController.showContent();
        } else {
            pageStateController.showEmpty();
        }
    }

    public final void updateManageButtonVisibility() {
        // Assumes getMoments() is non-null whenever tagDetail is set.
        hasMoments = tagDetail != null && !tagDetail.getMoments().isEmpty();
        manageBtn.setVisibility(hasMoments ? View.VISIBLE : View.GONE);
    }

    /**
     * While in edit mode, the back key leaves edit mode instead of closing the page.
     */
    @Override
    public void onBackPressed() {
        if (editMode) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The back button is hidden, so the cancel button and the back key are the ways out. The title
     * count reflects whatever selectedMoments already holds.
     */
    public void enterEditMode() {
        editMode = true;
        manageBtn.setText(Global.getStringResource(R.string.button_cancel));
        adapter.setEditMode(editMode);
        mBatchView.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
        setTitleText(Global.getFormattedString(R.string.album_has_selected_how_much, selectedMoments != null ? selectedMoments.size() : 0));
    }

    public void onLoadFailed() {
        if (pageStateController == null) {
            return;
        }
        pageStateController.showError();
    }

    /**
     * Clears the title with null and recomputes whether the manage button should show.
     * selectedMoments itself is left as it was.
     */
    public void exitEditMode() {
        editMode = false;
        manageBtn.setText(Global.getStringResource(R.string.pick));
        adapter.setEditMode(editMode);
        mBatchView.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
        setTitleText(null);
        updateManageButtonVisibility();
    }

    /**
     * The same network gate as onAddClick stops both entering and leaving edit mode.
     */
    public final void toggleEditMode() {
        if (ToastUtils.checkNetworkOrToast()) {
            return;
        }
        if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    public final void setTitleText(String text) {
        titleTv.setText(text);
    }

    @OnClick({R.id.certificate_download_moments, R.id.certificate_delete_moments, R.id.certificate_view_moments})
    public void onClick(View view) {
        if (selectedMoments == null || selectedMoments.isEmpty()) {
            ToastUtils.showToastText(Global.getStringResource(R.string.no_select_alert));
            return;
        }
        if (presenter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.certificate_view_moments:
                presenter.showMoments(selectedMoments);
                break;
            case R.id.certificate_delete_moments:
                presenter.showDeleteDialog(this, selectedMoments, null);
                break;
            case R.id.certificate_download_moments:
                presenter.openDownloadMoments(selectedMoments);
                break;
            default:break;
        }
    }

    @OnClick({R.id.certificate_back_btn, R.id.certificate_manage_btn})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.certificate_back_btn:
                // Calls super directly, which bypasses the edit-mode handling in onBackPressed;
                // the button is hidden in edit mode anyway.
                super.onBackPressed();
                break;
            case R.id.certificate_manage_btn:
                toggleEditMode();
                break;
            default:break;
        }
    }

    @Override
    public void onResume() {
        // Each resume after setup returns to normal mode, for example after coming back from the
        // local photo picker.
        super.onResume();
        if (adapter != null) {
            exitEditMode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        // Nulling the controller makes any later onTagDetailReady, onLoadFailed or onDelayedRun
        // return early.
        if (pageStateController != null) {
            pageStateController.destroy();
            pageStateController = null;
        }
    }
}
