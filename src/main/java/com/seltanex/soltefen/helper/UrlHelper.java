package com.seltanex.soltefen.helper;

/**
 * Builds urls of the app's web pages from a server address and path parts, with one "/" between
 * each two parts (see {@link UrlUtils#joinPath}).
 */
public class UrlHelper {

    public static String joinPath(String base, String... parts) {
        return UrlUtils.joinPath(base, parts);
    }

    /** base with one more path part: ("https://host/", "download") gives "https://host/download". */
    public static String appendPath(String base, String part) {
        return UrlUtils.joinPath(base, part);
    }
}
