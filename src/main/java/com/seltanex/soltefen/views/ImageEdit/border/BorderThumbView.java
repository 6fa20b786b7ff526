/*
 * Thumbnail tile that inflates view_border_thumb, with a MyImageView over a background ImageView.
 * showBorderThumb shows the thumbnail from the local file when one exists, or else loads it from
 * the URL while passing the local path along. freshBg forwards a background to the image view.
 * freshTransparent resets the tile to an empty, centred 65 dp background.
 */
package com.seltanex.soltefen.views.ImageEdit.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;

import java.io.File;

public class BorderThumbView extends RelativeLayout {
    private MyImageView borderIv;
    private ImageView borderBgIv;

    public BorderThumbView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_border_thumb, this);
        // onFinishInflate runs on its own only for views inflated from XML, so the code-built path
        // calls it to look up both image views.
        onFinishInflate();
    }

    public BorderThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_border_thumb, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        borderBgIv = (ImageView) findViewById(R.id.iv_border_img_bg);
        borderIv = (MyImageView) findViewById(R.id.iv_border_img);
        borderIv.setBgIv(borderBgIv);
    }

    public void showBorderThumb(String url, String localPath) {
        if (borderIv != null) {
            // With no URL and no local path, the tile is cleared instead of loading anything.
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(localPath)) {
                freshTransparent();
                return;
            }
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                DrawableUtils.displayRoundResourceImage(localPath, borderIv, 130, 130, 0);
            } else {
                DrawableUtils.loadImageAndSave(borderIv, url, localPath, 130, 130, 0);
            }
        }
    }

    public void freshBg(String type, Bitmap srcBitmap) {
        if (borderIv != null) {
            borderIv.freshBg(type, srcBitmap);
        }
    }

    public void freshTransparent() {
        LayoutParams params = new LayoutParams(DeviceUtils.dpToPx(65.0), DeviceUtils.dpToPx(65.0));
        params.addRule(CENTER_IN_PARENT);
        borderBgIv.setLayoutParams(params);
        borderIv.setImageBitmap(null);
    }
}
