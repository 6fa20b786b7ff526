/*
 * Shows at most one waiting dialog per activity class and later dismisses it, using a static map
 * keyed by the activity's class name as the shared record. The show methods reserve the key at
 * once, then build and show the dialog on the main thread through an Rx Single and store a soft
 * reference to it. While the key stays in the map, later show calls do nothing, so removeDialog
 * must run before the same class can show another dialog.
 */
package velvenor.freedom.os.helper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.widgets.DialogLoadingProcess;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import velvenor.freedom.controller.WaitingCircleView;
import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class ActivityDialogHelper {
    /**
     * Values are null while a show is still queued on the main thread; a soft reference lets the
     * dialog be collected.
     */
    private static final HashMap<String, SoftReference<BaseDialog>> dialogCache=new HashMap<>();

    /**
     * Passes false, so the dialog is a DialogLoadingProcess with the default message.
     */
    public static void showWaitingUncancelDialog(FragmentActivity activity){
        showDialog(activity, false);
    }

    public static void showDataLoadProgressDialog(FragmentActivity activity){
        showDialog(activity, true);
    }

    public static void showDataLoadProgressDialog(FragmentActivity activity, String msg){
        showDialog(activity, msg, true);
    }

    /**
     * Both overloads without a message use this string resource.
     */
    private static void showDialog(FragmentActivity activity, boolean isCanCancel){
        showDialog(activity, Global.getString(R.string.dlg_waiting_for_deleting), isCanCancel);
    }

    private static void showDialog(final FragmentActivity activity, final String msg, final boolean isCanCancel){
        if (activity == null){
            return;
        }
        final String name=activity.getClass().getName();
        // Clearing the entry here lets a later instance of the same class show a dialog again.
        if(activity.isFinishing()){
            dialogCache.remove(name);
            return;
        }
        // Any entry, even the null reservation, means a dialog is shown or pending, so repeated
        // calls yield one dialog.
        if(dialogCache.containsKey(name)){
            return;
        }
        if(!dialogCache.containsKey(name) || dialogCache.get(name)==null || dialogCache.get(name).get()==null || !dialogCache.get(name).get().isVisible() ){
            // Reserve the slot until the dialog is created on the main thread
            dialogCache.put(name,null);
            Single.just(activity).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<FragmentActivity>(){
                @Override
                public void onNext(FragmentActivity activity) {
                    String name=activity.getClass().getName();
                    BaseDialog dialog;
                    // true picks WaitingCircleView, false picks DialogLoadingProcess.
                    if (isCanCancel) {
                        dialog = WaitingCircleView.newInstance(msg);
                    } else {
                        dialog = DialogLoadingProcess.newInstance(msg);
                    }
                    dialog.show(activity.getSupportFragmentManager());
                    // Replaces the null reservation made before the Single was posted.
                    dialogCache.put(name,new SoftReference<BaseDialog>(dialog));
                }
            });
        }
    }

    /**
     * Runs on the main thread; a null reservation or collected dialog just has its entry dropped.
     */
    public static void removeDialog(final Activity activity){
        Single.just(activity).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Activity>() {
            @Override
            public void onNext(Activity activity) {
                String name=activity.getClass().getName();

                if(dialogCache.containsKey(name)){
                    if(dialogCache.get(name)!=null) {
                        BaseDialog dialog= dialogCache.get(name).get();
                        // A dialog attached to another instance of this class is left in place.
                        if (dialog != null && dialog.getActivity() != null && dialog.getActivity() != activity) {
                            return;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    // Dropping the key re-enables showDialog for this activity class.
                    dialogCache.remove(name);
                }
            }
            @Override
            public void onError(Throwable e) {
                // Failures are only logged, not rethrown.
                LogHelper.e("FE:"+e);
            }
        });

    }
}
