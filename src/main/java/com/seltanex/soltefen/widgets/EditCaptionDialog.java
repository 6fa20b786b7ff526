/*
 * Edits the caption of a moment or event, with the target chosen by dialogFlag. On confirm, a
 * UUID-form id or being offline only shows a toast. Photo and video flags update the stored moment
 * on the server. Every other flag first looks up the event's single photo or video moment on a
 * background thread, then updates the moment, the event caption, or both. Results come back
 * through the two result handler fields, which send message 200, call the DataCallback, hide the
 * waiting dialog and restore the confirm button.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.model.NEventsCaptionModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * The dialog closes as soon as confirm is handled, so the result handlers run after dismissal and
 * report only through handler, mCallback and the activity.
 */
@Deprecated
public class EditCaptionDialog extends DialogForSolteFen {
    /**
     * DIALOG_PHOTO and DIALOG_VIDEO edit a moment directly. Any other value, including
     * DIALOG_PHOTO_GROUP, takes the event path on confirm.
     */
    public static final int DIALOG_PHOTO = 1;
    public static final int DIALOG_PHOTO_GROUP = 2;
    public static final int DIALOG_VIDEO = 3;

	/**
	 * Text placed in the box by onStart. setCaptionSet turns null or empty into "", but it stays
	 * null if setCaptionSet is never called.
	 */
	private String captionSet;
	private EditText txtCaption;
    private Handler handler;
    private TextView tvNum;
    private ActivitySolteFenInterface mActivitySolteFenInterface;
    private DataCallback<String> mCallback;

    private final int dialogFlag;
    private String momentId;
    /**
     * Set on each confirm and read later by the result handlers, so they report the text as it was
     * at confirm time.
     */
    private String mCaption;//final content;

    /**
     * The context must implement ActivitySolteFenInterface, or the cast throws ClassCastException.
     * Results are reported to the handler as message what=200.
     */
    public EditCaptionDialog(Context context, int theme, String momentId, int dialogFlag, Handler handler) {
        super(context, theme);
        this.setFocusDismiss(false);
        this.mActivitySolteFenInterface = (ActivitySolteFenInterface) context;
        this.dialogFlag = dialogFlag;
        this.momentId = momentId;
        this.handler= handler;
    }

    /**
     * Results go only to the callback. mActivitySolteFenInterface stays null here, so no waiting
     * dialog is shown or hidden.
     */
    public EditCaptionDialog(Context context, String momentId, int dialogFlag, DataCallback<String> callback) {
        super(context, R.style.theme_dialog_transparent2);
        this.setFocusDismiss(false);
        this.dialogFlag = dialogFlag;
        this.momentId = momentId;
        this.mCallback = callback;
    }

    /**
     * Changes which moment or event the next confirm edits, so it must be called before confirm.
     */
    public void setContentId(String momentId) {
        this.momentId = momentId;
    }

    public void setCaptionSet(String captionSet){
        if (!TextUtils.isEmpty(captionSet))
            this.captionSet=captionSet;
        else
            this.captionSet="";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

	    // One listener serves both buttons and tells them apart by the view id.
	    setCancelListener(listener);
	    setConfirmListener(listener);
	    setConfirmContent(Global.getString(R.string.btn_done));
	    setTitle(Global.getString(R.string.more_notification_setting_new_caption));
        this.setContentView(R.layout.edit_caption_layout);
		// Opens the keyboard with the dialog and resizes the window so the input stays visible
		// above it.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		txtCaption = (EditText)findViewById(R.id.txtCaption);
		tvNum=(TextView)findViewById(R.id.tvCaptionNum);

        // Only DIALOG_PHOTO_GROUP keeps the character counter visible, with 4 lines. A flag
        // matching none of the three leaves the layout's own hint, line limit and counter.
        if(dialogFlag==DIALOG_PHOTO){
        	tvNum.setVisibility(View.GONE);
        	txtCaption.setHint(R.string.label_add_photo_caption);
        	txtCaption.setMaxLines(5);
        }else if(dialogFlag==DIALOG_PHOTO_GROUP){
        	txtCaption.setMaxLines(4);
        	txtCaption.setHint(R.string.label_add_daily_caption);
        }else if(dialogFlag==DIALOG_VIDEO ){
        	tvNum.setVisibility(View.GONE);
        	txtCaption.setHint(R.string.label_add_video_caption);
        	txtCaption.setMaxLines(5);
        }
	}
	
	/**
	 * The cancel branch here only collapses the keyboard.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
            if (DialogForSolteFen.getBtnCancelId() == v.getId())
            {
				collapseSoftInputMethod();
            }
            else if (DialogForSolteFen.getBtnConfirmId() == v.getId()){
                // A UUID-form id shows the wait_uploading toast and closes without saving
                // anything.
                if(StringHelper.isUUID(momentId)){
                    THToast.show(R.string.wait_uploading);
                    EditCaptionDialog.this.dismiss();
                    return;
                }
                // When offline, only a toast is shown and the dialog closes below, so no edit is
                // sent.
                if(NetworkUtils.isNetAvailable()) {
            		mCaption = txtCaption.getText().toString();
            		// If the moment is not stored locally, the dialog closes before the waiting
            		// dialog or button state is set, so nothing needs undoing.
            		if(dialogFlag==DIALOG_PHOTO||dialogFlag==DIALOG_VIDEO) {
						NMoment moment = NMomentFactory.getInstance().getMomentById(momentId);
						if(moment != null) {
                            moment.content = mCaption;
                            NMomentFactory.getInstance().updateMomentToServer(moment, checkEditNMomentResultHandler);
                        } else {
                            EditCaptionDialog.this.dismiss();
                            return;
                        }
                    } else {
		                // an event holding a single photo or video is edited through its only moment
		                Single.just(momentId)
                                .map(new Func1<String, NMoment>() {
                                    @Override
                                    public NMoment call(String eventId) {
                                        // Runs on a background scheduler. It returns null when the
                                        // event is missing, is not a single photo or video, or has
                                        // no stored moment. Null routes the save to the event
                                        // caption alone.
                                        NMoment singleMoment = null;
                                        NEvents event = NEventsFactory.getInstance().getEventById(eventId);
                                        if (event != null && (event.isSinglePicture() || event.isSingleVideo())) {
                                            // The boolean passed is true only when
                                            // Global.isFamilyTree() is false and BabyProvider says
                                            // the event's baby is not the user's own.
                                            List<NMoment> array = NMomentFactory.getInstance().getSubMomentByEventId(event.id, !Global.isFamilyTree() && !BabyProvider.getInstance().isMyBaby(event.baby_id));
                                            singleMoment = array.isEmpty() ? null : array.get(0);
                                        }
                                        return singleMoment;
                                    }
                                })
                                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseRxSubscriber<NMoment>() {
                                    @Override
                                    public void onNext(NMoment nMoment) {
                                        // When a moment exists, only the moment request gets a
                                        // result handler; the event caption update passes null.
                                        // Each save therefore reports one result.
                                        if (nMoment == null) {
                                            NEventsFactory.getInstance().updateCaption(mCaption, momentId, checkEditNEventResultHandler);
                                        } else {
                                            nMoment.content = mCaption;
                                            NMomentFactory.getInstance().updateMomentToServer(nMoment, checkEditNMomentResultHandler);
                                            NEventsFactory.getInstance().updateCaption(mCaption, momentId, null);
                                        }
                                    }
                                });
                    }

                    // For the event path this runs before the background lookup finishes. The
                    // waiting state is set right away and undone by whichever result handler
                    // fires.
                    if(mActivitySolteFenInterface != null)
                        mActivitySolteFenInterface.showWaitingUncancelDialog();
                    ViewHelper.setButtonWaitingState(v);
                }else{
                    THToast.show(R.string.offline_edit_tip);
                }
                EditCaptionDialog.this.dismiss();
            }
        }
    };

    /**
     * Handles the moment update result. On success it shows a toast, stores the moment locally in
     * the background with tag "B18", posts UpdateMomentContentEvent(1, moment), sends message 200
     * with the moment as obj, and calls the DataCallback.
     */
    private final THDataCallback<NMoment> checkEditNMomentResultHandler = new THDataCallback<NMoment>(){
        @Override
        public void dataLoadSuccess(int code, final NMoment mode) {
            THToast.show(R.string.prompt_edited);

            if(mode != null) {
                // Keeps the local store write off the main thread.
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        NMomentFactory.getInstance().addOrUpdateData(mode, "B18");
                    }
                });
                EventBus.getDefault().post(new UpdateMomentContentEvent(1, mode));
            }

            if(handler!=null){
                Message msg = handler.obtainMessage(200, mode);
                handler.sendMessage(msg);
            }

            if(mCallback != null)
                mCallback.dataLoadSuccess(mode != null ? mode.content : mCaption, momentId);

            if(mActivitySolteFenInterface != null)
                mActivitySolteFenInterface.hideProgressDialog();

            ViewHelper.setButtonNormalState(getTvConfirm());
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            if(mActivitySolteFenInterface != null)
                mActivitySolteFenInterface.hideProgressDialog();
            ViewHelper.setButtonNormalState(getTvConfirm());
        }
    };

    /**
     * Handles the event caption result. Here message 200 carries the caption String as obj, not an
     * NMoment, so handler code must check the obj type.
     */
    private final app.network.ServerCallback<NEventsCaptionModel> checkEditNEventResultHandler = new app.network.ServerCallback<NEventsCaptionModel>(){

        @Override
        public void onSuccess(int code, NEventsCaptionModel model) {
            THToast.show(R.string.prompt_edited);

            // message upload result to parent-activity of dialog
            if(handler!=null){
                Message msg = handler.obtainMessage(200, mCaption);
                handler.sendMessage(msg);
            }
            if(mCallback != null)
                mCallback.dataLoadSuccess(mCaption, momentId);

            if(mActivitySolteFenInterface != null) {
                mActivitySolteFenInterface.hideProgressDialog();
            }
            ViewHelper.setButtonNormalState(getTvConfirm());
        }

        @Override
        public void onError(int code, ServerError error) {
            if(mActivitySolteFenInterface != null) {
                mActivitySolteFenInterface.hideProgressDialog();
            }
            ViewHelper.setButtonNormalState(getTvConfirm());
        }
    };

    public void showInput() {
        ActivityBaseHelper.showInput(getContext(), txtCaption);
    }

    public void collapseSoftInputMethod(){
        ActivityBaseHelper.hideSoftInput(getContext(), txtCaption);
    }

	@Override
	protected void onStart() {
		// Fills the box each time the dialog starts and puts the cursor at the end. For example,
		// "abc" gives selection 3.
		txtCaption.setText(captionSet);
		if ( !TextUtils.isEmpty(captionSet) ) {
			txtCaption.setSelection(captionSet.length());
		}
		txtCaption.requestFocus();
	    super.onStart();
    }

    @Override
    public void show() {
        // Opens the keyboard only after the dialog is showing.
        super.show();
        showInput();
    }

    @Override
    public void dismiss(){
        // Collapses the keyboard after dismissal, on every close path including confirm.
        super.dismiss();
        collapseSoftInputMethod();
    }
}
