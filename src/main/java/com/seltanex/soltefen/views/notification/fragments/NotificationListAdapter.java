/*
 * Backs a RecyclerView of notification rows by turning each NotificationV2Model in the items list
 * into one of many holder classes. getItemViewType works out each model's numeric type and stores
 * it on the model. onCreateViewHolder maps that type to a holder and a layout, and the bind
 * methods pass the model plus the whole list to BaseHolder.bind. Full binds go through bindItem,
 * while payload binds go through bindPartialItem, which only acts on the "invitation" payload sent
 * by updateInvitations. updateInvitations keeps a type-15 invitation row at position 0 in step
 * with the invitation list it receives.
 */
package com.seltanex.soltefen.views.notification.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.BaseHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationGallaLinHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationAlbumHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationApplyHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationDairyHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationHeightAndWeightHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationLastMomentHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationPhotographyHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationRecentVistorHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationScheduleHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationSocialHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationSystemNoticeHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationUnknownHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationVipHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationVipUpgradeHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationAboveNewHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationMilestoneDataHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationClickListener;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationNoMoreHolder;

import notify2.PushNotificationHelper;

/**
 *
 * 通知Adapter
 */
public class NotificationListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of NotificationV2Model objects; every read casts its elements, so any other element
     * type fails at bind time. setData replaces this reference without copying, so the caller's
     * list and this adapter share the inserts and removals made by updateInvitations.
     */
    public List items = new ArrayList<>();
    /**
     * Handed to every holder on each full bind; changing it does not rebind rows that are already
     * on screen.
     */
    public NotificationClickListener listener;

    /**
     * Type 15 is the invitation row type, the same type onCreateViewHolder maps to
     * NotificationApplyHolder.
     */
    public static boolean isInvitationItem(NotificationV2Model item) {
        return item.getItemType() == 15;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the returned view to the parent
     * itself.
     */
    public final View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Returns the live list, not a copy, so edits made through it change the rows without any
     * notify call.
     */
    public List getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to type 13, which onCreateViewHolder maps to
        // NotificationNoMoreHolder.
        if (items == null || position >= items.size()) {
            return 13;
        }

        NotificationV2Model item = (NotificationV2Model) items.get(position);

        // type 0 means the type has not been resolved yet
        if (item.getItemType() == 0) {
            // The resolved type is written back into the model, so the helper runs once per item
            // unless the type is reset to 0. A result that matches no case in onCreateViewHolder
            // ends up as NotificationUnknownHolder.
            item.setItemType(PushNotificationHelper.getNotificationType(item));
        }

        return item.getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseHolder baseHolder = (BaseHolder) holder;
        bindItem(baseHolder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((BaseHolder) holder);
    }

    /**
     * Swaps the list reference without notifying; the caller must call a notify method, or the
     * RecyclerView keeps its old positions.
     */
    public void setData(List data) {
        this.items = data;
    }

    /**
     * Full bind: positions past the end are ignored, the shared click listener is attached before
     * bind, and then BaseHolder.bind gets both the model and the whole list.
     */
    public void bindItem(BaseHolder baseHolder, int position) {
        if (position >= items.size()) {
            return;
        }

        baseHolder.setClickListener(listener);
        NotificationV2Model m = (NotificationV2Model)items.get(position);
        baseHolder.bind(m, items);
        // For a NotificationVipHolder, the holder's own listener is reset to null after every full
        // bind.
        if (baseHolder instanceof NotificationVipHolder) {
            ((NotificationVipHolder) baseHolder).setListener(null);
        }
    }

    /**
     * With no payloads, the base RecyclerView.Adapter version runs; it forwards to the
     * two-argument onBindViewHolder and so to bindItem. Otherwise only the first payload is read:
     * "invitation" rebinds a NotificationApplyHolder with the current model, and any other payload
     * or holder type leaves the row as it is.
     */
    public void bindPartialItem(BaseHolder baseHolder, int position, List payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(baseHolder, position, payloads);
            return;
        }

        Object payload = payloads.get(0);

        if ("invitation".equals(payload) && baseHolder instanceof NotificationApplyHolder) {
            baseHolder.bind((NotificationV2Model) items.get(position), items);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseHolder baseHolder = (BaseHolder) holder;
        bindPartialItem(baseHolder, position, payloads);
    }

    /**
     * Several types share one holder: 6, 12 and 16 through 25 all give NotificationSocialHolder,
     * and 1 and 4 both give NotificationAlbumHolder. A type with no case, such as 30, falls
     * through to NotificationUnknownHolder.
     */
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
            case 4:
                return new NotificationAlbumHolder(inflateView(parent, 2131558965));
            case 2:
                return new NotificationDairyHolder(inflateView(parent, 2131558955));
            case 3:
                return new NotificationHeightAndWeightHolder(inflateView(parent, 2131558956));
            case 5:
            case 10:
                return new NotificationRecentVistorHolder(inflateView(parent, 2131558961));
            case 7:
                return new NotificationSystemNoticeHolder(inflateView(parent, 2131558964));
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
                return new NotificationSocialHolder(inflateView(parent, 2131558963));
            case 8:
                return new NotificationVipHolder(inflateView(parent, 2131558967));
            case 9:
                return new NotificationVipUpgradeHolder(inflateView(parent, 2131558968));
            case 15:
                return new NotificationApplyHolder(inflateView(parent, 2131558952));
            case 11:
                return new NotificationLastMomentHolder(inflateView(parent, 2131558957));
            case 13:
                return new NotificationNoMoreHolder(inflateView(parent, 2131558959));
            case 14:
                return new NotificationAboveNewHolder(inflateView(parent, 2131558950));

            case 27:
            case 28:
            case 29:
                return new NotificationMilestoneDataHolder(inflateView(parent, 2131558958));

            case 26:
                return new NotificationPhotographyHolder(inflateView(parent, 2131558960));

            case 32:
                return new NotificationScheduleHolder(inflateView(parent, 2131558962));

            case 31:
                return new NotificationGallaLinHolder(inflateView(parent, 2131558951));
        }

        return new NotificationUnknownHolder(inflateView(parent, 2131558966));
    }

    /**
     * Runs the base recycle step first, then lets a NotificationLastMomentHolder call
     * releaseMvCover before the holder is reused.
     */
    public void recycleHolder(BaseHolder holder) {
        super.onViewRecycled(holder);

        if(holder instanceof NotificationLastMomentHolder) {
            ((NotificationLastMomentHolder) holder).releaseMvCover();
        }
    }

    /**
     * Three paths: a non-empty list either refreshes an invitation row already at index 0 or
     * inserts a new one there, and a null or empty list drops the invitation row.
     */
    public void updateInvitations(List invitations) {
        if (invitations != null && !invitations.isEmpty()) {
            // Only index 0 is checked for an existing invitation row.
            if (!items.isEmpty() && ((NotificationV2Model) items.get(0)).getItemType() == 15) {
                NotificationV2Model item = (NotificationV2Model) items.get(0);
                item.babyInvitations = invitations;
                // The "invitation" payload sends this refresh through bindPartialItem instead of
                // bindItem.
                notifyItemChanged(0, "invitation");
                return;
            }

            NotificationV2Model item = new NotificationV2Model();
            StringBuilder sb = new StringBuilder();

            for (Object obj : invitations) {
                BabyInvitation invitation = (BabyInvitation) obj;
                sb.append(invitation.invitee.id);
                sb.append(",");
            }

            // Joins the invitee ids with commas and cuts off the trailing comma; for example, ids
            // 7 and 9 give "7,9," and then "7,9". The list is non-empty here, so the builder
            // always ends in a comma.
            item.who = sb.substring(0, sb.length() - 1);
            item.setItemType(15);
            item.babyInvitations = invitations;
            // Inserting at 0 keeps the invitation row on top, and the removal branch below depends
            // on that.
            items.add(0, item);
            notifyItemInserted(0);
        } else {
            // Looks for invitation rows anywhere in the list only to test whether one exists; the
            // removal then takes position 0, where insertion puts the row.
            Set<NotificationV2Model> collect = (Set<NotificationV2Model>) items.stream().filter(model -> isInvitationItem((NotificationV2Model) model)).collect(Collectors.toSet());
            if (!collect.isEmpty()) {
                items.remove(0);
                notifyItemRemoved(0);
            }
        }
    }

    public void setListener(NotificationClickListener listener) {
        this.listener = listener;
    }
}
