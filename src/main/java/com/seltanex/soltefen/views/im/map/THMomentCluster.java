/*
 * Draws a group of moments at one center as a map symbol in one of three styles. init stores the
 * center and list, and setContext must be called before the first setShowCover, because each
 * style's view is created lazily with that context. Each view is wired so that every bitmap it
 * renders goes to the abstract setMarkerIcon. setShowCover fills the chosen style's view, which
 * renders and delivers the icon, and then records the style.
 */
package com.seltanex.soltefen.views.im.map;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.views.im.map.widget.symbol.BubbleClusterView;
import com.seltanex.soltefen.views.im.map.widget.symbol.CoverClusterView;
import com.seltanex.soltefen.views.im.map.widget.symbol.FootprintClusterView;

import java.util.List;

public abstract class THMomentCluster extends THMapSymbol {
    static final String KEY = "moments_cover";
    private BubbleClusterView bcv;
    private CoverClusterView ccv;
    private FootprintClusterView fcv;

    private Context context;
    protected List<MapMoment> moments;

    /**
     * FOOTPRINT is only what getShowCover reports until setShowCover first runs; nothing is
     * rendered by default.
     */
    private CoverStyle showCover = CoverStyle.FOOTPRINT;

    public void init(THLatLng center, @NonNull List<MapMoment> moments) {
        this.center = center;
        this.moments = moments;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private BubbleClusterView getBcv() {
        if (bcv == null) {
            bcv = new BubbleClusterView(context);
            bcv.setOnReadyListener(this::setMarkerIcon);
        }
        return bcv;
    }

    private CoverClusterView getCcv() {
        if (ccv == null) {
            ccv = new CoverClusterView(context);
            ccv.setOnReadyListener(this::setMarkerIcon);
        }
        return ccv;
    }

    private FootprintClusterView getFcv() {
        if (fcv == null) {
            fcv = new FootprintClusterView(context);
            fcv.setOnReadyListener(this::setMarkerIcon);
        }
        return fcv;
    }

    public CoverStyle getShowCover() {
        return showCover;
    }

    /**
     * zoomLevel is used only for ALBUM, where CoverClusterView applies it as the bitmap scale and
     * null leaves the bitmap unscaled. FOOTPRINT instead passes the enum's stored zoom and
     * maxZoom, which FootprintClusterView takes as the current and minimum zoom.
     */
    public void setShowCover(Float zoomLevel, CoverStyle toShowCoverStyle) {
        switch (toShowCoverStyle) {
            case BUBBLE:
                getBcv().setData(moments);
                break;
            case ALBUM:
                getCcv().setData(zoomLevel, moments);
                break;
            case FOOTPRINT:
                getFcv().setData(moments, toShowCoverStyle.getZoom(), toShowCoverStyle.getMaxZoom());
                break;
        }
        showCover = toShowCoverStyle;
    }

    public abstract void setMarkerIcon(Bitmap bitmap);

    public enum CoverStyle{
        BUBBLE,
        ALBUM,
        FOOTPRINT;

        /**
         * Stored on the enum constant itself, so every cluster using that style shares these
         * values; setting them on FOOTPRINT affects all footprint clusters at their next
         * setShowCover.
         */
        float zoom;
        float maxZoom;

        public float getZoom() {
            return zoom;
        }

        public float getMaxZoom() {
            return maxZoom;
        }

        public void setZoom(float zoom) {
            this.zoom = zoom;
        }

        public void setMaxZoom(float maxZoom) {
            this.maxZoom = maxZoom;
        }
    }
}
