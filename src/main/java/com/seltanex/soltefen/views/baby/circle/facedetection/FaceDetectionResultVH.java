/*
 * Shows one face detection result as a square grid cell with a thumbnail and a selection
 * checkmark. Binding loads the bean's AI file image and shows the mark from its selected flag.
 * Tapping the cell flips that flag, updates the mark, and posts a FaceDetectionClickEvent carrying
 * the new state on the default EventBus.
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

import org.greenrobot.eventbus.EventBus;

public class FaceDetectionResultVH extends BaseViewHolder<NewFaceDetectionBean> {

    @BindView(R.id.face_detection_result_item_IV)
    ImageView mIV;
    @BindView(R.id.face_detection_result_item_tv)
    TextView mTV;
    @BindView(R.id.face_detection_result_item_CB)
    ImageView mCB;
    @BindView(R.id.face_detection_result_item_root)
    RelativeLayout mRoot;

    public FaceDetectionResultVH(View itemView) {
        super(itemView);

        // The cast requires the item to sit in a RecyclerView with a GridLayoutManager, and mRoot
        // must already be bound when super returns; both sides take GRID_WIDTH, so the cell is
        // square.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) mRoot.getLayoutParams();
        params.width = FaceDetectionResultActivity.GRID_WIDTH;
        params.height = FaceDetectionResultActivity.GRID_WIDTH;
        mRoot.setLayoutParams(params);
    }

    @Override
    public void bindData(NewFaceDetectionBean data) {
        super.bindData(data);
        // With no bean or no AI file the image is cleared and the checkmark hidden.
        if (null == data || null == data.getAiFile()) {
            mIV.setImageDrawable(null);
            mCB.setVisibility(View.GONE);
            return;
        }

        ImageLoaderHelper.getInstance().tigerShow(data.getAiFile().getUriString(), ImageLoaderHelper.IMG_WIDTH_SMALL, mIV, null);
        mCB.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.face_detection_result_item_root)
    void click() {
        // The flag is flipped before the event is built, so listeners receive the state after the
        // tap.
        mData.setSelected(!mData.isSelected());
        mCB.setVisibility(mData.isSelected() ? View.VISIBLE : View.GONE);

        EventBus.getDefault().post(new FaceDetectionClickEvent(mData.isSelected()));
    }
}
