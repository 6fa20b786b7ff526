/*
 * A plain header holder that only binds the notification hint view at construction and has no bind
 * logic of its own.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;

public class NTagListHeaderVH extends RecyclerView.ViewHolder{

	/**
	 * Filled by ButterKnife.bind in the constructor; outside code is left to configure it.
	 */
	@BindView(R.id.vNotificationBar)
	NotificationHintView vNotificationBar;

	public NTagListHeaderVH(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
