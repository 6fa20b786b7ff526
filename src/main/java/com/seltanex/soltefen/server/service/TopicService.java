/*
 * Declares asynchronous topic requests keyed by a baby id string: the topics page with participant
 * counts, and the list of group-and-age birthday entries.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.server.model.TopicBirthdayInfo;
import com.seltanex.soltefen.server.model.TopicsPage;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface TopicService {
    @GET("/topics")
    void getTopics(@Query("baby_id")String baby_id, Callback<TopicsPage> cb);

    @GET("/topics/birthdays")
    void getTopicBirthday(@Query("baby_id")String babyId, Callback<List<TopicBirthdayInfo>> cb);
}
