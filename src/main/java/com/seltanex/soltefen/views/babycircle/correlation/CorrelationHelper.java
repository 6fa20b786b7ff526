/*
 * Drives CorrelationActivity's buddy list and its delete flow. A background load clears
 * buddiesList and refills it from BabyProvider.getBuddies. Once the load is done, the same list
 * instance is handed to the activity. A BabyDeleteEvent triggers a reload. A CorrelationEvent of
 * type 0 opens SimpleBabyListActivity for the baby, and type 1 opens a confirmation dialog.
 * Confirming deletes the buddy on the server. On success the baby is removed locally, the list is
 * reloaded, and a BuddyDeleteEvent is posted. On failure a toast is shown.
 */
package com.seltanex.soltefen.views.babycircle.correlation;

import android.content.Intent;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.baby.views.SimpleBabyListActivity;
import com.seltanex.soltefen.views.babycircle.circlemanage.event.BuddyDeleteEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.CorrelationEvent;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CorrelationHelper extends BaseRxUIHelper<CorrelationActivity, Object> {

    /**
     * One list reused by every load; the activity receives this same instance each time.
     */
    private List<Baby> buddiesList = new ArrayList<>();
    private SimpleDialogTwoBtn dlgDelete;

    public CorrelationHelper(CorrelationActivity ui) {
        super(ui);
    }

    @Override
    public Object backgroundGetData() {

        // Clearing before addAll keeps repeated loads from duplicating entries.
        buddiesList.clear();
        buddiesList.addAll(BabyProvider.getInstance().getBuddies());

        // The return value carries nothing; the loaded data travels through buddiesList.
        return null;
    }

    @Override
    public void onBackgroundGetDataDone(Object data) {
        // getUI can be null once the activity is gone, and then the loaded list is not shown.
        if(getUI() != null) {
            getUI().setListData(buddiesList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        if(getUI() != null) {
            startBackgroundGetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CorrelationEvent event) {
        if(getUI() != null) {
            // Event types other than 0 and 1 are ignored.
            switch (event.type) {
                case 0:
                    if (getUI() == null) return;
                    Intent intent = new Intent(getUI(), SimpleBabyListActivity.class);
                    // The baby's id is passed under the "baby_id" extra.
                    intent.putExtra("baby_id", event.baby.getId());
                    getUI().startActivity(intent);
                    break;
                case 1:
                    showDeleteDialog(event.baby);
                    break;
            }
        }
    }

    private void showDeleteDialog(final Baby baby) {

        // The listener given to the dialog starts the server delete.
        dlgDelete = new SimpleDialogTwoBtn(getUI(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUI().showWaitingUncancelDialog();
                BabyServerFactory.deleteBuddy(baby.getId(), new THDataCallback<ResponseBody>() {
                    @Override
                    public void dataLoadSuccess(int code, ResponseBody data) {
                        if (getUI() != null) getUI().hideProgressDialog();
                        // The local record is removed before the reload, so getBuddies no longer
                        // returns this baby.
                        BabyProvider.getInstance().deleteBaby(baby.getId());
                        startBackgroundGetData();
                        // Posted after the reload starts, so other screens can drop this baby by
                        // id.
                        EventBus.getDefault().post(new BuddyDeleteEvent(baby.getId()));
                    }

                    @Override
                    public void dataLoadFail(int code, ServerError errorMessage) {
                        // On failure the local data and the list are left unchanged; only the
                        // toast and hiding the progress dialog happen.
                        THToast.show(R.string.prompt_deleted_fail);
                        if (getUI() != null) getUI().hideProgressDialog();
                    }
                });
            }
        });
        dlgDelete.setTitle(Global.getString(R.string.dlg_note_title));
        // The message is formatted with the baby's display name so the user sees which buddy will
        // be removed.
        dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_remove_buddy_message, baby.getDisplayName()));
        dlgDelete.show();

    }

}
