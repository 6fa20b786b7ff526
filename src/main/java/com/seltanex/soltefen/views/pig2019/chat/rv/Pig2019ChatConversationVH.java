package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.im.chat.ChatActivity;
import com.seltanex.soltefen.views.pig2019.chat.helper.ChatDateHelper;
import com.seltanex.soltefen.views.pig2019.chat.helper.ChatPhoneAnimatorHelper;
import com.seltanex.soltefen.views.pig2019.chat.model.Pig2019ChatVM;
import com.seltanex.soltefen.widgets.DeviceBatteryView;
import com.soltefen.thcommon.util.AntiShakeUtils;

/**
 * Chat-list row of a member who joined the family: avatar, name, last message, time and unread
 * badge, the upload progress line while that member's photos upload, and the phone panel. The
 * phone button first opens the panel (showing the number), a second tap dials it.
 */
public class Pig2019ChatConversationVH extends RecyclerView.ViewHolder {
    ViewGroup mRoot;
    ViewGroup leftContent;
    ImageView imgPhone;
    ImageView imgAudio;
    DeviceBatteryView deviceBatteryView;
    TextView tvDeviceBattery;
    ImageView ivAvatar;
    TextView tvBadge;
    TextView tvTitle;
    TextView tvDesc;
    TextView tvTime;
    ViewGroup infoView;
    TextView infoTV1;
    ViewGroup uploadingStateRoot;
    TextView uploadingStateTitle;
    ProgressBar uploadingStatePB;
    View audioDividerLeft;
    View audioDividerRight;
    TextView tvPhoneLabel;
    TextView tvAudioLabel;

    private Pig2019ChatVM vm;

    Pig2019ChatConversationVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The chat list has no device state for members, so the battery and info lines stay hidden.
        deviceBatteryView.setVisibility(View.GONE);
        tvDeviceBattery.setVisibility(View.GONE);
        infoView.setVisibility(View.GONE);
    }

    /**
     * vm and vm.member must be non-null. uploadingMsg, when set, replaces the last message with the
     * upload progress line.
     */
    public void setData(Pig2019ChatVM vm, String uploadingMsg) {
        this.vm = vm;
        vm.member.showMemberAvatar(ivAvatar);
        tvTitle.setText(vm.member.getDisplayRelation());

        String content = vm.cvm == null ? null : vm.cvm.content;
        long time = vm.cvm == null ? 0 : vm.cvm.time;
        int unread = vm.cvm == null ? 0 : vm.cvm.count;

        if (!TextUtils.isEmpty(uploadingMsg)) {
            uploadingStateRoot.setVisibility(View.VISIBLE);
            uploadingStateTitle.setText(uploadingMsg);
            tvDesc.setVisibility(View.GONE);
        } else {
            uploadingStateRoot.setVisibility(View.GONE);
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(content);
        }
        tvTime.setText(time > 0 ? ChatDateHelper.getTime(time) : null);

        if (unread > 0) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            tvBadge.setVisibility(View.GONE);
        }

        showPhonePanel(vm.mode == ChatPhoneAnimatorHelper.PhoneUIMode.Open);
    }

    private String getPhone() {
        if (vm == null || vm.member == null) {
            return null;
        }
        String phone = vm.member.getPrimePhone();
        return TextUtils.isEmpty(phone) ? vm.member.getMPhone() : phone;
    }

    private void showPhonePanel(boolean open) {
        int visibility = open ? View.VISIBLE : View.GONE;
        tvPhoneLabel.setVisibility(visibility);
        tvPhoneLabel.setText(open ? getPhone() : null);
        imgAudio.setVisibility(visibility);
        tvAudioLabel.setVisibility(visibility);
        audioDividerLeft.setVisibility(visibility);
        audioDividerRight.setVisibility(visibility);
        imgPhone.setVisibility(TextUtils.isEmpty(getPhone()) ? View.GONE : View.VISIBLE);
    }

    public void onClick(View v) {
        if (AntiShakeUtils.isInvalidClick(v) || vm == null) {
            return;
        }
        ChatActivity.launchActivity(v.getContext(), vm.member);
    }

    public void callChatPhone(View v) {
        if (vm == null) {
            return;
        }
        String phone = getPhone();
        if (vm.mode != ChatPhoneAnimatorHelper.PhoneUIMode.Open) {
            // Only one row keeps its panel open.
            RecyclerView.Adapter<?> adapter = getBindingAdapter();
            if (adapter instanceof Pig2019ChatAdapter) {
                Pig2019ChatVM open = ((Pig2019ChatAdapter) adapter).getExtendVM();
                if (open != null && open != vm) {
                    open.mode = ChatPhoneAnimatorHelper.PhoneUIMode.Close;
                    int pos = ((Pig2019ChatAdapter) adapter).indexOf(open);
                    if (pos >= 0) adapter.notifyItemChanged(pos);
                }
            }
            vm.mode = ChatPhoneAnimatorHelper.PhoneUIMode.Open;
            showPhonePanel(true);
            return;
        }
        vm.mode = ChatPhoneAnimatorHelper.PhoneUIMode.Close;
        showPhonePanel(false);
        if (!TextUtils.isEmpty(phone)) {
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(dial);
        }
    }

    public void onClickAvatar(View v) {
        if (AntiShakeUtils.isInvalidClick(v) || vm == null) {
            return;
        }
        NMemberDetailActivity.launchActivity(v.getContext(), vm.member);
    }
}
