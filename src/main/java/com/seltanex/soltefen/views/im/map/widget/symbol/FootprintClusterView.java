/*
 * Draws a footprint-style cluster icon that shows the moment count, plus an outer ring only when
 * the current zoom lies in a small band just above the minimum zoom. setData stores both zooms,
 * updates the ring and then renders the bitmap through refresh.
 */
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.MapMoment;

import java.util.List;

import app.geo.MomentClusterer;

public class FootprintClusterView extends MapSymbolView {
    /**
     * Width of the zoom band above minZoom in which the ring shows.
     */
    private static final float DEVIATION = 0.2f;
    @BindView(R.id.tv_moments_size)
    TextView tvMomentSize;
    @BindView(R.id.iv_out_ring)
    ImageView ivOutRing;

    float curZoom;
    float minZoom;

    public FootprintClusterView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_footprint_cluster_view, this, true);
        ButterKnife.bind(this);
    }

    private void handleBackground(String babyId){
        // the outer ring is shown only just above the minimum zoom
        if (curZoom >= minZoom && curZoom <= minZoom + DEVIATION) {
            // For example, with minZoom 10, zoom 10 or 10.1 shows the ring, while 9.9 or 10.3
            // hides it.
            ivOutRing.setVisibility(VISIBLE);
        } else {
            ivOutRing.setVisibility(GONE);
        }
    }

    public void setData(List<MapMoment> moments, float curZoom, float minZoom) {
        tvMomentSize.setText(String.valueOf(moments.size()));
        // Both zooms must be stored before handleBackground reads them, and refresh comes last so
        // the bitmap reflects both the count and the ring.
        this.curZoom = curZoom;
        this.minZoom = minZoom;
        handleBackground(MomentClusterer.getInstance().getFilterBabyId());
        refresh();
    }
}
