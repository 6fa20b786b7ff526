package com.seltanex.soltefen.views.pig2019.chat.helper;

import com.hyphenate.util.DateUtils;

import java.util.Date;

/**
 * Time label of a chat-list row, in the IM SDK's style (time today, "yesterday", else a date).
 */
public class ChatDateHelper {

    /** Label for a time in ms since the epoch. */
    public static String getTime(long timeMillis) {
        return DateUtils.getTimestampString(new Date(timeMillis));
    }
}
