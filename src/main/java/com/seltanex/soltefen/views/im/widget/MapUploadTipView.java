/*
 * Shows map upload status in one of three modes: animated uploading text, a first-time tip, or a
 * title with three photo previews. setUploading(true) is meant to be called repeatedly, and each
 * call adds one more dot. setUploading(false) hides the whole view and resets the dot count.
 * setData switches to the tip or the photo mode but leaves the view's own visibility as it is.
 */
package com.seltanex.soltefen.views.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.event.RecommendUploadEvent;
import com.seltanex.soltefen.repository.server.model.Photo;

public class MapUploadTipView extends FrameLayout {

    @BindView(R.id.tvUploading)
    TextView tvUploading;
    @BindView(R.id.tvFirstTip)
    View tvFirstTip;
    @BindView(R.id.layoutTitle)
    View layoutTitle;
    @BindView(R.id.layoutPhotos)
    View layoutPhotos;
    @BindViews({R.id.ivPhoto1, R.id.ivPhoto2, R.id.ivPhoto3})
    ImageView[] imageViews;

    /**
     * Records the last value given to setUploading, so callers can check whether the uploading
     * mode is active.
     */
    public boolean uploading;
    /**
     * Read once when the class loads and shared by every instance.
     */
    private static final String uploadingStr = ResourceUtils.getString(R.string.chat_uploading_state);
    /**
     * Counts the setUploading(true) calls since the last reset and chooses the number of dots.
     */
    private int count;

    public MapUploadTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_map_upload_tip, this, true);
        ButterKnife.bind(this);
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
        if (uploading) {
            setVisibility(VISIBLE);
            tvUploading.setVisibility(VISIBLE);
            StringBuilder sb = new StringBuilder().append(uploadingStr);
            // The loop adds count % 3 + 1 dots: count 0 gives one dot, 1 gives two, 2 gives three,
            // and 3 goes back to one.
            for (int i = 0; i <= count % 3; i++) {
                sb.append(".");
            }
            tvUploading.setText(sb.toString());
            tvFirstTip.setVisibility(GONE);
            layoutTitle.setVisibility(GONE);
            layoutPhotos.setVisibility(GONE);
            count++;
        } else {
            setVisibility(GONE);
            // The reset makes the next upload start again from one dot.
            count = 0;
        }
    }

    public void setData(RecommendUploadEvent event) {
        tvUploading.setVisibility(GONE);
        // A null event means there are no photos, so the first-time tip is shown in place of the
        // previews.
        if (event == null) {
            tvFirstTip.setVisibility(VISIBLE);
            layoutTitle.setVisibility(GONE);
            layoutPhotos.setVisibility(GONE);
        } else {
            tvFirstTip.setVisibility(GONE);
            layoutTitle.setVisibility(VISIBLE);
            layoutPhotos.setVisibility(VISIBLE);
            // Expects at least as many photos in the event data as there are image views, which is
            // three, with each entry a Photo.
            for (int i = 0; i < imageViews.length; i++) {
                ImageLoaderHelper.getInstance().show("file://" + ((Photo) event.getData().get(i)).picture, imageViews[i]);
            }
        }
    }
}
