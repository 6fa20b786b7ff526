/*
 * Holds the string keys used to tag statistics records: record types such as launch, upload, HTTP,
 * event and datasource, plus payment methods, payment states and result statuses.
 */
package com.soltefen.sentinel;

public class StatisticsConstants {
    public final static String STATISTICS_TYPE_LAUNCH = "app_launch";
    public final static String STATISTICS_TYPE_UPLOAD = "app_upload";
    public final static String STATISTICS_TYPE_HTTP = "app_http";
    public final static String STATISTICS_TYPE_EVENT = "client_event";
    public final static String STATISTICS_TYPE_PAYMENT = "app_payment";
    public final static String STATISTICS_PAYMENT_METHOD_AL = "alipay";
    public final static String STATISTICS_PAYMENT_METHOD_WX = "weipay_app";
    //google支付
    public final static String STATISTICS_PAYMENT_METHOD_GP = "google_pay";
    /**
     * Payment state and payment status are separate constants; STATE_SUCCESS and STATUS_SUCCESS
     * hold the same "success" text, so a value comparison cannot tell them apart.
     */
    public final static String STATISTICS_PAYMENT_STATE_SHOW = "show";
    public final static String STATISTICS_PAYMENT_STATE_BUY = "buy";
    public final static String STATISTICS_PAYMENT_STATUS_SUCCESS = "success";
    public final static String STATISTICS_PAYMENT_STATUS_ERROR = "error";

    public final static String STATISTICS_PAYMENT_STATE_SUCCESS = "success";
    public final static String STATISTICS_PAYMENT_STATE_UPGRADE="upgrade";
    public final static String STATISTICS_TYPE_DATASOURCE = "datasource";
    public final static String STATISTICS_TYPE_UPLOAD_EVENT = "upload_statistics";
    public final static String STATISTICS_TYPE_DOWNLOAD_EVENT = "image_download_statistics";

}
