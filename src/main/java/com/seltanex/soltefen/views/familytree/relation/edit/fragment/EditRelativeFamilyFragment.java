/*
 * Lets the user pick a relative relation for a named member. The tip is formatted with the
 * nickname, and the grid is filled from a RelationProvider callback once loadDataOnCreate runs.
 * Each pick, including the custom button, is posted as a RelationSelectedEvent on the default
 * EventBus.
 */
package com.seltanex.soltefen.views.familytree.relation.edit.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.familytree.relation.RelationProvider;
import com.seltanex.soltefen.views.familytree.relation.invite.event.RelationSelectedEvent;
import com.seltanex.soltefen.widgets.RelationPickerGridView;
import com.soltefen.thcommon.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public class EditRelativeFamilyFragment extends FragmentBase {

    public static EditRelativeFamilyFragment newInstance(String nickName) {
        EditRelativeFamilyFragment fragment = new EditRelativeFamilyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_name", nickName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.custom_tv)
    TextView customTv;
    @BindView(R.id.relationPicker)
    RelationPickerGridView relationPicker;

    @Override
    protected void getIntentDataInActivityBase(Bundle b) {
    }

    @Override
    public void initViews() {
        tvTip.setText(Html.fromHtml(ResourceUtils.getString(R.string.edit_relative_family_tips, getArguments().get("key_name"))));
        relationPicker.setListener(relationKey -> EventBus.getDefault().post(new RelationSelectedEvent(relationKey)));

        // The custom button gets a third of the screen width left after subtracting 56dp twice.
        // For example, on a 1080px-wide screen where dpToPx(112) returns 336, the width is (1080 -
        // 336) / 3 = 248px. The height is fixed at 40dp.
        int offsetWidth = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(56 * 2)) / 3;
        ViewUtils.setViewWH(customTv, offsetWidth, DeviceUtils.dpToPx(40));
    }

    @Override
    protected void loadDataOnCreate() {
        refreshRelativeRelations();
    }

    private void refreshRelativeRelations() {
        // The grid is set inside the callback, so it stays empty until RelationProvider delivers
        // the list. The -1 is passed as-is to the two-argument setData.
        RelationProvider.getInstance().getRelativeRelations(inviteLists -> relationPicker.setData(inviteLists, -1));
    }

    @OnClick(R.id.custom_tv)
    void onClick(View v) {
        if (v.getId() == R.id.custom_tv) {
            // An empty key marks the custom choice. InviteRelationActivity treats an empty key as
            // nothing selected and shows a tip instead of inviting.
            EventBus.getDefault().post(new RelationSelectedEvent(""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_edit_relative_family;
    }
}
