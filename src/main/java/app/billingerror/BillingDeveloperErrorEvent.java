package app.billingerror;

/**
 * Posted when Google Play billing answered DEVELOPER_ERROR, i.e. the request itself was wrong
 * (unknown product, bad arguments) rather than the user or the network failing.
 */
public class BillingDeveloperErrorEvent {
}
