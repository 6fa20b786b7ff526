/*
 * Passes a tag and message to THStatisticsUtils for recording only on the app's own server.
 */
package com.seltanex.soltefen.app;

import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;

public class LogForServer {
    public static void e(String tag, String msg){
        THStatisticsUtils.recordEventOnlyToOurServer(tag, msg);
    }
}
