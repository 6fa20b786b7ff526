/*
 * Wraps the GDTAction tracking SDK for builds outside the Google Play channel, and only in the
 * app's main process. Setup runs in two stages, each guarded by a volatile flag with
 * double-checked locking: initGdt initializes the SDK once, then activateApp starts it once and
 * logs the activation action. The add-baby, purchase and register loggers drop calls until
 * sdkStarted is set, so activateApp must run first. updateUserUniqueId acts only after
 * initialization has completed.
 */
package analytics;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GdtAnalytics {
    /**
     * Separate locks let initialization and start each serialize on their own.
     */
    public static final Object initLock = new Object();
    public static final Object startLock = new Object();
    public static volatile boolean sdkInitialized;
    public static volatile boolean sdkStarted;
    /**
     * Any unmatched or null channel name falls through to CHANNEL_OTHERS.
     */
    public static ChannelType getChannelType() {
        String channel = DensityUtils.getChannelName();
        if(TextUtils.equals(channel, "tecentstore")) {
            return ChannelType.CHANNEL_TENCENT;
        }else if(TextUtils.equals(channel, "toutiao") || TextUtils.equals(channel, "bytedance")) {
            return ChannelType.CHANNEL_BYTEDANCE;
        }else {
            return ChannelType.CHANNEL_OTHERS;
        }
    }

    public static void initGdt() {
        // Unlocked fast path; the flag is checked again inside the lock because another thread may
        // finish init in between.
        if(DensityUtils.isGooglePlayChannel() || !canTrack() || sdkInitialized) {
            return;
        }
        synchronized (initLock) {
            if(sdkInitialized) {
                return;
            }
            GDTAction.init(SolteFenApplication.getInstance2(),
                    SolteFenApplication.getInstance2().getString(R.string.gdt_app_id),
                    SolteFenApplication.getInstance2().getString(R.string.gdt_secret_key),
                    getChannelType(),
                    DensityUtils.getChannelName());
            updateUserUniqueId();
            sdkInitialized = true;
        }
    }

    /**
     * Tracking needs the application instance to exist and the current process to be the main one.
     */
    public static boolean canTrack() {
        return SolteFenApplication.getInstance2() != null
                && process.AccountCheck.isMainProcess(SolteFenApplication.getInstance2());
    }

    public static void logAddBabyDone() {
        if(DensityUtils.isGooglePlayChannel() || !canTrack() || !sdkStarted) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("add_baby_done", "1");
            GDTAction.logAction("add_baby_done", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logPurchase(String product_type, String units, String product_name, int quantity, String pay_type, String currency, boolean success, int price) {
        if(DensityUtils.isGooglePlayChannel() || !canTrack() || !sdkStarted) {
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            if(!TextUtils.isEmpty(product_type))
                properties.put("product_type", product_type);
            if(!TextUtils.isEmpty(units))
                properties.put("units", units);
            if(!TextUtils.isEmpty(product_name))
                properties.put("product_name", product_name);
            if(!TextUtils.isEmpty(pay_type))
                properties.put("pay_type", pay_type);
            if(!TextUtils.isEmpty(currency))
                properties.put("currency", currency);
            // Quantity, success and price are always sent, even when zero or false, while the
            // string fields are sent only when non-empty.
            properties.put("quantity", quantity);
            properties.put("success", success);
            properties.put("price", price);
            GDTAction.logAction("PURCHASE", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logRegister(String login_type) {
        if(DensityUtils.isGooglePlayChannel() || !canTrack() || !sdkStarted) {
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            if(!TextUtils.isEmpty(login_type))
                properties.put("login_type", login_type);
            properties.put("success", true);
            GDTAction.logAction("REGISTER", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void activateApp() {
        if(DensityUtils.isGooglePlayChannel() || !canTrack() || sdkStarted) {
            return;
        }

        // Runs init first; it proceeds here unless the SDK is already initialized, since the same
        // channel and process checks just passed.
        initGdt();

        synchronized (startLock) {
            if(sdkStarted) {
                return;
            }
            // sdkInitialized is true by now, so the user id can be applied before the SDK starts.
            updateUserUniqueId();
            GDTAction.start();
            GDTAction.logAction("ACTIVATE_APP");
            // Set only after start and the activation action, so the action loggers never send
            // before the SDK is started.
            sdkStarted = true;
        }
    }

    public static void updateUserUniqueId() {
        if(DensityUtils.isGooglePlayChannel() || !canTrack() || !sdkInitialized) {
            return;
        }
        if(app.babies.UserSession.isLoggedIn()) {
            // The id is turned into a string, and "0", "-1" and empty are skipped, so an id of 0
            // leaves the unique id unset.
            String user_id = app.babies.UserSession.getUserId() + "";
            if(!TextUtils.isEmpty(user_id) && !"0".equals(user_id) && !"-1".equals(user_id)) {
                GDTAction.setUserUniqueId(user_id);
            }
        }
    }

}
