/*
 * Feeds NewFaceDetectionBean items into FaceDetectionResultVH cells inflated from the result item
 * layout, either replacing the whole list or appending to it.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectionResultAdapter extends BaseRecycleViewAdapter<NewFaceDetectionBean, FaceDetectionResultVH> {

    @Override
    public FaceDetectionResultVH createNewViewHolder(View view) {
        return new FaceDetectionResultVH(view);
    }

    @Override
    public void onBaseBindViewHolder(FaceDetectionResultVH holder, int position) {
        NewFaceDetectionBean bean = getDataWithPosition(position);
        holder.bindData(bean);
    }

    @Override
    public int setLayoutContent() {
        return R.layout.face_detection_result_item;
    }

    @Override
    public void setData(List<NewFaceDetectionBean> newData) {
        // The incoming list is copied, so later changes made by the caller don't reach the
        // adapter; null passes through as null.
        List<NewFaceDetectionBean> data = null;
        if (newData != null) {
            data = new ArrayList<>(newData);
        }
        super.setData(data);
        notifyDataSetChanged();
    }

    public void addData(List<NewFaceDetectionBean> newData) {
        if (null != newData && !newData.isEmpty()) {
            if (null == mData) {
                mData = new ArrayList<>();
            }

            mData.addAll(newData);
            // Start is the first new index: with 4 items and 3 added, size becomes 7, so the range
            // starts at 4 with a count of 3.
            notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
        }
    }
}
