/*
 * Edits a caption in a dialog that can't be cancelled, in one of three modes set by the static
 * factories: plain text handed to a callback, a moment's content uploaded to the server, or an
 * events item's caption saved to the server. Confirm passes the text to the callback, or, when the
 * network is available, starts the server update. Both buttons then hide the keyboard and dismiss
 * the dialog. Server updates put the new text on the model first and put the old text back on
 * error.
 */
package com.seltanex.soltefen.widgets;

import android.app.Service;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.server.model.NEventsCaptionModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.BaseDialogFragment;
import app.support.EventLogger;

import app.dialog.ToastUtils;
import app.network.ServerCallback;
import analytics.EventTracker;
import network.NetworkUtils;
import view.KeyboardHeightHelper;
import eventbus.EventBus;
import callback.ResultCallback2;

public class NEditCaptionDialog extends BaseDialogFragment {
    /**
     * doneListener receives logEvent with the text on confirm and logDefault when the dialog is
     * dismissed.
     */
    public static void showForEvents(FragmentManager fm, NEvents events, EventLogger doneListener) {
        NEditCaptionDialog dialog = new NEditCaptionDialog();
        dialog.setEvents(events);
        dialog.setDoneListener(doneListener);
        dialog.setCancelable(false);
        dialog.showDialog(fm);
    }
    public static void showForMoment(FragmentManager fm, NMoment moment) {
        NEditCaptionDialog dialog = new NEditCaptionDialog();
        dialog.setMoment(moment);
        dialog.setCancelable(false);
        dialog.showDialog(fm);
    }
    /**
     * @param callback 带有callback时，只有点击确定按钮才会会调
     */
    public static void showForCaption(FragmentManager fm, String caption, ResultCallback2 callback) {
        NEditCaptionDialog dialog = new NEditCaptionDialog();
        dialog.setCaption(caption);
        dialog.setCancelable(false);
        dialog.setCallback(callback);
        dialog.showDialog(fm);
    }


    /**
     * Assigned by NEditCaptionDialog_ViewBinding when ButterKnife.bind runs in onViewInflated.
     */
    @BindView(R.id.et)
    EditText mET;

    public NEvents events;
    public NMoment moment;
    public String caption;
    public EventLogger doneListener;
    public ResultCallback2 callback;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_caption;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);
        // The first non-null of caption and events is used, and moment.content is read last
        // without a check. So in callback mode with a null caption, moment must be set.
        mET.setText(caption != null ? caption : events != null ? events.caption : moment.content);
        // Puts the cursor after the last character.
        mET.setSelection(mET.getText().length());
        setSize(DensityUtils.dpToPx(280), null);

        // The keyboard is shown 100ms later, after the focus request below has run.
        mET.postDelayed(() -> showKeyboard(), 100);
        mET.setFocusable(true);
        mET.requestFocus();
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClick(View view) {
        // Cancel skips straight to hiding the keyboard and dismissing.
        if (view.getId() == R.id.confirm) {
            String editContent = mET.getText().toString();
            // In callback mode there is no network check and no server call, and doneListener is
            // not told of the edit.
            if (callback != null) {
                callback.onResult(editContent);
            } else {
                // Without network, the return comes before the keyboard is hidden and the dialog
                // dismissed, so the dialog stays open for another try.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToastRes(R.string.error_no_network);
                    return;
                }
                // showForMoment sets moment. showForEvents leaves it null, so the events caption
                // is saved instead.
                if (moment != null) {
                    updateMomentContent(editContent);
                } else {
                    saveCaption(editContent);
                }
                // Called as soon as the request has started, not after the server answers.
                if (doneListener != null) {
                    doneListener.logEvent(editContent);
                }
            }
        }

        KeyboardHeightHelper.hideKeyboard(view);
        // Any Throwable from dismiss() is swallowed.
        try {
            dismiss();
        } catch (Throwable e) {}

    }

    /**
     * When the events hold exactly one moment, that moment's content is updated too. The events
     * caption is changed locally before the server replies, and it is restored on error.
     */
    public final void saveCaption(String caption) {
        // Sets the moment field before the update, so that moment's content is sent too. Because
        // events is non-null, the moment update shows no toasts, and the caption callback below
        // supplies them.
        if (events != null && events.moments != null && events.moments.size() == 1) {
            moment = events.moments.get(0);
            updateMomentContent(caption);
        }

        // events must be non-null here, since its caption is read outside the check above.
        final String oldCaption = events.caption;
        events.caption = caption;
        NEventsFactory.getInstance().updateCaption(caption, events.id, new ServerCallback<NEventsCaptionModel>() {
            @Override
            public void onSuccess(int code, NEventsCaptionModel result) {
                onCaptionUpdated(code, result);
            }

            @Override
            public void onError(int code, ServerError err) {
                events.caption = oldCaption;
                ToastUtils.showToastRes(R.string.error_no_network);
            }

            public void onCaptionUpdated(int code, NEventsCaptionModel result) {
                ToastUtils.showToastRes(R.string.action_saved);
            }
        });
    }

    private void updateMomentContent(String newContent) {
        if (moment == null) {
            return;
        }
        // A moment that is still local is not uploaded. Its content stays unchanged and only a
        // toast is shown.
        if (moment.isLocal()) {
            ToastUtils.showToastRes(R.string.wait_to_publish_at_least);
            return;
        }

        // The content is changed locally before upload. On failure it is restored and the error is
        // tracked.
        final String oldContent = moment.content;
        moment.content = newContent;
        MomentRepository.getInstance().uploadMomentRemote(moment, new ServerCallback<NMoment>() {
            @Override
            public void onSuccess(int code, NMoment result) {
                onMomentUpdated(code, result);
            }

            @Override
            public void onError(int code, ServerError err) {
                moment.content = oldContent;
                // As on success, the toast is left to saveCaption's own callback for events.
                if(events==null)
                    ToastUtils.showToastRes(R.string.error_no_network);
                EventTracker.trackFailureEvent("updateMomentToServer", "failed, code=" + code+" , err="+err);
            }

            // pageIdx receives the server code. The moment parameter is the server's result and
            // shadows the field.
            public void onMomentUpdated(int pageIdx, NMoment moment) {
                EventTracker.trackFailureReasons("updateMomentToServer", "success", "moment.id=" + moment.id + ", content=" + moment.content);

                if(events==null)
                    ToastUtils.showToastRes(R.string.action_saved);

                // Other screens learn of the new content through the event bus. The result is then
                // stored with the "B17" tag on a background thread.
                EventBus.getDefault().post(new UpdateMomentContentEvent(1, moment));

                ThreadHelper.runOnBG(() -> insertMomentWithTag(moment));
            }

            private static void insertMomentWithTag(NMoment moment) {
                MomentRepository.getInstance().insertMoment(moment, "B17");
            }
        });
    }

    /**
     * 弹出键盘
     */
    private void showKeyboard() {
        ((InputMethodManager) mET.getContext().getSystemService(Service.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public final void setEvents(NEvents events) {
        this.events = events;
    }

    public void setMoment(NMoment moment) {
        this.moment = moment;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    public final void setDoneListener(EventLogger doneListener) {
        this.doneListener = doneListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this clears doneListener, a later onDismiss no longer calls logDefault.
        this.doneListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also runs after a confirm, so doneListener can get logEvent followed by logDefault.
        if (doneListener != null)
            doneListener.logDefault();
    }
}
