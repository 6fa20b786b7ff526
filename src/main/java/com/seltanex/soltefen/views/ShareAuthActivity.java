/*
 * Opens a sharing platform's sign-in page in a WebView and reports success back to the caller. The
 * length of the "share" extra picks the platform name for the start URL, and the stored auth token
 * is added as extra query data. Every link is loaded inside the same WebView, and each finished
 * page is checked for the platform's callback path or the failure path, with either one ending the
 * screen. Cookies are cleared first, so the page starts without any earlier session.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;

import me.garvanor.foundation.helper.LogHelper;

public class ShareAuthActivity extends ActivityFlurry {

	/**
	 * Path prefix of a failed sign-in; the text after it is shown to the user.
	 */
	public static final String ERROR = "/authentications/failure?error=";

	private WebView webView;
	final ActivityFlurry activity = this;

	private ProgressBar pgb;
	private ImageButton btnRefresh;

	/**
	 * Last URL loaded, which the refresh button reloads.
	 */
	private String mUrl = "";
	private String authUrl = "";
	private String authUrlData = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_auth);
		setActivityHeaderViewVisible(View.GONE);
		setActivityHeaderWithinContentViewCanBack(true);
		Global.initialize(this);

		init();
	}

	private void init() {
		synCookies(this);
		webView = (WebView) findViewById(R.id.webView);
		pgb = (ProgressBar) findViewById(R.id.pgb);
		btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
		String plat = "";
		final String share = this.getIntent().getStringExtra("share");
		// With no share extra nothing is loaded. Lengths 5 to 8 each pick a platform name, and any
		// other length leaves plat empty.
		if (!TextUtils.isEmpty(share)) {
			switch (share.length()) {
			case 5:
				plat = "weibo";
				break;
			case 6:
				plat = "weixin";
				break;
			case 7:
				plat = "twitter";
				break;
			case 8:
				plat = "facebook";
				break;
			}
			authUrl = Global.getString(R.string.share_url, plat);
			authUrlData = Global.getString(R.string.share_url_data, Global.authToken);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);

			final String mPlat = plat;
			WebViewClient wvc = new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					LogHelper.v(" load url", stripQuery(url));
					mUrl = url;
					webView.loadUrl(mUrl);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					// A URL containing the platform's "/callback?" counts as success: the auth
					// state for this share length is saved and RESULT_OK is returned with the
					// starting intent. Otherwise a URL containing the failure path shows the error
					// text after it in a toast and closes without setting a result.
					int index = url.lastIndexOf(mPlat + "/callback?");
					int indexError = url.indexOf(ERROR);
					if (index != -1) {
						Global.setShareAuth(share.length(), true);
						ShareAuthActivity.this.setResult(RESULT_OK, ShareAuthActivity.this.getIntent());
						ShareAuthActivity.this.finish();
					} else if (indexError != -1) {
						ViewHelper.showToast(ShareAuthActivity.this, url.substring(indexError + ERROR.length()));
						ShareAuthActivity.this.finish();
					}
					LogHelper.v("finish load url", stripQuery(url));
				}
			};

			btnRefresh.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					webView.loadUrl(mUrl);
				}
			});

			webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					// A spinner shows while loading, and at 100 percent it is swapped for the
					// refresh button.
					if (progress == 100) {
						pgb.setVisibility(View.INVISIBLE);
						btnRefresh.setVisibility(View.VISIBLE);
					} else {
						pgb.setVisibility(View.VISIBLE);
						btnRefresh.setVisibility(View.INVISIBLE);
					}
				}
			});
			webView.setWebViewClient(wvc);
			// The start URL is the platform URL joined to the token data with an ampersand.
			mUrl = authUrl + "&" + authUrlData;
			webView.loadUrl(mUrl);
		}
	}

	// Drops the query part so that tokens in the url are not logged
	private static String stripQuery(String url) {
		if (url == null) return null;
		int queryIndex = url.indexOf('?');
		return queryIndex == -1 ? url : url.substring(0, queryIndex);
	}

	/**
	 * Turns on cookie acceptance but removes session and stored cookies, then syncs, before the
	 * auth page loads.
	 */
	public static void synCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
}
