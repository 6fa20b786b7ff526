/*
 * Feed entry whose constructor sets type to TYPE_NOTIFY, replacing the default 100, and that adds
 * notification display fields. getNotificationV2Models() creates an empty list on first call, so
 * it never returns null.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.ArrayList;
import java.util.List;

public class NotifyEntity extends BaseEntity {
	public long timestamp;
	public String des;
	public String parentName;
	public boolean isReply;
	public boolean isLike;
	public boolean isRedLike;
	public String picUrl;
	public String avaterUrl;
	public List<NotificationV2Model> notificationV2Models;

	public NotifyEntity() {
		super();
		type = TYPE_NOTIFY;
	}

	public List<NotificationV2Model> getNotificationV2Models() {
		if(notificationV2Models == null)
			notificationV2Models = new ArrayList<>();
		return notificationV2Models;
	}
}
