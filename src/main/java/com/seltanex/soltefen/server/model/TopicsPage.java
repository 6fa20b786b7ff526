/*
 * Response body of the topics request: topic list plus participant counts.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.Topic;

import java.util.ArrayList;

public class TopicsPage {

    public ArrayList<Topic> topics;
    public TopicBirthday participant_counts;

}
