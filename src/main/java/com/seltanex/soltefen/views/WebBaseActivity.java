/*
 * Hosts a web page in a WebView and exposes the activity to page script as AndroidDevice, so a
 * page can send JSON requests to invoke and get answers back through callJs, keyed by the
 * request's id and callback. Each navigation passes through onPageStarted, which sets
 * mBridgeAllowed from isWhiteListUrl, shows the loading dialog and arms a 20-second timeout;
 * onPageFinished cancels the timeout and sends the "ready" event. Share and payment results from
 * WeChat, Weibo, Facebook and Alipay arrive later through callbacks and are matched to the page
 * request through the mLast*Id and mLast*Callback fields, so each channel tracks one pending
 * request. With the paypal extra set, navigation to the shop's orders path ends the activity with
 * a result instead of loading.
 */
package com.seltanex.soltefen.views;

import com.seltanex.soltefen.helper.UrlUtils;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.google.gson.Gson;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.CalendarTimeDialog;
import com.seltanex.soltefen.controls.CalendarTypeDialog;
import com.raldevio.shop.ui.widgets.ShopNewWorkDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SquareShareDialog;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.shop.calendar.model.PreviewInfo;
import com.seltanex.soltefen.models.manga.Painting;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.server.model.CalendarTemplate;
import com.seltanex.soltefen.views.calendar.CalendarPreviewActivity;
import com.seltanex.soltefen.views.impl.activity.WebActivityBase;
import com.seltanex.soltefen.views.manga.MangaPreviewActivity;
import com.seltanex.soltefen.views.photoalbum.PhotoAlbumPDFActivity;
import com.seltanex.soltefen.views.photoalbum.preview.PhotoAlbumPreviewActivity;
import com.seltanex.soltefen.views.photocard.PhotoCardPreviewActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltefen.sentinel.Sentinel;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the WeChat event handler, the Weibo share callback and the share-dialog click
 * listener, so the results of those flows come back to this activity and are forwarded to the
 * page.
 */
public class WebBaseActivity extends WebActivityBase implements IWXAPIEventHandler, WbShareCallback, SquareShareDialog.SquareShareDialogItemClickListener {

    /**
     * Message codes for mHandler. Bridge methods are called by the WebView off the main thread, so
     * they post these codes instead of touching dialogs directly.
     */
    private static final int MSG_WHAT_BACK_CLICKED = 10;
    private static final int MSG_WHAT_SHOW_DIALOG = 11;
    private static final int MSG_WHAT_HIDE_DIALOG = 12;

    /**
     * Formats for error replies sent by onInvokeError; %s receives the unknown invoke name or
     * first parameter.
     */
    private static final String INVOKE_ERROR_1 = "Invoke name [%s] NOT exists!";
    private static final String INVOKE_ERROR_2 = "Parameter [%s] in [applyActivity] NOT exists!";
    private static final String INVOKE_ERROR_3 = "Parameter [%s] in [share] NOT exists!";
    private static final String INVOKE_ERROR_4 = "Parameter [%s] in [applyPayment] NOT exists";
    /**
     * Script run by the hidden tap gesture: it takes the page's outer HTML and location,
     * re-requests the same document synchronously to read its response headers, and passes all
     * three as one JSON string to logToServer.
     */
    private static final String DEBUG_JS = "javascript:if(document && document.documentElement){var html = document.documentElement.outerHTML;}else{var html = null;} if(window.location){var location = window.location.toString()}else{var location = null;} var req = new XMLHttpRequest(); req.open('GET', document.location, false); req.send(null); var headers = req.getAllResponseHeaders().toString(); AndroidDevice.logToServer(JSON.stringify({html:html,location:location,headers:headers}));";

    /**
     * Intent extra holding the URL that onCreate loads; routeTo also uses it to start a new
     * instance of this activity.
     */
    public static final String KEY_URL = "url";
    /**
     * Boolean extra that turns on the orders-path interception in shouldOverrideUrlLoading.
     */
    public static final String KEY_PAYPAL = "paypal";

    /**
     * Created by the first weiPay call from that request's appid and reused by later calls.
     */
    private IWXAPI mWxApi;

    /**
     * mLastTouchTime and mHitTimes count rapid taps in the top-centre zone; see the touch listener
     * in onCreate.
     */
    private long mLastTouchTime;
    private int mHitTimes;

    /**
     * Created with the default constructor while the activity is built on the main thread, so its
     * messages are handled on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_BACK_CLICKED:
                    // Ends the 500 ms window that applyActivity("back") opens, so the page can
                    // request another back navigation.
                    isBackClicked = false;
                    break;
                case MSG_WHAT_SHOW_DIALOG:
                    showDataLoadProgressDialog();
                    break;
                case MSG_WHAT_HIDE_DIALOG:
                    hideProgressDialog();
                    break;
            }
        }
    };
    /**
     * True for 500 ms after a page-requested back navigation; further "back" requests inside that
     * window are ignored.
     */
    private boolean isBackClicked;

    private String fromWhere;
    /**
     * Set by the page through registerBackButton; onBackPressed then sends the next hardware back
     * to the page as a "back" event once and clears the flag.
     */
    private boolean isBackRegisteredByJs;
    /**
     * Set by back navigation and onRestart; the next onPageFinished clears it and sends the
     * "active" event to the page.
     */
    private boolean isRefreshWebPage;

    /**
     * Built anew by each shareForBigCircle call; the chosen item comes back through
     * clickSquareShareDialogItem.
     */
    private SquareShareDialog shareDialog;
    /**
     * Id and callback pairs of the last share or payment request per channel. A new request on the
     * same channel overwrites the pair, so only the latest request gets an answer.
     */
    private String mLastWechatShareId;
    private String mLastWechatShareCallback;
    private String mLastWeiboShareId;
    private String mLastWeiboShareCallback;
    private String mLastFacebookShareId;
    private String mLastFacebookShareCallback;
    private String mLastWePayId;
    private String mLastWePayCallback;
    /**
     * Set when SNSShareHelper reports that WeChat sends no response for a share; onResume then
     * reports success for that share, and onResp clears it if a response does arrive.
     */
    private boolean mCreateCouponOnResume;

    private boolean mIsPaypal;
    /**
     * Volatile because onPageStarted writes it on the main thread while logToServer and invoke
     * read it on the WebView's bridge thread.
     */
    private volatile boolean mBridgeAllowed;

    /**
     * Load timeout in milliseconds: 20 * 1000 = 20000.
     */
    private static final int TIME_OUT = 20* 1000;
    /**
     * True from onPageStarted until onPageFinished or the "hideQuitHint" request; mCheckTimeout
     * acts only while it is still true.
     */
    private boolean timeout;
    /**
     * Posted 20 seconds after each page start; if the load has not finished by then it marks an
     * error, stops the load and shows the timeout hint.
     */
    private Runnable mCheckTimeout = new Runnable() {
        @Override
        public void run() {
            if ( timeout ) {
                mReceivedError = true;
                if ( mWebView != null ) {
                    mWebView.stopLoading();
                    showTimeoutView();
                }
            }
        }
    };

    /**
     * Timeout hint view, inflated from its ViewStub on first use and null until then.
     */
    private View mErrorHint;
    /**
     * Records that a reload came from tapping the hint, so the next load that finishes without
     * error hides the hint.
     */
    private boolean mReloadPressed;
    private boolean mReceivedError;

    /**
     * When set, onNewIntent hands returning intents to it so the onWbShare* callbacks below can
     * fire.
     */
    WbShareHandler mWbShareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPrimaryDarkColor(Color.parseColor("#000000"));
        setContentView(R.layout.web_base);
        // The "action" extra shows the toolbar titled with the "extra" string, or the app name
        // when that is empty; otherwise the toolbar is hidden.
        if( getIntent().getBooleanExtra("action", false) ) {
            String title = getIntent().getStringExtra("extra");
            setActivityHeaderLabel(TextUtils.isEmpty(title) ? Global.getString(R.string.app_name) : title, true);
        } else {
            hideToolbar();
        }
        fromWhere = getIntent().getStringExtra("who");

        mIsPaypal = getIntent().getBooleanExtra(KEY_PAYPAL, false);

        mWebView = (WebView) findViewById(R.id.web_view);

        // setWebContentsDebuggingEnabled exists only from API 19, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        WebSettings webSettings = mWebView.getSettings();

        // setMediaPlaybackRequiresUserGesture exists only from API 17; pages cannot start media
        // playback without a user gesture.
        if (android.os.Build.VERSION.SDK_INT > 16) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }

        // JavaScript and DOM storage are needed for page script and the bridge; wide viewport with
        // overview mode fits the page to the screen width, and all zoom is turned off.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        // Mixed-content mode exists from API 21; compatibility mode lets some HTTP content load
        // inside HTTPS pages.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Makes the @JavascriptInterface methods below callable as window.AndroidDevice;
        // logToServer and invoke return early unless the current page passed isWhiteListUrl.
        mWebView.addJavascriptInterface(this, "AndroidDevice");

        // Appends the app's own agent token to the WebView's default user agent, so the server can
        // tell app requests apart.
        String userAgent = mWebView.getSettings().getUserAgentString() + " " + THNetworkHelper.getUserAgent();
        mWebView.getSettings().setUserAgentString(userAgent);

        mWebView.setWebChromeClient(new WebChromeClient() {
            // Replaces the page's confirm() with an app dialog. Returning true tells the WebView
            // that the answer is delivered later through JsResult.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                final SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(WebBaseActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.confirm();
                        LogHelper.e("confirm","confirm");
                    }
                });
                // The cancel button only cancels the dialog; the cancel listener below then
                // answers the page with result.cancel().
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                // Also runs when the dialog is cancelled in other ways, so the page's confirm()
                // gets a negative answer.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                        LogHelper.e("confirm","cancel");
                    }
                });
                dialog.setDefMsgContent(message);
                dialog.show();

                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // Custom-scheme links are routed inside the app; with the paypal flag, links to the
            // shop host whose path contains "orders" end the activity with a result; every other
            // link falls through to the default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // A "soltefen:" link is handed to SwitchToUriHelper and never loaded in the
                    // WebView.
                    if ("soltefen".equals(Uri.parse(url).getScheme())) {
                        SwitchToUriHelper.switchTo(WebBaseActivity.this, Uri.parse(url), null);
                        return true;
                    }
                    // Throws for protocols java.net.URL does not know; the outer catch swallows
                    // that, so such links still reach the default handling at the end.
                    URL u = new URL(url);

                    // The shop host comes from CalendarHelper.getShopHost(); only links on that
                    // exact host with "orders" in their path are intercepted.
                    if (mIsPaypal) {
                        try {
                            URL url1 = new URL(CalendarHelper.getShopHost());
                            if (url1.getHost().equals(u.getHost()) && u.getPath().contains("orders")) {
                                if (u.getPath().endsWith("callback")) {
                                    // Example: query "token=abc&PayerID=xyz" yields token "abc"
                                    // and payerId "xyz". Keys are matched with contains, a pair
                                    // without "=" throws, and a null query throws; those throws
                                    // reach the outer catch and the link loads normally.
                                    String[] param = u.getQuery().split("&");
                                    String token, payerId;
                                    token = payerId = null;
                                    for (String aParam : param) {
                                        if (aParam.contains("token")) {
                                            token = aParam.split("=")[1];
                                        } else if (aParam.contains("PayerID")) {
                                            payerId = aParam.split("=")[1];
                                        }
                                    }
                                    Intent data = new Intent();
                                    data.putExtra("token",token);
                                    data.putExtra("payer_id",payerId);
                                    setResult(RESULT_OK,data);
                                    finish();
                                } else {
                                    // Any other orders URL on the shop host ends the activity as
                                    // cancelled.
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                                return true;
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for all links that were not intercepted above, including when parsing
                // threw.
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Runs at the start of each navigation: records the URL, decides whether bridge calls
            // are honoured for this page, shows the loading dialog and arms the timeout.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mCurrentUrl = url;
                // Recomputed on every navigation, so leaving an accepted host also turns the
                // bridge off.
                mBridgeAllowed = isWhiteListUrl(url);
                showDialog();
                timeout = true;
                // Each page start posts another check; removeCallbacks in onPageFinished or
                // "hideQuitHint" drops every pending instance at once.
                mHandler.postDelayed(mCheckTimeout, TIME_OUT);
            }

            // Ends a load: hides the dialog, disarms the timeout, hides the timeout hint after a
            // successful reload, then sends "ready" and, when flagged, "active" to the page.
            @Override
            public void onPageFinished(WebView view, String url) {
                hideDialog();
                mHandler.removeCallbacks(mCheckTimeout);
                timeout = false;
                // The hint is hidden only when the load was started from the hint and no error
                // arrived since; onReceivedError keeps it showing.
                if (!mReceivedError && mReloadPressed) {
                    hideTimeoutView();
                    mReloadPressed = false;
                }
                ready();

                // Cleared before refresh() so the "active" event goes out once per back navigation
                // or restart.
                if (isRefreshWebPage) {
                    isRefreshWebPage = false;
                    refresh();
                }

                // A finished URL ending in ".apk" is downloaded on the io scheduler into the
                // public Downloads folder, and the outcome is toasted on the main thread.
                if (url.endsWith(".apk")) {
                    THToast.show(R.string.prompt_download_start);
                    Single.just(url).map(new Func1<String, String>() {
                        @Override
                        public String call(String url) {
                            String fileName = new File(Uri.parse(url).getLastPathSegment()).getName();
                            String saveto = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName;
                            if (FileUtils.downloadFile(url, saveto)) {
                                return saveto;
                            } else {
                                return null;
                            }
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<String>() {
                                @Override
                                public void onNext(String l) {
                                    // The map step returns null when downloadFile fails, so an
                                    // empty value here means failure.
                                    if (!TextUtils.isEmpty(l)) {
                                        THToast.show(Global.getString(R.string.prompt_download_successfully, 0));
                                    } else {
                                        THToast.show(R.string.prompt_download_failed);
                                    }
                                }
                            });
                }
            }

            // Marks the error and shows the hint; because mReceivedError stays set, the following
            // onPageFinished does not hide the hint.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mReceivedError = true;
                showTimeoutView();
            }
        });

        // Treats the soft keyboard as open when the visible frame is more than 300 px shorter than
        // the root view, e.g. root 1920 px and visible frame 1100 px gives 820; onBackPressed then
        // skips web navigation.
        final View activityRootView = findViewById(R.id.activity_root);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                        int heightDiff = activityRootView.getRootView()
                                .getHeight() - (r.bottom - r.top);
                        isKeyboardShown = heightDiff > 300;
                    }
                });
        // Pages on accepted hosts get the extra headers from CalendarHelper.getHeader() on the
        // first load; other URLs load without them.
        String url = getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            this.mCurrentUrl = url;
            if (isWhiteListUrl(url)) {
                LogHelper.e("URL", "White list " + url);
                mWebView.loadUrl(url, CalendarHelper.getHeader());
            } else {
                LogHelper.e("URL", "NOT White list " + url);
                mWebView.loadUrl(url);
            }
        }

        // Counts taps in a zone 100 dp tall at the top, 50 dp either side of the screen centre.
        // Returning false lets the WebView still handle every touch.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        event.getY() < DeviceUtils.dpToPx(100) &&
                        (event.getX() > DeviceUtils.screenWPixels / 2 - DeviceUtils.dpToPx(50)) &&
                        (event.getX() < DeviceUtils.screenWPixels / 2 + DeviceUtils.dpToPx(50))) {
                    long current = System.currentTimeMillis();
                    // A gap of 200 ms or more restarts the count at 1; a faster tap, or the very
                    // first tap, adds one. Ten taps each 150 ms apart reach 10 and send the log.
                    if (mLastTouchTime != 0 && current - mLastTouchTime >= 200) {
                        mHitTimes = 1;
                    } else {
                        mHitTimes++;
                    }

                    // After the send the count is reset to 0, so another ten quick taps are
                    // needed.
                    if (mHitTimes == 10) {
                        mWebView.loadUrl(DEBUG_JS);

                        THToast.show("Log sent with magic!");
                        mHitTimes = 0;
                    }
                    mLastTouchTime = current;
                }
                return false;
            }
        });
    }

    /**
     * Inflates the hint on first use and wires its click to reload; a click only reloads while an
     * error is recorded, and it clears that error first.
     */
    private void showTimeoutView() {
        if (mErrorHint == null) {
            ((ViewStub) findViewById(R.id.web_timeoutVS)).inflate();
            mErrorHint = findViewById(R.id.web_timeout);
            mErrorHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against reloading twice from repeated taps: mReceivedError is cleared
                    // here and set again only by a new error or timeout.
                    if (mReceivedError) {
                        mReloadPressed = true;
                        mWebView.reload();
                        mReceivedError = false;
                    }
                }
            });
        }
        mErrorHint.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing before the first inflation.
     */
    private void hideTimeoutView() {
        if (mErrorHint == null) {
            return;
        }
        // INVISIBLE keeps the hint's space in the layout, unlike GONE.
        mErrorHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Bridge method called by DEBUG_JS; it writes the message to the server log under
     * "AndroidJSDebug" and flushes Sentinel straight away.
     */
    @JavascriptInterface
    public void logToServer(String message) {
        if (!mBridgeAllowed) return;
        LogForServer.ix("AndroidJSDebug", message);
        Sentinel.Flush();
    }

    /**
     * Back handling order: with the keyboard open, default handling; with a page-registered
     * handler, a one-time "back" event; with WebView history, goBack; otherwise default handling,
     * which leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (!isKeyboardShown) {
            // The page must call registerBackButton again to catch the next back press, since the
            // flag is cleared after one use.
            if (isBackRegisteredByJs) {
                isRefreshWebPage = true;
                back();
                isBackRegisteredByJs = false;
                return;
            } else if (mWebView.canGoBack()) {
                isRefreshWebPage = true;
                mWebView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Returning from another activity flags the page for an "active" event, which is sent when the
     * next load finishes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        this.isRefreshWebPage = true;
    }

    /**
     * Frees the WebView once the window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /*
       Wxapi Response
   */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Receives WeChat responses for shares and payments; ERR_OK becomes true or "success",
     * anything else false or "fail".
     */
    @Override
    public void onResp(BaseResp resp) {
        boolean ok = (resp.errCode == BaseResp.ErrCode.ERR_OK);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Cleared so onResume does not report the same share a second time.
            mCreateCouponOnResume = false;
            InvokeResult result = new InvokeResult();
            result.data = ok;
            result.id = mLastWechatShareId;
            callJs(mLastWechatShareCallback, mGson.toJson(result));
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Payment replies wrap a PaymentResult, so the page receives {id, data:{status}}
            // rather than a bare boolean.
            PaymentResult result = new PaymentResult();
            if (ok) result.status = "success";
            else result.status = "fail";
            InvokeResult invokeResult = new InvokeResult();
            invokeResult.id = mLastWePayId;
            invokeResult.data = result;
            callJs(mLastWePayCallback, mGson.toJson(invokeResult));
        }
    }

    /**
     * Fallback for WeChat shares that return no response: when the user comes back, the share is
     * reported as successful.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.e("onResume", ""+mCreateCouponOnResume);
        if (mCreateCouponOnResume) {
            mCreateCouponOnResume = false;
            InvokeResult result = new InvokeResult();
            result.data = true;
            result.id = mLastWechatShareId;
            callJs(mLastWechatShareCallback, mGson.toJson(result));
        }
    }

    private static boolean isWhiteListUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("cn-site.example") || host.endsWith(".cn-site.example") || host.equals("global-site.example") || host.endsWith(".global-site.example") || host.equals("us-site.example") || host.endsWith(".us-site.example") || UrlUtils.startsWithServer(url, THNetworkHelper.getAPIServerUrl(false)) || UrlUtils.startsWithServer(url, THNetworkHelper.getWebServerUrl(false)) || UrlUtils.startsWithServer(url, THNetworkHelper.getShopServerUrl(false)) || UrlUtils.startsWithServer(url, THNetworkHelper.getLogServer()));
    }

    @JavascriptInterface
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Main bridge entry. The JSON carries a name that picks the handler, plus the id, callback and
     * params that handlers read. The request is logged before the mBridgeAllowed check.
     */
    @JavascriptInterface
    public void invoke(String string) {
        LogHelper.d("WebBaseActivity invoke", string);
        if (!mBridgeAllowed) return;
        // Handlers index params by position, so each request name expects its own parameter
        // layout.
        InvokeInfo invokeInfo = mGson.fromJson(string, InvokeInfo.class);
        switch (invokeInfo.name) {
            case "registerBackButton":
                registerBackButton();
                break;
            case "unregisterBackButton":
                unregisterBackButton();
                break;
            case "applyActivity":
                applyActivity(invokeInfo);
                break;
            case "getGeoLocation":
                getGeoLocation(invokeInfo);
                break;
            case "share":
                share(invokeInfo);
                break;
            case "applyPayment":
                applyPayment(invokeInfo);
                break;
            case "routeTo":
                routeTo(invokeInfo);
                break;
            case "openWebView":
                openWebView(invokeInfo);
                break;
            case "getAppInfo":
                getAppInfo(invokeInfo);
                break;
            // Lets a page that manages its own loading hide the dialog and disarm the timeout.
            case "hideQuitHint":
                hideDialog();
                mHandler.removeCallbacks(mCheckTimeout);
                timeout = false;
                break;

            case "addCaInfo":
                addCaInfo(invokeInfo);
                break;

            case "getCalendarInfo":
                getCalendarInfo(invokeInfo);
                break;
            case "getCurrentUser":
                getCurrentUser(invokeInfo);
                break;
            case "getCurrentBaby":
                getCurrentBaby(invokeInfo);
                break;
            case "getCurrentRelation":
                getCurrentRelation(invokeInfo);
                break;
            case "getBabiesList":
                getBabiesList(invokeInfo);
                break;
            // Unknown names are answered with an error whose code is "404".
            default:
                String error = String.format(INVOKE_ERROR_1, invokeInfo.name);
                onInvokeError(invokeInfo.id, invokeInfo.callback, error, "404");
                break;
        }
    }

    /**
     * Goes through mHandler so it works from both the bridge thread and the main thread.
     */
    protected void showDialog() {
        mHandler.sendEmptyMessage(MSG_WHAT_SHOW_DIALOG);
    }

    protected void hideDialog() {
        mHandler.sendEmptyMessage(MSG_WHAT_HIDE_DIALOG);
    }

    /**
     * Passes the first parameter, cast to String, to LogForServer.addCaInfo; it returns without
     * action when params is null.
     */
    protected void addCaInfo(InvokeInfo invokeInfo) {
        if (invokeInfo != null && invokeInfo.params != null) {
            LogForServer.addCaInfo((String)invokeInfo.params[0]);
        }
    }

    private void ready() {
        callEvent("ready", null);
    }

    private void back() {
        callEvent("back", null);
    }

    private void refresh() {
        callEvent("active", null);
    }

    /**
     * Every event goes to the single page function App.DeviceCallback as an EventResult with event
     * and data.
     */
    private void callEvent(String event, Object data) {
        EventResult result = new EventResult();
        result.event = event;
        result.data = data;
        // The three events sent from this class are "ready", "back" and "active", all with null
        // data.
        callJs("App.DeviceCallback", mGson.toJson(result));
    }

    /**
     * Makes onBackPressed send the next back press to the page as a "back" event.
     */
    private void registerBackButton() {
        isBackRegisteredByJs = true;
    }

    private void unregisterBackButton() {
        isBackRegisteredByJs = false;
    }

    /**
     * params[0] names the action and params[1] holds its data; names not listed here are answered
     * through onInvokeError without an error code.
     */
    private void applyActivity(final InvokeInfo invokeInfo) {
        if ("calendarMaker".equals(invokeInfo.params[0])) {
            calendarMaker((Map<String, String>) invokeInfo.params[1]);
        } else if ("bookMaker".equals(invokeInfo.params[0])) {
            bookMaker((Map<String, String>) invokeInfo.params[1]);
        } else if ("cardMaker".equals(invokeInfo.params[0])) {
            cardMaker((Map<String, String>) invokeInfo.params[1]);
        } else if ("viewPDF".equals(invokeInfo.params[0])) {
            // For "viewPDF", the "data" entry is a list of strings passed to the PDF viewer.
            Map<String, Object> data = (Map<String, Object>) invokeInfo.params[1];
            viewPdf((ArrayList<String>) data.get("data"));
        }  else if ("viewPaintings".equals(invokeInfo.params[0])) {
            Map<String, Object> data = (Map<String, Object>) invokeInfo.params[1];
            Gson gson = new Gson();
            // Re-serialises the parsed data with Gson to turn it into Painting[]; only the first
            // painting is shown, and an empty array throws.
            viewPainting(gson.fromJson(gson.toJson(data.get("data")), Painting[].class)[0]);
        } else if ("back".equals(invokeInfo.params[0])) {
            // Runs on the UI thread because WebView methods must be called there. Without history,
            // finish() closes the activity.
            if (!isBackClicked) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView.canGoBack()) {
                            isRefreshWebPage = true;
                            isBackClicked = true;
                            mWebView.goBack();
                            // Starts the 500 ms window in which further "back" requests are
                            // ignored.
                            mHandler.sendEmptyMessageDelayed(MSG_WHAT_BACK_CLICKED, 500);
                        } else {
                            finish();
                        }
                    }
                });
            }
        } else if ("quit".equals(invokeInfo.params[0])) {
            finish();
        } else if ("main".equals(invokeInfo.params[0])) {
            Global.log4Timeout("TI4OUT-8:");
            Intent i = new Intent(this, HomeBaseActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else {
            String error = String.format(INVOKE_ERROR_2, invokeInfo.params[0]);
            onInvokeError(invokeInfo.id, invokeInfo.callback, error, null);
        }
    }

    /**
     * Direct channel share: params[0] names the channel, "wechat" or "facebook", and params[1]
     * holds the share fields; any other name opens the share dialog instead.
     */
    private void share(final InvokeInfo invokeInfo) {
        if ("wechat".equals(invokeInfo.params[0])) {
            mLastWechatShareId = invokeInfo.id;
            mLastWechatShareCallback = invokeInfo.callback;
            // The id and callback are saved before posting, so onResp or onResume can answer this
            // request.
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    // When WeChat does not return a share response, onResume reports the result
                    // instead.
                    if (!SNSShareHelper.isShareToWeixinReturnResp()) {
                        mCreateCouponOnResume = true;
                    }
                    Map<String, String> data = (Map<String, String>) invokeInfo.params[1];
                    String title = data.get("title");
                    String text = data.get("text");
                    String image = data.get("image");
                    String url = data.get("url");
                    try {
                        image = new URL(new URL(mCurrentUrl), image).toString();
                        url = new URL(new URL(mCurrentUrl), url).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // Downloads the image on this thread; when a file results, its local path
                    // replaces the URL.
                    File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(image);
                    if (FileUtils.isFileExists(file)) {
                        image = file.getAbsolutePath();
                    }
                    // Registering first makes WXEntryActivity deliver the share result to onResp.
                    WXEntryActivity.registerWXAPIEventHandler(WebBaseActivity.this);
                    SNSShareHelper.initWechat(WebBaseActivity.this);
                    SNSShareHelper.dealShare(null, WebBaseActivity.this, null, 2, "WX_FRIEND", null, title, text, image, url);
                }
            });
        } else if ("facebook".equals(invokeInfo.params[0])) {
            // Facebook results come back through onFacebookDialogComplete, Cancel or Error, which
            // use this saved pair.
            mLastFacebookShareId = invokeInfo.id;
            mLastFacebookShareCallback = invokeInfo.callback;
            Map<String, String> data = (Map<String, String>) invokeInfo.params[1];
            String title = data.get("title");
            String text = data.get("text");
            String image = data.get("image");
            String url = data.get("url");
            try {
                url = new URL(new URL(mCurrentUrl), image).toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            SNSShareHelper.dealShare(super.shareDialog, this, null, 0, "facebook", null, title, text, null, url);
        } else {
            shareForBigCircle(invokeInfo);
        }
    }

    /**
     * A completed Facebook share is reported as true; cancel and error are both reported as false.
     */
    @Override
    protected void onFacebookDialogComplete(Sharer.Result result) {
        InvokeResult invokeResult = new InvokeResult();
        invokeResult.id = mLastFacebookShareId;

        invokeResult.data = true;
        callJs(mLastFacebookShareCallback, mGson.toJson(invokeResult));
    }

    /**
     * Cancellation is handled the same way as an error.
     */
    @Override
    protected void onFacebookDialogCancel(FacebookException error) {
        onFacebookDialogError(error);
    }

    @Override
    protected void onFacebookDialogError(FacebookException error) {
        InvokeResult invokeResult = new InvokeResult();
        invokeResult.id = mLastFacebookShareId;

        invokeResult.data = false;
        callJs(mLastFacebookShareCallback, mGson.toJson(invokeResult));
    }

    /**
     * params[0] picks the payment method: "alipay_secure" uses the signed string in
     * "alipay_secure_params", and "weipay_app" uses the WeChat fields. "alipay_wap" takes no
     * action and sends no reply; unknown methods get an error reply.
     */
    private void applyPayment(final InvokeInfo invokeInfo) {
        if ("alipay_secure".equals(invokeInfo.params[0])) {
            Map<String, String> data = (Map<String, String>) invokeInfo.params[1];
            aliPay(data.get("alipay_secure_params"), invokeInfo.id, invokeInfo.callback);
        } else if ("alipay_wap".equals(invokeInfo.params[0])) {

        } else if ("weipay_app".equals(invokeInfo.params[0])) {
            Map<String, String> data = (Map<String, String>) invokeInfo.params[1];
            weiPay(data, invokeInfo.id, invokeInfo.callback);
        } else {
            String error = String.format(INVOKE_ERROR_4, invokeInfo.params[0]);
            onInvokeError(invokeInfo.id, invokeInfo.callback, error, null);
        }
    }

    /**
     * pay() returns its result string directly, so the work runs through runOnPrimeThread and
     * answers the page right after it returns.
     */
    private void aliPay(final String orderInfo, final String id, final String callback) {
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(WebBaseActivity.this);
// 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                LogHelper.d("AliPay",""+result);
                PaymentResult payResult = new PaymentResult();
                // A result containing "{9000}" counts as success; null or any other string counts
                // as fail.
                if (result != null && result.contains("{9000}")) {
                    payResult.status = "success";
                } else {
                    payResult.status = "fail";
                }

                InvokeResult invokeResult = new InvokeResult();

                invokeResult.id = id;
                invokeResult.data = payResult;
                callJs(callback, mGson.toJson(invokeResult));
            }
        });
    }

    /**
     * Starts a WeChat app payment from the page's fields; the answer comes back asynchronously
     * through WXPayEntryActivity to onResp.
     */
    private void weiPay(Map<String, String> data, String id, String callback) {
        // The API object is tied to the appid of the first payment request.
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(this, data.get("appid"));
        }
        // Registered before sending, so the payment response reaches this activity's onResp.
        WXPayEntryActivity.registerWXAPIEventHandler(this, mWxApi);
        mLastWePayId = id;
        mLastWePayCallback = callback;
        PayReq request = new PayReq();
        request.appId = data.get("appid");
        request.partnerId = data.get("partnerid");
        request.prepayId = data.get("prepayid");
        request.nonceStr = data.get("noncestr");
        request.timeStamp = data.get("timestamp");
        request.packageValue = data.get("package");
        request.sign = data.get("sign");
        // Copies seven fields of the map into PayReq; a missing key leaves that field null.
        mWxApi.sendReq(request);
    }

    /**
     * Opens the calendar preview for a baby. If local unfinished work exists, the user chooses
     * between continuing it and starting over; starting over goes through template and date
     * selection.
     */
    private void calendarMaker(Map<String, String> data) {
        final String babyId = data.get("babyId");
        // A missing or non-numeric variantId or productId throws NumberFormatException.
        long variantId = Long.valueOf(data.get("variantId"));
        final long productId = Long.valueOf(data.get("productId"));
        final Intent intent = new Intent(this, CalendarPreviewActivity.class);
        final Bundle bundle = new Bundle();
        intent.putExtra("data", bundle);
        bundle.putString("baby_id", babyId);
        bundle.putLong("variant_id", variantId);
        // "Continue" opens the preview with only baby_id and variant_id in the bundle.
        if (Global.getLocalCalendarInfos(babyId) != null) {
            final ShopNewWorkDialog dialog = new ShopNewWorkDialog(this);
            dialog.setListener(new ShopNewWorkDialog.OnItemClickListener() {
                @Override
                public void newWork() {
                    chooseCalendarType(intent, bundle, productId, babyId);
                }

                @Override
                public void continueWork() {
                    startActivity(intent);
                }
            });
            dialog.show();
        } else {
            chooseCalendarType(intent, bundle, productId, babyId);
        }
    }

    /**
     * Shows the loading dialog while fetching templates for the product. On success the user picks
     * a type, which adds type and work_template_id to the bundle; on failure the dialog is only
     * hidden.
     */
    private void chooseCalendarType(final Intent intent, final Bundle bundle, long productId, final String babyId) {
        showDialog();
        // The callback runs later, so the chosen values are written into the same bundle that was
        // already attached to the intent.
        CalendarServerFactory.getCalendarTemplates(productId, new DataCallback<CalendarTemplate[]>() {
            @Override
            public void dataLoadSuccess(CalendarTemplate[] data, Object... exts) {
                hideDialog();
                new CalendarTypeDialog(WebBaseActivity.this, data, new CalendarTypeDialog.OnTypeChooseListener() {
                    @Override
                    public void onChoose(int templateId, String type) {
                        bundle.putString("type", type);
                        bundle.putInt("work_template_id", templateId);
                        newCalendar(intent, bundle, babyId);
                    }
                }).show();
            }

            // A failed fetch leaves the user on the page with no message.
            @Override
            public void dataLoadFail(Object... exts) {
                hideDialog();
            }
        });
    }

    /**
     * Sets the start date and clears the baby's saved calendar work before opening the preview.
     */
    private void newCalendar(final Intent intent, final Bundle bundle, final String babyId) {
        final Calendar c = Calendar.getInstance();
        final int month = c.get(Calendar.MONTH);
        // In December the start is the first day of the next January (after add, the year rolls
        // over); in January it is the first day of the current month. No dialog is shown in either
        // case.
        if (month == Calendar.DECEMBER || month == Calendar.JANUARY) {
            Global.removeLocalCalendarInfos(babyId);
            if (month == Calendar.DECEMBER) {
                c.add(Calendar.MONTH, 1);
            }
            c.set(Calendar.DAY_OF_MONTH, 1);
            // %tF formats the Calendar as yyyy-MM-dd; Locale.ROOT keeps the digits ASCII.
            bundle.putString("from_date", String.format(java.util.Locale.ROOT, "%tF", c));
            startActivity(intent);
        } else {
            // In the other months the user picks the start month; the selected string is passed on
            // unchanged.
            final CalendarTimeDialog dialog = new CalendarTimeDialog(this);
            dialog.setOnSelectCalendarTimeListener(new CalendarTimeDialog.OnSelectCalendarTimeListener() {
                @Override
                public void onSelect(String time) {
                    Global.removeLocalCalendarInfos(babyId);
                    bundle.putString("from_date", time);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    /**
     * Action "make" opens the photo album preview, asking first when saved work exists for this
     * baby and type; any other action opens the scrapbook for the baby.
     */
    private void bookMaker(Map<String, String> data) {
        if ("make".equals(data.get("action"))) {
            final String babyId = data.get("babyId");
            String variantId = data.get("variantId");
            final String productId = data.get("productId");
            // The variant id is used as the album type and must parse as an int.
            final int type = Integer.valueOf(variantId);
            final Intent intent = new Intent(this, PhotoAlbumPreviewActivity.class);
            intent.putExtra("baby_id", babyId);
            intent.putExtra("type", type);
            intent.putExtra("product_id", Long.valueOf(productId));
            // Saved album data is keyed by baby and type, so a different variant does not trigger
            // the prompt.
            if (Global.getLastPhotoAlbumData(babyId, type) != null) {
                final ShopNewWorkDialog dialog = new ShopNewWorkDialog(this);
                dialog.setListener(new ShopNewWorkDialog.OnItemClickListener() {
                    @Override
                    public void newWork() {
                        Global.removeLastPhotoAlbumData(babyId, type);
                        startActivity(intent);
                    }

                    @Override
                    public void continueWork() {
                        startActivity(intent);
                    }
                });
                dialog.show();
            } else {
                startActivity(intent);
            }
        } else {
            // This branch needs babyId as a number, whereas the "make" branch passes it on as a
            // string.
            long babyId = Long.valueOf(data.get("babyId"));
            Intent intent = new Intent(this, ScrapBookContentActivity.class);
            intent.putExtra("id", babyId);
            startActivity(intent);
        }
    }

    /**
     * Opens the photo card preview, with both ids passed as strings; existing saved card data
     * triggers the continue-or-restart prompt, and restarting deletes it.
     */
    private void cardMaker(Map<String, String> data) {
        final String babyId = data.get("babyId");
        final String variantId = data.get("variantId");
        final Intent intent = new Intent(this, PhotoCardPreviewActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("variant_id", variantId);
        // "New work" deletes the saved card data before opening; "continue" opens with it intact.
        if (Global.getLastCardInfos(babyId) != null) {
            final ShopNewWorkDialog dialog = new ShopNewWorkDialog(this);
            dialog.setListener(new ShopNewWorkDialog.OnItemClickListener() {
                @Override
                public void newWork() {
                    Global.removeLastCardInfos(babyId);
                    startActivity(intent);
                }

                @Override
                public void continueWork() {
                    startActivity(intent);
                }
            });
            dialog.show();
        } else {
            startActivity(intent);
        }
    }

    /**
     * Opens params[0], resolved against the current page URL, in a new instance of this activity;
     * params[1] must be a Boolean and, when true, closes this one.
     */
    private void routeTo(InvokeInfo invokeInfo) {
        String url = (String) invokeInfo.params[0];
        try {
            url = new URL(new URL(mCurrentUrl), url).toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A missing or non-Boolean value throws here, before the new activity starts.
        boolean dismiss = (Boolean) invokeInfo.params[1];
        // The new instance gets only the URL extra, so it hides its toolbar and has the paypal
        // interception off.
        Intent intent = new Intent(this, WebBaseActivity.class);
        intent.putExtra(KEY_URL, url);
        startActivity(intent);
        if (dismiss) finish();
    }

    /**
     * Replies with the PreviewInfo from the "preview_info" extra; data is null when the activity
     * was started without it.
     */
    private void getCalendarInfo(InvokeInfo invokeInfo) {
        PreviewInfo previewInfo = getIntent().getParcelableExtra("preview_info");
        InvokeResult result = new InvokeResult();
        result.id = invokeInfo.id;
        result.data = previewInfo;
        callJs(invokeInfo.callback, mGson.toJson(result));
    }

    /**
     * Opens the PDF viewer with the given list of URLs.
     */
    private void viewPdf(ArrayList<String> files) {
        Intent intent = new Intent(this, PhotoAlbumPDFActivity.class);
        intent.putStringArrayListExtra("urls", files);
        startActivity(intent);
    }

    /**
     * Passes the three drafts in a fixed order: jigsaw, final draft, line draft.
     */
    private void viewPainting(Painting p) {
        Intent intent = new Intent(this, MangaPreviewActivity.class);
        ArrayList paintings = new ArrayList<>();
        paintings.add(p.jigsaw);
        paintings.add(p.final_draft);
        paintings.add(p.line_draft);
        intent.putParcelableArrayListExtra("paintings", paintings);
        startActivity(intent);
    }

    /**
     * Builds the share choices for the account region, with icons and labels in matching order.
     * The request is stored as the dialog's tag and returns as params[0] in
     * clickSquareShareDialogItem.
     */
    private void shareForBigCircle(final InvokeInfo invokeInfo) {
        // Accounts outside the overseas region get WeChat, WeChat moments, Weibo and other;
        // overseas accounts get Facebook and other.
        if (!Global.isOverseaAccount()) {
            shareDialog = new SquareShareDialog(this,
                    new int[]{R.drawable.wechat_icon_big, R.drawable.circle, R.drawable.weibo_icon_white, R.drawable.more},
                    new int[]{R.string.trans_share_weixin_visible, R.string.trans_share_weixin_circle_visible, R.string.trans_share_weibo_visible, R.string.dlg_share_other}, this);
        } else {
            shareDialog = new SquareShareDialog(this,
                    new int[]{R.drawable.facebook_icon_big, R.drawable.more},
                    new int[]{R.string.trans_share_facebook_visible, R.string.dlg_share_other}, this);
        }

        // The tag carries the original request, so the chosen channel can still reply to its id
        // and callback.
        shareDialog.setTagObject(invokeInfo);
        shareDialog.show();
    }

    /**
     * Error replies use the InvokeError shape of id, error and errorCode; errorCode is null when
     * the caller passes none.
     */
    private void onInvokeError(String id, String callback, String error, String errorCode) {
        InvokeError invokeError = new InvokeError();
        invokeError.id = id;
        invokeError.error = error;
        invokeError.errorCode = errorCode;
        callJs(callback, mGson.toJson(invokeError));
    }

    /**
     * The label resource id of the tapped item selects the channel passed to shareTo.
     */
    @Override
    public void clickSquareShareDialogItem(int text, Object... params) {
        switch (text) {
            case R.string.trans_share_weixin_visible:
                shareTo((InvokeInfo) params[0], "weixin");
                break;
            case R.string.trans_share_weixin_circle_visible:
                shareTo((InvokeInfo) params[0], "WX_FRIEND");
                break;
            case R.string.trans_share_weibo_visible:
                shareTo((InvokeInfo) params[0], "weibo");
                break;
            case R.string.trans_share_facebook_visible:
                shareTo((InvokeInfo) params[0], "facebook");
                break;
            // "Other" starts a system share and reports true to the page at once, without waiting
            // for a result.
            case R.string.dlg_share_other:
                shareTo((InvokeInfo) params[0], null);
                InvokeResult result = new InvokeResult();
                result.id = ((InvokeInfo) params[0]).id;
                result.data = true;
                callJs(((InvokeInfo) params[0]).callback, mGson.toJson(result));
                break;
        }
    }

    /**
     * Shares through the chosen channel, reading title, text, image, url, topic and from out of
     * params[0]. Here a failed URL resolution leaves empty strings rather than the raw values.
     */
    private void shareTo(final InvokeInfo invokeInfo, final String way) {
        // This method reads the share map from params[0], whereas the direct path in share() reads
        // it from params[1].
        Map<String, String> data = (Map<String, String>) invokeInfo.params[0];
        final String title = data.get("title");
        final String text = data.get("text");
        final String image = data.get("image");
        final String url = data.get("url");
        final String topic = data.get("topic");
        final String from = data.get("from");
        // Both WeChat labels take this path; "weixin" and "WX_FRIEND" are passed on as the share
        // target, and the result returns through onResp.
        if ("WX_FRIEND".equals(way) || "weixin".equals(way)) {
            mLastWechatShareId = invokeInfo.id;
            mLastWechatShareCallback = invokeInfo.callback;
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    String imageUrl = "";
                    String urlString = "";
                    // Relative values are resolved against the page, as in share().
                    try {
                        imageUrl = new URL(new URL(mCurrentUrl), image).toString();
                        urlString = new URL(new URL(mCurrentUrl), url).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // When the download gives no file, the resolved image URL is shared instead.
                    File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imageUrl);
                    WXEntryActivity.registerWXAPIEventHandler(WebBaseActivity.this);
                    SNSShareHelper.initWechat(WebBaseActivity.this);
                    SNSShareHelper.dealShare(null, WebBaseActivity.this, null, 2, way, null, title, text, file != null ? file.getAbsolutePath() : imageUrl, urlString);
                }
            });
        } else if ("weibo".equals(way)) {
            // The Weibo pair is answered by the onWbShare* callbacks.
            mLastWeiboShareId = invokeInfo.id;
            mLastWeiboShareCallback = invokeInfo.callback;
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    String imageUrl = "";
                    String urlString = "";
                    try {
                        imageUrl = new URL(new URL(mCurrentUrl), image).toString();
                        urlString = new URL(new URL(mCurrentUrl), url).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imageUrl);
                    // With title "Hi" and topic "Kids" the text becomes "Hi#Kids#" followed by the
                    // fixed mention; without a topic it is the title followed by the mention.
                    String shareWord = TextUtils.isEmpty(topic) ? title : title + "#" + topic + "#";
                    shareWord += "@ExampleApp";
                    // dealShare opens the share itself and hands back no Weibo handler.
                    SNSShareHelper.dealShare(null, WebBaseActivity.this, null, 2, "weibo", null, title, shareWord, file != null ? file.getAbsolutePath() : imageUrl, urlString);
                }
            });
        } else if ("facebook".equals(way)) {
            // Uses the same Facebook path as share(); results arrive through the onFacebookDialog*
            // methods.
            mLastFacebookShareId = invokeInfo.id;
            mLastFacebookShareCallback = invokeInfo.callback;
            String urlString = "";
            try {
                urlString = new URL(new URL(mCurrentUrl), image).toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            SNSShareHelper.dealShare(super.shareDialog, this, null, 0, "facebook", null, title, text, null, urlString);
        } else {
            // A null way, from the "other" item, shares without saving any id or callback; its
            // reply has already been sent by the click handler.
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    String imageUrl = "";
                    String urlString = "";
                    try {
                        imageUrl = new URL(new URL(mCurrentUrl), image).toString();
                        urlString = new URL(new URL(mCurrentUrl), url).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imageUrl);
                    SNSShareHelper.dealShare(null, WebBaseActivity.this, null, 2, null, null, title, text, file != null ? file.getAbsolutePath() : imageUrl, urlString);
                }
            });
        }
    }

    /**
     * Results of a Weibo share arrive as a new intent to this activity and are passed on to the
     * handler.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without a handler, returning Weibo intents are ignored and the page gets no answer.
        if (mWbShareHandler != null) {
            mWbShareHandler.doResultIntent(intent, this);
        }
    }

    /**
     * Weibo success replies true; cancel and fail below both reply false, with the same saved id
     * and callback.
     */
    @Override
    public void onWbShareSuccess() {
        InvokeResult invokeResult = new InvokeResult();
        invokeResult.data = true;
        invokeResult.id = mLastWeiboShareId;
        callJs(mLastWeiboShareCallback, mGson.toJson(invokeResult));
    }

    /**
     * Cancel is reported the same way as failure, so the page cannot tell the two apart.
     */
    @Override
    public void onWbShareCancel() {
        InvokeResult invokeResult = new InvokeResult();
        invokeResult.data = false;
        invokeResult.id = mLastWeiboShareId;
        callJs(mLastWeiboShareCallback, mGson.toJson(invokeResult));
    }

    @Override
    public void onWbShareFail() {
        InvokeResult invokeResult = new InvokeResult();
        invokeResult.data = false;
        invokeResult.id = mLastWeiboShareId;
        callJs(mLastWeiboShareCallback, mGson.toJson(invokeResult));
    }
}
