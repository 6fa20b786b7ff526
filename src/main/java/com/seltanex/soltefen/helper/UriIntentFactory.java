package com.seltanex.soltefen.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.network.ServerConfig;

/**
 * The link router under the names the newer screens use; it opens links exactly as
 * {@link SwitchToUriHelper} does ("soltefen://" links in the app, web links in the app's web
 * view, "browser" in the phone's browser, other schemes in whichever app takes them).
 */
public class UriIntentFactory {

    public static boolean openUrl(Context context, String url, String openIn) {
        return SwitchToUriHelper.switchTo(context, url, openIn);
    }

    public static boolean openUri(Context context, String url, String openIn) {
        return SwitchToUriHelper.switchTo(context, url, openIn);
    }

    public static boolean openUri(Context context, Uri uri) {
        return SwitchToUriHelper.switchTo(context, uri, null);
    }

    public static boolean openUri(Context context, Uri uri, String openIn) {
        return SwitchToUriHelper.switchTo(context, uri, openIn);
    }

    /** Opens a link a web page asked for (a "soltefen://" link or any other). */
    public static boolean handleUri(Context context, Uri uri, String openIn) {
        return SwitchToUriHelper.switchTo(context, uri, openIn);
    }

    /**
     * Opens the baby's booth (shop) page in the app's web view. The path follows the neighbouring
     * web pages' naming (web base + "/babies/<page>?id=<baby id>", like the batch guide); a
     * negative babyId (no current member) opens it without an id.
     */
    public static boolean openBoothPage(Context context, long babyId) {
        String url = ServerConfig.getWebUrl(false) + "/babies/booth" + (babyId >= 0 ? "?id=" + babyId : "");
        return SwitchToUriHelper.switchTo(context, url, SwitchToUriHelper.OPEN_IN_MAIN_WEBVIEW);
    }

    /** Opens a web page in the plain web view (no JavaScript bridge to the app). */
    public static void openWebViewActivity(Context context, Uri uri) {
        SwitchToUriHelper.openSafeWebView(context, uri);
    }

    /**
     * Opens uri in the app's web view and returns the intent used; null (and nothing opened) when
     * the uri is empty or nothing handles it.
     */
    public static Intent createWebIntent(Context context, Uri uri) {
        if (context == null || uri == null || TextUtils.isEmpty(uri.toString())) {
            return null;
        }
        Intent intent = SwitchToUriHelper.getSoltefenSchemeIntent(context, uri, SwitchToUriHelper.OPEN_IN_MAIN_WEBVIEW);
        if (intent != null) {
            SwitchToUriHelper.switchTo(context, uri, SwitchToUriHelper.OPEN_IN_MAIN_WEBVIEW);
        }
        return intent;
    }
}
