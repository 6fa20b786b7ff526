/*
 * Binds a list of SpecialTagEntity groups to RecyclerView rows, each row an UploadWithTagItemView
 * inflated from view_upload_with_tag_item. On every bind the ViewHolder gives that view a fresh
 * key, the position, the hosting activity and the group, then tells it whether it is the final
 * row.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.upload.view.UploadWithTagItemView;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.views.milestone.bean.SpecialTagEntity;

import java.util.concurrent.atomic.AtomicLong;

public class UploadWithTagAdapter extends BaseRecyclerAdapter<SpecialTagEntity> {
    private ActivityBase mActivity;

    /**
     * Shared by all holders; incrementAndGet gives each bind a new, increasing key (1, 2, 3, ...),
     * so a row rebound at the same position still gets a different key.
     */
    private AtomicLong spcialKey = new AtomicLong();


    public UploadWithTagAdapter(ActivityBase activity) {
        this.mActivity = activity;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int position) {
        return new ItemViewVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_upload_with_tag_item, parent, false));
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, final int position, SpecialTagEntity model) {
        ((ItemViewVH) holder).setData(position, model);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so with stable ids on, an id follows the slot and not the group in
        // it.
        return position;
    }

    public class ItemViewVH extends BaseHolder {
        UploadWithTagItemView uploadWithTagItemView;
        private int position;

        public ItemViewVH(View itemView) {
            super(itemView);
            // The cast requires the root of view_upload_with_tag_item to be an
            // UploadWithTagItemView.
            uploadWithTagItemView = (UploadWithTagItemView) itemView;
        }

        public void setData(int position, SpecialTagEntity moments) {
            this.position = position;
            uploadWithTagItemView.setSpecialKey(spcialKey.incrementAndGet());
            uploadWithTagItemView.bindData(position, mActivity, moments);
            // Evaluated at bind time; for example, with 5 groups only position 4 is flagged.
            uploadWithTagItemView.setLastItem(position == getItemCount() - 1);
        }

    }


}
