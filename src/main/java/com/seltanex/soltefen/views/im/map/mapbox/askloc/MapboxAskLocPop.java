/*
 * Places a view-based popup for a location request on a Mapbox map. setData inflates the layout
 * and fills the title and button text from the model. It measures the view, wraps it in a
 * MarkerView at the model's location, shifts it so it sits above that point, and adds it to the
 * manager. setVisible only toggles the view's visibility and leaves the marker registered, while
 * remove detaches the marker. setData must run before the other methods, because it sets the
 * fields they use.
 */
package com.seltanex.soltefen.views.im.map.mapbox.askloc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.im.map.AskLocMapViewModel;
import com.seltanex.soltefen.views.im.map.THAskLocPop;
import com.seltanex.soltefen.views.im.map.mapbox.infowindow.AskLocMapboxMarkerObject;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager;

public class MapboxAskLocPop extends THAskLocPop {

    private MarkerView markerView;
    private MarkerViewManager markerViewManager;

    private View askView;

    public void setData(Context context, MarkerViewManager markerViewManager, AskLocMapViewModel model) {
        super.setData(model);

        this.markerViewManager = markerViewManager;
        askView = createAskView(context, new AskLocMapboxMarkerObject(model));
        // An UNSPECIFIED spec lets the view measure to its content, so the position listener can
        // read measured sizes before any layout pass.
        int specSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        askView.measure(specSize, specSize);
        markerView = new MarkerView(model.latLng.toMapbox(), askView);
        markerView.setOnPositionUpdateListener(markerPoint -> {
            // offset marker such that the icon's bottom tip points to the latlng
            markerPoint.x = markerPoint.x - ((ViewGroup) askView).getChildAt(0).getMeasuredWidth() / 2;
            markerPoint.y = markerPoint.y - (((ViewGroup) askView).getChildAt(0).getMeasuredHeight() + DeviceUtils.dpToPx(35));
            return markerPoint;
        });
        markerViewManager.addMarker(markerView);
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE hides the view but keeps the marker in the manager, so it can be shown again
        // without re-adding.
        askView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void remove() {
        markerViewManager.removeMarker(markerView);
    }

    private View createAskView(Context context, AskLocMapboxMarkerObject mapboxMarkerObject) {
        AskLocMapViewModel model = mapboxMarkerObject.askLocMapModel;
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        View leftInfoView = LayoutInflater.from(context).inflate(R.layout.ask_location_map_pop_view, null);
        ((TextView) leftInfoView.findViewById(R.id.tv_ask_loc_title)).setText(model.askLocTitle);
        ((TextView) leftInfoView.findViewById(R.id.tv_ask_loc_btn)).setText(model.askLocBtnText);
        ((TextView) leftInfoView.findViewById(R.id.tv_ask_loc_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing when no listener has been set on the model.
                if (null != model && null != model.onAskLocClickListener) {
                    model.onAskLocClickListener.onAskLocClick(mapboxMarkerObject.askLocMapModel);
                }
            }
        });
        return leftInfoView;
    }
}
