/*
 * Screen that shows one tag's moments in a three-column grid and toggles between a view mode and
 * an edit mode with a bottom action bar. Its tag id and baby id come from the intent extras that
 * launchActivity writes. On load it creates a CertificateHelper, which fills the public model
 * field and calls refreshList or showErrorUI. The adapter reports selections into selectedList,
 * and the download, delete and share buttons hand that list to the helper. A loading holder
 * switches between loading, content, empty and error states.
 */
package com.seltanex.soltefen.views.ImageTag.certificate;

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
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ImageTag.certificate.adapter.CertificateCategoryAdapter;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;

import java.util.List;

public class CertificateManageActivity extends ActivityBase {

    /**
     * Sent as the source key when picking photos, and matched by the helper's upload handler to
     * accept the resulting event.
     */
    public static final String TAG = "CertificateManageActivity";
    String tagId;
    long babyId;
    @BindView(R.id.rv_category)
    RecyclerView mCategoryRV;
    CertificateCategoryAdapter mAdapter;
    @BindView(R.id.bottom_layout)
    ViewGroup mBatchView;
    @BindView(R.id.back_btn)
    View backBtn;
    @BindView(R.id.manage_btn)
    TextView manageBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Assigned directly by CertificateHelper, from the cache or from the server.
     */
    public TagDetailEntity model;
    /**
     * Taken from the model on each refreshList and passed to the photo picker; it stays null until
     * the first refresh.
     */
    public TagEntity tagEntity;
    CertificateHelper mHelper;

    boolean isEditMode;
    boolean needShowManage = true;
    private THLoadingHelper.Holder mHolder;
    /**
     * Last selection reported by the adapter; switching modes here does not clear it.
     */
    List<NMoment> selectedList;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Falls back to -1, which makes the helper's postUpload refuse to upload.
        babyId = getIntent().getLongExtra("baby_id", -1);
        tagId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(tagId)) {
            // finish() does not end this method, so the screen only closes afterwards.
            finish();
        }
    }

    CertificateCategoryAdapter.OnAddClickListener listener = new CertificateCategoryAdapter.OnAddClickListener() {
        @Override
        public void onPlusClick() {

            //ugc统计上传图片
            if (THToast.networkErrorShow()) {
                // A true result from the network check stops the picker from opening.
                return;
            }

            THStatisticsUtils.recordEvent(babyId, "tag_add_photo_from_local", "from", "old");
            // Passing TAG as the source lets the helper's UploadInCertificateEvent handler accept
            // the photos picked here.
            SimplePhotoLocalGridActivity.launchActivityForTag(CertificateManageActivity.this, tagEntity, babyId, TAG);
        }

        @Override
        public void onSelected(List<NMoment> selectedList) {
            CertificateManageActivity.this.selectedList = selectedList;
            // A null selection shows a count of 0.
            freshTitle(Global.getString(R.string.selected_count, selectedList != null ? selectedList.size() : 0));
        }
    };

    @Override
    protected void initActivityBaseView() {
        hideToolbar();

        ViewHelper.removeRecyclerViewAnim(mCategoryRV);
        mCategoryRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getAdapter().getItemCount() <= 0) {
                    return;
                }
                // Adapter position 0 is excluded from spacing, and the rest are counted from 0.
                // For example, adapter position 4 becomes 3, which is row 3 / 3 = 1 and gets a 2dp
                // top gap, while positions 1 to 3 fall in row 0 and get none.
                int position = parent.getChildAdapterPosition(view) - 1;
                if (position < 0) {
                    return;
                }
                int paddingV = 0;
                if (position / 3 != 0) {
                    paddingV = DeviceUtils.dpToPx(2);
                    outRect.top = paddingV;
                }
            }
        });
        // The span count of 3 matches the division by 3 in the item decoration.
        mCategoryRV.setLayoutManager(new GridLayoutManager(this, 3));
        mCategoryRV.setHasFixedSize(true);
        mAdapter = new CertificateCategoryAdapter(this, babyId, listener);
        mCategoryRV.setAdapter(mAdapter);

        // The holder wraps the grid, starts in the loading state and offers a retry.
        mHolder = THLoadingHelper.getDefault()
                .wrap(mCategoryRV)
                .withRetry(this);
        mHolder.showLoading();
    }

    @OnClick({R.id.back_btn, R.id.manage_btn})
    void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                super.onBackPressed();
                break;
            case R.id.manage_btn:
                clickMenu();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume returns to view mode once the adapter exists.
        if (mAdapter != null) {
            showViewMode();
        }
    }

    @Override
    protected void loadDataOnCreate() {
        mHelper = new CertificateHelper(this, tagId, babyId);
        // Starts the helper's background step, which leads into the paged load.
        mHelper.startBackgroundGetData();
    }

    private void clickMenu() {
        // Toggling edit mode is blocked while the network check reports an error.
        if (THToast.networkErrorShow()) {
            return;
        }
        if (isEditMode) {
            showViewMode();
        } else {
            showEditMode();
        }
    }

    @Override
    public void onDelayedRun() {
        // A retry continues from the helper's current page rather than from page 0.
        mHolder.showLoading();
        mHelper.startBackgroundGetData();
    }

    public void showEditMode() {
        isEditMode = true;
        manageBtn.setText(Global.getString(R.string.btn_cancel));
        mAdapter.setEditMode(isEditMode);
        mBatchView.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
        // In edit mode the title shows the selection count.
        freshTitle(Global.getString(R.string.selected_count, selectedList != null ? selectedList.size() : 0));
    }

    public void showViewMode() {
        isEditMode = false;
        manageBtn.setText(Global.getString(R.string.manage));
        mAdapter.setEditMode(isEditMode);
        mBatchView.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
        // Clearing the title and re-checking the menu hide the manage button again if the tag has
        // no moments.
        freshTitle(null);
        refreshMenu();
    }

    @OnClick({R.id.download_btn, R.id.delete_btn, R.id.share_btn})
    void onClick(View v) {
        // An empty or missing selection only shows a toast, and no action runs.
        if (selectedList == null || selectedList.isEmpty()) {
            THToast.show(Global.getString(R.string.choose_image));
            return;
        }
        if (mHelper == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.delete_btn:
                mHelper.deleteMoments(selectedList);
                break;
            case R.id.download_btn:
                mHelper.downloadMoments(selectedList);
                break;
            case R.id.share_btn:
                mHelper.shareMoments(selectedList);
                break;
        }
    }

    /**
     * A null model shows the empty state, and any model shows the content.
     */
    public void refreshList() {
        if (model != null) {
            tagEntity = model.getTag();
            mAdapter.setTagDetailEntity(model);
            refreshMenu();
            mHolder.showContent();
        } else {
            mHolder.showEmpty();
        }
    }

    public void showErrorUI() {
        mHolder.showError();
    }

    private void freshTitle(String title) {
        titleTv.setText(title);
    }

    private void refreshMenu() {
        // The manage button appears only when the model has at least one moment.
        needShowManage = model != null && !model.getMoments().isEmpty();
        manageBtn.setVisibility(needShowManage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first, and closes the screen only from view mode.
        if (isEditMode) {
            showViewMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper and the loading holder are released when the activity is destroyed.
        if (mHelper != null) {
            mHelper.destory();
        }
        if (mHolder != null) {
            mHolder.release();
            mHolder = null;
        }
    }

    public static void launchActivity(Context context, long babyId, String tagId) {
        Intent intent = new Intent(context, CertificateManageActivity.class);
        // The extra keys must match the ones read in getIntentDataInActivityBase.
        intent.putExtra("baby_id", babyId);
        intent.putExtra("id", tagId);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_certificate_manage;
    }
}
