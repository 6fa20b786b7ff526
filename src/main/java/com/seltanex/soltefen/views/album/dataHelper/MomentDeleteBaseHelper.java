/*
 * Deletes a single moment after guard checks, optionally behind a confirmation dialog, by reusing
 * multiDelete with a one-element set. Subclasses supply doDeleteOnSuccess to update their own
 * state once deletion and reload succeed. Each rejection path calls dataLoadFail on the caller's
 * callback if one is given: null input, no network, a moment not yet uploaded, or a local moment.
 * All but the first also show a toast.
 */
package com.seltanex.soltefen.views.album.dataHelper;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailDisplayModel;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.HashSet;

import velvenor.freedom.os.helper.ActivityDialogHelper;

public abstract class MomentDeleteBaseHelper extends AlbumBaseDataHelper {

    public MomentDeleteBaseHelper(ActivityBase base, AlbumDetailDisplayModel d) {
        super(base, d);
    }

    /**
     * Called on the main thread after the server delete and reload succeeded, before the caller's
     * callback runs.
     */
    public abstract void doDeleteOnSuccess(NMoment moment);
    /**
     * af chooses between confirming in a full-screen two-button dialog first and deleting right
     * away.
     */
    public void showDeleteDialog(final NMoment moment, boolean af, final DataCallback deleteCallback){
        if (moment==null || mActivity == null) {
            if(deleteCallback!=null)
                deleteCallback.dataLoadFail();
            return;
        }

        if(!NetworkUtils.isNetAvailable()){
            THToast.show(R.string.offline_edit_tip);
            if(deleteCallback!=null)
                deleteCallback.dataLoadFail();
            return;
        }

        // A moment that has not finished uploading cannot be deleted yet. The user sees a wait
        // toast, and the caller gets a failure.
        if(moment!=null && !ActivitySocialHelper.isUploaded(moment.id, true)) {
            THToast.show(R.string.wait_uploading);
            if(deleteCallback!=null)
                deleteCallback.dataLoadFail();
            return;
        }

        if(af){
            SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Local moments are still rejected after confirmation, with a toast and a
                    // failure callback instead of a server call.
                    if(!moment.isLocal) {
                        deleteMoment(moment, deleteCallback);
                    }else{
                        THToast.show(R.string.delete_to_uploadList);

                        if(deleteCallback!=null)
                            deleteCallback.dataLoadFail();
                    }
                }
            });
            dialog.setFullScreen(true);
            dialog.setTitle(Global.getString(R.string.dlg_delete));
            // moment.type must be non-null here. Types other than video or picture keep the
            // dialog's default message.
            if(moment.type.equals("video"))
                dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
            else if(moment.type.equals("picture"))
                dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
            dialog.show();
        }else{
            deleteMoment(moment, deleteCallback);
        }
    }

    private void deleteMoment(final NMoment moment, final DataCallback deleteCallback){
        if(!moment.isLocal) {
            // The waiting dialog stays up until multiDelete's observer or the callbacks below hide
            // it.
            ActivityDialogHelper.showWaitingUncancelDialog(mActivity);

            HashSet<String> set = new HashSet<>();
            // getSelectedId is used because multiDelete converts selected ids to moment ids before
            // the server call.
            set.add(moment.getSelectedId());

            multiDelete(set, new DataCallback() {
                @Override
                public void dataLoadSuccess(Object obj, Object... args) {
                    // Runs before the caller is notified, so the subclass state is already updated
                    // when deleteCallback sees success.
                    doDeleteOnSuccess(moment);
                    if(deleteCallback!=null)
                        deleteCallback.dataLoadSuccess(null);
                    if(mActivity!=null)
                        mActivity.hideProgressDialog();
                }

                // On failure the dialog is hidden and deleteCallback is notified.
                @Override
                public void dataLoadFail(Object... args) {
                    if(mActivity!=null)
                        mActivity.hideProgressDialog();
                    if(deleteCallback!=null)
                        deleteCallback.dataLoadFail();
                }
            });
        }else{
            THToast.show(R.string.delete_to_uploadList);

            if(deleteCallback!=null)
                deleteCallback.dataLoadFail();
        }
    }
}
