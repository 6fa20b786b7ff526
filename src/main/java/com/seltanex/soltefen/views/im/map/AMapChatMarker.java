/*
 * Puts one chat-location marker on an AMap map and forwards icon, visibility and removal calls to
 * it; it shows the placeholder bitmap until setMarkerIcon replaces it.
 */
package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.seltanex.soltefen.views.im.helper.MarkerHelper;
import com.seltanex.soltefen.views.im.map.model.ChatLocation;

public class AMapChatMarker extends THChatMarker {
    private Marker marker;

    void init(AMap aMap, ChatLocation location) {
        // Must run first because it sets center and zIndex, which the options below read. The
        // "chat_marker" title prefix has no case in AMapMemberMapView's click switch, so taps on
        // this marker reach no listener.
        super.init(location);
        marker = aMap.addMarker(new MarkerOptions()
                .position(this.center.toAMap())
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerHelper.bitmapZeroAvatar))
                .anchor(0.5f, 0.5f)
                .zIndex(this.zIndex)
                .title("chat_marker:" + this.center.lat + "," + this.center.lng));
    }

    @Override
    protected void setMarkerIcon(Bitmap bitmap) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    @Override
    public void remove() {
        marker.remove();
    }
}
