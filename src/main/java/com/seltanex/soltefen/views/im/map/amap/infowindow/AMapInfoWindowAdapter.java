/*
 * Builds the map info window for markers whose attached object is an AskLocAMapMarkerObject. It
 * inflates a layout, fills a title and a button label from the marker's AskLocMapViewModel, and
 * routes button clicks to that model's listener. Markers carrying any other object get null from
 * both adapter methods.
 */
package com.seltanex.soltefen.views.im.map.amap.infowindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.map.AskLocMapViewModel;

public class AMapInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final Context context;

    public AMapInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The marker's object decides the layout, and any other type, null included, falls through
        // to null.
        if (marker.getObject() instanceof AskLocAMapMarkerObject) {
            return showAskLocMarkerInfoWindow((AskLocAMapMarkerObject) marker.getObject());
        }
        return null;
    }

    private View showAskLocMarkerInfoWindow(AskLocAMapMarkerObject mapMarkerObject) {
        AskLocMapViewModel askLocMapViewModel = mapMarkerObject.askLocMapModel;
        // A fresh view is inflated on every call with no parent, so nothing is reused between
        // markers.
        View halfInforWindowView = LayoutInflater.from(context).inflate(R.layout.ask_location_map_pop_view, null);

        ((TextView) halfInforWindowView.findViewById(R.id.tv_ask_loc_title)).setText(askLocMapViewModel.askLocTitle);
        ((TextView) halfInforWindowView.findViewById(R.id.tv_ask_loc_btn)).setText(askLocMapViewModel.askLocBtnText);
        ((TextView) halfInforWindowView.findViewById(R.id.tv_ask_loc_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time rather than when the window is built,
                // so a listener set later on the same model still gets the click.
                if (askLocMapViewModel != null && askLocMapViewModel.onAskLocClickListener != null) {
                    askLocMapViewModel.onAskLocClickListener.onAskLocClick(mapMarkerObject.askLocMapModel);
                }
            }
        });

        return halfInforWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

}
