/*
 * Hosts the screen where a future letter is written or edited in a rich editor, where its reveal
 * date or age, recipient privacy and attached photos, videos and voice clips are chosen, and where
 * it is saved as a draft or sent. The base activity supplies the letter in mObmeTix. loadData
 * snapshots its content, reveal age, reveal fields, recipient and privacy so that back presses and
 * edits can later tell what changed. Action-bar and media buttons lead into onViewClick, which
 * either hands the letter to LetterUploadActivity through publishObmetix or sends only the changed
 * fields through updateMail and postUpdate. Upload state callbacks convert and store the server
 * copy and post EventBus events, which this activity also receives in order to close itself. Media
 * picks return through onActivityResult and are prepared on the letter scheduler before being
 * inserted into the editor on the main thread.
 */
package com.seltanex.soltefen.views.FutureLetter.views;

import com.seltanex.soltefen.ForFuture.views.FutureLetterBaseActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.ForFuture.beans.EventBus.DeleteTCDraftEvent;
import com.seltanex.soltefen.ForFuture.beans.EventBus.PostObmeTixEvent;
import com.seltanex.soltefen.views.FutureLetter.contracts.FutureLetterWriteContract;
import com.seltanex.soltefen.views.FutureLetter.presenters.FutureLetterWritePresenter;
import com.seltanex.soltefen.views.diary.model.BigCircleImage;
import com.seltanex.soltefen.views.letter.upload.LetterUploadActivity;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.views.timecaps.event.TimecapNewEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.MediaUtils;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.SinglePhotoSelectActivity;
import com.seltanex.soltefen.widgets.CustomObmeTixTypeDialog;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.FutureDateSelectDialog;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichImageDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.seltanex.soltefen.widgets.audioRecord.BlurAudioRecordActivity;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import com.soltefen.th_base.media.videos.VideoInfoHelper;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;
import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.tools.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FutureLetterWriteActivity extends FutureLetterBaseActivity
		implements FutureLetterWriteContract.View, UploadNewLetterDialog.UploadCancelController, CustomObmeTixTypeDialog.OnCustomObmetixTypeClickListener, ITHUploadTaskListener, AdapterView.OnItemSelectedListener {

	@BindView(R.id.futuer_letter_write_root)
	ViewGroup mRootView;
	@BindView(R.id.future_letter_privacyBtn)
	Spinner mPrivacyBtn;

	/**
	 * Stays null unless the menu shows two buttons, which happens for a local draft or a blocked
	 * non-local letter. Callers must check it before calling checkNull.
	 */
	private TextView btnSaveDraft;
	/**
	 * Set once in loadData when the letter is local or blocked. After an upload it makes
	 * onObmeTixUploadDone go through postUpdate, and it lets onBackPressed skip the save-draft
	 * prompt.
	 */
	boolean isEditMode = false;
	FutureLetterWriteContract.Presenter mPresenter;
	private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
	private boolean isKeyboardShown;
	private PrivacyAdapter mPrivacyAdapter;
	/**
	 * dlgSendTime is built on the first showDateDialog call and reused afterwards.
	 * customTimeDialog is rebuilt on every showCustomDateDialog call.
	 */
	private DateSelectDialog dlgSendTime, customTimeDialog;
	/**
	 * Together with mLastSaveContent, this holds the values taken in loadData. onBackPressed
	 * compares against them, and updateMail uses mLastSaveContent as well.
	 */
	private int mLastSaveAge;
	private String mLastSaveContent;
	private FutureDateSelectDialog birthdaySelectDialog;

	@Override
	protected boolean onCreateNewObmeTix() {
		// A new letter takes the entity's mail type and title only when both the type flag and the
		// entity are present. Otherwise it starts with empty strings.
		if(hasType && entity!=null){
			mObmeTix = ObmeTixFactory.createNewObmeTix(entity.mail_type, entity.title);
		}else {
			mObmeTix = ObmeTixFactory.createNewObmeTix("", "");
		}

		return true;
    }

	@Override
	public int onCreateBase() {
		return R.layout.activity_future_letter_write;
	}

	@Override
	protected void initActivityBaseView() {
		// Registration must come before any PostObmeTixEvent is posted, or the screen would not
		// close itself after a successful upload. onDestroy undoes it.
		EventBus.getDefault().register(this);
		getActionbarBase().setTitle("");
		getActionbarBase().setElevation(0);

		// The presenter is not stored here. mPresenter is assigned only when the presenter calls
		// setPresenter back.
		new FutureLetterWritePresenter(this);

		richEditorView.recyclerView.addOnScrollListener(scrollListener);
		// Every editor change re-evaluates whether the draft button is enabled. This happens only
		// when the current menu actually has that button.
		richEditorView.setRichEditorListener(() -> {
			if (btnSaveDraft != null) {
				checkNull();
			}
		});
		// Keeps isKeyboardShown current so that startAudioRecording can wait for the keyboard to
		// close. The returned listener is kept so that onDestroy can detach it from mRootView.
		mLayoutListener = KeyboardUtil.setKeyboardListerToView(this, mRootView, (view, isKeyboardShown, keyboardHeight) -> FutureLetterWriteActivity.this.isKeyboardShown = isKeyboardShown);

		// For an insurance letter that is local or blocked, the Up arrow is hidden. onBackPressed
		// ignores back presses in exactly the same case, so the screen can only be left by saving.
		if (mObmeTix != null && mObmeTix.isInsurance()) {
			if (mObmeTix.isLocal || mObmeTix.blocked)
				getActionbarBase().setDisplayHomeAsUpEnabled(false);
		}
	}

	/**
	 * Picks the recipient word for the editor hint. It stays cap_them unless there is exactly one
	 * recipient. That recipient gives relation_self if it is the user. Otherwise an empty gender
	 * gives cap_it, "male" or "boy" gives behim, and "female" or "girl" gives beher. Any other
	 * non-empty gender keeps cap_them. The result goes into a static field of RichEditorView.
	 */
	private void refreshEditHint() {
		if (mObmeTix != null) {
			String consignee = ResourceUtils.getString(R.string.cap_them);
			if (mObmeTix.to_members != null && mObmeTix.to_members.size() == 1) {
				IMember m = mObmeTix.to_members.get(0);
				if (m.isMyself())
					consignee = ResourceUtils.getString(R.string.relation_self);
				else {
					String gender = m.getMGender();
					if (TextUtils.isEmpty(gender))
						consignee = ResourceUtils.getString(R.string.cap_it);
					if ("male".equals(gender) || "boy".equals(gender))
						consignee = ResourceUtils.getString(R.string.behim);
					if ("female".equals(gender) || "girl".equals(gender))
						consignee = ResourceUtils.getString(R.string.beher);
				}
			}
			RichEditorView.hintText = ResourceUtils.getString(R.string.letter_write_guide_tip, consignee);
		}
	}

	@Override
	protected void loadData() {
		// This is computed before super.loadData, so it reflects the letter as it was handed in.
		isEditMode = mObmeTix != null && (mObmeTix.isLocal || mObmeTix.blocked);
		refreshEditHint();
		super.loadData();

		// A "day" extra becomes the reveal age. When that age is positive and a baby is known,
		// reveal_on is set to the birthday plus that many years, so "day" 3 gives the third
		// birthday. A missing value reads as -1, and no date is set.
		if (getIntent().hasExtra("day")) {
			mObmeTix.reveal_age = getIntent().getIntExtra("day", -1);
			if (mObmeTix.reveal_age > 0) {
				Baby b = mObmeTix.getBaby();
				if (b != null)
					mObmeTix.reveal_on = DateHelper.addYears(b.getBirthday(), mObmeTix.reveal_age);
			}
		} else if (getIntent().hasExtra("key_name"))
			mObmeTix.reveal_case = getIntent().getStringExtra("key_name");

		// The snapshots are taken after the extras have been applied. A reveal age that arrived
		// through "day" therefore does not count as an unsaved change when the user presses back.
		mLastSaveContent = mObmeTix.content_str;
		mLastSaveAge = mObmeTix.reveal_age;

		refreshTakenAt();

		// The adapter is built for the current baby id alone. The selection is restored from the
		// letter's privacy before the listener is attached.
		mPrivacyAdapter = new PrivacyAdapter(new long[]{BabyProvider.getInstance().getCurrentBabyId()}, false, true);
		mPrivacyAdapter.setShowCustomArrow(false);
		mPrivacyAdapter.setShowIcon(true);
		mPrivacyAdapter.setTextSize(14);
		mPrivacyAdapter.initData();
		mPrivacyBtn.setAdapter(mPrivacyAdapter);
		mPrivacyBtn.setSelection(mPrivacyAdapter.getPositionByPrivacy(mObmeTix.privacy));
		mPrivacyBtn.setOnItemSelectedListener(this);

		// These originals feed isPropertyModified when an already-sent letter is edited.
		orgRevealCase = mObmeTix.reveal_case;
		orgRevealOn = mObmeTix.reveal_on;
		orgMailTo = mObmeTix.mail_to;
		orgPrivacy = mObmeTix.privacy;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		// An insurance letter gets a single Save button. Its R.id.textView click goes to
		// publishObmetix(false), not updateMail.
		if (mObmeTix != null && mObmeTix.isInsurance()) {
			inflater.inflate(R.menu.actionbar_menu_tv, menu);
			TextView btn = (TextView) menu.findItem(R.id.textView).getActionView();
			btn.setText(R.string.btn_save);
			btn.setOnClickListener(menuListener);

			btnSaveDraft = null;
		} else if (mObmeTix != null && !mObmeTix.isLocal) {

			//若为编辑状态，显示两个按钮
			if (mObmeTix.blocked) {
				// A blocked non-local letter gets both the draft button and the send button. It
				// returns early so that the single-button layout below is not inflated as well.
				inflater.inflate(R.menu.actionbar_menu_two_tvs, menu);
				btnSaveDraft = (TextView) menu.findItem(R.id.textView1).getActionView();
				btnSaveDraft.setOnClickListener(menuListener);
				checkNull();

				TextView btn = (TextView) menu.findItem(R.id.textView2).getActionView();
				btn.setText(R.string.btn_send);
				btn.setOnClickListener(menuListener);
				return super.onCreateOptionsMenu(menu);
			}

			//没有编辑，显示为发送按钮
			inflater.inflate(R.menu.actionbar_menu_tv, menu);
			TextView btn = (TextView) menu.findItem(R.id.textView).getActionView();
			btn.setText(R.string.btn_send);
			btn.setOnClickListener(menuListener);
			btnSaveDraft = null;
		} else {
			//本地草稿，显示两个按钮（一个保存草稿，一个发送）
			inflater.inflate(R.menu.actionbar_menu_two_tvs, menu);
			btnSaveDraft = (TextView) menu.findItem(R.id.textView1).getActionView();
			btnSaveDraft.setOnClickListener(menuListener);
			checkNull();

			TextView btn = (TextView) menu.findItem(R.id.textView2).getActionView();
			btn.setText(R.string.btn_send);
			btn.setOnClickListener(menuListener);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Action views do not go through onOptionsItemSelected. Their clicks are therefore routed into
	 * the same id switch that the media buttons use.
	 */
	View.OnClickListener menuListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onViewClick(v);
		}
	};

	@Override
	public void setPresenter(FutureLetterWriteContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public boolean cancelUpload() {
		// Returns false without acting on the request.
		return false;//不作处理
	}

	@Override
	public void cancelView() {
		// Closing the screen and then posting TimecapNewEvent tells other listeners that the
		// letter list has changed.
		finish();
		EventBus.getDefault().post(new TimecapNewEvent());
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onTHUploadTaskStateChangedListener(String taskID, double progress, int state, String path) {
		// A state of 200 completes the upload. Any state from 600 to 699 shows the failure toast.
		// All other states are ignored.
		if (state == 200) {
			onObmeTixUploadDone();
		} else if (state != 300 && state != 400 && state >= 600 && state <= 699) {
			THToast.show(R.string.upload_obmetix_failed);
		}
	}

	private void onObmeTixUploadDone() {
		// In edit mode, the letter's fields are sent through postUpdate. A new letter instead gets
		// its location and a seal flag and is converted to a server model.
		if (isEditMode) {
			hideProgressDialog();
			mObmeTix.processSomeData();
			postUpdate();
		} else {
			//查询位置信息
			String loc = mPresenter.getLocation();
			// If the presenter has no location, the last known one is used. Latitude and longitude
			// always come from LocationHelper.
			if (TextUtils.isEmpty(loc))
				loc = LocationHelper.getLastLocation();
			mObmeTix.location = loc;
			mObmeTix.lat = LocationHelper.getLocationLat();
			mObmeTix.lng = LocationHelper.getLocationLng();
			mObmeTix.should_seal = true;

			// processSomeData and the server conversion run on the letter scheduler. The result is
			// handled on the main thread, where toasts and setResult are allowed.
			Single.just(mObmeTix)
					.map(new Func1<ObmeTix, ObmeTix>() {
						@Override
						public ObmeTix call(ObmeTix obmeTix) {
							mObmeTix.processSomeData();
							return ObmeTixServerFactory.createObmeTixToServer(mObmeTix);
						}
					})
					.subscribeOn(ThreadExecutorHelper.letterSchedulers())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new BaseRxSubscriber<ObmeTix>() {
						@Override
						public void onNext(ObmeTix obmeTixServerModel) {
							// A null server model means the conversion failed. In that case the
							// local draft is kept and only the failure toast is shown.
							if (obmeTixServerModel != null) {
								// The local letter's type is copied onto the server copy before
								// that copy is saved.
								obmeTixServerModel.type = mObmeTix.type;
								//成功后,删除本地草稿信息
								ObmeTixDBA.getInstance().deleteObmeTix(mObmeTix.id, false);
								EventBus.getDefault().post(new DeleteTCDraftEvent(mObmeTix));
								ObmeTixFactory.saveObmeTix(obmeTixServerModel);
								// This activity subscribes to PostObmeTixEvent itself (see
								// onEvent), so a successful conversion also finishes this screen
								// with RESULT_OK.
								EventBus.getDefault().post(new PostObmeTixEvent(obmeTixServerModel));

								// A blocked letter went through as a draft, so it gets the save
								// message instead of the sent message.
								if (!mObmeTix.blocked)
									THToast.show(R.string.upload_obmetix_success);
								else
									THToast.show(R.string.save_obmetix_success);

								setResult(RESULT_OK);
								// After this, onBackPressed closes through cancelView instead of
								// offering to save again.
								hasUploaded = true;

							} else
								THToast.show(R.string.upload_obmetix_failed);
						}
					});
		}
	}

	// region Moment Date相关
	private void refreshTakenAt() {
		// All date changes refresh through here, so that the header and the editor hint are
		// redrawn together.
		refreshHeaderView();
	}

	@Override
	public void showDateDialog(Date date) {
		// The dialog is built only on the first call. Later calls ignore the date argument and
		// reopen the same dialog with its last selection. The current time is passed as its upper
		// bound.
		if (isDestroyed())
			return;
		hideSoftInput();
		if (dlgSendTime == null) {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			dlgSendTime = new DateSelectDialog(this, R.style.theme_dialog_transparent2, c, onDateSet, "user_custom", System.currentTimeMillis());
		}
		dlgSendTime.show();
	}

	@Override
	public void refreshHeaderView() {
		// The hint is refreshed first so that the header reflects a change of recipient.
		refreshEditHint();
		super.refreshHeaderView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calls the base header refresh directly, which skips the hint refresh in this class's
		// override.
		super.refreshHeaderView();
	}

	private final View.OnClickListener onDateSet = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A plain date pick replaces only reveal_on. The reveal age and reveal case are left
			// as they were.
			if (mObmeTix != null) {
				Date take_on = dlgSendTime.getDateSelected();
				mObmeTix.reveal_on = take_on;
				refreshTakenAt();
			}
			dlgSendTime.dismiss();
		}
	};

	/**
	 * A birthday pick keeps the chosen age and reveals on the baby's birthday at that age, as the
	 * "day" extra does in loadData.
	 */
	private final View.OnClickListener onBirthdaySet = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Baby b = mObmeTix != null ? mObmeTix.getBaby() : null;
			if (b != null) {
				mObmeTix.reveal_age = birthdaySelectDialog.getDialogSelected();
				mObmeTix.reveal_on = DateHelper.addYears(b.getBirthday(), mObmeTix.reveal_age);
				refreshTakenAt();
			}
			birthdaySelectDialog.dismiss();
		}
	};

	private final View.OnClickListener onCustomDialogListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A custom date stands on its own. It clears the age, set to -1, and clears the reveal
			// case.
			mObmeTix.setRevealOn(customTimeDialog.getDateSelected());
			mObmeTix.reveal_age = -1;
			mObmeTix.setRevealCase(null);
			refreshTakenAt();
			customTimeDialog.dismiss();
		}
	};
	// endregion

	// region 事件处理
	@OnClick({R.id.future_letter_photoBtn, R.id.future_letter_audioBtn, R.id.future_letter_videoBtn})
	void onViewClick(View v) {
		// Handles both the bound media buttons and the action-bar views that menuListener
		// forwards. The keyboard is hidden before any dialog or activity opens.
		hideSoftInput();
		if (mObmeTix == null)
			return;

		switch (v.getId()) {
			// The draft button publishes with save set to true, so the letter is marked blocked
			// before the upload screen starts.
			case R.id.textView1:
				THStatisticsUtils.recordEvent(null, "letter_new_edit_save_draft");   // 点击保存草稿按钮
				publishObmetix(true);
				break;
			case R.id.textView2:
				publishObmetix(false);
				break;
			// The single button means Save for an insurance letter. For a sent letter it means
			// Send-changes.
			case R.id.textView:
				if (mObmeTix != null && mObmeTix.isInsurance()) {  //首次写信的地方，只有保存，没有发送
					publishObmetix(false);
				} else {
					updateMail();
				}
				break;
			case R.id.future_letter_photoBtn:
				SinglePhotoSelectActivity.launchActivity(this, true, MimeType.ofImage(), "letter_photo");
				break;
			case R.id.future_letter_audioBtn:
				// Voice recording starts only after the record permission is granted. If the user
				// has chosen never to be asked again, the permission screen opens instead.
				requestRecordPermission(new AppCompatBaseActivity.RequestPermissionListener() {
					@Override
					public void requestPermissionSuccess(int tag) {
						startAudioRecording();
					}

					@Override
					public void requestPermissionFail(int tag) {
						THToast.show(R.string.no_permission_record_content);
					}

					@Override
					public void requestPermissionNeverAskAgain(int tag) {
						openRequestPermissionActivity(tag);
					}
				});
				break;
			case R.id.future_letter_videoBtn:
				SinglePhotoSelectActivity.launchActivity(this, true, MimeType.ofVideo(), "letter_video");

				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back presses are swallowed completely in the same case where the Up arrow is hidden.
		if (mObmeTix != null && mObmeTix.isInsurance() && (mObmeTix.isLocal || mObmeTix.blocked))
			return;

		// Empty content has nothing worth saving, so the screen closes without a prompt.
		if (isTCNullContent()) {
			super.onBackPressed();
			return;
		}

		if (hasUploaded) {
			cancelView();
			return;
		}

		//编辑模式下不需要弹出保存草稿框
		if (isEditMode)
			super.onBackPressed();
		else {
			// content_str is compared only after processSomeData has run. The prompt appears when
			// either the reveal age or the content differs from the loadData snapshot.
			mObmeTix.processSomeData();

			//年龄，内容，照片有任何改变，就需要保存
			if (mObmeTix != null && (mLastSaveAge != mObmeTix.reveal_age || !StringHelper.equal(mLastSaveContent, mObmeTix.content_str))) {

				// Confirming saves the letter as a draft through publishObmetix(true). Cancelling
				// calls the qualified super.onBackPressed, which leaves the screen without coming
				// back into this override.
				SimpleDialogTwoBtn btn = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						publishObmetix(true);
					}
				});
				btn.setDefMsgContent(Global.getString(R.string.noSaveToDraft));
				btn.setTitle(Global.getString(R.string.saveDialogTitle));
				btn.setConfirmContent(Global.getString(R.string.yes));
				btn.setCancelContent(Global.getString(R.string.no));

				btn.setCancelable(true);

				btn.setCancelListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FutureLetterWriteActivity.super.onBackPressed();
					}
				});

				btn.show();
				return;
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The location listener, the EventBus registration and the keyboard listener are each
		// released here, one for each place that set them up.
		super.onDestroy();
		LocationHelper.clearListener();
		EventBus.getDefault().unregister(this);
		KeyboardUtil.recycleKeyboardListener(mRootView, mLayoutListener);
	}

	private String orgRevealCase;
	private Date orgRevealOn;
	private String orgMailTo;
	private String orgPrivacy;

	/**
	 * Serializes the editor content off the main thread and compares it exactly with the
	 * content at load. Changed content goes through the full publish. Otherwise only changed
	 * reveal, recipient or privacy fields are sent, and if nothing changed the screen just closes.
	 */
	private void updateMail() {
		Single.just(richEditorView.getData())
				.map(new Func1<List<RichMetaDataModel>, Boolean>() {
					@Override
					public Boolean call(List<RichMetaDataModel> richMetaDataModels) {
						return (TextUtils.isEmpty(mLastSaveContent) && richMetaDataModels.size() == 0) ||
								TextUtils.equals(mLastSaveContent, ObmeTixFactory.parseCapsuleServerModelForObmeTix(new CapsuleServerModel(richMetaDataModels)));
					}
				})
				.subscribeOn(ThreadExecutorHelper.letterSchedulers())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseRxSubscriber<Boolean>() {
					@Override
					public void onNext(Boolean areEqual) {
						if (!areEqual)
							publishObmetix(false);
						else {
							if (isPropertyModified(orgRevealCase, orgRevealOn, orgMailTo, orgPrivacy, mObmeTix)) {
								showWaitingUncancelDialog();
								postUpdate();
							} else
								finish();
						}
					}

					@Override
					public void onError(Throwable e) {
					}
				});
	}

	/**
	 * A null letter counts as modified. Reveal case and recipient are compared ignoring case, and
	 * an empty original matches only an empty new value. For example, an original "" against a new
	 * "birthday" counts as modified. The original privacy must not be null, because it is
	 * dereferenced for the final comparison.
	 */
	private boolean isPropertyModified(String rCase, Date rOn, String mailTo, String privacy, ObmeTix newTc) {
		if (newTc == null)
			return true;

		if (!TextUtils.isEmpty(rCase) && !rCase.equalsIgnoreCase(newTc.reveal_case) ||
				TextUtils.isEmpty(rCase) && !TextUtils.isEmpty(newTc.reveal_case))
			return true;

		if (rOn != newTc.reveal_on)
			return true;

		if (!TextUtils.isEmpty(mailTo) && !mailTo.equalsIgnoreCase(newTc.mail_to) ||
				TextUtils.isEmpty(mailTo) && !TextUtils.isEmpty(newTc.mail_to))
			return true;

		return !privacy.equalsIgnoreCase(newTc.privacy);
	}

	private void postUpdate() {
		// Sends the id with the reveal date, reveal case, recipient, content and privacy. On
		// success it closes the screen. On failure it keeps the screen open with a toast, so the
		// user can retry.
		ObmeTixServerFactory.updateRevealOn(mObmeTix.id,
				mObmeTix.reveal_on,
				mObmeTix.reveal_case,
				mObmeTix.mail_to,
				mObmeTix.content_str,
				mObmeTix.privacy,
				new THDataCallback<ObmeTix>() {
					@Override
					public void dataLoadSuccess(int requestCode, ObmeTix o) {
						hideProgressDialog();
						finish();
					}

					@Override
					public void dataLoadFail(int requestCode, ServerError e) {
						THToast.show(R.string.prompt_modify_fail);
						hideProgressDialog();
					}
				});
	}

	/**
	 * Becomes true only after a successful server conversion in onObmeTixUploadDone.
	 */
	boolean hasUploaded = false;

	private void publishObmetix(final boolean save) {
		// The checks run in this order: content must not be empty. For Send only, a reveal date
		// equal to epoch time zero, as launchForMember sets, is rejected. Then recipients are
		// required for both Save and Send. The statistics event is recorded before the recipient
		// check, even for drafts.
		if (isTCNullContent()) {
			THToast.show(R.string.prompt_content_empty);
			return;
		}
		if (!save && mObmeTix.reveal_on != null && mObmeTix.reveal_on.getTime() == 0) {
			THToast.show(R.string.letter_time_empty);
			return;
		}
		THStatisticsUtils.recordEvent(null, "letter_new_edit_send");

		if (mObmeTix.to_members == null || mObmeTix.to_members.isEmpty()) {
			THToast.show(R.string.letter_consignee_empty);
			return;
		}

		// The draft is stored through the presenter with no callback. The blocked flag is then set
		// to the save choice before the letter is handed to LetterUploadActivity.
		mPresenter.saveDraft(mObmeTix, null);
		mObmeTix.blocked = save;
		LetterUploadActivity.start(this, mObmeTix);
	}

	/**
	 * Starting a drag in the editor list closes the keyboard.
	 */
	private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
				hideSoftInput();
			}
		}
	};

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (mObmeTix == null)
			return;

		// The privacy is updated unless the spinner's tag equals the new position. The value is
		// read from the spinner's current selection, not from the position argument.
		if (mPrivacyBtn.getTag() == null || ((int) mPrivacyBtn.getTag()) != position) {
			String tag = mPrivacyAdapter.getPrivacy(mPrivacyBtn.getSelectedItemPosition());
			mObmeTix.privacy = tag;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private boolean isTCNullContent() {
		boolean nullContent = true;
		// A missing letter, missing content or missing moment list counts as empty. A single
		// moment counts as empty only if it is text with no content. Any other count returns
		// false.
		if (mObmeTix == null || mObmeTix.content == null || mObmeTix.content.moments == null) {
			return nullContent;
		} else if (mObmeTix.content.moments.size() == 1) {
			RichMetaDataModel model = mObmeTix.content.moments.get(0);
			nullContent = model.isText() && TextUtils.isEmpty(model.content);
		} else {
			return false;
		}
		return nullContent;
	}

	private void checkNull() {
		// The label is reset on every call, and enabled state and colour follow isTCNullContent.
		// This must be called only while btnSaveDraft is non-null.
		btnSaveDraft.setText(R.string.save_to_draft);
		if (isTCNullContent()) {
			btnSaveDraft.setEnabled(false);
			btnSaveDraft.setTextColor(ResourceUtils.getColorResource(R.color.hint));
		} else {
			btnSaveDraft.setEnabled(true);
			btnSaveDraft.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
		}
	}
	// endregion

	// region launchActivity
	public static void launchActivity(Context context, TimecapEntity model) {
		// The entity travels as a sticky EventBus event, not in the intent. A result with request
		// code 321 is expected only when the caller is an Activity. The "extra_boolean" flag is
		// always set here.
		Intent intent = new Intent(context, FutureLetterWriteActivity.class);
		if (model != null)
			EventBus.getDefault().postSticky(model);

		intent.putExtra("extra_boolean", true);//future letter has a type for model
		if (context instanceof Activity)
			((Activity) context).startActivityForResult(intent, 321);
		else
			context.startActivity(intent);
	}

	public static void launchEditActivity(Context context, ObmeTix tc, String insType) {
		// The letter itself is passed as a sticky event. Its id and the insurance type go into the
		// intent.
		Intent intent = new Intent(context, FutureLetterWriteActivity.class);
		if (tc != null) {
			EventBus.getDefault().postSticky(tc);
			intent.putExtra("id", tc.getId());
		}

		intent.putExtra("type", insType);
		if (context instanceof Activity)
			((Activity) context).startActivityForResult(intent, 321);
		else
			context.startActivity(intent);
	}

	public static void launchForMember(Context context, IMember m) {
		if (m == null)
			return;

		// Builds a fresh letter with this member as its only recipient and a reveal date of epoch
		// zero. publishObmetix refuses to send that date until the user picks a real one.
		ObmeTix tc = ObmeTixFactory.createNewObmeTix();
		tc.to_members = new ArrayList<>();
		tc.to_members.add(m);
		tc.reveal_on = new Date(0);
		Intent intent = new Intent(context, FutureLetterWriteActivity.class);
		EventBus.getDefault().postSticky(tc);
		intent.putExtra("id", tc.getId());
		if (context instanceof Activity)
			((Activity) context).startActivityForResult(intent, 321);
		else
			context.startActivity(intent);
	}
	// endregion

	// region Audio
	private void startAudioRecording() {
		// While the keyboard is up, the recorder opens only after 300 ms, and the keyboard is
		// hidden once more before launching. This lets the keyboard finish closing first.
		if (isKeyboardShown) {
			hideSoftInput();
			ThreadHelper.postOnUIDelayed(() -> {
				hideSoftInput();
				BlurAudioRecordActivity.launchActivity(FutureLetterWriteActivity.this);
			}, 300);
		} else
			BlurAudioRecordActivity.launchActivity(this);
	}
	// endregion

	// region Activity Result
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Voice results carry a path and a duration. The duration is divided by 1000 before it
			// goes into the voice model. An empty path inserts nothing.
			case 8002:
				if (resultCode == Activity.RESULT_OK && data != null) {
					String path = data.getStringExtra("path");
					long time = data.getLongExtra("duration", 0);
					if (!TextUtils.isEmpty(path))
						richEditorView.insertMediaData(new RichVoiceDataModel(path, time / 1000));
				}
				break;
			// A picked video is inserted by its content Uri when one can be found. Otherwise it is
			// inserted by path, using the width, height and duration extras, with the duration
			// divided by 1000. Handled request codes return without calling super.
			case 9100:
				if (resultCode == Activity.RESULT_OK && data != null) {
					String localPath = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
					if (!TextUtils.isEmpty(localPath)) {
						String type = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE");
						if ("video".equals(type)) {
							Uri uri = GetContentHelper.getVideoContentUri(this, localPath);
							if (uri == null)
								chooseVideo(localPath, data.getIntExtra("width", 0), data.getIntExtra("height", 0), data.getLongExtra("duration", 0) / 1000L);
							else
								chooseVideo(uri);
						} else {
							chooseImage(localPath);
						}
					}
				}
				return;
			case 9101:
				if (resultCode == Activity.RESULT_OK) {
					String localPath = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
					String type = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE");
					if (type.equals("video")) {
						String outputPath = data.getStringExtra("uri");
						if (TextUtils.isEmpty(outputPath)) {
							if (!TextUtils.isEmpty(localPath))
								chooseVideo(localPath, data.getIntExtra("width", 0), data.getIntExtra("height", 0), data.getLongExtra("duration", 0) / 1000L);
						} else {
							// A rotation of 90 or 270 swaps the measured size, so 1920 by 1080
							// becomes 1080 by 1920. Width and height extras in the intent still
							// take precedence over the measured values.
							int rotation = VideoInfoHelper.Companion.getVideoOrientation(outputPath);
							VideoInfoBean bean = VideoInfoHelper.Companion.getVideoInfo(outputPath);
							int width = bean.getVideoWidth();
							int height = bean.getVideoHeight();
							if (rotation == 90 || rotation == 270) {
								int temp = width;
								width = height;
								height = temp;
							}
							chooseVideo(outputPath, data.getIntExtra("width", width), data.getIntExtra("height", height),
									bean.getDurationS());
						}
					} else if (!TextUtils.isEmpty(localPath)) {
						chooseImage(localPath);
					}
				}
				return;
		}
		// Request codes not handled above go to the base activity.
		super.onActivityResult(requestCode, resultCode, data);
	}
	// endregion

	// region Custom years
	@Override
	public void onShowFutureBirthday() {
		// The birthday picker needs a known baby. reveal_case is set to "birthday" as soon as the
		// dialog opens, even if the user never makes a pick.
		Baby baby = null;
		if (mObmeTix != null)
			baby = mObmeTix.getBaby();
		if (baby != null && !isDestroyed()) {
			birthdaySelectDialog = new FutureDateSelectDialog(this, R.style.theme_dialog_transparent2, onBirthdaySet, baby.id);
			mObmeTix.reveal_case = "birthday";
			birthdaySelectDialog.show();
		}
	}

	@Override
	public void onCustomDateClicked(Date currentSelectedDate) {
		// The initial upper bound is one year from now. showCustomDateDialog may replace it with a
		// limit based on the birthday.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, 1);
		showCustomDateDialog(currentSelectedDate, c.getTimeInMillis());
	}

	@Override
	public void onCustomDateSelected(int year, String describe, Date selectedDate) {
		// Clears the reveal age. An empty description clears the reveal case instead of storing an
		// empty string.
		mObmeTix.setRevealOn(selectedDate);
		mObmeTix.reveal_age = -1;
		if (!TextUtils.isEmpty(describe))
			mObmeTix.setRevealCase(describe);
		else
			mObmeTix.setRevealCase(null);

		refreshTakenAt();
	}

	private void showCustomDateDialog(Date oldDate, long maxSelectableDate) {
		if (isDestroyed())
			return;
		Calendar c = Calendar.getInstance();
		// A null date opens the dialog at the current time. Each call builds a new dialog.
		c.setTime(oldDate != null ? oldDate : new Date());
		customTimeDialog = new DateSelectDialog(this, R.style.theme_dialog_transparent2, c, onCustomDialogListener, "user_custom", maxSelectableDate);
		Baby baby = null;
		if (mObmeTix != null)
			baby = mObmeTix.getBaby();
		// When the baby's birthday is known, the upper bound becomes that birthday plus 100 years,
		// which replaces the bound passed in.
		if (baby != null) {
			Date birthday = baby.getBirthday();
			if (birthday != null) {
				Calendar c_birth = Calendar.getInstance();
				c_birth.setTime(birthday);
				c_birth.add(Calendar.YEAR, 100);
				customTimeDialog.setMaxTime(c_birth.getTimeInMillis());
			}
		}
		customTimeDialog.show();
	}
	// endregion

	// region Events
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PostObmeTixEvent e) {
		// Runs on the main thread for any PostObmeTixEvent posted while this screen is registered,
		// not only for the one it posted itself.
		setResult(RESULT_OK);
		finish();
	}
	// endregion

	private void chooseImage(String path) {
		// Image size and orientation are read on the letter scheduler. A file that no longer
		// exists yields null, so nothing is inserted. The progress dialog is hidden on success and
		// on error.
		showDataLoadProgressDialog();
		Single.just(path)
				.subscribeOn(ThreadExecutorHelper.letterSchedulers())
				.map(new Func1<String, RichImageDataModel>() {
					@Override
					public RichImageDataModel call(String s) {
						if (FileUtils.isFileExists(s)) {
							int[] imageSize = MediaUtils.getImageSize(s);
							int orientation = PhotoTools.Companion.getPhotoOrientationBG(s);
							RichImageDataModel model = new RichImageDataModel(s, imageSize[0], imageSize[1]);
							model.orientation = orientation;
							return model;
						}
						return null;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseRxSubscriber<RichImageDataModel>() {
					@Override
					public void onError(Throwable e) {
						hideProgressDialog();
					}

					@Override
					public void onNext(RichImageDataModel model) {
						if (model != null)
							richEditorView.insertMediaData(model);
						hideProgressDialog();
					}
				});
	}

	private void chooseVideo(final Uri photoUri) {
		showDataLoadProgressDialog();
		Single.just(photoUri)
				.map(new Func1<Uri, BigCircleImage>() {
					@Override
					public BigCircleImage call(Uri uri) {
						// The video's frame is moved to a permanent file. The clip is used only if
						// both that frame and the video file exist afterwards. Otherwise null is
						// passed on, and nothing is inserted.
						BigCircleImage image = GetContentHelper.getBigCircleImageFromURI(photoUri);
						if (image != null && !TextUtils.isEmpty(image.video_local_path)) {
							image.originPath = ImageHelper.moveVideoFrameToForever(image.video_local_path,
									ImageHelper.createVideoFrameFile(image.video_local_path));
							if (FileUtils.isFileExists(image.originPath) && FileUtils.isFileExists(image.video_local_path))
								return image;
						}
						return null;
					}
				})
				.subscribeOn(ThreadExecutorHelper.letterSchedulers())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseRxSubscriber<BigCircleImage>() {
					@Override
					public void onNext(BigCircleImage image) {
						if (image != null) {
							RichVideoDataModel model = new RichVideoDataModel(image.video_local_path, image.originPath);
							model.picture_width = image.picture_width;
							model.picture_height = image.picture_height;
							model.duration = image.duration;
							richEditorView.insertMediaData(model);
						}
						hideProgressDialog();
					}
				});
	}

	private void chooseVideo(String path, int picture_width, int picture_height, long duration) {
		// A missing file returns before any progress dialog is shown.
		if (!FileUtils.isFileExists(path))
			return;
		RichVideoDataModel model = new RichVideoDataModel(path, null);
		model.picture_width = picture_width;
		model.picture_height = picture_height;
		model.duration = duration;
		showDataLoadProgressDialog();
		Single.just(model)
				.subscribeOn(ThreadExecutorHelper.letterSchedulers())
				.map(videoModel -> {
					// fill in missing size or duration from the file itself
					if (videoModel.picture_width == 0 || videoModel.picture_height == 0 || videoModel.duration == 0L) {
						VideoInfoBean videoInfo = VideoInfoHelper.Companion.getVideoInfo(videoModel.getLocalPath());
						if (videoModel.picture_width == 0)
							videoModel.picture_width = videoInfo.getVideoWidth();
						if (videoModel.picture_height == 0)
							videoModel.picture_height = videoInfo.getVideoHeight();
						if (videoModel.duration == 0L)
							videoModel.duration = videoInfo.getDurationS();
					}
					// The video's frame is stored permanently, and its path is kept in
					// local_res_path_2 for the editor.
					videoModel.local_res_path_2 = ImageHelper.moveVideoFrameToForever(videoModel.getLocalPath(),
							ImageHelper.createVideoFrameFile(videoModel.getLocalPath()));
					return videoModel;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseRxSubscriber<RichVideoDataModel>() {
					@Override
					public void onError(Throwable e) {
						hideProgressDialog();
					}

					@Override
					public void onNext(RichVideoDataModel videoModel) {
						if (videoModel != null)
							richEditorView.insertMediaData(videoModel);
						hideProgressDialog();
					}
				});
	}

	@Override
	public void onCustomModeCancel() {

	}
}
