/*
 * Shows the user's notifications. initActivityBaseView binds an adapter to an empty list, and
 * loadDataOnCreate requests notifications from the server; the handler fills the list and switches
 * between the list view and the empty layout. The delete menu item is enabled only while the list
 * has entries. After the user confirms, notifications are cleared on the server, and on success
 * the screen is reset to empty. Every server reply, success or failure, dismisses the progress
 * dialog.
 */
package com.seltanex.soltefen.views.notification;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.notification.adapters.NotificationAdapter;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 消息中心activity
 */
public class NotificationActivity extends ActivityBase {

    private ListView lvNotifications;
    private NotificationAdapter adapter;
    private SimpleDialogTwoBtn dlgDelete;
    protected Menu mOptionsMenu;

    /**
     * Backing list handed to the adapter and read by refreshMenuItem; after deletion it is
     * replaced with a new list, not cleared.
     */
    private List<NotificaitionModel> notifications;

    @Override
    public int onCreateBase() {
        return R.layout.more_notification;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.more_notification);

        lvNotifications = (ListView) findViewById(R.id.lvNotifications);

        notifications = new ArrayList<>();
        adapter = new NotificationAdapter(this, notifications);
        lvNotifications.setAdapter(adapter);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {

    }

    @Override
    protected void loadDataOnCreate() {
        // The dialog stays up until the handler reports success or failure, or until onPause hides
        // it.
        showDataLoadProgressDialog();
        NormalServerFactory.getNotificaitionsFromServer(handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        // Hides any open dialog before the activity leaves the foreground.
        hideProgressDialog();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification, menu);
        mOptionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu, so the delete item follows the current list
        // size.
        refreshMenuItem();
        return true;
    }

    private void refreshMenuItem() {
        if (mOptionsMenu != null) {
            // For example, zero notifications gives false, so delete is greyed out.
            boolean b = notifications.size() > 0;
            MenuItem item1 = mOptionsMenu.findItem(R.id.action_delete);
            item1.setEnabled(b);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This only opens the confirmation dialog; the server clear runs from the dialog's click
        // listener.
        if (item.getItemId() == R.id.action_delete)
            deleteAllNotification();

        return super.onOptionsItemSelected(item);
    }

    private void deleteAllNotification() {
        // The dialog is built once and reused on later taps, so its title, message and listener
        // are set only on the first call.
        if (dlgDelete == null) {
            dlgDelete = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWaitingUncancelDialog();
                    NormalServerFactory.clearNotification(new THDataCallback<ResponseBody>() {
                        @Override
                        public void dataLoadSuccess(int count, ResponseBody data) {
                            THToast.show(R.string.prompt_deleted);
                            // A fresh empty list and adapter replace the old ones, so the screen
                            // empties without another server request.
                            notifications = new ArrayList<NotificaitionModel>();
                            adapter = new NotificationAdapter(NotificationActivity.this, notifications);
                            lvNotifications.setAdapter(adapter);

                            findViewById(R.id.lvNotifications).setVisibility(View.GONE);
                            findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);

                            // Rebuilding the menu disables delete, because the new list is empty.
                            invalidateOptionsMenu();
                            hideProgressDialog();
                        }

                        @Override
                        public void dataLoadFail(int errCode, ServerError error) {
                            // On failure the list and views are left as they were.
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

    private final THDataCallback<List<NotificaitionModel>> handler = new THDataCallback<List<NotificaitionModel>>() {
        @Override
        public void dataLoadSuccess(int count, List<NotificaitionModel> data) {
            // Appends into the list created in initActivityBaseView; the adapter is then rebuilt
            // over that same list.
            notifications.addAll(data);

            if (notifications.size() > 0) {
                adapter = new NotificationAdapter(NotificationActivity.this, notifications);
                lvNotifications.setAdapter(adapter);
                findViewById(R.id.lvNotifications).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
            } else {
                findViewById(R.id.lvNotifications).setVisibility(View.GONE);
                findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
            }

            // Refreshing the menu enables delete once items have arrived.
            invalidateOptionsMenu();
            hideProgressDialog();
        }

        @Override
        public void dataLoadFail(int errCode, ServerError error) {
            hideProgressDialog();
        }
    };

}
