/*
 * Shows one future letter read-only and lets its author delete it or change how and when it is
 * revealed. A caller opens it through one of the two launchActivity methods, which always pass the
 * letter id and may also post the letter as a sticky event. loadData then renders mObmeTix into
 * richEditorView and the header. The activity registers with EventBus in initActivityBaseView and
 * unregisters in onDestroy, so both @Subscribe handlers only work between those two calls. When
 * the viewer leaves a letter addressed to them, it is marked read locally and a
 * FutureLetterOpenedEvent is posted.
 */
package com.seltanex.soltefen.views.FutureLetter.views;

import com.seltanex.soltefen.ForFuture.views.FutureLetterBaseActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.future_letter.beans.events.DeleteObmeTixEvent;
import com.seltanex.soltefen.ForFuture.beans.EventBus.SaveObmeTixEvent;
import com.seltanex.soltefen.events.FutureLetterClickMoreEvent;
import com.seltanex.soltefen.views.FutureLetter.event.FutureLetterOpenedEvent;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuDialogAdapter;
import com.seltanex.soltefen.views.timecaps.event.TimecapItemFreshEvent;
import com.seltanex.soltefen.views.timecaps.widget.CompleteReceiverInfoDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FutureLetterReadActivity extends FutureLetterBaseActivity {
    @Override
    protected void initActivityBaseView() {
        setTitle(null);
        hideActionbarShadow();

        // Registration is needed for the two @Subscribe handlers below, which run on the main
        // thread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    void delete() {
        // The click confirms the deletion. The server call blocks, so it runs on the IO thread,
        // and the result is handed back to the UI thread because only that thread may show a toast
        // or finish the activity.
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this, v -> {
            ThreadHelper.runOnIO(() -> {
                boolean success = ObmeTixServerFactory.directDeleteObmeTixById(mObmeTix.id);
                // The local copy is removed only after the server reports success, so on failure
                // both copies stay and only the toast appears.
                if (success) {
                    // 删除本地数据
                    ObmeTixFactory.deleteObmeTix(mObmeTix.id);
                }
                runOnUiThread(() -> {
                    if (success) {
                        // This class's own SaveObmeTixEvent handler ignores a null capsule, so
                        // the event only reaches other subscribers.
                        EventBus.getDefault().post(new SaveObmeTixEvent(null));
                        finish();
                    } else {
                        THToast.show(R.string.prompt_deleted_fail);
                    }
                });
            });
        });
        // The dialog text is set before show() so that it is in place when the dialog first
        // appears.
        dialog.setCancelContent(Global.getString(R.string.btn_cancel));
        dialog.setConfirmContent(Global.getString(R.string.btn_confirm));
        dialog.setDefMsgContent(Global.getString(R.string.deleteDraftContent));
        dialog.setTitle(Global.getString(R.string.btn_remove));
        dialog.show();
    }

    private void markTCRead(String tcid) {
        ObmeTixDBA.getInstance().markTCRead(tcid);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing() limits this to a real exit, not to the activity being covered or sent to
        // the background. isToMe() limits it to letters the viewer received, so the author opening
        // their own letter marks nothing as read.
        if (isFinishing() && mObmeTix != null && mObmeTix.isToMe()) {
            markTCRead(obmeTixId);
            EventBus.getDefault().post(new FutureLetterOpenedEvent(obmeTixId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu is inflated only when the current user is the letter's author. If
        // mObmeTix has not been set when the menu is built, no items appear.
        if(mObmeTix != null && mObmeTix.user_id == UserProvider.getUserId()) {
            getMenuInflater().inflate(R.menu.future_letter_read, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void loadData() {
        // Expects mObmeTix and its content to be set already. It runs again from the save
        // event handler after the capsule is replaced.
        richEditorView.setData(false, mObmeTix.content.moments);
        refreshTakenAt();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass handles the item first, and its result is returned unchanged whether or
        // not the delete case ran.
        boolean result = super.onOptionsItemSelected(item);
        switch(item.getItemId()) {
            case R.id.delete_letter:
                delete();
                break;
        }
        return result;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // 通过反射让菜单显示图标
        if(featureId == Window.FEATURE_ACTION_BAR && menu != null){
            if(menu.getClass().getSimpleName().equals("MenuBuilder")){
                try{
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                }
                catch(Exception e){}
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    private void refreshTakenAt() {
        refreshHeaderView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveObmeTixEvent event) {
        // The letter is replaced only when the event carries one with the same id. A null letter,
        // such as the one posted by delete(), and events for other letters are ignored.
        if(mObmeTix != null && event.tc != null && mObmeTix.getId().equals(event.tc.getId())) {
            mObmeTix = event.tc;
            loadData();
        }
    }

    public static void launchActivity(Context context, String id) {
        // A null context returns without launching. Only the id is passed, so the opened activity
        // must obtain the letter from that id.
        if(context == null)
            return;
        Intent intent = new Intent(context,FutureLetterReadActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, ObmeTix c) {
        Intent intent = new Intent(context, FutureLetterReadActivity.class);

        if(c != null) {
            // A sticky post is kept by EventBus, so a subscriber that registers after the new
            // activity starts still receives this letter. When c is null, the intent carries no
            // id.
            EventBus.getDefault().postSticky(c);
            intent.putExtra("id", c.getId());
        }

        context.startActivity(intent);
    }

    /**
     * This is a second delete path, opened from the "more" menu. It uses a cancelable confirmation
     * that leads to deleteData rather than delete().
     */
    private void showDeleteDialog(ObmeTix tc) {
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData(tc);
            }
        });

        dialog.setDefMsgContent(Global.getString(R.string.deleteDraftContent));
        dialog.setTitle(Global.getString(R.string.dlg_delete));
        dialog.setConfirmContent(Global.getString(R.string.confirm));
        dialog.setCancelable(true);
        dialog.show();
    }

    public void deleteData(ObmeTix tc) {
        // The wait dialog cannot be cancelled, so the user stays blocked until onNext or onError
        // hides it.
        showWaitingUncancelDialog();
        Single.just(tc).map(new Func1<ObmeTix, ObmeTix>() {
            @Override
            public ObmeTix call(ObmeTix obmeTix) {
                // The map returns null for a null letter, an empty id or a failed server delete.
                // onNext shows that null as the failure toast.
                if(obmeTix != null && !TextUtils.isEmpty(obmeTix.getId())) {
                    if(ObmeTixServerFactory.directDeleteObmeTixById(obmeTix.getId())) {
                        // The local delete is queued on the IO thread, and the two events below
                        // are posted without waiting for it to finish.
                        ThreadHelper.runOnIO(new Runnable() {
                            @Override
                            public void run() {
                                ObmeTixFactory.deleteObmeTix(obmeTix.getId());
                            }
                        });
                        // These events are posted from the letter scheduler's thread. EventBus
                        // delivers them on the main thread to subscribers declared with
                        // ThreadMode.MAIN.
                        EventBus.getDefault().post(new DeleteObmeTixEvent(tc));
                        EventBus.getDefault().post(new PullDownToRefreshEvent());
                        return obmeTix;
                    }
                }
                return null;
            }
        }).subscribeOn(ThreadExecutorHelper.letterSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<ObmeTix>() {
                    @Override
                    public void onNext(ObmeTix obmeTix) {
                        hideProgressDialog();
                        if (obmeTix == null) {
                            THToast.show(Global.getString(R.string.delete_milestone_pic_result));
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        THToast.show(Global.getString(R.string.delete_milestone_pic_result));
                    }
                });
    }

    /**
     * The receiver dialog calls this with the reveal case, time and email. The server is updated
     * first. On success, the returned letter is saved locally on the letter scheduler, and the
     * screen then updates and closes. A server failure or a local save error only hides the wait
     * dialog.
     */
    public CompleteReceiverInfoDialog.OnSendListener mReceiverListener = new CompleteReceiverInfoDialog.OnSendListener() {
        @Override
        public void onSend(String revelCase, Date revelTime, String revelEmail) {
            showWaitingUncancelDialog();
            ObmeTixServerFactory.updateRevealOn(mObmeTix.id, revelTime, revelCase, revelEmail, null, null, new THDataCallback<ObmeTix>() {
                @Override
                public void dataLoadSuccess(int totalCount, ObmeTix data) {
                    Single.just(data).subscribeOn(ThreadExecutorHelper.letterSchedulers())
                            .map(new Func1<ObmeTix, ObmeTix>() {
                                @Override
                                public ObmeTix call(ObmeTix obmeTix) {
                                    // A null server result is not saved but is still passed on, so
                                    // onNext runs for it too.
                                    if(obmeTix != null)
                                        ObmeTixFactory.saveObmeTix(obmeTix);
                                    return obmeTix;
                                }
                            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<ObmeTix>() {
                        @Override
                        public void onNext(ObmeTix obmeTix) {
                            hideProgressDialog();
                            // mObmeTix takes the values the user entered, not those in the letter
                            // the server returned.
                            mObmeTix.reveal_on = revelTime;
                            mObmeTix.reveal_case = revelCase;
                            mObmeTix.mail_to = revelEmail;
                            refreshHeaderView();
                            finish();
                            // The event is posted after finish(). The -1 is handed to
                            // TimecapItemFreshEvent as given.
                            EventBus.getDefault().post(new TimecapItemFreshEvent(mObmeTix, -1));
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                        }
                    });
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                    hideProgressDialog();
                }
            });
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FutureLetterClickMoreEvent event) {
        // The "more" list is built fresh for each click. It holds one remove entry with id 1012,
        // which the switch below matches.
        List<com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem> list = new ArrayList<>();
        list.add(new com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem(1012, Global.getString(R.string.btn_remove)));
        final MenuDialogAdapter adapter = new MenuDialogAdapter(list);
        AlertDialog dialog = new AlertDialog.Builder(FutureLetterReadActivity.this, R.style.custom_dialog)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem mi = adapter.getItem(which);
                        // Items are dispatched by their id, not by their position; 1012 opens the
                        // delete confirmation for the current letter.
                        switch (mi.id) {
                            case 1011:
                                CompleteReceiverInfoDialog.show(getSupportFragmentManager(), mObmeTix.reveal_case, mObmeTix.reveal_on, mObmeTix.mail_to, mReceiverListener);
                                break;
                            case 1012:
                                showDeleteDialog(mObmeTix);
                                break;
                        }
                    }
                }).show();

        // The width can only be changed after show(), because the window attributes are copied
        // from the dialog once it is displayed. The width is 240dp converted to pixels, and the
        // other attributes are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = DeviceUtils.dpToPx(240);
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public int onCreateBase() {
        // The layout resource returned here is what the base activity uses as this screen's
        // content.
        return R.layout.activity_future_letter_read;
    }
}
