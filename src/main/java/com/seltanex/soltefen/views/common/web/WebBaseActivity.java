/*
 * Hosts a WebView page and exposes this activity to the page's JavaScript as "AndroidDevice", so
 * scripts can call invoke with a JSON request naming an action such as share, payment, navigation
 * or data lookup. Replies go back through callJavascript as JSON that carries the request's id,
 * sent to the callback name the request gave; device events (ready, back, active) go to
 * App.DeviceCallback. Each page start records currentUrl, decides whether invoke is allowed for
 * that host, shows loading and arms a 20-second timeout; a finished page or a load error clears
 * that state. Share and payment requests keep their id and callback in fields until a WeChat,
 * Alipay or Facebook result arrives in onResp, onResume or the share callbacks, so only the latest
 * pending request of each kind is answered.
 */
package com.seltanex.soltefen.views.common.web;

import com.seltanex.soltefen.helper.UrlUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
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

import com.alipay.sdk.app.PayTask;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.WebActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.helper.SocialShareHelper;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.repository.server.factory.CalendarAlbumFactory;
import com.seltanex.soltefen.server.model.CalendarTemplate;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.shop.calendar.CalendarPreviewActivity;
import com.seltanex.soltefen.views.shop.calendar.model.PreviewInfo;
import com.seltanex.soltefen.views.photoalbum.PhotoAlbumPDFActivity;
import com.seltanex.soltefen.views.shop.photoalbum.preview.PhotoAlbumPreviewActivity;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.seltanex.soltefen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltefen.th_base.thread.ThreadHelper;

import app.dialog.CalendarTemplateDialog;
import app.dialog.HtmlTextDialog;
import app.dialog.ItemGridDialog;
import app.dialog.MonthPickerDialog;
import app.dialog.ToastUtils;
import app.dialog.WorkChoiceDialog;
import app.imageloader.ImageLoader2;
import app.network.ServerCallback;
import app.network.ServerConfig;
import schedulers.ThreadPools;
import app.storage.FileUtils;
import app.support.SimpleSubscriber;
import view.Logger2;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class WebBaseActivity extends WebActivityBase implements ItemGridDialog.ItemSelectListener, IWXAPIEventHandler {

    /**
     * When true, the back key is reported to the page as a "back" event instead of navigating; set
     * by registerBackButton and cleared in onBackPressed after one report, so the page must
     * register again for each back press it wants to handle.
     */
    public boolean backButtonRegistered;
    /**
     * Id and callback of the latest WeChat share request, answered from onResp or, failing that,
     * from onResume.
     */
    public String wechatInvokeId;
    public String wechatCallback;
    /**
     * Set while a WeChat share is out (skipped for an old WeChat), so onResume can answer the page
     * if onResp has not already cleared it.
     */
    public boolean awaitingWechatResult;
    public String who;
    /**
     * Created on the first WeChat payment with that request's appid and reused for later payments.
     */
    public IWXAPI wxApi;
    /**
     * Read from the intent; when true, shouldOverrideUrlLoading ends the activity on shop order
     * URLs with the PayPal outcome.
     */
    public boolean paypal;
    /**
     * Id and callback of the pending WeChat payment, answered in onResp.
     */
    public String payInvokeId;
    public String payCallback;
    /**
     * Id and callback of the pending Facebook share, answered by onShareSuccess or onShareError.
     */
    public String facebookInvokeId;
    public String facebookCallback;
    /**
     * Inflated from a ViewStub on the first showTimeoutView call; null until then.
     */
    public View timeoutView;
    /**
     * Set by the load timeout or a WebView error; the retry click reloads only while it is set,
     * and onPageFinished leaves the timeout view up while it is set.
     */
    public boolean loadError;
    /**
     * True from onPageStarted until the page finishes or the page sends hideQuitHint;
     * loadTimeoutTask does nothing once it is false.
     */
    public boolean pageActive;
    /**
     * Written on the UI thread in onPageStarted and read in invoke, which the WebView calls on its
     * own bridge thread; volatile makes the latest host decision visible there.
     */
    private volatile boolean bridgeAllowed;
    /**
     * Marks a back navigation or a return to this activity, so the next onPageFinished also sends
     * the "active" event.
     */
    public boolean navigatingBack;
    /**
     * Set by the retry click so the next error-free onPageFinished hides the timeout view.
     */
    public boolean pageLoading;
    /**
     * Number of quick taps in the debug area near the top center; reset to 1 after a slow tap and
     * to 0 after the dump fires.
     */
    public int tapCount;

    public ItemGridDialog shareDialog2;

    @Override
    public void onFacebookFailure(FacebookException e) {
        onShareError(e);
    }

    @Override
    public void onShareSuccess(Sharer.Result result) {
        InvokeResult invokeResult = new InvokeResult();
        invokeResult.id = facebookInvokeId;
        invokeResult.data = true;
        callJavascript(facebookCallback, gson.toJson(invokeResult));
    }

    @Override
    public void onShareError(FacebookException e) {
        InvokeResult invokeResult = new InvokeResult();
        invokeResult.id = facebookInvokeId;
        invokeResult.data = false;
        callJavascript(facebookCallback, gson.toJson(invokeResult));
    }

    public void handleAddCaInfo(InvokeInfo info){
        if (info != null) {
            if (info.params != null) {
                String baby_id = (String) info.params[0];
            }
        }
    }

    @Override
    public void onItemSelected(int id, Object... args) {
        switch (id) {
            case R.string.share2WeixinFriendCycle:
                shareContent((InvokeInfo) args[0], "weixin");
                break;
            case R.string.share2WeixinFriend:
                shareContent((InvokeInfo) args[0], "WX_FRIEND");
                break;
            case R.string.share2FB:
                shareContent((InvokeInfo) args[0], "facebook");
                break;
            // Saving passes a null platform, so shareContent takes its last branch; the page is
            // told true at once, without waiting for that work to finish.
            case R.string.save_to_album:
                shareContent((InvokeInfo) args[0], null);
                InvokeResult invokeResult = new InvokeResult();
                invokeResult.id = ((InvokeInfo) args[0]).id;
                invokeResult.data = true;
                callJavascript(((InvokeInfo) args[0]).callback, gson.toJson(invokeResult));
                break;
            // An item whose label id matches no case here does nothing and sends no reply.
            default:
                break;
        }
    }

    public final void payWithAlipay(final String payParams, final String id, final String callback) {
        // PayTask.pay blocks until the user leaves the payment screen, so it runs on an IO thread
        // and the reply is sent from there.
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(WebBaseActivity.this).pay(payParams, true);
                Logger2.logDebug("AliPay", "" + result);
                PaymentResult paymentResult = new PaymentResult();
                // Only a result string containing this marker counts as success; a null or any
                // other result is reported as "fail".
                if (result != null && result.contains("{9000}")) {
                    paymentResult.status = "success";
                } else {
                    paymentResult.status = "fail";
                }
                InvokeResult invokeResult = new InvokeResult();
                invokeResult.id = id;
                invokeResult.data = paymentResult;
                callJavascript(callback, gson.toJson(invokeResult));
            }
        });
    }

    public final void handleApplyActivity(InvokeInfo info){
        // params[0] names the action and params[1], where used, is the JSON object decoded as a
        // Map.
        if ("calendarMaker".equals(info.params[0])) {
            openCalendarPreview((Map) info.params[1]);
        } else if ("bookMaker".equals(info.params[0])) {
            openPhotoAlbumPreview((Map) info.params[1]);
        } else if ("cardMaker".equals(info.params[0])) {
            openCardMaker((Map) info.params[1]);
        } else if ("viewPDF".equals(info.params[0])) {
            ArrayList urls = (ArrayList) ((Map) info.params[1]).get("data");
            openPdfViewer(urls);
        } else if ("back".equals(info.params[0])) {
            // backPending blocks further back requests for 500 ms: it is set here and cleared by
            // EVENT_CANCEL_BACK_LOCK, so repeated "back" calls within that window are dropped.
            if (!backPending) runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        navigatingBack = true;
                        backPending = true;
                        webView.goBack();
                        uiHandler.sendEmptyMessageDelayed(EVENT_CANCEL_BACK_LOCK, 500);
                    } else {
                        finish();
                    }
                }
            });
        } else if ("quit".equals(info.params[0])) {
            finish();
        } else if ("main".equals(info.params[0])) {
            Global.setEntryTag("TI4OUT-8:");
            Pig2019MainActivity.launch(this, true);
        } else {
            // Unknown action names are reported to the page's callback with a null error code.
            String error = String.format("Parameter [%s] in [applyActivity] NOT exists!", info.params[0]);
            sendInvokeError(info.id, info.callback, error, null);
        }
    }

    /**
     * Minimum gap in milliseconds between accepted payment requests.
     */
    private static final int PAY_TRANSACTION_THRESHOLD = 3000;
    public long lastPayTime = 0;

    public final void handleApplyPayment(InvokeInfo info){
        // ignore repeated payment requests within a short interval
        if (System.currentTimeMillis() - lastPayTime < PAY_TRANSACTION_THRESHOLD) {
            return;
        }
        // The time is stored before the method is checked, so even a request with an unknown
        // method starts a new 3-second window.
        lastPayTime = System.currentTimeMillis();
        if ("alipay_secure".equals(info.params[0])) {
            Map rawData = (Map) info.params[1];
            payWithAlipay((String) rawData.get("alipay_secure_params"), info.id, info.callback);
        } else if ("alipay_wap".equals(info.params[0])) {

        } else if ("weipay_app".equals(info.params[0])) {
            startWeixinPay((Map) info.params[1], info.id, info.callback);

        } else {
            String error = String.format("Parameter [%s] in [applyPayment] NOT exists", info.params[0]);
            sendInvokeError(info.id, info.callback, error, null);
        }
    }

    public final void openCardMaker(Map param){
    }

    public final void openPhotoAlbumPreview(Map param) {
        // Only the "make" action opens anything; any other action is ignored.
        if ("make".equals(param.get("action"))) {

            final String baby_id = (String) param.get("babyId");
            final String variant_id = (String) param.get("variantId");
            final String product_id = (String) param.get("productId");
            // variantId arrives as a string and becomes the int preview type; a non-numeric value
            // throws NumberFormatException, and productId is parsed the same way as a long.
            final int type = Integer.valueOf(variant_id);
            final Intent intent = new Intent(WebBaseActivity.this, PhotoAlbumPreviewActivity.class);
            intent.putExtra("baby_id", baby_id);
            intent.putExtra("preview_type", type);
            intent.putExtra("product_id", Long.valueOf(product_id));
            // When saved album data exists for this baby and type, the user picks continue (keep
            // it) or new (remove it first); both then start the same intent.
            if (Global.getLastPhotoAlbumData(baby_id, type) != null) {
                WorkChoiceDialog continueDialog = new WorkChoiceDialog(WebBaseActivity.this);
                continueDialog.setWorkListener(new WorkChoiceDialog.WorkChoiceListener() {
                    @Override
                    public void continueWork() {
                        startActivity(intent);
                    }

                    @Override
                    public void newWork() {
                        Global.removePhotoAlbumData(baby_id, type);
                        startActivity(intent);
                    }
                });
                continueDialog.show();
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Parses variantId and productId as longs up front, so a non-numeric value throws before any
     * dialog appears.
     */
    public final void openCalendarPreview(final Map param){
        final String baby_id = (String) param.get("babyId");
        final long variant_id = Long.valueOf((String) param.get("variantId"));
        final long product_id = Long.valueOf((String) param.get("productId"));
        final Intent intent = new Intent(WebBaseActivity.this, CalendarPreviewActivity.class);
        final Bundle bundle = new Bundle();
        // The preview screen reads its arguments from this nested Bundle under "data"; later steps
        // add from_date, type and work_template_id to it.
        intent.putExtra("data", bundle);
        bundle.putString("baby_id", baby_id);
        bundle.putLong("variant_id", variant_id);
        // With local calendar data present, continuing starts the preview right away, while
        // starting over goes through template selection and a start date like the no-data path.
        if (Global.getLocalCalendarInfos(baby_id) != null) {
            WorkChoiceDialog continueDialog = new WorkChoiceDialog(WebBaseActivity.this);
            continueDialog.setWorkListener(new WorkChoiceDialog.WorkChoiceListener() {
                @Override
                public void continueWork() {
                    startActivity(intent);
                }

                @Override
                public void newWork() {
                    loadTemplatesThenStart(intent, bundle, product_id, baby_id);
                }
            });
            continueDialog.show();
        } else {
            loadTemplatesThenStart(intent, bundle, product_id, baby_id);
        }
    }

    /**
     * Shows loading and requests the templates for the product; TemplateLoadCallback hides
     * loading, shows the template picker, and the chosen template leads on to startWithFromDate.
     */
    public final void loadTemplatesThenStart(final Intent intent, final Bundle bundle, final long product_id, final String baby_id) {
        showLoading();
        CalendarAlbumFactory.loadCalendarTemplates(product_id, new TemplateLoadCallback(this, bundle, intent, baby_id));
    }

    public final void openPdfViewer(ArrayList urls){
        // The list is passed as a string list extra under "urls"; the items are assumed to be
        // strings.
        Intent pdfIntent = new Intent(this, PhotoAlbumPDFActivity.class);
        pdfIntent.putStringArrayListExtra("urls", urls);
        startActivity(pdfIntent);
    }

    public final void handleGetCalendarInfo(InvokeInfo info) {
        // Answers with the PreviewInfo this activity was started with; without that extra the
        // reply carries null data.
        PreviewInfo previewInfo = getIntent().getParcelableExtra("preview_info");
        InvokeResult result = new InvokeResult();
        result.id = info.id;
        result.data = previewInfo;
        callJavascript(info.callback, gson.toJson(result));
    }

    /**
     * Goes through uiHandler so it can be called from the bridge or IO threads; the dialog is
     * shown on the handler's looper.
     */
    public void showLoading() {
        uiHandler.sendEmptyMessage(EVENT_SHOW_LOADING_DIALOG);
    }

    public void hideLoading() {
        uiHandler.sendEmptyMessage(EVENT_HIDE_LOADING_DIALOG);
    }

    public final void hideTimeoutView() {
        // Nothing to hide before the view has first been inflated.
        if (timeoutView == null) return;
        timeoutView.setVisibility(View.INVISIBLE);
    }

    public final void showTimeoutView() {
        // The first call inflates the stub and installs the retry click; later calls only make the
        // view visible again.
        if (timeoutView == null) {
            ((ViewStub) findViewById(2131366518)).inflate();
            timeoutView = findViewById(R.id.web_timeout);
            timeoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry only acts after a failed load; it sets pageLoading so the next clean
                    // finish hides this view, and clears loadError for the new attempt.
                    if (loadError) {
                        pageLoading = true;
                        webView.reload();
                        loadError = false;
                    }
                }
            });
        }
        timeoutView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the calendar's start date: in December it is the first of the next month, in January
     * the first of the current month, and in any other month the user picks it in a
     * MonthPickerDialog.
     */
    public final void startWithFromDate(final Intent intent, final Bundle bundle, final String baby_id) {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        // Both automatic months clear the baby's local calendar data before starting, just as the
        // picker path does once a month is chosen.
        if (month == Calendar.DECEMBER || month == Calendar.JANUARY) {
            Global.removeLocalCalendarInfos(baby_id);
            if (month == Calendar.DECEMBER) {
                // Adding one month to a December date rolls the year over, so a day in December
                // gives the first of the following January.
                now.add(Calendar.MONTH, 1);
            }
            now.set(Calendar.DATE, 1);
            // %tF formats the date as year-month-day with zero padding, using the root locale so
            // the digits do not depend on the device language.
            String from_date = String.format(java.util.Locale.ROOT, "%tF", now);
            bundle.putString("from_date", from_date);
            startActivity(intent);
        } else {
            MonthPickerDialog planDialog = new MonthPickerDialog(WebBaseActivity.this);
            planDialog.setSelectListener(new MonthPickerDialog.DateSelectListener() {
                @Override
                public void onSelect(String date) {
                    Global.removeLocalCalendarInfos(baby_id);
                    bundle.putString("from_date", date);
                    startActivity(intent);
                }
            });
            planDialog.show();
        }
    }

    private static final int EVENT_SHOW_LOADING_DIALOG = 11;
    private static final int EVENT_HIDE_LOADING_DIALOG = 12;
    private static final int EVENT_CANCEL_BACK_LOCK = 10;
    public boolean backPending;
    /**
     * Created with the thread that builds the activity, so its messages run on that thread's
     * looper; codes 10 to 12 are private to this class.
     */
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_CANCEL_BACK_LOCK:
                    // Ends the 500 ms lock set by a page "back" request.
                    backPending = false;
                    break;
                case EVENT_SHOW_LOADING_DIALOG:
                    showDataLoadProgressDialog();
                    break;
                case EVENT_HIDE_LOADING_DIALOG:
                    hideProgressDialog();
                    break;
            }
        }
    };

    /**
     * Posted 20000 ms after each page start; if the page has not finished by then, it marks the
     * load as failed, stops it and shows the timeout view.
     */
    public final Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!pageActive) {
                return;
            }
            loadError = true;
            // loadError is set even when the WebView is gone, so a later retry click would still
            // reload.
            if (webView == null) return;
            webView.stopLoading();
            showTimeoutView();
        }
    };

    public final void sendDeviceEvent(String name, Object data) {
        // Events go to the fixed page function App.DeviceCallback as JSON holding the event name
        // and its data.
        EventResult result = new EventResult();
        result.event = name;
        result.data = data;
        callJavascript("App.DeviceCallback", gson.toJson(result));
    }

    public final void enableBackButtonInterception() {
        backButtonRegistered = true;
    }

    public final void disableBackButtonInterception() {
        backButtonRegistered = false;
    }

    public final void notifyReady() {
        // Sent after every page finish, whether or not it loaded without error.
        sendDeviceEvent("ready", null);
    }

    private void notifyBackPressed() {
        sendDeviceEvent("back", null);
    }

    private void notifyActive() {
        sendDeviceEvent("active", null);
    }

    public final void sendInvokeError(String id, String callback, String error, String code) {
        // The code is null for most errors; an unknown invoke name sends "404".
        InvokeError invokeError = new InvokeError();
        invokeError.id = id;
        invokeError.error = error;
        invokeError.errorCode = code;
        callJavascript(callback, gson.toJson(invokeError));
    }

    /**
     * A URL qualifies when its host equals one of three fixed domains or is a subdomain of one, or
     * when it starts with one of the configured API, web, shop or stats server URLs; a URL without
     * a host gives false.
     */
    private static boolean isWhiteListed(String pageUrl) {
        String pageHost = Uri.parse(pageUrl).getHost();
        // The suffix check includes the leading dot, so a host that only ends with the same
        // letters, without a dot boundary, does not match.
        return pageHost != null && (pageHost.equals("shiguangxiaowu.cn") || pageHost.endsWith(".shiguangxiaowu.cn") || pageHost.equals("peekaboomoments.com") || pageHost.endsWith(".peekaboomoments.com") || pageHost.equals("soltefen.us") || pageHost.endsWith(".soltefen.us")
                || UrlUtils.startsWithServer(pageUrl, ServerConfig.getApiUrl(false)) || UrlUtils.startsWithServer(pageUrl, ServerConfig.getWebUrl(false)) || UrlUtils.startsWithServer(pageUrl, ServerConfig.getShopUrl(false))
                || UrlUtils.startsWithServer(pageUrl, ServerConfig.getStatsUrl()));
    }

    @JavascriptInterface
    public void invoke(String payload) {
        Logger2.logDebug("WebBaseActivity invoke", payload);
        if (!bridgeAllowed) return;
        InvokeInfo info = gson.fromJson(payload, InvokeInfo.class);

        switch (info.name) {
            case "chooseAvatar":
                pickAvatar(info);
                break;
            case "share":
                handleShare(info);
                break;
            case "routeTo":
                routeTo(info);
                break;
            case "openWebView":
                openWebPage(info);
                break;
            case "applyPayment":
                handleApplyPayment(info);
                break;
            case "applyActivity":
                handleApplyActivity(info);
                break;
            case "addCaInfo":
                handleAddCaInfo(info);
                break;
            // Ends the load watch from the page side: hides loading, cancels the pending timeout
            // and sets pageActive false so a timeout already running returns early.
            case "hideQuitHint":
                hideLoading();
                uiHandler.removeCallbacks(loadTimeoutTask);
                pageActive = false;
                break;
            case "getGeoLocation":
                requestLocationAsync(info);
                break;
            case "getCalendarInfo":
                handleGetCalendarInfo(info);
                break;
            case "getCurrentUser":
                getAuthUser(info);
                break;
            case "getCurrentBaby":
                getBabyInfo(info);
                break;
            case "getAppInfo":
                getAppInfo(info);
                break;
            case "getBabiesList":
                getUserInfo(info);
                break;
            case "getCurrentRelation":
                getRelation(info);
                break;
            case "registerBackButton":
                enableBackButtonInterception();
                break;
            case "unregisterBackButton":
                disableBackButtonInterception();
                break;
            default:
                // Unknown names get an error reply with code "404", so the page can tell
                // unsupported calls from failed ones.
                String error = String.format("Invoke name [%s] NOT exists!", info.name);
                sendInvokeError(info.id, info.callback, error, "404");
                break;
        }
    }

    @JavascriptInterface
    public void logToServer(String log) {
    }

    @JavascriptInterface
    public void toast(String text) {
        ToastUtils.showToastText(text);
    }

    public final void routeTo(InvokeInfo info) {
        // The target is resolved against currentUrl, so relative paths work; if resolving fails,
        // the raw string is used as given.
        String url = (String) info.params[0];
        try {
            url = new URL(new URL(currentUrl), url).toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // params[1] must be a Boolean; true closes this activity after the new one starts, so the
        // new page replaces it instead of stacking on it.
        boolean replace = (Boolean) info.params[1];
        Intent intent = new Intent(this, WebBaseActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        if (replace) finish();
    }

    public final void handleShare(InvokeInfo info) {
        // params[0] picks the platform and params[1] holds the share fields; any other value opens
        // the generic share dialog, which passes the whole request on.
        if ("wechat".equals(info.params[0])) {
            wechatInvokeId = info.id;
            wechatCallback = info.callback;
            // Runs on an IO thread because resolving URLs and looking up the cached image file may
            // touch disk before the share dialog is shown.
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    // Newer WeChat versions are tracked through awaitingWechatResult, so onResume
                    // can answer if onResp never arrives.
                    if (!SocialShareHelper.isWeChatOld()) {
                        awaitingWechatResult = true;
                    }
                    Map share = (Map) info.params[1];
                    String share_title = (String) share.get("title");
                    String share_text = (String) share.get("text");
                    String share_image = (String) share.get("image");
                    String share_url = (String) share.get("url");
                    try {
                        share_image = new URL(new URL(currentUrl), share_image).toString();
                        share_url = new URL(new URL(currentUrl), share_url).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // A non-empty cached copy of the image is shared as a local path; otherwise
                    // the resolved URL is passed.
                    File cachedFile = ImageLoader2.getInstance().getFile(share_image);
                    if (FileUtils.isNonEmptyFile(cachedFile)) {
                        share_image = cachedFile.getAbsolutePath();
                    }
                    // Registers this activity so WeChat's share response reaches onResp; onDestroy
                    // removes it again.
                    WXEntryActivity.setEventHandler(WebBaseActivity.this);
                    SocialShareHelper.registerWeChat(WebBaseActivity.this);
                    SocialShareHelper.shareWithDialog(null, WebBaseActivity.this, null, 2, "WX_FRIEND", null, share_title, share_text, share_image, share_url);
                }
            });
        } else if ("facebook".equals(info.params[0])) {
            facebookInvokeId = info.id;
            facebookCallback = info.callback;
            Map share = (Map) info.params[1];
            String share_title = (String) share.get("title");
            String share_text = (String) share.get("text");
            String share_image = (String) share.get("image");
            String share_url = (String) share.get("url");
            try {
                share_url = new URL(new URL(currentUrl), share_image).toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            SocialShareHelper.shareWithDialog(shareDialog, this, null, 0, "facebook", null, share_title, share_text, null, share_url);
        } else {
            showShareDialog(info);
        }
    }

    public final void startWeixinPay(Map rawData, String id, String callback) {
        // The API object is bound to the appid of the first payment request; later requests reuse
        // it.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, (String) rawData.get("appid"));
        }
        // Lets the WeChat payment entry activity deliver the result to this activity's onResp.
        WXPayEntryActivity.setPayHandler(this, wxApi);
        payInvokeId = id;
        payCallback = callback;
        PayReq req = new PayReq();
        // Fields are read from the request map under lowercase keys; a missing key leaves that
        // field null in the request.
        req.appId = (String) rawData.get("appid");
        req.partnerId = (String) rawData.get("partnerid");
        req.prepayId = (String) rawData.get("prepayid");
        req.nonceStr = (String) rawData.get("noncestr");
        req.timeStamp = (String) rawData.get("timestamp");
        req.packageValue = (String) rawData.get("package");
        req.sign = (String) rawData.get("sign");
        wxApi.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // An errCode of 0 counts as success for both shares and payments; every other code is a
        // failure.
        boolean result = baseResp.errCode == 0;
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Clearing the flag stops onResume from answering the same share a second time.
            awaitingWechatResult = false;
            InvokeResult invokeResult = new InvokeResult();
            invokeResult.data = result;
            invokeResult.id = wechatInvokeId;
            callJavascript(wechatCallback, gson.toJson(invokeResult));
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PaymentResult paymentResult = new PaymentResult();
            paymentResult.status = result ? "success" : "fail";
            InvokeResult invokeResult = new InvokeResult();
            invokeResult.id = payInvokeId;
            invokeResult.data = paymentResult;
            callJavascript(payCallback, gson.toJson(invokeResult));
        }
    }

    public final void showShareDialog(InvokeInfo info) {
        // Non-overseas builds show four items and overseas builds two; the label ids double as the
        // ids that onItemSelected switches on.
        if (!Global.isOverseasRegion()) {
            int[] resIds3 = {R.mipmap.ic_share_weixin,
                    R.mipmap.ic_share_cricle,
                    R.mipmap.ic_share_fb,
                    R.mipmap.ic_share_link
            };
            int[] texts3 = {R.string.share2WeixinFriendCycle,
                    R.string.share2WeixinFriend,
                    2131954986,
                    R.string.save_to_album
            };
            shareDialog2 = new ItemGridDialog(this, resIds3, texts3, this);
        } else {
            int[] resIds3 = {R.drawable.logo_facebook,
                    R.mipmap.ic_share_link
            };
            int[] texts3 = {R.string.share2FB,
                    R.string.save_to_album
            };
            shareDialog2 = new ItemGridDialog(this, resIds3, texts3, this);
        }
        // The request is attached so onItemSelected receives it back as args[0].
        shareDialog2.setExtraArgs(info);
        shareDialog2.show();
    }

    public final void shareContent(InvokeInfo info, String platform) {
        // On this path params[0] is the share map itself, not a platform name as in handleShare.
        Map share = (Map) info.params[0];
        final String share_title = (String) share.get("title");
        final String share_text = (String) share.get("text");
        final String share_image = (String) share.get("image");
        final String share_url = (String) share.get("url");
        String topic = (String) share.get("topic");
        String from = (String) share.get("from");

        // Both WeChat targets keep the request's id and callback so onResp can answer it; the
        // platform string passed on selects the target.
        if ("WX_FRIEND".equals(platform) || "weixin".equals(platform)) {
            wechatInvokeId = info.id;
            wechatCallback = info.callback;

            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    // If resolving fails, both stay empty and the share goes ahead with empty
                    // values.
                    String fullUrl = "";
                    String fullImage = "";
                    try {
                        fullImage = new URL(new URL(currentUrl), share_image).toString();
                        fullUrl = new URL(new URL(currentUrl), share_url).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                    File file = ImageLoader2.getInstance().getFile(fullImage);
                    // A cached file for the image, if one exists, is shared by its path; otherwise
                    // the resolved URL is used.
                    String imagePath = file != null ? file.getAbsolutePath() : fullImage;

                    WXEntryActivity.setEventHandler(WebBaseActivity.this);
                    SocialShareHelper.registerWeChat(WebBaseActivity.this);
                    SocialShareHelper.shareWithDialog(null, WebBaseActivity.this, null, 2, platform, null, share_title, share_text, imagePath, fullUrl);
                }
            });
        } else if ("facebook".equals(platform)) {
            facebookInvokeId = info.id;
            facebookCallback = info.callback;
            String fullImage;
            try {
                // If resolving the image fails, an empty string is passed instead.
                fullImage = new URL(new URL(currentUrl), share_image).toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                fullImage = "";
            }
            SocialShareHelper.shareWithDialog(shareDialog, this, null, 0, "facebook", null, share_title, share_text, null, fullImage);
        } else {
            // With a null platform the share helper is called with no target; this branch keeps no
            // id or callback, since onItemSelected has already answered.
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    String fullImage = "";
                    String fullUrl;
                    try {
                        fullImage = new URL(new URL(currentUrl), share_image).toString();
                        fullUrl = new URL(new URL(currentUrl), share_url).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        fullUrl = "";
                    }
                    File file = ImageLoader2.getInstance().getFile(fullImage);
                    SocialShareHelper.shareWithDialog(null, WebBaseActivity.this, null, 2, null, null, share_title, share_text, file != null ? file.getAbsolutePath() : fullImage, fullUrl);
                }
            });
        }
    }

    /**
     * Static, holding the activity and the preview intent, bundle and baby id explicitly, and
     * passing them on to the template picker.
     */
    private static class TemplateLoadCallback implements ServerCallback {

        private final WebBaseActivity activity;

        private final Bundle bundle;
        private final Intent intent;
        private final String babyId;

        TemplateLoadCallback(WebBaseActivity activity, Bundle bundle, Intent intent, String babyId) {
            this.activity = activity;
            this.bundle = bundle;
            this.intent = intent;
            this.babyId = babyId;
        }

        @Override
        public void onError(int code, ServerError error) {
            // On failure only the loading dialog is hidden; the user sees no picker and the page
            // gets no reply.
            activity.hideLoading();
        }

        @Override
        public void onSuccess(int code, Object o) {
            // The success payload is expected to be an array of CalendarTemplate.
            onTemplatesReady(code, (CalendarTemplate[]) o);
        }

        void onTemplatesReady(int code, CalendarTemplate[] templates) {
            activity.hideLoading();
            CalendarTemplateDialog dialog = new CalendarTemplateDialog(activity, templates, new TemplateChoiceCallback(this));
            dialog.show();
        }

        /**
         * Receives the template picked in the dialog and passes it on with the state of the outer
         * callback.
         */
        private static class TemplateChoiceCallback implements CalendarTemplateDialog.TemplateSelectListener {

            private final TemplateLoadCallback loadCallback;

            TemplateChoiceCallback(TemplateLoadCallback baseCallback) {
                this.loadCallback = baseCallback;
            }

            @Override
            public void onTemplateSelected(int id, String template) {
                // The template name and id go into the same bundle the preview intent carries,
                // before the start date is chosen.
                loadCallback.bundle.putString("type", template);
                loadCallback.bundle.putInt("work_template_id", id);
                loadCallback.activity.startWithFromDate(loadCallback.intent, loadCallback.bundle, loadCallback.babyId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (loading) {
            super.onBackPressed();
        } else {
            if (backButtonRegistered) {
                // A registered page gets one "back" event instead of navigation, and registration
                // is cleared so the next back press navigates unless the page registers again.
                navigatingBack = true;
                notifyBackPressed();
                backButtonRegistered = false;
            } else if (webView.canGoBack()) {
                navigatingBack = true;
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(com.seltanex.soltefen.R.color.white);
        setContentView(R.layout.activity_web_base);
        // With the "action" extra the action bar stays and shows the "extra" title, or the app
        // name when that is empty; otherwise it is hidden.
        if (getIntent().getBooleanExtra("action", false)) {
            String name = getIntent().getStringExtra("extra");
            setTitle(TextUtils.isEmpty(name) ? Global.getStringResource(com.seltanex.soltefen.R.string.app_name) : name);
        } else {
            hideActionBar();
        }
        who = getIntent().getStringExtra("who");
        paypal = getIntent().getBooleanExtra("paypal", false);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (AppMainProgressBar) findViewById(R.id.progress_bar);
        // Remote debugging of the page contents is turned off.
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The interface is added for every page, but invoke checks bridgeAllowed on each call.
        webView.addJavascriptInterface(this, "AndroidDevice");
        // The app's own tag is appended to the WebView's default user agent, so servers can see
        // requests come from this app.
        String userAgent = webView.getSettings().getUserAgentString() + " " + ServerConfig.getUserAgent();
        webView.getSettings().setUserAgentString(userAgent);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                final HtmlTextDialog dialog = new HtmlTextDialog(WebBaseActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.confirm();
                        Logger2.logError("confirm", "confirm");
                    }
                });
                dialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling the dialog runs the cancel listener below, so the negative
                        // button and a back dismissal both answer the page with cancel.
                        dialog.cancel();
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                        Logger2.logError("confirm", "cancel");
                    }
                });
                dialog.setHtml(message);
                dialog.show();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                progressBar.setVisibility(View.GONE);
                uiHandler.removeCallbacks(loadTimeoutTask);
                pageActive = false;
                if (!loadError) {
                    // The timeout view is hidden only after a retry that loaded without error.
                    if (pageLoading) {
                        hideTimeoutView();
                        pageLoading = false;
                    }
                }
                notifyReady();
                // After a back navigation or a return to this activity, the page also receives
                // "active".
                if (navigatingBack) {
                    navigatingBack = false;
                    notifyActive();
                }
                // URLs ending in .apk are downloaded into the public Downloads folder, named after
                // the last path segment, on the web scheduler; the result is shown as a toast on
                // the main thread.
                if (url.endsWith(".apk")) {
                    ToastUtils.showToastRes(R.string.download_file);
                    final String finalUrl = url;
                    Single.just(url)
                            .map(new Func1<String, String>() {
                                @Override
                                public String call(String input) {
                                    String downloadPath = null;
                                    String file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + new File(Uri.parse(finalUrl).getLastPathSegment()).getName();
                                    if (FileUtils.downloadFile(finalUrl, file)) {
                                        downloadPath = file;
                                    }
                                    // Null means the download failed, and the subscriber then
                                    // shows the failure toast.
                                    return downloadPath;
                                }
                            })
                            .subscribeOn(ThreadPools.webScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber<String>() {
                                void showDownloadResult(String path) {
                                    if (!TextUtils.isEmpty(path)) {
                                        ToastUtils.showToastText(Global.getFormattedString(R.string.download_complete, 0));
                                    } else {
                                        ToastUtils.showToastRes(R.string.download_failed);
                                    }
                                }

                                @Override
                                public void onNext(String s) {
                                    showDownloadResult(s);
                                }
                            });
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each start records the URL used as the base for resolving relative paths, and
                // re-checks the host, so leaving an allowed host turns invoke off for the new
                // page.
                currentUrl = url;
                bridgeAllowed = isWhiteListed(url);
                showLoading();
                pageActive = true;
                // Each start posts its own timeout task; removeCallbacks in onPageFinished and
                // hideQuitHint removes every pending copy.
                uiHandler.postDelayed(loadTimeoutTask, 20000);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Marks the load as failed so onPageFinished keeps the timeout view and a retry
                // click can reload.
                loadError = true;
                progressBar.setVisibility(View.GONE);
                showTimeoutView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Links with the app's own scheme are handled inside the app and never loaded
                    // in the WebView.
                    if ("soltefen".equals(Uri.parse(url).getScheme())) {
                        UriIntentFactory.openUri(WebBaseActivity.this, Uri.parse(url), null);
                        return true;
                    }
                    URL inspUrl = new URL(url);
                    // In PayPal mode, any shop-host URL whose path contains "orders" ends the
                    // activity: a path ending in "callback" returns OK with token and payer id,
                    // anything else returns cancelled.
                    if (paypal && new URL(PhotoLayoutUtils.getShopBaseUrl(false)).getHost().equals(inspUrl.getHost()) && inspUrl.getPath().contains("orders")) {
                        String token = null;
                        String payerId = null;
                        if (inspUrl.getPath().endsWith("callback")) {
                            String kvs = inspUrl.getQuery();
                            // Keys are matched by substring: a query of token=AB&PayerID=CD gives
                            // token "AB" and payerId "CD"; a missing key leaves its extra null.
                            String[] pairs = kvs.split("&");
                            for (String pair : pairs) {
                                if (pair.contains("token")) {
                                    token = pair.split("=")[1];
                                } else if (pair.contains("PayerID")) {
                                    payerId = pair.split("=")[1];
                                }
                            }
                            Intent data = new Intent();
                            data.putExtra("token", token);
                            data.putExtra("payer_id", payerId);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        final View rootView = findViewById(R.id.activity_root);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // a large loss of visible height means the soft keyboard is shown
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // For example, a root view 2000 px tall with a visible frame 1200 px tall gives
                // 800, above 300, so the keyboard counts as shown.
                int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
                loading = heightDiff > 300;
            }
        });

        // Only allowed hosts receive the auth headers on this first load; other URLs are loaded
        // without them.
        String pageUrl = getIntent().getStringExtra("url");
        if (pageUrl != null) {
            currentUrl = pageUrl;
            progressBar.setVisibility(View.VISIBLE);
            if (isWhiteListed(pageUrl)) {
                Logger2.logError("URL", "White list " + pageUrl);
                webView.loadUrl(pageUrl, PhotoLayoutUtils.getAuthHeaders());
            } else {
                Logger2.logError("URL", "NOT White list " + pageUrl);
                webView.loadUrl(pageUrl);
            }
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ten quick taps near the top center dump the page for debugging
                if (motionEvent.getAction() == 0 && motionEvent.getY() < DensityUtils.dpToPx(100) && motionEvent.getX() > DensityUtils.screenWidth / 2 - DensityUtils.dpToPx(50) && motionEvent.getX() < DensityUtils.screenWidth / 2 + DensityUtils.dpToPx(50)) {
                    long time = System.currentTimeMillis();
                    // Action 0 is ACTION_DOWN; the area is the top 100 dp within 50 dp either side
                    // of the screen center.
                    if (lastTouchTime == 0 || time - lastTouchTime < 200) {
                        // Taps under 200 ms apart add to the count, while a slower tap restarts it
                        // at 1; the tenth fast tap fires the dump.
                        tapCount++;
                    } else {
                        tapCount = 1;
                    }
                    if (tapCount == 10) {
                        // The injected script collects the page HTML, its location and the headers
                        // of a fresh synchronous request for the same page, and passes them as
                        // JSON to logToServer.
                        webView.loadUrl("javascript:" +
                                "if(document && document.documentElement){var html = document.documentElement.outerHTML;}" +
                                "else{var html = null;} " +
                                "if(window.location){var location = window.location.toString()}" +
                                "else{var location = null;} " +
                                "var req = new XMLHttpRequest(); req.open('GET', document.location, false); req.send(null); var headers = req.getAllResponseHeaders().toString(); " +
                                "AndroidDevice.logToServer(JSON.stringify({html:html,location:location,headers:headers}));");
                        ToastUtils.showToastText("Log sent with magic!");
                        tapCount = 0;
                    }
                    lastTouchTime = time;
                }
                // Returning false lets the WebView handle the touch as usual.
                return false;
            }
        });
    }

    /**
     * Time of the last tap in the debug area; 0 before the first one.
     */
    public long lastTouchTime;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the share handler that the share paths registered as this activity.
        WXEntryActivity.setEventHandler(null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webView != null) {
            // The WebView is destroyed when the window goes away; later uses of webView in this
            // activity would work on a destroyed view.
            webView.destroy();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this activity marks the next onPageFinished to also send "active" to the
        // page.
        navigatingBack = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", awaitingWechatResult + "");
        // A WeChat share that came back without an onResp is reported to the page as successful,
        // and the flag is cleared so it is reported once.
        if (awaitingWechatResult) {
            awaitingWechatResult = false;
            InvokeResult result = new InvokeResult();
            result.data = true;
            result.id = wechatInvokeId;
            callJavascript(wechatCallback, gson.toJson(result));
        }
    }
}
