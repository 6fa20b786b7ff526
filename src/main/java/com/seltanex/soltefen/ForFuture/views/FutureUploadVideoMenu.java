/*
 * Wraps an AlertDialog as a small two-option popup anchored at the bottom-right of the screen,
 * offering gallery or camera as the video source. The caller constructs it, then calls show with a
 * listener. A tap on either option reports that option's view id to the listener and dismisses the
 * popup.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

public class FutureUploadVideoMenu implements
        View.OnClickListener {

    private TextView galleryBtn;
    private TextView cameraBtn;

    private AlertDialog alertDialog;
    private FutureUploadVideoMenuListener mListener;

    public interface FutureUploadVideoMenuListener {
        void onFutureUploadVideoMenuClick(int menuId);
    }

    public FutureUploadVideoMenu(Context context) {
        // Default lift of 40dp above the bottom edge.
        this(context, DeviceUtils.dpToPx(40));
    }

    public FutureUploadVideoMenu(Context context, int popupDis) {
        alertDialog = new AlertDialog.Builder(context).create();
        // Must run before the dialog is shown, since window features cannot be requested after
        // content is added.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The attributes object is changed in place. With bottom gravity, adding popupDis to y
        // moves the popup up from the bottom edge.
        attributes.y += popupDis;
    }

    public void show() {
        // Passing null clears any earlier listener, so taps then only dismiss the popup.
        show(null);
    }

    public void show(FutureUploadVideoMenuListener listener) {
        setFutureUploadVideoMenuListener(listener);
        if (alertDialog != null) {
            alertDialog.show();
            Window window = alertDialog.getWindow();
            // The content is replaced after show() so it overrides the layout the AlertDialog
            // installs when shown. The two buttons are looked up again on every show.
            window.setContentView(R.layout.future_upload_video_menu);
            galleryBtn = (TextView) window.findViewById(R.id.future_upload_video_menu_gallery);
            cameraBtn = (TextView) window.findViewById(R.id.future_upload_video_menu_camera);
            galleryBtn.setOnClickListener(this);
            cameraBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both options pass v.getId() through, so the listener tells them apart by
        // R.id.future_upload_video_menu_gallery or R.id.future_upload_video_menu_camera.
        switch (v.getId()) {
            case R.id.future_upload_video_menu_gallery:
                if (mListener != null)
                    mListener.onFutureUploadVideoMenuClick(v.getId());
                break;
            case R.id.future_upload_video_menu_camera:
                if (mListener != null)
                    mListener.onFutureUploadVideoMenuClick(v.getId());
                break;
        }
        // Every click dismisses the popup, whether or not a listener is set.
        alertDialog.dismiss();
    }

    public void setFutureUploadVideoMenuListener(FutureUploadVideoMenuListener listener) {
        mListener = listener;
    }
}
