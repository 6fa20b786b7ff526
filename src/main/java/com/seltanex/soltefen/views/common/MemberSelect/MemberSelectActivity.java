/*
 * Shows a picker of members who are adopted and whose invite was accepted, with the members passed
 * in marked as selected. Tapping a member reports it through the EventBus and closes the picker.
 * Arguments travel as a sticky ViewModel event: launchActivity posts it before starting the
 * activity, and getIntentDataInActivityBase removes it, so each launch is read once.
 */
package com.seltanex.soltefen.views.common.MemberSelect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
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

public class MemberSelectActivity extends ActivityBase {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.RVMembers)
    RecyclerView RVMembers;

    private ViewModel vm;
    private MemberSelectAdapter mAdapter;

    /**
     * Posting before startActivity means the event is already stored when the new activity reads
     * it.
     */
    public static void launchActivity(Context context, String title, List<IMember> selected) {
        ViewModel vm = new ViewModel();
        vm.context = context;
        vm.title = title;
        vm.selected = selected;
        EventBus.getDefault().postSticky(vm);
        context.startActivity(new Intent(context, MemberSelectActivity.class));
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_member_select;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent returns the stored ViewModel and clears it, or returns null if none is
        // stored.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
    }

    @Override
    protected void initActivityBaseView() {
        if (vm == null) {
            // The arguments were consumed by an earlier creation; without them there is nothing to show.
            finish();
            return;
        }
        setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.black));
        clearStatusBarLightTheme();

        getActionbarBase().hide();

        tvTitle.setText(vm.title);
        RVMembers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Only members that are both adopted and invite-accepted are listed.
        List<IMember> list = new ArrayList<>();
        List<IMember> allMember = MemberProvider.getInstance().getTimelineShowMembers();
        for (IMember member : allMember) {
            if (member.isAdopted() && member.isInviteAccepted()) {
                list.add(member);
            }
        }
        mAdapter = new MemberSelectAdapter(list, true);
        // With more than five rows, the list is capped at 320dp tall so it scrolls inside the
        // panel.
        if (mAdapter.getItemCount() > 5) {
            ViewUtils.setViewWH(RVMembers, -1, DeviceUtils.dpToPx(320));
        }
        mAdapter.setSelectedMember(vm.selected);
        RVMembers.setAdapter(mAdapter);
        // Any selection change, whatever its selected flag, posts the member together with the
        // launching context and closes the picker.
        mAdapter.setChangeListener((member, selected) -> {
            EventBus.getDefault().post(new MemberSelectedEvent(vm.context, member));
            MemberSelectActivity.this.finish();
        });
    }

    @Override
    protected void loadDataOnCreate() {

    }

    /**
     * The panel is bound too, so taps inside it are taken by the panel and only taps on the
     * surrounding root close the screen.
     */
    @OnClick(value = {R.id.layoutRoot, R.id.layoutPanel})
    void onClick(View v) {
        if (v.getId() == R.id.layoutRoot) {
            onBackPressed();
        }
    }

    /**
     * Launch arguments carried by the sticky event instead of Intent extras, so a Context and a
     * member list pass as plain objects.
     */
    static class ViewModel {
        Context context;
        String title;
        List<IMember> selected;
    }
}
