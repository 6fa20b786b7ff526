/*
 * RecyclerView adapter that picks a row layout from a numeric notification type. getItemViewType
 * works out each item's type lazily with ParseNoticeUtil and stores it on the item.
 * onCreateViewHolder maps that code to a holder class and layout. onBindViewHolder gives the
 * holder the click listener, its item and the whole list. The list is held by reference and set
 * through setData.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.BaseHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationAboveNewHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationAlbumHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationApplyHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationClickListener;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationDairyHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationHeightAndWeightHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationLastMomentHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationMilestoneDataHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationNoMoreHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationPhotographyHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationRecentVistorHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationSocialHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationSystemNoticeHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationUnknownHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationVipHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationVipUpgradeHolder;
import com.seltanex.soltefen.views.pig2019.notification.util.ParseNoticeUtil;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * Given only to NotificationVipHolder instances during binding.
     */
    private NotificationVipHolder.OnClickVIPListener vipClickListener;

    public List<NotificationV2Model> mData;

    private NotificationClickListener mListener;

    public NotificationListAdapter() {
    }

    public void setNotificationClickListener(NotificationClickListener listener){
        this.mListener = listener;
    }

    /**
     * Stores the list reference without copying it or notifying, so the caller must trigger a
     * refresh after calling this.
     */
    public void setData(List<NotificationV2Model> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Several codes share a holder: 1 and 4 are album rows, 6, 12 and 16 to 25 are social
        // rows, 5 and 10 are visitor rows, and 27 to 29 are milestone rows; any other code, 0
        // included, falls back to the unknown layout.
        switch (viewType) {
            case 1:
            case 4:
                return new NotificationAlbumHolder(inflate(parent, R.layout.item_soltefen_notification_tag_album));
            case 2:
                return new NotificationDairyHolder(inflate(parent, R.layout.item_soltefen_notification_diary));
            case 3:
                return new NotificationHeightAndWeightHolder(inflate(parent, R.layout.item_soltefen_notification_height_or_weight));
            case 5:
            case 10:
                return new NotificationRecentVistorHolder(inflate(parent, R.layout.item_soltefen_notification_recent_vistor));
            case 6:
            case 12:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return new NotificationSocialHolder(inflate(parent, R.layout.item_soltefen_notification_social_item));
            case 7:
                return new NotificationSystemNoticeHolder(inflate(parent, R.layout.item_soltefen_notification_system_notice));
            case 8:
                return new NotificationVipHolder(inflate(parent, R.layout.item_soltefen_notification_vip));
            case 9:
                return new NotificationVipUpgradeHolder(inflate(parent, R.layout.item_soltefen_notification_vip_upgrade));
            case 11:
                return new NotificationLastMomentHolder(inflate(parent, R.layout.item_soltefen_notification_last_moment));
            case 13:
                return new NotificationNoMoreHolder(inflate(parent, R.layout.item_soltefen_notification_no_more));
            case 14:
                return new NotificationAboveNewHolder(inflate(parent, R.layout.item_soltefen_notification_above_new));
            case 15:
                return new NotificationApplyHolder(inflate(parent, R.layout.item_soltefen_notification_apply));
            case 26:
                return new NotificationPhotographyHolder(inflate(parent, R.layout.item_soltefen_notification_photography_normal));
            case 27:
            case 28:
            case 29:
                return new NotificationMilestoneDataHolder(inflate(parent, R.layout.item_soltefen_notification_milestone_data));
            default:
                return new NotificationUnknownHolder(inflate(parent, R.layout.item_soltefen_notification_unknown));
        }
    }

    private View inflate(ViewGroup parent, @LayoutRes int res) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }


    @Override
    public int getItemViewType(int position) {
        // With no data, or a position past the end, the type is 13, which onCreateViewHolder maps
        // to the no-more holder.
        if (mData == null || position >= mData.size()) {
            return 13;
        }
        NotificationV2Model item = mData.get(position);
        // type 0 means the item has not been parsed yet
        if (item.getItemType() == 0) {
            // The parsed type is saved on the item, so parsing happens once per item; if parseMsg
            // returns 0 the item is parsed again on every call.
            item.setItemType(ParseNoticeUtil.parseMsg(item));
        }
        return item.getItemType();
    }


    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // Positions past the list are left unbound.
        if (position < mData.size()) {
            holder.clickListener = mListener;
            // The holder receives the full list as well as its own item.
            holder.bind(mData.get(position), mData);
            if (holder instanceof NotificationVipHolder) {
                ((NotificationVipHolder) holder).setOnClickVIPListener(vipClickListener);
            }
        }
    }

    /**
     * Returns the adapter so calls can be chained.
     */
    public NotificationListAdapter setOnClickVIPListener(NotificationVipHolder.OnClickVIPListener vipClickListener) {
        this.vipClickListener = vipClickListener;
        return this;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }
}
