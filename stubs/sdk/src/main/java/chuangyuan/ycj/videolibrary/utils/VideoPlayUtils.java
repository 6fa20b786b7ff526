/*
 * Stand-in for VideoPlayModule's VideoPlayUtils (chuangyuan.ycj.videolibrary, jcenter only): screen
 * orientation and action bar helpers for the player screens.
 */
package chuangyuan.ycj.videolibrary.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public final class VideoPlayUtils {

    private VideoPlayUtils() {
    }

    /** Whether the screen is in landscape. */
    public static boolean isLand(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Hides the action bar and the status bar, for full-screen playback. */
    public static void hideActionBar(Activity activity) {
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        } else {
            ActionBar bar = activity.getActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
