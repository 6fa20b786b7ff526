/*
 * Dialog that collects an email address and asks the server to reset that account's password.
 * onStart fills the field from the address given to setEmailSet. The confirm listener validates
 * the address and then calls UserServerFactory.findPassword with checkResetResultHandler. The
 * dialog dismisses itself as soon as the request starts, so the result is reported through the
 * owning activity's progress dialog and the confirm button rather than through this dialog's
 * views. checkResetHandler is wired to the email field's focus changes and only updates the
 * field's marker drawable.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;

import com.seltanex.soltefen.helper.StringHelper;
import me.garvanor.foundation.helper.Util;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgetPasswordDialog extends DialogForSolteFen {
	private EditText txtEmailForget;
	private String emailSet;
	private ActivityFlurry mContext;
	/**
	 * Starts true and is set by checkResetHandler to the inverse of the server's result flag; it
	 * decides which drawable the email field shows.
	 */
	private boolean crorrectResetEmail = true;
	
	public ForgetPasswordDialog(ActivityFlurry context, int theme){
		super(context, theme);
		mContext = context;
	}
	
	public void setEmailSet(String email) {
		emailSet = email;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setConfirmContent(Global.getString(R.string.btn_reset));
		setTitle(Global.getString(R.string.dlg_forget_password_title));
		setConfirmListener(listener);
		setContentView(R.layout.forget_layout);
		getWindow().setSoftInputMode(22);
		
		// Must follow setContentView, since the field lives in forget_layout.
		txtEmailForget = (EditText) findViewById(R.id.txtEmail);
		
		ViewHelper.setLoginOnFocusChangeListener(txtEmailForget, checkResetHandler, (ImageButton) findViewById(R.id.btntxtEmailDelete));
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if (getBtnCancelId() == view.getId()) {
				
			}else if (getBtnConfirmId() == view.getId()) {
				String email = txtEmailForget.getText().toString();
				if (Util.isNullOrEmpty(email)) {
					ViewHelper.showToast(mContext, R.string.prompt_email_empty_enter);
				}else if(!StringHelper.isEmail(email)) {
					ViewHelper.showToast(mContext, R.string.prompt_invalid_email_format);
				}else {
					// Reached only with a non-empty, well-formed address; checkResetResultHandler
					// clears the waiting state set next, on success or failure.
					UserServerFactory.findPassword(email, checkResetResultHandler);
					mContext.showWaitingUncancelDialog();
					ViewHelper.setButtonWaitingState(view);
					dismiss();
				}
			}
		}
	};
	
	private DataCallback<EmailCheckModel> checkResetHandler = new DataCallback<EmailCheckModel>() {

		@Override
		public void dataLoadSuccess(EmailCheckModel t, Object... param) {
			crorrectResetEmail = !t.result;
			// While the field has focus the drawable is left alone; it is applied once focus has
			// left the field.
			if (!txtEmailForget.hasFocus()) {
				ViewHelper.setEmailDrawable(txtEmailForget, crorrectResetEmail);
			}
		}

		@Override
		public void dataLoadFail(Object... param) {

		}
	};
	
	private DataCallback<Response> checkResetResultHandler = new DataCallback<Response>() {

		@Override
		public void dataLoadSuccess(Response t, Object... param) {
			ViewHelper.showToast(mContext, R.string.dlg_forget_toast);
			mContext.hideProgressDialog();
			ViewHelper.setButtonNormalState(getTvConfirm());
		}

		@Override
		public void dataLoadFail(Object... param) {
			mContext.hideProgressDialog();
			ViewHelper.setButtonNormalState(getTvConfirm());
		}
	};
	
	@Override
	protected void onStart() {
		// Runs before super.onStart so the text is already in place and fully selected when the
		// dialog appears, letting the user overwrite the prefilled address in one go.
		txtEmailForget.setText(emailSet);
		txtEmailForget.requestFocus();
		txtEmailForget.selectAll();
		super.onStart();
	}

	public void showInput() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
