/*
 * Base for web-backed activities that answer JavaScript bridge calls. Each handler receives an
 * InvokeInfo and builds an InvokeResult whose id echoes the request. The result is serialized with
 * Gson and passed to callJs. callJs then evaluates the callback function named in the request on
 * the UI thread. Location requests resolve asynchronously and answer from their listener.
 * momentTagShare instead stores its request in tmp4Callback and opens the photo picker, so the
 * answer comes later from outside this class. Nothing is sent once mWebView is null.
 */
package com.seltanex.soltefen.views.impl.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.models.UpdateChecker;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.WebSafeBaseActivity;
import com.seltanex.soltefen.views.milestone.view.NewPhotoSelectActivity;
import com.soltefen.thcommon.thread.ThreadHelper;

import me.garvanor.foundation.helper.LogHelper;

public abstract class WebActivityBase extends SNSBaseActivity {

    /**
     * Request from the page: id is echoed back so the page can match the reply, callback names the
     * JavaScript function to call, and params are positional.
     */
    public static class InvokeInfo {
        public String id;
        public String name;
        public String callback;
        public Object[] params;
    }

    public static class EventResult {
        public String event;
        public Object data;
    }

    public static class InvokeResult {
        public String id;
        public Object data;

        public InvokeResult(String id, Object data) {
            this.id = id;
            this.data = data;
        }

        public InvokeResult() {

        }
    }

    public static class PaymentResult {
        public String status;
    }

    public static class InvokeError {
        public String id;
        public String error;
        public String errorCode;
    }

    public static class Relation {
        public String relation;

        public Relation(String relation) {
            this.relation = relation;
        }
    }

    public static class AppInfo {
        public String os;
        public String version;
    }

    public static class GeoLocation {
        public String province;
        public String city;
        public String district;
        public String detail;
        public String lat;
        public String lng;
    }

    /**
     * One shared Gson instance serializes every reply. Models such as the user and baby are sent
     * as whatever Gson produces from their fields.
     */
    protected Gson mGson = new Gson();
    protected WebView mWebView;
    /**
     * Holds the pending momentTagShare request so that the result from the photo picker can later
     * be answered with its id and callback.
     */
    public  InvokeInfo tmp4Callback;
    protected String mCurrentUrl;
    protected boolean isKeyboardShown;

    protected void openWebView(InvokeInfo info) {
        // params[0] must be a String URL. params[1] is optional: if it is absent or not a String,
        // the exception is caught and extra stays null.
        String url = (String) info.params[0];
        String extra = null;
        try {
            extra = (String) info.params[1];
        } catch (Exception ex) {
        }
        Intent intent = new Intent();
        intent.setClass(this, WebSafeBaseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("extra", extra);
        // Each page opens in WebSafeBaseActivity, with the action flag false.
        intent.putExtra("action", false);
        startActivity(intent);
    }

    protected void getAppInfo(InvokeInfo info) {
        InvokeResult result = new InvokeResult();
        result.id = info.id;
        // If reading the version fails, data stays null, but the callback still fires with the
        // request id, so the page always gets a reply.
        try {
            AppInfo appinfo = new AppInfo();
            appinfo.os = "android";
            appinfo.version = UpdateChecker.getAppVersionName();
            result.data = appinfo;
        } catch (Exception ex) {
        }
        callJs(info.callback, mGson.toJson(result));
    }

    protected void getCurrentUser(InvokeInfo info) {
        InvokeResult result = new InvokeResult(info.id, UserProvider.getUser());
        callJs(info.callback, mGson.toJson(result));
    }

    protected void getCurrentBaby(InvokeInfo info) {
        InvokeResult result = new InvokeResult(info.id, BabyProvider.getInstance().getCurrentBaby());
        callJs(info.callback, mGson.toJson(result));
    }

    protected void getCurrentRelation(InvokeInfo info) {
        // getCurrentBaby's result is dereferenced directly, so this call requires a current baby
        // to be set.
        Relation r = new Relation(BabyProvider.getInstance().getCurrentBaby().relation);
        InvokeResult result = new InvokeResult(info.id, r);
        callJs(info.callback, mGson.toJson(result));
    }

    protected void getBabiesList(InvokeInfo info) {
        InvokeResult result = new InvokeResult(info.id, BabyProvider.getInstance().getBabies());
        callJs(info.callback, mGson.toJson(result));
    }

    protected void getGeoLocation(final InvokeInfo info) {
        // The address lookup is started from a Runnable passed to ThreadHelper.runOnPrimeThread.
        // The reply comes from the listener callback, not from this method.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // The address parts arrive as country, caption (province level), city, zone
                // (district), street, lat, lng.
                LocationHelper.requestAddress(WebActivityBase.this, new LocationHelper.AddressListener() {
                    @Override
                    public void onAddressResolved(String country, String province, String city, String district, String detail, String lat, String lng) {
                        GeoLocation loc = new GeoLocation();
                        // For Taiwan the country name, whether in either Chinese spelling or
                        // English in any case, fills the province slot and the province fills the
                        // city slot. Everywhere else the province and city pass through as given.
                        if (country != null && (country.startsWith("台湾") || country.startsWith("台灣") || country.equalsIgnoreCase("TAIWAN"))) {
                            loc.province = country;
                            loc.city = province;
                        } else {
                            loc.province = province;
                            loc.city = city;
                        }
                        loc.district = district;
                        loc.detail = detail;
                        loc.lat = lat;
                        loc.lng = lng;

                        InvokeResult result = new InvokeResult();
                        result.id = info.id;
                        result.data = loc;

                        callJs(info.callback, mGson.toJson(result));
                    }
                });
            }
        });

    }

    protected void momentTagShare(InvokeInfo tmp4Callback) {
        this.tmp4Callback = tmp4Callback;
        // params[0] must be a numeric string, because Long.valueOf throws otherwise. params[1] is
        // passed to the picker as a String.
        NewPhotoSelectActivity.start(this, (String) tmp4Callback.params[1], Long.valueOf((String) tmp4Callback.params[0]));
    }

    protected void callJs(final String function, final String param) {
        // WebView calls must happen on the UI thread, and the location listener may run on another
        // thread, so every reply is posted here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, function "cb" with param {"id":"1"} gives the URL
                // javascript:cb({"id":"1"}); which the WebView evaluates as a call.
                String url = String.format("javascript:%s(%s);", function, param);
                LogHelper.d("Call javascript", url);
                if (mWebView != null)
                    mWebView.loadUrl(url);
            }
        });
    }
}
