/*
 * Shows a dialog anchored bottom-right with two text buttons, gallery and camera, and reports
 * which one was tapped. The constructor only creates and positions the dialog. The layout is set,
 * and the buttons are found and wired, each time show runs, after the dialog is shown. A tap
 * passes the tapped view's id to the listener, if one is set, and then closes the dialog.
 */
package com.seltanex.soltefen.views.FutureLetter.views;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

public class FutureUploadVideoMenu implements View.OnClickListener{

    private AlertDialog alertDialog;

    private TextView galleryBtn;
    private TextView cameraBtn;

    private FutureUploadVideoMenuListener mListener;

    public FutureUploadVideoMenu(Context ctx){
        // The default vertical offset is 40 dp.
        this(ctx, DeviceUtils.dpToPx(40));
    }

    public FutureUploadVideoMenu(Context ctx, int offY){
        alertDialog = new AlertDialog.Builder(ctx).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // With bottom gravity, y counts up from the bottom edge, so the dialog is lifted offY
        // pixels above it.
        layoutParams.y += offY;
    }

    public void show(){
        // Passing null clears any listener set earlier, so a tap then only closes the menu.
        show(null);
    }

    public void show(FutureUploadVideoMenuListener listener){
        setFutureUploadVideoMenuListener(listener);
        if(alertDialog != null){
            alertDialog.show();
            Window window = alertDialog.getWindow();
            // The content view is set after show(), because AlertDialog installs its own layout
            // when it is first shown and would replace one set earlier; the buttons can only be
            // found after this.
            window.setContentView(R.layout.future_upload_video_menu);

            galleryBtn = (TextView) window.findViewById(R.id.future_upload_video_menu_gallery);
            cameraBtn = (TextView) window.findViewById(R.id.future_upload_video_menu_camera);

            galleryBtn.setOnClickListener(this);
            cameraBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.future_upload_video_menu_camera:
                if(mListener != null){
                    mListener.onFutureUploadVideoMenuClick(R.id.future_upload_video_menu_camera);
                }
                break;
            case R.id.future_upload_video_menu_gallery:
                if(mListener != null){
                    mListener.onFutureUploadVideoMenuClick(R.id.future_upload_video_menu_gallery);
                }
                break;
        }
        // Any click closes the dialog, after the listener, if there is one, has been told.
        alertDialog.dismiss();
    }

    public void setFutureUploadVideoMenuListener(FutureUploadVideoMenuListener listener){
        mListener = listener;
    }

    public interface FutureUploadVideoMenuListener{
        void onFutureUploadVideoMenuClick(int resId);
    }
}
