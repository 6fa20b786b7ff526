/*
 * Stand-in for the Alipay SDK's PayTask (alipaySdk aar, not on Maven Central). Alipay is not
 * available in this build: every payment ends unpaid, with the SDK's "order payment failed" status
 * (4000), never the success status 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Status the real SDK reports when the order could not be paid. */
    public static final String STATUS_NOT_PAID = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * Would run the Alipay flow for the signed order string; here the order is never paid.
     * Returns the result in the SDK's own "resultStatus={..};memo={..};result={..}" form.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + STATUS_NOT_PAID + "};memo={Alipay is not available};result={}";
    }
}
