/*
 * Shows a saved future letter (an ObmeTix capsule) read-only and lets the user open it for
 * editing, delete it, or change its reveal details. The capsule lives in mObmeTix from the base
 * activity. loadData pushes its moments into richEditorView and redraws the header, and a
 * SaveObmeTixEvent with the same id replaces the capsule and reloads. A FutureLetterClickMoreEvent
 * opens a one-item menu that leads to a delete confirmation and then deleteData, which deletes on
 * the server off the main thread and closes the screen on success. The activity is registered on
 * the default EventBus from initActivityBaseView until onDestroy, so both subscribers fire only in
 * that window.
 */
package com.seltanex.soltefen.ForFuture.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.seltanex.soltefen.ForFuture.beans.EventBus.SaveObmeTixEvent;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.events.FutureLetterClickMoreEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuDialogAdapter;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;
import com.seltanex.soltefen.views.home.list.beans.eventbus.RefreshMailboxListEvent;
import com.seltanex.soltefen.views.timecaps.event.TimecapItemFreshEvent;
import com.seltanex.soltefen.views.timecaps.widget.CompleteReceiverInfoDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FutureLetterReadActivity extends FutureLetterBaseActivity {
    @Override
    protected void initActivityBaseView() {
        getActionbarBase().hide();
        // This registration is paired with the unregister in onDestroy, and both @Subscribe
        // handlers below depend on it.
        EventBus.getDefault().register(this);

        // With clipping off, the editor's children may draw into its padding and beyond their own
        // bounds.
        richEditorView.setClipToPadding(false);
        richEditorView.setClipChildren(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit action is offered only for a capsule whose isLocal flag is set. For other
        // capsules, and while mObmeTix is still null, this method adds nothing to the menu.
        if(mObmeTix != null && mObmeTix.isLocal)
        {
            getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
            // The menu item uses a custom TextView action view, so the click listener goes on that
            // view rather than through onOptionsItemSelected.
            TextView tv = (TextView) menu.findItem(R.id.textView).getActionView();
            tv.setText(R.string.btn_edit);
            menu.findItem(R.id.textView).getActionView().setOnClickListener(menuListener);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_future_letter_read;
    }

    @Override
    protected void loadData() {
        // Assumes mObmeTix and its content are already set; a null capsule throws here.
        richEditorView.setData(false, mObmeTix.content.moments);
        refreshTakenAt();
    }

    private void refreshTakenAt(){
        refreshHeaderView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveObmeTixEvent event){
        // Only an event for the same capsule id is applied. Events for other letters are ignored,
        // and nothing happens before mObmeTix is set.
        if(mObmeTix != null && mObmeTix.getId().equals(event.tc.getId())){
            // The event's object replaces the held one outright, then loadData redraws both the
            // editor and the header from it.
            mObmeTix = event.tc;

            loadData();
        }
    }

    /**
     * Opens the reader with only the id extra, and returns silently on a null context.
     */
    public static void launchActivity(Context context, String obmetixID) {
        if(context == null) return;
        Intent intent = new Intent(context, FutureLetterReadActivity.class);
        intent.putExtra("id", obmetixID);
        context.startActivity(intent);
    }

    /**
     * Hands the whole capsule over as a sticky EventBus event, which stays available to
     * subscribers that register after the post, alongside the id extra. With a null capsule the
     * intent carries no id.
     */
    public static void launchActivity(Context context, ObmeTix obmeTix) {
        Intent intent = new Intent(context, FutureLetterReadActivity.class);
        if(obmeTix != null){
            EventBus.getDefault().postSticky(obmeTix);
            intent.putExtra("id", obmeTix.getId());
        }
        context.startActivity(intent);
    }

    /**
     * Edit action handler: re-posts the current capsule as sticky and opens
     * FutureLetterWriteActivity with obmeTixId, mirroring launchActivity(Context, ObmeTix).
     */
    View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().postSticky(mObmeTix);
            Intent intent = new Intent(FutureLetterReadActivity.this, FutureLetterWriteActivity.class);
            intent.putExtra("id", obmeTixId);
            startActivity(intent);
        }
    };

    /**
     * Confirmation step before deletion: the listener passed here is what runs deleteData.
     * Cancelable, so a back press simply closes it.
     */
    private void showDeleteDialog(ObmeTix tc){
        SimpleDialogTwoBtn dialogTwoBtn = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData(tc);
            }
        });
        dialogTwoBtn.setDefMsgContent(Global.getString(R.string.deleteDraftContent));
        dialogTwoBtn.setTitle(Global.getString(R.string.dlg_delete));
        dialogTwoBtn.setConfirmContent(Global.getString(R.string.confirm));
        dialogTwoBtn.setCancelable(true);
        dialogTwoBtn.show();
    }

    /**
     * Shows a blocking wait dialog, deletes on a computation thread, then reports on the main
     * thread. A null result from the map means failure (missing id or server refusal) and gives
     * the same toast as an error. Success posts RefreshMailboxListEvent and closes the screen.
     */
    public void deleteData(final ObmeTix tc){
        showWaitingUncancelDialog();
        Single.just(tc)
                .map(new Func1<ObmeTix, ObmeTix>() {
                    @Override
                    public ObmeTix call(ObmeTix obmeTix) {
                        // A null capsule or an empty id skips the server call entirely and counts
                        // as failure.
                        if(obmeTix == null || TextUtils.isEmpty(obmeTix.getId()))
                            return null;

                        boolean result = ObmeTixServerFactory.directDeleteObmeTixById(obmeTix.getId());
                        if(result){
                            // The local copy is removed only after the server confirms, and that
                            // removal is handed to ThreadHelper.runOnPrimeThread instead of
                            // running on this computation thread.
                            ThreadHelper.runOnPrimeThread(new Runnable() {
                                @Override
                                public void run() {
                                    ObmeTixFactory.deleteObmeTix(obmeTix.getId());
                                }
                            });
                            return obmeTix;
                        }else{
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObmeTix>() {
                    @Override
                    public void call(ObmeTix obmeTix) {
                        hideProgressDialog();
                        if (obmeTix == null) {
                            THToast.show(Global.getString(R.string.delete_milestone_pic_result));
                            return;
                        }
                        // Success path: tells mailbox-list subscribers to refresh, then closes
                        // this reader.
                        EventBus.getDefault().post(new RefreshMailboxListEvent());
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors thrown in the map, including from the server call, end here with
                        // the same message as a refused delete.
                        hideProgressDialog();
                        THToast.show(Global.getString(R.string.delete_milestone_pic_result));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FutureLetterClickMoreEvent event){
        // The list holds one entry, id 1012, which the switch below maps to the delete
        // confirmation.
        final List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(1012, Global.getString(R.string.btn_remove)));
        final MenuDialogAdapter shareAdapter = new MenuDialogAdapter(items);
        AlertDialog dialog = new AlertDialog.Builder(FutureLetterReadActivity.this, R
                .style.custom_dialog)
                .setAdapter(shareAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dispatch uses the MenuItem id, not the position `which`, so reordering
                        // the list keeps each action tied to its item.
                        switch (shareAdapter.getItem(which).id) {
                            // change reveal date / receivers
                            case 1011:{
                                CompleteReceiverInfoDialog.show(getSupportFragmentManager(), mObmeTix.reveal_case, mObmeTix.reveal_on, mObmeTix.mail_to, mReceiverListener);
                            }
                            break;
                            // delete
                            case 1012:{
                                showDeleteDialog(mObmeTix);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }).show();

        // The width is applied after show(). Attributes are copied from the live window, so only
        // the width changes, fixed at 240dp converted to pixels.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = DeviceUtils.dpToPx(240);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Callback from CompleteReceiverInfoDialog with the new title, reveal date and recipient
     * string. It sends them to the server and saves the returned capsule locally on an io thread.
     * It then copies the three values into mObmeTix, redraws the header, closes the screen and
     * posts TimecapItemFreshEvent.
     */
    public CompleteReceiverInfoDialog.OnSendListener mReceiverListener = new CompleteReceiverInfoDialog.OnSendListener() {
        @Override
        public void onSend(final String title, final Date updateRevealOn, final String tempLinkeds) {
            showWaitingUncancelDialog();
            ObmeTixServerFactory.updateRevealOn(mObmeTix.id, updateRevealOn, title, tempLinkeds, null, null, new DataCallback<ObmeTix>() {
                @Override
                public void dataLoadSuccess(ObmeTix tc, Object... objects) {
                    // The capsule returned by the server is what gets saved. A null return skips
                    // the save but still reaches the success path below.
                    Single.just(tc).subscribeOn(Schedulers.io()).map(new Func1<ObmeTix, ObmeTix>() {
                        @Override
                        public ObmeTix call(ObmeTix obmeTix) {
                            if (obmeTix != null) {
                                ObmeTixFactory.saveObmeTix(obmeTix);
                            }
                            return obmeTix;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ObmeTix>() {
                        @Override
                        public void call(ObmeTix obmeTix) {
                            hideProgressDialog();
                            // The local fields are set from the values the user sent, not from the
                            // server's copy, so mObmeTix reflects the request even when the server
                            // returned null.
                            mObmeTix.reveal_on = updateRevealOn;
                            mObmeTix.reveal_case = title;
                            mObmeTix.mail_to = tempLinkeds;
                            refreshHeaderView();

                            finish();
                            // The event carries the updated mObmeTix. Posting after finish() still
                            // reaches subscribers, because finish only schedules the teardown.
                            EventBus.getDefault().post(new TimecapItemFreshEvent(mObmeTix, -1));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure while saving locally only hides the wait dialog, and the
                            // screen stays open with the old header values.
                            hideProgressDialog();
                        }
                    });
                }

                @Override
                public void dataLoadFail(Object... objects) {
                    // A server failure likewise only hides the wait dialog, with no message and no
                    // change to mObmeTix.
                    hideProgressDialog();
                }
            });
        }
    };
}
