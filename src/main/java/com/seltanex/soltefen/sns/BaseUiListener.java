/*
 * QQ login listener that passes a response carrying a non-empty access_token to the
 * SNSBaseActivity it was built with, and shows a toast with the error code, message and detail on
 * failure. The activity is held through a SoftReference, so a collected activity or one that is
 * not an SNSBaseActivity drops the result silently.
 */
package com.seltanex.soltefen.sns;

import android.app.Activity;
import android.text.TextUtils;

import com.seltanex.soltefen.widgets.THToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUiListener implements IUiListener {
    private SoftReference<Activity> snsActivityFlurry;
    public BaseUiListener(Activity activity){
        snsActivityFlurry = new SoftReference<Activity>(activity);
    }
    public void onComplete(Object response) {
        try {
            // A response with no access_token key throws JSONException, which the empty catch
            // below ignores, so such a response is dropped.
            if (response != null
                    && (response instanceof JSONObject)
                    && !TextUtils.isEmpty(((JSONObject) response).getString("access_token"))){
                if(snsActivityFlurry != null && snsActivityFlurry.get() != null && snsActivityFlurry.get() instanceof SNSBaseActivity)
                    ((SNSBaseActivity)(snsActivityFlurry.get())).onSessionStateChangeOnQQ((JSONObject)response);
            }
        } catch (JSONException e) {
        }
    }

    public void onError(UiError e) {
        if(e != null){
            THToast.show("QQ:code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }
    }

    public void onCancel() {
    }
}
