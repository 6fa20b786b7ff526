package com.seltanex.soltefen.views.VideoSpace.widgets;

/**
 * Result of a WeChat payment: whether it succeeded, and the error when there was one.
 */
public interface OnWechatPayCallback {
    void onWechatPay(boolean isSuccess, Exception exception);
}
