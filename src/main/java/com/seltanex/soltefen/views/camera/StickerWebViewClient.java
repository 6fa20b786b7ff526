package com.seltanex.soltefen.views.camera;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class StickerWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // When a page whose URL contains "http" finishes loading, this passes the URL and the
        // page's full HTML to the saveSvgFile method of the soltefen_android JavaScript object.
        if (url.contains("http")){
            // Escape the URL so it stays inside the JS string literal (percent signs too, since
            // loadUrl percent-decodes javascript: URLs before running them)
            String escapedUrl = url.replace("%", "%25").replace("\\", "\\\\").replace("'", "\\'");
            view.loadUrl("javascript:window.soltefen_android.saveSvgFile('"+escapedUrl+"',"+"document.documentElement.outerHTML);");
        }
    }
}
