/*
 * Renders the general notification row: up to three text lines chosen by message gravity, an
 * optional image, and an arrow shown when the model has an open_url. Clicks depend on the model.
 * An assigned task not yet done opens the mission detail screen, and a successful claim marks the
 * message done and sends an update. Other notifications fall back to the base open-URL behavior.
 */
package com.seltanex.soltefen.views.im.rv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.views.mission.MissionDetailActivity;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.StringUtils;

import java.util.HashMap;

class ChatMsgNotificationDefaultVH extends ChatMsgNotificationBaseVH {

    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.layoutRoot)
    View layoutRoot;
    @BindView(R.id.ivMoment)
    ImageView ivMoment;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.tvContent)
    TextView tvContent;

    ChatMsgNotificationDefaultVH(View itemView) {
        super(itemView);
    }

    @Override
    void setData(MsgVM msg, long time) {
        super.setData(msg, time);

        // Each of the three slots (0 title, 1 msg, 2 content) is fetched by position for
        // msg.gravity and hidden when empty, so only slots with text take up space.
        String s = msg.notificationV2Model.getTextByPosition(msg.gravity,0);
        if(StringUtils.isEmpty(s)){
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(s);
        }

        String msgText = msg.notificationV2Model.getTextByPosition(msg.gravity,1);
        if(StringUtils.isEmpty(msgText)){
            tvMsg.setVisibility(View.GONE);
        }else{
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msgText);
        }

        String contentText = msg.notificationV2Model.getTextByPosition(msg.gravity,2);
        if(StringUtils.isEmpty(contentText)){
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(contentText);
        }

        // With both msg and content present, tvMsg uses -4868683 and tvContent uses -11053225;
        // with either missing, both use -11053225. Both branches set both colors, so a value from
        // an earlier bind is always overwritten.
        if (StringUtils.isNotEmpty(msgText) && StringUtils.isNotEmpty(contentText)) {
            tvMsg.setTextColor(-4868683);
            tvContent.setTextColor(-11053225);
        }else {
            tvMsg.setTextColor(-11053225);
            tvContent.setTextColor(-11053225);
        }

        if (TextUtils.isEmpty(data.image_url)) {
            ivMoment.setVisibility(View.GONE);
        }else {
            ivMoment.setVisibility(View.VISIBLE);
            // image_displayed_as_circle chooses the circular loader over the plain one.
            if (data.image_displayed_as_circle) {
                ImageLoaderHelper.getInstance().showCircle(data.image_url, ivMoment);
            } else {
                ImageLoaderHelper.getInstance().show(data.image_url, ivMoment);
            }
        }
        // The arrow is shown exactly when a tap has a URL to open.
        if (StringUtils.isEmpty(data.open_url)) {
            imgArrow.setVisibility(View.GONE);
        } else {
            imgArrow.setVisibility(View.VISIBLE);
        }
        layoutChatStatus.setVisibility(View.GONE);
    }

    @OnClick(R.id.bubble)
    @Override
    void onClick(View view) {
        // For an assigned task the tap is ignored once actionDone is set, so the same message
        // cannot start a second claim. This path never reaches the base handler, so it opens no
        // URL and sends no statistic.
        if(data.isTaskAssigned()){
            if (!mMsg.actionDone) {
                openClaimMission(view.getContext());
            }
        }else {
            super.onClick(view);
        }
    }

    private void openClaimMission(Context context) {
        // The message is copied to a final local so the listener updates the message that was
        // tapped, even if mMsg changes before the claim finishes. onClaimListener is a static
        // field on MissionDetailActivity, so each launch replaces the previous listener and only
        // the latest row is notified.
        final MsgVM claimMsg = mMsg;
        MissionDetailActivity.launchActivity(context, data.task_id, true);
        MissionDetailActivity.onClaimListener = new MissionDetailActivity.OnClaimListener() {
            @Override
            public void onClaimSuccess(Task task) {
                // actionDone is set locally first, so later taps on this message are ignored. The
                // change is then sent through THIMClient as action=done.
                claimMsg.actionDone = true;
                THToast.show(R.string.task_assigned_toast);
                HashMap<String,Object> map = new HashMap<>();
                map.put("action", "done");
                THIMClient.update(claimMsg, map);
            }
        };
    }
}
