/*
 * Hosts a WebView page and serves the JavaScript bridge named AndroidDevice, through which the
 * page asks for payments, sharing, downloads, photo picking with upload, navigation and account
 * data. Page calls arrive as JSON in invoke, are parsed into an InvokeInfo and dispatched by name.
 * Each handler answers through callJavascript with the invocation id and the page's callback name,
 * either directly or through callbackError, callbackStatus or callbackBoolean. The bridge acts
 * only while the page that last started loading passes isWhiteListed, and only such pages are
 * loaded with the app's request headers. Long-running flows (download batch, moment picker,
 * portrait picker, WeChat payment) keep their pending InvokeInfo in fields, so later activity
 * results, upload and download listener calls and SDK responses can reply to the right call.
 * Navigation runs through interceptUrl, which hands app schemes, intents, mail and other non-HTTP
 * links to other activities and lets the rest load in place.
 */
package com.seltanex.soltefen.views.common.web;

import com.seltanex.soltefen.helper.UrlUtils;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.activity.WebActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.DownloadUtils;
import com.seltanex.soltefen.helper.GalleryHelper;
import com.seltanex.soltefen.helper.HeaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SocialShareHelper;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.helper.ViewLayoutHelper;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.SimpleDownloader;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.mv.maker.ProgressPopup;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.event.RefreshFamilyRelationEvent;
import com.seltanex.soltefen.views.pig2019.widgets.popup.PictureSelectPopup;
import com.seltanex.soltefen.views.time_image.TimeImagePictureSelectActivity;
import com.seltanex.soltefen.views.time_image.model.TimeImagePictureSelectEnterBean;
import com.seltanex.soltefen.views.time_image.model.TimeImagePictureSelectResult;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.webview.ProgressWebView;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.raldevio.shop.ui.web.PMWebActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltefen.th_base.thread.ThreadHelper;
import com.umeng.analytics.MobclickAgent;

import app.network.ServerConfig;

import ui.ConfirmDialog;
import ui.ShareDialog;
import app.dialog.ToastUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import upload.UploadTaskManager;

import razerdp.basepopup.BasePopupWindow;

import analytics.EventTracker;
import config.AppConfig;
import events.LoraChangedEvent;
import events.WebNotificationEvent;
import schedulers.ThreadPools;
import app.storage.FileUtils;
import app.storage.CacheManager;
import imageloader.ImageLoader;
import listener.UploadTaskStateListener;
import logging.LogUtils;
import com.seltanex.soltefen.provider.BabyProvider;
import com.soltefen.thcommon.webview.THWebChromeClient;

public class WebSafeBaseActivity extends WebActivityBase
        implements IWXAPIEventHandler, UploadTaskStateListener, ShareDialog.OnShareItemClickListener {
    /**
     * The download batch being served. At most one batch runs at a time, and every download
     * callback compares its own InvokeInfo with this field, so callbacks of a finished or
     * cancelled batch do nothing.
     */
    public WebActivityBase.InvokeInfo downloadInvokeInfo;
    /** Whether the soft keyboard covers the page, as measured by onRootLayoutChanged. */
    private boolean isKeyboardShown;
    /**
     * Progress popup of the running download batch; null when no batch runs. Cancelling it ends
     * the batch as failed through onDownloadPopupCancelled.
     */
    public ProgressPopup downloadProgressPopup;
    /**
     * Id of the running DownloadUtils task, kept so cancelDownload and finishDownload can cancel
     * it. It is set back to null once a file has finished, failed or been cancelled, so a
     * completed task is never cancelled.
     */
    public String downloadTaskId;
    /**
     * Uuid the page registered through addNotification; a WebNotificationEvent carrying the same
     * uuid reloads this page. Volatile because the bridge writes it on its own thread while
     * onEvent reads it on the main thread.
     */
    public volatile String notificationUuid;
    /**
     * Reused while the requested app id stays the same and recreated when a payment names another
     * app id; wxAppId remembers which id this instance was built for.
     */
    public IWXAPI wxApi;
    /**
     * Id and callback name of the pending WeChat payment, read by onResp to answer the page. While
     * wxPaying is true a second payment request is refused with an error.
     */
    public String wxPayInvokeId;
    public String wxPayCallback;
    public String wxAppId;
    public boolean wxPaying;
    /**
     * Timeout view, inflated from its ViewStub the first time showTimeoutView runs; null before
     * that.
     */
    public View timeoutView;
    /**
     * Load state shared by the WebView client and onTimeoutClick: loadFailed is set by an error or
     * the 30-second timeout, reloading marks a retry started from the timeout view, pageLoading is
     * true between page start and finish.
     */
    public boolean loadFailed;
    public boolean reloading;
    public boolean pageLoading;
    /**
     * Counts page starts. Each scheduled timeout check keeps the value it saw and runs only if no
     * newer page has started since.
     */
    private int loadSeq;
    /**
     * Re-evaluated with isWhiteListed on every page start; invoke ignores all calls while it is
     * false. Volatile because onPageStarted writes it on the main thread and the bridge reads it
     * on its own thread.
     */
    private volatile boolean bridgeAllowed;
    public THWebChromeClient chromeClient;
    /**
     * Options menu, null until onCreateOptionsMenu runs; every menu update checks for null first.
     */
    public Menu optionsMenu;
    /**
     * Set when the page calls showShareBtn. It turns the reload item into a share item and is
     * cleared again on every back press; shareInvokeInfo becomes the share dialog's tag.
     */
    public boolean showShareBtn;
    public Object shareInvokeInfo;
    public ShareDialog shareDialog;
    /**
     * Pending answer for the page's file input; filePathCallback is set by onShowFileChooser and
     * answered once in deliverFileChooserResult.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Pending portraitPicker call, answered when request code 10001 returns.
     */
    public WebActivityBase.InvokeInfo portraitInvokeInfo;
    /**
     * Pending momentPicker call and its parsed parameters; both are non-null from
     * startMomentPicker until resetMomentPicker.
     */
    public WebActivityBase.InvokeInfo momentPickerInvokeInfo;
    public MomentPickerParams momentPickerParams;
    /**
     * Upload progress popup of the moment picker; null when no local upload is shown.
     */
    public ProgressPopup uploadProgressPopup;
    /**
     * True while uploadPhotos is still queuing moments, so checkMomentPickerFinished cannot answer
     * the page before every moment has been queued.
     */
    public boolean addingMoments;
    /**
     * Results collected for the pending moment picker call, sent to the page by
     * finishMomentPicker.
     */
    public final List<TimeImagePictureSelectResult> pickedResults = new ArrayList<>();
    /**
     * Client ids of moments posted by the current picker whose uploads are still running. Upload
     * states for any other client id are ignored.
     */
    public final Set<String> uploadingClientIds = new HashSet<>();
    /**
     * Client ids whose upload completed and whose server moment is being loaded. finishUpload adds
     * to it first, so the same moment is loaded only once.
     */
    public final Set<String> finishingClientIds = new HashSet<>();
    /**
     * Progress per client id, either a fraction up to 1.0 or a percent; updateUploadProgress
     * averages all entries.
     */
    public final Map<String, Double> uploadProgress = new HashMap<>();
    /**
     * Time of the last payment request that passed validation; applyPayment refuses requests
     * within 3000 ms of it.
     */
    public long lastPaymentTime = 0L;
    /**
     * Display options read from the intent extras in initViews; backDisabled is set by the
     * th_disable_back query flag and makes back presses do nothing.
     */
    public boolean showActionBar = true;
    public boolean useWebTitle = false;
    public boolean showBack = false;
    public boolean backDisabled = false;

    /**
     * Builds a PayReq from the page's string map and sends it through the WeChat API. The page is
     * answered later by onResp, or at once with an error when a payment is already pending or
     * sendReq returns false.
     */
    private void startWeChatPay(Map<String, String> map, String id, String callback) {
        if (wxPaying) {
            callbackError(id, callback, "A WeChat payment is already in progress", null);
            return;
        }
        String appId = map.get("appid");
        if (wxApi == null || !TextUtils.equals(wxAppId, appId)) {
            wxApi = WXAPIFactory.createWXAPI(this, appId);
            wxAppId = appId;
        }
        WXPayEntryActivity.register(this, wxApi);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = map.get("partnerid");
        req.prepayId = map.get("prepayid");
        req.nonceStr = map.get("noncestr");
        req.timeStamp = map.get("timestamp");
        req.packageValue = map.get("package");
        req.sign = map.get("sign");
        // Pending state is set before sending and cleared again when sendReq returns false, so a
        // failed start leaves no payment marked pending.
        wxPaying = true;
        wxPayInvokeId = id;
        wxPayCallback = callback;
        if (!wxApi.sendReq(req)) {
            wxPaying = false;
            wxPayInvokeId = null;
            wxPayCallback = null;
            callbackError(id, callback, "Failed to start WeChat payment", null);
        }
    }

    /**
     * Tells the gallery about a file path on storage without scoped access; saveToGallery and
     * downloadImage use it there instead of MediaStore.
     */
    private void notifyGalleryPath(String path) {
        GalleryHelper.notifyGallery(SolteFenApplication.getInstance(), Uri.parse(GalleryHelper.toUriString(path)));
    }

    /**
     * Reports a failed invocation: serialises an InvokeError with the id, message and optional
     * code and passes it to callJavascript under the page's callback name. An errorCode of null is
     * sent for every error except unknown bridge names.
     */
    private void callbackError(String id, String callback, String error, String errorCode) {
        WebActivityBase.InvokeError invokeError = new WebActivityBase.InvokeError();
        invokeError.id = id;
        invokeError.error = error;
        invokeError.errorCode = errorCode;
        callJavascript(callback, gson.toJson(invokeError));
    }

    /**
     * Runs the blocking PayTask.pay on a background thread and answers the page from that thread
     * with a PaymentResult. No pending flag is kept for this route; only the three-second throttle
     * in applyPayment limits repeat calls.
     */
    private void startAliPay(String orderInfo, String id, String callback) {
        ThreadHelper.runOnBG(new Runnable() {
            @Override
            public void run() {
                String payResult = new PayTask(WebSafeBaseActivity.this).pay(orderInfo, true);
                LogUtils.d("AliPay", "" + payResult);
                WebActivityBase.PaymentResult result = new WebActivityBase.PaymentResult();
                // A result string containing the marker {9000} is reported as success; any other
                // string, and null, as fail.
                if (payResult != null && payResult.contains("{9000}")) {
                    result.status = "success";
                } else {
                    result.status = "fail";
                }
                WebActivityBase.InvokeResult invokeResult = new WebActivityBase.InvokeResult();
                invokeResult.id = id;
                invokeResult.data = result;
                callJavascript(callback, gson.toJson(invokeResult));
            }
        });
    }

    /**
     * params[0] selects the action: quit finishes this activity, back runs onBackPressed on the UI
     * thread, main opens the main screen. Any other value is answered with an error; params must
     * hold at least one element.
     */
    private void applyActivity(WebActivityBase.InvokeInfo info) {
        if ("quit".equals(info.params[0])) {
            finish();
        } else if ("back".equals(info.params[0])) {
            ThreadHelper.runOnUI(this::onBackPressed);
        } else if ("main".equals(info.params[0])) {
            Global.recordTrace("TI4OUT-9:");
            Pig2019MainActivity.launch(this, true);
        } else {
            String error = String.format("Parameter [%s] in [applyActivity] NOT exists!", info.params[0]);
            callbackError(info.id, info.callback, error, null);
        }
    }

    /**
     * Expects params[0] as the payment type and params[1] as the map Gson built from the page's
     * object. Malformed params, an unknown type and a missing alipay_secure_params value are
     * answered with errors.
     */
    private void applyPayment(WebActivityBase.InvokeInfo info) {
        Object[] params = info.params;
        if (params != null && params.length >= 2 && params[0] instanceof String && params[1] instanceof Map) {
            // Throttle repeated payment requests
            if (System.currentTimeMillis() - lastPaymentTime < 3000L) {
                callbackError(info.id, info.callback, "Payment request is too frequent", null);
                return;
            }
            String type = (String) params[0];
            Map<?, ?> map = (Map<?, ?>) params[1];
            if ("alipay_secure".equals(type)) {
                Object secureParams = map.get("alipay_secure_params");
                if (secureParams == null || TextUtils.isEmpty(String.valueOf(secureParams))) {
                    callbackError(info.id, info.callback, "Parameter [alipay_secure_params] is invalid", null);
                    return;
                }
                lastPaymentTime = System.currentTimeMillis();
                startAliPay(String.valueOf(secureParams), info.id, info.callback);
            } else if ("weipay_app".equals(type)) {
                // Each entry with a non-null key and value is converted with String.valueOf into a
                // string map; entries with a null key or value are dropped before startWeChatPay
                // reads the fields it needs.
                Map<String, String> payParams = new HashMap<>();
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        payParams.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
                lastPaymentTime = System.currentTimeMillis();
                startWeChatPay(payParams, info.id, info.callback);
            } else {
                String error = String.format("Parameter [%s] in [applyPayment] NOT exists", type);
                callbackError(info.id, info.callback, error, null);
            }
            return;
        }
        callbackError(info.id, info.callback, "Parameter [params] in [applyPayment] is invalid", null);
    }

    /**
     * Copies the top-level Long, Integer, String and Boolean values of the object into intent
     * extras under the same keys, storing Integers as long extras. Values of other types, such as
     * doubles, nested objects and arrays, are skipped. An exception stops the loop, keeping the
     * extras already added.
     */
    public static void putJsonExtras(JSONObject object, Intent intent) {
        if (object != null && intent != null && object.length() > 0) {
            Iterator<String> iterator = object.keys();
            try {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = object.get(key);
                    if (value instanceof Long) {
                        intent.putExtra(key, (Long) value);
                        continue;
                    }
                    if (value instanceof Integer) {
                        intent.putExtra(key, (long) ((Integer) value).intValue());
                        continue;
                    }
                    if (value instanceof String) {
                        intent.putExtra(key, (String) value);
                        continue;
                    }
                    if (value instanceof Boolean) {
                        intent.putExtra(key, (Boolean) value);
                    }
                }
            } catch (Exception e) {}
        }
    }

    private void routeTo(WebActivityBase.InvokeInfo info) {
        try {
            String target = (String) info.params[0];
            String resolved = !(target.startsWith("http") || target.startsWith("https"))
                    ? new URL(new URL(currentUrl), target).toString() : target;
            Intent intent = new Intent(this, WebSafeBaseActivity.class);
            intent.putExtra("url", resolved);
            startActivity(intent);
            if ((Boolean) info.params[1]) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An optional params[1] picks a WeChat target: wxMessage, wxTimeline or wxApp. Without it, or
     * with any other value, the share dialog opens with this invocation as its tag.
     */
    private void share(WebActivityBase.InvokeInfo info) {
        Object[] params = info.params;
        if (params.length > 1) {
            String target = (String) params[1];
            if ("wxMessage".equals(target)) {
                shareTo(info, "weixin");
                return;
            }
            if ("wxTimeline".equals(target)) {
                shareTo(info, "WX_FRIEND");
                return;
            }
            if ("wxApp".equals(target)) {
                shareTo(info, "wxMiniProgram");
                return;
            }
        }
        showShareDialog(info);
    }

    /**
     * Reads params[0] as the Gson map holding title, text, image and url. Without a map, title and
     * text fall back to currentUrl and image and link to empty strings. The mini program target
     * uses the map's own keys and does nothing without a map; every other platform resolves image
     * and link against currentUrl and downloads the image on a background thread before sharing.
     */
    private void shareTo(WebActivityBase.InvokeInfo info, String platform) {
        Object[] params;
        LinkedTreeMap map;
        if (info != null && (params = info.params).length > 0) {
            map = (LinkedTreeMap) params[0];
        } else {
            map = null;
        }
        String title;
        if (map != null) {
            title = (String) map.get("title");
        } else {
            title = currentUrl;
        }
        String text = map != null ? (String) map.get("text") : currentUrl;
        String image;
        if (map != null) {
            image = (String) map.get("image");
        } else {
            image = "";
        }
        String link;
        if (map != null) {
            link = (String) map.get("url");
        } else {
            link = "";
        }
        if (map != null) {
            String topic = (String) map.get("topic");
        }
        if (map != null) {
            String from = (String) map.get("from");
        }
        if ("wxMiniProgram".equals(platform)) {
            if (map != null) {
                SocialShareHelper.shareMiniProgramToWeChat(this, (String) map.get("app_id"), (String) map.get("app_path"),
                        (String) map.get("open_url"), (String) map.get("content"), "", (String) map.get("picture"));
            }
        } else if (!"WX_FRIEND".equals(platform) && !"weixin".equals(platform)) {
            // Route for every other platform, including null from the dialog's system item: share
            // type 2 when an image path is known, else 1. When the download fails the resolved
            // image URL is passed as the path. A malformed URL leaves the link empty.
            ThreadHelper.runOnBG(new Runnable() {
                @Override
                public void run() {
                    String imageUrl = "";
                    String shareUrl;
                    try {
                        imageUrl = new URL(new URL(currentUrl), image).toString();
                        shareUrl = new URL(new URL(currentUrl), link).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        shareUrl = "";
                    }
                    File file = ImageLoader.getInstance().downloadFile(imageUrl);
                    String imagePath = file != null ? file.getAbsolutePath() : imageUrl;
                    SocialShareHelper.shareToSns(null, WebSafeBaseActivity.this, null, TextUtils.isEmpty(imagePath) ? 1 : 2, null, null, title, text,
                            imagePath, shareUrl, null);
                }
            });
        } else {
            // WeChat session and timeline: nothing is shared unless the image downloads to a
            // non-empty file, and the SNS SDK is initialised just before sharing.
            ThreadHelper.runOnBG(new Runnable() {
                @Override
                public void run() {
                    String shareUrl = "";
                    String imageUrl = "";
                    try {
                        imageUrl = new URL(new URL(currentUrl), image).toString();
                        shareUrl = new URL(new URL(currentUrl), link).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    File imageFile = ImageLoader.getInstance().downloadFile(imageUrl);
                    if (!FileUtils.isNonEmptyFile(imageFile)) {
                        return;
                    }
                    String absolutePath = imageFile.getAbsolutePath();
                    SocialShareHelper.initSnsSdk();
                    int shareType = TextUtils.isEmpty(absolutePath) ? 1 : 2;
                    SocialShareHelper.shareToSns(null, WebSafeBaseActivity.this, null, shareType, platform, null, title,
                            text, absolutePath, shareUrl, null);
                }
            });
        }
    }

    /**
     * Opens this activity on a URL with the default display options.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebSafeBaseActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Inflates the ViewStub on first use and binds its tap to onTimeoutClick; later calls only
     * make the view VISIBLE (0).
     */
    private void showTimeoutView() {
        if (timeoutView == null) {
            ((ViewStub) findViewById(2131366518)).inflate();
            (timeoutView = findViewById(com.raldevio.shop.R.id.web_timeout)).setOnClickListener(this::onTimeoutClick);
        }
        timeoutView.setVisibility(0);
    }

    private void hideTimeoutView() {
        View view = timeoutView;
        if (view == null) {
            return;
        }
        // INVISIBLE (4) hides the view while keeping its layout space.
        view.setVisibility(4);
    }

    /**
     * Opens the batch guide page with the action bar shown and a fixed title string instead of the
     * page title.
     */
    public static void startBatchGuide(Context context) {
        Intent intent = new Intent(context, WebSafeBaseActivity.class);
        intent.putExtra("url", ServerConfig.getWebUrl(false) + "/babies/batch_guide");
        intent.putExtra("action", true);
        intent.putExtra("extra", Global.getString(2131951839));
        context.startActivity(intent);
    }

    /** The batch download guide for one baby (its server id). */
    public static void startMultiDownloadGiudePage(Context context, long babyServerId) {
        Intent intent = new Intent(context, WebSafeBaseActivity.class);
        intent.putExtra("url", ServerConfig.getWebUrl(false) + "/babies/batch_guide?id=" + babyServerId);
        intent.putExtra("action", true);
        intent.putExtra("extra", Global.getString(2131951839));
        context.startActivity(intent);
    }

    /**
     * Reads the display extras (action defaults to true, title to true, back to false), configures
     * the WebView and installs its chrome and view clients. Must run after setContentView and
     * before loadIntentUrl, which needs webView and progressBar.
     */
    private void initViews() {
        showActionBar = getIntent().getBooleanExtra("action", true);
        useWebTitle = getIntent().getBooleanExtra("title", true);
        showBack = getIntent().getBooleanExtra("back", false);
        String stringExtra = getIntent().getStringExtra("extra");
        setTitle(TextUtils.isEmpty(stringExtra) ? Global.getString(com.github.penfeizhou.animation.gif.R.string.app_name)
                : stringExtra);
        if (!showActionBar) {
            hideActionBar();
        }
        if (showBack) {
            showBackBtn();
        }
        WebView view = webView = (WebView) findViewById(2131366519);
        if (!showActionBar) {
            ((ProgressWebView) view).hideProgress();
        }
        progressBar = (AppMainProgressBar) findViewById(2131365038);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // -1 is WebSettings.LOAD_DEFAULT: the cache is used according to the response headers.
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        // Remote debugging of page content is on only when AppConfig.DEBUG is set.
        WebView.setWebContentsDebuggingEnabled(AppConfig.DEBUG);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The app's own user agent token is appended to the WebView default, so servers get both.
        String userAgent = webView.getSettings().getUserAgentString() + " " + ServerConfig.getUserAgent();
        webView.getSettings().setUserAgentString(userAgent);
        // Exposes this activity to page script as window.AndroidDevice; only methods marked
        // @JavascriptInterface, invoke and toast, can be called from there.
        webView.addJavascriptInterface(this, "AndroidDevice");
        // onJsConfirm replaces the browser confirm box with a native ConfirmDialog: the positive
        // button confirms the JsResult and the negative button cancels the dialog, whose cancel
        // listener then cancels the JsResult. Returning true tells the WebView the dialog is
        // handled here.
        chromeClient = new THWebChromeClient(this, webView) {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                ConfirmDialog dialog = new ConfirmDialog(WebSafeBaseActivity.this, v -> {
                    result.confirm();
                    LogUtils.e("confirm", "confirm");
                });
                dialog.setNegativeClickListener(v -> dialog.cancel());
                dialog.setOnCancelListener(dialogInterface -> {
                    result.cancel();
                    LogUtils.e("confirm", "cancel");
                });
                dialog.setContent(message);
                dialog.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (showActionBar) {
                    if (newProgress == 100) {
                        if (showShareBtn) {
                            Menu menu = optionsMenu;
                            if (menu == null) {
                                return;
                            }
                            MenuItem item = menu.findItem(2131362464);
                            item.setIcon(null);
                            item.setTitle(2131952051);
                            MenuItemCompat.setActionView(item, null);
                        } else {
                            setMenuItemLoading(optionsMenu, 2131362464, false);
                        }
                    } else {
                        setMenuItemLoading(optionsMenu, 2131362464, true);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (useWebTitle) {
                    WebSafeBaseActivity.this.setTitle(title);
                }
            }

            // Keeps the callback for deliverFileChooserResult and opens the image picker; mode 1
            // (MODE_OPEN_MULTIPLE) allows several images. Returning true means this code must
            // answer the callback, which happens when request 10000 returns.
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                    WebChromeClient.FileChooserParams params) {
                filePathCallback = callback;
                WebSafeBaseActivity.this.openFileChooser(params.getMode() == 1);
                return true;
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            // Shows the timeout view if the page is still loading
            public final void checkTimeout() {
                if (!WebSafeBaseActivity.this.isDestroyed() && webView != null) {
                    if (pageLoading) {
                        loadFailed = true;
                        if (webView != null) {
                            webView.stopLoading();
                        }
                        showTimeoutView();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoading = false;
                progressBar.setVisibility(8);
                if (!loadFailed && reloading) {
                    hideTimeoutView();
                    reloading = false;
                }
                if ("true".equals(Uri.parse(currentUrl).getQueryParameter("th_disable_back"))) {
                    backDisabled = true;
                    WebSafeBaseActivity.this.hideBackBtn();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentUrl = url;
                bridgeAllowed = isWhiteListed(url);
                pageLoading = true;
                setMenuItemLoading(optionsMenu, 2131362464, true);
                // Only the check of the latest load may stop it.
                final int seq = ++loadSeq;
                // Page A starts (seq 1) and page B starts 10 s later (seq 2): A's check at 30 s
                // sees loadSeq 2 and does nothing, and only B's check can stop the load.
                ThreadHelper.postOnUIDelayed(() -> {
                    if (seq == loadSeq) checkTimeout();
                }, 30000L);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                progressBar.setVisibility(8);
                showTimeoutView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (WebSafeBaseActivity.this.interceptUrl(url)) {
                    return true;
                }
                loadPage(url);
                return true;
            }
        });
        View root = findViewById(com.raldevio.shop.R.id.activity_root);
        // Re-measures the keyboard on every layout pass; onBackPressed reads the result.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> onRootLayoutChanged(root));
        // The show_feedback extra inflates a feedback bar whose button returns RESULT_OK and
        // closes; the WebView gets a 50 dp bottom margin so the bar does not cover it.
        if (getIntent().getBooleanExtra("show_feedback", false)) {
            ((ViewStub) findViewById(2131366513)).inflate();
            findViewById(2131366514).setOnClickListener(this::onFeedbackClick);
            ViewLayoutHelper.with(webView).setBottomMargin(DeviceUtils.dpToPx(50)).apply();
        }
    }

    /**
     * Cancel action of the download popup; ends the batch as failed, which also answers the page.
     * Returns Unit because it serves as a Kotlin function value.
     */
    public final Unit onDownloadPopupCancelled(WebActivityBase.InvokeInfo info, ProgressPopup popup) {
        finishDownload(info, false);
        return Unit.INSTANCE;
    }

    /**
     * Averages progress over all tracked uploads. Values up to 1.0 count as fractions and are
     * scaled to percent, larger ones as percents: 0.5 and 100.0 give (50 + 100) / 2 = 75. No
     * entries show 0, and the result is clamped to 0..100.
     */
    public final void updateUploadProgress() {
        if (uploadProgressPopup == null) {
            return;
        }
        double total = 0.0;
        for (Double value : uploadProgress.values()) {
            if (value != null) {
                total += value.doubleValue() <= 1.0 ? value.doubleValue() * 100.0 : value.doubleValue();
            }
        }
        int percent = uploadProgress.isEmpty() ? 0 : (int) Math.round(total / uploadProgress.size());
        uploadProgressPopup.setProgressWithText(Math.max(0, Math.min(100, percent)), getString(2131954086));
    }

    /**
     * Only one batch runs at a time; a call while one is running is answered failed at once. The
     * popup shows before storage permission is asked; a denial ends the batch as failed, and a
     * permanent denial also opens the permission screen.
     */
    public final void startDownload(WebActivityBase.InvokeInfo info, List<String> urls) {
        if (downloadInvokeInfo != null) {
            callbackStatus(info, false);
            return;
        }
        downloadInvokeInfo = info;
        (downloadProgressPopup = new ProgressPopup(this).setAction(popup -> onDownloadPopupCancelled(info, popup)))
                .show();
        setDownloadProgress(0);
        requestWriteStoragePermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionDenied(int requestCode) {
                finishDownload(info, false);
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                finishDownload(info, false);
                openRequestPermissionActivity(112);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                downloadNext(info, urls, 0);
            }
        });
    }

    /**
     * Creates a private moment for each usable photo, posts it and listens to its upload task.
     * Photos without a picture are skipped, and videos unless can_video is true; if the baby is
     * not found nothing is posted. Needs momentPickerParams set and a numeric baby_id, since
     * Long.parseLong throws otherwise.
     */
    public final void uploadPhotos(List<Photo> photos) {
        addingMoments = true;
        long babyId = Long.parseLong(momentPickerParams.baby_id);
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        boolean canVideo = Boolean.TRUE.equals(momentPickerParams.can_video);
        if (baby != null) {
            for (Photo photo : photos) {
                if (photo != null && !TextUtils.isEmpty(photo.picture) && (canVideo || !"video".equals(photo.type))) {
                    long takenAt = photo.taken_at_gmt;
                    // A missing or non-positive taken time falls back to the current time.
                    if (takenAt <= 0L) {
                        takenAt = System.currentTimeMillis();
                    }
                    MomentManager momentManager = MomentManager.getInstance();
                    String picture = photo.picture;
                    Date date = new Date(takenAt);
                    String relation = baby.relation;
                    int pictureWidth = photo.picture_width;
                    // Width, height and duration are passed as null when unknown; a duration is
                    // passed only for videos.
                    Integer width = pictureWidth > 0 ? Integer.valueOf(pictureWidth) : null;
                    int pictureHeight = photo.picture_height;
                    NMoment moment = momentManager.createMomentFromData(babyId, picture, 0, date, relation, width,
                            pictureHeight > 0 ? Integer.valueOf(pictureHeight) : null,
                            "video".equals(photo.type) ? Long.valueOf(photo.duration) : null, "moment_picker")
                            .setPrivacy("private");
                    moment.hasEditPrivacy = true;
                    // The id is tracked with progress 0 before posting, so onUploadStateChanged
                    // accepts this moment's updates from the start.
                    uploadingClientIds.add(moment.client_id);
                    uploadProgress.put(moment.client_id, 0.0);
                    MomentPostOffice.postMoment(moment);
                    THUploadTask task = UploadTaskManager.getInstance().findTask(moment.client_id);
                    if (task != null) {
                        task.addUploadTaskListener(this);
                    }
                }
            }
        }
        // Cleared before the final check. If nothing could be queued, checkMomentPickerFinished
        // answers the page right away with the results so far.
        addingMoments = false;
        if (!uploadingClientIds.isEmpty()) {
            showUploadProgress();
            THUploadService.start();
        }
        checkMomentPickerFinished();
    }

    /** Answers the page's request for the signed-in user. */
    private void getCurrentUser(WebActivityBase.InvokeInfo info) {
        InvokeResult result = new InvokeResult(info.id, com.seltanex.soltefen.repository.provider.UserProvider.getUser());
        callJavascript(info.callback, gson.toJson(result));
    }

    /**
     * Counts the keyboard as shown when the visible frame is more than 300 px shorter than the
     * root view: root 2000 px with a 1200 px frame gives 800 > 300, shown; with a 1950 px frame,
     * 50, not shown.
     */
    public final void onRootLayoutChanged(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        isKeyboardShown = view.getRootView().getHeight() - (rect.bottom - rect.top) > 300;
    }

    /**
     * Returns RESULT_OK (-1) to the caller and closes.
     */
    public final void onFeedbackClick(View view) {
        setResult(-1);
        finish();
    }

    public final void goBack() {
        onBackPressed();
    }

    /**
     * Sets the shared flag first, so the popup's dismiss listener does not end the picker.
     * FromOnline opens the online gallery; any other action opens the local one.
     */
    public final Unit onPictureSourceSelected(boolean[] selected, MomentPickerParams params,
            PictureSelectPopup.Action action) {
        selected[0] = true;
        if (action == PictureSelectPopup.Action.FromOnline) {
            pickFromOnline(params);
        } else {
            pickFromLocal(params);
        }
        return Unit.INSTANCE;
    }

    /**
     * Cancels any earlier picker run and its uploads, stores the new call and its parameters, and
     * shows the source popup. On an exception it resets again and answers with an error.
     */
    public final void startMomentPicker(WebActivityBase.InvokeInfo info, MomentPickerParams params) {
        try {
            resetMomentPicker(true);
            this.momentPickerInvokeInfo = info;
            this.momentPickerParams = params;
            pickedResults.clear();
            showPictureSourcePopup(params);
        } catch (Exception e) {
            resetMomentPicker(true);
            callbackError(info.id, info.callback, "Failed to start [momentPicker]!", null);
        }
    }

    /**
     * Builds the array for the page's file input: empty unless the result is RESULT_OK (-1) with
     * data. A single data URI replaces any clip items. The callback is cleared after answering, so
     * a later result is not sent to it.
     */
    public final void deliverFileChooserResult(int resultCode, Intent intent) {
        Uri[] uris = new Uri[0];
        if (resultCode == -1 && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) {
                uris = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallback.onReceiveValue(uris);
        filePathCallback = null;
    }

    /**
     * Runs on the main thread. Uploads this picker did not start are ignored. State 201 is handled
     * as completion: progress is forced to 100 and the server moment is loaded. An error state
     * drops the upload from every collection and from the task manager, so the picker can finish
     * with the other uploads.
     */
    public final void onUploadStateChanged(String clientId, double progress, int state) {
        if (!uploadingClientIds.contains(clientId)) {
            return;
        }
        uploadProgress.put(clientId, progress);
        updateUploadProgress();
        if (state == 201) {
            uploadProgress.put(clientId, 100.0);
            updateUploadProgress();
            finishUpload(clientId);
        } else if (THUploadTask.isErrorState(state)) {
            uploadingClientIds.remove(clientId);
            finishingClientIds.remove(clientId);
            uploadProgress.remove(clientId);
            UploadTaskManager.getInstance().removeTaskKey(clientId);
            checkMomentPickerFinished();
        }
    }

    /**
     * Runs on a background thread. A failed or skipped download leaves the file null, and the
     * share still goes ahead on the UI thread, possibly without an image.
     */
    public final void downloadShareImage(String imageUrl, PlatformShareParams params, String shareUrl,
            WebActivityBase.InvokeInfo info) {
        File file = null;
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                file = ImageLoader.getInstance().downloadFile(imageUrl);
            }
        } catch (Exception e) {
            LogUtils.e("platformShare image download failed", e.getMessage());
        }
        final File imageFile = file;
        runOnUiThread(() -> doPlatformShare(params, shareUrl, imageUrl, imageFile, info));
    }

    /**
     * The page gets true only if shareToPlatform returned true without throwing.
     */
    public final void doPlatformShare(PlatformShareParams params, String shareUrl, String imageUrl, File file,
            WebActivityBase.InvokeInfo info) {
        boolean shared;
        try {
            shared = shareToPlatform(params, shareUrl, imageUrl, file);
        } catch (Exception e) {
            LogUtils.e("platformShare failed", e.getMessage());
            shared = false;
        }
        callbackBoolean(info, shared);
    }

    /**
     * Stores the call before starting the picker; the result arrives in onActivityResult with
     * request code 10001.
     */
    public final void startPortraitPicker(WebActivityBase.InvokeInfo info, TimeImagePictureSelectEnterBean bean) {
        try {
            this.portraitInvokeInfo = info;
            TimeImagePictureSelectActivity.startForResult(this, bean, 10001);
        } catch (Exception e) {
            this.portraitInvokeInfo = null;
            callbackError(info.id, info.callback, "Failed to start [portaitPicker]!", null);
        }
    }

    /**
     * Runs on the UI thread after loadUploadedMoment. If the id is no longer uploading, as after a
     * reset or cancel, it is only dropped from the finishing set. A server moment with an id
     * becomes a picked result; otherwise the task key is removed and nothing is added.
     */
    public final void onMomentUploaded(String clientId, NMoment moment) {
        if (!uploadingClientIds.remove(clientId)) {
            finishingClientIds.remove(clientId);
            return;
        }
        finishingClientIds.remove(clientId);
        uploadProgress.remove(clientId);
        if (moment != null && !TextUtils.isEmpty(moment.id)) {
            pickedResults.add(new TimeImagePictureSelectResult(moment.id,
                    moment.getPicture(ImageLoader.DEFAULT_PICTURE_SIZE)));
        } else {
            UploadTaskManager.getInstance().removeTaskKey(clientId);
        }
        checkMomentPickerFinished();
    }

    /**
     * Runs on the IO executor: looks up the moment by client id, then continues on the UI thread
     * where the picker collections live.
     */
    public final void loadUploadedMoment(String clientId) {
        NMoment moment = MomentManager.getInstance().getPublicMoment(clientId, false);
        runOnUiThread(() -> onMomentUploaded(clientId, moment));
    }

    public final Unit onUploadPopupCancelled(ProgressPopup popup) {
        cancelMomentPicker();
        return Unit.INSTANCE;
    }

    /**
     * Acts only after a failure. reloading lets onPageFinished hide the view once the retry
     * succeeds, and loadFailed is cleared so a new error can set it again.
     */
    public final void onTimeoutClick(View view) {
        if (loadFailed) {
            reloading = true;
            webView.reload();
            loadFailed = false;
        }
    }

    /**
     * Local gallery limited to max_count items, images only unless can_video; the result arrives
     * with request code 31003.
     */
    public final void pickFromLocal(MomentPickerParams params) {
        boolean canVideo = Boolean.TRUE.equals(params.can_video);
        startActivityForResult(SimplePhotoLocalGridActivity.createIntentWithDesc(this, false,
                canVideo ? MimeType.ofAll() : MimeType.ofImage(), params.max_count, null,
                canVideo ? "moment-picker-video" : "moment-picker", ""), 31003);
    }

    /**
     * Online gallery for the picker's baby, limited to max_count items and to dates up to
     * getMaxDate, which is null when there is no limit; the result arrives with request code
     * 31002.
     */
    public final void pickFromOnline(MomentPickerParams params) {
        long babyId = Long.parseLong(params.baby_id);
        OnlineGalleryActivity.startWithRequestCode(this, 1, params.max_count, babyId, getMaxDate(params, babyId),
                Boolean.TRUE.equals(params.can_video), 31002);
    }

    /**
     * The one-element array is shared by the selection and dismiss callbacks. A dismiss without a
     * selection finishes the picker, answering the page with the empty result list.
     */
    public final void showPictureSourcePopup(MomentPickerParams params) {
        boolean[] selected = {false};
        PictureSelectPopup popup = PictureSelectPopup.Companion.show(this);
        popup.setOnActionSelected(action -> onPictureSourceSelected(selected, params, action));
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissed without choosing a source
                if (!selected[0]) {
                    finishMomentPicker();
                }
            }
        });
    }

    /**
     * Loads the url extra unless interceptUrl claims it; a claimed URL was handed elsewhere, so
     * this activity closes. The query flags __th_hides_navi_bar or __th_hides_top_bar set to true
     * hide the action bar and progress. With no url extra nothing is loaded.
     */
    public final void loadIntentUrl() {
        String stringExtra = getIntent().getStringExtra("url");
        currentUrl = stringExtra;
        if (stringExtra != null) {
            if (interceptUrl(stringExtra)) {
                finish();
            } else {
                if ("true".equals(Uri.parse(currentUrl).getQueryParameter("__th_hides_navi_bar"))
                        || "true".equals(Uri.parse(currentUrl).getQueryParameter("__th_hides_top_bar"))) {
                    showActionBar = false;
                    hideActionBar();
                    ((ProgressWebView) webView).hideProgress();
                }
                loadPage(currentUrl);
            }
        }
    }

    private static boolean isWhiteListed(String url) {
        String host = Uri.parse(url).getHost();
        boolean whiteListed;
        if (host != null) {
            try {
                if (host.equals("appsite-cn.example") || host.endsWith(".appsite-cn.example")
                        || host.equals("appsite-global.example") || host.endsWith(".appsite-global.example")
                        || UrlUtils.startsWithServer(url, ServerConfig.getWebUrl(false)) || UrlUtils.startsWithServer(url, ServerConfig.getApiUrl(false))
                        || UrlUtils.startsWithServer(url, ServerConfig.getShopUrl(false))) {
                    whiteListed = true;
                } else {
                    whiteListed = false;
                }
            } catch (Exception e) {
                whiteListed = false;
            }
        } else {
            whiteListed = false;
        }
        return whiteListed;
    }

    /**
     * Shows the progress bar and loads the URL, adding the app's request headers only for
     * white-listed URLs.
     */
    public final void loadPage(String url) {
        boolean whiteListed = isWhiteListed(url);
        progressBar.setVisibility(0);
        // Only white-listed hosts get the app's request headers
        if (whiteListed) {
            LogUtils.e("URL", "White list");
            webView.loadUrl(url, HeaderHelper.getHeaders());
        } else {
            LogUtils.e("URL", "NOT White list");
            webView.loadUrl(url);
        }
    }

    /**
     * params[0] goes through Gson into LogEventParams. With no extras only the name is tracked;
     * with one extra its value is tracked; with two, the values named by keys[0] and keys[1] are
     * tracked in that order. Two extras without two keys, or three or more extras, track nothing.
     * Errors are logged and not reported to the page.
     */
    public final void logEvent(WebActivityBase.InvokeInfo info) {
        if (info != null) {
            Object[] params = info.params;
            if (params != null && params.length != 0) {
                Object param = params[0];
                if (param != null) {
                    try {
                        Gson gson = this.gson;
                        LogEventParams eventParams = gson.fromJson(gson.toJson(param), LogEventParams.class);
                        if (eventParams == null || TextUtils.isEmpty(eventParams.name)) {
                            return;
                        }
                        Map<String, String> extra = eventParams.extra;
                        if (extra != null && !extra.isEmpty()) {
                            if (eventParams.extra.size() == 1) {
                                EventTracker.track(eventParams.name, eventParams.extra.values().iterator().next());
                            } else if (eventParams.extra.size() == 2) {
                                List<String> keys = eventParams.keys;
                                if (keys != null && keys.size() >= 2) {
                                    EventTracker.track(eventParams.name, eventParams.extra.get(eventParams.keys.get(0)),
                                            eventParams.extra.get(eventParams.keys.get(1)));
                                }
                            }
                        } else {
                            EventTracker.track(eventParams.name, null);
                        }
                    } catch (Exception e) {
                        LogUtils.e("WebSafeBaseActivity logEvent", e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onShareItemClick(int itemId, Object... args) {
        WebActivityBase.InvokeInfo info;
        if (args != null && args.length > 0) {
            info = (WebActivityBase.InvokeInfo) args[0];
        } else {
            info = null;
        }
        switch (itemId) {
            case 2131952576:
                {
                    shareTo(info, null);
                    WebActivityBase.InvokeResult result = new WebActivityBase.InvokeResult();
                    result.id = info.id;
                    result.data = Boolean.TRUE;
                    callJavascript(info.callback, gson.toJson(result));
                    break;
                }
            case 2131954980:
                shareTo(info, "facebook");
                break;
            case 2131954981:
                shareTo(info, "message");
                break;
            case 2131954985:
                shareTo(info, "qq_connect");
                break;
            case 2131954987:
                shareTo(info, "WX_FRIEND");
                break;
            case 2131954988:
                shareTo(info, "weixin");
                break;
            default:
                break;
        }
    }

    /**
     * params[0] is turned into a JSONObject so can_video can be normalised: true, a non-zero
     * number, "1" or "true" in any case become true; anything else, such as 0, "0", "yes" or a
     * missing key, becomes false. The parsed params need a non-empty baby_id and max_count above
     * zero; the picker then starts on the UI thread.
     */
    public final void momentPicker(WebActivityBase.InvokeInfo info) {
        Object[] params = info.params;
        if (params != null && params.length != 0) {
            boolean canVideo = false;
            if (params[0] != null) {
                try {
                    JSONObject object = new JSONObject(gson.toJson(info.params[0]));
                    // can_video may arrive as boolean, number or string
                    Object value = object.opt("can_video");
                    if (value instanceof Boolean) {
                        canVideo = (Boolean) value;
                    } else if (value instanceof Number) {
                        if (((Number) value).intValue() != 0) {
                            canVideo = true;
                        }
                    } else {
                        String text = String.valueOf(value);
                        if ("1".equals(text) || Boolean.parseBoolean(text)) {
                            canVideo = true;
                        }
                    }
                    object.put("can_video", canVideo);
                    MomentPickerParams pickerParams = gson.fromJson(object.toString(), MomentPickerParams.class);
                    if (pickerParams == null || TextUtils.isEmpty(pickerParams.baby_id) || pickerParams.max_count <= 0) {
                        throw new IllegalArgumentException("momentPicker params is invalid");
                    }
                    ThreadHelper.runOnUI(() -> startMomentPicker(info, pickerParams));
                } catch (Exception e) {
                    callbackError(info.id, info.callback, "Parameter [params] in [momentPicker] is invalid!", null);
                }
                return;
            }
        }
        callbackError(info.id, info.callback, "Parameter [params] in [momentPicker] NOT exists!", null);
    }

    /**
     * Answers the file chooser on the UI thread.
     */
    public final void onFileChooserResult(int resultCode, Intent intent) {
        ThreadHelper.runOnUI(() -> {
            deliverFileChooserResult(resultCode, intent);
        });
    }

    /**
     * Hands params[0] to any ACTION_VIEW handler. The page gets no answer, and a missing handler
     * is ignored.
     */
    public final void openBrowser(WebActivityBase.InvokeInfo info) {
        String url = (String) info.params[0];
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (Exception e) {}
        }
    }

    /**
     * Image-only picker over the external MediaStore images; multiple selects several. The result
     * arrives with request code 10000.
     */
    public final void openFileChooser(boolean multiple) {
        Intent intent = new Intent("android.intent.action.PICK")
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (multiple) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        startActivityForResult(intent, 10000);
    }

    /**
     * Returns a copy of the urls list, or null when params are absent or unparsable, the list is
     * empty, or any entry is empty. A single empty entry rejects the whole batch.
     */
    public final List<String> parseDownloadUrls(WebActivityBase.InvokeInfo info) {
        if (info != null) {
            Object[] params = info.params;
            if (params != null && params.length != 0) {
                Object param = params[0];
                if (param != null) {
                    try {
                        Gson gson = this.gson;
                        DownloadActionParams downloadParams = gson.fromJson(gson.toJson(param), DownloadActionParams.class);
                        if (downloadParams != null) {
                            List<String> urls = downloadParams.urls;
                            if (urls != null && !urls.isEmpty()) {
                                for (String url : downloadParams.urls) {
                                    if (TextUtils.isEmpty(url)) {
                                        return null;
                                    }
                                }
                                return new ArrayList<>(downloadParams.urls);
                            }
                        }
                    } catch (Exception e) {}
                }
            }
        }
        return null;
    }

    /**
     * Only a non-empty uuid is stored and later ones overwrite it, so a page listens for one uuid
     * at a time.
     */
    public final void addNotification(WebActivityBase.InvokeInfo info) {
        String uuid = parseNotificationUuid(info);
        if (!TextUtils.isEmpty(uuid)) {
            notificationUuid = uuid;
        }
    }

    /**
     * Reads params[0].uuid through Gson; null when params are missing or unparsable.
     */
    public final String parseNotificationUuid(WebActivityBase.InvokeInfo info) {
        String uuid = null;
        if (info != null) {
            Object[] params = info.params;
            if (params != null && params.length != 0) {
                Object param = params[0];
                if (param != null) {
                    try {
                        Gson gson = this.gson;
                        NotificationParams notificationParams = gson.fromJson(gson.toJson(param), NotificationParams.class);
                        if (notificationParams != null) {
                            uuid = notificationParams.uuid;
                        }
                    } catch (Exception e) {}
                }
            }
        }
        return uuid;
    }

    /**
     * Needs params[0] with a non-empty platform; url and image_url are resolved against the
     * current page. The image is fetched on a background thread and the share runs on the UI
     * thread. Each failure before that answers false.
     */
    public final void platformShare(WebActivityBase.InvokeInfo info) {
        Object[] params = info.params;
        if (params != null && params.length != 0) {
            Object param = params[0];
            if (param != null) {
                PlatformShareParams shareParams;
                try {
                    Gson gson = this.gson;
                    shareParams = gson.fromJson(gson.toJson(param), PlatformShareParams.class);
                } catch (Exception e) {
                    callbackBoolean(info, false);
                    return;
                }
                if (shareParams != null && !TextUtils.isEmpty(shareParams.platform)) {
                    String shareUrl = resolveUrl(shareParams.url);
                    String imageUrl = resolveUrl(shareParams.image_url);
                    ThreadHelper.runOnBG(() -> downloadShareImage(imageUrl, shareParams, shareUrl, info));
                    return;
                }
                callbackBoolean(info, false);
                return;
            }
        }
        callbackBoolean(info, false);
    }

    /**
     * params[0] is converted through Gson to the picker's entry bean; a null bean or a parse error
     * is answered as invalid, and missing params as not existing.
     */
    public final void portraitPicker(WebActivityBase.InvokeInfo info) {
        Object[] params = info.params;
        if (params != null && params.length != 0) {
            Object param = params[0];
            if (param != null) {
                try {
                    Gson gson = this.gson;
                    TimeImagePictureSelectEnterBean bean = gson.fromJson(gson.toJson(param),
                            TimeImagePictureSelectEnterBean.class);
                    if (bean == null) {
                        throw new IllegalArgumentException("portaitPicker params is null");
                    }
                    ThreadHelper.runOnUI(() -> startPortraitPicker(info, bean));
                } catch (Exception e) {
                    callbackError(info.id, info.callback, "Parameter [params] in [portaitPicker] is invalid!", null);
                }
                return;
            }
        }
        callbackError(info.id, info.callback, "Parameter [params] in [portaitPicker] NOT exists!", null);
    }

    /**
     * Posts the uuid on the EventBus; every page whose notificationUuid matches, this one
     * included, reloads in onEvent.
     */
    public final void postNotification(WebActivityBase.InvokeInfo info) {
        String uuid = parseNotificationUuid(info);
        if (!TextUtils.isEmpty(uuid)) {
            EventBus.getDefault().post(new WebNotificationEvent(uuid));
        }
    }

    /**
     * Joins title, content and URL with line breaks, skipping empty parts: title A, no content and
     * URL u give A, a line break, then u.
     */
    public final String buildShareText(PlatformShareParams params, String url) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(params.title)) {
            builder.append(params.title);
        }
        if (!TextUtils.isEmpty(params.content)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(params.content);
        }
        if (!TextUtils.isEmpty(url)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(url);
        }
        return builder.toString();
    }

    /**
     * Answers with a map holding status success or failed; download calls are answered this way.
     */
    public final void callbackStatus(WebActivityBase.InvokeInfo info, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", success ? "success" : "failed");
        WebActivityBase.InvokeResult result = new WebActivityBase.InvokeResult(info.id, map);
        callJavascript(info.callback, gson.toJson(result));
    }

    /**
     * Set.add returns false for an id already finishing, so repeated completion states load the
     * moment only once; the load runs on the IO executor.
     */
    public final void finishUpload(String clientId) {
        if (!finishingClientIds.add(clientId)) {
            return;
        }
        ThreadPools.getIoExecutor().submit(() -> {
            loadUploadedMoment(clientId);
        });
    }

    @JavascriptInterface
    public void invoke(String json) {
        LogUtils.d("WebBaseActivity invoke", json);
        if (!bridgeAllowed) return;
        WebActivityBase.InvokeInfo info = gson.fromJson(json, WebActivityBase.InvokeInfo.class);
        String name = info.name;
        // The name the page sends decides the handler, and some differ from the handler name:
        // getBabiesList runs getUserInfo, getAuthToken runs getSystemInfo, momentTagShare runs
        // selectPhoto, chooseAvatar runs pickAvatar.
        switch (name) {
            case "momentPicker":
                momentPicker(info);
                break;
            case "momentTagShare":
                selectPhoto(info);
                break;
            case "addNotification":
                addNotification(info);
                break;
            case "showShareBtn":
                // Only sets the flag and tag; the menu item changes when page progress next
                // reaches 100.
                showShareBtn = true;
                shareInvokeInfo = info;
                break;
            case "refreshFamilyRelation":
                EventBus.getDefault().post(new RefreshFamilyRelationEvent());
                break;
            case "systemShare":
                shareImageUrl(info);
                break;
            case "applyActivity":
                applyActivity(info);
                break;
            case "chooseAvatar":
                pickAvatar(info);
                break;
            case "loraChanged":
                EventBus.getDefault().post(new LoraChangedEvent());
                break;
            case "goBack":
                runOnUiThread(this::goBack);
                break;
            case "applyPayment":
                applyPayment(info);
                break;
            case "getBabiesList":
                getUserInfo(info);
                break;
            case "getGeoLocation":
                requestLocationAsync(info);
                break;
            case "openBrowser":
                openBrowser(info);
                break;
            case "getCurrentBaby":
                getBabyInfo(info);
                break;
            case "getCurrentUser":
                getCurrentUser(info);
                break;
            case "portaitPicker":
                portraitPicker(info);
                break;
            case "share":
                share(info);
                break;
            case "downloadAction":
                downloadAction(info);
                break;
            case "getAppInfo":
                getAppInfo(info);
                break;
            case "getUserAgent":
                getUserAgent(info);
                break;
            case "platformShare":
                platformShare(info);
                break;
            case "isAppInstalled":
                isAppInstalled(info);
                break;
            case "openWebView":
                openWebPage(info);
                break;
            case "getCurrentRelation":
                getRelation(info);
                break;
            case "routeTo":
                routeTo(info);
                break;
            case "download":
                downloadImage(info);
                break;
            case "getAuthToken":
                getSystemInfo(info);
                break;
            case "routeToNative":
                routeToNative(info);
                break;
            case "postNotification":
                postNotification(info);
                break;
            case "logEvent":
                logEvent(info);
                break;
            default:
                {
                    // Unknown names are the only case answered with error code 404.
                    String error = String.format("Invoke name [%s] NOT exists!", info.name);
                    callbackError(info.id, info.callback, error, "404");
                    break;
                }
        }
    }

    /**
     * Copies the results before resetMomentPicker clears them, resets without removing upload
     * tasks, then answers the page. With no pending call it does nothing, so later calls cannot
     * answer twice.
     */
    public final void finishMomentPicker() {
        WebActivityBase.InvokeInfo info = this.momentPickerInvokeInfo;
        if (info == null) {
            return;
        }
        ArrayList<TimeImagePictureSelectResult> results = new ArrayList<>(pickedResults);
        resetMomentPicker(false);
        WebActivityBase.InvokeResult result = new WebActivityBase.InvokeResult(info.id, results);
        callJavascript(info.callback, gson.toJson(result));
    }

    public final String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            url = new URL(new URL(currentUrl), url).toString();
        } catch (Exception e) {}
        return url;
    }

    /**
     * Answers with a bare boolean as data.
     */
    public final void callbackBoolean(WebActivityBase.InvokeInfo info, boolean value) {
        WebActivityBase.InvokeResult result = new WebActivityBase.InvokeResult(info.id, Boolean.valueOf(value));
        callJavascript(info.callback, gson.toJson(result));
    }

    /**
     * Removes running uploads and answers the pending call with an empty list; with no pending
     * call it only resets.
     */
    public final void cancelMomentPicker() {
        WebActivityBase.InvokeInfo info = this.momentPickerInvokeInfo;
        if (info == null) {
            resetMomentPicker(true);
            return;
        }
        resetMomentPicker(true);
        WebActivityBase.InvokeResult result = new WebActivityBase.InvokeResult(info.id, new ArrayList());
        callJavascript(info.callback, gson.toJson(result));
    }

    /**
     * Starts the activity whose class name is params[0], in this app's package. Optional params[1]
     * is a JSON string whose simple values become extras through putJsonExtras; malformed JSON
     * leaves the intent without extras.
     */
    public final void routeToNative(WebActivityBase.InvokeInfo info) {
        Object[] params = info.params;
        String className = (String) params[0];
        Object extrasParam;
        String extras;
        if (params.length > 1 && (extrasParam = params[1]) != null) {
            extras = (String) extrasParam;
        } else {
            extras = null;
        }
        Intent intent = new Intent();
        intent.setClassName(SolteFenApplication.getInstance(), className);
        if (!TextUtils.isEmpty(extras)) {
            try {
                putJsonExtras(new JSONObject(extras), intent);
            } catch (Exception e) {}
        }
        startActivity(intent);
    }

    /**
     * Clears downloadInvokeInfo first so listener callbacks of the running task find no match.
     * Unlike finishDownload, the page gets no answer.
     */
    public final void cancelDownload() {
        downloadInvokeInfo = null;
        String taskId = downloadTaskId;
        downloadTaskId = null;
        if (taskId != null) {
            DownloadUtils.getInstance().cancel(taskId);
        }
        BasePopupWindow window = downloadProgressPopup;
        if (window != null) {
            window.dismiss();
            downloadProgressPopup = null;
        }
    }

    /**
     * Runs on the IO executor. Publishes a non-empty file: on scoped storage it goes into
     * MediaStore as image or video by its type, otherwise the media scanner is told its path.
     * Returns false for an empty file, a null MediaStore Uri or any exception.
     */
    public final boolean saveToGallery(File file) {
        try {
            if (!FileUtils.isNonEmptyFile(file)) {
                return false;
            }
            if (DeviceUtils.isScopedStorage()) {
                boolean video = MimeType.isVideo(MimeType.fileToType(file.getAbsolutePath()));
                // Saved under the app's own DCIM folder; the downloaded copy is kept.
                Uri uri = FileUtils.saveToMediaStore("", file, false, video);
                if (uri == null) {
                    return false;
                }
                GalleryHelper.notifyGallery(SolteFenApplication.getInstance(), uri);
            } else {
                notifyGalleryPath(file.getAbsolutePath());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With cancelUploads, the task keys of uploads still running are removed first, iterating a
     * copy because the set is cleared below. Every picker field and the popup are then cleared.
     */
    public final void resetMomentPicker(boolean cancelUploads) {
        if (cancelUploads) {
            for (String clientId : new ArrayList<>(uploadingClientIds)) {
                UploadTaskManager.getInstance().removeTaskKey(clientId);
            }
        }
        this.momentPickerInvokeInfo = null;
        momentPickerParams = null;
        pickedResults.clear();
        uploadingClientIds.clear();
        finishingClientIds.clear();
        uploadProgress.clear();
        BasePopupWindow popup = this.uploadProgressPopup;
        if (popup != null) {
            popup.dismiss();
            this.uploadProgressPopup = null;
        }
        this.addingMoments = false;
    }

    /**
     * Shows an action view layout on the item while loading, or removes it; nothing happens before
     * the menu exists or when the item is missing.
     */
    public final void setMenuItemLoading(Menu menu, int itemId, boolean loading) {
        if (menu == null) {
            return;
        }
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            if (loading) {
                MenuItemCompat.setActionView(item, 2131558444);
            } else {
                MenuItemCompat.setActionView(item, null);
            }
        }
    }

    public final void downloadImage(WebActivityBase.InvokeInfo info) {
        if ("image".equals(info.params[0])) {
            requestWriteStoragePermission(new BaseActivityV2.PermissionResultListener() {
                @Override
                public void onPermissionDenied(int requestCode) {
                    ToastUtils.show(2131953703);
                }

                @Override
                public void onPermissionDeniedPermanently(int requestCode) {
                    WebSafeBaseActivity.this.openRequestPermissionActivity(112);
                }

                @Override
                public void onPermissionGranted(int requestCode) {
                    String imageUrl = (String) info.params[1];
                    String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                    SimpleDownloader.DownloadCallback callback = new SimpleDownloader.DownloadCallback() {
                        @Override
                        public void onProgress(int progress) {}

                        @Override
                        public void onSuccess(String path) {
                            File file = new File(path);
                            if (!FileUtils.isNonEmptyFile(file)) {
                                onError("102:" + Global.getString(2131952591));
                                return;
                            }
                            if (DeviceUtils.isScopedStorage()) {
                                // A path ending in .mp4 is stored as video, anything else as
                                // image.
                                Uri uri = FileUtils.saveToMediaStore("", file, false, file.getAbsolutePath().endsWith(".mp4"));
                                if (uri == null) {
                                    onError("102:" + Global.getString(2131952591));
                                    return;
                                }
                                GalleryHelper.notifyGallery(SolteFenApplication.getInstance(), uri);
                            } else {
                                notifyGalleryPath(path);
                            }
                            ToastUtils.show(WebSafeBaseActivity.this.getString(2131952593));
                        }

                        @Override
                        public void onError(String message) {
                            EventTracker.track("web_download_image_failed", Global.getString(2131952591) + ":" + message);
                            ToastUtils.show(Global.getString(2131952591) + ":" + message);
                        }
                    };
                    SimpleDownloader.getInstance().downloadFile(imageUrl, CacheManager.getDownloadFilePath(FileUtils.sanitizeFileName(fileName)),
                            callback);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10000) {
            // A chooser result with no waiting callback is dropped.
            if (uploadMessage == null && filePathCallback == null) {
                return;
            }
            onFileChooserResult(resultCode, intent);
        } else if (requestCode == 20301 && resultCode == -1) {
            WebActivityBase.InvokeResult result = new WebActivityBase.InvokeResult();
            WebActivityBase.InvokeInfo info = this.pendingInvoke;
            result.id = info.id;
            result.data = Boolean.TRUE;
            callJavascript(info.callback, gson.toJson(result));
            this.pendingInvoke = null;
        } else if (requestCode == 10002) {
            webView.loadUrl("javascript:window.location.reload(true)");
        } else if (requestCode == 10001) {
            WebActivityBase.InvokeInfo info = this.portraitInvokeInfo;
            this.portraitInvokeInfo = null;
            if (info == null) {
                return;
            }
            // Any result other than RESULT_OK is parsed from a null intent, and the page is
            // answered in either case.
            List results = TimeImagePictureSelectActivity.parseResult(resultCode != -1 ? null : intent);
            WebActivityBase.InvokeResult result = new WebActivityBase.InvokeResult(info.id, results);
            callJavascript(info.callback, gson.toJson(result));
        } else if (requestCode == 31002 || requestCode == 31003) {
            onMomentPickerResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (backDisabled) {
            return;
        }
        // The share button must be requested again by the next page.
        showShareBtn = false;
        if (!isKeyboardShown) {
            try {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            } catch (Exception e) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UploadTaskManager.getInstance().addListener(this);
        try {
            setContentView(2131559429);
        } catch (Throwable e) {
            finish();
            return;
        }
        initViews();
        loadIntentUrl();
        trackArticleOpen();
        View root = findViewById(com.raldevio.shop.R.id.activity_root);
        // With a visible action bar only the navigation bar inset is applied; otherwise the bar
        // shadow is hidden and both system bars' insets are applied.
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            WindowInsetsExtKt.applyNavigationBarInsets(root);
        } else {
            hideActionBarShadow();
            WindowInsetsExtKt.applySystemBarInsets(root);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689506, menu);
        optionsMenu = menu;
        menu.getItem(1).setIcon(ResourceUtils.getTintedDrawable(2131231217, 2131099741));
        setMenuItemLoading(optionsMenu, 2131362464, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        cancelDownload();
        UploadTaskManager.getInstance().removeListener(this);
        resetMomentPicker(true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        WebView webView = this.webView;
        if (webView != null) {
            webView.stopLoading();
            this.webView.onPause();
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WebView webView = this.webView;
        if (webView != null) {
            webView.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebNotificationEvent event) {
        if (event != null && !TextUtils.isEmpty(notificationUuid) && TextUtils.equals(notificationUuid, event.uuid)) {
            WebView webView = this.webView;
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (chromeClient.isVideoFullScreenPlaying()) {
                chromeClient.hideCustomView();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else if (!backDisabled) {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId != 2131362421) {
                if (itemId == 2131362464) {
                    if (showShareBtn) {
                        onShareMenuClick();
                    } else if (webView != null && !TextUtils.isEmpty(currentUrl)) {
                        loadPage(currentUrl);
                    }
                }
            } else {
                finish();
            }
            return super.onOptionsItemSelected(item);
        }
        if (showBack) {
            finish();
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 5 && wxPaying) {
            String invokeId = wxPayInvokeId;
            String callback = wxPayCallback;
            wxPaying = false;
            wxPayInvokeId = null;
            wxPayCallback = null;
            WebActivityBase.PaymentResult result = new WebActivityBase.PaymentResult();
            result.status = resp.errCode == 0 ? "success" : "fail";
            WebActivityBase.InvokeResult invokeResult = new WebActivityBase.InvokeResult();
            invokeResult.id = invokeId;
            invokeResult.data = result;
            callJavascript(callback, gson.toJson(invokeResult));
        }
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String clientId, double progress, int state, String message) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        runOnUiThread(() -> onUploadStateChanged(clientId, progress, state));
    }

    /**
     * A valid list starts the batch on the UI thread, where the popup and permission request run;
     * otherwise the page is answered failed.
     */
    public final void downloadAction(WebActivityBase.InvokeInfo info) {
        List<String> urls = parseDownloadUrls(info);
        if (urls != null && !urls.isEmpty()) {
            ThreadHelper.runOnUI(() -> startDownload(info, urls));
            return;
        }
        callbackStatus(info, false);
    }

    /**
     * Downloads urls[index] into the cache, saves it to the gallery on the IO executor, then
     * continues with index + 1 on the UI thread; past the last index the batch ends as success.
     * Each callback checks downloadInvokeInfo first, so a batch cancelled meanwhile stops quietly.
     * The file is named after the URL's last path segment, or web_download_N with N = index + 1
     * when there is none.
     */
    public final void downloadNext(WebActivityBase.InvokeInfo info, List<String> urls, int index) {
        if (downloadInvokeInfo != info) {
            return;
        }
        if (index >= urls.size()) {
            finishDownload(info, true);
            return;
        }
        String url = urls.get(index);
        String lastPathSegment = Uri.parse(url).getLastPathSegment();
        String path = CacheManager.getDownloadFilePath(FileUtils.sanitizeFileName(
                TextUtils.isEmpty(lastPathSegment) ? "web_download_" + (index + 1) : lastPathSegment));
        try {
            downloadTaskId = DownloadUtils.getInstance().download(url, path, new DownloadUtils.DownloadListener() {
                public final void onFileSaved(WebActivityBase.InvokeInfo savedInfo, boolean saved, int savedIndex,
                        List<String> savedUrls) {
                    if (downloadInvokeInfo != savedInfo) {
                        return;
                    }
                    if (!saved) {
                        finishDownload(savedInfo, false);
                        return;
                    }
                    int next = savedIndex + 1;
                    // Progress after a file is saved: with 4 URLs, saving index 1 gives (1 + 1) *
                    // 100 / 4 = 50.
                    setDownloadProgress(next * 100 / savedUrls.size());
                    downloadNext(savedInfo, savedUrls, next);
                }

                public final void saveDownloadedFile(File file, WebActivityBase.InvokeInfo savedInfo, int savedIndex,
                        List<String> savedUrls) {
                    boolean saved = saveToGallery(file);
                    ThreadHelper.runOnUI(() -> onFileSaved(savedInfo, saved, savedIndex, savedUrls));
                }

                @Override
                public void onCancel() {
                    if (downloadInvokeInfo != info) {
                        return;
                    }
                    downloadTaskId = null;
                    finishDownload(info, false);
                }

                @Override
                public void onError(Exception e) {
                    if (downloadInvokeInfo != info) {
                        return;
                    }
                    downloadTaskId = null;
                    finishDownload(info, false);
                }

                @Override
                public void onStart(long totalBytes) {
                    // Progress is shown from the first onProgress on.
                }

                @Override
                public void onProgress(long currentBytes, long totalBytes, int percent, long speed) {
                    if (downloadInvokeInfo == info) {
                        // Each file covers 100 / size points of the total: with 4 URLs, index 2 at
                        // 40 percent gives (200 + 40) / 4 = 60.
                        int progress = (index * 100 + percent) / urls.size();
                        setDownloadProgress(progress);
                    }
                }

                @Override
                public void onSuccess(File file) {
                    if (downloadInvokeInfo != info) {
                        return;
                    }
                    // The task has finished, so finishDownload must not cancel it.
                    downloadTaskId = null;
                    ThreadPools.getIoExecutor().submit(() -> {
                        saveDownloadedFile(file, info, index, urls);
                    });
                }
            });
        } catch (Exception e) {
            downloadTaskId = null;
            finishDownload(info, false);
        }
    }

    /**
     * Maps the page's platform name to a share route and returns false when the needed app is not
     * installed or the name is unknown. system, wei_bo and fb_system use an ACTION_SEND intent,
     * fb_session uses Messenger, and the others use SocialShareHelper.shareToSns with the mapped
     * name; qq_zone keeps the default name.
     */
    public final boolean shareToPlatform(PlatformShareParams params, String shareUrl, String imageUrl, File file) {
        String platformName = "qq_zone";
        int linkShareType = 2;
        String platform = params.platform;
        switch (platform) {
            case "system":
                return shareByIntent(params, shareUrl, file, null);
            case "wei_bo":
                if (!DeviceUtils.isWeiboInstalled()) {
                    return false;
                }
                return shareByIntent(params, shareUrl, file, "com.sina.weibo");
            case "qq":
                if (!DeviceUtils.isQQInstalled()) {
                    return false;
                }
                platformName = "qq_connect";
                break;
            case "wx_session":
                if (!DeviceUtils.isWeChatInstalled()) {
                    return false;
                }
                platformName = "weixin";
                break;
            case "fb_session":
                if (!DeviceUtils.isMessengerInstalled()) {
                    return false;
                }
                SocialShareHelper.shareToMessenger(this, shareUrl, params.title, params.content, imageUrl);
                return true;
            case "qq_zone":
                if (!DeviceUtils.isQQInstalled()) {
                    return false;
                }
                break;
            case "wx_timeline":
                if (!DeviceUtils.isWeChatInstalled()) {
                    return false;
                }
                platformName = "WX_FRIEND";
                break;
            case "fb_system":
                if (!DeviceUtils.isFacebookInstalled()) {
                    return false;
                }
                return shareByIntent(params, shareUrl, file, "com.facebook.katana");
            case "fb_timeline":
                if (!DeviceUtils.isFacebookInstalled()) {
                    return false;
                }
                platformName = "facebook";
                break;
            default:
                return false;
        }
        String absolutePath;
        if (FileUtils.isNonEmptyFile(file)) {
            absolutePath = file.getAbsolutePath();
        } else {
            absolutePath = null;
        }
        // Type 2 when there is a link; without a link, 0 when a non-empty image file exists and 1
        // otherwise.
        int shareType = TextUtils.isEmpty(shareUrl) ? !TextUtils.isEmpty(absolutePath) ? 0 : 1 : linkShareType;
        SocialShareHelper.shareToSns(null, this, null, shareType, platformName, imageUrl, params.title,
                params.content, absolutePath, shareUrl, null);
        return true;
    }

    /**
     * Ends a batch at most once: a call for a batch that is no longer current does nothing, so a
     * listener call arriving afterwards, such as onCancel, cannot answer the page twice.
     */
    public final void finishDownload(WebActivityBase.InvokeInfo info, boolean success) {
        if (downloadInvokeInfo != info) {
            return;
        }
        String taskId = downloadTaskId;
        downloadTaskId = null;
        downloadInvokeInfo = null;
        if (taskId != null) {
            DownloadUtils.getInstance().cancel(taskId);
        }
        BasePopupWindow window = downloadProgressPopup;
        if (window != null) {
            window.dismiss();
            downloadProgressPopup = null;
        }
        callbackStatus(info, success);
    }

    /**
     * Builds an ACTION_SEND with subject and text. A non-empty file is attached through the app's
     * FileProvider authority with read permission (flag 1); otherwise the type is text/plain.
     * Without a package a chooser is shown, with one the intent goes straight to that app. Returns
     * false when no activity could be started.
     */
    public final boolean shareByIntent(PlatformShareParams params, String shareUrl, File file, String packageName) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", params.title);
        intent.putExtra("android.intent.extra.TEXT", buildShareText(params, shareUrl));
        if (FileUtils.isNonEmptyFile(file)) {
            intent.putExtra("android.intent.extra.STREAM",
                    FileProvider.getUriForFile(this, "com.seltanex.soltefen.provider", file));
            intent.setType("image/*");
            intent.addFlags(1);
        } else {
            intent.setType("text/plain");
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        try {
            startActivity(TextUtils.isEmpty(packageName) ? Intent.createChooser(intent, getString(2131952576)) : intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The picker answers only when a call is pending, no moments are being queued, and no upload
     * is running or finishing.
     */
    public final void checkMomentPickerFinished() {
        if (momentPickerInvokeInfo != null && !addingMoments && uploadingClientIds.isEmpty()
                && finishingClientIds.isEmpty()) {
            finishMomentPicker();
        }
    }

    /**
     * The share dialog is tagged with the stored showShareBtn call, which onShareItemClick uses to
     * answer.
     */
    public final void onShareMenuClick() {
        showShareDialog(shareInvokeInfo);
    }

    /**
     * Returns the Photo items of the photos extra, skipping other Parcelable types; the list is
     * empty when there is no intent or no extra.
     */
    public final List<Photo> getPhotos(Intent intent) {
        List<Photo> photos = new ArrayList<>();
        if (intent == null) {
            return photos;
        }
        Parcelable[] parcelableArrayExtra = intent.getParcelableArrayExtra("photos");
        if (parcelableArrayExtra == null) {
            return photos;
        }
        for (Parcelable parcelable : parcelableArrayExtra) {
            if (parcelable instanceof Photo) {
                photos.add((Photo) parcelable);
            }
        }
        return photos;
    }

    /**
     * Decides whether a URL leaves the WebView: true means handled elsewhere or dropped, false
     * means load it here. Checks run in order: shop prefix, other app-scheme prefix, mailto, .apk,
     * two specific intent hosts, kids-art links, generic intent:, then any other non-HTTP scheme.
     * A URL that reaches the end becomes currentUrl and is allowed.
     */
    public boolean interceptUrl(String url) {
        LogUtils.i(" load url", url);
        // The shop scheme opens PMWebActivity with the url query parameter and is claimed even
        // when no activity resolves.
        if (url.startsWith("soltefen-shop")) {
            Intent intent = new Intent(this, PMWebActivity.class);
            intent.putExtra("URL", Uri.parse(url).getQueryParameter("url"));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return true;
        }
        boolean startsWith = url.startsWith("soltefen");
        String packageName = null;
        if (startsWith) {
            // Other app-scheme links go to UriIntentFactory, and a back-disabled page then closes.
            // Errors are ignored and the URL is still claimed.
            try {
                UriIntentFactory.handleUri(this, Uri.parse(url), null);
                if (backDisabled) {
                    finish();
                }
            } catch (Exception e) {}
            return true;
        }
        if (!url.startsWith("mailto:")) {
            // .apk links go to any ACTION_VIEW handler; when none can start, the URL goes on to
            // load in the WebView.
            if (url.endsWith(".apk")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                    return true;
                } catch (Exception e) {}
            } else if (url.startsWith("intent://m.jd.com/#Intent")) {
                Intent intent = new Intent();
                String[] parts = url.split(";");
                String scheme = null;
                for (String part : parts) {
                    if (part.endsWith(";")) {
                        part = part.substring(0, part.length() - 1);
                    }
                    if (part.startsWith("scheme=")) {
                        scheme = part.substring(7);
                    } else if (part.startsWith("package=")) {
                        packageName = part.substring(8);
                    } else if (part.startsWith("intent")) {
                        part.substring(6);
                    }
                }
                try {
                    intent.setAction("android.intent.action.VIEW");
                    if (!TextUtils.isEmpty(packageName)) {
                        intent.setPackage(packageName);
                    }
                    if (!TextUtils.isEmpty(scheme)) {
                        intent.setData(Uri.parse(scheme));
                    }
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtils.e("WebRoute", e.getMessage());
                }
            } else if (url.startsWith("intent://kakaopay/")) {
                try {
                    Intent intent = Intent.parseUri(url, 1);
                    intent.addFlags(268435456);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=com.kakao.talk")));
                        return true;
                    } catch (Exception e2) {
                        LogUtils.e("WebRoute", e2.getMessage());
                    }
                }
            } else if (url.startsWith("kids-art://")) {
                try {
                    // Only the assets/share action is handled, as an ACTION_SEND with the decoded
                    // text value. A URL without a query, a pair without '=', or any other action
                    // ends here and loads in the WebView. On API 33 and up the Charset overload of
                    // URLDecoder.decode is used.
                    String[] parts = url.split("\\?");
                    String action = parts[0].replace("kids-art://", "");
                    String[] pairs = parts[1].split("&");
                    HashMap<String, String> map = new HashMap<>();
                    for (String pair : pairs) {
                        String[] keyValue = pair.split("=");
                        String value = Build.VERSION.SDK_INT >= 33 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8)
                                : URLDecoder.decode(keyValue[1]);
                        map.put(keyValue[0], value);
                    }
                    if ("assets/share".equals(action)) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        if (map.containsKey("text")) {
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.TEXT", map.get("text"));
                        }
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    LogUtils.e("WebRoute", e.getMessage());
                }
            } else if (url.startsWith("intent:")) {
                try {
                    // The parsed intent is limited to BROWSABLE activities, with any explicit
                    // component and selector removed, so only activities that declare that
                    // category can receive it.
                    Intent intent = Intent.parseUri(url, 1);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtils.e("WebRoute", e.getMessage());
                }
            } else if (!url.startsWith("http")) {
                // Any other non-HTTP scheme, such as tel: or geo:, is offered to a matching app
                // and always claimed, even when none matches.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            }
            currentUrl = url;
            return false;
        }
        // mailto: links open a mail app through ACTION_SENDTO and are always claimed.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("WebRoute", e.getMessage());
        }
        return true;
    }

    @JavascriptInterface
    public void toast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Birthday plus total_days calendar days (field 5 is DAY_OF_MONTH, which carries into later
     * months), formatted yyyy-MM-dd. Null when total_days, the baby or the birthday is missing,
     * which leaves the online gallery without a date limit.
     */
    public final String getMaxDate(MomentPickerParams params, long babyId) {
        Integer totalDays = params.total_days;
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        if (totalDays != null && baby != null && baby.getBirthday() != null) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(baby.getBirthday());
            instance.add(5, totalDays);
            return DateFormat.format("yyyy-MM-dd", instance).toString();
        }
        return null;
    }

    /**
     * Creates the popup only once; cancelling it runs cancelMomentPicker, which removes the
     * uploads and answers the page with an empty list.
     */
    public final void showUploadProgress() {
        if (uploadProgressPopup != null) {
            return;
        }
        (uploadProgressPopup = new ProgressPopup(this).setAction(this::onUploadPopupCancelled)).show();
        updateUploadProgress();
    }

    /**
     * Returns only the app's token, not the full WebView user agent string.
     */
    public final void getUserAgent(WebActivityBase.InvokeInfo info) {
        String userAgent = ServerConfig.getUserAgent();
        WebActivityBase.InvokeResult result = new WebActivityBase.InvokeResult(info.id, userAgent);
        callJavascript(info.callback, gson.toJson(result));
    }

    /**
     * When Global.isOverseas is false five items are offered, otherwise three; each icon lines up
     * with the item id at the same index, and both the id and this tag come back in
     * onShareItemClick.
     */
    public final void showShareDialog(Object tag) {
        if (!Global.isOverseas()) {
            shareDialog = new ShareDialog(this, new int[]{2131232906, 2131231287, 2131232911, 2131232556, 2131232421},
                    new int[]{2131954988, 2131954987, 2131954986, 2131954985, 2131952576}, this);
        } else {
            shareDialog = new ShareDialog(this, new int[]{2131231475, 2131232641, 2131232421},
                    new int[]{2131954980, 2131954981, 2131952576}, this);
        }
        shareDialog.setTag(tag);
        shareDialog.show();
    }

    /**
     * A result other than RESULT_OK, or one with no photos, answers with the picked results, which
     * are empty at this point. Picks beyond max_count are cut: 12 picked with a maximum of 9 keeps
     * the first 9. Online picks are answered at once with id and picture; local picks are uploaded
     * first and answered when all uploads end.
     */
    public final void onMomentPickerResult(int requestCode, int resultCode, Intent intent) {
        if (momentPickerInvokeInfo != null && momentPickerParams != null) {
            if (resultCode != -1) {
                finishMomentPicker();
                return;
            }
            List<Photo> photos = getPhotos(intent);
            if (photos.isEmpty()) {
                finishMomentPicker();
                return;
            }
            int maxCount = momentPickerParams.max_count;
            if (photos.size() > maxCount) {
                photos = new ArrayList<>(photos.subList(0, maxCount));
            }
            if (requestCode == 31002) {
                // Online photos are already uploaded and can be returned directly
                boolean canVideo = Boolean.TRUE.equals(momentPickerParams.can_video);
                for (Photo photo : photos) {
                    if (photo != null && !TextUtils.isEmpty(photo.picture) && (canVideo || !"video".equals(photo.type))) {
                        pickedResults.add(new TimeImagePictureSelectResult(String.valueOf(photo.id), photo.picture));
                    }
                }
                finishMomentPicker();
            } else {
                uploadPhotos(photos);
            }
        }
    }

    /**
     * Counts an article open when the url extra's path ends in /posts/ followed by digits, or by
     * nothing, as in /a/posts/123. A missing URL or path throws inside the try and is ignored.
     */
    public final void trackArticleOpen() {
        String stringExtra = getIntent().getStringExtra("url");
        try {
            if (Uri.parse(stringExtra).getPath().matches(".*/posts/[\\d]*$")) {
                MobclickAgent.onEvent(this, "Notifi_Article_Open");
            }
        } catch (Exception e) {}
    }

    /**
     * Passes params[0].scheme when params[0] is a map holding a string there, otherwise null, and
     * answers with the boolean from DeviceUtils.isAppInstalled.
     */
    public final void isAppInstalled(WebActivityBase.InvokeInfo info) {
        Object[] params = info.params;
        Object param;
        Object schemeValue;
        String scheme;
        if (params != null && params.length > 0 && (param = params[0]) instanceof Map
                && (schemeValue = ((Map) param).get("scheme")) instanceof String) {
            scheme = (String) schemeValue;
        } else {
            scheme = null;
        }
        boolean installed = DeviceUtils.isAppInstalled(scheme);
        WebActivityBase.InvokeResult result = new WebActivityBase.InvokeResult(info.id, Boolean.valueOf(installed));
        callJavascript(info.callback, gson.toJson(result));
    }

    /**
     * Clamps to 0..100 and shows the value on the bar and as a formatted percent message, so 130
     * shows 100%.
     */
    public final void setDownloadProgress(int progress) {
        if (downloadProgressPopup == null) {
            return;
        }
        Object[] args = new Object[1];
        int max = Math.max(0, Math.min(100, progress));
        downloadProgressPopup.setProgress(max);
        ProgressPopup popup = downloadProgressPopup;
        args[0] = max + "%";
        popup.setMessage(getString(2131952592, args));
    }

    /**
     * Gson target for the object sent with addNotification and postNotification.
     */
    public static class NotificationParams {
        String uuid;

        private NotificationParams() {}
    }

    /**
     * Gson target for logEvent: name is required, extra holds the values and keys gives the order
     * of two extras.
     */
    public static class LogEventParams {
        Map<String, String> extra;
        List<String> keys;
        String name;

        private LogEventParams() {}
    }

    /**
     * Gson target for downloadAction: the list of file URLs to save.
     */
    public static class DownloadActionParams {
        List<String> urls;

        private DownloadActionParams() {}
    }

    /**
     * Gson target for momentPicker; field names match the page's JSON keys, and can_video is
     * already a boolean by the time it is parsed.
     */
    public static class MomentPickerParams {
        String baby_id;
        Boolean can_video;
        int max_count;
        Integer total_days;

        private MomentPickerParams() {}
    }

    /**
     * Gson target for platformShare; url and image_url may be relative to the current page.
     */
    public static class PlatformShareParams {
        String content;
        String image_url;
        String platform;
        String title;
        String url;

        private PlatformShareParams() {}
    }
}
