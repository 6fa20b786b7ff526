/*
 * Shows one recommended photo as a square grid cell and lets the user toggle whether it is
 * selected. bindData loads the image and matches the check mark to isSelected. A tap flips that
 * flag on the bound item, updates the mark and posts the new state through EventBus.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.repository.db.models.BabyAIRecommend;

import org.greenrobot.eventbus.EventBus;

public class AIResultByBabyVH extends BaseViewHolder<BabyAIRecommend> {

    @BindView(R.id.face_detection_result_item_root)
    RelativeLayout mRoot;
    @BindView(R.id.face_detection_result_item_IV)
    ImageView mIV;
    @BindView(R.id.face_detection_result_item_tv)
    TextView mTV;
    @BindView(R.id.face_detection_result_item_CB)
    ImageView mCB;

    public AIResultByBabyVH(View itemView) {
        super(itemView);

        // The cast assumes the cell belongs to a GridLayoutManager. Both sides are set to
        // GRID_WIDTH, so every cell is a square of that shared width.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) mRoot.getLayoutParams();
        layoutParams.width = FaceDetectionResultActivity.GRID_WIDTH;
        layoutParams.height = FaceDetectionResultActivity.GRID_WIDTH;
        mRoot.setLayoutParams(layoutParams);

    }
    @Override
    public void bindData(BabyAIRecommend data) {
        super.bindData(data);

        ImageLoaderHelper.getInstance().show(data.path, mIV);
        // Set on every bind so that a reused holder never keeps the mark of the item it showed
        // before.
        mCB.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);

    }

    @OnClick(R.id.face_detection_result_item_root)
    void click() {

        ((BabyAIRecommend) mData).isSelected = !((BabyAIRecommend) mData).isSelected;
        // The flag is changed on the item object itself, so a later bindData for this item shows
        // the same state.
        mCB.setVisibility(((BabyAIRecommend) mData).isSelected ? View.VISIBLE : View.GONE);

        EventBus.getDefault().post(new FaceDetectionClickEvent(((BabyAIRecommend) mData).isSelected));

    }
}
