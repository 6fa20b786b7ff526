/*
 * Finds an existing baby by an identifier or a scanned QR code and sends a request to join that
 * baby's family. A search, started by the search button, the Enter key or a scan result, goes to
 * BabyServerFactory and returns in callback. callback keeps the first match in mBs and switches
 * the screen between the input, result-card and wrong-id panels. The apply button then reads the
 * chosen relationship and sends a follow request whose outcome returns in handler. On success the
 * activity finishes, and when it was opened with "from_register" it also opens the recommendation
 * screen with the found baby.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.views.baby.DealInvitationsQRCodeActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.LayoutGetRelationship;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.auth.correlation.RecommendAfterRegisterActivity;
import com.seltanex.soltefen.views.auth.correlation.event.CorrelationBabiesEvent;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddOldBabyActivity extends ActivityBase implements View.OnClickListener {

	/**
	 * Set only when the "from" extra is present; jumpForRegister compares it with "from_register".
	 */
	private String from;
	private static final int REQUEST_CODE_SCAN_QR_CODE_BABY_ID = 1;
	
	private EditText inputET;
	private ImageView QRCodeBtn;

	private LinearLayout initLL;
	private CardView infoLL;
	private LinearLayout wrongLL;
	private ImageView infoIV;
	private TextView babyNameTV;
	
	private TextView mServerInfoTV;
	private TextView babyBirthdayTV;
	private TextView applyTipsTV;
	private LayoutGetRelationship layoutGetRelationship;

	private TextView btnSearch;
	private TextView applyToBtn;

	private TextView reachUsTv;

	private String selectedRelation;
	/**
	 * Holds the first search result; the apply button and jumpForRegister both read it, and it
	 * stays null until a search returns a match.
	 */
	private BuddySearch mBs;
	private RelativeDialog dlgRelationship;
	private boolean isNeedShowBackKey;

    /**
     * Same value as from when the extra is present, otherwise "from_old_user"; it is sent only as
     * the analytics "from" attribute.
     */
    private String fromWhere;

	@Override
	public int onCreateBase() {
		return R.layout.add_old_baby_activity;
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		isNeedShowBackKey = true;
		if (getIntent().hasExtra("from")) {
			from = getIntent().getStringExtra("from");
            fromWhere = getIntent().getStringExtra("from");
		} else {
            fromWhere = "from_old_user";
        }
	}

	@Override
	protected void initActivityBaseView() {
		getActionbarBase().setTitle(R.string.already_has_id);
		inputET = (EditText) findViewById(R.id.aoba_et);
		QRCodeBtn = (ImageView) findViewById(R.id.aoba_qrcode);
		initLL = (LinearLayout) findViewById(R.id.aoba_initLL);
		infoLL = (CardView) findViewById(R.id.addOldBaby_infoLL);
		wrongLL = (LinearLayout) findViewById(R.id.layout_wrong_tips);

		QRCodeBtn.setOnClickListener(this);
		infoIV = (ImageView) findViewById(R.id.addOldBaby_icon);
		babyNameTV = (TextView) findViewById(R.id.addOldBaby_name);
		mServerInfoTV = (TextView) findViewById(R.id.aoba_infoTV);

		babyBirthdayTV = (TextView) findViewById(R.id.addOldBaby_date);
		layoutGetRelationship = (LayoutGetRelationship) findViewById(R.id.layoutGetRelationship);
		applyToBtn = (TextView) findViewById(R.id.addOldBaby_applyBtn);
		applyTipsTV = (TextView) findViewById(R.id.addOldBaby_applyTips);
		btnSearch = (TextView) findViewById(R.id.aoba_btnSearch);
		reachUsTv = (TextView) findViewById(R.id.tv_reach_us);
		reachUsTv.setText(Html.fromHtml(Global.getString(R.string.reach_us)));

        reachUsTv.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		layoutGetRelationship.setOnClickListener(this);

		applyToBtn.setOnClickListener(this);

		inputET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus on the input reveals the search button and records one analytics event
				// each time focus is gained.
				if(hasFocus) {
					inputET.performClick();
					btnSearch.setVisibility(View.VISIBLE);

                    THStatisticsUtils.recordEvent(null, "baby_connect_input_code", "from", fromWhere);
				}
			}
		});

		// Left padding of 65 dp converted to pixels; top, right and bottom padding are set to
		// zero.
		inputET.setPadding(DeviceUtils.dpToPx(65.0), 0, 0, 0);
		getActionbarBase().setDisplayHomeAsUpEnabled(isNeedShowBackKey);
	}

	@Override
	protected void loadDataOnCreate() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aoba_btnSearch:
			doSearch();
			break;
		case R.id.aoba_qrcode:
			// The scanner starts only after camera permission is granted; it is given "action"
			// false and the last own baby id and replies under REQUEST_CODE_SCAN_QR_CODE_BABY_ID.
			requestCameraPermission(new AppCompatBaseActivity.RequestPermissionListener() {
				@Override
				public void requestPermissionSuccess(int requestCode) {
					Intent intent = new Intent(AddOldBabyActivity.this, DealInvitationsQRCodeActivity.class);
					intent.putExtra("action", false);
					intent.putExtra("baby_id", BabyProvider.getLastMyBabyId());
					startActivityForResult(intent, REQUEST_CODE_SCAN_QR_CODE_BABY_ID);
				}

				@Override
				public void requestPermissionFail(int requestCode) {
					THToast.show(R.string.no_permission_camera_content);
				}

				@Override
				public void requestPermissionNeverAskAgain(int requestCode) {
					// When the user has chosen never to be asked again, the request code is passed
					// to openRequestPermissionActivity instead of asking once more.
					openRequestPermissionActivity(requestCode);
				}
			});
			break;
        case R.id.tv_reach_us:
            startActivity(new Intent(v.getContext(), com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity.class));
            break;
		case R.id.addOldBaby_applyBtn:
			// Does nothing until a search has set mBs.
			if(mBs != null) {
				mBs.relation = layoutGetRelationship.getSelected();
				selectedRelation = mBs.relation;
				
				// A baby the user already belongs to to gets only a toast, and no request is sent.
				if(mBs.isFamily()) {
					THToast.show(Global.getString(R.string.alreadyToBaby, mBs.name));
				} else {
					// A relationship is required; an empty selection stops here before the
					// progress dialog appears.
					if(TextUtils.isEmpty(selectedRelation)) {
						THToast.show(R.string.prompt_relationship_dlg_empty);
						return;
					}
					showDataLoadProgressDialog();
					EditText tv = (EditText)findViewById(R.id.addOldBaby_applyET);
					String msg = tv.getText().toString();
					// An empty message is replaced with "Hi~", so the request always carries some
					// text.
					if(TextUtils.isEmpty(msg)) {
						msg = "Hi~";
					}
					NormalServerFactory.sendFollowRequest(msg, mBs.id, "search", TextUtils.isEmpty(selectedRelation)?"family":selectedRelation, handler);
				}
			}
			break;

		case R.id.layoutGetRelationship:
			ActivityBaseHelper.hideSoftInput(this, v);
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any Enter key release in the activity starts a search, and the event is still passed on
		// to the default dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			doSearch();
		}
		return super.dispatchKeyEvent(event);
	}

	private void doSearch() {
		String url = inputET.getText().toString();
		// Empty input only shows a toast; otherwise the progress dialog stays up until callback
		// hides it.
		if (TextUtils.isEmpty(url)) {
			THToast.show(R.string.inputIdOrUrl);
			return;
		} else {
			showDataLoadProgressDialog();
			BabyServerFactory.listSearchByBaybIdentifier(url, callback);
		}
	}

	private void doSearch(String url) {
		// Fills the input with the scanned id and shows the search button, so the screen looks as
		// if the user had typed the id.
		inputET.setText(url);
		btnSearch.setVisibility(View.VISIBLE);
		doSearch();
	}

	private DataCallback<List<BuddySearch>> callback = new DataCallback<List<BuddySearch>>() {
		@Override
		public void dataLoadSuccess(List<BuddySearch> list, Object... obj) {
			mServerInfoTV.setVisibility(View.GONE);
			// A null list only hides the progress dialog and leaves every panel as it was.
			if (list == null) {
				hideProgressDialog();
				return;
			}

			// An empty list means the identifier matched no baby, so only the wrong-id tips panel
			// stays visible.
			if (list.size() == 0) {

				THToast.show(R.string.invalidBabyId);
				initLL.setVisibility(View.GONE);
				infoLL.setVisibility(View.GONE);
				wrongLL.setVisibility(View.VISIBLE);

			} else {
				// Only the first match is used; any further results are ignored.
				mBs = list.get(0);
				// Without a rounded avatar URL, a built-in boy, girl or neutral head image is
				// chosen from the gender checks.
				if (TextUtils.isEmpty(mBs.avatar_rounded)) {
					if (mBs.isBoy()) {
						infoIV.setImageResource(R.drawable.image_head_babyboy_rounded);
					} else if (mBs.isGirl()) {
						infoIV.setImageResource(R.drawable.image_head_babygirl_rounded);
					} else {
						infoIV.setImageResource(R.drawable.image_head_baby_rounded);
					}
				} else {
					ImageLoaderHelper.getInstance().show(mBs.avatar_rounded, infoIV);
				}
				babyNameTV.setText(mBs.name);
				
	    		babyBirthdayTV.setText(DateHelper.ymddayFromBirthday(mBs.getBirthday(), new Date()));
	    		applyTipsTV.setText(Global.getString(R.string.applyToFamilyTips, mBs.name, mBs.name));
	    		
				infoLL.setVisibility(View.VISIBLE);
				initLL.setVisibility(View.GONE);
				wrongLL.setVisibility(View.GONE);
			}
			hideProgressDialog();
		}

		@Override
		public void dataLoadFail(Object... obj) {
			// Expects the error as the first argument; it may be null, which the check below
			// handles.
			RetrofitError ex = (RetrofitError) obj[0];
			infoLL.setVisibility(View.GONE);
			// A 400 response shows the server's error text in place of the input panel; any other
			// failure hides that text and brings the input panel back.
			if(ex != null && ex.getResponse() != null && ex.getResponse().getStatus() == 400) {
				mServerInfoTV.setText(NetworkUtils.getServerError(ex).error);
				initLL.setVisibility(View.GONE);
				mServerInfoTV.setVisibility(View.VISIBLE);
			} else {
				mServerInfoTV.setVisibility(View.GONE);
				initLL.setVisibility(View.VISIBLE);
			}

			hideProgressDialog();
		}

	};

	private DataCallback<Response> handler = new DataCallback<Response>() {

		@Override
		public void dataLoadSuccess(Response obj, Object... formdata) {
			hideProgressDialog();
			// finish does not end this method, so jumpForRegister still runs afterwards and can
			// start the next screen.
			THToast.show(R.string.prompt_guide_add_parents_success);
			finish();

			jumpForRegister();
		}

		@Override
		public void dataLoadFail(Object ... obj) {
			// On failure only the dialog is hidden; the result card and the input stay as they
			// are, so the user can try again.
			hideProgressDialog();
		}

	};

	private void jumpForRegister(){
		// Runs only for a screen opened with "from_register", ignoring case; the found baby is
		// wrapped in a one-element list for the recommendation screen.
		if(!TextUtils.isEmpty(from) && "from_register".equalsIgnoreCase(from)) {
			List<Baby> list = new ArrayList<>();
			list.add(mBs);
			RecommendAfterRegisterActivity.launchActivity(this, new CorrelationBabiesEvent(list), true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful scan under this request code starts a search, using the "id" extra
		// from the result.
		if (requestCode == REQUEST_CODE_SCAN_QR_CODE_BABY_ID && RESULT_OK == resultCode) {
			doSearch(data.getStringExtra("id"));
		}
	}

	public static void launchActivity(Context context) {
		launchActivity(context, null);
	}

	public static void launchActivity(Context context, String from) {
		Intent intent = new Intent(context, AddOldBabyActivity.class);
		// A null from adds no extra, so getIntentDataInActivityBase falls back to "from_old_user".
		if(from != null) {
			intent.putExtra("from", from);
		}
		context.startActivity(intent);
	}
}
