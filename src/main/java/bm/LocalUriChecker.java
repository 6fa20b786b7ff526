package bm;

/**
 * Tells local media references (file paths, file:// and content:// URIs, app resources) from
 * remote URLs.
 */
public final class LocalUriChecker {

    private LocalUriChecker() {
    }

    /** True for a {@code content://} URI. */
    public static boolean isContentUri(String uri) {
        return uri != null && uri.startsWith("content://");
    }

    /** True for a {@code file://} URI. */
    public static boolean isFileUri(String uri) {
        return uri != null && uri.startsWith("file://");
    }

    /**
     * True when {@code uri} points at something on the device: an absolute path, a file or content
     * URI, or an android resource; false for http(s) URLs and anything else.
     */
    public static boolean isLocalUri(String uri) {
        if (uri == null || uri.isEmpty()) {
            return false;
        }
        return uri.startsWith("/")
                || isFileUri(uri)
                || isContentUri(uri)
                || uri.startsWith("android.resource://");
    }
}
