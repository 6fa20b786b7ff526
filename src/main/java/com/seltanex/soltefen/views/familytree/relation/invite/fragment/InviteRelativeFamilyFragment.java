/*
 * Shows an HTML tip and a grid of relative relations, posting each pick on the default EventBus as
 * a RelationSelectedEvent. The relations arrive through a callback requested in loadDataOnCreate,
 * unlike the direct page's synchronous list. The callback writes to relationPicker, so the views
 * must be bound before it fires. On resume, and whenever the page is hidden, the grid is cleared
 * and an empty-string selection is posted so subscribers forget the last choice.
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

public class InviteRelativeFamilyFragment extends FragmentBase {
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.relationPicker)
    RelationPickerGridView relationPicker;

    @Override
    public int getLayoutId() {
        return R.layout.f_invite_relative_family;
    }

    public static InviteRelativeFamilyFragment newInstance() {
        InviteRelativeFamilyFragment f = new InviteRelativeFamilyFragment();
        f.setArguments(new Bundle());
        return f;
    }


    @Override
    protected void getIntentDataInActivityBase(Bundle intent) {

    }

    @Override
    public void initViews() {
        tvTip.setText(Html.fromHtml(ResourceUtils.getString(R.string.invite_relative_family_tips)));
        // The listener is attached here, while the data is attached later by the load callback, so
        // picks work once the data lands.
        relationPicker.setListener(relation -> {
            EventBus.getDefault().post(new RelationSelectedEvent(relation));
        });
    }

    @Override
    protected void loadDataOnCreate() {
        refreshRelativeRelations();
    }

    private void refreshRelativeRelations() {
        // Uses the two-argument setData with -1, unlike the direct page, which passes only the
        // list.
        RelationProvider.getInstance().getRelativeRelations(relativesRelation ->
                relationPicker.setData(relativesRelation, -1)
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        reset();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view may not be bound yet when the visibility hint first arrives, so reset is
        // skipped while relationPicker is null.
        if (!isVisibleToUser && relationPicker != null) {
            reset();
        }
    }

    private void reset() {
        relationPicker.reset();
        // An empty string tells subscribers that no relation is selected.
        EventBus.getDefault().post(new RelationSelectedEvent(""));
    }
}
