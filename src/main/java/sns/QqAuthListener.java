/*
 * Receives the QQ SDK's login callbacks. Failure and cancellation are tracked as analytics events.
 * A successful token response is handed to the launching activity when that activity is an
 * SNSBaseActivity.
 */
package sns;

import android.app.Activity;
import android.text.TextUtils;

import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;

import app.dialog.ToastUtils;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.EventTracker;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqAuthListener implements IUiListener {

    /**
     * Held softly so a pending login callback does not keep the activity strongly reachable; the
     * referent may be gone by the time a callback arrives.
     */
    public final SoftReference activity;

    public QqAuthListener(Activity activity) {
        this.activity = new SoftReference(activity);
    }

    /** Warnings of the QQ SDK (newer SDK versions only) are ignored. */
    public void onWarning(int code) {

    }

    @Override
    public void onError(UiError oauthError) {
        if (oauthError != null) {
            ToastUtils.showToastText("QQ:code:" + oauthError.errorCode + ", msg:" + oauthError.errorMessage + ", detail:" + oauthError.errorDetail);
        }
        // Tracked even when the error object is null.
        EventTracker.trackFailureReasons("oauth_failed", "qq", "failed");
    }

    @Override
    public void onCancel() {
        EventTracker.trackFailureReasons("oauth_failed", "qq", "canceled");
    }

    @Override
    public void onComplete(Object o) {
        try {
            // Only a JSONObject with a non-empty access_token is forwarded. A missing key throws
            // JSONException, which is ignored, so nothing happens.
            if (null != o && o instanceof JSONObject
                    && !TextUtils.isEmpty(((JSONObject) o).getString("access_token"))) {
                // Dropped silently if the activity was collected or is not an SNSBaseActivity.
                if (null != activity && null != activity.get() && activity.get() instanceof SNSBaseActivity) {
                    ((SNSBaseActivity) activity.get()).onQqResult((JSONObject) o);
                }
            }
        } catch (JSONException ignored) {
        }
    }
}
