package com.seltanex.soltefen.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.widgets.THToast;

public class ScrapBookContentActivity extends SNSBaseActivity{

	/**
	 * Marker that getShareBookUrl searches for and cuts out; it is the start of
	 * PARAM_SHARE_NORMAL, so the address built in initView contains it.
	 */
	private static final String PARAM_SHARE_NORMAL_GET_URL = "embed=true";
	private static final String PARAM_SHARE_NORMAL = "embed=true&android_version=280";
	/**
	 * Begins with "&" because initView appends it directly after the auth_token value.
	 */
	private static final String PARAM_NORMAL = "&utm_campaign=in_app_share&utm_medium=Android&utm_source=album";
	/**
	 * Value of the "action" extra that makes onBackPressed open BabySettingActivity as this screen
	 * closes.
	 */
	public static final int DIRECT_TO_BRAVAVAN = 29;

	private WebView webView;
	private Baby mBaby;
	/**
	 * Address currently shown; shouldOverrideUrlLoading rewrites it on in-app navigation and
	 * getShareBookUrl reads it, so what is shared follows the page the user moved to.
	 */
	private String mUrl;
	private long babyId;
	/**
	 * Loading indicator, shown when an in-app navigation starts and hidden when the page finishes
	 * or progress reaches 100.
	 */
	private View imgProgressBar;

	private int directToBravaVanFlag;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scrap_book_content);
        getActionbarBase().hide();

		directToBravaVanFlag = getIntent().getIntExtra("action", 0);
        HomeSharePreferenceHelper.setBabyNewBookTip(true);
        babyId = getIntent().getLongExtra("id", -1);
        // A missing or unknown id (default -1) finishes the activity without calling initView, so
        // no receiver is registered and webView stays null.
        mBaby = BabyProvider.getInstance().getBabyById(babyId);
        if(mBaby == null)
        	finish();
        else
        	initView();
    }

	@Override
	protected void onResume() {
		hideProgressDialog();
		super.onResume();
	}

	private void initView(){
    	imgProgressBar = findViewById(R.id.imgProgressBar);
    	webView = (WebView)findViewById(R.id.webView);
    	mUrl = StringHelper.joinUrl(THNetworkHelper.getWebServerUrl(false), "babies", mBaby.id + "", "album");
    	// The query order matters to getShareBookUrl: auth_token comes first and is followed by
    	// "&", and embed=true comes after the tracking parameters, so both can be cut out later.
    	mUrl = mUrl + "?auth_token=" + THNetworkHelper.getAuthToken() + PARAM_NORMAL + "&" + PARAM_SHARE_NORMAL;
    	
    	WebSettings settings = webView.getSettings();  
    	// With no settings the method returns before the clients, bridges and receiver are set and
    	// before anything is loaded.
    	if(settings == null)
    		return ;
    	settings.setJavaScriptEnabled(true);  
    	settings.setSupportZoom(false);  
    	settings.setBuiltInZoomControls(false);  
    	settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
   	 
   	 	// Keeps web-server pages inside this WebView and hands everything else to other apps.
   	 	WebViewClient mWebViewClient = new WebViewClient(){  
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url){
					Log.v(" load url", url);  
					// mailto: links open a mail app through ACTION_SENDTO; if no app handles it
					// the exception is swallowed, and the WebView still does not navigate.
					if(url.startsWith("mailto:")){
                      	Intent intent=new Intent(android.content.Intent.ACTION_SENDTO);
                      	intent.setData(Uri.parse(url));
                      	try{
                      		startActivity(intent);
                      	}catch(Exception e){
                      	}
                      	return true;
                    }
					// Other hosts or non-http(s) schemes go to an ACTION_VIEW intent; returning
					// true stops the WebView from loading them itself.
					if(!isWebServerUrl(url)){
						try{
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}catch(Exception e){
						}
						return true;
					}
					imgProgressBar.setVisibility(View.VISIBLE);
					// Recording the address before loading it is what lets a later share describe
					// the current page.
					mUrl = url;
                    webView.loadUrl(mUrl);
                    return true; 
				}  

				@Override
				public void onPageFinished(WebView webView, String url){
					super.onPageFinished(webView, url);
					Log.v("finish load url", url);
					imgProgressBar.setVisibility(View.GONE);
				}  
   	 	};
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress == 100){
					imgProgressBar.setVisibility(View.GONE);
				}
			}
				
		};
		webView.setWebChromeClient(webChromeClient);
		
		// 分享书库
		webView.addJavascriptInterface(new ShareBookInterface(this), "ShareBookInterface");
		// 分享制定的内容和图片
		webView.addJavascriptInterface(new ShareBookWithImageInterface(this), "ShareBookWithImageInterface");
		
       	webView.setWebViewClient(mWebViewClient);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_BROWSABLE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("soltefen");
		filter.addDataAuthority("sharebook", null);
		registerReceiver(mReceiver, filter);
		webView.loadUrl(mUrl);	
	}

	/**
	 * True only when the host equals the web server's host, ignoring case, and the scheme is http
	 * or https; a URL with no host, such as mailto, gives false.
	 */
	private boolean isWebServerUrl(String url)
	{
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(THNetworkHelper.getWebServerUrl(false));
		String scheme = target.getScheme();
		String host = target.getHost();
		return host != null && host.equalsIgnoreCase(base.getHost())
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}

	/**
	 * Turns mUrl into the address to share by cutting out the embed marker and the auth token.
	 * Example:
	 * base?auth_token=T&utm_campaign=in_app_share&utm_medium=Android&utm_source=album&embed=true&android_version=280
	 * splits into str1 ending in "album&" and str2 "&android_version=280". Dropping the leading
	 * "&" of str2 and joining gives ...utm_source=album&android_version=280, and removing
	 * "auth_token=T&" leaves base?utm_campaign=...&android_version=280. Returns an empty string
	 * when mUrl is empty or has no marker after its first character.
	 */
	private String getShareBookUrl()
	{
		String shareUrl = "";
		if(!TextUtils.isEmpty(mUrl) && mUrl.indexOf(PARAM_SHARE_NORMAL_GET_URL) > 0)
		{
			int index = mUrl.indexOf(PARAM_SHARE_NORMAL_GET_URL);
			String str2 = mUrl.substring(index + PARAM_SHARE_NORMAL_GET_URL.length());
			String str1 = mUrl.substring(0, index);
			// When the marker ends the address, the character before it ("&" or "?") is dropped
			// instead.
			if(!TextUtils.isEmpty(str2))
				str1 += str2.substring(1);
			else
				str1 = str1.substring(0, str1.length() - 1);
			// Removes the token only where it is followed by "&", as in the address initView
			// builds.
			shareUrl = str1.replace("auth_token=" + THNetworkHelper.getAuthToken() + "&", "");
		}

		return shareUrl;
	}
	/**
	 * Shares through a plain text intent, or only closes the progress dialog the bridge opened
	 * when there is nothing to share.
	 */
	private void shareBook(){
		String shareUrl = getShareBookUrl();
		if(!TextUtils.isEmpty(shareUrl))
			shareBookUrl(shareUrl);
		else
			hideProgressDialog();
	}
	
	@Override
	public void onBackPressed(){
		// super runs first, so this screen is already finishing when the settings screen is
		// started.
		super.onBackPressed();
		if(directToBravaVanFlag == DIRECT_TO_BRAVAVAN){
			Intent intent = new Intent(this, BabySettingActivity.class);
			intent.putExtra("id", babyId);
			intent.putExtra("tag", true);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy(){
		try{
			// Wrapped because the receiver is not registered when the baby was not found or the
			// settings were null, and unregistering it then throws.
			unregisterReceiver(mReceiver);
		}catch(Exception e){
			
		}
		if(webView != null)
			webView.stopLoading();
		super.onDestroy();
	}
	
	/**
	 * Registered in initView and unregistered in onDestroy; onReceive runs on the main thread, so
	 * shareBook can touch the UI.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent){
			Uri uri=intent.getData();
			if(uri != null && "soltefen".equalsIgnoreCase(uri.getScheme()) && 
					"sharebook".equalsIgnoreCase(uri.getHost())){
				shareBook();
			}
		}
	};
	/**
	 * Builds the text from the app name and the share_book_content string filled with the baby's
	 * display name and url; failures, such as no app to receive the intent, are ignored.
	 */
	private void shareBookUrl(String url){
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		try {
			String subject = Global.getString(R.string.app_name);
			String content = Global.getString(R.string.share_book_content
					, mBaby.getDisplayName(), url);

			sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			sendIntent.putExtra(Intent.EXTRA_TEXT, content);
			startActivity(sendIntent);
		} catch (Exception e) {

		}
	}
	/**
	 * Bridge that page JavaScript sees as ShareBookWithImageInterface, for sharing to a named
	 * platform with an image.
	 */
	public class ShareBookWithImageInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		ShareBookWithImageInterface(Context c) {
			mContext = c;
		}

		/**
		 * Shares the book on the given platform (wechat, wechattimeline, weibo,
		 * line, facebook, email) with the given image, title and description.
		 */
		@JavascriptInterface
		public void share(final String source, String imageUrl, final String title,
				final String description) {
			// JavaScript bridge calls arrive off the main thread, so UI work is posted with
			// runOnUiThread while the image work below stays on the calling thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showDataLoadProgressDialog();
				}
			});

			// Request the image in the size used for sharing
			String shareImageUrl = "";
			try {
				// Replaces "!xlarge" and everything after it with "!" plus the
				// share_url_with_image_beh string. If "!xlarge" is absent, indexOf returns -1,
				// substring throws, and the catch leaves an empty image URL. An address without an
				// http: or https: prefix gains "http:".
				shareImageUrl = imageUrl.substring(0,
						imageUrl.indexOf("!xlarge"))
						+ "!"
						+ Global.getString(R.string.share_url_with_image_beh);
				if (!TextUtils.isEmpty(shareImageUrl)) {
					if (!shareImageUrl.startsWith("http:") && !shareImageUrl.startsWith("https:"))
						shareImageUrl = "http:" + shareImageUrl;
				}
			} catch (Exception e) {
				shareImageUrl = "";
			}
			
			// Blocking fetch on the bridge thread; when no file comes back, the URL itself is
			// passed on as the icon path.
			java.io.File iconFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(shareImageUrl);
			String iconpath = iconFile != null ? iconFile.getAbsolutePath() : shareImageUrl;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String channel = "";
					// Maps the page's platform names to the channel names passed to
					// SNSShareHelper; a source not listed leaves the channel empty.
					if ("wechat".equalsIgnoreCase(source))
						channel = "weixin";
					else if ("wechattimeline".equalsIgnoreCase(source))
						channel = "WX_FRIEND";
					else if ("weibo".equalsIgnoreCase(source))
						channel = "weibo";
					else if ("line".equalsIgnoreCase(source))
						channel = "LINE";
					else if ("facebook".equalsIgnoreCase(source))
						channel = "facebook";
					else if ("email".equalsIgnoreCase(source))
						channel = "EMAIL";

					// Uses the same address as the plain share; when it is empty the progress
					// dialog is closed and a failure toast is shown.
					String shareUrl = getShareBookUrl();
					if (!TextUtils.isEmpty(shareUrl))
						SNSShareHelper.dealShare(shareDialog,
								ScrapBookContentActivity.this,
								ScrapBookContentActivity.this, 2, channel,
								shareUrl, title, description, iconpath, shareUrl);
					else {
						hideProgressDialog();
						THToast.show(R.string.prompt_share_failed);
					}
				}
			});
		}
	}

	/**
	 * Bridge that page JavaScript sees as ShareBookInterface; its share shows the progress dialog
	 * and then runs the plain text share on the main thread.
	 */
	public class ShareBookInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		ShareBookInterface(Context c) {
			mContext = c;
		}

		/** 触发分享 */
		@JavascriptInterface
		public void share() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showDataLoadProgressDialog();
					shareBook();
				}
			});

		}
	}
}
