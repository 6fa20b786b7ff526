/*
 * Shows a tip naming a family member and a grid of direct relations. Tapping a relation posts its
 * key as a RelationSelectedEvent on the default EventBus, so the subscribed screen receives the
 * choice and this fragment keeps no selection of its own.
 */
package com.seltanex.soltefen.views.familytree.relation.edit.fragment;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.familytree.relation.RelationProvider;
import com.seltanex.soltefen.views.familytree.relation.invite.event.RelationSelectedEvent;
import com.seltanex.soltefen.widgets.RelationPickerGridView;

import org.greenrobot.eventbus.EventBus;

public class EditDirectFamilyFragment extends FragmentBase {

    /**
     * Stores the nickname under "key_name" in the arguments. initViews reads it back from there,
     * so build the fragment through this method or getArguments() will be null.
     */
    public static EditDirectFamilyFragment newInstance(String nickName) {
        EditDirectFamilyFragment fragment = new EditDirectFamilyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_name", nickName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.relationPicker)
    RelationPickerGridView relationPicker;

    @Override
    protected void getIntentDataInActivityBase(Bundle b) {
    }

    @Override
    public void initViews() {
        // The string resource is formatted with the nickname and then parsed as HTML, so markup in
        // the resulting text is rendered rather than shown literally.
        tvTip.setText(Html.fromHtml(ResourceUtils.getString(R.string.edit_direct_family_tips, getArguments().get("key_name"))));
        // The direct relations are read straight away. The relatives screen instead fills its grid
        // from a callback.
        relationPicker.setData(RelationProvider.getInstance().getDirectRelations(false));
        relationPicker.setListener(relationKey -> EventBus.getDefault().post(new RelationSelectedEvent(relationKey)));
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_edit_direct_family;
    }
}
