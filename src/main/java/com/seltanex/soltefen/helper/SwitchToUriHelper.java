package com.seltanex.soltefen.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.views.WebBaseActivity;
import com.seltanex.soltefen.views.WebSafeBaseActivity;

import java.util.List;
import java.util.Locale;

import me.garvanor.foundation.helper.LogHelper;

/**
 * Opens the links the server and the web pages hand the app (banners, notifications, tips,
 * "open_url" fields):
 * <ul>
 * <li>the app's own "soltefen://" links go to the screen of the app that handles them;</li>
 * <li>web links open in the app's web view: "main_webview" (and "shop_webview") in the full web
 * view with the app's JavaScript bridge, no open_in in the same, {@link #openSafeWebView} in the
 * plain one; "browser" hands them to the phone's browser;</li>
 * <li>anything else (mailto:, market:, tel: ...) goes to whichever app takes it.</li>
 * </ul>
 */
public class SwitchToUriHelper {
    private static final String TAG = "SwitchToUriHelper";

    public static final String SCHEME_SOLTEFEN = "soltefen";
    public static final String OPEN_IN_MAIN_WEBVIEW = "main_webview";
    public static final String OPEN_IN_SHOP_WEBVIEW = "shop_webview";
    public static final String OPEN_IN_BROWSER = "browser";

    /** Opens url; false when it is empty or nothing can open it. */
    public static boolean switchTo(Context context, String url, String openIn) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return false;
        }
        return switchTo(context, Uri.parse(url.trim()), openIn);
    }

    public static boolean switchTo(Context context, Uri uri, String openIn) {
        if (context == null || uri == null || TextUtils.isEmpty(uri.toString())) {
            return false;
        }
        Intent intent = getSoltefenSchemeIntent(context, uri, openIn);
        if (intent == null) {
            LogHelper.e(TAG, "nothing opens " + uri);
            return false;
        }
        return start(context, intent);
    }

    /** Opens a web page in the plain web view (no JavaScript bridge to the app). */
    public static void openSafeWebView(Context context, Uri uri) {
        if (context == null || uri == null || TextUtils.isEmpty(uri.toString())) {
            return;
        }
        if (isSoltefenScheme(uri)) {
            switchTo(context, uri, null);
            return;
        }
        Intent intent = new Intent(context, WebSafeBaseActivity.class);
        intent.putExtra("url", uri.toString());
        start(context, intent);
    }

    public static Intent getSoltefenSchemeIntent(Context context, Uri uri) {
        return getSoltefenSchemeIntent(context, uri, null);
    }

    /**
     * The intent that opens uri as {@link #switchTo(Context, Uri, String)} would, without starting
     * it (for notifications and task stacks). Null when nothing in the app (or, for other schemes,
     * on the phone) handles it.
     */
    public static Intent getSoltefenSchemeIntent(Context context, Uri uri, String openIn) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
        if (SCHEME_SOLTEFEN.equals(scheme)) {
            return getInAppIntent(context, uri);
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (OPEN_IN_BROWSER.equals(openIn)) {
                return new Intent(Intent.ACTION_VIEW, uri);
            }
            Intent intent = new Intent(context, WebBaseActivity.class);
            intent.putExtra(WebBaseActivity.KEY_URL, uri.toString());
            return intent;
        }
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return resolves(context, intent) ? intent : null;
    }

    /**
     * A "soltefen://" link is opened by the app's own activity that declares it; the intent is
     * kept inside this app so no other app can catch it.
     */
    private static Intent getInAppIntent(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm == null ? null : pm.queryIntentActivities(intent, 0);
        if (list == null || list.isEmpty()) {
            return null;
        }
        ResolveInfo info = list.get(0);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        return intent;
    }

    private static boolean isSoltefenScheme(Uri uri) {
        return uri.getScheme() != null && SCHEME_SOLTEFEN.equalsIgnoreCase(uri.getScheme());
    }

    private static boolean resolves(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        return pm != null && intent.resolveActivity(pm) != null;
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogHelper.e(TAG, "cannot open " + intent.getData() + ": " + e);
            return false;
        }
    }
}
