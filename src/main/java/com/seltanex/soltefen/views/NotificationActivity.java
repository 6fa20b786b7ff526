/*
 * Shows the user's system notifications in a list and lets them delete all of them on the server.
 * On start a progress dialog opens and the notifications are fetched. The callback fills the
 * notifications list, swaps in an adapter, switches between the list and the empty layout, and
 * resets the unread counter. Menu state follows the list: each load or delete calls
 * invalidateOptionsMenu, which leads to onPrepareOptionsMenu enabling the delete action only while
 * notifications are present.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.NotificationAdapter;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class NotificationActivity extends ActivityBase {

	private ListView lvNotifications;
	private NotificationAdapter adapter;
	/**
	 * Backing list for the adapter; after a successful delete it is replaced by a new empty list,
	 * so refreshMenuItem reads the current size.
	 */
	private List<NotificaitionModel> notifications;
	private SimpleDialogTwoBtn dlgDelete;
    protected Menu mOptionsMenu;
	private DataCallback<List<NotificaitionModel>> handler = new DataCallback<List<NotificaitionModel>>() {
		@Override
		public void dataLoadSuccess(List<NotificaitionModel> obj, Object... args) {
			// Results are appended to the list created in initActivityBaseView.
			notifications.addAll(obj);

			// A fresh adapter is set only when there is something to show; with zero results the
			// list view is hidden and the empty layout is shown instead.
			if(notifications.size()>0) {
				adapter = new NotificationAdapter(NotificationActivity.this, notifications);
				lvNotifications.setAdapter(adapter);
				findViewById(R.id.lvNotifications).setVisibility(View.VISIBLE);
				findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
			} else {
				findViewById(R.id.lvNotifications).setVisibility(View.GONE);
				findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
			}

			invalidateOptionsMenu();

			//查看完系统消息，就不再显示未读消息
			HomeSharePreferenceHelper.setUnreadNoti(0);

			hideProgressDialog();
		}

		@Override
		public void dataLoadFail(Object... args) {
			// On failure only the progress dialog closes, and the list and empty layout keep their
			// earlier visibility.
			hideProgressDialog();
		}
	};

	@Override
	public int onCreateBase() {
		return R.layout.more_notification;
	}

	@Override
	protected void initActivityBaseView() {
		getActionbarBase().setTitle(R.string.more_notification);

		lvNotifications = (ListView) findViewById(R.id.lvNotifications);

		notifications = new ArrayList<NotificaitionModel>();
		adapter = new NotificationAdapter(this, notifications);
		lvNotifications.setAdapter(adapter);
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
	}

	@Override
	protected void loadDataOnCreate() {
		showDataLoadProgressDialog();
		NormalServerFactory.getNotificaitionsFromServer(handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(adapter!=null) {
			// Redraws the list from the current data each time the screen comes back to the front.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		// Closes any open progress dialog whenever the screen goes into the background.
		hideProgressDialog();
		super.onPause();
	}

	private void deleteAllNotification() {
		// The confirmation dialog is built once and reused for later delete requests.
		if(dlgDelete==null) {
			dlgDelete= new SimpleDialogTwoBtn(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An uncancellable waiting dialog covers the screen until the clear request
					// answers either way.
					showWaitingUncancelDialog();
					NormalServerFactory.clearNotification(new DataCallback<Response>() {
						@Override
						public void dataLoadSuccess(Response obj, Object... args) {
							THToast.show(R.string.prompt_deleted);
							// On success the local data is replaced by a new empty list and
							// adapter rather than cleared in place. The empty layout is then shown
							// and the menu refreshed, so delete becomes disabled.
							notifications = new ArrayList<NotificaitionModel>();
							adapter = new NotificationAdapter(NotificationActivity.this, notifications);
							lvNotifications.setAdapter(adapter);
							findViewById(R.id.lvNotifications).setVisibility(View.GONE);
							findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
							invalidateOptionsMenu();
							hideProgressDialog();
						}

						@Override
						public void dataLoadFail(Object... args) {
							hideProgressDialog();
						}
					});
				}
			});

			dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
			dlgDelete.setDefMsgContent(getString(R.string.dlg_more_delete_notification));
		}
		dlgDelete.show();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notification, menu);
        // Kept so refreshMenuItem can reach the delete item outside the menu callbacks.
        mOptionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        refreshMenuItem();

        // Returns true without calling super, so the menu is shown after every refresh.
        return true;
    }

    private void refreshMenuItem() {
		if(mOptionsMenu !=null) {
			MenuItem item = mOptionsMenu.findItem(R.id.action_delete);
			if (notifications.size()>0) {
				item.setEnabled(true);
			} else {
				item.setEnabled(false);
			}
		}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_delete) {
            deleteAllNotification();
        }
        // The selection still goes to the base class, for delete as well as for any other item.
        return super.onOptionsItemSelected(item);
    }
}
