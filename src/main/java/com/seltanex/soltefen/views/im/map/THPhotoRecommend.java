/*
 * Shows recommended photos at one center as a map symbol. init stores the center and photos, and
 * setContext must come before setShow, which lazily builds a PhotoRecommendView whose rendered
 * bitmap is passed to the abstract setMarkerIcon.
 */
package com.seltanex.soltefen.views.im.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.im.map.widget.symbol.PhotoRecommendView;

import java.util.List;

public abstract class THPhotoRecommend extends THMapSymbol {
    static final String KEY = "photo_recommend";
    private PhotoRecommendView prv;

    private Context context;
    protected List<Photo> photos;

    public void init(THLatLng center, List<Photo> photos) {
        this.center = center;
        this.photos = photos;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private PhotoRecommendView getCcv() {
        if (prv == null) {
            prv = new PhotoRecommendView(context);
            prv.setOnReadyListener(this::setMarkerIcon);
        }
        return prv;
    }

    /**
     * The icon arrives only after the cover load succeeds or fails; if no photo has a picture,
     * setMarkerIcon is never called.
     */
    public void setShow() {
        getCcv().setData(photos);
    }

    public abstract void setMarkerIcon(Bitmap bitmap);
}
