/*
 * Shows a full-screen transparent guide overlay that fades in. On the first touch anywhere on it,
 * it records in the shared preferences that the daily-photo guide was seen, then closes itself.
 * onCreate sizes the window and inflates the layout before wiring the touch listener, since
 * findViewById can only return layoutGuide once the content view is set.
 */
package com.seltanex.soltefen.views.GuideDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

import velvenor.freedom.tools.AnimHelper;
import velvenor.freedom.tools.AnimVisibilityController;

public class GuideToDetailDailyPhoto extends Dialog{

    public GuideToDetailDailyPhoto(Context context) {
        super(context, R.style.theme_dialog_transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window m = getWindow();
        // Stretches the dialog window to full width and height instead of the size the theme would
        // give it.
        m.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        super.setContentView(R.layout.detail_daily_photo_grid_guide);
        setGuardAnimOnTouchListener();
    }

    private void setGuardAnimOnTouchListener()
    {
        View layoutGuide = findViewById(R.id.layoutGuide);

        AnimVisibilityController controller = new AnimVisibilityController(layoutGuide, AnimHelper.getInAlphaAnimation(), AnimHelper.getOutAlphaAnimation());
        controller.show();

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN acts, so the flag is written and dismiss runs once per gesture
                // rather than again on the move or up events.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    setGuideBackGroundPage();
                    dismiss();
                }
                // Returning true for every event consumes it, so the rest of the gesture stays
                // with this view.
                return true;
            }
        };

        layoutGuide.setOnTouchListener(onTouchListener);
    }

    /**
     * Static so other code can mark the guide as seen without showing the dialog; apply writes the
     * flag asynchronously.
     */
    public static void setGuideBackGroundPage()
    {
        SharedPreferences.Editor editor = Global.globeSharedPreferences.edit();
        editor.putBoolean("guide_background_page_daily", true);
        editor.apply();
    }
}
