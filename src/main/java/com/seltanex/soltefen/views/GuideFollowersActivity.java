/*
 * Lets the user invite followers for one baby. onCreate resolves the baby from the "id" extra, or
 * the current baby if there is none, requests an invitation code, and then init wires the done
 * button and the adapter before handing off to the parent's initialize. The "action" extra selects
 * a mode: 21 shows the tabs and hides the tips, while any other value shows the tips and a single
 * third-party button. A done tap either fetches the code first, passes checked contacts to
 * inviteToEmail or inviteToSMS, or, when nothing is checked, skips through startNext.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.PeopleSelectAdapter;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.base.activity.sns.SNSFriendsListBaseActivityWithNav;
import com.seltanex.soltefen.sns.contact.InvitionInfo;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GuideFollowersActivity extends SNSFriendsListBaseActivityWithNav{
    /**
     * These are the values of the "action" extra, and INVITE_FROM_ADD_BABY is the default when
     * none is given. GuideParentsActivity passes its own action through and compares against the
     * literals 19, 20 and 21.
     */
    public static final int INVITE_FROM_ADD_BABY = 19;
    public static final int INVITE_FROM_INVITE = 20;
    public static final int INVITE_FROM_MANAGE = 21;
    /**
     * Set in init and read by the click listener, startNext, onBackPressed and
     * refreshBtnDoneCount.
     */
    private int currentActivity;

    /**
     * The three branches are tested in order: a missing link with a selection, then a selection
     * alone, then an empty selection.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When people are checked but no invite link exists yet, the UI is blocked by an
            // uncancelable dialog and the code is requested with getQRCodeWhenDone as the
            // callback, so nothing is sent on this tap.
            if (TextUtils.isEmpty(inviteUrl) && mPeopleSelectAdapter.getCheckedCount() > 0) {
                showWaitingUncancelDialog();
                NormalServerFactory.getInvitationsCode(false, baby.id, getQRCodeWhenDone);
            } else if (mPeopleSelectAdapter.getCheckedCount() > 0) {
                // The button stays in its waiting state until onActivityResult resets it to
                // normal.
                ViewHelper.setButtonWaitingState(btnDone);

                // Only the "email" and "phone" tabs send anything here; on any other tab this
                // branch stops after setting the waiting state.
                if ("email".equalsIgnoreCase(currentTab)) {
                    List<String> emails = new ArrayList<>();
                    // Each checked person adds one address to emails and one name/address
                    // InvitionInfo to the JSON array sent to the server.
                    JSONArray array = new JSONArray();
                    for (PeopleSelectModel people : mPeopleSelectAdapter.getSelectedPeople()) {
                        emails.add(people.getEmail());

                        array.put(new InvitionInfo(people.getName(), people.getEmail()));
                    }

                    // The server request's callbacks only log, and inviteToEmail below runs
                    // without waiting for that request to finish.
                    NormalServerFactory.inviteBaby(false, "email", baby.getId(), array.toString(), null, new Callback<SucceedInvitations>() {

                        @Override
                        public void success(SucceedInvitations succeedInvitations, Response response) {
                            LogHelper.e("velvenor", "邀请成功");
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            LogHelper.e("velvenor", "邀请失败");
                        }
                    });
                    String[] tmp = new String[mPeopleSelectAdapter.getCheckedCount()];
                    emails.toArray(tmp);
                    inviteToEmail(tmp);
                } else if ("phone".equalsIgnoreCase(currentTab)) {
                    List<String> numbers = new ArrayList<>();
                    for (PeopleSelectModel people : mPeopleSelectAdapter.getSelectedPeople()) {
                        numbers.add(people.getEmail());
                    }
                    inviteToSMS(numbers);
                }
            } else {
                // With nothing checked the button works as skip, and the skip event is logged only
                // in add-baby mode.
                if(INVITE_FROM_ADD_BABY == currentActivity){
                    UmengCommitHelper.onEvent(GuideFollowersActivity.this, "AddedBaby_Goto_Guide_Followers_Skip");
                }
                startNext();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needUrl = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_add_followers);

        // The fallback id is evaluated even when the extra is present, so getCurrentBaby() must be
        // non-null here or a NullPointerException is thrown.
        long babyId = getIntent().getLongExtra("id", BabyProvider.getInstance().getCurrentBaby().getId());
        baby = BabyProvider.getInstance().getBabyById(babyId);

        // For an unknown id the screen closes before the request and before init, so btnDone and
        // the adapter are never built.
        if (baby == null) {
            finish();
            return;
        }
        // The code is fetched up front with getQRCode as the callback; while inviteUrl is still
        // empty, the click listener requests it again.
        NormalServerFactory.getInvitationsCode(false, baby.id, getQRCode);

        init();
    }

    /**
     * This runs after setContentView because it looks up views. listView must already be non-null,
     * since it receives the adapter before super.initialize() is called.
     */
    private void init() {
        btnDone = (TextView) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(listener);
        layoutBtn = findViewById(R.id.layoutBtn);
        // A missing "action" extra falls back to add-baby mode.
        currentActivity = getIntent().getIntExtra("action", INVITE_FROM_ADD_BABY);

        list = new ArrayList<>();
        mPeopleSelectAdapter = new PeopleSelectAdapter(this, list, this);
        listView.setAdapter(mPeopleSelectAdapter);

        // The guide modes (add-baby and invite) show the tips, hide the tab bar and call
        // setThirdButton with false, where GuideParentsActivity passes true. Manage mode shows the
        // tabs instead.
        if(currentActivity != INVITE_FROM_MANAGE) {
            findViewById(R.id.layoutTips).setVisibility(View.VISIBLE);
            setActivityHeaderLabel(Global.getString(R.string.header_guide_add_followers), false);
            TextView tipFollowersFirst = (TextView) findViewById(R.id.tipFollowersFirst);
            tipFollowersFirst.setText(Global.getString(R.string.tip_about_followers_first, baby.getDisplayName()));
            layoutBtn.setVisibility(View.VISIBLE);

            findViewById(android.R.id.tabs).setVisibility(View.GONE);
            setThirdButton(findViewById(R.id.btnThirdAdd), false);
            // firstInvite is set only in the guide modes.
            firstInvite = true;
        }else{
            findViewById(R.id.layoutTips).setVisibility(View.GONE);
            setActivityHeaderLabel(Global.getString(R.string.header_guide_add_followers));
            findViewById(android.R.id.tabs).setVisibility(View.VISIBLE);
        }
        super.initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning activity takes the done button out of its waiting state.
        ViewHelper.setButtonNormalState(btnDone);
    }

    /**
     * Manage mode just closes. Invite mode reports RESULT_OK before closing, which lets
     * GuideParentsActivity (request 20) close as well. Add-baby mode and any other value open home
     * and close.
     */
    protected void startNext(){
        if (currentActivity == INVITE_FROM_MANAGE) {
            finish();
        } else if (currentActivity == INVITE_FROM_INVITE) {
            setResult(RESULT_OK);
            finish();
        } else{
            Global.startHome(this);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like an empty-selection tap: it logs the same event in add-baby
        // mode and leaves the same way.
        if(INVITE_FROM_ADD_BABY == currentActivity) {
            UmengCommitHelper.onEvent(this, "AddedBaby_Goto_Guide_Followers_Skip");
        }
        startNext();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView,isChecked);
        refreshBtnDoneCount();
    }

    /**
     * This runs from the base onResume and on every toggle. The null checks cover calls made
     * before init has built the adapter and the list.
     */
    public void refreshBtnDoneCount() {
        if (mPeopleSelectAdapter != null && list != null) {
            ViewHelper.refreshSelectDoneView(btnDone, mPeopleSelectAdapter.getCheckedCount());
        }

        int count = 0;
        if (mPeopleSelectAdapter != null && list != null) {
            // In manage mode with nothing checked the button bar is hidden, except on the "wechat"
            // tab. Short-circuiting means currentTab is dereferenced only in that case, so it must
            // be non-null there.
            if(mPeopleSelectAdapter.getCheckedCount() <= 0 && currentActivity == INVITE_FROM_MANAGE && !currentTab.equalsIgnoreCase("wechat")){
                layoutBtn.setVisibility(View.GONE);
            }else {
                layoutBtn.setVisibility(View.VISIBLE);
            }
            count = mPeopleSelectAdapter.getCheckedCount();
        }
        // With no adapter yet, the count shown is 0.
        ViewHelper.refreshSelectDoneView(btnDone, count);
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    public String getInviteTitle(String platform) {
        // Facebook gets its own title string and every other platform shares the generic one; both
        // insert the baby's display name.
        return "facebook".equalsIgnoreCase(platform) ?
                Global.getString(R.string.invite_to_follow_fb_title, baby.getDisplayName()) :
                Global.getString(R.string.invite_to_follow_title, baby.getDisplayName());
    }

    @Override
    public String getInviteContent(String platform) {
        // The non-Facebook text also embeds inviteUrl and the pronoun from hisOrHer(false), so it
        // depends on the invitation code having arrived.
        return "facebook".equalsIgnoreCase(platform) ?
                Global.getString(R.string.invite_to_follow_fb, baby.getDisplayName()) :
                Global.getString(R.string.invite_to_follow, baby.getDisplayName(),
                        inviteUrl, baby.hisOrHer(false));
    }
}
