/*
 * Shows one follower relationship of a baby and lets the user edit its remark, remove it, or
 * upgrade it to family. launchActivity starts the screen for a result, passing the baby id and the
 * relationship as JSON, and getIntentDataInActivityBase resolves both. View setup and
 * loadDataOnCreate finish early if either is missing; otherwise they fill the screen and fetch the
 * follower's own babies. Taps go through onBtnClicked, which starts server calls. Their callbacks
 * return the serialized relationship and a delete flag to the caller with RESULT_OK.
 */
package com.seltanex.soltefen.views.baby.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.seltanex.soltefen.views.baby.circle.adapters.UserBabysAdapter;
import com.seltanex.soltefen.controls.DialogInputNoteName;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.SimpleParentInfoWithAvatar;
import com.seltanex.soltefen.widgets.THToast;

import java.util.List;

import okhttp3.ResponseBody;

public class RelationshipFollowerDetailActivity extends ActivityBase {

	private LinearLayout bottomBtnLL;
	private TextView tvNickname;
	private TextView btnDone;
	private TextView tvRemove;
	private Baby baby;
	private RelationshipModel mRelationshipModel;
	private ListView babyListView;
	private TextView btnUpToFollower;
	private View btnNickname;
	private SimpleDialogTwoBtn dlgUpgrade;
	private RelativeDialog dlgRelationship;
	private SimpleParentInfoWithAvatar simpleParentInfoWithAvatar;
	private UserBabysAdapter mAdapter;
	private String oldNoteName;
	
	@Override
	protected void getIntentDataInActivityBase(Bundle bundle) {
		// A missing extra gives -1, and the later checks treat an id of -1 the same as a missing
		// baby.
		long baby_id = getIntent().getLongExtra("baby_id", -1);
		baby = BabyProvider.getInstance().getBabyById(baby_id);
		mRelationshipModel = RelationshipModel.getRelationshipModelFromStr(getIntent().getStringExtra("json"));
	}

	@Override
	public int onCreateBase() {
		return R.layout.detail_follower;
	}

	@Override
	protected void initActivityBaseView() {
		// Stops before any view lookup when the baby or the relationship could not be resolved.
		if(baby == null || baby.getId() == -1 || mRelationshipModel == null) {
			finish();
			return;
		}

        getActionbarBase().setTitle(R.string.setting_detail_follower);

        btnNickname = findViewById(R.id.btnNickname);
        tvNickname = (TextView)findViewById(R.id.tvNickname);
		btnNickname.setOnClickListener(onBtnClicked);

		tvRemove = (TextView)findViewById(R.id.tvRemove);
		btnUpToFollower = (TextView)findViewById(R.id.btnUpToFollower);
		simpleParentInfoWithAvatar = (SimpleParentInfoWithAvatar)findViewById(R.id.simpleParentInfoWithAvatar);
		simpleParentInfoWithAvatar.showName = false;

		btnUpToFollower.setOnClickListener(onBtnClicked);
		tvRemove.setOnClickListener(onBtnClicked);

		ViewHelper.btnCancelSetClickListener(this, R.id.btnCancel);

		btnDone = (TextView)findViewById(R.id.btnDone);
		btnDone.setOnClickListener(onBtnClicked);
        bottomBtnLL = (LinearLayout)findViewById(R.id.layoutBtn);
	}

	@Override
	protected void loadDataOnCreate() {
		// Checked again so this method never reads a missing baby or relationship.
		if(baby == null || baby.getId() == -1 || mRelationshipModel == null) {
			finish();
			return;
		}
		// The remark as received is the baseline. btnDone and onNoteChanged compare the current
		// text against it.
		oldNoteName = mRelationshipModel.remark;

		// Only a manager of the baby sees the upgrade button, and its label carries both display
		// names.
		if (baby.isManager()) {
			btnUpToFollower.setVisibility(View.VISIBLE);
			btnUpToFollower.setText(Global.getString(R.string.dlg_set_to_family_content_btn, mRelationshipModel.getDisplayName(), this.baby.getDisplayName()));
		} else {
			btnUpToFollower.setVisibility(View.GONE);
		}

		if (simpleParentInfoWithAvatar != null) {
			simpleParentInfoWithAvatar.setVisibility(View.VISIBLE);
			simpleParentInfoWithAvatar.setSimpleParentInfo(getLocalClassName(), false, mRelationshipModel, baby.isManager());
		}

		String relation = baby.relation;
		// Remove stays visible when the baby's relation is dad or mom, or when the baby's user id
		// is the current user's. In every other case it is hidden.
		if (!StringHelper.isDad(relation) && !StringHelper.isMom(relation) && baby.getUserId() != UserProvider.getUserId())
			tvRemove.setVisibility(View.GONE);
		tvNickname.setText(oldNoteName);

		// The follower's babies are fetched only when the relationship is with someone other than
		// the current user. Otherwise the list keeps the visibility set in the layout.
		babyListView = (ListView)findViewById(R.id.detail_follower_babyList);
		if(!mRelationshipModel.user.isCurrentUser())
			UserServerFactory.getUserBabysById(mRelationshipModel.user.id + "", userBabysCallback);
	}

	/**
	 * Holds the open note-name dialog, so a new tap can dismiss it and the confirm listener can
	 * read its text field.
	 */
	DialogInputNoteName dialogInputNoteName;

	private View.OnClickListener onBtnClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Removal asks for confirmation first. On confirm, an uncancellable wait dialog
				// blocks the screen until delHandler answers.
				case R.id.tvRemove: {
					SimpleDialogTwoBtn dlg = new SimpleDialogTwoBtn(RelationshipFollowerDetailActivity.this,
							v1 -> {
								showWaitingUncancelDialog();
								NormalServerFactory.deleteRelationship(mRelationshipModel.id, delHandler);
							});
					dlg.setDefMsgContent(Global.getString(R.string.dlg_delete_followers, mRelationshipModel.getDisplayName()));
					dlg.setTitle(Global.getString(R.string.dlg_delete));
					dlg.setConfirmContent(Global.getString(R.string.btn_remove));
					dlg.show();
				}
				break;
				case R.id.btnUpToFollower: {
					// Built once and reused, so its message keeps the names read on the first tap.
					if (dlgUpgrade == null) {
						dlgUpgrade = new SimpleDialogTwoBtn(RelationshipFollowerDetailActivity.this, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Confirming the upgrade opens a relation picker. Completing the
								// picker moves the relationship with the chosen relation string
								// and the true flag, reporting to editHandler. Cancelling it does
								// nothing.
								dlgRelationship = new RelativeDialog(RelationshipFollowerDetailActivity.this, R.style.theme_dialog_transparent2, 1, new RelativeDialog.OnRelativeClickListener() {
									@Override
									public void onRelativeOnCompleted(long relativeID, String relativeStr) {
										NormalServerFactory.moveRelationship(mRelationshipModel.id, relativeStr, true, editHandler);
									}

									@Override
									public void onRelativeOnCancel(long relativeID, String relativeStr) {
									}
								});
								dlgRelationship.show();
							}
						});
						dlgUpgrade.setDefMsgContent(Global.getString(R.string.dlg_set_to_family_content, mRelationshipModel.getDisplayName(), baby.getDisplayName()));
						dlgUpgrade.setTitle(Global.getString(R.string.dlg_note_title));
					}
					dlgUpgrade.show();
				}
				break;
				case R.id.btnDone:
					String n = tvNickname.getText().toString();
					// An unchanged remark just closes the screen without a request. Otherwise
					// btnDone stays disabled until editHandler answers, so a second tap cannot
					// send a second update.
					if (n.equals(oldNoteName)) {
						finish();
					} else {
						showWaitingUncancelDialog();
						btnDone.setEnabled(false);
						NormalServerFactory.updateRelationshipRemark(mRelationshipModel.id, n, editHandler);
					}
					break;
				case R.id.btnNickname:

					// Any earlier dialog is dismissed first, so only one is open at a time.
					if (dialogInputNoteName != null) {
						dialogInputNoteName.dismiss();
						dialogInputNoteName = null;
					}

					dialogInputNoteName = new DialogInputNoteName(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										// On confirm, the typed text is copied into tvNickname and
										// passed to onNoteChanged. Any exception raised while
										// doing so is swallowed.
										EditText textView = dialogInputNoteName.findViewById(R.id.edit_text);
										tvNickname.setText(textView.getText().toString());
										onNoteChanged(textView.getText());
									} catch (Exception e) {
									}
								}
							}, tvNickname.getText().toString(), RelationshipFollowerDetailActivity.this);
					dialogInputNoteName.show();
					break;
			}
		}
	};

	private THDataCallback<ResponseBody> delHandler = new THDataCallback<ResponseBody>() {

		@Override
		public void dataLoadSuccess(int requestCode,
				ResponseBody data) {
			// Success returns the original relationship with delete set to true. Failure only
			// dismisses the progress dialog, so the user can try again.
			THToast.show(R.string.prompt_deleted);
			Intent intent = new Intent();
			intent.putExtra("json", mRelationshipModel.toString());
			intent.putExtra("delete", true);
			setResult(RESULT_OK, intent);
			finish();
		}

		@Override
		public void dataLoadFail(int requestCode, ServerError error) {
			hideProgressDialog();
		}
	};

	private THDataCallback<RelationshipModel> editHandler = new THDataCallback<RelationshipModel>() {

		@Override
		public void dataLoadSuccess(int requestCode,
				RelationshipModel data) {
			THToast.show(R.string.prompt_edited);
			// The reply's added_by is overwritten with the local model's value before the reply is
			// serialized.
			data.added_by = mRelationshipModel.added_by;
			Intent intent = new Intent();
			intent.putExtra("json", data.toString());
			// delete carries the reply's family flag, so it is true when the relationship now
			// counts as family.
			intent.putExtra("delete", data.family);
			setResult(RESULT_OK, intent);
			finish();
			btnDone.setEnabled(true);
		}

		@Override
		public void dataLoadFail(int requestCode, ServerError error) {
			// On failure the screen stays open, and btnDone is enabled again for another try.
			btnDone.setEnabled(true);
			hideProgressDialog();
		}
	};
	
	private THDataCallback<List<UserBabysModel>> userBabysCallback = new THDataCallback<List<UserBabysModel>>() {

		@Override
		public void dataLoadSuccess(int requestCode, List<UserBabysModel> data) {
			// Handled as on the member list, except that the follower's babies are listed with the
			// false flag. Null, empty or failed results hide the list.
			if(data != null && data.size() > 0) {
					mAdapter = new UserBabysAdapter(RelationshipFollowerDetailActivity.this, data, mRelationshipModel.user, false);
					babyListView.setAdapter(mAdapter);
					babyListView.setVisibility(View.VISIBLE);
			} else {
				babyListView.setVisibility(View.GONE);
			}
		}

		@Override
		public void dataLoadFail(int requestCode, ServerError error) {
			babyListView.setVisibility(View.GONE);
		}
	};

    public void onNoteChanged(CharSequence s) {
        // Shows the bottom bar only when the text differs from oldNoteName, except that empty text
        // counts as unchanged when oldNoteName is null. For example, old null with empty text
        // hides it, old abc with empty text shows it, and old abc with text abc hides it.
        if (!s.toString().equals(oldNoteName) && (oldNoteName != null || !s.toString().equals("")))//当老的名字与现在的不一样时显示
            bottomBtnLL.setVisibility(View.VISIBLE);
        else
            bottomBtnLL.setVisibility(View.GONE);
    }


    public static void launchActivity(Activity activity, long babyId, String jsonString) {
		// A null activity makes this a no-op.
		if (activity == null)
			return;
		Intent i = new Intent(activity, RelationshipFollowerDetailActivity.class);
		i.putExtra("baby_id", babyId);
		Bundle b = new Bundle();
		// The Bundle is merged into the intent's extras, so getStringExtra("json") reads it back.
		// The result comes back under request code 8.
		b.putString("json", jsonString);
		i.putExtras(b);
		activity.startActivityForResult(i, 8);
	}
}
