package vipvideo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.repository.server.model.THSystemDialogBean;

import analytics.EventTracker;

/**
 * Plays the VIP promotion video of a system dialog full screen, with a close button and the
 * dialog's button, which opens the dialog's path (the VIP purchase page). When the player is
 * closed, the seconds watched are tracked for the member as "vip_video_play_time" (from
 * "dialog") and onClosed is run; the caller releases the player there.
 */
public final class VipVideoPlayer {

    private VipVideoPlayer() {
    }

    /** Shows the player for bean.vip_video and returns its video view. */
    public static THVideo2022View show(Context context, Long trackTarget, THSystemDialogBean bean, Runnable onClosed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final THVideo2022View videoView = new THVideo2022View(context);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        float density = context.getResources().getDisplayMetrics().density;
        int margin = Math.round(16 * density);

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.bb_icon_close_white);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(Math.round(40 * density),
                Math.round(40 * density), Gravity.TOP | Gravity.END);
        closeParams.setMargins(margin, margin * 2, margin, margin);
        root.addView(close, closeParams);
        close.setOnClickListener(v -> dialog.dismiss());

        if (!TextUtils.isEmpty(bean.path)) {
            TextView action = new TextView(context);
            action.setText(TextUtils.isEmpty(bean.button) ? context.getString(R.string.btn_ok) : bean.button);
            action.setTextColor(Color.WHITE);
            action.setGravity(Gravity.CENTER);
            action.setPadding(margin, margin / 2, margin, margin / 2);
            FrameLayout.LayoutParams actionParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            actionParams.bottomMargin = margin * 3;
            root.addView(action, actionParams);
            action.setOnClickListener(v -> {
                UriIntentFactory.openUri(context, bean.path, "main_webview");
                dialog.dismiss();
            });
        }

        dialog.setContentView(root);
        final long startedAt = SystemClock.elapsedRealtime();
        dialog.setOnDismissListener(d -> {
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            EventTracker.trackEventDetailed(trackTarget, "vip_video_play_time", "from", "dialog",
                    "duration", String.valueOf(seconds));
            if (onClosed != null) {
                onClosed.run();
            } else {
                videoView.release();
            }
        });
        bean.showed = true;
        dialog.show();
        videoView.init().setUrl(bean.vip_video, null, null).play();
        return videoView;
    }
}
