/*
 * Edits the remark of an EvveLiaDTO and sends it to the server through
 * TagFactory.removeTagFromPhoto, reporting the outcome through CaptionCallback. show creates the
 * dialog, stores its data with setData, makes it non-cancelable and displays it. onViewInflated
 * then fills the field and raises the keyboard. onViewClick routes the two buttons. On success the
 * callback gets the caption and the dialog closes; on error only the callback's error method runs,
 * so the dialog stays open.
 */
package com.seltanex.soltefen.views.evvelia.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;

import app.support.BaseDialogFragment;
import network.NetworkUtils;
import view.KeyboardHeightHelper;
import app.network.ServerCallback;
import app.dialog.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog for editing a daily shoot's caption. setData must run before it is shown, since
 * onViewInflated reads evveLia.
 */
public class EvveLiaEditCaptionDialog extends BaseDialogFragment {

    /**
     * Assigned by ButterKnife.bind in onViewInflated and cleared on unbind, so it is null outside
     * that window.
     */
    @BindView(R.id.editText)
    EditText mET;

    public EvveLiaDTO evveLia;
    public String evveLiaId;
    public CaptionCallback captionCallback;

    public static void show(FragmentManager fm, EvveLiaDTO evveLia, String localID, CaptionCallback callback){
        EvveLiaEditCaptionDialog dialog = new EvveLiaEditCaptionDialog();
        dialog.setData(evveLia, localID, callback);
        // With cancel disabled, back press and outside touch do not close the dialog; only the
        // cancel button or a successful save dismiss it.
        dialog.setCancelable(false);
        dialog.showDialog(fm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_daily_shoot_edit_caption;
    }

    @Override
    public void onViewInflated(View v) {
        super.onViewInflated(v);
        ButterKnife.bind(this, v);
        // With no data the method returns before filling the field, sizing the dialog and raising
        // the keyboard.
        if(evveLia == null)
            return;

        mET.setText(evveLia.remark);
        // Places the cursor after the existing text so typing appends to it.
        mET.setSelection(mET.getText().length());

        setSize(DensityUtils.dpToPx(280), null);

        // The keyboard toggle is posted 100 ms later, so it runs after requestFocus below has
        // given the field focus.
        mET.postDelayed(() -> EvveLiaEditCaptionDialog.this.showKeyboard(), 100);
        mET.setFocusable(true);
        mET.requestFocus();
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    public final void saveCaption(String caption) {
        // A null DTO or a momentId containing a hyphen is rejected with a toast, and no request is
        // sent and no callback fires.
        if(evveLia == null || StringFormatUtils.containsHyphen(evveLia.momentId)) {
            ToastUtils.showToastRes(R.string.network_error_please_retry_later);
            return;
        }
        // The caption is sent as a JSON map keyed by the formatted daily date
        Map<String,String> map = new HashMap();
        // A null caption is stored as an empty string; for example, a caption "Park day" becomes a
        // one-entry object whose key is the formatted date and whose value is "Park day".
        map.put(DateUtils2.formatIsoDate(evveLia.dailyDate), caption == null? "" : caption);
        Gson gson = new Gson();
        String dateTags = gson.toJson(map);
        // The id sent is the one given to setData (localID in show), not evveLia.momentId.
        TagFactory.removeTagFromPhoto(evveLia.babyId, evveLiaId, dateTags, new ServerCallback<TagModifyForServer>() {
            @Override
            public void onSuccess(int statusCode, TagModifyForServer bean) {
                // The callback runs before the dismiss, while the dialog is still attached.
                if(captionCallback != null)
                    captionCallback.onCaptionSaved(caption);

                dismissAllowingStateLoss();
            }

            @Override
            public void onError(int errCode, ServerError error) {
                // The dialog is not dismissed here, so the user can press confirm again.
                if(captionCallback != null)
                    captionCallback.error();
            }
        });
    }

    public final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it shows the keyboard only when the
        // keyboard is hidden at that moment.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public interface CaptionCallback {
        void onCaptionSaved(String caption);
        void error();
    }

    public void setData(EvveLiaDTO evveLia, String evveLiaId, CaptionCallback callback) {
        this.evveLia = evveLia;
        this.evveLiaId = evveLiaId;
        this.captionCallback=callback;
    }

    @OnClick({R.id.cancelBtn, R.id.confirmBtn})
    public void onViewClick(View v) {
        // On confirm, an offline device gets a toast and nothing else: the keyboard stays up and
        // the dialog stays open.
        if(v.getId() == R.id.confirmBtn) {
            String caption = mET.getText().toString();

            if(!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showToastRes(R.string.warning_network_not_connected);
                return;
            }
            saveCaption(caption);
            // The keyboard is hidden once the request is started; closing the dialog waits for
            // onSuccess.
            KeyboardHeightHelper.hideKeyboard(v);
        }
        else{
            // Cancel closes the dialog without calling either callback method.
            KeyboardHeightHelper.hideKeyboard(v);
            dismissAllowingStateLoss();
        }
    }
}
