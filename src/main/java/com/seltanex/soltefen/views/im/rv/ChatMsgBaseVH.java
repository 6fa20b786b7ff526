/*
 * Shared view holder for chat message rows: ButterKnife binds the time, avatar and status views
 * when it is built, and setData fills them for one message, with subclasses calling super.setData
 * before drawing their own content. setData first resets every indicator, then shows a separator
 * time when the gap to the previous message is over five minutes. For messages on the right side
 * it swaps the clock time for one send-status indicator. Tapping the failure icon or long-pressing
 * the bubble opens a resend/delete menu backed by THIMClient, and tapping the avatar opens the
 * member's detail page; these handlers read mMsg, so they depend on setData having run.
 */
package com.seltanex.soltefen.views.im.rv;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgStatus;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ChatMsgBaseVH extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTime) TextView tvTime;
    @BindView(R.id.tvSendTime) TextView tvSendTime;
    @BindView(R.id.ivAvatar) ImageView ivAvatar;

    @BindView(R.id.layout_chat_status) ViewGroup layoutChatStatus;
    @BindView(R.id.ivSendFail) ImageView ivSendFail;
    @BindView(R.id.tvSendSuccess) TextView tvSendSuccess;
    @BindView(R.id.tvRead) TextView tvRead;
    @BindView(R.id.pgbSending) ProgressBar pgbSending;

    MsgVM mMsg;
    /**
     * Gap in milliseconds (300000 ms = 5 minutes) above which a separator time is shown before a
     * message.
     */
    private static long MIN_MSG_GAP = 300000;
    /**
     * Computed once when the class loads: screen width minus 130dp.
     */
    static final int bubbleMaxWidth = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(130.0);

    ChatMsgBaseVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Time of the preceding message, stored by setData and compared against in setMsgTime.
     */
    long prevTimeMillis;

    void setData(final MsgVM msg, long prevTimeMillis) {
        mMsg = msg;
        this.prevTimeMillis = prevTimeMillis;

        // A message without a sender gets the default no-gender avatar.
        if (msg.sender == null)
            ivAvatar.setImageResource(R.drawable.icon_no_gender_avatar);
        else
            msg.sender.showMemberAvatar(ivAvatar);

        // Clock time in 24-hour form, e.g. 14:07.
        tvTime.setText(DateFormat.format("HH:mm", new Date(msg.time)));
        // Holders are recycled, so the message time starts shown and the separator time and every
        // status view start hidden. Without these resets, a previous message's indicator could show
        // on this one.
        tvTime.setVisibility(View.VISIBLE);
        tvSendTime.setVisibility(View.GONE);
        // May show the separator again right after the reset above.
        setMsgTime(msg.time, prevTimeMillis);
        ivSendFail.setVisibility(View.GONE);
        tvRead.setVisibility(View.GONE);
        tvSendSuccess.setVisibility(View.GONE);
        pgbSending.setVisibility(View.GONE);

        /**
         * 发送出去的消息更关注的是发送状态，这里不显示时间
         */
        if (msg.gravity == MsgGravity.RIGHT) {
            // Own messages hide the avatar. The status branches below show at most one indicator
            // and hide the clock; a status outside these four cases keeps the clock time.
            ivAvatar.setVisibility(View.GONE);
            switch (msg.status) {
                case SENDING:
                    pgbSending.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                    break;
                case SEND_SUCCESS:
                    tvSendSuccess.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                    break;
                case SEND_FAIL:
                    ivSendFail.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                    break;
                case READ:
                    tvRead.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                    break;
            }
            // A read receipt wins over whatever the switch chose: a successfully sent message
            // flagged remoteRead, or one THIMClient reports as read, shows only the read label.
            if ((msg.status == MsgStatus.SEND_SUCCESS && msg.remoteRead) || THIMClient.isRemoteRead(msg)) {
                ivSendFail.setVisibility(View.GONE);
                tvRead.setVisibility(View.VISIBLE);
                tvSendSuccess.setVisibility(View.GONE);
                pgbSending.setVisibility(View.GONE);
            }
        }
    }

    private void setMsgTime(long time, long prevTime) {
        // A gap at or under five minutes hides the separator. For example, previous 10:00:00 and
        // this 10:04:59 gives 299000 ms, hidden; at 10:05:01 it is 301000 ms, shown. A negative
        // gap is also hidden.
        if(time - prevTime <= MIN_MSG_GAP) {
            tvSendTime.setVisibility(View.GONE);
        }else {
            tvSendTime.setVisibility(View.VISIBLE);
            // Checks run from narrowest to widest and the first match wins: today shows HH:mm,
            // yesterday adds a prefix, this week adds the weekday, this year shows month and day,
            // and older messages get the full pattern with seconds.
            if (DateHelper.isToday(time)) {
                tvSendTime.setText(TimeUtils.convertHHMM_24(time));
            } else if (DateHelper.isYesterday(time)) {
                tvSendTime.setText(Global.getString(R.string.yesterday) + " " + TimeUtils.convertHHMM_24(time));
            }else if(DateHelper.isThisWeek(time)){
                tvSendTime.setText(DateHelper.getWeekStr(time) + " " + TimeUtils.convertHHMM_24(time));
            }else if(DateHelper.isThisYear(time)){
                tvSendTime.setText(TimeUtils.convertMMDDHHMM(time));
            }else{
                tvSendTime.setText(TimeUtils.convert(time, "yyyy年MM月dd日 HH:mm:ss"));
            }
        }
    }

    /**
     * The failure icon opens the same menu as a long press on the bubble.
     */
    @OnClick({R.id.ivSendFail})
    void onClickFail(View v) {
        onMenu(v);
    }

    @OnClick(R.id.ivAvatar)
    void onClickAvatar(View v) {
        IMember member = mMsg.sender;
        // Rapid repeat taps are dropped here, on top of the debouncing listener set by the
        // binding.
        if (AntiShakeUtils.isInvalidClick(v))
            return;
        // No detail page exists for a missing sender or an assistant.
        if (member == null || member.isAssistant())
            return;
        NMemberDetailActivity.launchActivity(v.getContext(), member);
    }

    /**
     * Labels are resolved once when the class loads. The menu maps a chosen label back to its
     * action by string comparison, so the two labels must differ.
     */
    private static final String optionResend = ResourceUtils.getString(R.string.retry_verify);
    private static final String optionDelete = ResourceUtils.getString(R.string.btn_remove);

    private void onMenu(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        List<String> optionList = new ArrayList<>();
        // Resend is offered only for own messages that failed to send; delete is always offered.
        if (mMsg.gravity == MsgGravity.RIGHT && mMsg.status == MsgStatus.SEND_FAIL)
            optionList.add(optionResend);
        optionList.add(optionDelete);

        final String[] options = optionList.toArray(new String[optionList.size()]);
        // which indexes the same options array the dialog shows, so the label read back is the one
        // tapped.
        builder.setItems(options, (dialog, which) -> {
            String option = options[which];
            if (optionResend.equals(option))
                THIMClient.send(mMsg, true);
            else if (optionDelete.equals(option))
                THIMClient.delete(mMsg);
        });
        // show() returns the dialog, whose window background is replaced by the rounded white
        // drawable.
        builder.show().getWindow().setBackgroundDrawableResource(R.drawable.fillet_white);
    }

    @OnLongClick(R.id.bubble)
    boolean OnLongClick(View v) {
        onMenu(v);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }

}
