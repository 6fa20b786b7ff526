/*
 * Fills one notification row: an icon or avatar, the message text and a relative time.
 * setNotificationInfo picks the icon from the notification's category and type, checked in a fixed
 * order. It looks up the related baby through BabyProvider, dims the row if it has been read, and
 * formats the timestamp. Only the baby branch with a type other than comment or like makes the
 * icon clickable; every other branch clears any listener, so reused rows don't keep an old
 * handler.
 */
package com.seltanex.soltefen.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.Date;

public class NotificationControl extends LinearLayout {
    Context context;

    public NotificationControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.notification_info, this, true);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.context = context;
    }

    /**
     * noti.category must not be null, because startsWith and equalsIgnoreCase are called on it
     * directly. The context argument is used only for its local class name when loading avatars;
     * clicks use the field set in init.
     */
    public void setNotificationInfo(Activity context, final NotificaitionModel noti, boolean isLast) {
        ImagePlus imgNoti = (ImagePlus) findViewById(R.id.imgNoti);
        TextView tvNotiContent = (TextView) findViewById(R.id.tvNotiContent);

        // b is null when the baby is not known locally. That decides between the baby branch and
        // the system-message branch below.
        Baby b = BabyProvider.getInstance().getBabyById(noti.baby_id);

        // Branch order matters. A "medium" category with any type other than editor_review is not
        // handled here and goes on to the later checks.
        if(noti.category.startsWith("medium")&&"editor_review".equals(noti.type)){
            imgNoti.setOnClickListener(null);
            imgNoti.setImageResource(R.drawable.notice_icon_street);
        }else if(noti.category.startsWith("shop")){
            imgNoti.setOnClickListener(null);
            imgNoti.setImageResource(R.drawable.notice_icon_shop);
        }else if("buddy".equalsIgnoreCase(noti.category)){//邀请
            imgNoti.setOnClickListener(null);
            // When the baby id is positive but not known locally, the avatar is loaded from the
            // API server's /babies/{id}/avatar path. Otherwise the local avatar is used, or an
            // empty string when b is null.
            if(noti.baby_id>0&&b==null){
                String url = THNetworkHelper.getAPIServerUrl(false) + "/babies/" + noti.baby_id + "/avatar";
                imgNoti.setImageDrawableAvatar(context.getLocalClassName(), url, R.drawable.image_head_baby_rounded);
            }else
                imgNoti.setImageDrawableAvatar(context.getLocalClassName(), (b!=null)?b.getAvatar():"", R.drawable.image_head_baby_rounded);
        }else if(b != null)//宝宝提醒
        {
            if("comment".equalsIgnoreCase(noti.type)) {
                imgNoti.setImageResource(R.drawable.notice_icon_comment);
                imgNoti.setOnClickListener(null);
            }else if("like".equalsIgnoreCase(noti.type)){
                imgNoti.setImageResource(R.drawable.notice_icon_like);
                imgNoti.setOnClickListener(null);
            }else {
                imgNoti.setImageDrawableAvatar(context.getLocalClassName(), b.getAvatar(), R.drawable.image_head_baby_rounded);
                // Tapping the avatar makes this notification's baby the current one and opens the
                // home screen. Any exception is swallowed, so a failed tap does nothing visible.
                imgNoti.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            BabyProvider.getInstance().setCurrentBabyId(noti.baby_id);
                            Global.log4Timeout("TI4OUT-X1:" + NotificationControl.this.context);
                            Global.startHome(NotificationControl.this.context);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }else{//系统消息
            imgNoti.setOnClickListener(null);
            // All three cases show the same system icon, so every remaining category ends up with
            // notice_icon_system.
            if(noti.category.equalsIgnoreCase("invitation")){
                imgNoti.setImageResource(R.drawable.notice_icon_system);
            }else if(noti.category.equalsIgnoreCase("system")){
                imgNoti.setImageResource(R.drawable.notice_icon_system);
            }else{
                imgNoti.setImageResource(R.drawable.notice_icon_system);
            }
        }

        // Read notifications get a half-opaque icon (128 of 255) and light gray text. Unread ones
        // are reset to full opacity and dark text, so a reused row shows no stale styling.
        if (noti.read) {
            imgNoti.setAlpha(128);
            tvNotiContent.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_lightGray));
        } else {
            imgNoti.setAlpha(255);
            tvNotiContent.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        }

        tvNotiContent.setText(noti.msg);

        // noti.time is in seconds. Multiplying by 1000L gives the milliseconds Date expects and
        // does the product in long arithmetic. For example, 1500000000 becomes 1500000000000.
        String timeDesc = DateHelper.prettifyDate(new Date(noti.time * 1000L), true);
        TextView tvNotiTime = (TextView) findViewById(R.id.tvNotiTime);
        tvNotiTime.setText(timeDesc);
    }
}
