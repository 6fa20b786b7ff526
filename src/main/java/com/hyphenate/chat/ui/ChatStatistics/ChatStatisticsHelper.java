/*
 * Tracks which single and group conversations became active, reports the first activation of each
 * name as an analytics event, and keeps the record as JSON in shared preferences. asyncMarkActive
 * sends work to a background engine. markActive takes the cached model, adds the name if it is
 * new, fires the event and schedules a further background save. Every read goes through the
 * synchronized getter, which loads the model from preferences once per instance.
 */
package com.hyphenate.chat.ui.ChatStatistics;

import android.content.Context;

import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;

import java.util.Date;

import velvenor.freedom.os.executor.BackTaskEngine;

public class ChatStatisticsHelper {
    private static final String ACTIVE_CHAT = "ACTIVE_CHAT";
    private static volatile ChatStatisticsHelper sInstance;
    private ChatActiveModel mChatActiveModel;

    /**
     * Double-checked locking. The volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static ChatStatisticsHelper getInstance() {
        if(sInstance == null) {
            synchronized (ChatStatisticsHelper.class) {
                if(sInstance == null)
                    sInstance = new ChatStatisticsHelper();
            }
        }
        return sInstance;
    }

    /**
     * Synchronized so that the background tasks and callers build and share one cached model. Once
     * set, the model is returned without reloading.
     */
    public synchronized ChatActiveModel getChatActiveModel() {
        if(mChatActiveModel == null) {
            String jsonStr = Global.sharedPreferences.getString(ACTIVE_CHAT, null);
            if(jsonStr != null) {
                try {
                    mChatActiveModel = new Gson().fromJson(jsonStr, ChatActiveModel.class);
                }catch (Exception e){}
            }

            // Starts a fresh model when nothing was stored, when parsing failed, or when
            // compareByYMD reports that the stored date is not today.
            if(mChatActiveModel == null || !DateHelper.compareByYMD(new Date(), new Date(mChatActiveModel.date))) {
                mChatActiveModel = new ChatActiveModel();
            }
        }

        return mChatActiveModel;
    }

    public void asyncMarkActive(final Context context, final EMConversation.EMConversationType type, final String hxName) {
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                markActive(context, type, hxName);
            }
        });
    }

    /**
     * The contains check limits each name to one add, one event and one save per model.
     */
    private void markActive(Context context, EMConversation.EMConversationType type, String hxName) {
        ChatActiveModel chatActiveModel = getChatActiveModel();
        if(type == EMConversation.EMConversationType.Chat) {
            if(!chatActiveModel.singleActive.contains(hxName)) {
                chatActiveModel.singleActive.add(hxName);
                UmengCommitHelper.onEvent(context, "Chat_Single_Active");
                asyncSave();
            }
        }else {
            if(!chatActiveModel.groupActive.contains(hxName)) {
                chatActiveModel.groupActive.add(hxName);
                UmengCommitHelper.onEvent(context, "Chat_Group_Active");
                asyncSave();
            }
        }
    }

    private void asyncSave() {
        BackTaskEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Serializes the model as it stands when the task runs, so one save can
                    // include names added after it was scheduled.
                    Global.sharedPreferences.edit().putString(ACTIVE_CHAT, new Gson().toJson(getChatActiveModel())).apply();
                }catch (Exception e){}
            }
        });
    }
}
