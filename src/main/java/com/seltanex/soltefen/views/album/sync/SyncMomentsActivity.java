/*
 * Shows a popup where the user picks family members and then moves or copies the chosen moments to
 * those members' babies. One of the two start methods posts a sticky SyncParams.
 * initActivityBaseView themes the panel, hides Move when any moment is not editable by the user,
 * and fills the member row. A tap on Move or Copy runs moveOrCopy, which builds a comma-separated
 * list of baby ids and calls the repository. operationCallback then posts the outcome on the event
 * bus, shows a toast and closes the popup on both success and failure.
 */
package com.seltanex.soltefen.views.album.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BasePopupActivity;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.beans.MomentMultipleOperationBean;

import app.dialog.ToastUtils;

import analytics.EventTracker;

import app.babies.FamilyMemberCache;

import network.NetworkUtils;

import app.member.SelectionState;

import app.network.ServerCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

/**
 * Popup that moves or copies the chosen moments to selected members' babies. SyncParams are passed
 * through the event bus rather than Intent extras, and getIntentDataInActivityBase reads them back by
 * class.
 */
public class SyncMomentsActivity extends BasePopupActivity {
    /**
     * Read from the sticky event bus; it is null when no SyncParams was posted, and the activity
     * then finishes at once.
     */
    public SyncParams params;
    /**
     * Set just before a request so operationCallback can tell which operation finished.
     */
    public boolean moveMode;
    public MemberSelectAdapter memberAdapter;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnCancel)
    ImageView btnCancel;
    @BindView(R.id.RVMembers)
    RecyclerView RVMembers;
    @BindView(R.id.btnMove)
    View btnMove;
    @BindView(R.id.tvMove)
    TextView tvMove;
    @BindView(R.id.ivMove)
    ImageView ivMove;
    @BindView(R.id.btnCopy)
    View btnCopy;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.ivCopy)
    ImageView ivCopy;

    public static void startForMembers(Context context, Collection members, HashMap<String, NMoment> moments, String eventId, boolean lightTheme) {
        Intent intent = new Intent(context, SyncMomentsActivity.class);
        // The sticky post comes before startActivity so the event is there when
        // getIntentDataInActivityBase reads it. This path leaves moreThanHalf null.
        eventbus.EventBus.getDefault().postSticky(new SyncParams(members, moments, eventId, lightTheme));
        context.startActivity(intent);
    }

    public static void startForMoments(Context context, HashMap<String, NMoment> moments, String eventId, boolean moreThanHalf, boolean lightTheme) {
        Intent intent = new Intent(context, SyncMomentsActivity.class);
        // Here moreThanHalf is set explicitly and the moments collection is left null.
        eventbus.EventBus.getDefault().postSticky(new SyncParams(moments, eventId, moreThanHalf, lightTheme));
        context.startActivity(intent);
    }

    /**
     * True for uploaders, managers, or the user's own member entry.
     */
    public static boolean isEditableMember(IMember member) {
        return Role.isUploader(member.getPermissionTo()) || Role.isManager(member.getPermissionTo()) || member.isMyself();
    }

    public static boolean isSelectableMember(IMember member) {
        return Role.isUploader(member.getPermissionTo()) || Role.isManager(member.getPermissionTo()) || member.isMyself();
    }

    @OnClick({R.id.btnCopy, R.id.btnMove})
    public void onClick(View view) {
        // Copy maps to 1 and Move to 0, matching the check in moveOrCopy.
        switch (view.getId()) {
            case R.id.btnCopy:
                moveOrCopy(1);
                break;
            case R.id.btnMove:
                moveOrCopy(0);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_sync_moments;
    }

    @Override
    public void loadDataOnCreate() {
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Returns the most recent SyncParams posted sticky, or null if none was posted.
        this.params = (SyncParams) eventbus.EventBus.getDefault().getStickyEvent(SyncParams.class);
    }

    @Override
    public void initActivityBaseView() {
        super.initActivityBaseView();
        setStatusBarTransparent();

        // Without parameters there are no moments to act on, so the popup closes before any view
        // setup that reads them.
        if (params == null) {
            finish();
            return;
        }

        if (params.lightTheme) {
            setStatusBarLightColor();
            layoutPanel.setBackgroundResource(R.drawable.shape_bg_popup_layout_round);
            tvTitle.setTextColor(ResourceUtils.getColor(R.color.dark_text3));
            btnCancel.setImageResource(R.drawable.shape_bg_popup_title_cancel_light);
            btnMove.setBackgroundResource(R.drawable.shape_bg_btn_popup_light);
            tvMove.setTextColor(ResourceUtils.getColor(R.color.dark_text3));
            ivMove.setImageResource(R.drawable.shape_bg_cancel_light);
            btnCopy.setBackgroundResource(R.drawable.shape_bg_btn_popup_light);
            tvCopy.setTextColor(ResourceUtils.getColor(R.color.dark_text3));
            ivCopy.setImageResource(R.drawable.shape_bg_copy_light);
        } else {
            setStatusBarDarkTheme();
            layoutPanel.setBackgroundResource(R.drawable.shape_bg_popup_layout_round_dark);
            tvTitle.setTextColor(ResourceUtils.getColor(R.color.white));
            btnCancel.setImageResource(R.drawable.shape_bg_popup_title_cancel_dark);
            btnMove.setBackgroundResource(R.drawable.shape_bg_btn_popup_dark);
            tvMove.setTextColor(ResourceUtils.getColor(R.color.white));
            ivMove.setImageResource(R.drawable.shape_bg_cancel_dark);
            btnCopy.setBackgroundResource(R.drawable.shape_bg_btn_popup_dark);
            tvCopy.setTextColor(ResourceUtils.getColor(R.color.white));
            ivCopy.setImageResource(R.drawable.shape_bg_copy_dark);
        }

        // One moment the user cannot edit hides Move for the whole batch, leaving only Copy; an
        // empty map keeps Move visible.
        boolean momentsEditable = true;
        for (NMoment moment : this.params.momentMap.values()) {
            if (!moment.canEditByUser()) {
                momentsEditable = false;
                break;
            }
        }
        btnMove.setVisibility(momentsEditable ? View.VISIBLE : View.GONE);

        Collection<IMember> members = FamilyMemberCache.getInstance().getTimelineMembers();
        List<IMember> filterMemberList;
        // Stream.toList exists only from API 34, so older releases collect with Collectors.toList;
        // both branches keep uploaders, managers and the user's own entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            filterMemberList = members.stream().filter(member -> isEditableMember(member)).toList();
        } else {
            filterMemberList = members.stream().filter(member -> isSelectableMember(member)).collect(Collectors.toList());
        }
        // Passing true for both flags appends neither extra entry, so the row holds only filtered
        // members other than the current one.
        memberAdapter = new MemberSelectAdapter(filterMemberList, true, true);
        RVMembers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RVMembers.setAdapter(memberAdapter);

    }

    public final void moveOrCopy(int moveOrCopy) {
        List<Long> moveToIds = memberAdapter.getSelectedMemberIds();

        if (moveToIds.size() == 0) {
            ToastUtils.showToastRes(R.string.toast_select_member);
            return;
        }

        // Both checks happen before the progress dialog, so an early return leaves no dialog
        // showing.
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.showToastRes(R.string.network_failed);
            return;
        }

        showDataLoadProgressDialog();

        StringBuilder toBabyIds = new StringBuilder();
        for (int i = 0; i < moveToIds.size(); i++) {
            IMember member = FamilyMemberCache.getInstance().getMember(String.valueOf(moveToIds.get(i)));
            // Members missing from the cache or without a baby are skipped, so the baby list can
            // be shorter than the selection.
            if(member == null || member.getBaby() == null)
                continue;

            toBabyIds.append(member.getBaby().id).append(",");
        }
        // Strips the trailing comma; for example, baby ids 11 and 12 give "11,12," and then
        // "11,12". An empty builder is left as it is.
        if (toBabyIds.length() > 0) {
            toBabyIds.replace(toBabyIds.length() - 1, toBabyIds.length(), "");
        }

        MomentMultipleOperationBean selection = new MomentMultipleOperationBean(params.moments, params.momentMap);
        boolean all;
        // An explicit moreThanHalf from startForMoments wins; startForMembers leaves it null, so
        // the selection bean decides.
        if (null != params.moreThanHalf) {
            all = params.moreThanHalf;
        } else {
            all = selection.isMoreThanHalf();
        }
        String ids = selection.getSelectedIds();
        // Move goes through requestMomentsByDate and copy through createMomentRemote, both with
        // the same ids, event id, flag, baby list and callback.
        if (moveOrCopy == 0) {
            moveMode = true;
            MomentRepository.getInstance().requestMomentsByDate(ids,
                    params.eventId,
                    all,
                    toBabyIds.toString(),
                    operationCallback);
        } else {
            moveMode = false;
            MomentRepository.getInstance().createMomentRemote(ids,
                    params.eventId,
                    all,
                    toBabyIds.toString(),
                    operationCallback);

        }
        // Logs the mode, the number of moment ids (-1 when ids is null), the event id, the all
        // flag and the number of baby ids. An empty baby list still splits into one element, so
        // sb2 reads 1.
        EventTracker.trackFailureEvent("A_MMove", "Mode:" + moveOrCopy + "|move:" + (ids != null ? ids.split(",").length : -1) + "|eId=" + params.eventId + "|sAll=" + all + "|sb2=" + toBabyIds.toString().split(",").length);
    }

    public final ServerCallback<ResponseBody> operationCallback = new ServerCallback<ResponseBody>() {
        @Override
        public void onSuccess(int id, ResponseBody result) {
            // Subscribers get the mode, the event id and a copy of the moment keys, so later
            // changes to momentMap do not reach them.
            eventbus.EventBus.getDefault().post(new SelectionState(moveMode, params.eventId, new HashSet<>(params.momentMap.keySet())));
            ToastUtils.showToastRes(moveMode ? R.string.moveSuccess : R.string.copySuccess);
            hideProgressDialog();
            SyncMomentsActivity.this.finish();
        }

        @Override
        public void onError(int id, ServerError error) {
            // The failure is logged with the callback id and mode, and then the popup closes just
            // as on success.
            EventTracker.trackFailureEvent("A_MMove_Err", "Code:" + id + "|" + moveMode);
            ToastUtils.showToastRes(R.string.moveCopyFailed);
            hideProgressDialog();
            SyncMomentsActivity.this.finish();
        }
    };

    public static class SyncParams {
        /**
         * Set only by the first constructor, which stores the members collection here; moveOrCopy
         * hands it to MomentMultipleOperationBean.
         */
        public Collection moments;
        public HashMap<String, NMoment> momentMap;
        public boolean lightTheme;
        /**
         * Boxed so that null can mean not given, which makes moveOrCopy fall back to
         * selection.isMoreThanHalf.
         */
        public Boolean moreThanHalf;
        public String eventId;

        public SyncParams(Collection members, HashMap<String, NMoment> moments, String eventId, boolean lightTheme) {
            this.moments = members;
            // A null map stays null. Otherwise the map is copied, so the caller's later puts and
            // removes do not change it, though the NMoment objects themselves are shared.
            this.momentMap = (moments == null ? null : new HashMap<>(moments));
            this.lightTheme = lightTheme;
            this.eventId = eventId;
        }

        public SyncParams(HashMap<String, NMoment> moments, String eventId, boolean moreThanHalf, boolean lightTheme) {
            this.momentMap = (moments == null ? null : new HashMap<>(moments));
            this.lightTheme = lightTheme;
            this.moreThanHalf = moreThanHalf;
            this.eventId = eventId;
        }
    }
}
