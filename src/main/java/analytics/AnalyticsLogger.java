package analytics;

/**
 * Event logging of the sign-up and invite flows: an event with optional key/value params
 * (alternating keys and values), sent through {@link EventReporter}.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static void logEvent(String eventName, String... keyValues) {
        EventReporter.logEvent(eventName, keyValues);
    }

    public static void logEventWithParam(String eventName, String paramName, String paramValue) {
        EventReporter.logEvent(eventName, paramName, paramValue);
    }
}
