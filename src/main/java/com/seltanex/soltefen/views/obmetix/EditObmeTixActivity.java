/*
 * Lets the user edit one locally stored ObmeTix record, found by the "id" intent extra: its
 * caption, place, privacy, reveal date and post type, or delete it. onCreate builds the views,
 * then initData loads the record from ObmeTixDBA, fills the form and gets the group's post type,
 * fetching it unless GlobalData.gTCGroupModel already holds that group. Each tap writes its change
 * straight into the shared mTC object. Pressing done copies the text fields in and sends mTC to
 * the server; only when that succeeds is it saved locally and the screen closed. The post-type
 * screen exchanges data through GlobalData.gBlessWallTmpTc and gTCGroupModel, and its result sets
 * hasChangePostType so that done also pushes the group contacts.
 */
package com.seltanex.soltefen.views.obmetix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.FutureDateSelectDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.db.adapter.ObmeTixDBA;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.Whisper;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.server.model.ObmeTixGroupsModel;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditObmeTixActivity extends ActivityFlurry implements OnClickListener {

    private ImageView mBGView;  //Whisper Background
    private ImageView mIcon;    //Main Picture Icon
    private EditText mTitle;
    private ImageView mPostTimeArror;
    private TextView mPostTimeTV;   //Post Time
    private LinearLayout postTimeLL;
    private EditText mPlace;    //Place
    private ImageView mWhisperToggle;   //Whisper
    private RelativeLayout mWhisperToggleRL;

    private TextView mCancelBtn;    //Cancel Button
    private TextView mDoneBtn;      //Done Button
    private TextView deleteBtn;
    private TextView postTypeTxt;   //Post Type
    private LinearLayout postTypeLL;

    private String mTCId;
    private ObmeTix mTC;
    private Whisper mWhisper;
    private Baby mBaby;

    private FutureDateSelectDialog dlgTakenAt;
    private DateSelectDialog customTimeDialog;
    
    /**
     * Set only in onActivityResult for request 300; while true, done also updates the group's
     * contacts in the background.
     */
    private boolean hasChangePostType = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setPrimaryDarkColor(getResources().getColor(R.color.black));

        setCustomContentView(R.layout.edit_obmetix_activity);
        Global.initialize(this);

        // If the extra is missing or names no stored record, initData finishes the activity.
        mTCId = getIntent().getStringExtra("id");

        initView();
        initData();
    }

    private void initView() {
        // The form lives in a ViewStub, so it must be inflated before findViewById can return the
        // child views below.
        ViewStub mainVS = (ViewStub) findViewById(R.id.recordMsgFragment_upload_VS);
        mainVS.inflate();
        LinearLayout mainLL = (LinearLayout) findViewById(R.id.recordMsgFragment_uploadLL);
        mainLL.setVisibility(View.VISIBLE);

        mBGView = (ImageView) findViewById(R.id.edit_tc_BG);
        mTitle = (EditText) findViewById(R.id.recordMsgFragment_uploadTitle);
        mIcon = (ImageView) findViewById(R.id.recordMsgFragmentUpload_IV);
        mPlace = (EditText) findViewById(R.id.recordMsgFragmentUpload_place);
        mPostTimeTV = (TextView) findViewById(R.id.recordMsgFragmentUpload_postTimeShowTV);
        mPostTimeArror = (ImageView) findViewById(R.id.recordMsgFragmentUpload_postTimeArror);
        mWhisperToggleRL = (RelativeLayout) findViewById(R.id.recordMsgFragmentUpload_setWhisperRL);
        mWhisperToggle = (ImageView) findViewById(R.id.recordMsgFragmentUpload_setWhisperSwitch);
        mCancelBtn = (TextView) findViewById(R.id.recordMsgFragmentUpload_cancel);
        mDoneBtn = (TextView) findViewById(R.id.recordMsgFragmentUpload_done);
        postTypeTxt = (TextView) findViewById(R.id.recordMsgFragmentUpload_postTypeShowTV);
        postTypeLL = (LinearLayout) findViewById(R.id.recordMsgFragmentUpload_postTypeLL);
        deleteBtn = (TextView) findViewById(R.id.recordMsg_deleteBtn);
        
        postTypeLL.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mDoneBtn.setOnClickListener(this);
        mWhisperToggleRL.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

        postTimeLL = (LinearLayout) findViewById(R.id.recordMsgFragmentUpload_postTimeLL);
        // Replaces the row's layout params to give 10dp side margins and a 15dp top margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Global.dpToPx(10), Global.dpToPx(15), Global.dpToPx(10), 0);
        postTimeLL.setLayoutParams(lp);
        postTimeLL.setOnClickListener(this);
    }

    private void initData() {
        mTC = ObmeTixDBA.getInstance().getObmeTixById(mTCId);
        // With no record, the activity finishes and the views stay empty.
        if(mTC==null)
            finish();
        else{
            // Delete is offered only in these three states; any other state hides it.
            if("about_to_seal".equals(mTC.state) || "wait_for_upload".equals(mTC.state) || "ready".equals(mTC.state)){
                deleteBtn.setVisibility(View.VISIBLE);
            }else{
                deleteBtn.setVisibility(View.GONE);
            }
            mWhisper = mTC.getWhisper();
            mBaby = Global.getBabyById(mTC.baby_id);

            // && binds tighter than ||, so the row is tappable when reveal_on is null, or when
            // reveal_case is non-empty and not "birthday". A record with a date and reveal_case
            // "birthday" or empty gets no arrow and no taps.
            if(mTC.reveal_on==null || !TextUtils.isEmpty(mTC.reveal_case) && ! "birthday".equals(mTC.reveal_case)){
                mPostTimeArror.setVisibility(View.VISIBLE);
                postTimeLL.setClickable(true);
            }else{
                mPostTimeArror.setVisibility(View.GONE);
                postTimeLL.setClickable(false);
            }

            mTitle.setText(mTC.caption);
            ImageLoader.getInstance().displayImage(mWhisper.getBlurPicture(), mBGView);
            String iconUrl = mWhisper.getPicture(Global.getThumbWidth());
            // With no thumbnail URL, a video shows a blank icon and every other type shows a
            // placeholder image.
            if(TextUtils.isEmpty(iconUrl)){
                if(mTC.getObmeTixType()==EventType.VIDEO)
                    mIcon.setImageBitmap(null);
                else
                    mIcon.setImageResource(R.drawable.image_no_head2);
            }else{
                ImageLoader.getInstance().displayImage(mWhisper.getPicture(Global.getThumbWidth()), mIcon);
            }
            mPlace.setText(mTC.location);
            // The hint repeats the old location, so it stays visible if the user clears the field.
            mPlace.setHint(mTC.location);


            setPostTime(mTC);

            // "myself" shows the switch-on image; any other privacy value shows the lock checkbox.
            if("myself".equals(mTC.privacy)){
                mWhisperToggle.setImageResource(R.drawable.switch_on_whisper);
            }else{
                mWhisperToggle.setImageResource(R.drawable.checkbox_applock);
            }
            getObmeTixGroup();
        }
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog is chosen by reveal_case; other cases get the custom dialog, which starts at
		// now plus one year when no date is set.
		case R.id.recordMsgFragmentUpload_postTimeLL:
			if ("birthday".equals(mTC.reveal_case)) {
				showFutureBirthdaySelectDialog(mTC.reveal_on);
			} else if ("future_today".equals(mTC.reveal_case)) {
				showFutureTodaySelectDialog(mTC.reveal_on);
			} else {
				if(mTC.reveal_on!=null){
					showCustomDateDialog(mTC.reveal_on);
				}else{
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.YEAR, 1);
					showCustomDateDialog(calendar.getTime());
				}
			}
			break;
		case R.id.recordMsgFragmentUpload_postTypeLL:
			Intent intent = new Intent(this, PostObmeTixActivity.class);
			// The record reaches the post-type screen through a global static; the group and
			// record ids go as extras only when the record already has a group.
			GlobalData.gBlessWallTmpTc=mTC;
			if (mTC.group_id != null) {
				intent.putExtra("id", mTC.group_id);
				intent.putExtra("index", mTCId);
			}
			startActivityForResult(intent, 300);
			break;
		case R.id.recordMsg_deleteBtn:
			// Deleting needs a network connection; offline, only a toast is shown.
			if(NetworkUtils.isNetworkAvailable(this)) {
				dlgDelete = new SimpleDialogTwoBtn(this, new OnClickListener() {

					@Override
					public void onClick(View v) {
						showWaitingUncancelDialog();
						ObmeTixServerFactory.deleteObmeTixById(mTCId, deleteCallback);
					}
				});
				dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
				dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_delete_followers, Global.getString(R.string.obmeTix)));
				dlgDelete.show();
			}
			else{
				ViewHelper.showToast(this, Global.getString(R.string.offline_edit_tip));
			}
			break;
		case R.id.recordMsgFragmentUpload_setWhisperRL:
			// Flips between "public" and "myself"; any value other than "public" becomes "public".
			if("public".equals(mTC.privacy)){
				mTC.privacy = "myself";
				mWhisperToggle.setImageResource(R.drawable.switch_on_whisper);
			}else{
				mTC.privacy = "public";
				mWhisperToggle.setImageResource(R.drawable.checkbox_applock);
			}
			break;
		case R.id.recordMsgFragmentUpload_cancel:
			onBackPressed();
			break;
		case R.id.recordMsgFragmentUpload_done:
			// The wait dialog is closed by updateCallback.
			showWaitingUncancelDialog();
			// The group update runs on NormalEngine at the same time as the record update below.
			// It uses the contacts held in GlobalData.gTCGroupModel, and a null result only shows
			// a toast, so the record is still sent.
			if(hasChangePostType) {
				mTC.mainListPostTxt = null;
				NormalEngine.getInstance().submit(new Runnable() {
					@Override
					public void run() {
						if (mTC.group_id != null) {
							ObmeTixGroupsModel model = ObmeTixServerFactory.updateObmeTixGroup(mTC.group_id, null, GlobalData.gTCGroupModel.contacts.phones, GlobalData.gTCGroupModel.contacts.emails);
							if(model==null){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ViewHelper.showToast(EditObmeTixActivity.this, R.string.postTypeModifyFail);
									}
								});
							}
						}
					}
				});
			}
			// Caption and place are read from the fields only here, while privacy and reveal
			// changes were already written into mTC.
			mTC.caption = mTitle.getText().toString();
			mTC.location = mPlace.getText().toString();
			ObmeTixServerFactory.updateObmeTixOnServer(mTC, updateCallback);
			break;
		default:
			break;
		}
	}
	
    private SimpleDialogTwoBtn dlgDelete;
	/**
	 * On success the local row is deleted on BackTaskEngine, then on the UI thread the screen
	 * returns result 302 with the "id" so the caller can drop the record.
	 */
	private Callback<Response> deleteCallback = new Callback<Response>() {

				@Override
				public void success(Response response, Response response2) {
					showWaitingUncancelDialog();
					BackTaskEngine.getInstance().submit(new Runnable() {
						
						@Override
						public void run() {
							ObmeTixDBA.getInstance().deleteObmeTix(mTCId);
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									hideProgressDialog();
									ViewHelper.showToast(EditObmeTixActivity.this, Global.getString(R.string.prompt_deleted));
									Intent intent = new Intent();
									intent.putExtra("id", mTCId);
									setResult(302, intent);
									onBackPressed();
								}
							});
						}
					});
				}

				@Override
				public void failure(RetrofitError error) {
					// On failure the local row is kept and the screen stays open.
					hideProgressDialog();
					ViewHelper.showToast(EditObmeTixActivity.this, Global.getString(R.string.prompt_deleted_fail));
				}
	};
	
    private void showFutureBirthdaySelectDialog(Date defaultDate){
        // Mode 1 with the record's own baby id. Setting reveal_case to "birthday" before the
        // dialog opens is what lets onDateSet compute reveal_age.
        dlgTakenAt = new FutureDateSelectDialog(getActivityForSolteFen(), R.style.theme_dialog_transparent2, onDateSet, mTC.baby_id, 1);
        mTC.reveal_case = "birthday";
        dlgTakenAt.show();
    }

    private void showFutureTodaySelectDialog(Date defaultDate){
        // Mode 2 with Global.currentBabyId. Clearing reveal_case here means a later tap on the
        // time row takes the custom-date branch of onClick.
        dlgTakenAt = new FutureDateSelectDialog(getActivityForSolteFen(), R.style.theme_dialog_transparent2, onDateSet, Global.currentBabyId, 2);
        mTC.reveal_case = null;
        mTC.reveal_age = 0;
        dlgTakenAt.show();
    }

    private void showCustomDateDialog(Date currentDate){
        //默认大于明年现在时间
        Calendar minCalendar = Calendar.getInstance();
        // The lower bound is now plus one year and is passed as millis. The dialog opens at
        // currentDate, or at that bound when currentDate is null.
        minCalendar.add(Calendar.YEAR, 1);
        Calendar calendar = Calendar.getInstance(); 
        calendar.setTime(currentDate==null?minCalendar.getTime():currentDate);
        customTimeDialog = new DateSelectDialog(getActivityForSolteFen(), R.style.theme_dialog_transparent2, calendar, onCustomDialogListener, "user_custom", minCalendar.getTimeInMillis());
        customTimeDialog.show();
    }
    
    private OnClickListener onDateSet = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // For the birthday case, reveal_age is the difference in calendar years only. A birth
            // in one year's December and a reveal in January ten years later give 10, though the
            // child is nine.
            mTC.setRevealOn((Date) dlgTakenAt.getDialogSelected());
            if(mTC.reveal_case=="birthday"){
                Calendar birthdayCal = Calendar.getInstance();
                birthdayCal.setTime(mBaby.getBirthday());
                Calendar futureCal = Calendar.getInstance();
                futureCal.setTime(mTC.reveal_on);
                mTC.reveal_age = futureCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
            }
            setPostTime(mTC);
            dlgTakenAt.dismiss();
        }
    };

    /**
     * Stores the date chosen in the custom dialog and refreshes the label; reveal_case and
     * reveal_age stay as they were.
     */
    private OnClickListener onCustomDialogListener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            mTC.setRevealOn(customTimeDialog.getDateSelected());
            setPostTime(mTC);
            customTimeDialog.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// Any result code is accepted as long as the post-type screen returned data.
		if (requestCode == 300 && data != null) {
			hasChangePostType = true;
			if(mTC.group_id==null){
				// The group update on done runs only when group_id is non-null, so a record
				// without one gets the literal "TMP_TCGroup".
				mTC.group_id="TMP_TCGroup";
			}
			setPostType(GlobalData.gTCGroupModel.getPhone(), GlobalData.gTCGroupModel.getEmail());
			// getLongExtra returns a primitive with default 0, so after boxing the value is never
			// null; 0 or less leaves the reveal time unchanged.
			Long newPostTime = data.getLongExtra("futureDate", 0);
			if (newPostTime != null && newPostTime > 0) {
				mTC.setRevealOn(new Date(newPostTime));
				setPostTime(mTC);
			}
		}
	}
    
	private Callback<ObmeTix> updateCallback = new Callback<ObmeTix>() {
		
		@Override
		public void success(ObmeTix obmeTix, Response response) {
			hideProgressDialog();
			// Saves the locally edited mTC, not the returned object, and only after the server
			// accepted it.
			ObmeTixDBA.getInstance().addObmeTix(mTC);
			finish();
		}
		
		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
			ViewHelper.showToast(EditObmeTixActivity.this, R.string.prompt_modify_fail);
		}
	};
	
    private void setPostTime(ObmeTix tc){
        mPostTimeTV.setText(StringHelper.getObmeTixPostTime(tc));
    }

    public void setPostType(String phone, String mail) {
		// Empty phone and mail show the in-app notice. Otherwise the label shows whichever is
		// present, or both joined by a comma, e.g. phone "P" and mail "M" give "P,M".
		if (TextUtils.isEmpty(mail) && TextUtils.isEmpty(phone)) {
			postTypeTxt.setText(R.string.InAppNotify);
		} else if(TextUtils.isEmpty(phone)){
			postTypeTxt.setText(mail);
		} else if(TextUtils.isEmpty(mail)){
			postTypeTxt.setText(phone);
		} else {
			postTypeTxt.setText(phone + "," + mail);
		}

    }
    
	private Callback<ObmeTixGroupsModel> postTypeCallback = new Callback<ObmeTixGroupsModel>() {

		@Override
		public void success(ObmeTixGroupsModel model, Response response) {
			// Caching the model globally lets a later visit for the same group skip the fetch.
			GlobalData.gTCGroupModel = model;
			setPostType(GlobalData.gTCGroupModel.getPhone(), GlobalData.gTCGroupModel.getEmail());
			hideProgressDialog();
			
		}

		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
			ViewHelper.showToast(EditObmeTixActivity.this, R.string.prompt_loading_failed);
			// Without the post type the screen cannot be shown correctly, so it closes.
			finish();
		}
	};

	public void getObmeTixGroup() {
		// A cache hit needs matching ids. A null group_id never matches, so that case always
		// fetches.
		if(GlobalData.gTCGroupModel!=null && GlobalData.gTCGroupModel.id.equals(mTC.group_id)){
			setPostType(GlobalData.gTCGroupModel.getPhone(), GlobalData.gTCGroupModel.getEmail());
		}else{
			showWaitingUncancelDialog();
			ObmeTixServerFactory.getTCPostType(mTC.group_id, postTypeCallback);
		}
	}
}
