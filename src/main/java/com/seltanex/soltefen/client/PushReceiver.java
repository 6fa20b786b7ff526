/*
 * Translates broadcast actions into EventBus events and family cache refreshes; each action is
 * matched by string equality, and an unmatched or null action does nothing.
 */
package com.seltanex.soltefen.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.seltanex.soltefen.views.bravavan.home.event.NotificationRedPointRefreshEvent;
import com.seltanex.soltefen.views.pig2019.events.AIAvatarDoneEvent;
import com.seltanex.soltefen.views.pig2019.events.NotifyEventsUpdateEvent;

import app.babies.FamilyMemberCache;

import eventbus.EventBus;

/**
 * Broadcast Receiver, using to receive push notifications
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.seltanex.soltefen.soltefen_push_new_msg".equals(intent.getAction())) {
            EventBus.getDefault().post(new NotificationRedPointRefreshEvent());
        }else if("com.seltanex.soltefen.soltefen_push_invite".equals(intent.getAction())) {
            // The invite-state event is posted with 1 before the cache refresh; a family apply
            // refreshes the cache without posting any event.
            EventBus.getDefault().post(new IMNotifyToRefreshInviteStateEvent(1));
            // Receive a invitation, we must refresh family cache
            FamilyMemberCache.getInstance().requestRefresh("notification", null);
        }else if("com.seltanex.soltefen.soltefen_new_family_apply".equals(intent.getAction())) {
            FamilyMemberCache.getInstance().requestRefresh("notification", null);
        }else if("com.soltefen.lego.load_db_completed".equals(intent.getAction())) {
            // This action uses a different package prefix from the others and posts
            // MediaStoreUpdateEvent without reading any extras.
            EventBus.getDefault().post(new MediaStoreUpdateEvent());
        }else if("com.seltanex.soltefen.soltefen_ai_avatar_done".equals(intent.getAction())){
            // Here and in the refresh-upload branch, the baby_id extra defaults to -1 when the
            // intent lacks it, and that value is passed on to the event unchanged.
            EventBus.getDefault().post(new AIAvatarDoneEvent(intent.getLongExtra("baby_id",-1L)));
        }else if("com.seltanex.soltefen.soltefen_refresh_upload".equals(intent.getAction())){
            EventBus.getDefault().post(new NotifyEventsUpdateEvent(intent.getLongExtra("baby_id",-1L)));
        }
    }
}
