/*
 * Finds an existing baby by an identifier that the user types or scans, shows the match, and sends
 * a follow request with the chosen relationship. doSearch sends the text to BabyServerFactory. The
 * callback then switches between the initial layout, the result card, the wrong-id notice and a
 * server message, and stores the first hit in mBs. The apply button reads mBs and the selected
 * relationship and calls NormalServerFactory.sendFollowRequest. On success, handler shows a toast
 * and closes the screen. A progress dialog is shown before each request and hidden in every branch
 * of both callbacks.
 */
package com.seltanex.soltefen.views.baby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackActivity;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

public class AddOldBabyActivity extends ActivityBase implements View.OnClickListener {
    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE_BABY_ID = 1;

    private EditText inputET;
    private ImageView QRCodeBtn;
    private LinearLayout initLL, wrongLL;
    private CardView infoLL;
    private TextView btnSearch, mServerInfoTV;

    //detail
    private ImageView infoIV;
    private TextView babyNameTV, babyBirthdayTV, applyTipsTV;
    private LayoutGetRelationship layoutGetRelationship;

    private TextView applyToBtn;
    /**
     * Holds the first search hit. It stays null until a search returns a non-empty list, and later
     * empty, null or failed searches leave the previous value in place.
     */
    private BuddySearch mBs;
    private TextView reachUsTv;

    /**
     * from is set only when the launching intent has the extra. fromWhere always has a value,
     * defaulting to "from_old_user", and is what the statistics event reports.
     */
    private String from;
    private RelativeDialog dlgRelationship;
    private String selectedRelation;
    private String fromWhere;
    private boolean isNeedShowBackKey;

    /**
     * Completion handler for the follow request. Success confirms and closes the screen; failure
     * only dismisses the progress dialog, so the user stays on the result card and can retry.
     */
    private THDataCallback<ResponseBody> handler = new THDataCallback<ResponseBody>() {
        @Override
        public void dataLoadSuccess(int requestCode, ResponseBody bsList) {
            hideProgressDialog();
            THToast.show(R.string.prompt_guide_add_parents_success);
            finish();
        }

        @Override
        public void dataLoadFail(int requestCode, ServerError error) {
            hideProgressDialog();
        }
    };

    private THDataCallback<List<BuddySearch>> callback = new THDataCallback<List<BuddySearch>>() {
        @Override
        public void dataLoadSuccess(int requestCode, List<BuddySearch> bsList) {
            mServerInfoTV.setVisibility(View.GONE);
            // A null list leaves every panel as it was and only dismisses the progress dialog.
            if (bsList == null) {
                hideProgressDialog();
                return;
            }

            // An empty list means no baby matches. The user sees a toast and the wrong-id layout
            // replaces both the initial layout and the result card.
            if (bsList.size() == 0) {
                THToast.show(R.string.invalidBabyId);
                initLL.setVisibility(View.GONE);
                infoLL.setVisibility(View.GONE);
                wrongLL.setVisibility(View.VISIBLE);
            } else {
                // Only the first match is shown and used; any further matches are ignored.
                mBs = bsList.get(0);

                // Without an avatar URL, a local placeholder is chosen by gender: boy, girl, or
                // neutral when neither check is true.
                if(TextUtils.isEmpty(mBs.avatar_rounded)) {
                    if(mBs.isBoy()) {
                        infoIV.setImageResource(R.drawable.image_head_babyboy_rounded);
                    } else if(mBs.isGirl()) {
                        infoIV.setImageResource(R.drawable.image_head_babygirl_rounded);
                    } else {
                        infoIV.setImageResource(R.drawable.image_head_baby_rounded);
                    }
                } else {
                    ImageLoaderHelper.getInstance().show(mBs.avatar_rounded, infoIV);
                }
                babyNameTV.setText(mBs.name);
                // The birthday text is built relative to the current time.
                babyBirthdayTV.setText(DateHelper.ymddayFromBirthday(mBs.getBirthday(), new Date()));
                // The name is passed twice to fill two placeholders in the tips string.
                applyTipsTV.setText(Global.getString(R.string.applyToFamilyTips, mBs.name, mBs.name));
                infoLL.setVisibility(View.VISIBLE);
                initLL.setVisibility(View.GONE);
                wrongLL.setVisibility(View.GONE);
            }

            hideProgressDialog();
        }

        @Override
        public void dataLoadFail(int requestCode, ServerError error) {
            infoLL.setVisibility(View.GONE);
            // When requestCode is 400 and an error object is present, the server's message
            // replaces the initial layout. Any other failure hides that message and restores the
            // initial layout.
            if (requestCode == 400 && error != null) {
                mServerInfoTV.setText(error.error);
                initLL.setVisibility(View.GONE);
                mServerInfoTV.setVisibility(View.VISIBLE);
            } else {
                mServerInfoTV.setVisibility(View.GONE);
                initLL.setVisibility(View.VISIBLE);
            }

            hideProgressDialog();
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // Always true, so initActivityBaseView, which reads this flag, always shows the up arrow.
        isNeedShowBackKey = true;

        if(getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
            fromWhere = from;
        } else {
            fromWhere = "from_old_user";
        }
    }

    public static void launchActivity(Context context, String from) {
        Intent it = new Intent(context, AddOldBabyActivity.class);
        // A null from adds no extra, so getIntentDataInActivityBase falls back to its default
        // source.
        if(from != null) {
            it.putExtra("from", from);
        }
        context.startActivity(it);
    }

    @Override
    public int onCreateBase() {
        return R.layout.add_old_baby_activity;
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
        // The reach-us string is parsed as HTML so that its markup renders in the TextView.
        reachUsTv.setText(Html.fromHtml(Global.getString(R.string.reach_us)));
        reachUsTv.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        layoutGetRelationship.setOnClickListener(this);
        applyToBtn.setOnClickListener(this);

        // Each time the input gains focus, it fires its own click handling, reveals the search
        // button and records the input statistics event tagged with fromWhere.
        inputET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    inputET.performClick();
                    btnSearch.setVisibility(View.VISIBLE);
                    THStatisticsUtils.recordEvent(null, "baby_connect_input_code", "from", fromWhere);
                }
            }
        });
        // Left padding of 10dp, converted to pixels for the current screen density.
        inputET.setPadding(DeviceUtils.dpToPx(10), 0, 0, 0);

        getActionbarBase().setDisplayHomeAsUpEnabled(isNeedShowBackKey);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reach_us:
                startActivity(new Intent(v.getContext(), FeedbackActivity.class));
                break;
            case R.id.aoba_qrcode:
                // Camera permission must be granted before the scanner opens. Denial shows a
                // toast, and a permanent denial opens the permission screen.
                requestCameraPermission(new AppCompatBaseActivity.RequestPermissionListener() {
                    @Override
                    public void requestPermissionSuccess(int requestCode) {
                        DealInvitationsQRCodeActivity.start(AddOldBabyActivity.this);
                    }

                    @Override
                    public void requestPermissionFail(int requestCode) {
                        THToast.show(R.string.no_permission_camera_content);
                    }

                    @Override
                    public void requestPermissionNeverAskAgain(int requestCode) {
                        openRequestPermissionActivity(requestCode);
                    }
                });
                break;
            case R.id.aoba_btnSearch:
                doSearch();
                break;
            case R.id.layoutGetRelationship:
                ActivityBaseHelper.hideSoftInput(this, v);
                break;
            case R.id.addOldBaby_applyBtn:
                // Tapping apply before any successful search does nothing.
                if (mBs != null) {
                    // The relationship picked at tap time is written into mBs before the isFamily
                    // check and is also kept in selectedRelation.
                    mBs.relation = layoutGetRelationship.getSelected();
                    selectedRelation = mBs.relation;

                    if (mBs.isFamily()) {
                        THToast.show(Global.getString(R.string.alreadyToBaby, mBs.name));
                        return;
                    } else if (TextUtils.isEmpty(selectedRelation)) {
                        THToast.show(R.string.prompt_relationship_dlg_empty);
                        return;
                    }

                    // The progress dialog opened here is dismissed by handler on both success and
                    // failure.
                    showDataLoadProgressDialog();
                    String msg = ((EditText) findViewById(R.id.addOldBaby_applyET)).getText().toString();
                    if (TextUtils.isEmpty(msg)) {
                        // An empty message is replaced with "Hi~" so the request always carries
                        // text.
                        msg = "Hi~";
                    }
                    NormalServerFactory.sendFollowRequest(msg, mBs.id, "search", TextUtils.isEmpty(selectedRelation) ? "family" : selectedRelation, handler);
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Releasing Enter starts a search whichever view has focus. The event is still passed to
        // super, so normal key handling goes on as well.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            doSearch();
        }
        return super.dispatchKeyEvent(event);
    }

    private void doSearch() {
        String idorurl = inputET.getText().toString();
        // Empty input gets a toast prompt and sends no request.
        if (TextUtils.isEmpty(idorurl)) {
            THToast.show(R.string.inputIdOrUrl);
            return;
        }

        showDataLoadProgressDialog();
        BabyServerFactory.listSearchByBaybIdentifier(idorurl, callback);
    }

    private void doSearch(String str) {
        // A scanned value goes into the input field and shows the search button, so the screen
        // looks the same as after a typed search.
        inputET.setText(str);
        btnSearch.setVisibility(View.VISIBLE);
        doSearch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_SCAN_QR_CODE_BABY_ID && resultCode == Activity.RESULT_OK) {
            // The scanned identifier arrives in the "id" extra and is searched exactly as if it
            // had been typed.
            String contents = data.getStringExtra("id");
            doSearch(contents);
        }
    }
}
