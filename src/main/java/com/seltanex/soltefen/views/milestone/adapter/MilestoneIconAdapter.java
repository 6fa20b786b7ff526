/*
 * Lists milestone icons in a grid and gives each item a view type from its url: the free sentinel
 * becomes a free or paid header, "vip" becomes a VIP header, and anything else becomes an icon. In
 * a GridLayoutManager the header types span the whole row, while in a staggered grid only position
 * 0 is made full width. Each bound row loads its image from the url. When tapped, it passes its
 * item to the select listener, subject to the VIP check.
 */
package com.seltanex.soltefen.views.milestone.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;
import com.seltanex.soltefen.views.milestone.view.GrowthIconDialog;

import java.util.ArrayList;
import java.util.List;

public class MilestoneIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An owned list that setDatas fills with the caller's items; the caller's list itself is not
     * kept.
     */
    final private List<MilestoneTypeBean> datas = new ArrayList<>();
    private GrowthIconDialog.OnIconSelectListener mOnIconSelectListener;
    public String upgradeUrl;
    private boolean isVipBaby;

    public void setVipBaby(boolean isVipBaby) {
        this.isVipBaby = isVipBaby;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    Dialog dialog;

    public void setDatas(Dialog dlg, List<MilestoneTypeBean> datas) {
        dialog = dlg;
        this.datas.clear();
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
         }
    }

    public void setPrice(float price) {

    }

    public void setmOnIconSelectListener(GrowthIconDialog.OnIconSelectListener mOnIconSelectListener) {
        this.mOnIconSelectListener = mOnIconSelectListener;
    }

    public static final int TYPE_FREE = 1;
    public static final int TYPE_ICON = 2;
    public static final int TYPE_FEE = 3;
    public static final int TYPE_VIP = 4;

    /**
     * A null item falls through to TYPE_ICON. needPay only matters for the free sentinel: a
     * sentinel item with needPay true gives TYPE_FEE, and with false gives TYPE_FREE.
     */
    @Override
    public int getItemViewType(int position) {
        MilestoneTypeBean data = datas.get(position);
        if (data != null) {
            if ("000FREE000".equals(data.url)) {
                if (data.needPay) {
                    return TYPE_FEE;
                }
                return TYPE_FREE;
            } else if ("vip".equals(data.url)) {
                return TYPE_VIP;
            }
        }
        return TYPE_ICON;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Only icon rows are inflated from icon_list_item.
        if (viewType == TYPE_ICON) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_list_item, parent, false);
        }
        return new MyViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder created here is a MyViewHolder, so each position is bound with its item.
        if(holder instanceof MyViewHolder)
            ((MyViewHolder) holder).setData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;

            // Headers return the full span count, so with 4 columns a header takes all 4 while
            // each icon takes 1.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 大标题独占一行
                    if (getItemViewType(position) == TYPE_FREE || getItemViewType(position) == TYPE_FEE || getItemViewType(position) == TYPE_VIP) {
                        return gridManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // This applies only under a StaggeredGridLayoutManager, where position 0 is set to full
        // span whatever its type.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            // 大标题独占一行
            if (holder.getLayoutPosition() == 0) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) lp;
                params.setFullSpan(true);
            }
        }
    }

    /**
     * Binds one item to the image view found by id in the row layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIconIv;
        MilestoneTypeBean data;

        int type;

        public MyViewHolder(int type, @NonNull View itemView) {
            super(itemView);
            this.type = type;
            mIconIv = itemView.findViewById(R.id.iv_list_icon);
        }

        public void setData(MilestoneTypeBean data) {
            this.data = data;
            ImageLoaderHelper.getInstance().show(this.data.url, mIconIv);
            // The listener is replaced on each bind, so a recycled row selects its current item.
            // isVipBaby is read at tap time, so a VIP-only item can be chosen only once
            // setVipBaby(true) has been called, while other items need just a listener.
            itemView.setOnClickListener(v -> {
                if (mOnIconSelectListener != null && (isVipBaby || !data.vip))
                    mOnIconSelectListener.onIconSelected(data);
            });
        }
    }
}
