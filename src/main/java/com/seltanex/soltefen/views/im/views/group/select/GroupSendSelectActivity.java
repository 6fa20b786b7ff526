/*
 * Shows the members who have an IM account, lets the user pick recipients for a group message, and
 * starts with every one of them selected. The adapter reports each selection change through a
 * listener. The listener recomputes `selectAll` by comparing counts and redraws the send button
 * and the select-all icon. Pressing send posts a `MemberSelectedEvent` on the default EventBus,
 * carrying the context stored by `launchActivity` and the adapter's selected members, then closes
 * the screen.
 */
package com.seltanex.soltefen.views.im.views.group.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.common.MemberSelect.event.MemberSelectedEvent;
import com.seltanex.soltefen.views.common.MemberSelect.rv.MemberSelectAdapter;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupSendSelectActivity extends ActivityBase {
    @BindView(R.id.RVMembers)
    RecyclerView RVMembers;
    @BindView(R.id.btnSelectAll)
    ImageView btnSelectAll;
    @BindView(R.id.btnSend)
    View btnSend;

    /**
     * Reused buffer handed to the adapter; `toggleSelectAll` clears and refills it rather than
     * replacing it.
     */
    private List<IMember> selected=new ArrayList<>();
    private MemberSelectAdapter mAdapter;
    /**
     * True when every eligible member is selected; it drives the checkbox icon and what
     * `toggleSelectAll` builds.
     */
    private boolean selectAll;
    /**
     * Only the eligible members, those with a non-empty IM account, filled once in
     * `initActivityBaseView`.
     */
    private List<IMember> list;
    /**
     * Static, written by each `launchActivity` call and sent back inside the event when send is
     * pressed.
     */
    private static Context fromContext;

    public static void launchActivity(Context context) {
        fromContext = context;
        context.startActivity(new Intent(context, GroupSendSelectActivity.class));
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.a_group_send_select;
    }

    @Override
    protected PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void initActivityBaseView() {
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        clearStatusBarLightTheme();
        getActionbarBase().hide();

        RVMembers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        list = new ArrayList<>();

        // only members with an IM account can receive the group message
        for(IMember item : MemberProvider.getInstance().getPigChatMemberList()) {
            if(TextUtils.isEmpty(item.getIMAccount()))
                continue;
            list.add(item);
        }

        mAdapter = new MemberSelectAdapter(list, true);

        // More than 5 rows caps the list at 320dp, an empty list shrinks to 64dp, and 1 to 5 rows
        // keep the layout's own height.
        if(mAdapter.getItemCount() > 5) {
            ViewUtils.setViewWH(RVMembers, -1, DeviceUtils.dpToPx(320));
        }
        if(mAdapter.getItemCount() == 0) {
            ViewUtils.setViewWH(RVMembers, -1, DeviceUtils.dpToPx(64));
        }
        RVMembers.setAdapter(mAdapter);

        // The lambda's `list` parameter shadows the field, hence `this.list`; for example, 3
        // selected out of 3 eligible sets `selectAll` true, and 2 of 3 sets it false.
        mAdapter.setChangeListener((selectAction,  list) -> {
            selectAll = list.size() == this.list.size();

            refreshSend();
            refreshSelectAll();
        });

        // Setting the flag first makes the following call select everything, so the screen opens
        // fully selected.
        selectAll = true;
        toggleSelectAll();

        refreshSelectAll();
    }

    @OnClick({R.id.btnClose, R.id.btnSelectAll, R.id.btnSend})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                EventBus.getDefault().post(new MemberSelectedEvent(fromContext, mAdapter.getSelectedMember()));
                finish();
                break;
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnSelectAll:
                // Flip the flag first, because `toggleSelectAll` only applies the current value
                // and never changes it.
                selectAll = !selectAll;
                toggleSelectAll();
                refreshSelectAll();
                break;
        }
    }


    /**
     * Rebuilds the selection from `selectAll`: either all eligible members or none. It gives the
     * list to the adapter, redraws every row and then updates the send button.
     */
    private void toggleSelectAll() {
        selected.clear();
        if(selectAll) {
            for(IMember member : list) {
                selected.add(member);
            }
        }
        mAdapter.setSelectedMember(selected);
        mAdapter.notifyDataSetChanged();

        refreshSend();
    }

    private void refreshSelectAll() {
        if(selectAll) {
            btnSelectAll.setImageResource(R.drawable.chk_selected);
        } else {
            btnSelectAll.setImageResource(R.drawable.chk_unselected_blue);
        }
    }

    /**
     * Send is enabled and yellow only when at least one member is selected; otherwise it is grey
     * and disabled.
     */
    private void refreshSend() {
        boolean needSend = mAdapter.getSelectedMember().size() > 0;
        btnSend.setBackgroundResource(needSend ? R.drawable.round_yellow_normal : R.drawable.round_lightgray_normal);
        btnSend.setEnabled(needSend);
    }

    @Override
    protected void loadDataOnCreate() {

    }
}
