/*
 * Payment parameters from the server. Gson maps the JSON key "package" onto packageName, because
 * package is a reserved word in Java.
 */
package com.seltanex.soltefen.views.video_space.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PayConfig {
    public String appid;
    public String prepayid;
    @SerializedName("package")
    public String packageName;

    public String noncestr;
    public String partnerid;
    public String sign;
    public long timestamp;
    public String pre_entrustweb_id;
    public String status;

    public String alipay_secure_params;

    public String getAppid() {
        // A null or empty appid falls back to the fixed placeholder string.
        return TextUtils.isEmpty(appid) ? "YOUR_WECHAT_APP_ID":appid ;
    }
}
