/*
 * Shows a one-entry dialog. Tapping the local-select entry launches the media-picking activity for
 * an avatar or a cover image and then closes the dialog. Which of the two it does is fixed at
 * construction. The picked image comes back to the hosting activity's onActivityResult under
 * request code 8000 for the avatar or 26 for the cover.
 */
package com.seltanex.soltefen.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;
import velvenor.freedom.os.io.IOHelper;

public class ChangeAvatarCoverTipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mLocalSelectTv;
    private boolean isChangeAvatar;

    /**
     * context must be an Activity, because onClick casts it in order to start the picker for a
     * result.
     */
    public ChangeAvatarCoverTipDialog(Context context, boolean changeAvatar) {
        super(context, R.style.theme_dialog_transparent2);
        this.mContext=context;
        isChangeAvatar = changeAvatar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_avatar_cover_tip);
        setCanceledOnTouchOutside(true);
        mLocalSelectTv=(TextView) findViewById(R.id.local_select);
        mLocalSelectTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.local_select){
            if (isChangeAvatar) {
                Intent intent = new Intent(mContext, GetMediaActivity.class);
                intent.putExtra("getMediaContentType", 2);
                intent.setType("image/*");
                // Avatar output is a fixed 200 by 200 square.
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                // request code for picking the avatar image
                ((Activity)mContext).startActivityForResult(intent, 8000);
            }
            else {
                // With unwritable external storage nothing is launched, yet the dialog still
                // closes below without any message.
                if(IOHelper.isExternalStorageWriteable()){
                    int coverWidth = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(20));
                    // The cover is the screen width less 20dp, at a 12:7 ratio. For a 1080-pixel
                    // screen where 20dp is 40 pixels, the width is 1040 and the height is
                    // 1040*7/12 = 606, because integer division drops the fraction.
                    int coverHeight = coverWidth * 7 / 12;
                    Intent mintent = new Intent(mContext, GetMediaActivity.class);
                    mintent.putExtra("getMediaContentType", 2);
                    mintent.setType("image/*");
                    mintent.putExtra("outputX", coverWidth);
                    mintent.putExtra("outputY", coverHeight);
                    // request code for picking the cover image
                    ((Activity)mContext).startActivityForResult(mintent, 26);
                }
            }
            dismiss();
        }
    }
}
