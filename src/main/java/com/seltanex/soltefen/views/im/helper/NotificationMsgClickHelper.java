/*
 * Sends a notification impression id to the user server statistics call, with null as the second
 * argument.
 */
package com.seltanex.soltefen.views.im.helper;

import com.seltanex.soltefen.repository.server.factory.UserServerFactory;

public class NotificationMsgClickHelper {
    public static void statistic(String impressionId) {
        UserServerFactory.statistics(impressionId, null);
    }
}
