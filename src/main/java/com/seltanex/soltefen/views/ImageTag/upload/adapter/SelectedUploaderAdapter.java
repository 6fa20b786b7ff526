/*
 * Shows a read-only strip of member avatars in which every member starts selected. Up to six rows
 * are shown until setExpand(true) is called, and avatars are drawn larger while expanded. Each row
 * hides its checkbox and divider, so the selection cannot change here.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.IMember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SelectedUploaderAdapter extends BaseRecycleViewAdapter<IMember, SelectedUploaderAdapter.AddTagUploaderVH> {
    private boolean isExpand = false;
    /**
     * Filled once from the constructor's items; nothing in this class changes it afterwards.
     */
    private final HashSet<IMember> mSelectedMember = new HashSet<>();

    public SelectedUploaderAdapter(List<IMember> items) {
        super(items);

        mSelectedMember.clear();
        mSelectedMember.addAll(items);
    }

    public void setExpand(boolean expand) {
        // Changes both the row count and the avatar size, so every row is redrawn.
        this.isExpand = expand;
        notifyDataSetChanged();
    }

    public List<IMember> getSelectedMember(){
        // Returns a copy in hash order, not list order.
        return new ArrayList<>(mSelectedMember);
    }

    @Override
    public int setLayoutContent() {
        return R.layout.add_tag_uploader_item;
    }

    @Override
    public AddTagUploaderVH createNewViewHolder(View view) {
        return new AddTagUploaderVH(view);
    }

    @Override
    public void onBaseBindViewHolder(AddTagUploaderVH holder, int position) {
        holder.bindData(getDataWithPosition(position), isExpand);
    }

    @Override
    public int getItemCount() {
        // Eight members show 6 rows while collapsed and 8 when expanded; six or fewer always show
        // all.
        return mData.size()<=6 || isExpand ? mData.size() : 6;
    }

    public static class AddTagUploaderVH extends BaseViewHolder<IMember> {
        @BindView(R.id.add_tag_uploader_item_avatar_iv)
        ImageView mAvatarIv;
        @BindView(R.id.add_tag_uploader_item_cb_iv)
        ImageView mCB;
        @BindView(R.id.divider)
        View divider;

        public AddTagUploaderVH(View itemView) {
            super(itemView);
        }

        public void bindData(IMember data, boolean isExpand) {
            super.bindData(data);

            divider.setVisibility(View.GONE);
            mCB.setVisibility(View.GONE);

            data.showMemberAvatar(mAvatarIv);

            // Expanded avatars are 40dp with a 16dp left margin; collapsed ones are 25dp with a
            // 10dp left margin.
            ViewHelper.resetLayoutParams(mAvatarIv)
                    .setWidth(isExpand ? DeviceUtils.dpToPx(40) : DeviceUtils.dpToPx(25))
                    .setHeight(isExpand ? DeviceUtils.dpToPx(40) : DeviceUtils.dpToPx(25))
                    .setTopMargin(0)
                    .setLeftMargin(DeviceUtils.dpToPx(isExpand ? 16 : 10))
                    .setBottomMargin(0)
                    .setRightMargin(0)
                    .requestLayout();
        }
    }
}
