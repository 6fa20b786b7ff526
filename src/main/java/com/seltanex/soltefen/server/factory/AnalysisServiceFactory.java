/*
 * Sends analytics events for an ObmeTix as tasks on the shared BackTaskEngine: one for blessing
 * counts and one for shares to a platform. Both build the topic id the same way and swallow every
 * exception, so callers get neither a result nor an error.
 */
package com.seltanex.soltefen.server.factory;

import android.text.TextUtils;

import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.Topic;

import velvenor.freedom.os.executor.BackTaskEngine;

public class AnalysisServiceFactory {

    /**
     * Platform codes that callers pass as shareType to analysisShareTopicPlantform.
     */
    public static final String SHARE_TYEP_WECHAT = "01";
    public static final String SHARE_TYEP_SINA = "02";
    public static final String SHARE_TYEP_FACEBOOK = "03";
    public static final String SHARE_TYEP_OTHER = "04";

    public static void analysisTopicBlessCount(final ObmeTix tc) {
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String topicId = "" + tc.topic_id;
                    // Empty id text falls back to "-1" only when the record is a birthday case;
                    // otherwise the text is sent as it is.
                    if (TextUtils.isEmpty(topicId) && Topic.CASE_BIRTHDAY.equals(tc.reveal_case)) {
                        topicId = "-1";
                    }
                    ServerServiceFactory.getAnalysisService().analysisTopicBlessCount("appbless", topicId, "11");
                } catch (Exception e) {
                }
            }
        });
    }

    public static void analysisShareTopicPlantform(final ObmeTix tc, final String shareType) {
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String topicId = "" + tc.topic_id;
                    if (TextUtils.isEmpty(topicId) && Topic.CASE_BIRTHDAY.equals(tc.reveal_case)) {
                        topicId = "-1";
                    }
                    ServerServiceFactory.getAnalysisService().analysisShareTopicPlantform("share", topicId, shareType);
                } catch (Exception e) {
                }
            }
        });
    }
}
