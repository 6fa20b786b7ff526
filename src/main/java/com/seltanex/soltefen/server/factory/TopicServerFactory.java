/*
 * Forwards topic and topic-birthday requests for a baby to the topic service, sending babyId as a
 * decimal string and passing the caller's Callback through.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.server.model.TopicBirthdayInfo;
import com.seltanex.soltefen.server.model.TopicsPage;

import java.util.List;

import retrofit.Callback;

public class TopicServerFactory {
    public static void getTopicsOnServer(long babyId, Callback<TopicsPage> callback) {
        ServerServiceFactory.getTopicService().getTopics(babyId + "", callback);
    }

    public static void getTopicBirthdayOnServer(long babyId, Callback<List<TopicBirthdayInfo>> callback){
        ServerServiceFactory.getTopicService().getTopicBirthday(babyId + "", callback);
    }
}
