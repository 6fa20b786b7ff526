package com.seltanex.soltefen.helper;

import android.text.TextUtils;

/**
 * Small helpers for url and storage-key strings: joining path parts with exactly one "/"
 * between them, the MD5 of a text, a null-safe equality and whether a url lies under a server.
 */
public class UrlUtils {

    /**
     * Joins the parts with one "/" between each two, whatever slashes they end or start with:
     * ("a/", "/b", "c") gives "a/b/c". Empty or null parts are skipped.
     */
    public static String joinPath(String base, String... parts) {
        StringBuilder sb = new StringBuilder(base == null ? "" : base);
        if (parts != null) {
            for (String part : parts) {
                if (TextUtils.isEmpty(part)) {
                    continue;
                }
                while (sb.length() > 0 && sb.charAt(sb.length() - 1) == '/') {
                    sb.setLength(sb.length() - 1);
                }
                int start = 0;
                while (start < part.length() && part.charAt(start) == '/') {
                    start++;
                }
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(part, start, part.length());
            }
        }
        return sb.toString();
    }

    /** 32 lowercase hex characters; "" for null or empty input. */
    public static String md5(String text) {
        return StringFormatUtils.md5(text);
    }

    /** True when both are null or equal. */
    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Whether url lies under the server address: it starts with server and, unless server ends
     * with "/", goes on with "/", "?", "#" or nothing, so "https://a.example" does not take
     * "https://a.example.evil". A null server takes nothing.
     */
    public static boolean startsWithServer(String url, String server) {
        if (server == null || !url.startsWith(server)) return false;
        if (server.endsWith("/") || url.length() == server.length()) return true;
        char next = url.charAt(server.length());
        return next == '/' || next == '?' || next == '#';
    }
}
