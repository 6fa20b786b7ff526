/*
 * Counts image load failures that look like network timeouts or host lookup errors, and uses those
 * counts to manage photo acceleration domains and Glide's network loader. onLoadFailed first
 * decides whether the failed URL contains a value from GlobalData.gViewAccMap and bumps the
 * matching static counter. It then calls needRequestAcc, which may fetch the domain map through
 * NMomentFactory. Once the two counters together pass 10, Glide's GlideUrl loader is swapped for
 * an OkHttp one, at most once per process. The counters and flags are static, so every listener
 * instance feeds the same totals, and the base class still reports each failure afterwards.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.Target;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class THGlideRequestAccListener extends THGlideRequestListener {
    /**
     * Set while a domain fetch from the error-count branch is in flight or has succeeded; only a
     * failed fetch clears it, so a successful map is fetched once.
     */
    private static final AtomicBoolean requestAcc = new AtomicBoolean(false);
    /**
     * Guards the second branch of needRequestAcc so the failure event is recorded once, until a
     * fetch from that branch fails and clears it.
     */
    private static final AtomicBoolean cancelAcc = new AtomicBoolean(false);
    /**
     * Failures that match no acceleration URL; reset to 0 whenever a domain fetch from the first
     * branch returns, on success or failure.
     */
    private static int errorTimes;
    /**
     * Failures on URLs that contain an acceleration value; nothing in this class resets it.
     */
    private static int accErrorTimes;
    /**
     * Becomes true when the OkHttp loader is swapped in, so the swap happens at most once per
     * process.
     */
    private static boolean customGlideRequestTimeoutOkHttp;

    public THGlideRequestAccListener(String url, ImageView imageView, ImageLoaderListener callback) {
        // Error images are always on, and retryCount 0 passes the base class's retryCount >= 0
        // test, so the base retry hook runs while the view still shows this URL.
        super(url, imageView, true, 0, callback);
    }

    public static int getNetworkRequestPhotoTimeoutCount() {
        return errorTimes + accErrorTimes;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // A failure is counted only if its message is non-null and mentions "timeout" or "host",
        // or its cause is an UnknownHostException or SocketTimeoutException; any other failure
        // goes straight to the base class.
        if (e != null && e.getMessage() != null
                && (e.getMessage().contains("timeout") || e.getMessage().contains("host")
                || e.getCause() instanceof UnknownHostException || e.getCause() instanceof SocketTimeoutException)) {
            // Any exception while counting is swallowed so that the base failure handling at the
            // end still runs.
            try {
                boolean isAccError = false;
                Collection<String> vcUrls = GlobalData.gViewAccMap != null ? GlobalData.gViewAccMap.values() : null;
                if (vcUrls != null) {
                    // Each acceleration value contained in the URL adds one, so a URL matching two
                    // values adds 2 to accErrorTimes.
                    for (String accUrl : vcUrls) {
                        if (mPhotoUrl instanceof String) {
                            String url = (String) mPhotoUrl;
                            if (!TextUtils.isEmpty(url) && url.contains(accUrl)) {
                                accErrorTimes++;
                                isAccError = true;
                            }
                        }
                    }
                }
                if (!isAccError)
                    errorTimes++;
                // Runs after every counted failure, so the 21st plain failure can start a domain
                // fetch.
                needRequestAcc(false);
            } catch (Throwable ignore) {
            }
            // Example: 7 plain and 4 acceleration failures give 11, which passes the threshold;
            // the KV switch counts as true when unset.
            if (getNetworkRequestPhotoTimeoutCount() > 10
                    && !customGlideRequestTimeoutOkHttp
                    && SoltefenKVProvider.getInstance().getAppKVBoolean("PHOTO_AUTO_CHANGE_TIMEOUT", true)){
                THToast.debugShow("自动增加照片超时时间");
                customGlideRequestTimeoutOkHttp = true;
                SoltefenKVProvider.getInstance().putUserKVBoolean("CUSTOM_GLIDE_OKHTTP", true);

                // Replaces the GlideUrl-to-InputStream loader in Glide's registry, so later
                // network loads use the client from THGlideCustomNetwork; the user KV flag records
                // that the switch was made.
                Glide.get(SolteFenApplication.getInstance()).getRegistry()
                        .replace(GlideUrl.class, InputStream.class,
                                new OkHttpUrlLoader.Factory(THGlideCustomNetwork.getGlideCustomOkHttpClient()));
            }
        }
        return super.onLoadFailed(e, model, target, isFirstResource);
    }

    /**
     * Java precedence reads the tests as (gServerSupportUploadAcc != null &&
     * gServerSupportUploadAcc) || forceRequest and (errorTimes > 20 && !requestAcc) ||
     * forceRequest, so a null server flag counts as off unless forced.
     */
    public static void needRequestAcc(boolean forceRequest) {
        if (GlobalData.gServerSupportUploadAcc != null && GlobalData.gServerSupportUploadAcc || forceRequest) {
            if (errorTimes > 20 && !requestAcc.get() || forceRequest) {
                requestAcc.set(true);
                NMomentFactory.getInstance().getPhotoAccelerateDomain(new THDataCallback<HashMap<String, String>>() {
                    @Override
                    public void dataLoadSuccess(int requestCode, HashMap<String, String> dataMap) {
                        // Replaces the shared map that onLoadFailed matches URLs against; a null
                        // or empty map makes later failures count as plain errors.
                        GlobalData.gViewAccMap = dataMap;

                        if (dataMap != null && dataMap.size() > 0)
                            THStatisticsUtils.recordEventOnlyToOurServer("A_PHOTO_VIEW_ACC", "success");

                        errorTimes = 0;
                    }

                    @Override
                    public void dataLoadFail(int requestCode, ServerError error) {
                        requestAcc.set(false);
                        errorTimes = 0;
                    }
                });
            } else if (!cancelAcc.get() && accErrorTimes > 20 && GlobalData.gViewAccMap != null && !GlobalData.gViewAccMap.isEmpty()) {
                // Reached only when the first branch does not fire and more than 20 acceleration
                // failures hit a non-empty map; it records the fail event once and requests the
                // map again, discarding a successful result.
                cancelAcc.set(true);
                THStatisticsUtils.recordEventOnlyToOurServer("A_PHOTO_VIEW_ACC", "fail");
                NMomentFactory.getInstance().getPhotoAccelerateDomain(new THDataCallback<HashMap<String, String>>() {
                    @Override
                    public void dataLoadSuccess(int requestCode, HashMap<String, String> dataMap) {
                    }

                    @Override
                    public void dataLoadFail(int requestCode, ServerError error) {
                        // Clearing the flag lets a later call record the event and request again.
                        cancelAcc.set(false);
                    }
                });
            }
        }
    }
}
