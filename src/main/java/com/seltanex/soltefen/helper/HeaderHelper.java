package com.seltanex.soltefen.helper;

import java.util.Map;

/**
 * The HTTP headers the app's own web pages are loaded with (the signed-in user's token), as
 * {@link CalendarHelper#getHeader()} makes them.
 */
public class HeaderHelper {

    public static Map<String, String> getHeaders() {
        return CalendarHelper.getHeader();
    }
}
