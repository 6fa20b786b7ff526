/*
 * Lets the user find a baby by an identifier, either typed into the search box or returned from
 * the QR scan screen, and then ask to join that baby's family. Both input paths set babyIdentifier
 * and call searchFamily, which queries the server and passes the outcome to showSearchResult. The
 * baby found there is the one inviteFamily sends a request for. A timer cycles guide images,
 * restarted on each resume and stopped on destroy, and the cancel button returns the screen to its
 * search state.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.invite.ScanQRCode2019Activity;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.tools.KeyboardUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchBabyActivity extends ActivityBase {

    @BindView(R.id.search_add_btn)
    TextView addBtn;
    @BindView(R.id.search_avatar_iv)
    ImageView avatarIv;
    /**
     * Holds the result of the last search, or null when nothing was found. inviteFamily does
     * nothing while this is null.
     */
    Baby baby;
    /**
     * The identifier to search for, set from the text box or from the scan result before each
     * search.
     */
    String babyIdentifier;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.empty_layout)
    Group emptyLayout;
    @BindView(R.id.not_register_tv)
    TextView emptyTipsTv;
    private Subscription guideTimer;

    @BindView(R.id.guideView)
    ImageView guideView;
    @BindView(R.id.my_id_tv)
    TextView idTv;
    /**
     * Position in images of the next guide picture, kept between 0 and 2.
     */
    private int index;
    @BindView(R.id.info_layout)
    Group infoLayout;
    @BindView(R.id.search_et)
    EditText inputEt;
    @BindView(R.id.mask_v)
    View maskView;
    @BindView(R.id.search_name_tv)
    TextView nameTv;
    @BindView(R.id.search_phone_tv)
    TextView phoneTv;
    @BindView(R.id.result_layout)
    Group resultLayout;

    /**
     * The three guide pictures shown in turn. startGuide hard-codes this count of three.
     */
    private int[] images = {R.drawable.guide_find_baby_code_1, R.drawable.guide_find_baby_code_2, R.drawable.guide_find_baby_code_3
    };

    public int onCreateBase() {
        return R.layout.activity_search_baby;
    }

    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    protected void initActivityBaseView() {
        setTitle(R.string.register_add_baby);

        inputEt.setOnEditorActionListener((v, actionId, event) -> {
            // IME_ACTION_UNSPECIFIED shares the value 0 with IME_NULL, so an Enter key press
            // triggers the search as well as the keyboard's search action. Returning true consumes
            // the action.
            if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                babyIdentifier = inputEt.getText().toString();
                searchFamily();
                return true;
            }
            return false;
        });

        // Shows the mask view only while the soft keyboard is up.
        KeyboardUtil.setKeyboardListerToView(this, findViewById(R.id.root_layout), (view, isShow, height) -> {
            maskView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        });
    }

    protected void loadDataOnCreate() {
    }

    /**
     * Unsubscribes and clears the timer. It does nothing when no timer is running, so it can be
     * called repeatedly.
     */
    public void stopGuide() {
        if(guideTimer != null) {
            guideTimer.unsubscribe();
            guideTimer = null;
        }
    }

    private void startGuide() {
        // Stopping first keeps only one timer alive when onResume runs again. Resetting index
        // makes the first picture show first.
        stopGuide();
        index = 0;
        // Cycles through the guide images once per second
        guideTimer = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Long>() {
            public void onNext(Long aLong) {
                // An initial delay of 0 makes the first tick immediate. The index wraps: after the
                // third picture, index goes from 2 to 3, and 3 % 3 gives 0.
                guideView.setImageResource(images[index]);
                index++;
                index = index % 3;
            }
        });
    }

    protected void onResume() {
        super.onResume();
        startGuide();
    }

    protected void onDestroy() {
        super.onDestroy();
        stopGuide();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with non-null data for request code 1011 triggers a search, using its
        // "id" extra.
        if(data != null && resultCode == RESULT_OK && requestCode == 1011) {
            babyIdentifier = data.getStringExtra("id");
            searchFamily();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void searchFamily() {
        // A null or empty identifier is ignored before any UI change or network call.
        if (TextUtils.isEmpty(babyIdentifier)) return;
        hideSoftInput();
        cancelBtn.setVisibility(View.VISIBLE);
        // Re-enables the add button in case an earlier result disabled it. showSearchResult may
        // disable it again.
        addBtn.setEnabled(true);

        showDataLoadProgressDialog();
        BabyServerFactory.listSearchByBaybIdentifier(babyIdentifier, new THDataCallback<List<BuddySearch>>() {
            public void dataLoadSuccess(int code, List<BuddySearch> data) {
                // Only the first match is used. A null list, an empty list and a null first item
                // all count as not found.
                if(data != null && !data.isEmpty() && data.get(0) != null) {
                    nameTv.setText(data.get(0).name);
                    phoneTv.setText(DateHelper.ymddayFromBirthday(data.get(0).getBirthday(), new Date()));
                    if(!TextUtils.isEmpty(data.get(0).getAvatar()))
                        ImageLoaderHelper.getInstance().showCircle(data.get(0).getAvatar(), avatarIv);
                    // baby must be set before showSearchResult, which reads its id to check
                    // whether the baby is already a member.
                    baby = data.get(0);
                    showSearchResult(true);
                } else {
                    emptyTipsTv.setText(R.string.invalidBabyId);
                    showSearchResult(false);
                    baby = null;
                }
                hideProgressDialog();
            }

            public void dataLoadFail(int code, ServerError error) {
                hideProgressDialog();
                emptyTipsTv.setText(R.string.invalidBabyId);
                baby = null;
                showSearchResult(false);
            }
        });
    }

    private void showSearchResult(boolean found) {
        guideView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(found ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(!found ?  View.VISIBLE : View.GONE);
        // When the found baby already has a member entry, the add button becomes a disabled "has
        // added" label.
        if(found && baby != null && MemberProvider.getInstance().getMemberByBabyId(baby.id) != null) {
            addBtn.setText(R.string.has_added);
            addBtn.setEnabled(false);
        }
    }

    private void showSearchView() {
        guideView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        // setText(null) empties the search box.
        inputEt.setText(null);
        hideSoftInput();
        cancelBtn.setVisibility(View.GONE);
        addBtn.setEnabled(true);
        addBtn.setText(R.string.applyToFamily);
    }

    @OnClick({R.id.cancel_btn})
    void cancelClick() {
        showSearchView();
    }

    @OnClick({R.id.scan_btn})
    void scanClick() {
        // The scanner opens only after camera permission is granted. A plain refusal shows a
        // toast, and a permanent refusal goes to openRequestPermissionActivity.
        requestCameraPermission(new AppCompatBaseActivity.RequestPermissionListener() {
            public void requestPermissionSuccess(int requestCode) {
                ScanQRCode2019Activity.start(SearchBabyActivity.this, null);
            }

            public void requestPermissionFail(int requestCode) {
                THToast.show(R.string.no_permission_camera_content);
            }

            public void requestPermissionNeverAskAgain(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }
        });
    }

    @OnClick({R.id.search_add_btn})
    void inviteFamily() {
        if(baby != null) {
            // The button is disabled while the request is pending so repeated taps cannot send
            // duplicates. It stays disabled after success and is enabled again only on failure.
            addBtn.setEnabled(false);
            FamilyServerFactory.request2BabyFamily(null, String.valueOf(baby.getId()), new THDataCallback<MemberInvitationBean>() {
                public void dataLoadSuccess(int code, MemberInvitationBean data) {
                    addBtn.setText(R.string.request_sent);
                }

                public void dataLoadFail(int code, ServerError e) {
                    THToast.show(R.string.prompt_guide_add_parents_failed);
                    addBtn.setEnabled(true);
                }
            });
        }
    }

    /**
     * Starts the screen with no extras, which matches getIntentDataInActivityBase reading none.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, SearchBabyActivity.class));
    }
}
