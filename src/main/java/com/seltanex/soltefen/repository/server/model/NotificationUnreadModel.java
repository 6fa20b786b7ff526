/*
 * Unread-notification reply that saveToLocal persists. On an IO thread it saves the alert, hands
 * the hints to removeDismissedHints and sets the no-view flag. It may also post an event carrying
 * the current baby id.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.db.models.SystemNotificationDTO;
import com.seltanex.soltefen.server.model.ShopUnpaidCount;
import com.seltanex.soltefen.server.model.VipSwitch;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.List;

import app.babies.BabyCache;
import app.db2.SystemNotificationManager;
import app.model4.LongHolder;
import app.notification3.NotificationHintManager;
import eventbus.EventDispatcher;

public class NotificationUnreadModel {
    public SystemNotificationDTO alert;
    public long babyId;
    public List<NotificationHintDTO> hints;

    public THSystemDialogBean dialog;
    public ShopUnpaidCount shop;
    public VipSwitch vip_switch;

    public void saveToLocal() {
        // Read on the calling thread, so the IO task and the posted event both use the baby that
        // was current when saveToLocal was called.
        long currentBabyId = BabyCache.getInstance().getCurrentBabyId();
        ThreadHelper.runOnIO(() -> {
            if (alert != null) SystemNotificationManager.getInstance().saveNotification(alert);
            NotificationHintManager.obtain().removeDismissedHints(hints);

            Global.setNoViewFlag(currentBabyId, vip_switch != null && vip_switch.no_view);
        });

        // Posted at once on the caller's thread, so receivers may get it before the IO work has
        // finished.
        if (vip_switch != null && vip_switch.delete_dialog)
            EventDispatcher.getDefault().post(new LongHolder(currentBabyId));
    }

}
