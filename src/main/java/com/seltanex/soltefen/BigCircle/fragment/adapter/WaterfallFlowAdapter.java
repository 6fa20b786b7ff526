/*
 * Turns the list inside a BigCircleMainServerModel into WaterfallViewHolder rows, keeping that
 * model in a single field as its only data. setListData replaces the model, and addListData
 * appends a later page's items and copies its next value. Each bind passes the position, the item
 * and the whole model to the holder, then reports the position to the load listener. Neither
 * setter notifies the RecyclerView of changes.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter;

import android.view.View;

import com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder.WaterfallBaseViewHolder;
import com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder.WaterfallViewHolder;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;

public class WaterfallFlowAdapter extends WaterfallFlowBaseAdapter<BigCircleMediaBean, WaterfallBaseViewHolder> {
    /**
     * This is half of what is left after taking 30dp off the screen width, using integer division;
     * for example, on a 1080 px screen where dpToPx(30.0) gives 90, the width is (1080 - 90) / 2 =
     * 495.
     */
    public int itemWidth = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(30.0)) / 2;//dp化为像素
    private BigCircleMainServerModel mServerModel;

    @Override
    public int setLayoutContent() {
        return R.layout.waterfall_bean_item;
    }

    @Override
    public WaterfallBaseViewHolder createNewViewHolder(View contentView) {
        return new WaterfallViewHolder(this, contentView);
    }

    @Override
    public void onBaseBindViewHolder(WaterfallBaseViewHolder viewholder, int position) {
        // Only WaterfallViewHolder rows receive data here; any other holder type passes through
        // unbound and does not trigger the load listener.
        if(viewholder instanceof WaterfallViewHolder){
            ((WaterfallViewHolder)viewholder).setDataToView(position, getDataWithPosition(position), mServerModel);
            if(mOnLoadItemListener != null)
                mOnLoadItemListener.onLoadItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count is zero until setListData or addListData supplies a model.
        return null == mServerModel
                ? 0
                : mServerModel.list.size();
    }

    @Override
    public BigCircleMediaBean getDataWithPosition(int position) {
        // A missing model, a missing list or a position at or beyond the end yields null instead
        // of an exception.
        return mServerModel == null || mServerModel.list == null || position >= mServerModel.list.size()
                ? null
                : mServerModel.list.get(position);
    }
    public void setListData(BigCircleMainServerModel model){
        mServerModel = model;
    }
    /**
     * When there is no model yet, the first page becomes the model itself. Later pages add their
     * items and replace next, while other fields of the first model stay the same.
     */
    public void addListData(BigCircleMainServerModel model){
        if(mServerModel == null){
            setListData(model);
        }else{
            mServerModel.list.addAll(model.list);
            mServerModel.next = model.next;
        }
    }
}
