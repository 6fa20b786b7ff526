/*
 * Shows one future letter (an `ObmeTix` capsule) read-only and lets its author delete it or change
 * its recipient and reveal date. `launch` posts the capsule as a sticky event and puts its id in
 * the intent. `showContent` then hands the capsule's moments to `richEditorView`. There are two
 * delete paths. The toolbar item goes through `showDeleteDialog`, `deleteCurrentCapsule` and
 * `onDeleteResult`. A `MenuEvent` opens a list dialog that reaches `showConfirmDeleteDialog` and
 * the Rx chain in `deleteCapsule`. The activity is an EventBus subscriber from
 * `initActivityBaseView` until `onDestroy`.
 */
package com.seltanex.soltefen.views.future_letter.views;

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
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.repository.server.factory.ObmeTixApi;
import com.seltanex.soltefen.views.future_letter.beans.events.DeleteObmeTixEvent;
import com.seltanex.soltefen.views.future_letter.beans.events.SaveObmeTixEvent;
import com.seltanex.soltefen.views.timecaps.widget.CompleteReceiverInfoDialog;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.SimpleSubscriber;

import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.db2.ObmeTixManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.babies.UserSession;

import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import events.MenuEvent;
import com.seltanex.soltefen.views.FutureLetter.event.FutureLetterOpenedEvent;

import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuDialogAdapter;

public class FutureLetterReadActivity extends FutureLetterBaseActivity{

    /**
     * Created per instance in the constructor, bound to this activity, and passed to
     * `CompleteReceiverInfoDialog` when the row with id 1011 is picked.
     */
    public CompleteReceiverInfoDialog.OnSendListener receiverInfoListener;

    public FutureLetterReadActivity(){
        receiverInfoListener = new ReceiverInfoCallback(this);
    }

    /**
     * The confirm click deletes `obmeTix` through `onDeleteOptionClick`, which does the
     * network call on the IO thread.
     */
    public void showDeleteDialog() {
        HtmlTextDialog dialog = new HtmlTextDialog(this, (View v) ->{
            onDeleteOptionClick(v);
        });
        dialog.setTitle(Global.getStringResource(R.string.capsule));
        dialog.setConfirmText(Global.getStringResource(R.string.delete));
        dialog.setHtml(Global.getStringResource(R.string.sure_want_delete));
        dialog.setCancelText(Global.getStringResource(R.string.cancel));
        dialog.show();
    }

    public void deleteCapsule(ObmeTix capsule){
        // The waiting dialog cannot be cancelled, so the subscriber below must hide it on both
        // success and failure.
        showWaitingUncancelDialog();
        // The map body does a blocking server call, so it runs on `letterScheduler`. A refused
        // delete gives null and, like an exception thrown there, ends in the failure toast.
        Single.just(capsule)
                .map(item -> {
                    if(item == null || TextUtils.isEmpty(item.getId())){
                        return null;
                    }

                    if(ObmeTixApi.deleteObmeTix(item.getId())){
                        ThreadHelper.runOnIO(new Runnable() {
                            @Override
                            public void run() {
                                ObmeTixHelper.deleteCapsuleById(item.getId());
                            }
                        });

                        // These posts run on the `letterScheduler` thread, so subscribers in MAIN
                        // mode get them later on the main thread.
                        EventBus.getDefault().post(new DeleteObmeTixEvent(capsule));
                        EventBus.getDefault().post(new PullDownToRefreshEvent());
                        return item;
                    }
                    return null;
                })
                .subscribeOn(ThreadPools.letterScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObmeTix>() {
                    // Not an override; `onNext` calls it only with a non-null capsule.
                    public void onDeleted(ObmeTix item) {
                        hideProgressDialog();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastUtils.showToastText(Global.getStringResource(R.string.delete_failed));
                    }

                    @Override
                    public void onNext(ObmeTix o) {
                        if (o == null) {
                            // Passing null sends a refused delete through the same failure toast
                            // as a thrown exception.
                            onError(null);
                            return;
                        }
                        onDeleted(o);
                    }

                });
    }

    /**
     * Must run on the main thread because it finishes the activity or shows a toast. On success it
     * posts a `SaveObmeTixEvent` with a null capsule, which this activity's own `onEvent` ignores.
     */
    public final void onDeleteResult(boolean success){
        if(success){
            EventBus.getDefault().post(new SaveObmeTixEvent(null));
            finish();
        }else{
            ToastUtils.showToastRes(R.string.failed);
        }
    }

    /**
     * Does blocking server work, so it must not run on the main thread; `onDeleteOptionClick` runs
     * it on the IO thread. The local row is removed only when the server reports success, and the
     * result goes back to the UI thread through `runOnUiThread`.
     */
    public final void deleteCurrentCapsule(){
        boolean success = ObmeTixApi.deleteObmeTix(obmeTix.id);
        if(success){
            ObmeTixHelper.deleteCapsuleById(obmeTix.id);
        }

        runOnUiThread(() -> {
            onDeleteResult(success);
        });
    }

    public final void onDeleteOptionClick(View view) {
        ThreadHelper.runOnIO(()->{deleteCurrentCapsule();});
    }

    /**
     * Records the id as opened through the `ObmeTixManager` singleton; it sends nothing over the
     * network.
     */
    public final void postMessage(String id){
        ObmeTixManager.getInstance().markOpened(id);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_future_letter_read;
    }

    @Override
    public void showContent() {
        richEditorView.setData(false,obmeTix.content.moments);
        refreshViewData();
    }

    /**
     * Only calls `showLoading`, so `showContent` ends with the loading state shown.
     */
    public final void refreshViewData(){
        showLoading();
    }

    /**
     * The listener deletes the capsule passed in, which need not be the current `obmeTix`
     * field.
     */
    public final void showConfirmDeleteDialog(final ObmeTix obmeTix) {
        HtmlTextDialog dialog = new HtmlTextDialog(this, v -> deleteCapsule(obmeTix));
        dialog.setHtml(Global.getStringResource(R.string.sure_want_delete));
        dialog.setCancelText(Global.getStringResource(R.string.keep_letter));
        dialog.setConfirmText(Global.getStringResource(R.string.delete_letter));
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void initActivityBaseView() {
        setTitle(null);
        resetHeaderOffset();
        // Pairs with `unregister` in `onDestroy`. EventBus throws if the same subscriber registers
        // twice, so this must run once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the capsule's author gets the menu. While `obmeTix` is null, no menu is
        // inflated.
        if (obmeTix != null && obmeTix.user_id == UserSession.getUserId()) {
            getMenuInflater().inflate(R.menu.menu_future_letter_read, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveObmeTixEvent event) {
        // Skips events for other capsules and events carrying a null capsule.
        // `obmeTix.getId()` must be non-null here.
        if(obmeTix != null && event.tc != null && obmeTix.getId().equals(event.tc.getId())){
            obmeTix = event.tc;
            showContent();
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Make the overflow menu show its item icons
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            // `setOptionalIconsVisible` is not public API, so it is found and called by
            // reflection. Any failure is swallowed, and the menu then opens without icons.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is returned even when the delete item is handled here.
        boolean handle = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_delete:
                showDeleteDialog();
                break;
        }

        return handle;
    }

    @Override
    public void onPause() {
        super.onPause();
        // `isFinishing` limits this to leaving the letter, not just sending it to the background.
        // Only letters addressed to the current user are marked opened and announced.
        if(isFinishing() && obmeTix != null && obmeTix.isToMe()){
            postMessage(capsuleId);
            EventBus.getDefault().post(new FutureLetterOpenedEvent(capsuleId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuEvent event) {
        List<com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem> list = new ArrayList<>();
        // The list holds a single row, with id 1012, so every pick goes to the 1012 branch.
        list.add(new com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem(1012, Global.getStringResource(R.string.cancel)));
        MenuDialogAdapter adapter = new MenuDialogAdapter(list);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyleWithElevation)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem item = adapter.getItem(which);
                        // 1011: edit receiver and date, 1012: delete
                        switch (item.id){
                            case 1011:
                                CompleteReceiverInfoDialog.show(
                                        getSupportFragmentManager()
                                        , obmeTix.reveal_case
                                        , obmeTix.reveal_on
                                        , obmeTix.mail_to
                                        , receiverInfoListener);
                                break;
                            case 1012:
                                requestDelete(FutureLetterReadActivity.this, obmeTix);
                                break;
                        }
                    }
                })
                .show();

        // The width is applied after `show()` because the dialog's window attributes are read from
        // the shown window. `copyFrom` keeps every other attribute, so only the width becomes 240
        // dp.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = DensityUtils.dpToPx(240);
        dialog.getWindow().setAttributes(lp);
    }

    public static void requestDelete(FutureLetterReadActivity activity, ObmeTix tc) {
        activity.showConfirmDeleteDialog(tc);
    }

    /**
     * Opens the letter by id only; the base class loads it from the database. A null context does
     * nothing.
     */
    public static void launchActivity(Context context, String id) {
        if (context == null)
            return;
        Intent it = new Intent(context, FutureLetterReadActivity.class);
        it.putExtra("id", id);
        context.startActivity(it);
    }

    public static void launchActivity(Context context, ObmeTix obmeTix) {
        launch(context, obmeTix);
    }

    /**
     * With a null capsule the activity starts with no "id" extra and nothing is posted. Otherwise
     * the sticky post comes before `startActivity`, so the capsule is already waiting when the new
     * activity subscribes.
     */
    public static void launch(Context context, ObmeTix obmeTix) {
        Intent it = new Intent(context, FutureLetterReadActivity.class);
        if (obmeTix != null) {
            EventBus.getDefault().postSticky(obmeTix);
            it.putExtra("id", obmeTix.getId());
        }
        context.startActivity(it);
    }

}
