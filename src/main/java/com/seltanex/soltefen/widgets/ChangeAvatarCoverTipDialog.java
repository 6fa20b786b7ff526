/*
 * Shows a tip dialog whose single option opens the media picker to choose a local image. The image
 * is sized either as a square avatar or as a wide cover, depending on the constructor flag. The
 * picker is started for result on the dialog's context, so that context must be an Activity. That
 * activity receives the result under request code 8000 for avatars or 0x1A for covers.
 */
package com.seltanex.soltefen.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;
import velvenor.freedom.os.io.IOHelper;

public class ChangeAvatarCoverTipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mLocalSelectTv;
    private boolean isChangeAvatar;//设置头像还是设置封面

    public ChangeAvatarCoverTipDialog(Context context, boolean isChangeAvatar) {
        super(context , R.style.theme_dialog_transparent2);
        this.mContext = context;
        this.isChangeAvatar = isChangeAvatar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_avatar_cover_tip);
        setCanceledOnTouchOutside(true);
        // The family-tree variant swaps in a different guide image; the rest of the layout is
        // shared.
        if (Global.isFamilyTree()) {
            ImageView tipIv = findViewById(R.id.change_avatar_cover_tip_dialog_iv);
            tipIv.setImageResource(R.drawable.family_tree_set_bg_guide);
        }
        mLocalSelectTv = findViewById(R.id.local_select);
        mLocalSelectTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_select:
                if (isChangeAvatar) {
                    Intent intent = new Intent(mContext , GetMediaActivity.class);
                    intent.putExtra("getMediaContentType", 2);
                    intent.setType("image/*");
                    intent.putExtra("outputX", 200);
                    intent.putExtra("outputY", 200);
                    ((Activity)mContext).startActivityForResult(intent, 8000);
                } else {
                    // When external storage is not writable nothing is launched, but the dialog is
                    // still dismissed below.
                    if(IOHelper.isExternalStorageWriteable()) {
                        int width = DeviceUtils.screenWPixels- DeviceUtils.dpToPx(20);
                        // The cover is screen width minus 20dp wide, with height at 7/12 of the
                        // width. For a 1080 px screen and a 60 px margin, width is 1020 and height
                        // is 1020 * 7 / 12 = 595.
                        int height = width*7/12;
                        Intent intent = new Intent(mContext , GetMediaActivity.class);
                        intent.putExtra("getMediaContentType", 2);
                        intent.setType("image/*");
                        intent.putExtra("outputX", width);
                        intent.putExtra("outputY", height);
                        ((Activity)mContext).startActivityForResult(intent, 0x1A);
                    }
                }
                dismiss();
                break;
        }
    }
}
