/*
 * Runs the screen shown after a baby is created, where the user invites one family member after
 * another by sharing a server-made invitation through WeChat or Facebook Messenger, depending on
 * account region. Setup runs in this order: getIntentDataInActivityBase loads the current baby,
 * initActivityBaseView binds the views, and loadDataOnCreate preselects the other parent and a
 * matching role. An invite click validates the relation and role, asks the server for an
 * invitation, and then shares its message. WeChat reports back through onResp, which calls
 * setSharedState to reset the form and suggest a grandparent, then shows a success banner or opens
 * InviteFamilyActivity. mRelationKey, mRoleKey, tmpRelationKey and inviteTimes carry this state
 * across rounds.
 */
package com.seltanex.soltefen.views.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRunnableInnerClass;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.circle.widget.SelectRoleDialog;
import com.seltanex.soltefen.views.invite.dialogs.SkipInviteDialogFragment;
import com.seltanex.soltefen.views.invite.model.InvitionInfo;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Receives WeChat share results through IWXAPIEventHandler, but only while registered with
 * WXEntryActivity, which happens just before a WeChat share starts.
 */
public class InviteAfterCreateActivity extends SNSBaseActivity
implements View.OnClickListener, IWXAPIEventHandler
{
    private ViewGroup mSucceedView;
    private View mBtnInviteWithWechat;
    private View mBtnInviteWithFacebook;
    private RelativeLayout mSelectPermissionLayout;
    /**
     * Clickable labels that open the relation and role pickers and show the current choice.
     */
    private TextView mRelationship, mRole;
    private TextView mIDTV;
    private TextView mSucceedTitle;
    private TextView mSucceedContent;
    private TextView mSkipBtn, mEnterBtn;
    private TextView tvInviteTipTitle;
    private TextView tvInviteTip;

    /**
     * Null means no current baby; the setup methods then return early and the screen redirects
     * through skip().
     */
    private Baby currentBaby;
    /**
     * Relation of the person to invite next; set to null after each successful WeChat share until
     * a new one is picked or suggested.
     */
    private String mRelationKey;
    /**
     * Relation of the last member invited through WeChat, kept for the success text and so that
     * grandparent suggestion skips it.
     */
    private String tmpRelationKey;
    private String mRoleKey;
    /**
     * Latest invitation the server returned; onResp deletes it when the WeChat share does not
     * succeed.
     */
    private Invitation mInvitation;
    /**
     * When true, a successful WeChat share shows a toast and closes the screen instead of moving
     * on.
     */
    private boolean mJustFinish;
    /**
     * Successful WeChat shares so far: 0 selects the parents copy, 1 shows the success banner, and
     * 2 or more replaces the skip button with the enter button.
     */
    private int inviteTimes = 0;

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        currentBaby = BabyProvider.getInstance().getCurrentBaby();
        if (currentBaby == null) {
            // With no baby, skip() opens InviteFamilyActivity with id -1 and finishes this screen.
            skip();
        }
        mJustFinish = getIntent().getBooleanExtra("JustFinish", false);
    }

    @Override
    public void initActivityBaseView() {
        if (currentBaby == null) return;
        hideActionBar();
        setTitle(R.string.invite_family_title_after_create);
        hideBackBtn();

        tvInviteTipTitle = findViewById(R.id.tvInviteTipTitle);
        tvInviteTip = findViewById(R.id.tvInviteTip);
        mRelationship = findViewById(R.id.relationship);
        mBtnInviteWithWechat = findViewById(R.id.invite_with_wechat);
        mBtnInviteWithFacebook = findViewById(R.id.invite_with_facebook);
        mIDTV = findViewById(R.id.invite_after_create_baby_idTV);
        mSelectPermissionLayout = findViewById(R.id.select_permission_layout);
        mRole = findViewById(R.id.role);
        mSucceedView = findViewById(R.id.invite_after_success_view);
        mSucceedTitle = findViewById(R.id.invite_after_success_title);
        mSucceedContent = findViewById(R.id.invite_after_success_content);
        mSkipBtn = findViewById(R.id.invite_after_create_baby_skip_btn);
        mEnterBtn = findViewById(R.id.invite_with_enter);

        mSkipBtn.setOnClickListener(this);
        mEnterBtn.setOnClickListener(this);
        mBtnInviteWithWechat.setOnClickListener(this);
        mBtnInviteWithFacebook.setOnClickListener(this);
        mRelationship.setOnClickListener(this);
        mRole.setOnClickListener(this);

        // Offers exactly one share channel: Facebook for overseas accounts, WeChat for all others.
        if(Global.isOverseaAccount()){
            mBtnInviteWithWechat.setVisibility(View.GONE);
        }else{
            mBtnInviteWithFacebook.setVisibility(View.GONE);
        }

        THStatisticsUtils.recordEvent(currentBaby.id, "baby_created_invite_page", "from", getIntent().getStringExtra("from"));
    }

    /**
     * Only records the event and asks for confirmation; the actual skip happens in
     * ConfirmListener.onConfirmClick.
     */
    private void toSkip() {
        THStatisticsUtils.recordEvent(currentBaby.id, "baby_invite_page_skip", "from", getIntent().getStringExtra("from"));
        showConfirmDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.invite_after_create_baby_skip_btn:
                toSkip();
                break;
            case R.id.invite_with_enter:
                skip();
                break;
            case R.id.invite_with_wechat:
                // Both invite buttons start a request only when checkValues finds a relation and a
                // role.
                if(checkValues()) inviteFamilyWithWechat();
                break;
            case R.id.invite_with_facebook:
                if(checkValues()) inviteFamilyWithFacebook();
                break;
            case R.id.relationship:
                selectRelation();
                break;
            case R.id.role:
                selectRole();
                break;
        }
    }

    private void selectRole() {
        // Opens the picker with the current role preselected; the callback stores the key and
        // switches the label to the dark text colour used for a chosen value.
        SelectRoleDialog.showDialog(InviteAfterCreateActivity.this, mRoleKey, roleKey -> {
            mRoleKey = roleKey;
            mRole.setText(StringHelper.getRoleByKey(roleKey));
            mRole.setHint(R.string.choose_role);
            mRole.setTextColor(ContextCompat.getColor(InviteAfterCreateActivity.this, R.color.soltefen_txt_darkGray));
        });
    }

    /**
     * Uses tmpRelationKey because setSharedState has already cleared or replaced mRelationKey by
     * the time this runs. After one second the banner hides and InviteFamilyActivity opens with
     * the relation suggested for the next invite.
     */
    private void showSucceedView() {
        mSucceedTitle.setText(getString(R.string.send_invite_success_title, StringHelper.getRelationVisibleByKey(tmpRelationKey)));
        mSucceedContent.setText(getString(R.string.send_invite_success_content, StringHelper.getRelationVisibleByKey(tmpRelationKey)));
        mSucceedView.setVisibility(View.VISIBLE);
        addRxTask(ThreadHelper.postUIThreadDelayed(() -> {
            mSucceedView.setVisibility(View.GONE);
            InviteFamilyActivity.launchActivity(InviteAfterCreateActivity.this, currentBaby.getId(), mRelationKey, null, "from_create_baby");
        }, 1, TimeUnit.SECONDS));
    }

    /**
     * True only when there is exactly one baby, the user created a baby, and the first baby's
     * birthday is set and not after today. For example, a single own baby born yesterday gives
     * true, so the enter button shows the skip text.
     */
    private boolean isNeedEnterToAIPage() {
        Baby baby = BabyProvider.getInstance().getBabyById(BabyProvider.getInstance().getFirstBabyId());
        return BabyProvider.getInstance().getBabyCount() == 1 && BabyProvider.getInstance().hasMineCreateBaby() && baby != null && baby.getBirthday() != null && !DateHelper.isAfterToday(baby.getBirthday());
    }

    public void skip() {
        // Passes -1 when there is no baby, so this method also works as the redirect from
        // getIntentDataInActivityBase.
        InviteFamilyActivity.launchActivity(this, currentBaby != null ? currentBaby.getId() : -1, mRelationKey, null, "from_create_baby");
        finish();
    }

    @Override
    protected void loadDataOnCreate() {
        if (currentBaby == null) {
            return;
        }
        // Suggests the other parent: an inviter who is mom is asked to invite dad, and any other
        // or missing relation leads to mom.
        if (StringHelper.isMom(getIntent().getStringExtra("relation"))) {
            mRelationKey = "dad";
        } else {
            mRelationKey = "mom";
        }
        mRelationship.setText(StringHelper.getRelationVisibleByKey(mRelationKey));

        // The relation is mom or dad at this point, so the role is preset to can_manage.
        autofillRole();

        setCopyWrite();

        mIDTV.setText("ID: " + currentBaby.getDisplayId());
        // Copies the baby's identifier, not the display id shown in the label.
        mIDTV.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("babyId", currentBaby.identifier));
            THToast.show(R.string.copyToClipboardDone);
        });
    }

    /**
     * Takes invitation text from the server copywriting map and uses the parents keys before the
     * first share and the family keys after it. In the server text, %{parents} becomes the visible
     * relation name and %{baby_name} the baby's name. A missing map or empty value falls back to
     * string resources built from the same two values.
     */
    private void setCopyWrite() {
        String title = null;
        String content = null;
        HashMap<String, String> share_copywritings = NormalServerFactory.getSharCopywritings();

        if (share_copywritings != null) {
            if (inviteTimes > 0) {
                title = NormalServerFactory.getSharCopywritings().get("invitation.family.title");
                content = NormalServerFactory.getSharCopywritings().get("invitation.family.desc");
            } else {
                title = NormalServerFactory.getSharCopywritings().get("invitation.parents.title");
                content = NormalServerFactory.getSharCopywritings().get("invitation.parents.desc");
            }
        }

        String titleStr = TextUtils.isEmpty(title) ? StringHelper.getString4Res(R.string.invitefamily) : title.replace("%{parents}", StringHelper.getRelationVisibleByKey(mRelationKey));
        String contentStr = TextUtils.isEmpty(content) ? Global.getString(R.string.co_create_soltefen_content, StringHelper.getRelationVisibleByKey(mRelationKey), currentBaby.getDisplayName()) : content.replace("%{parents}", StringHelper.getRelationVisibleByKey(mRelationKey)).replace("%{baby_name}", currentBaby.getDisplayName());
        tvInviteTipTitle.setText(titleStr);
        tvInviteTip.setText(contentStr);
    }

    /**
     * Called after each successful WeChat share to prepare the next invite: it counts the share,
     * swaps the image, moves the invited relation to tmpRelationKey, and clears relation and role
     * so the next invite starts blank.
     */
    private void setSharedState() {
        inviteTimes++;
        ImageView imageView = findViewById(R.id.invite_after_create_iv);
        imageView.setImageResource(R.drawable.image_invite_family);
        tmpRelationKey = mRelationKey;
        mRelationKey = null;
        mRoleKey = null;
        setCopyWrite();
        mRelationship.setHint(R.string.selectBabyRelation);
        // With both keys just cleared, this leaves the role empty and its label blank.
        autofillRole();
        // After the first invitation, suggest a grandparent not yet used
        if (inviteTimes == 1) {
            String relation = getIntent().getStringExtra("relation");
            // Example: the inviter is mom and dad was just invited, so grandpa is suggested. If
            // the inviter is grandpa, grandma is suggested. If the inviter is grandpa and grandma
            // was just invited, nothing is suggested and the relation stays null.
            if (!("grandpa").equals(relation) && !("grandpa").equals(tmpRelationKey)) {
                mRelationKey = "grandpa";
            } else if (!("grandma").equals(relation) && !("grandma").equals(tmpRelationKey)) {
                mRelationKey = "grandma";
            }
        }
        mRelationship.setText(StringHelper.getRelationVisibleByKey(mRelationKey));
        // From the second share on, leaving goes through the enter button, and its text depends on
        // isNeedEnterToAIPage.
        if (inviteTimes >= 2) {
            mSkipBtn.setVisibility(View.GONE);
            if (isNeedEnterToAIPage()) {
                mEnterBtn.setText(R.string.btn_skip);
            } else {
                mEnterBtn.setText(R.string.enter_now);
            }
            mEnterBtn.setVisibility(View.VISIBLE);
        }
    }

    private void autofillRole() {
        // Keeps a role the user already chose, so changing the relation does not overwrite it.
        if(mRoleKey != null) return;

        // Only the parents get can_manage by default; other relations leave the role empty until
        // the user picks one.
        if("mom".equals(mRelationKey) || "dad".equals(mRelationKey)){
            mRoleKey = "can_manage";
        }else{
            mRoleKey = null;
        }

        String roleStr = StringHelper.getRoleByKey(mRoleKey);
        mRole.setHint(R.string.choose_role);
        if(TextUtils.isEmpty(roleStr)){
            mRole.setText(null);
        }else{
            mRole.setText(roleStr);
        }
    }

    private void selectRelation() {
        // Relation picker of type 1; choosing a relation stores it and may autofill the role,
        // while cancelling changes nothing.
        RelativeDialog d1 = new RelativeDialog(
                InviteAfterCreateActivity.this, R.style.theme_dialog_transparent2,
                1, new RelativeDialog.OnRelativeClickListener() {
                    @Override
                    public void onRelativeOnCompleted(long id, String relativeKey) {
                        mRelationKey = relativeKey;
                        String relativeName = StringHelper.getRelationVisibleByKey(relativeKey);
                        mRelationship.setText(relativeName);
                        autofillRole();
                    }

                    @Override
                    public void onRelativeOnCancel(long id, String relativeKey) {

                    }
                });
        d1.show();
    }

    /**
     * Checks the relation first and then the role, with one toast for the first one missing.
     */
    private boolean checkValues(){
        if(TextUtils.isEmpty(mRelationKey)) {
            THToast.show(R.string.dlg_relationship_for_accepted_tip);
            return false;
        }
        if(TextUtils.isEmpty(mRoleKey)){
            THToast.show(R.string.choose_role);
            return false;
        }

        return true;
    }

    private void inviteFamilyWithWechat() {
        // The blocking dialog and the disabled button stop a second request while this one runs;
        // both are restored on success and on failure.
        showWaitingUncancelDialog();
        THStatisticsUtils.recordEvent(currentBaby.id, "baby_invite_page_click_invite", "type", "wechat");
        mBtnInviteWithWechat.setEnabled(false);
        JSONArray array = new JSONArray();
        // Sends a one-element array, so the callback only looks at the first invitation returned.
        array.put(new InvitionInfo(null, null, mRelationKey, mRoleKey));

        NormalServerFactory.inviteBabyForBravavan(true, "wechat", currentBaby.id, true, String.valueOf(currentBaby.id), array.toString(), null, new THDataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(int data, SucceedInvitations obj) {
                // If no invitation comes back, nothing is shared and the screen just returns to
                // idle.
                if(obj.invitations.size()>0) {
                    mInvitation = obj.invitations.get(0);
                    InviteMessage inviteMessage = mInvitation.invite_message;
                    // Registers this activity so that the WeChat share result reaches onResp.
                    WXEntryActivity.registerWXAPIEventHandler(InviteAfterCreateActivity.this);
                    SNSShareHelper.dealShare(null, InviteAfterCreateActivity.this, null, 2, "weixin", null,
                            inviteMessage.title, inviteMessage.content, inviteMessage.avatar, inviteMessage.fullUrl());
                }
                hideProgressDialog();
                mBtnInviteWithWechat.setEnabled(true);
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError e) {
                hideProgressDialog();
                mBtnInviteWithWechat.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handler registered before a WeChat share, so no later result is sent to this
        // finished activity.
        WXEntryActivity.registerWXAPIEventHandler(null);
    }

    private void inviteFamilyWithFacebook() {
        // Stops with a toast before any server call when Messenger is not installed.
        if(!DeviceUtils.isFacebookMessageInstalled()) {
            THToast.show(R.string.prompt_exception_FacebookDialogException);
            return;
        }
        showWaitingUncancelDialog();
        THStatisticsUtils.recordEvent(currentBaby.id, "baby_invite_page_click_invite", "type", "facebook");
        mBtnInviteWithFacebook.setEnabled(false);
        JSONArray array = new JSONArray();
        array.put(new InvitionInfo(null,null,mRelationKey,mRoleKey));

        NormalServerFactory.inviteBabyForBravavan(true, "facebook", currentBaby.id, true, String.valueOf(currentBaby.id), array.toString(), null, new THDataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(int data, SucceedInvitations obj) {
                if(obj.invitations.size()>0) {
                    mInvitation = obj.invitations.get(0);
                    InviteMessage inviteMessage = mInvitation.invite_message;
                    // A Messenger share goes straight to InviteFamilyActivity on success and does
                    // not call setSharedState or count toward inviteTimes; cancel and error leave
                    // the screen as it is.
                    SNSShareHelper.sendWebToFBMessenger(InviteAfterCreateActivity.this, inviteMessage.fullUrl(), inviteMessage.title, inviteMessage.content, inviteMessage.avatar, new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            InviteFamilyActivity.launchActivity(InviteAfterCreateActivity.this, currentBaby.getId(), mRelationKey, null, "from_create_baby");
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(FacebookException error) {

                        }
                    });
                }
                hideProgressDialog();
                mBtnInviteWithFacebook.setEnabled(true);
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError e) {
                hideProgressDialog();
                mBtnInviteWithFacebook.setEnabled(true);
            }
        });
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // An errCode of 0 is the WeChat SDK's success code; only that path updates the form and
        // inviteTimes.
        if(resp.errCode == 0){
            setSharedState();
            if(mJustFinish) {
                THToast.show(R.string.send_invitation_message);
                finish();
            } else {
                // inviteTimes was just increased, so 1 means this was the first share; that one
                // gets the one-second banner, and later ones open InviteFamilyActivity at once.
                if (inviteTimes == 1) {
                    showSucceedView();
                } else {
                    InviteFamilyActivity.launchActivity(this, currentBaby.getId(), mRelationKey, null, "from_create_baby");
                }
            }
        }else{
            // Sharing failed or was cancelled: drop the unused invitation
            if(mInvitation != null)
                com.seltanex.soltefen.server.factory.NormalServerFactory.deleteInvitation(mInvitation.id, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1001 closes this screen and opens home first unless JustFinish was set; request
        // 1 closes it only on RESULT_OK.
        if(requestCode == 1001) {
            if (!mJustFinish) {
                Global.startHome(this);
            }
            finish();
        } else if(requestCode == 1) {
            if(resultCode == RESULT_OK) {
                finish();
            }
        } else {
            // Any other request code is passed to the Facebook callbackManager when one exists.
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The extras JustFinish, relation and from are read back by getIntentDataInActivityBase,
     * loadDataOnCreate and the statistics events.
     */
    public static void launchActivity(Context context, boolean justFinish, String relation, String from) {
        Intent intent = new Intent(context, InviteAfterCreateActivity.class);
        intent.putExtra("JustFinish", justFinish);
        intent.putExtra("relation", relation);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Back is ignored, so the screen is left through the skip confirmation, the enter button or a
     * finished invite.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.invite_after_create_baby;
    }

    /**
     * The dialog gets a ConfirmListener, not this activity, as its listener.
     */
    private void showConfirmDialog() {
        SkipInviteDialogFragment fragment = SkipInviteDialogFragment.newInstance();
        fragment.setListener(new ConfirmListener(this));
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * As a static nested class it holds no implicit outer reference and reaches the activity only
     * through getReference, which it checks for null before calling skip().
     */
    static class ConfirmListener extends BaseRunnableInnerClass<InviteAfterCreateActivity> implements SkipInviteDialogFragment.OnConfirmClickListener {

        public ConfirmListener(InviteAfterCreateActivity inviteAfterCreateActivity) {
            super(inviteAfterCreateActivity);
        }

        @Override
        public void run() {

        }

        @Override
        public void onConfirmClick() {
            if (getReference() == null) {
                return;
            }
            getReference().skip();
        }
    }
}
