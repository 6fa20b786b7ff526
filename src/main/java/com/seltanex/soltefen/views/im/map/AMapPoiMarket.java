/*
 * Shows a MapMarket as an AMap marker. The marker is anchored at its bottom centre and titled
 * "market:" plus the market id.
 */
package com.seltanex.soltefen.views.im.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.seltanex.soltefen.views.im.helper.MarkerHelper;
import com.seltanex.soltefen.views.im.views.market.model.MapMarket;

public class AMapPoiMarket extends THPoiMarket {

    private Marker marker;

    @Override
    public void remove() {
        // The marker is set only in setData, so that call must come first.
        marker.remove();
    }

    @Override
    public void setVisible(boolean visible) {

    }

    public void setData(AMap aMap, MapMarket data) {
        super.setData(data);
        marker = aMap.addMarker(new MarkerOptions()
                .position(data.latLng.toAMap())
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerHelper.getMarkerRes(data.getMarkerRes())))
                .anchor(0.5f, 1)
                .title("market:" + data.id));
    }
}
