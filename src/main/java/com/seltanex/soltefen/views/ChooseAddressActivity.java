/*
 * Lets the user choose one of a baby's available addresses, fetched from the server, and send it
 * together with an optional security question and answer in a single update. onCreate looks up the
 * baby from the "id" extra and asks for its addresses; addressesHandler turns the reply into radio
 * buttons. Done either sends at once or first shows a dialog offering to set a question, whose
 * editor returns through onActivityResult. The isSent and addressWarn flags carry that choice
 * across the editor round trip, and handler receives the update reply, stores the new baby and
 * closes the screen.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.controls.LayoutWithTextAndIcon;
import com.seltanex.soltefen.controls.RadioButtonDefine;
import com.seltanex.soltefen.widgets.RadioButtonGroupDefine;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.ActivityFlurry;
import com.seltanex.soltefen.models.Baby;

import me.garvanor.foundation.helper.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseAddressActivity extends ActivityFlurry {

	private Baby baby;
	private int babyId;
	/**
	 * True when the question editor was opened from somewhere other than the question row (the
	 * warning dialog's confirm), so the address is sent as soon as the editor returns.
	 */
	private boolean isSent;
	/**
	 * Set once the editor has been opened; after that Done sends without showing the warning
	 * dialog again.
	 */
	private boolean addressWarn = false;
	private String question;
	private String answer;

	private View btnDone;
	private View btnCancel;
	private LayoutWithTextAndIcon tvSecurityQuestion;
	private RadioButtonGroupDefine rdoAddresses;
	private LinearLayout pgb;

	private SimpleDialogTwoBtn dlgWarn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_soltefen_address);
		setActivityHeaderLabel(Global.getString(R.string.setting_baby_info_pick_domain), false);

		Global.initialize(this);
		HomeBaseActivity.setBabyNewAddressTip(true);
		
		// A missing extra yields 0, which goes through the same lookup; a null result closes the
		// screen.
		babyId = getIntent().getIntExtra("id", 0);
		baby = Global.getBabyById(babyId);
		if(baby == null) {
			finish();
		} else {
			initialize();
			// The reply arrives asynchronously in addressesHandler; the progress layout stays
			// visible until then.
			baby.availableAddresses(addressesHandler);
		}
	}

	private void initialize() {
		findViewById(R.id.tvSecurityQuestion).setOnClickListener(setQuestionOnClick);

		rdoAddresses = (RadioButtonGroupDefine) findViewById(R.id.rdoAddresses);

		pgb = (LinearLayout) findViewById(R.id.pgb);
		
		TextView tvTips2 = (TextView)findViewById(R.id.tvTips);
		tvTips2.setText(Html.fromHtml(Global.getString(R.string.label_baby_add_address_tip,baby.getDisplayName(),baby.hisOrHer(false))));
		
		btnCancel = findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(onBtnPrevDoneClicked);
		btnDone = findViewById(R.id.btnDone);
		btnDone.setOnClickListener(onBtnPrevDoneClicked);
		
		tvSecurityQuestion = (LayoutWithTextAndIcon) findViewById(R.id.tvSecurityQuestion);
		tvSecurityQuestion.setOnClickListener(setQuestionOnClick);
	}

	/**
	 * The row offers "edit" only when both question and answer are non-empty; one of them alone
	 * still counts as no question set.
	 */
	private void refreshQuestion() {
		if(!TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer)) {
			tvSecurityQuestion.setLayoutTitleInfo(Global.getString(R.string.setting_edit_access_question));
			tvSecurityQuestion.setLayoutDetailInfo(question);
		} else {
			tvSecurityQuestion.setLayoutTitleInfo(Global.getString(R.string.setting_add_access_question));
			tvSecurityQuestion.setLayoutDetailInfo("");
		}
	}
	
	private View.OnClickListener setQuestionOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(view.getId() != R.id.tvSecurityQuestion){
				isSent = true;
			}
			
			Intent intent = new Intent(ChooseAddressActivity.this,EditAcessQuestionActivity.class);
			intent.putExtra("id", babyId);
			// Request code 8 must match the check in onActivityResult, or the returned question is
			// ignored.
			intent.putExtra("action", 8);
			// Current values are passed so the editor can prefill them.
			intent.putExtra("question", question);
			intent.putExtra("answer", answer);
			addressWarn = true;
			ChooseAddressActivity.this.startActivityForResult(intent, 8);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK)
		{
			// A null data intent or a cancelled result leaves question, answer and isSent
			// untouched.
			if(requestCode == 8 && data !=null)
			{
				question = data.getStringExtra("question");
				answer = data.getStringExtra("answer");
				refreshQuestion();
				
				// Sends right after a question was set from the warning dialog; addressOnClick
				// does not use its view, so null is accepted.
				if(isSent)
					addressOnClick.onClick(null);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	

	private View.OnClickListener addressOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			sendAddressRequest();
			showProgressDialog(Global.getString(R.string.dlg_waiting_for_deleting), false);
		}
	};
	private Handler addressesHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only a result accepted by ViewHelper.checkResult builds the list; the progress
			// layout is hidden either way.
			if(ViewHelper.checkResult(msg, ChooseAddressActivity.this)) {
				if(msg.obj instanceof JSONArray) {
					JSONArray jsonArr = (JSONArray) msg.obj;
					int len = jsonArr.length();
					int width = rdoAddresses.getWidth();
					if(len <= 0) {
						finish();
					}
					rdoAddresses.removeAllViews();
					// Each non-empty address gets the id of its index, so blank entries leave
					// gaps: for ["a","","b"] the buttons have ids 0 and 2, and Done later finds
					// the chosen button by that id.
					for(int i=0; i<len; i++) {
						String address = jsonArr.optString(i);
						RadioButtonDefine rdo = new RadioButtonDefine(ChooseAddressActivity.this);
						if(!Util.isNullOrEmpty(address)) {
							rdo.setMinWidth(width);
							rdo.setTextColor(getResources().getColor(R.color.light_gray));
							rdo.setId(i);
							rdo.setText(address);
							// The tag holds the address string that is read back when sending.
							rdo.setTag(address);
							rdo.setPadding(Global.dpToPx(10), 0, Global.dpToPx(10), 0);
							rdoAddresses.addView(rdo);
						}
					}
					ViewHelper.refreshBackGround(rdoAddresses);
				} else {
					finish();
				}
			}
			pgb.setVisibility(View.GONE);
			super.handleMessage(msg);
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(ViewHelper.checkResult(msg, ChooseAddressActivity.this)) {
				if(msg.obj instanceof JSONObject) {
					if(msg.obj instanceof JSONObject) {
						// The server's reply replaces the local baby and the application-wide copy
						// so other screens see the new address.
						baby = new Baby((JSONObject)msg.obj);
						SolteFenApplication.getInstance().SetBaby(baby);
					}
					ViewHelper.showToast(ChooseAddressActivity.this, Global.getString(R.string.prompt_update_info_successfully));
				}
				finish();
			}
			// Runs for success and failure alike, undoing the waiting state that
			// sendAddressRequest set.
			hideProgressDialog();
			ViewHelper.setButtonNormalState(btnDone);
			btnCancel.setEnabled(true);
			super.handleMessage(msg);
		}
	};

	private View.OnClickListener onBtnPrevDoneClicked = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.btnCancel){
				finish();
			} else {
				int addressnewId = rdoAddresses.getCheckedRadioButtonDefineId();
				// A negative id means nothing is checked; Done then just closes.
				if(addressnewId >= 0) {
					RadioButtonDefine rdo = (RadioButtonDefine) rdoAddresses.findViewById(addressnewId);

					// Updates the local object immediately; the server copy changes only through
					// sendAddressRequest.
					baby.setAddress((String)rdo.getTag());
					
					// Sends directly when a full question exists or the editor was already
					// visited, even if the user left it empty.
					if((!TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer)) || addressWarn == true){
						addressOnClick.onClick(view);
					}else{
						// no security question yet: suggest setting one before sending
						if(dlgWarn == null){
							// Built once and reused; confirm opens the question editor via
							// setQuestionOnClick, cancel sends without a question via
							// addressOnClick.
							dlgWarn = new SimpleDialogTwoBtn(ChooseAddressActivity.this, setQuestionOnClick);
							dlgWarn.setOnCancelClickListener(addressOnClick);
							dlgWarn.setDefBtnConfirmText(Global.getString(R.string.btn_set_it));
							dlgWarn.setDefBtnCancelText(Global.getString(R.string.btn_set_it_not));
							dlgWarn.setDefMsgContent(Global.getString(R.string.dlg_add_address_question_content, baby.getDisplayName(), baby.hisOrHer(false)));
							dlgWarn.setDefImgDrawableResource(R.drawable.dlg_note);
						}
						dlgWarn.show();
						
					}
					
				} else {
					finish();
				}
			}
		}
	};

	/**
	 * Reads the checked button again rather than trusting the earlier Done click, since the dialog
	 * and editor may have been in between.
	 */
	private boolean sendAddressRequest(){
		int addressI = rdoAddresses.getCheckedRadioButtonDefineId();
		if(addressI >= 0) {
			RadioButtonDefine rdo = (RadioButtonDefine) rdoAddresses.findViewById(addressI);
			String addressnew = (String)rdo.getTag();
			showWaitingProgressDialog();
			Baby.updateAddressAndQuestion(babyId, addressnew, question, answer, handler);
			
			// Cancel stays disabled and Done shows its waiting state until handler restores them
			// when the reply arrives.
			btnCancel.setEnabled(false);
			ViewHelper.setButtonWaitingState(btnDone);
		} else {
			ViewHelper.showToast(ChooseAddressActivity.this, R.string.prompt_select_address);
		}
		
		return false;
	}

}
