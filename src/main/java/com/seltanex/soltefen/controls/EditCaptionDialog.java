/*
 * Edits the caption of a photo, a video or a photo group and sends it to the server. dialogFlag
 * chooses the hint, the line limit and whether a moment or an event is updated, and momentId names
 * that moment or event. Confirm reads the text, starts the update and closes the dialog at once.
 * The result arrives later in one of two callback fields, which show a toast, notify an optional
 * Handler and an optional DataCallback, and end the waiting state. Only the activity-interface
 * constructor enables the waiting dialog.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.events.UpdateMomentContentEvent;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.NEventsCaptionModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditCaptionDialog extends DialogForSolteFen {

    /**
     * The flags are 1, 2 and 3. Any other value keeps the layout's own hint and line limit and
     * takes the group path on confirm.
     */
    public static final int DIALOG_PHOTO = 1;
    public static final int DIALOG_PHOTO_GROUP = DIALOG_PHOTO+1;
    public static final int DIALOG_VIDEO = DIALOG_PHOTO_GROUP + 1;

    private EditText txtCaption;
    private TextView tvNum;
    private ActivitySolteFenInterface mActivitySolteFenInterface;
    private int dialogFlag;
    /**
     * momentId is looked up as a moment for photo and video, and as an event for groups.
     * captionSet is the text placed in the field each time the dialog starts.
     */
    private String momentId, captionSet;
    /**
     * Captured on confirm so that the result callbacks can still report it after the dialog has
     * closed.
     */
    private String mCaption;
    private DataCallback<String> mCallback;
    private Handler handler;

    /**
     * Both buttons share this listener, and the clicked view's id decides which one was tapped.
     */
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(getBtnCancelId()==v.getId()){
                // Cancel only hides the keyboard here.
                collapseSoftInputMethod();
            }else if(getBtnConfirmId()==v.getId()){
                //edit content
                if(StringHelper.isUUID(momentId)){
                    // An id in UUID form is refused with the wait_uploading toast, and the dialog
                    // closes without contacting the server.
                    THToast.show(R.string.wait_uploading);
                    dismiss();
                    return;
                }
                if(NetworkUtils.isNetworkAvailable()){
                    // The text is read only when the network is available. When offline, the tap
                    // shows a toast and closes the dialog without saving anything.
                    mCaption = txtCaption.getText().toString();
                    //photo && video
                    if(DIALOG_PHOTO == dialogFlag || DIALOG_VIDEO == dialogFlag){
                        // Photo and video edit the stored moment directly. If it is not found, the
                        // dialog closes and returns before any waiting state is set.
                        NMoment moment = NMomentFactory.getInstance().getMomentById(momentId);
                        if(moment!=null){
                            moment.content = mCaption;
                            NMomentFactory.getInstance().updateMomentToServer(moment, checkEditNMomentResultHandler);
                        }else{
                            dismiss();
                            return;
                        }
                    }else{
                        // Group captions: the event is looked up off the main thread. A picture or
                        // video event edits its first sub-moment. Any other event, a missing one,
                        // or one with no stored sub-moment gets only an event caption update.
                        Single.just(momentId)
                                .map(new Func1<String, NMoment>() {
                                    @Override
                                    public NMoment call(String s) {
                                        // Runs on an io thread, because it reads stored events and
                                        // moments.
                                        NEvents event = NEventsFactory.getInstance().getEventById(s);
                                        if(event == null
                                                || (event.eventType != EventType.PICTURE && event.eventType != EventType.VIDEO))
                                            return null;
                                        java.util.List<NMoment> subMoments = NMomentFactory.getInstance().getSubMomentByEventId(event.id, !BabyProvider.getInstance().isMyBaby(event.baby_id));
                                        // Only the first sub-moment is edited. An empty list gives
                                        // null, which the subscriber handles like a missing event.
                                        return subMoments.isEmpty() ? null : subMoments.get(0);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseRxSubscriber<NMoment>() {
                                    @Override
                                    public void onNext(NMoment moment) {
                                        // With no moment to edit, only the event caption is sent,
                                        // and checkEditNEventResultHandler reports the result.
                                        if(moment==null){
                                            NEventsFactory.getInstance().updateCaption(mCaption, momentId, checkEditNEventResultHandler);
                                        }else{
                                            moment.content = mCaption;
                                            NMomentFactory.getInstance().updateMomentToServer(moment, checkEditNMomentResultHandler);
                                            // The event caption is also updated, but with no
                                            // callback. The toast, the notifications and the
                                            // button reset come only from the moment update.
                                            NEventsFactory.getInstance().updateCaption(mCaption, momentId, null);
                                        }
                                    }
                                });
                    }
                    // Reached only after a request was started or queued. The result handlers hide
                    // this waiting dialog again. The Context constructor leaves the interface
                    // null, so no waiting dialog appears in that form.
                    if(mActivitySolteFenInterface!=null)
                        mActivitySolteFenInterface.showWaitingUncancelDialog();
                    ViewHelper.setButtonWaitingState(v);
                }else{
                    THToast.show(R.string.offline_edit_tip);
                }
                // Closes right after the request starts. The result handlers run later, after the
                // dialog is gone.
                dismiss();
            }
        }
    };

    /**
     * Activity-interface form: the waiting dialog is shown around the request, and results go to
     * the Handler.
     */
    public EditCaptionDialog(ActivitySolteFenInterface activity,int theme, String momId, int dialogFlag, Handler handler) {
        super(activity.getActivityForSolteFen(), theme);
        setFocusDismiss(false);
        mActivitySolteFenInterface = activity;
        this.dialogFlag = dialogFlag;
        this.momentId = momId;
        this.handler = handler;
    }

    /**
     * Context form: there is no waiting dialog and no Handler, and results go only to the
     * callback.
     */
    public EditCaptionDialog(Context context, String momId, int dialogFlag, DataCallback<String> callback){
        super(context, R.style.theme_dialog_transparent2);

        setFocusDismiss(false);
        this.dialogFlag = dialogFlag;
        this.momentId = momId;
        this.mCallback = callback;
    }

    /**
     * Must be called before confirm, because the id is read when confirm is tapped.
     */
    public void setContentId(String contentId){
        this.momentId=contentId;
    }
    /**
     * Null or empty becomes an empty string.
     */
    public void setCaptionSet(String captionSet){
        if(!TextUtils.isEmpty(captionSet))
            this.captionSet=captionSet;
        else
            this.captionSet="";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelListener(listener);
        setConfirmListener(listener);
        setConfirmContent(Global.getString(R.string.btn_done));
        setTitle(Global.getString(R.string.more_notification_setting_new_caption));
        setContentView(R.layout.edit_caption_layout);
        getWindow().setSoftInputMode(20);
        txtCaption = (EditText) findViewById(R.id.txtCaption);
        tvNum = (TextView) findViewById(R.id.tvCaptionNum);
        // Only the photo group form keeps the counter view as laid out. The photo and video forms
        // hide it and allow five lines instead of four.
        if(dialogFlag == DIALOG_PHOTO){
            tvNum.setVisibility(View.GONE);
            txtCaption.setHint(R.string.label_add_photo_caption);
            txtCaption.setMaxLines(5);
        }else if(dialogFlag==DIALOG_PHOTO_GROUP){
            txtCaption.setMaxLines(4);
            txtCaption.setHint(R.string.label_add_daily_caption);
        }else if(dialogFlag == DIALOG_VIDEO) {
            tvNum.setVisibility(View.GONE);
            txtCaption.setHint(R.string.label_add_video_caption);
            txtCaption.setMaxLines(5);
        }
    }

    public void showInput(){
        ActivityBaseHelper.showInput(getContext(), txtCaption);
    }
    public void collapseSoftInputMethod() {
        ActivityBaseHelper.hideSoftInput(getContext(), txtCaption);
    }

    @Override
    protected void onStart() {
        // Runs on every start, so showing the dialog again resets the field to captionSet and
        // drops unsaved edits. If setCaptionSet was never called, the field starts empty.
        txtCaption.setText(captionSet);
        // The cursor moves to the end of non-empty text.
        if(!TextUtils.isEmpty(captionSet))
            txtCaption.setSelection(captionSet.length());
        txtCaption.requestFocus();
        super.onStart();
    }

    @Override
    public void show() {
        // The keyboard is requested after super.show(), because txtCaption exists only after show
        // has run onCreate.
        super.show();
        showInput();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard on every dismissal, including the one done by confirm.
        super.dismiss();
        collapseSoftInputMethod();
    }

    /**
     * Receives the moment update result. On success it saves the returned moment in the background
     * under the "edit_caption" tag, posts an UpdateMomentContentEvent and notifies both listeners.
     * A null moment skips the save and the event, and the callback then reports mCaption instead.
     */
    private com.seltanex.soltefen.network.THDataCallback<NMoment> checkEditNMomentResultHandler = new com.seltanex.soltefen.network.THDataCallback<NMoment>(){
        @Override
        public void dataLoadSuccess(int code, final NMoment object) {
            THToast.show(R.string.prompt_edited);
            if(object!=null) {
                // The save runs off the main thread. The event is posted without waiting for the
                // save to finish.
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        NMomentFactory.getInstance().addOrUpdateData(object, "edit_caption");
                    }
                });
                EventBus.getDefault().post(new UpdateMomentContentEvent(object));
            }
            NMoment moment = object;
            if(handler != null){
                // The Handler gets what 200 with the returned moment as obj, and that moment may
                // be null.
                Message msg= handler.obtainMessage(200, moment);
                handler.sendMessage(msg);
            }
            if(mCallback!=null){
                // The callback receives the server's caption when there is one. Otherwise it
                // receives the text typed here, together with momentId.
                mCallback.dataLoadSuccess(moment != null ? moment.content : mCaption, momentId);
            }
            if(mActivitySolteFenInterface!=null)
                mActivitySolteFenInterface.hideProgressDialog();
            // Success and failure both take the confirm button out of its waiting state.
            ViewHelper.setButtonNormalState(getTvConfirm());
        }

        @Override
        public void dataLoadFail(int code, com.seltanex.soltefen.repository.server.model.ServerError error) {
            if(mActivitySolteFenInterface!=null)
                mActivitySolteFenInterface.hideProgressDialog();
            ViewHelper.setButtonNormalState(getTvConfirm());
        }
    };

    /**
     * Receives the event caption result when a group has no sub-moment to edit. Here the Handler's
     * what 200 message carries the caption String, whereas the moment path sends an NMoment.
     */
    private app.network.ServerCallback<NEventsCaptionModel> checkEditNEventResultHandler= new app.network.ServerCallback<NEventsCaptionModel>(){
        @Override
        public void onSuccess(int code, NEventsCaptionModel object) {
            THToast.show(R.string.prompt_edited);
            if(handler != null){
                Message msg= handler.obtainMessage(200, mCaption);
                handler.sendMessage(msg);
            }
            if(mCallback!=null){
                mCallback.dataLoadSuccess(mCaption, momentId);
            }
            if(mActivitySolteFenInterface!=null)
                mActivitySolteFenInterface.hideProgressDialog();
            ViewHelper.setButtonNormalState(getTvConfirm());
        }

        @Override
        public void onError(int code, com.seltanex.soltefen.repository.server.model.ServerError error) {
            // As with the moment path, an error only ends the waiting state, with no toast.
            if(mActivitySolteFenInterface!=null)
                mActivitySolteFenInterface.hideProgressDialog();
            ViewHelper.setButtonNormalState(getTvConfirm());
        }
    };
}
