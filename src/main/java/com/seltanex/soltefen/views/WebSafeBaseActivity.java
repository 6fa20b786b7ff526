/*
 * Hosts web pages in a WebView inside an activity and bridges them to native features: URL
 * routing, a JavaScript "invoke" bridge, sharing, file upload and load-timeout handling. The
 * launching intent's "url" extra is checked by shouldOverrideUrlLoadingForWebSafe, and if the
 * WebView should load it, it goes through loadUrlAddHeader, which adds extra headers only for
 * allow-listed hosts. onPageStarted decides per page whether invoke may run (mBridgeAllowed) and
 * arms a 30-second timeout check keyed by mLoadSeq. Page requests arrive through invoke as JSON,
 * are dispatched by name, and answer through callJs. Share requests go through a SquareShareDialog
 * or straight to shareTo, and file-chooser callbacks wait in fields until onActivityResult
 * delivers the picked image.
 */
package com.seltanex.soltefen.views;

import com.seltanex.soltefen.helper.UrlUtils;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SquareShareDialog;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.impl.activity.WebActivityBase;
import com.seltanex.soltefen.base.BaseThreadInnerClass;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.webview.THWebChromeClient;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONObject;

public class WebSafeBaseActivity extends WebActivityBase implements SquareShareDialog.SquareShareDialogItemClickListener{
    /**
     * Format for the error sent back to the page when invoke gets an unknown name; %s receives the
     * requested name.
     */
    private static final String INVOKE_ERROR_1 = "Invoke name [%s] NOT exists!";
    /**
     * Format for the error sent when applyActivity gets a first parameter other than "quit",
     * "back" or "main".
     */
    private static final String INVOKE_ERROR_2 = "Parameter [%s] in [applyActivity] NOT exists!";

    /**
     * Single-file upload callback used by the openFileChooser overloads; it is cleared after each
     * delivery in onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-file upload callback set by onShowFileChooser; handled by onActivityResultAboveL,
     * which clears it after delivering.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code used for the image chooser, so that onActivityResult can tell this result apart
     * from request 20301.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * These three flags come from the "action", "title" and "back" intent extras and are read in
     * initView, onProgressChanged, onReceivedTitle and onOptionsItemSelected.
     */
    protected boolean hasActionBar = true;
    protected boolean titleFromWeb = false;
    protected boolean actionIsClose = false;

    /**
     * Target file handed to the camera app; a new timestamp-named file is chosen each time the
     * chooser opens, and it is used as the result when the camera returns no intent.
     */
    private File mTmpCameraFile;

    private SquareShareDialog shareDialog;

    /**
     * 30 * 1000 ms = 30 seconds between onPageStarted and the timeout check.
     */
    private static final int TIME_OUT = 30 * 1000;
    /**
     * True from onPageStarted until onPageFinished; CheckTimeoutRunnable treats a page still true
     * after TIME_OUT as timed out.
     */
    public boolean timeout;
    /**
     * Incremented on every page start; each timeout check remembers its value so that a check left
     * over from an earlier load does nothing.
     */
    private int mLoadSeq;
    /**
     * Whether the current page's URL passed isWhiteListUrl; volatile because invoke reads it on
     * the JavaScript bridge thread while onPageStarted writes it on the UI thread.
     */
    private volatile boolean mBridgeAllowed;
    /**
     * Timeout/error view, inflated from its ViewStub on first use and only hidden afterwards.
     */
    private View mErrorHint;

    /**
     * Kept from onCreateOptionsMenu so the progress callback can switch the refresh item between
     * spinner, refresh and share; it stays null until the menu is created.
     */
    protected Menu mOptionsMenu;

    // 上一次页面加载是否出错
    private boolean mReceivedError;
    // 是否按了重新加载按钮
    private boolean mReloadPressed;

    private boolean isShowShareBtn;             // 是否显示分享按钮
    /**
     * Kept so that the back key can check for and leave full-screen video.
     */
    private THWebChromeClient mWebChromeClient;
    /**
     * The InvokeInfo from the page's "showShareBtn" call, later passed as the share dialog's tag.
     */
    private Object shareInfo;

    /**
     * The steps run in a fixed order: initView creates and configures mWebView, and loadDataToView
     * and the action bar calls need it before they load the first URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_base);
        initView();
        loadDataToView();
        umengArticle();
    }

    /**
     * Records an analytics event when the start URL's path ends in "/posts/" followed by digits;
     * for example "/api/posts/123" matches, and so does "/posts/" because the digits are optional.
     * A missing extra or a URL without a path raises an exception, which is swallowed, so no event
     * is sent.
     */
    private void umengArticle() {
        String url = getIntent().getStringExtra("url");
        try{
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path.matches(".*/posts/[\\d]*$")) {
                MobclickAgent.onEvent(this, "Notifi_Article_Open");
            }
        }catch (Exception e){

        }
    }

    /**
     * Handles the start URL: if shouldOverrideUrlLoadingForWebSafe sends it outside the WebView,
     * this activity has nothing to show and finishes; otherwise the page is loaded. No "url" extra
     * leaves the WebView empty.
     */
    private void loadDataToView(){
        mCurrentUrl = getIntent().getStringExtra("url");
        if(mCurrentUrl != null) {
            if(shouldOverrideUrlLoadingForWebSafe(mCurrentUrl)){
                finish();
            }else {
                Uri uri = Uri.parse(mCurrentUrl);
                // A query parameter "__th_hides_top_bar=true" on the start URL hides the action
                // bar, even when the "action" extra asked for it.
                String hideTopBarStr = uri.getQueryParameter("__th_hides_top_bar");
                if ("true".equals(hideTopBarStr)) {
                    getActionbarBase().hide();
                }
                loadUrlAddHeader(mCurrentUrl);
            }
        }
    }

    private static boolean isWhiteListUrl(String url) {
        boolean isWhiteList = false;
        String host = Uri.parse(url).getHost();
        if(host != null){
            try {
                isWhiteList = host.equals("app-one.example") || host.endsWith(".app-one.example")
                        || host.equals("app-two.example") || host.endsWith(".app-two.example")
                        || UrlUtils.startsWithServer(url, THNetworkHelper.getAPIServerUrl(false))
                        || UrlUtils.startsWithServer(url, THNetworkHelper.getWebServerUrl(false))
                        || UrlUtils.startsWithServer(url, THNetworkHelper.getShopServerUrl(false))
                        || UrlUtils.startsWithServer(url, THNetworkHelper.getLogServer());
            } catch (Exception e) {
            }
        }
        return isWhiteList;
    }

    /**
     * Used for the first load, for every link the WebView follows and for the refresh button, so
     * allow-listed pages get the CalendarHelper headers on each navigation and others get a plain
     * load.
     */
    private void loadUrlAddHeader(String url){
        boolean isWhiteList = isWhiteListUrl(url);

        //只有部分白名单域名，允许加header
        if(isWhiteList){
            LogHelper.e("URL", "White list");
            mWebView.loadUrl(url, CalendarHelper.getHeader());
        }else{
            LogHelper.e("URL", "NOT White list");
            mWebView.loadUrl(url);
        }
    }

    /**
     * Reads the launch extras, configures the WebView, registers this activity as the
     * "AndroidDevice" JavaScript object, and installs the chrome client, the page client, the
     * keyboard detector and the optional feedback bar. An empty "extra" title falls back to the
     * app name.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void initView(){
        hasActionBar = getIntent().getBooleanExtra("action", true);
        titleFromWeb = getIntent().getBooleanExtra("title", false);
        actionIsClose = getIntent().getBooleanExtra("back", false);
        String title = getIntent().getStringExtra("extra");
        if(TextUtils.isEmpty(title))
            title = Global.getString(R.string.app_name);
        getActionbarBase().setTitle(title);

        if(!hasActionBar)
            getActionbarBase().hide();
        if(actionIsClose)
            getActionbarBase().setHomeAsUpIndicator(ResourceUtils.getDrawable(R.drawable.close_black));

        mWebView = (WebView)findViewById(R.id.web_view);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);  // Set wide viewport on
        mWebView.getSettings().setLoadWithOverviewMode(true); // Fit the page to the screen width
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false); // Disable built-in zoom
        mWebView.getSettings().setDisplayZoomControls(false);  // Hide the zoom buttons
        // SDK 17 and up need a user gesture to start media; 19 and up turn off remote WebView
        // debugging; 21 and up allow mixed HTTP/HTTPS content in compatibility mode.
        if(Build.VERSION.SDK_INT > 16){
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            if(Build.VERSION.SDK_INT >= 19){
                WebView.setWebContentsDebuggingEnabled(false);
                if(Build.VERSION.SDK_INT >= 21){
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }
        }
        // Appends the app's own agent string to the WebView default, so servers can tell requests
        // come from inside the app.
        String webUA = mWebView.getSettings().getUserAgentString() + " " + THNetworkHelper.getUserAgent();
        mWebView.getSettings().setUserAgentString(webUA);

        // Exposes the @JavascriptInterface methods toast and invoke to pages as
        // window.AndroidDevice.
        mWebView.addJavascriptInterface(this, "AndroidDevice");

        mWebChromeClient = new THWebChromeClient(this, mWebView) {
            // 文件选择回调，都打开图片选择器
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            // Untyped overload for older WebViews; like the other variants, it ignores the accept
            // type and always opens the image chooser.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            // Returning true tells the WebView that the app now owns filePathCallback and will
            // call it once, from onActivityResultAboveL.
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(titleFromWeb){
                    getActionbarBase().setTitle(title);
                }
            }

            // While a page loads, the refresh item shows a progress spinner. At 100% it becomes a
            // text "share" item if the page requested one, or the plain refresh icon otherwise.
            // Without an action bar, the menu is left alone.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if(hasActionBar) {
                    if (newProgress == 100){
                        if(isShowShareBtn) {
                            if(mOptionsMenu == null) return;
                            MenuItem item = mOptionsMenu.findItem(R.id.btnRefresh);
                            item.setIcon(null);
                            item.setTitle(R.string.btn_share);
                            MenuItemCompat.setActionView(item, null);
                        }else{
                            setRefreshActionButtonState(mOptionsMenu, R.id.btnRefresh, false);
                        }
                    }
                    else {
                        setRefreshActionButtonState(mOptionsMenu, R.id.btnRefresh, true);
                    }
                }

                super.onProgressChanged(view, newProgress);
            }

            // Replaces the JavaScript confirm() box with the app's two-button dialog. The confirm
            // button confirms the JsResult. The cancel button cancels the dialog, which fires the
            // OnCancelListener and cancels the JsResult. Returning true tells the WebView to wait
            // for one of these answers.
            @Override
            public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {

                final SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(WebSafeBaseActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        result.confirm();
                        LogHelper.e("confirm", "confirm");
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                        LogHelper.e("confirm", "cancel");
                    }
                });

                dialog.setDefMsgContent(message);
                dialog.show();
                return true;
            }
        };
        mWebView.setWebChromeClient(mWebChromeClient);

        // Every link the WebView follows is handled here: special schemes go outside, and
        // everything else is reloaded through loadUrlAddHeader so that headers are added, which is
        // why the method always returns true.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(shouldOverrideUrlLoadingForWebSafe(url)){
                    return true;
                }
                loadUrlAddHeader(url);
                return true;
            }

            // Each page start works out bridge access again from the new URL, so a page that
            // leaves the allow-list loses invoke immediately. It also posts a timeout check tagged
            // with the new sequence number. For example, page A starts with sequence 1 and page B
            // starts 10 s later with sequence 2; at 30 s, A's check sees mLoadSeq 2 and not 1, so
            // it does nothing.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mCurrentUrl = url;
                mBridgeAllowed = isWhiteListUrl(url);
                timeout = true;
                CheckTimeoutRunnable check = new CheckTimeoutRunnable(WebSafeBaseActivity.this);
                check.mSeq = ++mLoadSeq;
                ThreadHelper.postUIThreadDelayed(check, TIME_OUT);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Clearing the flag here is what makes a pending CheckTimeoutRunnable do nothing.
                timeout = false;

                // 重新加载后如果没有错误，就隐藏timeout页面
                if (!mReceivedError && mReloadPressed) {
                    hideTimeoutView();
                    mReloadPressed = false;
                }
            }

            // Any load error shows the retry view; setting mReceivedError is what lets a tap on
            // that view reload the page.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mReceivedError = true;
                showTimeoutView();
            }
        });

        // Infers whether the soft keyboard is open from how much of the root view the visible
        // frame leaves out. For example, a root height of 1920 and a visible frame from 0 to 1100
        // give a heightDiff of 820, which is above 300, so the keyboard counts as shown;
        // onBackPressed uses the flag.
        final View activityRootView = findViewById(R.id.activity_root);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                        //判断软键盘开启关闭，获得back键合适的行为
                        if (heightDiff > 300) {
                            //键盘开启
                            isKeyboardShown = true;
                        } else {
                            //键盘关闭
                            isKeyboardShown = false;
                        }
                    }
                });
        // With the "show_feedback" extra, a bottom bar is inflated whose button finishes with
        // RESULT_OK, and the WebView gets a 50dp bottom margin so the bar does not cover page
        // content.
        if (getIntent().getBooleanExtra("show_feedback", false)) {
            ViewStub feedbackVS = (ViewStub)findViewById(R.id.web_base_feedbackVS);
            feedbackVS.inflate();
            findViewById(R.id.web_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 直接关闭页面
                    setResult(RESULT_OK);
                    finish();
                }
            });
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
            layoutParams.bottomMargin = (int) DeviceUtils.dpToPx(50);
            mWebView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Back key order: leave full-screen video first, then step back in WebView history, and finish
     * only when there is no history left. Returning true consumes the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mWebChromeClient.isVideoFullScreenPlaying()) {
                    mWebChromeClient.hideCustomView();
                } else if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * The retry view is inflated once and reused. A tap reloads only after an error or timeout; it
     * sets mReloadPressed so onPageFinished hides the view, and it clears mReceivedError so that a
     * new failure during the reload can set it again.
     */
    private void showTimeoutView(){
        if (mErrorHint == null) {
            ViewStub timeoutVS = (ViewStub) findViewById(R.id.web_timeoutVS);
            timeoutVS.inflate();
            mErrorHint = findViewById(R.id.web_timeout);
            mErrorHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mReceivedError) {
                        mReloadPressed = true;
                        mWebView.reload();
                        mReceivedError = false;
                    }
                }
            });
        }
        mErrorHint.setVisibility(View.VISIBLE);
    }

    private void hideTimeoutView(){
        if (mErrorHint == null) {
            return;
        }
        mErrorHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true when the URL has been dealt with outside the WebView, and false when the
     * WebView should load it, in which case it becomes mCurrentUrl. URLs starting with "soltefen"
     * are routed inside the app and always count as handled, even if routing throws.
     */
    public boolean shouldOverrideUrlLoadingForWebSafe(String url) {
        boolean handleUrlBack = false;
        LogHelper.v(" load url" , url);
        if(url.startsWith("soltefen")) {
            try {
                SwitchToUriHelper.switchTo(this, Uri.parse(url), null);
            }catch (Exception ignored){
            }
            return true;
        }
        // mailto: links go to a send-to intent and count as handled even when no mail app starts.
        if(url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (Exception e) {
                LogHelper.e("WebSafeLog",e.getMessage());
            }
            handleUrlBack = true;
        } else if (url.endsWith(".apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
                handleUrlBack = true;
            } catch (Exception e) {
                ;
            }
        } else if(url.startsWith("intent://m.jd.com/#Intent")) {
            Intent intent = new Intent();
            String[] datas = url.split(";");

            String pkg = null, scheme = null;
            String action = null;
            for(String d : datas) {
                if(d.endsWith(";")) {
                    d = d.substring(0, d.length()-1);
                }
                if(d.startsWith("scheme=")) {
                    scheme = d.substring("scheme=".length());
                } else if (d.startsWith("package=")) {
                    pkg = d.substring("package=".length());
                } else if(d.startsWith("intent")) {
                    action = d.substring("intent".length());
                }
            }

            try {
                intent.setAction(Intent.ACTION_VIEW);
                if(!TextUtils.isEmpty(pkg))
                    intent.setPackage(pkg);
                if(!TextUtils.isEmpty(scheme))
                    intent.setData(Uri.parse(scheme));
                startActivity(intent);
                handleUrlBack = true;
            } catch (Exception e) {
                LogHelper.e("WebSafeLog",e.getMessage());
            }
        } else if (url.startsWith("intent:")) {
            try {
                // Other intent: URIs are parsed in full, then limited to browsable activities,
                // with the explicit component and (on SDK 15+) the selector removed, so the target
                // is chosen only by the intent's action, data and categories.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= 15) {
                    intent.setSelector(null);
                }
                startActivity(intent);
                handleUrlBack = true;
            } catch (Exception e) {
                LogHelper.e("WebSafeLog",e.getMessage());
            }
        }else if(!url.startsWith("http")) {
            // 尝试用系统默认方式打开
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Any remaining non-http(s) scheme, for example "tel:123", is opened only if some
            // activity resolves it, but it counts as handled either way so the WebView never tries
            // to load it.
            intent.setData(Uri.parse(url));
            if(intent.resolveActivity(getPackageManager()) != null){
                startActivity(intent);
            }
            handleUrlBack = true;
        }
        if(handleUrlBack) {
            return true;
        } else {
            mCurrentUrl = url;
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is stored so the progress callback can change its refresh item; item 0 gets the
        // primary-colour refresh icon.
        getMenuInflater().inflate(R.menu.url_scan, menu);
        mOptionsMenu = menu;
        mOptionsMenu.getItem(0).setIcon(ResourceUtils.getDrawableWithColorRes(R.drawable.btn_refresh_white, R.color.colorPrimary));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                if(actionIsClose){
                    finish();
                }
                else {
                    this.onBackPressed();
                }
                return true;
            case R.id.btnRefresh:
                if(isShowShareBtn){
                    shareWeb();
                }else if(mWebView != null && !TextUtils.isEmpty(mCurrentUrl)) {
                    loadUrlAddHeader(mCurrentUrl);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareWeb() {
        showShareDialog(shareInfo);
    }

    @Override
    public void onBackPressed() {

        // Resetting here means the next progress 100 shows the refresh icon again instead of
        // "share", unless the next page calls showShareBtn again.
        isShowShareBtn = false;

        // With the keyboard open, back goes to the base implementation without touching web
        // history; if the history check throws, the same fallback is used.
        if (!isKeyboardShown) {
            try{
                if ( mWebView.canGoBack()) {
                    mWebView.goBack();
                    return;
                }
                super.onBackPressed();
            }catch (Exception e){
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the WebView when the activity's window goes away.
        super.onDetachedFromWindow();
        if(mWebView != null)
            mWebView.destroy();
    }

    /**
     * Called by page JavaScript as AndroidDevice.toast(msg); it shows msg as a short toast.
     */
    @JavascriptInterface
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Entry point for page requests: infoJson is parsed into InvokeInfo, whose name selects the
     * handler, while id and callback are used to answer through callJs. For example
     * {"name":"routeTo","id":"1","callback":"cb","params":["/a",true]} calls routeTo. Pages whose
     * URL failed isWhiteListUrl get no response at all.
     */
    @JavascriptInterface
    public void invoke(String infoJson) {
        LogHelper.d("WebBaseActivity invoke", infoJson);
        if (!mBridgeAllowed) return;
        InvokeInfo info = mGson.fromJson(infoJson, InvokeInfo.class);
        switch (info.name) {
            case "showShareBtn":
                // This only records the request; the share item appears at the next 100% progress,
                // and tapping it passes this InvokeInfo to showShareDialog.
                isShowShareBtn = true;
                shareInfo = info;
                break;
            case "applyActivity":
                applyActivity(info);
                break;
            case "routeToNative":
                routeToNative(info);
                break;
            case "share":
                shareForBigCircle(info);
                break;
            case "routeTo":
                routeTo(info);
                break;
            case "openWebView":
                openWebView(info);
                break;
            case "openBrowser":
                openBrowser(info);
                break;
            case "getAppInfo":
                getAppInfo(info);
                break;
            case "getCurrentUser":
                getCurrentUser(info);
                break;
            case "getCurrentBaby":
                getCurrentBaby(info);
                break;
            case "getCurrentRelation":
                getCurrentRelation(info);
                break;
            case "getBabiesList":
                getBabiesList(info);
                break;
            case "getGeoLocation":
                getGeoLocation(info);
                break;
            case "momentTagShare":
                momentTagShare(info);
                break;
            default:
                // Unknown names are answered with error code "404" and the requested name inside
                // the message.
                String error = String.format(INVOKE_ERROR_1, info.name);
                onInvokeError(info.id, info.callback, error, "404");
                break;
        }
    }

    /**
     * params[0] selects the action. "back" is posted to the UI thread because onBackPressed works
     * with the WebView, and invoke does not run on that thread. "main" brings HomeBaseActivity
     * forward: with CLEAR_TOP and SINGLE_TOP, an existing instance is reused and the activities
     * above it are closed.
     */
    private void applyActivity(InvokeInfo info) {
        Object param = info.params[0];
        if ("quit".equals(param)) { // 关闭当前活动
            finish();
        } else if ("back".equals(param)) {
            ThreadHelper.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        } else if ("main".equals(param)) {
            Global.log4Timeout("TI4OUT-9:");
            Intent intent = new Intent(this, HomeBaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            String error = String.format(INVOKE_ERROR_2, info.params[0]);
            onInvokeError(info.id, info.callback, error, null);
        }
    }

    /**
     * Starts an activity of this app by class name from params[0]. An optional JSON string in
     * params[1] becomes intent extras; if it cannot be parsed, the activity still starts with no
     * extras.
     */
    private void routeToNative(InvokeInfo info) {
        String target = (String) info.params[0];
        String extra = null;
        if (info.params.length > 1 && info.params[1] != null) {
            extra = (String) info.params[1];
        }
        Intent intent = new Intent();
        intent.setClassName(SolteFenApplication.getInstance(), target);

        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject object = new JSONObject(extra);
                putJsoToIntent(object, intent);
            } catch (Exception e) {
                ;
            }
        }

        startActivity(intent);

    }

    /**
     * Copies top-level JSON values into intent extras. Integers are widened to long extras, so
     * {"id":5} must be read with getLongExtra. Strings and booleans keep their types; other value
     * types such as doubles, arrays and nested objects are skipped. A null or empty object, or a
     * null intent, adds nothing, and an exception stops copying at that key.
     */
    private static void putJsoToIntent(JSONObject maps, Intent intent) {
        if(maps == null || intent == null || maps.length() <= 0 ){
            return;
        }
        Iterator<String> iterator = maps.keys();
        try{
            while (iterator.hasNext()){
                String key = iterator.next();
                Object value = maps.get(key);
                if(value instanceof Long){
                    intent.putExtra(key, (long) value);
                }else if(value instanceof Integer){
                    intent.putExtra(key, (long) ((Integer) value).intValue());
                }else if(value instanceof String){
                    intent.putExtra(key, (String) value);
                }else if(value instanceof Boolean){
                    intent.putExtra(key, (Boolean) value);
                }
            }
        }catch (Exception ignored){

        }
    }

    private void routeTo(InvokeInfo info) {
        String target = (String) info.params[0];
        try {
            target = new URL(new URL(mCurrentUrl), target).toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        boolean needClose = (boolean) info.params[1];
        Intent intent = new Intent(this, WebSafeBaseActivity.class);
        intent.putExtra("url", target);
        startActivity(intent);
        if (needClose) {
            finish();
        }
    }

    /**
     * Hands params[0] to whatever app handles ACTION_VIEW; an empty URL is ignored and a failure
     * to start is silently dropped.
     */
    private void openBrowser(InvokeInfo info) {

        String url = (String) info.params[0];
        if(!TextUtils.isEmpty(url)) {
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }

    }

    /**
     * A known channel in params[1] shares directly to one platform key; "wxTimeline" maps to
     * "WX_FRIEND", the same key the dialog uses for its circle item. A missing or unknown channel
     * opens the share dialog.
     */
    private void shareForBigCircle(InvokeInfo info) {
        if (info.params.length > 1) {
            String channel = (String) info.params[1];
            if ("wxMessage".equals(channel)) { // 微信好友
                shareTo(info, "weixin");
                return;
            } else if ("wxTimeline".equals(channel)) { // 微信朋友圈
                shareTo(info, "WX_FRIEND");
                return;
            } else if ("weibo".equals(channel)) { // 新浪微博
                shareTo(info, "weibo");
                return;
            } else if ("wxApp".equals(channel)) { // 微信小程序
                shareTo(info, "wxMiniProgram");
                return;
            }
        }
        showShareDialog(info);
    }

    private void showShareDialog(Object info) {

        // Two dialog layouts, chosen by Global.isOverseaAccount(); the icon and label arrays are
        // matched by position. The label resource ids are the values that
        // clickSquareShareDialogItem switches on, and info comes back to it as tag[0].
        if (!Global.isOverseaAccount()) {
            shareDialog = new SquareShareDialog(
                    this,
                    new int[]{
                            R.drawable.wechat_icon_big,
                            R.drawable.circle,
                            R.drawable.weibo_icon_white,
                            R.drawable.qq_icon_big,
                            R.drawable.qq_zone_icon_big,
                            R.drawable.more},
                    new int[]{
                            R.string.trans_share_weixin_visible,
                            R.string.trans_share_weixin_circle_visible,
                            R.string.trans_share_weibo_visible,
                            R.string.trans_share_qq_visible,
                            R.string.trans_share_qq_zone_visible,
                            R.string.dlg_share_other},
                    this);
        } else {
            shareDialog = new SquareShareDialog(
                    this,
                    new int[]{
                            R.drawable.facebook_icon_big,
                            R.drawable.more},
                    new int[]{
                            R.string.trans_share_facebook_visible,
                            R.string.dlg_share_other},
                    this);
        }

        shareDialog.setTagObject(info);
        shareDialog.show();
    }

    /**
     * Sends {id, error, errorCode} as JSON to the page function named by callback; errorCode may
     * be null, as it is for applyActivity errors.
     */
    private void onInvokeError(String id, String callback, String error, String errorCode) {
        InvokeError invokeError = new InvokeError();
        invokeError.id = id;
        invokeError.error = error;
        invokeError.errorCode = errorCode;

        callJs(callback, mGson.toJson(invokeError));
    }

    @Override
    public void clickSquareShareDialogItem(int res, Object... tag) {
        InvokeInfo info = null;
        if (tag != null && tag.length > 0) {
            info = (InvokeInfo) tag[0];
        }
        switch (res) {
            case R.string.trans_share_facebook_visible:
                shareTo(info, "facebook");
                break;
            case R.string.trans_share_qq_visible:
                shareTo(info, "qq_connect");
                break;
            case R.string.trans_share_qq_zone_visible:
                shareTo(info, "qq_zone");
                break;
            case R.string.trans_share_weixin_visible:
                shareTo(info, "weixin");
                break;
            case R.string.trans_share_weibo_visible:
                shareTo(info, "weibo");
                break;
            case R.string.trans_share_weixin_circle_visible:
                shareTo(info, "WX_FRIEND");
                break;
            case R.string.dlg_share_other:
                shareTo(info, null);
                InvokeResult result = new InvokeResult();
                result.id = info.id;
                result.data = true;
                callJs(info.callback, mGson.toJson(result));
            default:
        }
    }

    /**
     * Reads the share fields from params[0]. Gson turns a JSON object stored in an Object field
     * into a LinkedTreeMap, hence the cast. With no info, title and text fall back to the current
     * URL and image and url are empty. The platform key then picks one of five paths: mini
     * program, the two wechat keys, weibo, facebook, and everything else.
     */
    private void shareTo(final InvokeInfo info, final String platform) {
        LinkedTreeMap shareInfo = null;
        if (info != null && info.params.length > 0) {
            shareInfo = (LinkedTreeMap) info.params[0];
        }
        final String title = shareInfo == null ? mCurrentUrl : (String) shareInfo.get("title");
        final String text = shareInfo == null ? mCurrentUrl : (String) shareInfo.get("text");
        final String image = shareInfo == null ? "" : (String) shareInfo.get("image");
        final String url = shareInfo == null ? "" : (String) shareInfo.get("url");
        final String topic = shareInfo == null ? null : (String) shareInfo.get("topic");
        String from = shareInfo == null ? "" : (String) shareInfo.get("from");

        if("wxMiniProgram".equals(platform)){
            //微信小程序
            if(shareInfo!=null){
                // The mini-program path uses its own keys (app_id, app_path, open_url, content,
                // picture) instead of the common fields above.
                String appId = (String) shareInfo.get("app_id");
                String appPath = (String) shareInfo.get("app_path");
                String openUrl = (String) shareInfo.get("open_url");
                String content = (String) shareInfo.get("content");
                String picture = (String) shareInfo.get("picture");
                SNSShareHelper.shareToWechatMiniProgram(this, appId, appPath, openUrl, content, "", picture);
            }
        }else if("WX_FRIEND".equals(platform) || "weixin".equals(platform)){
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    String imageUrl = "";
                    String pageUrl = "";
                    try {
                        imageUrl = new URL(new URL(mCurrentUrl), image).toString();
                        pageUrl = new URL(new URL(mCurrentUrl), url).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // When the image can't be fetched as a local file, filePath stays null and the
                    // share falls back to type 1.
                    File bitmapFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imageUrl);
                    String filePath = null;
                    if(bitmapFile != null){
                        filePath = bitmapFile.getAbsolutePath();
                    }
                    SNSShareHelper.initWechat(WebSafeBaseActivity.this);
                    // 1: 网页, 2: 图片文件
                    int mediaType = TextUtils.isEmpty(filePath) ? 1 : 2;
                    SNSShareHelper.dealShare(null, WebSafeBaseActivity.this, null, mediaType,
                            platform, null, title, text, filePath, pageUrl);
                }
            });
        }else if("weibo".equals(platform)){
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    String imagePath = "";
                    String pageUrl = "";
                    try {
                        imagePath = new URL(new URL(mCurrentUrl), image).toString();
                        pageUrl = new URL(new URL(mCurrentUrl), url).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    File bitmapFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imagePath);
                    imagePath = bitmapFile != null ? bitmapFile.getAbsolutePath() : null;

                    // For example, title "Hi" and topic "Spring" give "Hi#Spring#" plus the fixed
                    // suffix; this combined string is passed as the text, and the plain title as
                    // the title.
                    String customTitle = title;
                    if(!TextUtils.isEmpty(topic)){
                        customTitle += ("#" + topic + "#");
                    }
                    customTitle += "@示例应用";
                    int mediaType = TextUtils.isEmpty(imagePath) ? 1 : 2;
                    SNSShareHelper.dealShare(null, WebSafeBaseActivity.this, null, mediaType,
                            platform, null, title, customTitle, imagePath, pageUrl);
                }
            });

        }else if("facebook".equals(platform)){
            // The page link is the current URL when there is one; without it, the share url is
            // used, and without that, the image.
            String pageUrl = "";
            if(TextUtils.isEmpty(mCurrentUrl))
                if(TextUtils.isEmpty(url))
                    pageUrl = image;
                else
                    pageUrl = url;
            else
                pageUrl = mCurrentUrl;
            SNSShareHelper.dealShare(super.shareDialog, this, null, 0,
                    platform, null, title, text, null, pageUrl);
        }else{
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    String imageUrl = "";
                    String pageUrl = "";
                    try {
                        imageUrl = new URL(new URL(mCurrentUrl), image).toString();
                        pageUrl = new URL(new URL(mCurrentUrl), url).toString();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // Unlike the wechat path, a failed image fetch keeps the remote image URL as
                    // filePath, so mediaType is 2 whenever resolution produced a non-empty URL.
                    File bitmapFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(imageUrl);
                    String filePath = imageUrl;
                    if(bitmapFile != null){
                        filePath = bitmapFile.getAbsolutePath();
                    }
                    int mediaType = TextUtils.isEmpty(filePath) ? 1 : 2;
                    SNSShareHelper.dealShare(null, WebSafeBaseActivity.this, null, mediaType,
                            null, null, title, text, filePath, pageUrl);
                }
            });
        }

    }

    //region 辅助函数
    private void setRefreshActionButtonState(Menu menu, int id, boolean state) {
        // Shows an indeterminate progress view in place of the item when state is true, and
        // restores the normal item when false; a missing menu or item is ignored.
        if (menu == null) {
            return;
        }
        final MenuItem refreshItem = menu
                .findItem(id);
        if (refreshItem != null) {
            if (state) {
                MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_indeterminate_progress);
            } else {
                MenuItemCompat.setActionView(refreshItem, null);
            }
        }
    }
    //endregion

    private void openImageChooserActivity() {
        // The result arrives in onActivityResult under FILE_CHOOSER_RESULT_CODE.
        startActivityForResult(getPickImageIntent(this), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Builds one targeted intent per installed gallery picker and per camera app. The last one
     * found becomes the chooser's main intent and the rest are added as initial intents. For
     * example, two galleries and one camera give three entries: the camera is the base and both
     * galleries are extras. If no app matches, null is returned.
     */
    private Intent getPickImageIntent(Context context) {
        Intent chooserIntent = null;

        mTmpCameraFile = new File(SC.getTmpFilePath(System.currentTimeMillis() + ".jpg"));

        List<Intent> intentList = new ArrayList<>();

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra("return-data", true);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpCameraFile));
        intentList = addIntentsToList(context, intentList, pickIntent);
        intentList = addIntentsToList(context, intentList, takePhotoIntent);

        if (intentList.size() > 0) {
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }

        return chooserIntent;
    }

    /**
     * Convenience method to add a specified list of intents to a current list of intents
     *
     * @param context
     * @param list    current list of intents
     * @param intent  base intent for which specific package types should be added
     * @return the updated list with the returned intents from this latest base intent added
     */
    private static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        // Each resolved activity gets its own copy of the base intent pinned to its package, so
        // the chooser lists every app separately.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(packageName);
            list.add(targetedIntent);
        }
        return list;
    }

    /**
     * For the file chooser, the result is the returned data URI, or, when the camera returned no
     * intent, the temp file if it exists; a cancel gives null. The waiting callback is always
     * invoked and cleared, even with null, because the WebView opens no further chooser until it
     * is. For request 20301, success is reported to tmp4Callback's page callback, and the field is
     * then cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {

            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }

            Uri result = null;

            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    result = intent.getData();
                } else if (mTmpCameraFile != null && FileUtils.isFileExists(mTmpCameraFile.getAbsolutePath())) {
                    result = Uri.fromFile(mTmpCameraFile);
                }
            }

            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == 20301) {
            if (resultCode == RESULT_OK) {
                InvokeResult result = new InvokeResult();
                result.id = tmp4Callback.id;
                result.data = true;
                callJs(tmp4Callback.callback, mGson.toJson(result));
                tmp4Callback = null;
            }
        }
    }

    /**
     * Multi-file form of the result. clipData fills the array when several items were picked, but
     * a non-null data string replaces it with a single URI. The camera file is used when no intent
     * came back, and a cancel delivers null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;

        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            } else if (mTmpCameraFile != null && FileUtils.isFileExists(mTmpCameraFile.getAbsolutePath())) {
                results = new Uri[]{Uri.fromFile(mTmpCameraFile.getAbsoluteFile())};
            }
        }

        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Opens the batch-guide page on the API server in this activity, with the action bar shown and
     * a fixed title.
     */
    public static void startMultiDownloadGiudePage(Context context){
        Intent it = new Intent(context, WebSafeBaseActivity.class);
        String url = THNetworkHelper.getAPIServerUrl(false) + "/babies/batch_guide";
        it.putExtra("url", url);
        it.putExtra("action", true);
        it.putExtra("extra", Global.getString(R.string.baby_list_batch_download_title));
        context.startActivity(it);
    }

    /**
     * Same as the other overload, with the baby's server id added as a query parameter; for
     * example 42 gives ".../babies/batch_guide?id=42".
     */
    public static void startMultiDownloadGiudePage(Context context, long babyServerId){
        Intent it = new Intent(context, WebSafeBaseActivity.class);
        String url = THNetworkHelper.getAPIServerUrl(false) + "/babies/batch_guide?id=" + babyServerId;
        it.putExtra("url", url);
        it.putExtra("action", true);
        it.putExtra("extra", Global.getString(R.string.baby_list_batch_download_title));
        context.startActivity(it);
    }

    /**
     * Timeout check posted by onPageStarted. It acts only if the activity is still reachable, the
     * page has not finished, and no newer load has started. In that case it marks the load as
     * failed, stops it and shows the retry view. Exceptions are swallowed.
     */
    private static class CheckTimeoutRunnable extends BaseThreadInnerClass<WebSafeBaseActivity> {
        /**
         * The mLoadSeq value at the moment this check was posted.
         */
        private int mSeq;

        public CheckTimeoutRunnable(WebSafeBaseActivity webSafeBaseActivity) {
            super(webSafeBaseActivity);
        }

        @Override
        public void run() {
            if(getReference() == null) return;
            try {
                if (getReference().timeout && getReference().mLoadSeq == mSeq) {
                    getReference().mReceivedError = true;
                    if (getReference().mWebView != null) {
                        getReference().mWebView.stopLoading();
                    }
                    getReference().showTimeoutView();
                }
            } catch (Exception e) {
            }
        }
    }
}
