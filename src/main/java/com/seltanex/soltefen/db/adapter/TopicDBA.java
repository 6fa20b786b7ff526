/*
 * Wraps a lazily created singleton ORMLite DAO for Topic rows keyed by an int id. Each
 * SQLException is printed as a stack trace and returned to the caller as false or null.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.Topic;

import java.sql.SQLException;
import java.util.List;

public class TopicDBA {
    private static TopicDBA instance = null;
    /**
     * Null if the helper throws during construction; setTopicDAO can replace it.
     */
    public Dao<Topic, Integer> topicDAO;

    public void setTopicDAO(Dao<Topic, Integer> value) {
        topicDAO = value;
    }

    private TopicDBA(Context context) {
        try {
            topicDAO = OfflineDataCacheHelperOrm.getInstance(context).getTopicDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static TopicDBA getInstance() {
        if (instance == null) {
            instance = new TopicDBA(SolteFenApplication.getInstance());
        }
        return instance;
    }

    public Dao<Topic, Integer> getTopicDAO() {
        return topicDAO;
    }

    /**
     * createOrUpdate inserts a new topic or overwrites the row with the same id.
     */
    public boolean addTopic(Topic topic) {
        try {
            topicDAO.createOrUpdate(topic);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes topics one at a time; the first SQLException stops the loop and returns false, so
     * topics after it are not written. An empty list returns true.
     */
    public boolean addTopics(List<Topic> topics) {
        try {
            for (Topic topic: topics) {
                topicDAO.createOrUpdate(topic);
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true even when no row had this id, since the deleted count is not checked.
     */
    public boolean deleteTopicById(int id) {
        try {
            topicDAO.deleteById(id);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteAllTopic() {
        try {
            topicDAO.executeRaw("DELETE FROM topic");
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null both when no topic has this id and when the query fails.
     */
    public Topic getTopicById(int id) {
        try {
            return topicDAO.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when the query fails, so callers must check for null.
     */
    public List<Topic> getAllTopics() {
        try {
            return topicDAO.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
