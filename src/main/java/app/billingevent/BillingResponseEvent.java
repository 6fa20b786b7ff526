package app.billingevent;

/**
 * Posted when the Google Play billing client answered a request, with its response code
 * (BillingClient.BillingResponseCode).
 */
public class BillingResponseEvent {

    public final int responseCode;

    public BillingResponseEvent(int responseCode) {
        this.responseCode = responseCode;
    }
}
