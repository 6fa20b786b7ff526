/*
 * Draws a photo-recommendation icon as a 200 dp square instead of the base 85 dp. setData shows
 * the photo count, loads the first photo that has a picture as the cover from a URL sized to 50
 * dp, and renders through refresh once that load succeeds or fails. If no photo has a picture,
 * nothing is rendered.
 */
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.repository.server.model.Photo;

import java.util.List;

import app.imageload.ImageLoadCallback;

import app.imageloader.ImageLoader2;

public class PhotoRecommendView extends MapSymbolView {
    /**
     * Passed to buildSizedUrl so that the cover is requested at 50 dp.
     */
    public static final int pictureSize = DensityUtils.dpToPx(50);
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvCount)
    TextView tvCount;

    public PhotoRecommendView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_photo_recommend_view, this, true);
        ButterKnife.bind(this);
        // Set after inflation and before any refresh, so every bitmap from this view is 200 dp
        // square.
        size = DensityUtils.dpToPx(200);
    }

    public void setData(List<Photo> photos) {
        tvCount.setText(String.valueOf(photos.size()));
        // only the first photo with a picture is shown as the cover
        for (Photo photo : photos) {
            if (!TextUtils.isEmpty(photo.picture)) {
                String url = ImageLoader2.buildSizedUrl(photo.service, photo.picture, pictureSize);
                ImageLoader2.getInstance().displayWithListener(url, ivCover, 0, new ImageLoadCallback() {
                    @Override
                    public void OnImageLoaderFail(String url, int loadId) {
                        // A failed load still renders, showing the count without a new cover.
                        refresh();
                    }

                    @Override
                    public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                        ivCover.setImageBitmap(bitmap);
                        refresh();
                    }
                });
                // Stops after starting one load, so only one callback renders and a later photo
                // cannot replace the cover.
                break;
            }
        }
    }
}
