/*
 * Shows a list of fences, each row with a minimap image, a description and an action area whose
 * label and callback depend on whether the fence is locked. Rows read straight from dataList. A
 * tap on the action area is passed to the listener as onUnLock for a locked fence and as onUse
 * otherwise.
 */
package com.seltanex.soltefen.views.im.views.fence;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.views.fence.beans.UserFenceBean;

import java.util.List;

public class FenceListAdapter extends RecyclerView.Adapter<FenceListAdapter.FenceListVH> {

    /**
     * The list is kept by reference, so changes made by the caller show up once the adapter is
     * notified. A null list gives an empty list on screen.
     */
    public List<UserFenceBean> dataList;

    /**
     * May be null, in which case taps on the action area do nothing.
     */
    public OnActionClickListener actionClickListener;

    public void setActionClickListener(OnActionClickListener l) {
        actionClickListener = l;
    }

    public FenceListAdapter(List<UserFenceBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public FenceListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_fence_blue, parent, false);
        return new FenceListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FenceListVH holder, int position) {
        final UserFenceBean fenceBean = dataList.get(position);
        ImageLoaderHelper.getInstance().show(fenceBean.minimap_url, holder.imgFenceLogo);
        holder.tvFenceDesc.setText(fenceBean.description);
        // Both branches set the icon and the label, because a recycled holder keeps values from
        // its previous fence.
        if (fenceBean.locked) {
            holder.imgLockIcon.setVisibility(View.VISIBLE);
            holder.tvUse.setText(R.string.th_geofence_lock);
        } else {
            holder.imgLockIcon.setVisibility(View.GONE);
            holder.tvUse.setText(R.string.th_geofence_use);
        }

        // A new listener is attached on each bind so the tapped row reports its own bean. locked
        // is read at tap time, so a bean changed after binding follows its new value.
        holder.layoutAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) {
                    if (fenceBean.locked){
                        actionClickListener.onUnLock(fenceBean);
                    } else {
                        actionClickListener.onUse(fenceBean);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class FenceListVH extends RecyclerView.ViewHolder {


        @BindView(R.id.img_fence_logo)public ImageView imgFenceLogo;
        @BindView(R.id.tv_fence_desc)public TextView tvFenceDesc;
        @BindView(R.id.tv_use)public TextView tvUse;
        @BindView(R.id.img_lock_icon)public ImageView imgLockIcon;
        @BindView(R.id.layout_action)public LinearLayout layoutAction;

        public FenceListVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnActionClickListener{
        void onUse(UserFenceBean bean);
        void onUnLock(UserFenceBean bean);
    }
}
