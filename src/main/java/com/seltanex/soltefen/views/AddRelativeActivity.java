/*
 * Screen for inviting a relative to a baby by email, or for changing or removing an existing
 * relative. The intent carries the baby id, an action (1 edit, 2 add, 6 handled like add) and, for
 * edit, the relative as JSON. The chosen relationship flows through updateRelativeTV into the
 * relationship field and the relationship button's tag, which the Done button reads. Done sends
 * Baby.addRelative or Baby.updateRelative, and Remove sends a delete call. Each request replies on
 * its own handler, which on success sets a RESULT_OK intent carrying JSON and finishes.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DialogAddRelative;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SimpleParentInfoWithAvatar;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.ActivityFlurry;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.PeopleParentsModel;
import com.seltanex.soltefen.models.RelationshipModel;

import com.seltanex.soltefen.helper.StringHelper;
import me.garvanor.foundation.helper.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRelativeActivity extends ActivityFlurry {
	
	public static final int RELATIVE_EDIT = 1;
	public static final int RELATIVE_ADD = 2;
	
	/**
	 * Action read from the "action" extra. Besides RELATIVE_EDIT and RELATIVE_ADD, the value 6
	 * takes the add path but changes the result intent built in handler.
	 */
	private int	currentActivity;
	private EditText txtEmail;
	private EditText txtNickname;
	private Button btnRelationship;
	private Button btnDone;
	private TextView tvRemove;
	/**
	 * Baby id from the "id" extra; 0 or an unknown id closes the screen in onCreate.
	 */
	private int	bid;
	private String email;
	private SimpleDialogTwoBtn dlgDelete;
	private RelativeDialog dlgRelationship;
	private Baby baby;
	private PeopleParentsModel mPeopleParentsModel;
	/**
	 * Working relationship. In add mode it is a fresh model; in edit mode it is the same object as
	 * mPeopleParentsModel, so updateRelativeTV changes the parent model in place.
	 */
	private RelationshipModel relationship;
	/**
	 * Value of mPeopleParentsModel.getRelationship() taken at load time, compared on Done to skip
	 * a server call when nothing changed.
	 */
	private RelationshipModel oldRelationship;
	private SimpleParentInfoWithAvatar simpleParentInfoWithAvatar;

	private DialogAddRelative dialogAddRelative;
	
	private View.OnClickListener onBtnClicked = new View.OnClickListener() {
		public void onClick(View view) {
			
			switch(view.getId()) {
			case R.id.btnDone:
			{
				// The add checks run in order: empty email, then email format, then a chosen
				// relationship. Each failure shows a toast and breaks out of the switch without
				// sending anything.
				if(currentActivity == RELATIVE_ADD
						|| currentActivity == 6) {
					email = txtEmail.getText().toString();
					if(Util.isNullOrEmpty(email)) {
						ViewHelper.showToast(AddRelativeActivity.this, R.string.prompt_email_empty_enter);
						break;
					}
					if(!StringHelper.isEmail(email)) {
						ViewHelper.showToast(AddRelativeActivity.this, R.string.prompt_invalid_email_format);
						break;
					}
					RelationshipModel mRelationshipModel = (RelationshipModel)btnRelationship.getTag();
					if (mRelationshipModel == null)
					{
						 ViewHelper.showToast(AddRelativeActivity.this, R.string.prompt_relationship_empty);
						 break;
					}
					
					// The button stays in waiting state until handler restores it, which it does
					// on success and failure alike.
					ViewHelper.setButtonWaitingState(view);
					showWaitingProgressDialog();
					Baby.addRelative(bid, email, mRelationshipModel, handler);
				}
				else if (currentActivity == RELATIVE_EDIT) {
					final RelationshipModel relationship = (RelationshipModel)btnRelationship.getTag();
					// Grandma and grandpa carry an alias. In a non-English locale only the alias
					// is compared. In English the typed nickname is compared and sent as the alias
					// instead.
					if ("grandma".equalsIgnoreCase(relationship.getRelative()) || "grandpa".equalsIgnoreCase(relationship.getRelative())) {
						if (!Global.isEnglish()) {//中文
							if(oldRelationship.getRelativeAlias().equalsIgnoreCase(relationship.getRelativeAlias())) {
								finish();
								return;
							}
							else {
								Baby.updateRelative(mPeopleParentsModel.getId(), relationship.getRelative(), relationship.getRelativeAlias(), editHandler);
							}
						}
						else {//英文
							if(oldRelationship.getRelative().equalsIgnoreCase(relationship.getRelative()) 
									&& oldRelationship.getRelativeAlias().equalsIgnoreCase(txtNickname.getText().toString())) {
								finish();
								return ;
							}
							else {
								Baby.updateRelative(mPeopleParentsModel.getId(), relationship.getRelative(), txtNickname.getText().toString(), editHandler);
							}
						}
					} else {
						if (oldRelationship.equals(relationship)) {
							finish();
							return ;
						} else {
							Baby.updateRelative(mPeopleParentsModel.getId(), relationship.getRelative(), relationship.getRelativeAlias(), editHandler);
						}
					}
					// The unchanged-edit branches return before this line, so the progress dialog
					// appears only when an update request was actually sent.
					showWaitingProgressDialog();
				}
			}
			break;
			case R.id.btnRelationship:
			{
				ViewHelper.hideSoftInput(AddRelativeActivity.this, txtEmail);
				// A completed choice is copied into the working relationship through
				// updateRelativeTV; cancelling leaves it untouched.
				dlgRelationship = new RelativeDialog(AddRelativeActivity.this, 3, 1, new RelativeDialog.OnRelativeClickListener() {
					public void onRelativeOnCompleted(long bid, RelationshipModel relationship) {
						updateRelativeTV(relationship);
					}
					
					@Override
					public void onRelativeOnCancel(long bid,
							RelationshipModel relationship) {
					}
				});
				dlgRelationship.setRelationship(relationship);
				dlgRelationship.show();
			}
			break;
			case R.id.tvRemove:
			{
				// The confirm dialog is built once and reused. Confirming deletes a pending
				// invitation or a deletable relative; for a relative that is not deletable it only
				// hides the progress dialog again.
				if(dlgDelete == null) {
					dlgDelete = new SimpleDialogTwoBtn(AddRelativeActivity.this, 3, 6
							, mPeopleParentsModel.getEmail(), mPeopleParentsModel.getName(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showWaitingProgressDialog();
							if(mPeopleParentsModel.isInvitation()) {
								Baby.deleteRelativeInvitation(mPeopleParentsModel.getId(), delHandler);
							}
							else {
								if (mPeopleParentsModel.getDeletable())
								{
									Baby.deleteRelative(mPeopleParentsModel.getId(), delHandler);
								} else {
									AddRelativeActivity.this.hideProgressDialog();
								}
							}
						}
					});
				}
				dlgDelete.show();
			}
			break;
			}
		}
	};
	
	/**
	 * Reply to addRelative. On success it shows a dialog whose button returns the new relative to
	 * the caller as JSON.
	 */
	private Handler	handler	= new Handler() {
		public void handleMessage(Message msg){
			if (ViewHelper.checkResult(msg,AddRelativeActivity.this))
			{
				if(dialogAddRelative == null) {
					dialogAddRelative = new DialogAddRelative(AddRelativeActivity.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PeopleParentsModel ppm = new PeopleParentsModel(relationship.getJson());
							Intent intent = new Intent();
							// With action 6 the result intent has no target class and, for grandma
							// or grandpa in English, takes the typed nickname as alias. Any other
							// action names ManageParentActivity and adds the baby id.
							if(6 == getIntent().getIntExtra("action", 0)) {
								if(("grandma".equalsIgnoreCase(ppm.getRelative()) || "grandpa".equalsIgnoreCase(ppm.getRelative()))
										&& Global.isEnglish()) {
									ppm.setRelativeAlias(txtNickname.getText().toString());
								}
							}
							else {
								intent.setClass(AddRelativeActivity.this, ManageParentActivity.class);
								intent.putExtra("id", bid);
							}
							// The invited relative is returned with the entered email as both
							// email and name.
							ppm.setEmail(email);
							ppm.setName(email);
							intent.putExtra("json", ppm.toString());
							setResult(RESULT_OK, intent);
							AddRelativeActivity.this.finish();
						}
					}, 3);
				}
				dialogAddRelative.setMessage(Global.getBabyById(bid).getDisplayName(), com.seltanex.soltefen.helper.StringHelper.getRelationshipVisibleByLocaleValue((RelationshipModel)btnRelationship.getTag()), Global.getBabyById(bid).hisOrHer(false), email);
				HomeActivity.deleteBabyFlag = true;
				dialogAddRelative.show();
			}
			
			// Runs whatever the result, so a failed add leaves the form usable for another try.
			ViewHelper.setButtonNormalState(btnDone);
			AddRelativeActivity.this.hideProgressDialog();
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Reply to a delete. On success it shows a toast and returns the removed relative's JSON with
	 * delete set to true.
	 */
	private Handler	delHandler	= new Handler() {
		public void handleMessage(Message msg){
			if (ViewHelper.checkResult(msg,AddRelativeActivity.this))
			{
				ViewHelper.showToast(AddRelativeActivity.this, Global.getString(R.string.prompt_deleted_relative, mPeopleParentsModel.getEmail(), mPeopleParentsModel.getName()));
				Intent intent = new Intent();
				intent.putExtra("json", mPeopleParentsModel.toString());
				intent.putExtra("delete", true);
				setResult(RESULT_OK, intent);
				AddRelativeActivity.this.finish();
			}
			AddRelativeActivity.this.hideProgressDialog();
			super.handleMessage(msg);
		}
	};
	
	private Handler	editHandler	= new Handler() {
		public void handleMessage(Message msg){
			if (ViewHelper.checkResult(msg,AddRelativeActivity.this))
			{
				ViewHelper.showToast(AddRelativeActivity.this, Global.getString(R.string.prompt_edited));
				// If the reply carries a JSONObject, that relationship replaces the model's before
				// it is returned with delete set to false.
				if (msg.obj instanceof JSONObject)
				{
					RelationshipModel rmModel = new RelationshipModel((JSONObject)msg.obj);
					mPeopleParentsModel.setRelationship(rmModel);
				}
				
				Intent intent = new Intent();
				intent.putExtra("json", mPeopleParentsModel.toString());
				intent.putExtra("delete", false);
				setResult(RESULT_OK, intent);
				
				AddRelativeActivity.this.finish();
				
			}
			
			AddRelativeActivity.this.hideProgressDialog();
			super.handleMessage(msg);
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_relative);
		
		Global.initialize(this);
		initialize();
		ViewHelper.btnCancelSetClickListener(this, R.id.btnCancel);
		
		bid = getIntent().getIntExtra("id", 0);
		if(bid == 0) {
			finish();
			return ;
		}
		baby = Global.getBabyById(bid);
		if(baby == null) {
			finish();
			return ;
		}
		
		// A missing action defaults to RELATIVE_ADD.
		currentActivity = getIntent().getIntExtra("action", RELATIVE_ADD);
		if(currentActivity == RELATIVE_ADD || currentActivity == 6) {
			relationship = new RelationshipModel();
			setActivityHeaderLabel(Global.getString(R.string.setting_add_relative));
			simpleParentInfoWithAvatar.setVisibility(View.GONE);
			tvRemove.setVisibility(View.GONE);	
			// The optional "who" extra preselects a relationship by matching it case-insensitively
			// against relationships_keys. An empty or unmatched value falls back to the first key.
			// For example, a value matching no key runs the loop to i == arrayKey.length and
			// selects arrayKey[0].
			if(getIntent().hasExtra("who")) {
				String who = getIntent().getStringExtra("who");
				String[] arrayKey = Global.getStringArray(R.array.relationships_keys);
				
				if(TextUtils.isEmpty(who)) {				
					updateRelativeTV(new RelationshipModel(arrayKey[0], "", ""));
					return ;
				}
				
				int i = 0;
				for(; i < arrayKey.length; i++) {
					if(arrayKey[i].equalsIgnoreCase(who)) {
						updateRelativeTV(new RelationshipModel(arrayKey[i], "", ""));
						break;
					}
				}
				if(i == arrayKey.length) {
					updateRelativeTV(new RelationshipModel(arrayKey[0], "", ""));
				}
			}	
		}
		else{
			setActivityHeaderLabel(Global.getString(R.string.setting_edit_relative));
			simpleParentInfoWithAvatar.setVisibility(View.VISIBLE);
			txtEmail.setVisibility(View.GONE);
			
			// Edit mode needs the relative's JSON; if the string does not parse, the screen
			// closes.
			try {
				String strRelationshipModel = getIntent().getStringExtra("json");
				JSONObject json = new JSONObject(strRelationshipModel);
				mPeopleParentsModel = new PeopleParentsModel(json);
			}
			catch (JSONException e) {
				finish();
				return ;
			}
			
			simpleParentInfoWithAvatar.setSimpleParentInfo(getClassName(), baby, mPeopleParentsModel);
			relationship = mPeopleParentsModel;
			oldRelationship = mPeopleParentsModel.getRelationship();
			// Remove is offered only for relatives the model marks as deletable.
			if (mPeopleParentsModel.getDeletable())
			{
				tvRemove.setVisibility(View.VISIBLE);
			} else {
				tvRemove.setVisibility(View.GONE);
			}
			updateRelativeTV(relationship);
		}
	}
	
	/**
	 * Puts the working relationship on the button's tag, which Done reads, and sets the button
	 * label. The nickname field appears, prefilled with the alias, only for a grandma or grandpa
	 * key whose looked-up value is itself grandma or grandpa. Returns true in that case.
	 */
	private boolean refreshNickName() {
		btnRelationship.setTag(relationship);
		
		boolean isShowHelp = false;
		if (relationship != null && ("grandma".equalsIgnoreCase(relationship.getRelative()) || "grandpa".equalsIgnoreCase(relationship.getRelative())))
		{
			if("grandma".equalsIgnoreCase(com.seltanex.soltefen.helper.StringHelper.getRelationshipValueByKey(relationship.getRelative())) 
				|| "grandpa".equalsIgnoreCase(com.seltanex.soltefen.helper.StringHelper.getRelationshipValueByKey(relationship.getRelative()))) {
				btnRelationship.setText(String.format("%s: %s", getString(R.string.btn_relationship_with_baby), com.seltanex.soltefen.helper.StringHelper.getRelationshipValueByKey(relationship.getRelative())));
				txtNickname.setVisibility(View.VISIBLE);
				txtNickname.setText(relationship.getRelativeAlias());
				isShowHelp = true;
			}
			else {
				btnRelationship.setText(String.format("%s: %s", getString(R.string.btn_relationship_with_baby), com.seltanex.soltefen.helper.StringHelper.getRelationshipVisibleByLocaleValue(relationship)));
				txtNickname.setVisibility(View.GONE);
			}
		}
		else {
			txtNickname.setVisibility(View.GONE);
			btnRelationship.setText(String.format("%s: %s", getString(R.string.btn_relationship_with_baby), com.seltanex.soltefen.helper.StringHelper.getRelationshipVisibleByLocaleValue(relationship)));
		}
		
		return isShowHelp;
	}
	
	private void initialize() {
		txtEmail = (EditText)findViewById(R.id.txtEmail);
		tvRemove = (TextView)findViewById(R.id.tvRemove);
		txtNickname = (EditText)findViewById(R.id.txtNickname);

		simpleParentInfoWithAvatar = (SimpleParentInfoWithAvatar)findViewById(R.id.simpleParentInfoWithAvatar);
		
		ViewHelper.setEmailOnFocusChangeListener(txtEmail, (ImageButton)findViewById(R.id.btntxtEmailDelete));
		
		btnRelationship = (Button)findViewById(R.id.btnRelationship);
		btnRelationship.setOnClickListener(onBtnClicked);
		// Focus also opens the picker, so moving focus onto the button acts like tapping it.
		btnRelationship.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					btnRelationship.performClick();
				}
			}
		});
		
		btnDone = (Button)findViewById(R.id.btnDone);
		btnDone.setOnClickListener(onBtnClicked);
		
		tvRemove.setOnClickListener(onBtnClicked);
	}
	
	/**
	 * Copies the chosen relationship into the shared working model rather than replacing the
	 * reference, then refreshes the button and nickname field.
	 */
	private void updateRelativeTV(RelationshipModel relationship)
	{
		this.relationship.setRelationship(relationship);
		refreshNickName();
	}
}
