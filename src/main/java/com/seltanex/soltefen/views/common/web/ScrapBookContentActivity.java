package com.seltanex.soltefen.views.common.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.widgets.THToast;

public class ScrapBookContentActivity extends SNSBaseActivity {
    private WebView webView;

    private View imgProgressBar;
    private Baby mBaby;
    private long babyId;
    private String mUrl;

    /**
     * Appended straight after the auth token; its leading ampersand joins it to the query.
     */
    private static final String PARAM_NORMAL = "&utm_campaign=in_app_share&utm_medium=Android&utm_source=album";
    /**
     * Always the last parameter of the first URL; getShareBookUrl finds it by its embed=true
     * prefix and cuts that part out.
     */
    private static final String PARAM_SHARE_NORMAL = "embed=true&android_version=615";
    private static final String PARAM_SHARE_NORMAL_GET_URL = "embed=true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scrap_book_content);
        hideActionBar();

        Intent intent = getIntent();
        // With no extra, -1 is looked up; a null result ends the screen before any view setup.
        babyId = intent.getLongExtra("id", -1);
        mBaby = BabyProvider.getInstance().getBabyById(babyId);
        if (mBaby == null) {
            // Returning here skips initView, so webView stays null and the receiver is never
            // registered; onDestroy handles both cases.
            finish();
            return;
        }
        initView();
    }

    @Override
    protected void onResume() {
        // shareBookUrl starts the share sheet without closing the progress dialog, so it is closed
        // when the user comes back here.
        hideProgressDialog();
        super.onResume();
    }

    private void initView() {
        imgProgressBar = findViewById(R.id.imgProgressBar);
        webView = findViewById(R.id.webView);

        mUrl = StringHelper.joinUrl((THNetworkHelper.getWebServerUrl(false)), "babies", String.valueOf(mBaby.id), "album");
        // The result looks like the joined server/babies/id/album path, then ?auth_token=, the
        // token, the three utm parameters, and &embed=true&android_version=615.
        mUrl += "?auth_token=" + THNetworkHelper.getAuthToken() + PARAM_NORMAL + "&" + PARAM_SHARE_NORMAL;

        WebSettings webSettings = webView.getSettings();
        // Without settings the method returns before the clients, bridges and receiver are set up,
        // and no page is loaded.
        if (webSettings == null)
            return;
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the part before '?' is logged.
                Log.v(" load url", withoutQuery(url));
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // mailto links go to an ACTION_SENDTO handler; if none exists the exception is
                    // ignored.
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else if (isWebServerUrl(url)) {
                    // Same-host links show the spinner and become mUrl, so a later share uses the
                    // page the user navigated to.
                    imgProgressBar.setVisibility(View.VISIBLE);
                    mUrl = url;
                    webView.loadUrl(mUrl);
                } else {
                    try {
                        // Other links go to any app that handles ACTION_VIEW; if none can, the
                        // exception is ignored and the current page stays.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                }
                // Returning true for every URL stops the WebView from navigating by itself;
                // same-host pages load only through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.v("finish load url", withoutQuery(url));
                // The spinner is hidden both here and at 100 percent progress, whichever comes
                // first.
                imgProgressBar.setVisibility(View.GONE);

            }

        };

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) { // 载入过程中
                if (newProgress == 100) {
                    imgProgressBar.setVisibility(View.GONE);
                }
            }
        });

        // Page scripts call the two share bridges under these names; bridge methods run off the UI
        // thread, so they switch to it for UI work.
        webView.addJavascriptInterface(new ShareBookInterface(this), "ShareBookInterface");
        webView.addJavascriptInterface(new ShareBookWithImageInterface(this), "ShareBookWithImageInterface");

        webView.setWebViewClient(webViewClient);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.VIEW");
        intentFilter.addCategory("android.intent.category.BROWSABLE");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        intentFilter.addDataScheme("soltefen");
        intentFilter.addDataAuthority("sharebook", null);

        // Registered only once initView gets this far, so an unregister in onDestroy can fail,
        // which is why it sits in a try.
        registerReceiver(mReceiver, intentFilter);

        webView.loadUrl(mUrl);
    }

    // Keeps the auth token in the query string out of the log
    private static String withoutQuery(String url) {
        // A null url comes back as null, and a url without '?' comes back whole.
        int queryStart = url == null ? -1 : url.indexOf('?');
        return queryStart >= 0 ? url.substring(0, queryStart) : url;
    }

    // Pages of the app's own web server stay in this WebView
    private static boolean isWebServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri server = Uri.parse(THNetworkHelper.getWebServerUrl(false));
        String scheme = uri.getScheme();
        // Only the host is compared, ignoring case, and the scheme must be http or https; the
        // server's port and path are not compared, and a URL with no host gives false.
        return uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(server.getHost())
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }

    // Drops the auth token from a link that is handed to others
    private static String withoutAuthToken(String url) {
        Uri uri = Uri.parse(url);
        // Opaque URIs and URIs without auth_token are returned unchanged.
        if (!uri.isHierarchical() || uri.getQueryParameter("auth_token") == null) {
            return url;
        }
        // The query is rebuilt from decoded names and values, leaving out auth_token, so each
        // other parameter keeps all its values but is encoded again by the builder.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if ("auth_token".equals(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Uri uri = intent.getData();
            // The scheme and host are checked again here; anything else is ignored.
            if (uri != null
                    && "soltefen".equalsIgnoreCase(uri.getScheme())
                    && "sharebook".equalsIgnoreCase(uri.getHost())) {
                shareBook();
            }
        }
    };

    /**
     * 获取要分享的链接
     */
    private String getShareBookUrl() {
        String url = mUrl;
        // indexOf <= 0 also rejects a URL that begins with embed=true; an empty result tells
        // callers there is nothing to share.
        if ((TextUtils.isEmpty(mUrl)) || (mUrl.indexOf("embed=true") <= 0)) {
            return "";
        }
        int pos = mUrl.indexOf(PARAM_SHARE_NORMAL_GET_URL);
        // 10 is the length of "embed=true", so s2 starts right after it. For example,
        // ...source=album&embed=true&android_version=615 gives s1 ending in '&' and s2
        // "&android_version=615", joined as ...source=album&android_version=615.
        String s2 = mUrl.substring(pos + 10);
        String s1 = mUrl.substring(0, pos);
        if (!TextUtils.isEmpty(s2)) {
            url = s1 + s2.substring(1);

        } else {
            // When embed=true ends the URL, the '?' or '&' before it is dropped as well.
            url = s1.substring(0, s1.length() - 1);
        }
        return withoutAuthToken(url);
    }

    private void shareBook() {
        String url = getShareBookUrl();
        if (!TextUtils.isEmpty(url)) {
            shareBookUrl(url);
        } else {
            // With nothing to share, the progress dialog shown by the share bridge is closed.
            hideProgressDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        try {
            // Throws if onCreate returned before registration; the exception is ignored.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }

        if (webView != null) {
            webView.stopLoading();
        }
        super.onDestroy();

    }

    private void shareBookUrl(String url) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        try {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, Global.getString(R.string.app_name));
            // The text combines the baby's display name with the cleaned link; the progress dialog
            // stays open until onResume.
            shareIntent.putExtra(Intent.EXTRA_TEXT, Global.getString(R.string.share_book_content, mBaby.getDisplayName(), url));
            startActivity(shareIntent);
        } catch (Exception e) {
        }
    }

    public class ShareBookInterface {
        Context mContext;

        ShareBookInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void share() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // shareBook either opens the share sheet or closes this dialog again.
                    showDataLoadProgressDialog();
                    shareBook();
                }
            });
        }
    }

    public class ShareBookWithImageInterface {
        Context mContext;

        ShareBookWithImageInterface(Context c) {
            mContext = c;
        }

        //source, thumb, title, description,
        @JavascriptInterface
        public void share(final String source, String thumb, final String title, final String description) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the dialog is posted to the UI thread; the icon preparation and fetch
                    // below run on the calling bridge thread before the share is posted.
                    showDataLoadProgressDialog();
                }
            });
            String iconUrl;
            try {
                // The thumbnail URL is cut at "!xlarge" and given the suffix from
                // share_url_with_image_beh. A null thumb, or one without that marker, makes this
                // throw, and the icon URL becomes empty. A result without a scheme, such as
                // //host/path, gets an http: prefix.
                iconUrl = thumb.substring(0, thumb.indexOf("!xlarge")) + "!" + Global.getString(R.string.share_url_with_image_beh);

                if (!TextUtils.isEmpty(iconUrl) && !iconUrl.startsWith("http:") && !iconUrl.startsWith("https:")) {
                    iconUrl = "http:" + iconUrl;
                }
            } catch (Exception e) {
                iconUrl = "";
            }

            java.io.File iconFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(iconUrl);
            // If no file comes back, imageUrl is null and is passed on as it is.
            final String imageUrl = iconFile != null ? iconFile.getAbsolutePath() : null;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String forShare;

                    // Page source names are mapped to share keys, ignoring case; an unknown or
                    // null source gives an empty key.
                    if ("wechat".equalsIgnoreCase(source)) {
                        forShare = "weixin";
                    } else if ("wechattimeline".equalsIgnoreCase(source)) {
                        forShare = "WX_FRIEND";
                    } else if ("line".equalsIgnoreCase(source)) {
                        forShare = "LINE";
                    } else if ("facebook".equalsIgnoreCase(source)) {
                        forShare = "facebook";
                    } else if ("email".equalsIgnoreCase(source)) {
                        forShare = "EMAIL";
                    } else {
                        forShare = "";
                    }

                    String url = getShareBookUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // The cleaned link is passed as two arguments; dismissProgress in the
                        // listener closes the dialog shown above.
                        SNSShareHelper.dealShare(shareDialog, ScrapBookContentActivity.this, null, 2, forShare, url, title, description, imageUrl, url,
                                new com.seltanex.soltefen.views.pig2019.chat.share.OnShareDialogDismissListener() {
                                    @Override
                                    public void showProgress() {
                                    }

                                    @Override
                                    public void dismissProgress() {
                                        hideProgressDialog();
                                    }
                                });
                    } else {
                        // Without a link, the progress dialog is closed and the share-failed toast
                        // is shown.
                        hideProgressDialog();
                        THToast.show(R.string.prompt_share_failed);
                    }
                }
            });

        }
    }
}
