/*
 * Shows one font choice and tracks its download state. For a font without a thumbnail, setData
 * shows a plain name label. Otherwise it shows the thumbnail, plus a download icon if the font
 * file is not yet on disk. isNeedDownload, freshDownloadSuccess and freshDownloadFailed then move
 * the item through the downloading, done and failed states.
 */
package com.seltanex.soltefen.views.ImageEdit.sticker.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.EnvironmentUtils;

import java.io.File;

public class FontDownloadView extends RelativeLayout {

    private TextView tvFont;
    private ImageView ivFont, ivDownload;
    private ProgressBar pbProgress;
    private boolean isDownloading = false;
    private boolean needDownload = false;
    private FodderBean bean;

    public FontDownloadView(Context context) {
        super(context);

    }

    public FontDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The constructors inflate nothing, so these lookups expect the view to come from a layout
        // that already contains these children.
        super.onFinishInflate();
        tvFont = (TextView) findViewById(R.id.tv_bubble_font);
        ivFont = (ImageView) findViewById(R.id.iv_bubble_font);
        ivDownload = (ImageView) findViewById(R.id.iv_download);
        pbProgress = (ProgressBar) findViewById(R.id.pb_download);
    }

    public void setData(FodderBean bean) {
        isDownloading = false;
        this.bean = bean;
        // With no thumbnail URL there is nothing to fetch, so the font is shown by name and never
        // needs a download.
        if (TextUtils.isEmpty(bean.thumb_url)) {
            needDownload = false;
            tvFont.setText(bean.name);
            tvFont.setVisibility(VISIBLE);
            ivDownload.setVisibility(GONE);
            ivFont.setVisibility(GONE);
        } else {
            tvFont.setVisibility(GONE);
            File file = new File(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath);
            // A download is needed only when the font file is missing under the fodder root path.
            needDownload = !file.exists();
            if (needDownload) {
                ivDownload.setVisibility(VISIBLE);
            } else {
                ivDownload.setVisibility(GONE);
            }
            ivFont.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(bean.localthumbpath))
                DrawableUtils.displayRoundResourceImage(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localthumbpath, ivFont, 160, 80, 4);
            else
                DrawableUtils.displayRoundResourceImage(bean.thumb_url, ivFont, 160, 80, 4);
        }
        pbProgress.setVisibility(GONE);
    }

    public void showProgress() {
        if (pbProgress != null) {
            pbProgress.setVisibility(VISIBLE);
        }
    }

    public boolean isNeedDownload() {

        // Works as a one-time claim: the first call while a download is needed switches to the
        // progress bar and returns true, and later calls return false.
        if (!isDownloading && needDownload) {
            ivDownload.setVisibility(GONE);
            pbProgress.setVisibility(VISIBLE);
            isDownloading = true;
            return true;
        }
        return false;
    }

    public void freshDownloadSuccess() {
        // isDownloading stays true after success or failure, so isNeedDownload keeps returning
        // false until setData resets it.
        isDownloading = true;
        needDownload = false;
        pbProgress.setVisibility(GONE);
    }

    public void freshDownloadFailed() {
        ivDownload.setVisibility(VISIBLE);
        pbProgress.setVisibility(GONE);
        isDownloading = true;
        needDownload = true;
        // The toast uses the application context, so it does not depend on this view still being
        // attached.
        Toast.makeText(SolteFenApplication.getInstance().getApplicationContext(), SolteFenApplication.getInstance().getApplicationContext().getString(R.string.image_edit_bubble_font_download_failed), Toast.LENGTH_SHORT).show();
    }
}
