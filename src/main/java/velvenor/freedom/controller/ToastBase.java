/*
 * Shows the toast_for_soltefen layout as a bottom-anchored floating window of toast type, built
 * from the application instance rather than an Activity, and flagged as neither focusable nor
 * touchable. The message view is looked up in mLayout before addTargetView runs, and setText
 * writes to it.
 */
package velvenor.freedom.controller;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;

public class ToastBase extends FloatViewBase{
    private TextView tvMessage;
    public ToastBase() throws Exception {
        super(SolteFenApplication.getInstance(),R.layout.toast_for_soltefen);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.gravity = Gravity.BOTTOM;
        mLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.windowAnimations = android.R.style.Animation_Toast;
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        this.setLayoutParams(mLayoutParams);
        tvMessage = (TextView) mLayout.findViewById(R.id.message);
        addTargetView();
    }

    /**
     * If the layout has no R.id.message view, tvMessage is null and this call does nothing.
     */
    public void setText(CharSequence text){
        if(tvMessage != null)
            tvMessage.setText(text);
    }
}
