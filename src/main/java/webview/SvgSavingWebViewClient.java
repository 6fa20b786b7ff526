package webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * After each page finishes, sends the page's current HTML to the soltefen_android JavaScript
 * bridge.
 */
public abstract class SvgSavingWebViewClient extends WebViewClient {

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    // Any URL containing "http" qualifies, so https pages do too.
    if (url.contains("http")) {
      // escape the url so it stays inside the single-quoted JS string
      // (percent signs too, since loadUrl percent-decodes javascript: URLs before running them)
      String escapedUrl = url.replace("%", "%25").replace("\\", "\\\\").replace("'", "\\'");
      view.loadUrl("javascript:"
                   + "window.soltefen_android.saveSvgFile('"
                   + escapedUrl
                   + "',"
                   + "document.documentElement.outerHTML);");
    }
  }
}
