/*
 * Shows a fixed "maybe your family" entry in the chat list, with an unread badge and a
 * pending-count line. The constructor binds the views, sets a fixed avatar and title, and zeroes
 * the end margin of the left content area. refresh reads its counts from the
 * Pig2019InviteMsgHelper singleton, and a tap opens family member management.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;

public class Pig2019ChatFamilyRecommendVH extends RecyclerView.ViewHolder {
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView subTitle;
    @BindView(R.id.tvBadge)
    TextView mBadge;

    @BindView(R.id.conversation_left)
    ViewGroup leftContent;

    public Pig2019ChatFamilyRecommendVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ivAvatar.setImageResource(R.drawable.chat_recommend_and_invite_avatar);
        tvTitle.setText(R.string.maybe_your_family);
        // ViewHelper.resetLayoutParams returns an object whose end margin is set to 0 and then
        // applied by a layout request.
        ViewHelper.resetLayoutParams(leftContent)
                .setEndMargin(0)
                .requestLayout();
    }

    public void refresh(){
        // The unread count is read twice from the singleton, once for the check and once for
        // display.
        if (Pig2019InviteMsgHelper.getInstance().getUnreadMsgCount() > 0) {
            int unread = Pig2019InviteMsgHelper.getInstance().getUnreadMsgCount();
            // With 120 unread the badge shows "99+"; with 5 it shows "5".
            if (unread > 99) {
                mBadge.setText("99+");
            } else {
                mBadge.setText(String.valueOf(unread));
            }
            mBadge.setVisibility(View.VISIBLE);
        } else {
            mBadge.setVisibility(View.GONE);
        }
        // The waiting count is passed as a format argument to the content string resource.
        subTitle.setText(Global.getString(R.string.maybe_your_family_content, Pig2019InviteMsgHelper.getInstance().getWaiting4ProcessItemCount()));
    }

    /**
     * Opens member management with true and null as arguments, using the row's context.
     */
    @OnClick(R.id.layoutItem)
    void clickItem(View v){
        FamilyMemberManagementActivity.launch(v.getContext(), true, null);
    }
}
