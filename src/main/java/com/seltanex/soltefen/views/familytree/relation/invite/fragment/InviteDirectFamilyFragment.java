/*
 * Shows an HTML-formatted tip above a grid of direct relations. Each pick in the grid is posted on
 * the default EventBus as a RelationSelectedEvent. Whenever the page resumes or becomes hidden,
 * the grid is cleared and an empty-string selection is posted, so subscribers drop any earlier
 * choice. FragmentBase drives the page: getLayoutId supplies the layout and initViews fills the
 * bound views.
 */
package com.seltanex.soltefen.views.familytree.relation.invite.fragment;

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

public class InviteDirectFamilyFragment extends FragmentBase {
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.relationPicker)
    RelationPickerGridView relationPicker;

    @Override
    public int getLayoutId() {
        return R.layout.f_invite_direct_family;
    }

    public static InviteDirectFamilyFragment newInstance() {
        InviteDirectFamilyFragment f = new InviteDirectFamilyFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle intent) {

    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void initViews() {
        // The tip resource is parsed as HTML so any markup in the string renders styled instead of
        // as literal tags.
        tvTip.setText(Html.fromHtml(ResourceUtils.getString(R.string.invite_direct_family_tips)));
        // The direct list is returned synchronously, so the grid is filled as soon as the views
        // exist.
        relationPicker.setData(RelationProvider.getInstance().getDirectRelations(false));
        relationPicker.setListener(relation -> {
            EventBus.getDefault().post(new RelationSelectedEvent(relation));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        reset();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the views are bound, when relationPicker is still
        // null; the check keeps reset from dereferencing it then.
        if (!isVisibleToUser && relationPicker != null) {
            reset();
        }
    }

    private void reset() {
        relationPicker.reset();
        // An empty relation string is the signal for "nothing selected".
        EventBus.getDefault().post(new RelationSelectedEvent(""));
    }
}
