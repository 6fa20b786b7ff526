/*
 * Drives the upload privacy picker list: a set of permission-mode rows, followed by one row per
 * eligible family member while the custom mode (3) is active. The shared state is the host
 * UploadPermission, whose privacyType is the selected mode and whose selectedMembers holds the
 * chosen ids; rows, setters and clicks read and write it directly. Member rows come from relation
 * lists fetched per user through observeFamilyTree and cached in relationMap. applyRelationFilter
 * then intersects those lists on the main thread. Row clicks change host state, refresh the list
 * and report through OnPermissionChangeListener.
 */
package com.seltanex.soltefen.views.upload.local_gallery.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

public class PigUploadPermissionAdapter extends RecyclerView.Adapter {

    /**
     * Shared permission state. When it is null, the constructor skips its setup and setMode does
     * nothing, but several other methods dereference it.
     */
    public final PigUploadPermissionActivity.UploadPermission host;
    /**
     * Passed into every group row bind; only setGroupEnabled changes it afterwards.
     */
    public boolean groupEnabled = true;
    /**
     * Chooses between the enabled mode set and the three-row disabled set; see computeGroupCount
     * and modeForPosition.
     */
    public boolean isEnabled;
    public OnPermissionChangeListener listener;

    /**
     * Adds the current user's id to the host, records the starting mode as baseMode and sizes the
     * group block; allowParents stays true only when isEnabled is true.
     */
    public PigUploadPermissionAdapter(PigUploadPermissionActivity.UploadPermission host, boolean isEnabled, boolean allowParents) {
        this.host = host;
        this.isEnabled = isEnabled;
        this.allowParents = isEnabled && allowParents;
        if (host != null) {
            host.addMember(String.valueOf(UserSession.getUserId()));
            baseMode = host.privacyType;
        }
        // Must follow the baseMode and allowParents assignments, because the US count depends on
        // both.
        groupCount = computeGroupCount();
    }

    /**
     * Count of leading mode rows. Positions below it are groups and the rest map to
     * members[position - groupCount], so it must be recomputed whenever isEnabled or allowParents
     * changes.
     */
    public int groupCount;
    public boolean allowParents;
    /**
     * Adult IMember rows offered in custom mode; null when no relation lists are available.
     */
    public List members;
    /**
     * Privacy type at construction, assigned only in the constructor and 0 when host is null; on
     * the US layout a value of 0 adds a leading public row.
     */
    public int baseMode;

    @Override
    public int getItemCount() {
        // Member rows count only while custom mode 3 is active and members exist, so a mode change
        // adds or drops them on the next refresh.
        return groupCount + ((host != null && host.privacyType == 3 && members != null) ? members.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a mode row and type 2 a member row; onCreateViewHolder inflates one layout per
        // type.
        return position < groupCount ? 1 : 2;
    }

    /**
     * Example: an enabled US build with allowParents true and baseMode 0 gives 3 + 1 + 1 = 5 rows;
     * enabled builds elsewhere give 4 and disabled ones give 3. The count must match the positions
     * modeForPosition handles.
     */
    public final int computeGroupCount() {
        if (isEnabled) {
            if (Global.isUsVersion()) {
                return 3 + (allowParents ? 1 : 0) + (baseMode == 0 ? 1 : 0);
            }
            return 4;
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts depend on getItemViewType using this same groupCount split.
        if (position < groupCount) {
            ((GroupVH) holder).bind(modeForPosition(position), groupEnabled, memberSelectable);
        } else {
            ((MemberVH) holder).bind((IMember) members.get(position - groupCount));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(2131559090, parent, false);
            return new GroupVH(v, this);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(2131559091, parent, false);
            return new MemberVH(v, this);
        }
    }

    /**
     * True until putRelations has cached a list for userId, including before any load has run.
     */
    public boolean isUnloaded(String userId) {
        return relationMap == null || !relationMap.containsKey(userId);
    }

    public PigUploadPermissionActivity.UploadPermission getHost() {
        return host;
    }

    // Maps a group row position to the permission mode it stands for
    public final int modeForPosition(int position) {
        int mode;

        if (isEnabled) {
            if (Global.isUsVersion()) {
                if (baseMode == 0) {
                    // With a public row in front, shifting by one makes position 0 hit case -1
                    // (public), so later rows map exactly as they would without it.
                    position--;
                }
                if (allowParents) {
                    // Example: baseMode 0 with allowParents gives five rows; positions 0..4 shift
                    // to -1..3 and yield modes 0, 1, 4, 2, 3.
                    switch (position) {
                        case -1:
                            mode = 0;
                            break;
                        case 0:
                            mode = 1;
                            break;
                        case 1:
                            mode = 4;
                            break;
                        case 2:
                            mode = 2;
                            break;
                        default:
                            mode = 3;
                            break;
                    }
                } else {
                    // Without the parents row, baseMode 0 gives four rows yielding 0, 1, 2, 3;
                    // otherwise three rows yield 1, 2, 3.
                    switch (position) {
                        case -1:
                            mode = 0;
                            break;
                        case 0:
                            mode = 1;
                            break;
                        case 1:
                            mode = 2;
                            break;
                        default:
                            mode = 3;
                            break;
                    }
                }
            } else {
                // Outside the US, the four enabled rows map directly to modes 0 through 3.
                mode = position;
            }
        } else {
            // Disabled: three rows yield modes 0, 2, 3, skipping private (1) and parents (4).
            switch (position) {
                case 0:
                    mode = 0;
                    break;
                case 1:
                    mode = 2;
                    break;
                default:
                    mode = 3;
                    break;
            }
        }
        return mode;
    }

    /**
     * Reads host.privacyType, so host must be set; unknown modes report as "custom".
     */
    public String getModeName() {
        switch (host.privacyType) {
            case 0:
                return "public";
            case 1:
                return "private";
            case 3:
                return "custom";
            case 4:
                return "parents";
            case 2:
                return "myself";
            default:
                return "custom";
        }
    }

    /**
     * The last list passed to applyRelationFilter, compared by identity so a repeat call with the
     * same instance is skipped.
     */
    public List relationLists;
    /**
     * Maps a user id to that user's relation member list, filled by putRelations as tree results
     * arrive; created lazily, so null means nothing is cached yet.
     */
    public HashMap relationMap;

    /**
     * Collects one cached relation list per member and skips members with no entry; an empty
     * result makes applyRelationFilter clear members.
     */
    public List getRelationsForMembers(List venus) {
        List lists = new ArrayList();
        for (IMember member : (List<IMember>) venus) {
            List jupiter;
            if (relationMap == null || (jupiter = (List) relationMap.get(member.getMId())) == null) {
                continue;
            }
            lists.add(jupiter);
        }
        return lists;
    }

    /**
     * Returns a new list holding at most the one cached list for mId; being a fresh instance, it
     * can never match applyRelationFilter's identity check.
     */
    public List getRelationsFor(String mId) {
        List lists = new ArrayList();
        List jupiterList;
        if (relationMap != null && (jupiterList = (List) relationMap.get(mId)) != null) {
            lists.add(jupiterList);
        }
        return lists;
    }

    /**
     * A later result for the same user replaces the earlier list.
     */
    public void putRelations(String userId, List venus) {
        if (relationMap == null) relationMap = new HashMap();
        relationMap.put(userId, venus);
    }

    /**
     * The FamilyMemberCache record for sun, if any, is the only member that can be preselected;
     * when the cache has none, nobody is preselected.
     */
    public void updateMembersFor(String sun, List lists) {
        List venus = new ArrayList();
        IMember member = FamilyMemberCache.getInstance().getMember(sun);
        if (member != null) venus.add(member);
        applyRelationFilter(venus, lists);
    }

    // Lists the adult members found in every relation list; those also in venus are preselected instead
    public void applyRelationFilter(List venus, List relationLists) {
        // Identity check only: an equal but different list still rebuilds the rows.
        if (this.relationLists == relationLists)
            return;

        this.relationLists = relationLists;
        // No relation data leaves custom mode without member rows and leaves host.selectedMembers
        // untouched.
        if (relationLists == null || relationLists.isEmpty()) {
            members = null;
        } else {
            // Intersection through retainAll, which relies on IMember equality. Example: lists [A,
            // B, C] and [B, C, D] leave [B, C].
            final List jupiter = new ArrayList((Collection) relationLists.get(0));
            if (relationLists.size() > 1) {
                for (int i = 1; i < relationLists.size(); i++) {
                    jupiter.retainAll((List) relationLists.get(i));
                }
            }

            // Ids of the adult members in venus; children are neither collected here nor listed
            // below.
            Set<String> aliens = new HashSet();
            for (IMember member : (List<IMember>) venus) {
                if (!member.isChild()) {
                    aliens.add(member.getMId());
                }
            }

            // The selection is rebuilt from scratch, so host must be non-null on this path.
            host.selectedMembers.clear();
            List mars = new ArrayList();
            // Continuing the example: if B is an adult in venus, B goes into selectedMembers and
            // only C becomes a member row.
            for (IMember member : (List<IMember>) jupiter) {
                if (member.isChild()) continue;
                if (!aliens.contains(member.getMId())) {
                    mars.add(member);
                } else {
                    host.selectedMembers.add(member.getMId());
                }
            }
            members = mars;
        }

        // Runs in both branches so the custom-mode rows reflect the new members.
        notifyDataSetChanged();
    }

    /**
     * An empty id skips the network and rebuilds from whatever is cached. Otherwise the tree for
     * sun is fetched off the main thread, each result is cached, and the rows are rebuilt on
     * completion.
     */
    public void loadRelations(String sun) {
        if (TextUtils.isEmpty(sun)) {
            updateMembersFor(sun, getRelationsFor(sun));
            if (listener != null) {
                listener.onDataLoaded();
            }
            return;
        }
        // Observing on the main thread keeps cache writes and adapter refreshes on the UI thread.
        FamilyServerFactory.observeFamilyTree(sun)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserRelationsServerModel>() {

                    @Override
                    public void onNext(UserRelationsServerModel m) {
                        super.onNext(m);
                        // Results without a user are dropped; each one is cached under its own
                        // user's id, and the rebuild reads only the entry stored under sun.
                        if (m.user != null) putRelations(m.user.getMId(), m.list);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        updateMembersFor(sun, getRelationsFor(sun));
                        if (listener != null) {
                            listener.onDataLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the rows stay as they were, yet the listener still receives
                        // onDataLoaded.
                        super.onError(e);
                        if (listener != null) {
                            listener.onDataLoaded();
                        }
                    }
                });
    }

    /**
     * venus holds the members to preselect and to read relations for, and relations holds the user
     * ids to fetch. With no ids, it filters the cache at once and does not call the listener.
     */
    public void loadAllRelations(final List venus, List<String> relations) {
        if (relations == null || relations.isEmpty()) {
            applyRelationFilter(venus, getRelationsForMembers(venus));
            return;
        }

        // One tree request per id, merged so that onCompleted fires a single time after every
        // request has finished.
        Observable[] suns = new Observable[relations.size()];
        for (int i = 0; i < relations.size(); i++) {
            suns[i] = FamilyServerFactory.observeFamilyTree(relations.get(i));
        }
        Observable.merge(suns)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserRelationsServerModel>() {

                    @Override
                    public void onNext(UserRelationsServerModel m) {
                        super.onNext(m);
                        if (m.user != null) putRelations(m.user.getMId(), m.list);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        applyRelationFilter(venus, getRelationsForMembers(venus));
                        if (listener != null) {
                            listener.onDataLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from any source ends the merged stream, so rows are not rebuilt
                        // and the listener is not called.
                        super.onError(e);
                    }
                });
    }

    /**
     * When true, the myself mode 2 row gets a distinct name colour and cannot be chosen, because
     * GroupVH copies it into lockedSelection.
     */
    public boolean memberSelectable = false;
    
    /**
     * Requires a non-null host, which it reads below.
     */
    public void setMemberSelectable(boolean selectable) {
        if (memberSelectable != selectable) {
            memberSelectable = selectable;
            // A change in either direction moves mode 2 to mode 0; every row is rebound.
            if(host.privacyType == 2) {
                host.privacyType = 0;
            }
            notifyDataSetChanged();
        }
    }

    public void setGroupEnabled(boolean enabled) {
        if (groupEnabled != enabled) {
            groupEnabled = enabled;
            // Rebinds only the row at position 1, not every group row.
            notifyItemChanged(1);
        }
    }

    public void setListener(OnPermissionChangeListener callListener) {
        listener = callListener;
        // Fires onPermissionChanged at once when custom mode is already active; host must be
        // non-null.
        if (3 == host.privacyType) {
            listener.onPermissionChanged();
        }
    }

    public final void setMode(int mode) {
        if (host == null) return;
        host.privacyType = mode;
        // A full refresh is needed because the mode change moves the check mark and, through
        // getItemCount, decides whether member rows show.
        notifyDataSetChanged();
    }

    /**
     * Recomputes the row set, then moves privacyType to a mode the new set handles. baseMode is
     * not recomputed, so the US public row still follows the starting mode.
     */
    public void updatePermissions(boolean isEnabled, boolean allowParents) {
        this.isEnabled = isEnabled;
        this.allowParents = isEnabled && allowParents;
        groupCount = computeGroupCount();

        // Example: an enabled US build sitting on public (0) moves to private (1).
        if (isEnabled && Global.isUsVersion() && host.privacyType == 0) {
            host.privacyType = 1;
        } else if (!isEnabled && (host.privacyType < 2 || host.privacyType > 3)) {
            // Disabled: any mode other than 2 or 3, such as 4, becomes myself (2); the early
            // return only avoids a second refresh.
            host.privacyType = 2;
            notifyDataSetChanged();
            return;
        } else if (!allowParents && host.privacyType == 4) {
            // Checks the argument allowParents; parents (4) falls back to private on US builds and
            // to public elsewhere.
            host.privacyType = Global.isUsVersion() ? 1 : 0;
        }
        notifyDataSetChanged();
    }

    /**
     * onPermissionChanged follows a mode row click; onDataLoaded follows a relation load or a
     * member toggle.
     */
    public interface OnPermissionChangeListener {
        void onPermissionChanged();

        void onDataLoaded();
    }

    /**
     * Inner class, so the listener it reads is the enclosing adapter's field.
     */
    public class MemberVH extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_member)
        ImageView mCB;
        @BindView(R.id.iv_member_avatar)
        ImageView mAvatarIV;
        @BindView(R.id.tv_member_name)
        TextView mNameTV;
        @BindView(R.id.tv_member_desc)
        TextView mDescTV;

        public final PigUploadPermissionAdapter adapter;
        /**
         * The member shown by the last bind; clickItem acts on it.
         */
        public IMember member;

        public MemberVH(View itemView, PigUploadPermissionAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // Uses the MemberVH binding to fill the four views and attach clickItem to the item
            // root.
            ButterKnife.bind(this, itemView);
        }

        public void bind(IMember member) {
            this.member = member;
            member.showMemberAvatar(mAvatarIV);
            mNameTV.setText(member.getReallyName());

            // Visibility is set in both branches because recycled holders may carry the previous
            // member's state.
            if (member.isUnsetRelation()) {
                mDescTV.setVisibility(View.GONE);
            } else {
                mDescTV.setText(member.getDisplayRelation());
                mDescTV.setVisibility(View.VISIBLE);
            }

            // The check icon follows host.containsMember, not selectedMembers directly.
            mCB.setImageResource(adapter
                    .host
                    .containsMember(member.getMId())
                    ? 2131231280
                    : 2131231286);

            // The current user's row is dimmed, and clickItem ignores taps on it.
            if (TextUtils.equals(member.getMId(), String.valueOf(UserSession.getUserId()))) {
                itemView.setAlpha(0.4f);
            } else {
                itemView.setAlpha(1.0f);
            }
        }

        @OnClick(2131364539)
        public void clickItem(View v) {
            if (TextUtils.equals(member.getMId(), String.valueOf(UserSession.getUserId())))
                return;

            adapter.host.toggleMember(member.getMId());
            // at least one member has to stay selected
            if (adapter.host.selectedMembers.isEmpty()) {
                // Toggling again restores the previous selection before the toast appears.
                adapter.host.toggleMember(member.getMId());
                ToastUtils.showToastRes(2131954976);
                return;
            }

            // A toggle is reported as onDataLoaded, not as onPermissionChanged.
            if (listener != null)
                listener.onDataLoaded();

            // A full refresh, so every member row's check icon is redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    public class GroupVH extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_group)
        ImageView mCB;
        @BindView(R.id.tv_group_name)
        TextView mNameTV;
        @BindView(R.id.tv_group_desc)
        TextView mDescTV;

        /**
         * The mode this row stands for, set by bind and compared with privacyType on click.
         */
        public int groupMode;
        public PigUploadPermissionAdapter adapter;
        /**
         * Copy of memberSelectable at bind time; it blocks choosing mode 2.
         */
        public boolean lockedSelection;

        public GroupVH(View itemView, PigUploadPermissionAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(2131364534)
        public void clickGroupRoot(View v) {
            // Tapping the mode that is already active does nothing, so no event or callback fires.
            if (groupMode == adapter.getHost().privacyType) return;

            EventTracker.trackUserEvent("upload_edit_photos_change_privacy");
            switch (groupMode) {
                case 0:
                    // Modes 0, 1, 4 and an unlocked 2 drop any chosen members; custom mode 3 keeps
                    // them.
                    adapter.getHost().selectedMembers.clear();
                    changeModeOf(adapter, 0);
                    break;
                case 1:
                    adapter.getHost().selectedMembers.clear();
                    changeModeOf(adapter, 1);
                    break;
                case 4:
                    adapter.getHost().selectedMembers.clear();
                    changeModeOf(adapter, 4);
                    break;
                case 2:
                    // Returns after the event has already been tracked, without changing mode or
                    // calling the listener.
                    if (lockedSelection)
                        return;
                    adapter.getHost().selectedMembers.clear();
                    changeModeOf(adapter, 2);
                    break;
                default:
                    changeModeOf(adapter, 3);
                    break;
            }

            if (listener != null) {
                listener.onPermissionChanged();
            }
        }

        public void bind(int mode, boolean enabled, boolean memberSelectable) {
            groupMode = mode;
            lockedSelection = memberSelectable;
            // The name colour is reset first because recycled holders may still carry a colour set
            // for another mode.
            mNameTV.setTextColor(ResourceUtils.getColor(2131100860));
            switch (mode) {
                case 4:
                    mNameTV.setText(2131954111);
                    mDescTV.setText(2131954112);
                    break;
                case 0:
                    mNameTV.setText(2131954115);
                    mDescTV.setText(2131952352);
                    break;
                case 1:
                    mNameTV.setText(2131954113);
                    mDescTV.setText(2131952351);
                    break;
                case 2:
                    mNameTV.setText(2131954107);
                    mDescTV.setText(2131955123);
                    if (memberSelectable) {
                        mNameTV.setTextColor(ResourceUtils.getColor(2131100029));
                    }
                    break;
                default:
                    mNameTV.setText(2131953506);
                    mDescTV.setText(2131952721);
                    // The custom row gets a distinct colour while custom is active and has no
                    // member rows to pick; otherwise it uses the standard colour.
                    if (3 == adapter.getHost().privacyType
                            && (PigUploadPermissionAdapter.getMembersOf(adapter) == null
                            || PigUploadPermissionAdapter.getMembersOf(adapter).isEmpty())) {
                        mNameTV.setTextColor(ResourceUtils.getColor(2131100029));
                    } else {
                        mNameTV.setTextColor(ResourceUtils.getColor(2131099770));
                    }
                    break;
            }
            // INVISIBLE keeps the icon's space, so the text does not shift; only the active mode
            // shows the check.
            mCB.setVisibility(adapter.getHost().privacyType == mode ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Static accessors that nested code uses instead of direct field access; changeModeOf goes
     * through setMode, so a null host is ignored.
     */
    public static void changeModeOf(PigUploadPermissionAdapter adapter, int mode) {
        adapter.setMode(mode);
    }

    public static PigUploadPermissionActivity.UploadPermission getHostOf(PigUploadPermissionAdapter adapter) {
        return adapter.host;
    }

    public static List getMembersOf(PigUploadPermissionAdapter adapter) {
        return adapter.members;
    }

    public static OnPermissionChangeListener getListenerOf(PigUploadPermissionAdapter adapter) {
        return adapter.listener;
    }
}
