/*
 * Applies an unread-status response to local state. The shop unpaid count goes to preferences at
 * once. The alert, hints and no-view flag are handled in a runnable on the prime thread, and a
 * delete-dialog event is posted when vip_switch asks for it.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.db.dba.SystemNotificationDBA;
import com.seltanex.soltefen.db.models.NotificationHintDTO;
import com.seltanex.soltefen.db.models.SystemNotificationDTO;
import com.seltanex.soltefen.events.ShowDeleteDialogEvent;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotificationUnreadModel {

	public long babyId;
	public SystemNotificationDTO alert;
	public THSystemDialogBean dialog;
	public List<NotificationHintDTO> hints;
	public ShopUnpaidCount shop;
	public VipSwitch vip_switch;
	public int mistake_moments;

	public void saveToLocal() {
		// Read once and captured here, so the runnable and the event use the baby that was current
		// when saveToLocal was called, even if the current baby changes before the runnable runs.
		final long babyID = BabyProvider.getInstance().getCurrentBabyId();
		if(shop != null)
			HomeSharePreferenceHelper.setShopCalendarUnPaid(shop.unpaid_count);

		ThreadHelper.runOnPrimeThread(new Runnable() {
			@Override
			public void run() {
				if(alert != null)
					SystemNotificationDBA.getInstance().saveSysNotify(alert);
				HomeNotificationHintPresenter.getInstance().addSystemHints(hints);

				// A missing vip_switch stores false.
				Global.setNoView(babyID, vip_switch != null && vip_switch.no_view);
			}
		});

        if(vip_switch != null && vip_switch.delete_dialog) {
			EventBus.getDefault().post(new ShowDeleteDialogEvent(babyID));
        }
	}
}
