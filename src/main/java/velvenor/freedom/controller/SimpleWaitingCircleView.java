/*
 * Shows the dialog_simple_circle_view layout as a floating window through FloatViewBase: centred,
 * wrap-content sized, translucent, with dialog animations, and flagged as neither focusable nor
 * touchable. The layout params are set before addTargetView is called as the last step.
 */
package velvenor.freedom.controller;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.seltanex.soltefen.R;

public class SimpleWaitingCircleView extends FloatViewBase{

    public SimpleWaitingCircleView(Activity activity) throws Exception {
        super(activity,R.layout.dialog_simple_circle_view);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.windowAnimations = android.R.style.Animation_Dialog;
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        this.setLayoutParams(mLayoutParams);
        addTargetView();
    }

}
