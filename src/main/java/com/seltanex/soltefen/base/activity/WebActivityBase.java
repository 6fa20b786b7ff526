/*
 * Activity base that acts as the native side of a JavaScript bridge for a WebView page. Each
 * request is described by an InvokeInfo. Its handler reads app, auth, user, baby or location data,
 * or starts another screen, and wraps the answer in an InvokeResult carrying the request's id.
 * callJavascript serialises that result with Gson and evaluates callback(json) in the page on the
 * UI thread. Requests that finish later are parked in pendingInvoke or pendingPhotoInvoke, and
 * onActivityResult answers pendingInvoke.
 */
package com.seltanex.soltefen.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.milestone.view.NewPhotoSelectActivity;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.soltefen.th_base.thread.ThreadHelper;

import app.network.ServerConfig;
import app.media.url.ImageLoader2;
import app.babies.BabyCache;
import schedulers.ThreadPools;
import view.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

public abstract class WebActivityBase extends SNSBaseActivity {
    public WebView webView;
    public AppMainProgressBar progressBar;

    public boolean loading;
    public String currentUrl;
    public Gson gson = new Gson();

    /**
     * One request from the page: name and params describe the request, with params holding the
     * values as Gson parsed them. callback names the JavaScript function that receives the answer,
     * and id is echoed back so the page can match the answer to its request.
     */
    public static class InvokeInfo {
        public String name;
        public Object[] params;
        public String callback;
        public String id;
    }

    /**
     * Wire format of each answer: id copies InvokeInfo.id, and data is serialised by Gson as the
     * payload.
     */
    public static class InvokeResult {
        public InvokeResult() {}

        public InvokeResult(String taskId, Object data) {
            id = taskId;
            this.data = data;
        }

        public String id;
        public Object data;
    }

    public static class GeoLocation {

        public String province;
        public String city;
        public String district;
        public String detail;
        public String lat;
        public String lng;
    }

    public static class Relation {

        public String relation;
        public Relation(String relation) {
            this.relation = relation;
        }
    }

    /**
     * Builds a javascript: URL, so data must already be a valid JavaScript expression such as Gson
     * output. For example, callback onInfo with {"id":"7"} loads javascript:onInfo({"id":"7"});.
     * Posting to the UI thread lets background workers call this, and the null check drops answers
     * that arrive after onDestroy.
     */
    public void callJavascript(String callback, String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = String.format("javascript:%s(%s);", callback, data);
                Logger2.logDebug("Call javascript", url);
                if (webView != null)
                    webView.loadUrl(url);
            }
        });
    }

    public static class PaymentResult {
        public String status;
    }

    public static class EventResult {
        public String event;
        public Object data;
    }

    public static class InvokeError {
        public String id;
        public String errorCode;
        public String error;
    }

    public InvokeInfo pendingInvoke;
    public InvokeInfo pendingPhotoInvoke;

    /**
     * The chosen image is expected back in onActivityResult, which answers pendingInvoke.
     */
    public void pickAvatar(InvokeInfo invokeInfo){
        pendingInvoke = invokeInfo;
        GetMediaActivity.launchGetMediaSquare(this, 9101, getString(R.string.tab_camera_album), "web_choose_avatar");
    }

    /**
     * Always answers the page; data stays null if building AppInfo throws.
     */
    public void getAppInfo(InvokeInfo invokeInfo) {
        InvokeResult result = new InvokeResult();
        result.id = invokeInfo.id;
        try {
            AppInfo appInfo = new AppInfo();
            appInfo.os = "android";
            appInfo.version = "8.5.2";
            result.data = appInfo;
        } catch (Exception ignored) {
        }
        callJavascript(invokeInfo.callback, gson.toJson(result));
    }

    public void getSystemInfo(InvokeInfo invokeInfo) {
        InvokeResult result = new InvokeResult(invokeInfo.id, ServerConfig.getAuthToken());
        callJavascript(invokeInfo.callback, gson.toJson(result));
    }

    public void getUserInfo(InvokeInfo invokeInfo) {
        InvokeResult result = new InvokeResult(invokeInfo.id, BabyCache.getInstance().getBabies());
        callJavascript(invokeInfo.callback, gson.toJson(result));
    }

    public void getBabyInfo(InvokeInfo invokeInfo) {
        InvokeResult result = new InvokeResult(invokeInfo.id, BabyCache.getInstance().getCurrentBaby());
        callJavascript(invokeInfo.callback, gson.toJson(result));
    }

    public void getRelation(InvokeInfo invokeInfo) {
        Relation relation = new Relation(BabyCache.getInstance().getCurrentBaby().relation);
        InvokeResult result = new InvokeResult(invokeInfo.id, relation);
        callJavascript(invokeInfo.callback, gson.toJson(result));
    }

    public void getAuthUser(InvokeInfo invokeInfo) {
        AuthUserModel authUserModel = Global.getAuthUserModel();
        InvokeResult result = new InvokeResult(invokeInfo.id, authUserModel);
        callJavascript(invokeInfo.callback, gson.toJson(result));
    }

    /**
     * The location lookup is started through ThreadHelper.runOnIO, and its answer is posted back
     * through callJavascript.
     */
    public void requestLocationAsync(InvokeInfo invokeInfo) {
        ThreadHelper.runOnIO(() -> selectLocation(invokeInfo));
    }

   /**
    * Maps address parts onto the page's fields. When adArea starts with one of the two Chinese
    * forms checked here or equals TAIWAN in any case, province takes adArea and city takes
    * adSubLocality; otherwise both fields shift one level down. For example, adArea "taiwan" takes
    * the first branch, while "Taiwan Province" takes the second because it neither equals TAIWAN
    * nor starts with a Chinese form.
    */
   public final void onLocationResult(InvokeInfo invokeInfo, String adArea, String adSubLocality, String adSthoroughfare, String adSubthoroughfare, String province, String lat, String lng) {
        GeoLocation geoLocation = new GeoLocation();
        if (adArea != null && (adArea.startsWith("台湾") || adArea.startsWith("台灣") || adArea.equalsIgnoreCase("TAIWAN"))) {
            geoLocation.province = adArea;
            geoLocation.city = adSubLocality;
        } else {
            geoLocation.province = adSubLocality;
            geoLocation.city = adSthoroughfare;
        }
        geoLocation.district = adSubthoroughfare;
        // The argument named province is sent as the free-form detail field, not as the province.
        geoLocation.detail = province;
        geoLocation.lat = lat;
        geoLocation.lng = lng;
        InvokeResult result = new InvokeResult();
        result.id = invokeInfo.id;
        result.data = geoLocation;
        callJavascript(invokeInfo.callback, gson.toJson(result));
    }

    public final void selectLocation(InvokeInfo invokeInfo) {
        LocationHelper.requestAddress(this, (adArea, adSubLocality, adSthoroughfare, adSubthoroughfare, province, lat, lng) -> onLocationResult(invokeInfo, adArea, adSubLocality, adSthoroughfare, adSubthoroughfare, province, lat, lng));
    }

    /**
     * Fetches the image file through ImageLoader2 and offers it to the system share chooser as a
     * FileProvider content URI with read permission granted. Any failure is printed and nothing is
     * shared.
     */
    public final void shareImage(String sURL) {
        try {
            File file = ImageLoader2.getInstance().getImageFile(null, sURL, "WebActivity_systemShare");
            //使用系统分享
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(this, "com.seltanex.soltefen.provider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.title_photo_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects params[0] as a numeric string, which is parsed to Long, and params[1] as a string;
     * other shapes throw here.
     */
    public void selectPhoto(InvokeInfo invokeInfo) {
        pendingPhotoInvoke = invokeInfo;
        NewPhotoSelectActivity.start(this, (String) invokeInfo.params[1], Long.valueOf((String) invokeInfo.params[0]));
    }

    /**
     * params[0] is the URL and must be present. The title in params[1] is optional: a missing or
     * non-string value ends in the empty catch and leaves the title null.
     */
    public void openWebPage(InvokeInfo invokeInfo) {
        String url = (String) invokeInfo.params[0];
        String title = null;
        try {
            title = (String) invokeInfo.params[1];
        } catch (Exception e) {}
        Intent intent = new Intent();
        intent.setClass(this, WebSafeBaseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("extra", title);
        intent.putExtra("action", false);
        startActivity(intent);
    }

   /**
    * Gson parses a JSON object held in an Object array as a LinkedTreeMap, so params[0] is read as
    * a map with an image_url key. With no params the URL is an empty string. The share runs on a
    * worker pool because shareImage loads the image file.
    */
   public void shareImageUrl(InvokeInfo invokeInfo) {
        LinkedTreeMap params = null;
        if (invokeInfo != null && invokeInfo.params.length > 0)
            params = (LinkedTreeMap) invokeInfo.params[0];
        String imageUrl = params != null ? (String) params.get("image_url") : "";
        ThreadPools.otherPool().submit(() -> shareImage(imageUrl));
    }

    /**
     * Handles request code 8000, where the output extra names an image file; a missing or empty
     * file is skipped. On a worker pool the file is decoded, recompressed as JPEG at quality 100
     * and returned to pendingInvoke as a data:image/jpeg;base64 string. pendingInvoke is not
     * cleared afterwards, so a later result answers the same callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8000 && data != null) {
            String outputPath = data.getStringExtra("output");
            if (outputPath != null) {
                File file = new File(outputPath);
                if (file.exists() && file.length() > 0) {
                    ThreadPools.otherPool().submit(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bm = BitmapFactory.decodeFile(outputPath);
                            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                            String base64Data = "data:image/jpeg;base64," + Base64.encodeToString(bStream.toByteArray(), Base64.DEFAULT);

                            if (pendingInvoke != null) {
                                InvokeResult result = new InvokeResult(pendingInvoke.id, base64Data);
                                callJavascript(pendingInvoke.callback, gson.toJson(result));
                            }
                        }
                    });
                }

            }
        }
    }

    public static class AppInfo {
        public String os;
        public String version;
    }

    /**
     * Stops, pauses and destroys the WebView after the base teardown, then nulls it so later
     * callJavascript posts do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.destroy();
            webView = null;
        }
    }
}
