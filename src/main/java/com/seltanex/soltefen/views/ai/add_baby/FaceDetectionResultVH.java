/*
 * Square grid cell for one face selection. It shows the face image and shows a check mark when the
 * item is selected. A tap flips the selected flag on the bound item itself, so the choice lives in
 * the model and survives rebinding. The tap then updates the mark and posts a FaceSelectionEvent
 * with the new state on the default EventBus.
 */
package com.seltanex.soltefen.views.ai.add_baby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aiface.MotionPhotoChecker;

import androidx.recyclerview.widget.GridLayoutManager;

import app.imageloader.ImageLoader2;
import app.support.BaseItemViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class FaceDetectionResultVH extends BaseItemViewHolder {
    @BindView(2131363398)
    RelativeLayout mRoot;
    @BindView(2131363397)
    ImageView mIV;
    @BindView(2131363396)
    ImageView mCB;
    @BindView(2131363399)
    TextView mTV;

    public FaceDetectionResultVH(View itemView) {
        super(itemView);

        // mRoot must already be bound when super returns, and its layout params must be
        // GridLayoutManager.LayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams lp = (GridLayoutManager.LayoutParams)mRoot.getLayoutParams();
        // Width and height both come from the activity's shared itemWidth, so every cell is a
        // square of the same size.
        lp.width = lp.height = FaceDetectionResultActivity.itemWidth;
        mRoot.setLayoutParams(lp);
    }

    @OnClick(2131363398)
    public void click() {
        ((AiFaceSelection)data).setSelected(!((AiFaceSelection)data).isSelected());
        mCB.setVisibility(((AiFaceSelection)data).isSelected() ? View.VISIBLE : View.GONE);
        // The event carries the state after the flip, so a subscriber can count selections up or
        // down.
        EventBus.getDefault().post(new FaceSelectionEvent(((AiFaceSelection)data).isSelected()));
    }

    @Override
    public void setData2(Object data) {
        // Both ways of setting data go through bindData, so they update the image and the mark the
        // same way.
        bindData((AiFaceSelection) data);
    }

    public void bindData(AiFaceSelection aiFaceSelection) {
        // The item is stored in the base holder so that click() can read it later.
        super.setData2(aiFaceSelection);

        // The motion-photo check gets null when no selection is bound.
        MotionPhotoChecker.bindMotionPhoto((ImageView)itemView.findViewById(2131361992), aiFaceSelection == null ? null : aiFaceSelection.getFace());
        // Without a face to show, the image is cleared and the check mark hidden.
        if(aiFaceSelection != null && aiFaceSelection.getFace() != null) {
            ImageLoader2.getInstance().displaySizedDefault(aiFaceSelection.getFace().getUriString(), ImageLoader2.QUARTER_SIZE, mIV, null);
            mCB.setVisibility(aiFaceSelection.isSelected() ? View.VISIBLE : View.GONE);
        } else {
            mIV.setImageDrawable(null);
            mCB.setVisibility(View.GONE);
        }
    }
}
