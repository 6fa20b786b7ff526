/*
 * Server reply for starting a payment: the status ("paid" skips payment), Alipay's parameter
 * string, WeChat's signed order fields, and the pre-entrust id for subscriptions. The JSON key
 * "package" maps to packageName.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PayConfig {
    public String status;

    public String alipay_secure_params;

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public long timestamp;

    @SerializedName("package")
    public String packageName;

    public String sign;

    public String pre_entrustweb_id;

    /**
     * A null or empty appid falls back to a fixed default string.
     */
    public String getAppid(){
        return TextUtils.isEmpty(appid)  ? "YOUR_WECHAT_APP_ID" : appid;
    }
}
