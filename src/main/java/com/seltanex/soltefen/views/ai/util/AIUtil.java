/*
 * Loads and stores the per-user AI privacy choice as JSON under the key ai_privacy in the user
 * key-value store. getPrivacy never returns null. A null passed to savePrivacy is stored as an
 * empty string, which getPrivacy later reads back as the default.
 */
package com.seltanex.soltefen.views.ai.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.soltefen.thcommon.SoltefenKVProvider;

public class AIUtil {

    public static PigUploadPermissionActivity.EnterBean getPrivacy(){
        PigUploadPermissionActivity.EnterBean privacy = null;
        String privacyString = SoltefenKVProvider.getInstance().getUserKVString("ai_privacy", null);
        // An empty value or the literal text null counts as nothing stored.
        if (!TextUtils.isEmpty(privacyString) && !"null".equals(privacyString)){
            privacy = new Gson().fromJson(privacyString, PigUploadPermissionActivity.EnterBean.class);
        }
        // Covers both nothing stored and JSON that parsed to null. The default names the current
        // user id and has type 0.
        if (privacy == null) {
            privacy = new PigUploadPermissionActivity.EnterBean(String.valueOf(UserProvider.getUserId()));
            privacy.type = 0;
        }
        return privacy;
    }

    public static void savePrivacy(PigUploadPermissionActivity.EnterBean privacy) {
        if (privacy == null) {
            SoltefenKVProvider.getInstance().putUserKVString("ai_privacy", "");
        } else {
            SoltefenKVProvider.getInstance().putUserKVString("ai_privacy", new Gson().toJson(privacy));
        }
    }
}
