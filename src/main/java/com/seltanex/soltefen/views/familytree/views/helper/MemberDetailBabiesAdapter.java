/*
 * Shows a list of members, each row with an avatar, name, birthday age and an action button. The
 * button is hidden when the adapter was built with hideBtns, hidden when the member already exists
 * locally, and otherwise shown as an add button. Tapping it checks the network and opens a
 * two-choice dialog. The choice sends an invitation, either as a family application or as a friend
 * invitation. The button then switches to a grey requested state at once, without waiting for any
 * server result.
 */
package com.seltanex.soltefen.views.familytree.views.helper;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.invite.model.PostInvitationBean;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailBabiesAdapter extends BaseRecycleViewAdapter<IMember, MemberDetailBabiesAdapter.VH> {
    /**
     * When true, every row hides its button no matter what the member lookup finds. It can only be
     * set through the second constructor.
     */
    boolean mHideBtns = false;

    public MemberDetailBabiesAdapter() {
        super();
    }

    public MemberDetailBabiesAdapter(boolean hideBtns) {
        super();
        mHideBtns = hideBtns;
    }

    @Override
    public VH createNewViewHolder(View view) {
        return new VH(view);
    }

    @Override
    public void onBaseBindViewHolder(VH viewHolder, int position) {
        // Passes the adapter itself so the holder can read mHideBtns while binding.
        viewHolder.bindData(MemberDetailBabiesAdapter.this, getDataWithPosition(position));
    }

    @Override
    public int setLayoutContent() {
        return R.layout.member_detail_babies_item;
    }

    public static class VH extends BaseViewHolder<IMember> {
        @BindView(R.id.add_family_or_friends_item_avatar)
        ImageView avatar;
        @BindView(R.id.add_family_or_friends_item_name)
        TextView name;
        @BindView(R.id.add_family_or_friends_item_age)
        TextView age;
        @BindView(R.id.add_family_or_friends_item_btn)
        TextView btn;

        MemberDetailBabiesAdapter adapter;

        public VH(View rootView) {
            super(rootView);
        }

        public void bindData(MemberDetailBabiesAdapter adapter, IMember item) {
            super.bindData(item);
            this.adapter = adapter;

            // Rows are recycled, so every view is overwritten on each bind. Nothing from a
            // previous member may survive.
            item.showMemberAvatar(avatar);
            name.setText(item.getMDisplayName());
            age.setText(item.getMDisplayBirthdayAge());

            if( adapter.mHideBtns ) {
                btn.setVisibility(View.GONE);
            } else {
                // A member found by id in MemberProvider gets a gone, non-clickable button. Anyone
                // else gets a visible yellow add button. Both branches reset text, background,
                // clickability and visibility, so a recycled row never keeps the other state.
                if (MemberProvider.getInstance().getMemberById(item.getMId()) != null) {
                    btn.setText(R.string.has_added);
                    btn.setBackgroundResource(R.drawable.btn_round_rectangle_gray_r30dp);
                    btn.setClickable(false);
                    btn.setVisibility(View.GONE);
                } else {
                    btn.setText(R.string.btn_add);
                    btn.setBackgroundResource(R.drawable.btn_round_rectangle_yellow_r30dp);
                    btn.setClickable(true);
                    btn.setVisibility(View.VISIBLE);
                }
            }
        }

        @OnClick(R.id.add_family_or_friends_item_btn)
        void clickRoot(View rootView){
            // When offline the tap only shows a toast and no dialog opens.
            if(!NetworkUtils.isNetAvailable()){
                THToast.show(R.string.prompt_network_off);
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
            String[] items;
            List<String> list = new ArrayList<>();
            list.add(ResourceUtils.getString(R.string.applyToFamily));
            list.add(ResourceUtils.getString(R.string.invite_to_friends));
            items = list.toArray(new String[list.size()]);
            final String[] finalItems = items;
            // The tapped label is matched against the same string resources rather than by
            // position. Index 0, applyToFamily, calls createRelationship(true). Index 1,
            // invite_to_friends, calls createRelationship(false).
            builder.setItems(items, (dialog, which) -> {
                String itemString = finalItems[which];
                if (ResourceUtils.getString(R.string.applyToFamily).equals(itemString)) {
                    createRelationship(true);
                } else if (ResourceUtils.getString(R.string.invite_to_friends).equals(itemString)) {
                    createRelationship(false);
                }
            });
            AlertDialog ad = builder.show();
            // The window exists only after show, so the background must be set after the dialog is
            // displayed.
            ad.getWindow().setBackgroundDrawableResource(R.drawable.fillet_white);
        }

        private void createRelationship(boolean isFamily) {
            PostInvitationBean bean = new PostInvitationBean();
            bean.family_invitation = new PostInvitationBean.InnerFamilyInvitation();
            bean.family_invitation.permission_nil = true;
            bean.family_invitation.invitee_id = mData.getMId();
            // true marks a family application and false a friend invitation. Both go through the
            // same invite call.
            bean.family_invitation.family = isFamily;
            FamilyServerFactory.invite(bean, null);
            // The requested state lives only on this view. If the row is rebound while the member
            // is still absent from MemberProvider, it shows the add button again.
            btn.setText(R.string.btn_requested);
            btn.setBackgroundResource(R.drawable.btn_round_rectangle_gray_r30dp);
            btn.setClickable(false);
        }
    }
}
