/*
 * Shows the help page in a WebView with JavaScript and zoom enabled, a header title and a progress
 * bar. Tapped links are handled in shouldOverrideUrlLoading: mailto links go to an email app, and
 * every other link loads in the same WebView and is stored in mUrl. The refresh button reloads
 * mUrl, so it reloads the last page navigated to rather than the start page.
 */
package com.seltanex.soltefen.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;
import com.umeng.analytics.MobclickAgent;

import me.garvanor.foundation.helper.LogHelper;

public class HelpActivity extends ActivityFlurry{

	final ActivityFlurry activity = this;
	/**
	 * Holds the page last loaded, read by the refresh button.
	 */
	private String mUrl = "";
	
	private WebView webView;
	private ProgressBar pgb;
	private ImageButton btnRefresh;
	private TextView tvHeader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.url_scan);
		
		setActivityHeaderViewVisible(View.GONE);
		setActivityHeaderWithinContentViewCanBack(true);
		
		Global.initialize(this);
		
		mUrl = "http://app-site.example/page/help";
		init();
		
		// Records an analytics event each time the help screen is created.
		MobclickAgent.onEvent(this, "Go_In_Help");
	}

	private void init(){
		
		webView = (WebView) findViewById(R.id.webView);
		pgb = (ProgressBar) findViewById(R.id.pgb);
		btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
		tvHeader = (TextView) findViewById(R.id.tvActivityHeaderWithinContentView);
		tvHeader.setVisibility(View.VISIBLE);
		tvHeader.setText(R.string.setting_help);
		
		WebSettings webSettings = webView.getSettings();  
	    webSettings.setJavaScriptEnabled(true);  
	    webSettings.setBuiltInZoomControls(true);
	    
		WebViewClient wvc = new WebViewClient() { 
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogHelper.v(" load url", url);
				// Mail links cannot be shown in the WebView, so they are handed to an app through
				// ACTION_SENDTO; with no such app installed the exception is only logged and the
				// page stays put.
				if(url.startsWith("mailto:")){
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
					emailIntent.setData(Uri.parse(url));
					try {
						startActivity(emailIntent);
					} catch (ActivityNotFoundException e) {
						LogHelper.v("no email app", url);
					}
				}
				else{
					// Keeping the link in mUrl makes refresh reload this page.
					mUrl = url;
					webView.loadUrl(mUrl);
				}
				// Returning true tells the WebView the link has been handled here, so it does not
				// load it a second time.
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				LogHelper.v("finish load url", url);
			}
		}; 
		
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				webView.loadUrl(mUrl);
			}
		});
		
        webView.setWebChromeClient(new WebChromeClient(){  
            @Override
			public void onProgressChanged(WebView view, int newProgress) {  
                // Progress reaches 100 when loading is done; below that the bar stays visible.
                if(newProgress == 100){  
                    pgb.setVisibility(View.INVISIBLE);
                    btnRefresh.setVisibility(View.INVISIBLE);
                }else{
                    pgb.setVisibility(View.VISIBLE);
                    btnRefresh.setVisibility(View.INVISIBLE);
                }  
            }  
        });
		
		webView.setWebViewClient(wvc);
		webView.loadUrl(mUrl);
	}
	
}
