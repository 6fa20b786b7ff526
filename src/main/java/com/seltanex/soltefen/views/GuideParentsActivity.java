/*
 * Lets the user invite parents for one baby; when nothing is checked, the flow continues into
 * GuideFollowersActivity. onCreate reads the baby id, the "action" mode (19 by default, or 20 or
 * 21, matching GuideFollowersActivity's INVITE_FROM_* values) and a boolean "extra" flag, then
 * requests an invitation code with true before initialize builds the UI. The done button follows
 * the same three-way logic as the followers screen. In mode 20, the followers screen is started
 * for result, and its return closes this screen through onActivityResult.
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
import com.seltanex.soltefen.helper.StringHelper;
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

public class GuideParentsActivity extends SNSFriendsListBaseActivityWithNav {
    /**
     * Holds the "action" mode, compared against the literals 19, 20 and 21.
     */
    private int currentActivity;

    /**
     * Read from the boolean "extra". It chooses between the two tip texts and gates the skip
     * event, independently of the mode.
     */
    private boolean isFromAddBaby = false;
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This matches the followers screen, except that the code is requested with true.
            if (TextUtils.isEmpty(inviteUrl) && mPeopleSelectAdapter.getCheckedCount() > 0) {
                showWaitingUncancelDialog();
                NormalServerFactory.getInvitationsCode(true, baby.id, getQRCodeWhenDone);
            } else if (mPeopleSelectAdapter.getCheckedCount() > 0) {
                ViewHelper.setButtonWaitingState(btnDone);

                if ("email".equalsIgnoreCase(currentTab)) {
                    List<String> emails = new ArrayList<>();
                    JSONArray array = new JSONArray();
                    for (PeopleSelectModel people : mPeopleSelectAdapter.getSelectedPeople()) {
                        emails.add(people.getEmail());

                        array.put(new InvitionInfo(people.getName(), people.getEmail()));
                    }

                    // This is the same email request as on the followers screen, sent with true as
                    // the first argument.
                    NormalServerFactory.inviteBaby(true, "email", baby.getId(), array.toString(), null, new Callback<SucceedInvitations>() {

                        @Override
                        public void success(SucceedInvitations succeedInvitations, Response response) {
                            LogHelper.e("velvenor", "邀请成功");
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            LogHelper.e("velvenor", "邀请失败");
                        }
                    });
                    // tmp is sized from getCheckedCount(), and emails is copied into it.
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
                // The skip event depends on isFromAddBaby, not on currentActivity.
                if(isFromAddBaby){
                    UmengCommitHelper.onEvent(GuideParentsActivity.this, "AddedBaby_Goto_Guide_Parent_Skip");
                }
                startNext();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needUrl = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_add_parents);

        // The fallback id is evaluated eagerly, so a null current baby throws a
        // NullPointerException here even when "id" is supplied.
        long babyId = getIntent().getLongExtra("id", BabyProvider.getInstance().getCurrentBaby().getId());
        // A missing "action" extra falls back to 19, the add-baby mode.
        currentActivity = getIntent().getIntExtra("action", 19);
        isFromAddBaby = getIntent().getBooleanExtra("extra", false);

        baby = BabyProvider.getInstance().getBabyById(babyId);

        // An unknown id finishes the screen before the code request and before initialize.
        if (baby == null) {
            finish();
            return;
        }
        NormalServerFactory.getInvitationsCode(true, baby.id, getQRCode);
        initialize();
    }

    /**
     * This overrides the parent's initialize and runs the parent version last through
     * super.initialize(), after the adapter and views are in place.
     */
    protected void initialize() {
        btnDone = (TextView) findViewById(R.id.btnDone);
        layoutBtn = findViewById(R.id.layoutBtn);
        btnDone.setOnClickListener(listener);

        list = new ArrayList<>();
        mPeopleSelectAdapter = new PeopleSelectAdapter(this, list,this);
        listView.setAdapter(mPeopleSelectAdapter);

        // The bar starts visible; refreshBtnDoneCount may later hide it in mode 21.
        layoutBtn.setVisibility(View.VISIBLE);

        if(currentActivity != 21) {
            findViewById(R.id.layoutTips).setVisibility(View.VISIBLE);
            String relation;
            // The tip names the other parent: a mom relation yields the dad string, a dad relation
            // yields the mom string, and any other relation gets the generic parents string.
            // Without the flag, a separate "after" tip is used.
            if (isFromAddBaby) {
                if (StringHelper.isMom(baby.relation)) {
                    relation = Global.getString(R.string.dlg_relationships_dad);
                } else if (StringHelper.isDad(baby.relation)) {
                    relation = Global.getString(R.string.dlg_relationships_mom);
                } else {
                    relation = Global.getString(R.string.dlg_relationships_parents);
                }
                TextView tipParentsFirst = (TextView) findViewById(R.id.tipParentsFirst);
                tipParentsFirst.setText(Global.getString(R.string.tip_about_parents_first, relation, baby.getDisplayName()));
            } else {
                TextView tipParentsFirst = (TextView) findViewById(R.id.tipParentsFirst);
                tipParentsFirst.setText(Global.getString(R.string.tip_about_parents_after, baby.getDisplayName()));
            }
            setActivityHeaderLabel(Global.getString(R.string.header_guide_add_parent), false);
            layoutBtn.setVisibility(View.VISIBLE);

            findViewById(android.R.id.tabs).setVisibility(View.GONE);
            // This screen passes true to setThirdButton, whereas the followers screen passes
            // false.
            setThirdButton(findViewById(R.id.btnThirdAdd), true);
            firstInvite = true;
        }else{
            findViewById(R.id.layoutTips).setVisibility(View.GONE);
            setActivityHeaderLabel(Global.getString(R.string.header_guide_add_parent));
            findViewById(android.R.id.tabs).setVisibility(View.VISIBLE);
        }

        super.initialize();
    }

    /**
     * Request 20 is the followers screen started by startNext in mode 20. Whatever its result
     * code, this screen reports RESULT_OK and closes too. The button reset runs before super.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(20 == requestCode) {
            setResult(RESULT_OK);
            finish();
        }

        ViewHelper.setButtonNormalState(btnDone);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Mode 21 just closes. Any other mode opens GuideFollowersActivity with the same action and
     * id. Mode 20 waits for its result, so the chain unwinds back to this screen's caller. Mode
     * 19, or any other value, logs the event and finishes right away, so back from the followers
     * screen never returns here.
     */
    protected void startNext(){
        if(21 == currentActivity){
            finish();
        }else {
            Intent intent = new Intent();
            intent.putExtra("action", currentActivity);
            intent.putExtra("id", baby.getId());
            if (20 == currentActivity) {
                intent.setClass(GuideParentsActivity.this, GuideFollowersActivity.class);
                startActivityForResult(intent, 20);
            } else {
                intent.setClass(GuideParentsActivity.this, GuideFollowersActivity.class);
                UmengCommitHelper.onEvent(GuideParentsActivity.this, "AddedBaby_Goto_Guide_Followers");
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Back depends on the mode. Mode 20 reports RESULT_OK and closes without visiting the
     * followers screen. Mode 19 acts like skip and moves on through startNext. Mode 21 and any
     * other value just close.
     */
    private void startBack(){
        if (20 == currentActivity) {
            setResult(RESULT_OK);
            finish();
        } else if(19 == currentActivity){
            if(isFromAddBaby){
                UmengCommitHelper.onEvent(this, "AddedBaby_Goto_Guide_Parent_Skip");
            }
            startNext();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        startBack();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView,isChecked);
        refreshBtnDoneCount();
    }

    /**
     * This is the same refresh as on the followers screen. The bar hides only in mode 21 with
     * nothing checked and a tab other than "wechat", and currentTab is dereferenced only in that
     * case.
     */
    public void refreshBtnDoneCount() {
        if (mPeopleSelectAdapter != null && list != null) {
            ViewHelper.refreshSelectDoneView(btnDone, mPeopleSelectAdapter.getCheckedCount());
        }

        int count = 0;
        if (mPeopleSelectAdapter != null && list != null) {
            if(mPeopleSelectAdapter.getCheckedCount() <= 0 && currentActivity == 21
                    && !currentTab.equalsIgnoreCase("wechat")){
                layoutBtn.setVisibility(View.GONE);
            }else {
                layoutBtn.setVisibility(View.VISIBLE);
            }
            count = mPeopleSelectAdapter.getCheckedCount();
        }
        ViewHelper.refreshSelectDoneView(btnDone, count);
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    public String getInviteTitle(String platform) {
        // Facebook gets its own family title string and every other platform shares the generic
        // one.
        return "facebook".equalsIgnoreCase(platform) ?
                Global.getString(R.string.invite_to_family_fb_title, baby.getDisplayName()) :
                Global.getString(R.string.invite_to_family_title, baby.getDisplayName());
    }

    @Override
    public String getInviteContent(String platform) {
        // The non-Facebook text adds inviteUrl, the pronoun from hisOrHer(false) and
        // baby.identifier, one argument more than the followers text.
        return "facebook".equalsIgnoreCase(platform) ?
                Global.getString(R.string.invite_to_family_fb, baby.getDisplayName()) :
                Global.getString(R.string.invite_to_family, baby.getDisplayName(),
                        inviteUrl, baby.hisOrHer(false), baby.identifier);
    }
}
