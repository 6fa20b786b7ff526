/*
 * Fills a RecyclerView with one row per share target, mapping each integer type from LTDShare to
 * an icon and a label and passing taps to a listener. The adapter reads the list given to its
 * constructor. The listener is read when a row is clicked rather than when it is bound, so it can
 * be set or replaced after the rows are shown.
 */
package com.seltanex.soltefen.views.lasttheday.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.lasttheday.model.LTDShare;

import java.util.List;

public class LastTheDayShareAdapter extends RecyclerView.Adapter<LastTheDayShareAdapter.Holder> {
    private List<LTDShare> mItems;
    private OnShareListener onShareListener;

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public LastTheDayShareAdapter(List<LTDShare> mItems) {
        this.mItems = mItems;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_the_day_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final LTDShare ltdShare = mItems.get(position);
        // A type outside the five constants matches no branch, so a recycled holder keeps the icon
        // and text of the row it showed before.
        if (ltdShare.type == LTDShare.WECHAT) {
            holder.ivIcon.setImageResource(R.drawable.ic_share_wechat_middle);
            holder.tvName.setText(R.string.wechat);
        } else if (ltdShare.type == LTDShare.WECHAT_CIRCLE) {
            holder.ivIcon.setImageResource(R.drawable.ic_share_wechat_circle_middle);
            holder.tvName.setText(R.string.wechat_circle);
        } else if (ltdShare.type == LTDShare.WEIBO) {
            holder.ivIcon.setImageResource(R.drawable.ic_share_sina_middle);
            holder.tvName.setText(R.string.weibo);
        } else if (ltdShare.type == LTDShare.QQ) {
            holder.ivIcon.setImageResource(R.drawable.ic_share_qq_middle);
            holder.tvName.setText(R.string.qq);
        } else if (ltdShare.type == LTDShare.MORE) {
            holder.ivIcon.setImageResource(R.drawable.ic_share_more_middle);
            holder.tvName.setText(R.string.more);
        }

        // Each bind replaces the previous click listener, so a recycled row reports the type of
        // the item it shows now. Taps do nothing while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (onShareListener != null) {
                onShareListener.share(ltdShare.type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnShareListener {
        void share(int type);
    }
}
