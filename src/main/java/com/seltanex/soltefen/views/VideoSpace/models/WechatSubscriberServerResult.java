/*
 * Plain holder of a WeChat subscription reply from the server: return and result codes with
 * messages, merchant and signing fields, prepay id, package, partner id, timestamp and trade
 * number.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

public class WechatSubscriberServerResult {
    public String return_code;
    public String return_msg;
    public String contract_result_code;
    public String appid;
    public String mch_id;
    public String nonce_str;
    public String sign;
    public String result_code;
    public String err_code_des;
    public String prepay_id;

    public String packageValue;
    public String partnerId;

    public long timestamp;

    public String out_trade_no;
}
