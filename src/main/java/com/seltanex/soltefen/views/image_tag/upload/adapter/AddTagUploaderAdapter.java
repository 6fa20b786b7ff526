/*
 * Lists family members in a RecyclerView so that the user can choose whom an upload is tagged
 * with. In select mode the rows are SelectUploaderVH items with a name, an age and a check image.
 * They start collapsed to three rows until expand() is called, and syncOthers can make them
 * single-choice. Otherwise the rows are avatar-only AddTagUploaderVH items, and the constructor
 * preselects one member and moves it to the front. Every holder gets the adapter's one selected
 * set by reference, changes it on click and reports the new state through SelectListener.
 */
package com.seltanex.soltefen.views.image_tag.upload.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.upload.local_gallery.adapter.PigUploadPermissionAdapter;

import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;

import analytics.EventTracker;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AddTagUploaderAdapter extends BaseRecyclerAdapter {

    /**
     * The single selection set, shared by reference with every bound holder and every listener
     * call. Holders add and remove members here directly, and membership tests use IMember's
     * equals and hashCode.
     */
    public final HashSet<IMember> selected = new HashSet<>();
    /**
     * When true, a click in a select-mode row replaces the whole selection with that row's member
     * instead of toggling it.
     */
    public boolean syncOthers = false;
    public SelectListener listener = null;
    /**
     * Fixed at construction; it chooses both the holder type and the row layout.
     */
    public final boolean selectMode;
    public boolean showVipTip = false;
    /**
     * When true, the avatar rows at positions 0 and 1 get the enlarged layout and the divider
     * layout in AddTagUploaderVH.bind.
     */
    public boolean highlightFirst = false;
    /**
     * Caps getItemCount at three rows. It is set only in select mode and cleared by expand.
     */
    public boolean collapsed = false;

    public AddTagUploaderAdapter(List<IMember> members, boolean selectMode, boolean showVipTip) {
        super(members);
        this.selectMode = selectMode;
        this.showVipTip = showVipTip;
        selected.clear();
        // Outside select mode, one member is preselected if any can be found: first the cached
        // current member, then the logged-in user's member, then the first list entry.
        if (!selectMode) {
            String currentMemberId = FamilyMemberCache.getInstance().getCurrentMemberId();
            IMember temp = null;
            // index ends at the matching position, or at members.size() when nothing matches; it
            // is read only in the branch where a match was found.
            int index = 0;
            for (IMember m : members) {
                if (m.getMId().equals(currentMemberId)) {
                    temp = m;
                    selected.add(m);
                    break;
                }
                index++;
            }
            if (selected.isEmpty()) {
                // The user id is turned into a string for the cache lookup, and the member
                // returned may or may not already be in members.
                IMember m = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
                if (m != null) {
                    selected.add(m);
                    // Removes at most one entry with the same id and then inserts the cached
                    // object at the head, so the passed list must allow removal and insertion. For
                    // example, [A, U, B] becomes [U, A, B], and if U was absent, [A, B] grows to
                    // [U, A, B].
                    Iterator<IMember> it = members.iterator();
                    while (it.hasNext()) {
                        IMember next = it.next();
                        if (next != null && next.getMId().equals(m.getMId())) {
                            it.remove();
                            break;
                        }
                    }
                    members.add(0, m);
                } else if (!members.isEmpty()) {
                    selected.add(members.get(0));
                }
            } else {
                // Moves the found member to the head: with index 2, [A, B, C] becomes [C, A, B].
                // At index 0 nothing changes.
                if (index > 0) {
                    members.remove(index);
                    members.add(0, temp);
                }
            }
        } else {
            // Select mode starts with nothing preselected and shows at most three rows until
            // expand is called.
            collapsed = true;
        }
    }

    @Override
    public BaseItemViewHolder createViewHolder(View view) {
        if (selectMode) {
            return new SelectUploaderVH(view);
        } else {
            return new AddTagUploaderVH(view);
        }
    }

    @Override
    public int getLayoutId() {
        if (selectMode) {
            return R.layout.view_select_timeline_tag_item2;
        } else {
            return R.layout.view_add_image_tag_member_item;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((BaseItemViewHolder) viewHolder, position);
    }

    /**
     * Both holders get the same selected set. The avatar holder also needs position and
     * highlightFirst for sizing, and the select holder needs the adapter for syncOthers, data and
     * notifyItemChanged.
     */
    public void bindHolder(BaseItemViewHolder viewHolder, int position) {
        if (viewHolder instanceof AddTagUploaderVH) {
            ((AddTagUploaderVH) viewHolder).bind(position, (IMember) getItem(position), selected, listener, highlightFirst);
        } else if (viewHolder instanceof SelectUploaderVH) {
            ((SelectUploaderVH) viewHolder).bind(this, (IMember) getItem(position), selected, listener, showVipTip);
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            // With collapsed set, 5 members show as 3 rows and 2 members show as 2. Once expand
            // clears the flag, all 5 show.
            if (data.size() < 3 || !collapsed) {
                return data.size();
            } else {
                return 3;
            }
        } else {
            return 0;
        }
    }

    public void setSyncOthers(boolean syncOthers) {
        this.syncOthers = syncOthers;
    }

    /**
     * Replaces the selection without notifying the adapter, so rows show the new selection only
     * after they are rebound.
     */
    public void setSelectedMembers(List<IMember> members) {
        selected.clear();
        if (members != null) {
            selected.addAll(members);
        }
    }

    /**
     * Returns a copy, so callers can keep it without seeing later clicks. Its order is the set's
     * iteration order, not the list order.
     */
    public List<IMember> getSelectedMembers() {
        return new ArrayList<>(selected);
    }

    /**
     * Reads the ids as they are, so a member whose id is still unresolved gives a value below 1
     * unless hasAllBabyIds has filled it in.
     */
    public List<Long> getSelectedBabyIds() {
        List<Long> babyIds = new ArrayList<>();
        for (IMember m : selected) {
            babyIds.add(m.getBabyId());
        }
        return babyIds;
    }

    /**
     * Collects the member ids from the selection for which the given adapter's isUnloaded returns
     * true, in the set's iteration order.
     */
    public List<String> getPermittedMemberIds(PigUploadPermissionAdapter pigUploadPermissionAdapter) {
        List<String> permittedMembers = new ArrayList<>();
        for (IMember m : selected) {
            if (pigUploadPermissionAdapter.isUnloaded(m.getMId())) {
                permittedMembers.add(m.getMId());
            }
        }
        return permittedMembers;
    }

    /**
     * Checks a fresh copy of the selection, so the result matches selected.isEmpty().
     */
    public boolean isSelectionEmpty() {
        List<IMember> resultTargets = getSelectedMembers();
        return resultTargets == null || resultTargets.isEmpty();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Avatar-only row used outside select mode. A click on the avatar toggles its member in the
     * shared set, with no limit on how many members are chosen.
     */
    public static class AddTagUploaderVH extends BaseItemViewHolder {
        public SelectListener listener;
        public HashSet<IMember> selected;
        public int startMargin;
        public int endMargin;
        @BindView(R.id.avatar_iv)
        ImageView mAvatarIv;
        @BindView(R.id.cb)
        ImageView mCB;
        @BindView(R.id.divider)
        View divider;

        public AddTagUploaderVH(View itemView) {
            super(itemView);
        }

        /**
         * Holders are reused, so listener and selected are reassigned on each bind and the sizes
         * are recomputed for the new position.
         */
        public void bind(int position, IMember data, HashSet<IMember> selected, SelectListener listener, boolean highlightFirst) {
            super.setData2(data);
            int widthHeight;
            // With highlightFirst, row 0 is the enlarged 50dp avatar and row 1 shows the divider
            // that separates it from the rest. All other rows are 40dp with 10dp margins.
            if (position == 0 && highlightFirst) {
                widthHeight = DensityUtils.dpToPx(50);
                startMargin = toDp(5);
                endMargin = toDp(18);
                divider.setVisibility(View.GONE);
            } else if (position == 1 && highlightFirst) {
                widthHeight = DensityUtils.dpToPx(40);
                startMargin = toDp(18);
                endMargin = toDp(10);
                divider.setVisibility(View.VISIBLE);
            } else {
                widthHeight = DensityUtils.dpToPx(40);
                startMargin = toDp(10);
                endMargin = toDp(10);
                divider.setVisibility(View.GONE);
            }
            ViewUtils.wrapMargins(mAvatarIv).setWidth(widthHeight).setHeight(widthHeight).setLeftMargin(startMargin).setTopMargin(0).setRightMargin(endMargin).setBottomMargin(0).apply();
            // Places the check image over the avatar's right edge, 9dp inward. For a plain row
            // that is 10dp + 40dp - 9dp, about 41dp in pixels.
            mCB.setTranslationX(startMargin + widthHeight - DensityUtils.dpToPx(9));

            this.listener = listener;
            this.selected = selected;

            data.showMemberAvatar(mAvatarIv);
            // Must come after the field assignments above, because refreshCheckbox reads selected.
            refreshCheckbox();
        }

        public final int toDp(int middle) {
            return DensityUtils.dpToPx(middle);
        }

        public void refreshCheckbox() {
            // Uses one image resource when the shared set holds this row's member and another
            // otherwise.
            if (selected.contains(data)) {
                mCB.setImageResource(2131231282);
            } else {
                mCB.setImageResource(2131231284);
            }
        }

        /**
         * Toggles this member in the shared set and redraws only this row. On removal the listener
         * gets a null item and false; on addition it gets the member and true. Both calls pass the
         * live set.
         */
        @OnClick(R.id.avatar_iv)
        public void clickView() {
            if (selected.contains(data)) {
                selected.remove(data);
                if (listener != null) {
                    listener.onSelectionChanged(null, false, selected);
                }
            } else {
                selected.add((IMember) data);
                if (listener != null) {
                    listener.onSelectionChanged((IMember) data, true, selected);
                }
            }
            refreshCheckbox();
        }

    }

    /**
     * Row used in select mode, with a name, an age, a check image and an optional tip. The check
     * image, not the avatar, takes the clicks.
     */
    public static class SelectUploaderVH extends BaseItemViewHolder {
        @BindView(R.id.tv_select_tag_name)
        TextView tvName;
        @BindView(R.id.tv_select_tag_relationship)
        TextView tvRelation;
        @BindView(R.id.iv_select_gallery_img2)
        ImageView mAvatarIv;
        @BindView(R.id.iv_select_gallery_img_select2)
        ImageView mCB;
        @BindView(R.id.tip_layout)
        LinearLayout tipLayout;
        @BindView(R.id.tv_vip_tip)
        TextView tipTextView;

        public HashSet<IMember> selected;
        public SelectListener listener;
        public AddTagUploaderAdapter adapter;

        public boolean showVipTip = false;

        public SelectUploaderVH(View itemView) {
            super(itemView);
        }

        public void bind(AddTagUploaderAdapter adapter, IMember data, HashSet<IMember> selected, SelectListener listener, boolean showVipTip) {
            super.setData2(data);
            this.adapter = adapter;
            this.listener = listener;
            this.selected = selected;
            data.showMemberAvatar(mAvatarIv);
            tvName.setText(data.getMDisplayName());
            // Assigned before refreshCheckbox, which reads it to decide whether to show the tip.
            this.showVipTip = showVipTip;
            // The row for the user's own member hides the relation line; other rows show the
            // birthday age text.
            if (data.isMyself()) {
                tvRelation.setVisibility(View.GONE);
            } else {
                tvRelation.setText(data.getMDisplayBirthdayAge());
                tvRelation.setVisibility(View.VISIBLE);
            }
            refreshCheckbox();
        }

        public void refreshCheckbox() {
            // Hidden first so that a reused row does not keep a tip from its previous member.
            tipLayout.setVisibility(View.GONE);
            if (selected.contains(data)) {
                mCB.setImageResource(2131231280);
                Baby baby = ((IMember) data).getBaby();
                // The tip appears only for a selected member whose baby exists and lacks vip_plus,
                // and only when the adapter asked for tips. A null display name is formatted as an
                // empty string.
                if (baby != null && !baby.vip_plus && showVipTip) {
                    tipLayout.setVisibility(View.VISIBLE);
                    String name = "";
                    if (baby.getDisplayName() != null) {
                        name = baby.getDisplayName();
                    }
                    tipTextView.setText(String.format(itemView.getContext().getString(R.string.up_to_3_mem), name));
                }
            } else {
                mCB.setImageResource(2131231286);
            }
        }

        @OnClick(R.id.iv_select_gallery_img_select2)
        public void clickView() {
            // Single-choice branch: a click leaves only this member selected, even if it was
            // already selected, and sends no add or remove tracking event. For example, with {A}
            // selected, clicking B redraws A's row through notifyItemChanged and leaves {B}.
            if (adapter.syncOthers) {
                // 将已选择的项目置为未选，并同步界面显示
                List<IMember> syncedSelection = new ArrayList<>(selected);
                selected.clear();
                for (IMember m : syncedSelection) {
                    // Each previously selected member's row is looked up in the adapter's data and
                    // redrawn, because this holder can refresh only its own row.
                    int index = adapter.data.indexOf(m);
                    adapter.notifyItemChanged(index);
                }
                // 当前项目置为已选
                selected.add((IMember) data);
                refreshCheckbox();
                if (listener != null) {
                    listener.onSelectionChanged((IMember) data, true, selected);
                }

            } else if (selected.contains(data)) {
                // The plain toggle branches track the add or remove, update the set, notify the
                // listener and then redraw this row.
                EventTracker.trackEventWithPair("upload_edit_photos_baby", "type", "remove");
                selected.remove(data);
                if (listener != null) {
                    listener.onSelectionChanged(null, false, selected);
                }
                refreshCheckbox();
            } else {
                EventTracker.trackEventWithPair("upload_edit_photos_baby", "type", "add");
                selected.add((IMember) data);
                if (listener != null) {
                    listener.onSelectionChanged((IMember) data, true, selected);
                }
                refreshCheckbox();
            }
            // Sent on every click, whichever branch ran.
            EventTracker.trackUserEvent("upload_set_click_sync_others");
        }

    }

    /**
     * Shows all rows again and redraws them all, because getItemCount can now exceed three.
     */
    public void expand() {
        collapsed = false;
        notifyDataSetChanged();
    }

    /**
     * item is null on removal. selects is the adapter's live set, not a copy, so it changes with
     * later clicks.
     */
    public interface SelectListener {
        void onSelectionChanged(IMember item, boolean selected, HashSet<IMember> selects);
    }

    /**
     * Returns true at once if every selected member has a baby id of 1 or more. Otherwise it
     * fetches each missing relation from the server in a blocking call, updates the member and the
     * member cache, and then rechecks. A failed fetch (null, or an exception, which is only
     * printed) leaves that member's id unresolved, and the result is false.
     */
    public boolean hasAllBabyIds() {
        boolean needRefresh = false;
        // Members are updated in place through setBaby while the set is being iterated; the set
        // itself is not added to or removed from.
        for (IMember m : selected) {
            if (m.getBabyId() < 1) {
                needRefresh = true;
                try {
                    FamilyRelation familyRelation = FamilyServerFactory.fetchFamilyRelation(m.getMId());
                    if (familyRelation != null) {
                        m.setBaby(familyRelation.getBaby());
                        FamilyMemberCache.getInstance().putMember(familyRelation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (needRefresh) {
            for (IMember m : selected) {
                if (m.getBabyId() < 1) {
                    return false;
                }
            }
        }
        return true;
    }
}
