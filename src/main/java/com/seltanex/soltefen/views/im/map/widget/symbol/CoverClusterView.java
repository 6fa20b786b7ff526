package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.MapMoment;

import java.util.List;

import app.imageloader.ImageLoader2;

import app.imageload.ImageLoadCallback;

/**
 * Cluster marker showing one cover picture and the number of moments.
 */
public class CoverClusterView extends MapSymbolView {
    public static final int pictureSize = DensityUtils.dpToPx(50);
    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.tv_cover_size)
    public TextView tvCoverCount;

    public CoverClusterView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CoverClusterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_cover_cluster_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Same as setData below, but the rendered bitmap is never scaled.
     */
    public void setData(List<MapMoment> moments){
        setData(null, moments);
    }

    /**
     * scaleX scales the finished bitmap on both axes, and null leaves it as drawn. If no moment
     * has a picture, nothing is loaded and the count is rendered at once without a cover.
     */
    public void setData(Float scaleX, List<MapMoment> moments) {
        tvCoverCount.setText(String.valueOf(moments.size()));
        // only the first moment with a picture is shown as the cover
        for (MapMoment mapMoment : moments) {
            int size = ImageLoader2.QUARTER_SIZE;
            if (!TextUtils.isEmpty(mapMoment.getPicture(size))) {
                String picture = mapMoment.getPicture(size);
                ImageLoader2.getInstance().displayWithListener(picture, ivCover, 0, new ImageLoadCallback() {
                    @Override
                    public void OnImageLoaderFail(String url, int loadId) {
                        // The failure path still renders, so the count shows without a cover, at
                        // the requested scale.
                        refresh(scaleX);
                    }

                    @Override
                    public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                        ivCover.setImageBitmap(bitmap);
                        refresh(scaleX);
                    }
                });
                // The method returns after starting one load, so a later callback cannot overwrite
                // the cover.
                return;
            }
        }
        refresh(scaleX);
    }
}
