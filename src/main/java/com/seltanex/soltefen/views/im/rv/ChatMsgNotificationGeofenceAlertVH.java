/*
 * Renders a geofence alert in the chat list: a screenshot, a title, an optional avatar, a share
 * button and an arrow that slides and fades to show entering or leaving. setData fills the views,
 * computes the arrow's path from the alert direction and starts playArrowAnim. playArrowAnim loops
 * by restarting its AnimatorSet from the end listener. onShare opens a platform picker limited to
 * WeChat targets.
 */
package com.seltanex.soltefen.views.im.rv;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.pig2019.widgets.SharePlatformSelectDlg;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

class ChatMsgNotificationGeofenceAlertVH extends ChatMsgNotificationBaseVH {
    /**
     * Arrow path geometry shared by every holder: radius is a third of the bubble width plus 30dp,
     * so a size of 300px gives a radius of 100px.
     */
    private static int size = ChatMsgNotificationGeofenceAlertVH.bubbleMaxWidth + DeviceUtils.dpToPx(30.0);
    private static int radius = ChatMsgNotificationGeofenceAlertVH.size / 3;
    /**
     * Built lazily by playArrowAnim from the six start/end fields below.
     */
    private AnimatorSet set;
    private float alphaStart, alphaEnd;
    private float translationXStart, translationXEnd;
    private float translationYStart, translationYEnd;

    ChatMsgNotificationGeofenceAlertVH(View itemView) {
        super(itemView);
    }

    @BindView(R.id.ivGeofence) ImageView ivGeofence;
    @BindView(R.id.layoutShare) View layoutShare;
    @BindView(R.id.ivMonitor) ImageView ivMonitor;
    @BindView(R.id.ivArrow) ImageView ivArrow;

    @BindView(R.id.layoutInfo) View layoutInfo;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvTime2) TextView tvTime2;

    @Override
    void setData(MsgVM data, long position) {
        super.setData(data, position);

        ImageLoaderHelper.getInstance().show(this.data.screenshotUrl, ivGeofence);
        tvTitle.setText(this.data.msg);

        // The avatar is hidden when there is no picture or when the alert's from_user_id matches
        // the message sender's id.
        if(TextUtils.isEmpty(ChatMsgNotificationGeofenceAlertVH.this.data.from_profile_picture)
                || StringHelper.equal(ChatMsgNotificationGeofenceAlertVH.this.data.from_user_id, data.sender.getMId())) {
            ivMonitor.setVisibility(View.GONE);
        } else {
            ivMonitor.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().showCircle(this.data.from_profile_picture, ivMonitor);
        }

        // INVISIBLE rather than GONE keeps the button's space, so the layout is the same whether
        // or not sharing is offered.
        layoutShare.setVisibility(this.data.shareInfo == null ? View.INVISIBLE : View.VISIBLE);
        if(data.gravity == MsgGravity.RIGHT) {
            layoutInfo.setPadding(0, 0, DeviceUtils.dpToPx(8), 0);
        } else {
            layoutInfo.setPadding(DeviceUtils.dpToPx(8), 0, 0, 0);
        }

        // Direction is in degrees clockwise from up. With radius 100, 0° gives x=0, y=-100 (screen
        // y grows downward), and 90° gives x=100, y=0.
        int x = (int) (ChatMsgNotificationGeofenceAlertVH.radius * Math.sin(Math.toRadians(this.data.direction)));
        int y = -(int)(ChatMsgNotificationGeofenceAlertVH.radius * Math.cos(Math.toRadians(this.data.direction)));

        // For a leave event the arrow moves outward from 60% to 100% of the radius while fading
        // from 1 to 0.2. Any other event runs the reverse, for example from (100,0) in to (60,0)
        // while fading in.
        if("leave".equals(this.data.event)) {
            ivArrow.setImageResource(R.drawable.ic_geofence_arrow_red);

            translationXStart = x * 0.6f;
            translationYStart = y * 0.6f;
            translationXEnd = x;
            translationYEnd = y;
            alphaStart = 1;
            alphaEnd = 0.2f;
        } else {
            ivArrow.setImageResource(R.drawable.ic_geofence_arrow_blue);

            translationXStart = x;
            translationYStart = y;
            translationXEnd = x * 0.6f;
            translationYEnd = y * 0.6f;
            alphaStart = 0.2f;
            alphaEnd = 1;
        }
        ivArrow.setRotation(this.data.direction);

        // Clearing the set makes playArrowAnim build animators from this bind's values instead of
        // replaying the previous ones.
        set = null;
        playArrowAnim();

        // The base time view is hidden; tvTime2 shows the full date and time with a text prefix
        // instead.
        tvTime.setVisibility(View.GONE);
        tvTime2.setText(DateFormat.format("时间：yyyy年M月d日 HH:mm", new Date(data.time)));
    }

    /**
     * Each end callback calls back in, and start() replays the same set, so the one-second move
     * repeats.
     */
    private void playArrowAnim() {
        if(set == null) {
            set = new AnimatorSet();

            set.playTogether(
                    ObjectAnimator.ofFloat(ivArrow, "translationX", translationXStart, translationXEnd),
                    ObjectAnimator.ofFloat(ivArrow, "translationY", translationYStart, translationYEnd),
                    ObjectAnimator.ofFloat(ivArrow, "alpha", alphaStart, alphaEnd));

            set.setDuration(1000);
            set.addListener(new THAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    playArrowAnim();
                }
            });
        }

        set.start();
    }


    /**
     * Only the two WeChat cases act; the dialog hides three other platforms, and any other
     * platform string is ignored. The view's context must be an ActivityBase for the cast below.
     * shareInfo is read directly, and the button is visible only when shareInfo is non-null.
     */
    @OnClick(R.id.layoutShare)
    void onShare(View v) {

        SharePlatformSelectDlg dlg = new SharePlatformSelectDlg();
        dlg.disableWeibo = true;
        dlg.disableQQ = true;
        dlg.disableOthers = true;
        dlg.setOnPlatformSelectListener(new SharePlatformSelectDlg.OnPlatformSelectListener() {
            @Override
            public void onPlatformSelect(String platform) {
                switch (platform) {
                    case "WX_FRIEND":
                    case "weixin":
                        // Without WeChat installed, a toast is shown and nothing is shared.
                        if (!DeviceUtils.isWechatInstalled()) {
                            THToast.show(R.string.prompt_exception_Wechat);
                            return;
                        }
                        SNSShareHelper.shareWebToWechat(v.getContext(), data.shareInfo.openUrl, data.shareInfo.image,
                                data.shareInfo.title, data.shareInfo.content, platform);
                        break;
                }
            }
        });
        dlg.show(((ActivityBase) v.getContext()).getSupportFragmentManager());
    }
}
