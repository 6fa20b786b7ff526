/*
 * Lets the user look up another baby by an id that is typed in, passed in the intent or returned
 * from a scan, shows the first match, and sends a friend or fan request for it. The mode is fixed
 * once from the intent: a baby_id extra means adding friends for that baby, and its absence means
 * adding fans. doSearch clears the previous hit and queries the server. On success it stores the
 * first result and calls freshResultView, which fills the card and then lets freshBabyStatus
 * decide whether the message box and add button appear. postRequest reads the shown result's id
 * and replaces the controls with a requested label.
 */
package com.seltanex.soltefen.views.babycircle.circlemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.DealInvitationsQRCodeActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加好友或粉丝
 */
public class AddRelationshipActivity extends ActivityBase {
    /**
     * Value of mode when a baby_id extra was supplied; it selects the friend title and the
     * "baby_friend" request type.
     */
    public static final int TAG_ADD_FRIEND = 1000;
    /**
     * Value of mode when no baby_id extra is present; it selects the fans title and the "member"
     * request type.
     */
    public static final int TAG_ADD_FANS = 1001;
    @BindView(R.id.txtSearch)
    public EditText searchET;
    @BindView(R.id.btntxtSearchDelete)
    public ImageView searchDeleteIv;
    @BindView(R.id.ll_friend_layout)
    public LinearLayout friendLayout;
    @BindView(R.id.tv_baby_name)
    public TextView babyNameTv;
    @BindView(R.id.tv_time)
    public TextView birthTv;
    @BindView(R.id.iv_baby_avatar)
    public ImageView babyAvaterIv;
    @BindView(R.id.tv_parent_name)
    public TextView parentNameTv;
    @BindView(R.id.iv_parent_avater)
    public ImageView parentAvaterIv;
    @BindView(R.id.et_content)
    public EditText contentEt;
    @BindView(R.id.tv_add)
    public TextView addTv;
    @BindView(R.id.ll_status)
    public LinearLayout statusLayout;
    @BindView(R.id.tv_status)
    public TextView statusTv;
    @BindView(R.id.tvBuddiesEmpty)
    public TextView emptyTv;
    /**
     * The id used for the next search. It is seeded from the "buddy_search_id" extra and replaced
     * by the box text on the search button or by a scan result.
     */
    public String searchId;
    /**
     * The baby to add friends for, loaded from the provider in friend mode and left null in fans
     * mode.
     */
    private Baby mBaby;
    private int mode;
    /**
     * The first search hit. It is null before any search, while a search is running and when
     * nothing matched.
     */
    private Baby searchBaby;

    @Override
    protected void getIntentDataInActivityBase(Bundle saveInstanceState) {
        // -1 is the "no extra" marker: baby_id 42 gives friend mode and loads that baby, while a
        // missing extra gives fans mode.
        long babyId = getIntent().getLongExtra("baby_id", -1);
        if (babyId != -1) {
            mode = TAG_ADD_FRIEND;
            mBaby = BabyProvider.getInstance().getBabyById(babyId);
        } else {
            mode = TAG_ADD_FANS;
        }
        // Read here so loadDataOnCreate can start a search at once when the caller supplied an id.
        searchId = getIntent().getStringExtra("buddy_search_id");
    }

    @Override
    protected void initActivityBaseView() {
        // Depends on mode and mBaby, which were set from the intent before the view is
        // initialised.
        setCurrentTitle();
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box holds text.
                if (!TextUtils.isEmpty(s)) {
                    searchDeleteIv.setVisibility(View.VISIBLE);
                } else {
                    searchDeleteIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        showSoftInput();
    }

    @Override
    protected void loadDataOnCreate() {
        // A preset id is written into the box and searched straight away; without one the screen
        // waits for input.
        if (!TextUtils.isEmpty(searchId)) {
            searchET.setText(searchId);
            doSearch();
        }
    }

    private void setCurrentTitle() {
        if (mode == TAG_ADD_FRIEND) {
            // Falls back to the literal "孩子" when the baby could not be loaded.
            setTitle(Global.getString(R.string.add_friend_title, mBaby != null ? mBaby.getDisplayName() : "孩子"));
            addTv.setText(Global.getString(R.string.addFriends));
        } else {
            setTitle(R.string.add_buddies);
            addTv.setText(Global.getString(R.string.add_fans));
        }
    }

    @OnClick({R.id.btnSearch, R.id.btntxtSearchDelete, R.id.tv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                hideSoftInput();
                // The box text becomes the search id, so an empty box ends in the empty-search
                // toast inside doSearch.
                searchId = searchET.getText().toString();
                doSearch();
                break;
            case R.id.btntxtSearchDelete:
                // Clearing hides the result card but leaves searchId and searchBaby as they were.
                searchET.setText("");
                searchDeleteIv.setVisibility(View.GONE);
                friendLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_add:
                postRequest();
                break;
        }
    }

    private void doSearch() {
        // The old card is hidden first; an empty id shows a toast and sends no request.
        friendLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(searchId)) {
            THToast.show(R.string.prompt_search_empty);
            return;
        }
        // Reset before the call so that a failed request leaves no stale hit behind.
        searchBaby = null;
        showWaitingUncancelDialog();
        // The own baby's id goes as a string in friend mode and as null in fans mode.
        BabyServerFactory.listSearch(searchId, mBaby != null ? String.valueOf(mBaby.getId()) : null, new THDataCallback<List<BuddySearch>>() {
            @Override
            public void dataLoadSuccess(int tag, List<BuddySearch> obj) {
                hideProgressDialog();
                // Only the first result is used; a null or empty list counts as no match.
                if (obj != null && obj.size() > 0) {
                    searchBaby = obj.get(0);
                } else {
                    searchBaby = null;
                }
                freshResultView();
            }

            @Override
            public void dataLoadFail(int tag, ServerError error) {
                // On failure only the dialog is closed; the card stays hidden and the empty label
                // is left unchanged.
                hideProgressDialog();
            }
        });
    }

    private void freshResultView() {
        // With no match, the searched id is formatted into the empty label, which Html.fromHtml
        // renders as styled text.
        if (searchBaby == null) {
            friendLayout.setVisibility(View.GONE);
            emptyTv.setText(Html.fromHtml(Global.getString(R.string.label_no_buddies_search, searchId)));
            emptyTv.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyTv.setVisibility(View.GONE);
            friendLayout.setVisibility(View.VISIBLE);
        }
        babyNameTv.setText(searchBaby.getDisplayName());
        birthTv.setText(searchBaby.getBirthdayString());
        // The message box is cleared for each new hit so text typed for an earlier one is not
        // sent.
        contentEt.setText("");
        ViewHelper.showBabyCircleAvatar(searchBaby, babyAvaterIv);
        // Parent name and avatar are blanked when there is no user or no avatar, so the previous
        // hit's picture does not linger.
        if (searchBaby.getUser() != null) {
            parentNameTv.setText(searchBaby.getUser().display_name);
            if (!TextUtils.isEmpty(searchBaby.getUser().getAvatar())) {
                ImageLoaderHelper.getInstance().showCircle(searchBaby.getUser().getAvatar(), parentAvaterIv, R.drawable.family_tree_avatar_male);
            } else {
                parentAvaterIv.setImageBitmap(null);
            }
        } else {
            parentNameTv.setText("");
            parentAvaterIv.setImageBitmap(null);
        }
        freshBabyStatus();
    }

    /**
     * addable(可添加), family(家人), requested(申请中), baby_friend(好朋友), follower(粉丝)
     */
    private void freshBabyStatus() {
        // Only "addable" shows the message box and add button; the other four states hide them and
        // show a status line. An empty or unrecognised state leaves the visibility as it was.
        if (TextUtils.isEmpty(searchBaby.state)) return;
        switch (searchBaby.state) {
            case "addable":
                statusLayout.setVisibility(View.GONE);
                contentEt.setVisibility(View.VISIBLE);
                addTv.setVisibility(View.VISIBLE);
                break;
            case "family": {
                statusLayout.setVisibility(View.VISIBLE);
                contentEt.setVisibility(View.GONE);
                addTv.setVisibility(View.GONE);
                statusTv.setText(Global.getString(R.string.alreadyToBaby, searchBaby.name));
                break;
            }
            case "requested": {
                statusLayout.setVisibility(View.VISIBLE);
                contentEt.setVisibility(View.GONE);
                addTv.setVisibility(View.GONE);
                statusTv.setText(R.string.btn_requested);
                break;
            }
            case "baby_friend": {
                statusLayout.setVisibility(View.VISIBLE);
                contentEt.setVisibility(View.GONE);
                addTv.setVisibility(View.GONE);
                statusTv.setText(Global.getString(R.string.alreadyToBuddy, searchBaby.name));
                break;
            }
            case "follower": {
                statusLayout.setVisibility(View.VISIBLE);
                contentEt.setVisibility(View.GONE);
                addTv.setVisibility(View.GONE);
                statusTv.setText(Global.getString(R.string.uAreFans, searchBaby.name));
                break;
            }
        }
    }

    /**
     * After a successful request the card looks the same as for the "requested" state.
     */
    private void freshRequestResult() {
        contentEt.setVisibility(View.GONE);
        addTv.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        statusTv.setText(R.string.btn_requested);
    }

    private void postRequest() {
        String msg = contentEt.getText().toString();
        // The requesting baby is mBaby in friend mode, or else the provider's current baby.
        long customBabyId = mBaby != null ? mBaby.getId() : BabyProvider.getInstance().getCurrentBabyId();
        // The hit's id is a string parsed to long; a non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        long memberId = Long.valueOf(searchBaby.id);
        // The request type follows the mode: "baby_friend" for friends, "member" for fans.
        String type = mode == TAG_ADD_FRIEND ? "baby_friend" : "member";
        showWaitingUncancelDialog();
        // The request runs on the computation scheduler, and its result is observed on the main
        // thread because the callbacks update views.
        NormalServerFactory.changeRelationshipRequest(memberId, null, "search", type, customBabyId, msg).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                hideProgressDialog();
                freshRequestResult();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error is logged and a toast shown, and the controls stay visible
                // so the user can try again.
                LogHelper.e("申请失败:" + e);
                THToast.show(R.string.request_failed);
                hideProgressDialog();
            }
        });
    }

    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE_BABY_ID = 1;

    @Override
    public int onCreateBase() {
        return R.layout.activity_add_relationship;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invite_friend_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.qrcode_menu:
                // The camera permission is requested first. When granted, the scan screen opens;
                // when refused, a toast explains why; when set to never ask again, the request
                // code is handed to the permission screen.
                requestCameraPermission(new AppCompatBaseActivity.RequestPermissionListener() {
                    @Override
                    public void requestPermissionSuccess(int requestCode) {
                        DealInvitationsQRCodeActivity.start(AddRelationshipActivity.this);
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
                // Returning true marks the QR item as handled, so it is not passed on to the
                // superclass.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SCAN_QR_CODE_BABY_ID && resultCode == RESULT_OK) {
            // The scanned id arrives in the "id" extra. It is shown in the box with the cursor
            // moved to its end and then searched, and doSearch catches an empty value.
            searchId = data.getStringExtra("id");
            searchET.setText(searchId);
            if (!TextUtils.isEmpty(searchId)) {
                searchET.setSelection(searchId.length());
            }
            doSearch();
        }
    }

    /**
     * Always sets baby_id, so the screen opens in friend mode unless babyId is -1.
     */
    public static void launchActivity(Context context, long babyId) {
        Intent intent = new Intent(context, AddRelationshipActivity.class);
        intent.putExtra("baby_id", babyId);
        context.startActivity(intent);
    }
}
