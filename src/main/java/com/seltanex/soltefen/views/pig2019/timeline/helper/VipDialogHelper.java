/*
 * Shows a dialog built from a server-supplied bean. It first posts a HideSystemDialogEvent and
 * records a view statistic, then inflates a custom layout whose button opens the bean's path. It
 * starts a looping video without controls, with a first-frame thumbnail and a full-screen button,
 * and fills in the title, content and button text. The playing video view is returned so the
 * caller can keep control of playback after the dialog is up.
 */
package com.seltanex.soltefen.views.pig2019.timeline.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.dialog.DialogUtil;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.event.HideSystemDialogEvent;
import com.seltanex.soltefen.repository.server.model.THSystemDialogBean;
import com.seltanex.soltefen.views.common.THVideoPlayActivity;

import org.greenrobot.eventbus.EventBus;

public class VipDialogHelper {

    public static THVideo2022View showVipExpiredDialog(Context context, long babyId, THSystemDialogBean bean, DialogUtil.OnDialogDismissListener onDismissListener) {
        // A null bean shows nothing and returns null, so callers must null-check the returned
        // view.
        if(bean == null) return null;

        EventBus.getDefault().post(new HideSystemDialogEvent());
        THStatisticsUtils.recordEvent(babyId, "vip_video_show", "from", "timeline_dialog");
        // The button item opens bean.path through the "main_webview" route before dismissing, so
        // the navigation starts while the dialog is still attached.
        View screenView = DialogUtil.showCustomDialog(context, R.layout.vip_new_exprise_dialog, false, 0.7333f, onDismissListener, new DialogUtil.DialogItem(R.id.btn_dialog, dialog -> {
            SwitchToUriHelper.switchTo(context, bean.path, "main_webview");
            dialog.dismiss();
        }));

        THVideo2022View videoView = screenView.findViewById(R.id.video_view);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        videoView.init().hideControlBar().setLooping(true).setUrl(bean.vip_video).play();
        ImageView ivThumb = screenView.findViewById(R.id.iv_thumb);
        // The thumbnail is the first frame of the same video at the big image width, so something
        // is visible before playback begins.
        ImageLoaderHelper.getInstance().show(Global.getTHVideoFirstFrameUrl(bean.vip_video, ImageLoaderHelper.IMG_WIDTH_BIG), ivThumb);

        ImageView ivFullscreen = screenView.findViewById(R.id.btn_fullscreen);
        ivFullscreen.setOnClickListener(v -> {
            THStatisticsUtils.recordEvent(babyId, "vip_video_full_screen", "from", "timeline_dialog");
            // Passes the inline player's current position so the full-screen player continues from
            // the same point instead of restarting.
            THVideoPlayActivity.startVideoAtPosition(context, bean.vip_video, videoView.getPosition(), null);
        });

        TextView tvDialogTitle = screenView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogContent = screenView.findViewById(R.id.tv_dialog_content);
        TextView tvDialogBtn = screenView.findViewById(R.id.btn_dialog);

        tvDialogTitle.setText(bean.title);
        tvDialogContent.setText(bean.content);
        tvDialogBtn.setText(bean.button);

        // The view is still playing when returned; whatever stops it has to come from the caller
        // or the dismiss listener.
        return videoView;
    }

}
