package util;

/**
 * Info logging under the short name the media item code uses; forwards to {@link view.Logger2}.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void log(String message) {
        view.Logger2.logInfo(message);
    }
}
