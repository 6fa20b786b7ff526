/*
 * A WebView set up to run a JavaScript map page. init turns on JavaScript, DOM storage, databases,
 * app cache and geolocation, keeping their storage in the app's private "database" directory.
 * setLocation builds a single JavaScript call, which either centers the map on given coordinates
 * or asks the page to locate the user, and runs it once loading completes. destroy clears the
 * clients and JavaScript before the base teardown.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.views.ImageEdit.utils.L;

public class GoogleMapsV3View extends WebView {

    private Location mostRecentLocation = null;

    public GoogleMapsV3View(Context context) {
        super(context);
        init();
    }


    public GoogleMapsV3View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        String ua = getSettings().getUserAgentString();
        getSettings().setUserAgentString(ua);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);

        // enable navigator.geolocation
        String db_path = SolteFenApplication.getInstance().getDir("database", Context.MODE_PRIVATE).getPath();

        // The same private directory backs both the geolocation database and the app cache.
        getSettings().setGeolocationDatabasePath(db_path);
        getSettings().setAppCachePath(db_path);
        getSettings().setAppCacheEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setGeolocationEnabled(true);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    public void loadUrl(String url, String contacts){
        loadUrl(url);
        addJavascriptInterface(getContext(), contacts);
    }

    /**
     * Holds the URL most recently built by setLocation. Both callbacks read it when they fire, so
     * a later setLocation call changes what an in-progress load runs.
     */
    String centerURL;
    public void setLocation(boolean isLocation, double latitude, double longitude){
        // For example, latitude 31.2 and longitude 121.5 give javascript:centerAt(31.2,121.5).
        // When isLocation is true, this is replaced by javascript:needLocation() and the
        // coordinates are ignored.
        centerURL = "javascript:centerAt("+ latitude+","+ longitude + ")";
        if(isLocation)
            centerURL = "javascript:needLocation()";

        // This replaces the client set in init, so the geolocation prompt handler is repeated here
        // to keep it.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                L.e("newProgress : " + newProgress);
                // The script is run from this progress check and again from onPageFinished below,
                // so one page load can trigger it more than once.
                if(newProgress >= 100)
                    loadUrl(centerURL);
            }
        });

        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                L.e("onPageFinished progress : " + view.getProgress());
                loadUrl(centerURL);
            }
        });
    }

    @Override
    public void destroy() {
        // Clients and JavaScript are cleared first, so the callbacks from setLocation, which call
        // loadUrl on this view, are detached before the base class destroys it.
        removeAllViews();
        setWebChromeClient(null);
        setWebViewClient(null);
        getSettings().setJavaScriptEnabled(false);
        super.destroy();
    }
}
