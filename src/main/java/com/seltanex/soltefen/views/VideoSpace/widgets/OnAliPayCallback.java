package com.seltanex.soltefen.views.VideoSpace.widgets;

/**
 * Result of an Alipay payment: whether it succeeded, and the error when there was one.
 */
public interface OnAliPayCallback {
    void onAliPay(boolean isSuccess, Exception exception);
}
