/*
 * Invitation screen shown after a baby is created, where the user invites one relative at a time
 * by WeChat for domestic accounts or Facebook Messenger for overseas accounts. The user picks a
 * relation key and a role key, and checkValues requires both. The server then creates an
 * invitation, and its message is shared through the chosen app. A confirmed share runs
 * setSharedState, which counts invites, clears and pre-fills the next relation and role, and
 * refreshes the tip text. A failed WeChat share deletes the created invitation. Leaving opens the
 * AI face-detection page or home, or simply finishes, depending on isNeedEnterToAIPage and the
 * JustFinish extra.
 */
package com.seltanex.soltefen.views.inviteAfterCreate;

import com.seltanex.soltefen.views.invite.dialogs.SkipInviteDialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.facedetection.FaceDetectionActivity;
import com.seltanex.soltefen.base.BaseRunnableInnerClass;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.controls.UserPermissionDialog;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.sns.contact.InvitionInfo;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class InviteAfterCreateActivity extends ExtraToolbarBoundActivity implements View.OnClickListener, IWXAPIEventHandler {

    private TextView tvInviteTipTitle, tvInviteTip;

    private TextView mRelationship, mRole, mSkipBtn, mEnterBtn;
    private View mBtnInviteWithWechat;
    private View mBtnInviteWithFacebook;
    private ViewGroup mSucceedView;
    private TextView mSucceedTitle;
    private TextView mSucceedContent;
    private RelativeLayout mSelectPermissionLayout;

    private TextView mIDTV;

    private Baby currentBaby;
    /**
     * Read from the JustFinish extra. When true, leaving does not open home, and a successful
     * WeChat share finishes at once.
     */
    private boolean mJustFinish;
    /**
     * Counts confirmed shares. At 0 the parents copy is used. At 1 the grandparent pre-fill and
     * the success banner run. At 2 or more the skip button gives way to the enter button.
     */
    private int inviteTimes = 0;

    /**
     * Keys for the pending invite. tmpRelationKey keeps the last shared relation for the success
     * text and the next pre-fill.
     */
    private String mRelationKey ,mRoleKey, tmpRelationKey;
    /**
     * Last invitation returned by the server; onResp deletes it when the WeChat share does not
     * succeed.
     */
    private Invitation mInvitation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_after_create_baby);
        // Order matters: currentBaby must be read before view setup and data loading, and both of
        // those return early when it is null.
        getIntentDataInActivityBase(savedInstanceState);
        initActivityBaseView();
        loadDataOnCreate();
    }

    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        currentBaby = BabyProvider.getInstance().getCurrentBaby();
        if (null == currentBaby) {
            // With no current baby the screen leaves through the same exit path as back, and later
            // steps skip their work on the null check.
            onBackPressed();
        }

        mJustFinish = getIntent().getBooleanExtra("JustFinish", false);//true时将自己结束
    }

    protected void initActivityBaseView() {
        if (null == currentBaby) {
            return;
        }

        getActionbarBase().setTitle(R.string.invite_family_title_after_create);//set title

        setActivityHeaderCanBack(false);

        getSupportActionBar().hide();

        tvInviteTipTitle = (TextView) findViewById(R.id.tvInviteTipTitle);
        tvInviteTip = (TextView) findViewById(R.id.tvInviteTip);
        mRelationship = (TextView) findViewById(R.id.relationship);
        mRelationship.setPadding(DeviceUtils.dpToPx(60), 0, DeviceUtils.dpToPx(16), 0);
        mBtnInviteWithWechat = findViewById(R.id.invite_with_wechat);
        mBtnInviteWithFacebook = findViewById(R.id.invite_with_facebook);
        mIDTV = (TextView) findViewById(R.id.invite_after_create_baby_idTV);
        mSelectPermissionLayout = (RelativeLayout) findViewById(R.id.select_permission_layout);
        mRole = (TextView) findViewById(R.id.role);
        mRole.setPadding(DeviceUtils.dpToPx(60), 0, DeviceUtils.dpToPx(16), 0);
        mSucceedView = (ViewGroup) findViewById(R.id.invite_after_success_view);
        mSucceedTitle = (TextView) findViewById(R.id.invite_after_success_title);
        mSucceedContent = (TextView) findViewById(R.id.invite_after_success_content);
        mSkipBtn = (TextView) findViewById(R.id.invite_after_create_baby_skip_btn);
        mEnterBtn = (TextView) findViewById(R.id.invite_with_enter);

        mSkipBtn.setOnClickListener(this);
        mEnterBtn.setOnClickListener(this);
        mBtnInviteWithWechat.setOnClickListener(this);
        mBtnInviteWithFacebook.setOnClickListener(this);
        mRelationship.setOnClickListener(this);
        mRole.setOnClickListener(this);

        // Exactly one invite route is shown: Facebook for overseas accounts, WeChat for all
        // others.
        if(Global.isOverseaAccount()) {
            mBtnInviteWithWechat.setVisibility(View.GONE);
        }else {
            mBtnInviteWithFacebook.setVisibility(View.GONE);
        }

        THStatisticsUtils.recordEvent(currentBaby.id, "baby_created_invite_page", "from", getIntent().getStringExtra("from"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
        MenuItem skipItem = menu.findItem(R.id.textView);
        ((TextView) skipItem.getActionView()).setText(R.string.invite_family_deside_later);

        // The menu item is a text action view, so the click is handled on the view itself and not
        // through onOptionsItemSelected.
        skipItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSkip();
            }
        });

        return true;
    }

    /**
     * Skipping only records the event and asks for confirmation; the screen is left only when the
     * dialog's confirm calls onBackPressed.
     */
    private void toSkip() {
        THStatisticsUtils.recordEvent(currentBaby.id, "baby_invite_page_skip", "from", getIntent().getStringExtra("from"));

        showConfirmDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_after_create_baby_skip_btn:
                toSkip();
                break;
            case R.id.invite_with_wechat:
                // Both invite routes need a relation and a role first; checkValues shows a toast
                // and blocks the invite otherwise.
                if (checkValues()) {
                    inviteFamilyWithWechat();
                }
                break;
            case R.id.invite_with_facebook:
                if (checkValues()) {
                    inviteFamilyWithFacebook();
                }
                break;
            case R.id.invite_with_enter:
                // The enter button uses the back exit, so it leads to the AI page or home just as
                // back does.
                this.onBackPressed();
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
        // The callback stores the chosen role key and shows its label in dark gray; the hint is
        // set again for when the label is empty.
        new UserPermissionDialog(this, R.style.theme_dialog_transparent2, value -> {
            mRoleKey = value;
            mRole.setText(StringHelper.getRoleByKey(mRoleKey));
            mRole.setHint(R.string.choose_role);
            mRole.setTextColor(ContextCompat.getColor(InviteAfterCreateActivity.this, R.color.soltefen_txt_darkGray));
        }).show();
    }

    private void showSucceedView() {
        // This uses tmpRelationKey because setSharedState has already cleared or replaced
        // mRelationKey before the banner is shown.
        mSucceedTitle.setText(getString(R.string.send_invite_success_title, StringHelper.getRelationVisibleByKey(tmpRelationKey)));
        mSucceedContent.setText(getString(R.string.send_invite_success_content, StringHelper.getRelationVisibleByKey(tmpRelationKey)));
        mSucceedView.setVisibility(View.VISIBLE);

        // Hides the banner one second later through a delayed UI-thread task that is handed to
        // addRxTask.
        addRxTask(ThreadHelper.postUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                mSucceedView.setVisibility(View.GONE);
            }
        }, 1, TimeUnit.SECONDS));
    }

    /**
     * The baby checked is the one with BabyProvider.getFirstBabyId(); with a count of one it is
     * the only baby. A birthday not after today counts as born.
     */
    private boolean isNeedEnterToAIPage() {
        //非海外账号、只有一个自己创建的宝宝且宝宝已出生时进入AI页面
        return !Global.isOverseaAccount() && BabyProvider.getInstance().getBabyCount() == 1
                && BabyProvider.getInstance().hasMineCreateBaby()
                && !DateHelper.isAfterToday(BabyProvider.getInstance().getBabyById(BabyProvider.getFirstBabyId()).getBirthday());
    }

    @Override
    public void onBackPressed() {
        // This path neither finishes nor opens home, so this screen stays beneath the AI page.
        if (isNeedEnterToAIPage()) {
            FaceDetectionActivity.launchActivity(this, currentBaby.id);
            return;
        }

        // Home is opened unless the caller asked, through JustFinish, to simply return to it.
        if (!mJustFinish) {
            Global.startHome(this);
        }
        finish();
    }

    protected void loadDataOnCreate() {
        if (null == currentBaby) {
            return;
        }

        // 邀请关系: 如果是妈妈 默认填充爸爸 否则默认填充妈妈
        if (StringHelper.isMom(getIntent().getStringExtra("relation"))) {
            mRelationKey = "dad";
        } else {
            mRelationKey = "mom";
        }
        mRelationship.setText(StringHelper.getRelationVisibleByKey(mRelationKey));
        // mRoleKey is still null here and the relation is mom or dad, so the role starts as
        // can_manage.
        autofillRole();

        setCopyWrite();

        mIDTV.setText("ID: " + currentBaby.getDisplayId());//邀请码

        // Tapping copies currentBaby.identifier, not the shown display id, to the clipboard under
        // the label babyId.
        mIDTV.setOnClickListener(v -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("babyId", currentBaby.identifier);
            clipboardManager.setPrimaryClip(clipData);
            THToast.show(R.string.copyToClipboardDone);
        });
    }

    private void setCopyWrite() {
        // Optional server-supplied text. The first invite uses the parents keys and later invites
        // use the family keys.
        HashMap<String, String> sharCopywritings = NormalServerFactory.getSharCopywritings();
        String invitationFamilyTitle = null;
        String invitationFamilyDesc = null;

        if (sharCopywritings != null) {
            if (inviteTimes > 0) {
                invitationFamilyTitle = NormalServerFactory.getSharCopywritings().get("invitation.family.title");
                invitationFamilyDesc = NormalServerFactory.getSharCopywritings().get("invitation.family.desc");
            } else {
                invitationFamilyTitle = NormalServerFactory.getSharCopywritings().get("invitation.parents.title");
                invitationFamilyDesc = NormalServerFactory.getSharCopywritings().get("invitation.parents.desc");
            }
        }
        // Missing or empty server text falls back to string resources. Otherwise %{parents}
        // becomes the visible relation label, for example for dad, and %{baby_name} becomes the
        // baby's display name.
        if (TextUtils.isEmpty(invitationFamilyTitle)) {
            invitationFamilyTitle = StringHelper.getString4Res(R.string.invitefamily);
        } else {
            invitationFamilyTitle = invitationFamilyTitle.replace("%{parents}", StringHelper.getRelationVisibleByKey(mRelationKey));
        }

        if (TextUtils.isEmpty(invitationFamilyDesc)) {
            invitationFamilyDesc = Global.getString(R.string.co_create_soltefen_content, StringHelper.getRelationVisibleByKey(mRelationKey), currentBaby.getDisplayName());
        } else {
            invitationFamilyDesc = invitationFamilyDesc.replace("%{parents}", StringHelper.getRelationVisibleByKey(mRelationKey)).replace("%{baby_name}", currentBaby.getDisplayName());
        }

        tvInviteTipTitle.setText(invitationFamilyTitle);
        tvInviteTip.setText(invitationFamilyDesc);
    }

    private void setSharedState() {
        // Runs after each confirmed share, from onResp for WeChat or from the Messenger success
        // callback.
        inviteTimes++;
        ((ImageView) findViewById(R.id.invite_after_create_iv)).setImageResource(R.drawable.image_invite_family);
        // Keeps the shared relation, then clears both keys so the next invite starts empty. The
        // setCopyWrite and autofillRole calls below therefore see a null relation, and
        // autofillRole leaves the role unset.
        tmpRelationKey = mRelationKey;
        mRelationKey = null;
        mRoleKey = null;

        setCopyWrite();

        mRelationship.setHint(R.string.selectBabyRelation);
        autofillRole();
        // Only after the first share, grandpa is pre-filled unless the user or the invitee already
        // is grandpa; then grandma is tried unless she is taken too. Example: a mom user who
        // invited dad gets grandpa; a grandpa user who invited dad gets grandma. The role stays
        // empty, because autofillRole ran before this pre-fill.
        if (inviteTimes == 1) {
            String userRole = getIntent().getStringExtra("relation");
            if ("grandpa".equals(userRole) || "grandpa".equals(tmpRelationKey)) {//如果已邀请祖父，则再次邀请可为祖母。
                if ("grandma".equals(userRole) || "grandma".equals(tmpRelationKey)) {//祖父祖母都已占用，则不预填。
                    mRelationKey = null;
                } else {
                    mRelationKey = "grandma";
                }
            } else {
                mRelationKey = "grandpa";
            }
        }
        mRelationship.setText(StringHelper.getRelationVisibleByKey(mRelationKey));

        // From the second share on, the skip button is replaced by the enter button, labelled skip
        // when leaving opens the AI page and enter now otherwise.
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
        // A role that is already set, whether chosen or pre-filled, is kept; only an empty role
        // gets a default.
        if (mRoleKey != null) {
            return;
        }
        // Mom and dad default to can_manage; any other relation leaves the role for the user to
        // pick.
        if ("mom".equals(mRelationKey) || "dad".equals(mRelationKey)) {
            mRoleKey = "can_manage";
        } else {
            mRoleKey = null;
        }
        String role = StringHelper.getRoleByKey(mRoleKey);

        mRole.setHint(R.string.choose_role);
        if (TextUtils.isEmpty(role)) {
            mRole.setText(null);
        } else {
            mRole.setText(role);
        }
    }

    /**
     * The chosen key replaces mRelationKey. autofillRole fills only an empty role, so a role
     * picked earlier survives a change of relation.
     */
    private void selectRelation() {
        //弹出选择框选择
        RelativeDialog relativeDlg = new RelativeDialog(
                this,
                R.style.theme_dialog_transparent2,
                1,
                new RelativeDialog.OnRelativeClickListener() {
                    @Override
                    public void onRelativeOnCompleted(long relativeId, String relativeKey) {
                        mRelationKey = relativeKey;
                        String relation = StringHelper.getRelationVisibleByKey(relativeKey);
                        mRelationship.setText(relation);
                        autofillRole();
                    }

                    @Override
                    public void onRelativeOnCancel(long relativeId, String relativeKey) {

                    }
                });

        relativeDlg.show();
    }

    private boolean checkValues() {
        if (TextUtils.isEmpty(mRelationKey)) {
            THToast.show(R.string.dlg_relationship_for_accepted_tip);
            return false;
        }
        if (TextUtils.isEmpty(mRoleKey)) {
            THToast.show(R.string.choose_role);
            return false;
        }
        return true;
    }

    private void inviteFamilyWithWechat() {
        showWaitingUncancelDialog();
        THStatisticsUtils.recordEvent(currentBaby.id,"baby_invite_page_click_invite", "type", "wechat");
        // The button stays disabled until the request succeeds or fails, so repeat taps do nothing
        // while it runs.
        mBtnInviteWithWechat.setEnabled(false);

        // One invitee entry carrying only the relation and the role, sent as a JSON array string.
        JSONArray inviteArray = new JSONArray();
        InvitionInfo info = new InvitionInfo(null, null, mRelationKey, mRoleKey);
        inviteArray.put(info);

        NormalServerFactory.inviteBaby(true, "wechat", currentBaby.id, inviteArray.toString(), null, new DataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(SucceedInvitations returnObj, Object... ext) {
                // Only the first returned invitation is shared; with an empty list the callback
                // just closes the progress dialog.
                if (returnObj.invitations.size() > 0) {
                    mInvitation = returnObj.invitations.get(0);
                    InviteMessage inviteMessage = mInvitation.invite_message;

                    // Registers this activity as the WeChat event handler before sharing; onResp
                    // acts on the share result.
                    WXEntryActivity.registerWXAPIEventHandler(InviteAfterCreateActivity.this);
                    SNSShareHelper.dealShare(null, InviteAfterCreateActivity.this, null, 2, "weixin", null, inviteMessage.title, inviteMessage.content, inviteMessage.avatar, inviteMessage.fullUrl());
                }

                // The progress dialog closes once the share is handed off, not when the share
                // finishes.
                hideProgressDialog();
                mBtnInviteWithWechat.setEnabled(true);
            }

            @Override
            public void dataLoadFail(Object... ext) {
                hideProgressDialog();
                mBtnInviteWithWechat.setEnabled(true);
            }
        });
    }

    private void inviteFamilyWithFacebook() {
        showWaitingUncancelDialog();
        THStatisticsUtils.recordEvent(currentBaby.id,"baby_invite_page_click_invite", "type", "facebook");
        mBtnInviteWithFacebook.setEnabled(false);
        JSONArray inviteArray = new JSONArray();
        InvitionInfo info = new InvitionInfo(null, null, mRelationKey, mRoleKey);
        inviteArray.put(info);

        NormalServerFactory.inviteBaby(true,"facebook", currentBaby.id, inviteArray.toString(), null, new DataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(SucceedInvitations returnObj, Object... ext) {
                if (returnObj.invitations.size() > 0) {
                    mInvitation = returnObj.invitations.get(0);
                    final InviteMessage inviteMessage = mInvitation.invite_message;
                    // Messenger success runs setSharedState directly. Cancel and error leave the
                    // state and the invitation as they are, and unlike the WeChat path they do not
                    // delete it.
                    SNSShareHelper.sendWebToFBMessenger(InviteAfterCreateActivity.this, inviteMessage.fullUrl(), inviteMessage.title, inviteMessage.content, inviteMessage.avatar, new FacebookCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            setSharedState();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException e) {
                        }
                    });
                }

                hideProgressDialog();
                mBtnInviteWithFacebook.setEnabled(true);
            }

            @Override
            public void dataLoadFail(Object... ext) {
                hideProgressDialog();
                mBtnInviteWithFacebook.setEnabled(true);
            }
        });
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // ERR_OK means the share went through: update the state, then close at once when
        // JustFinish is set, or show the banner on the first success only. Any other code deletes
        // the invitation created for this attempt.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            setSharedState();
            if (mJustFinish) {
                THToast.show(R.string.send_invitation_message);
                finish();
            } else if (inviteTimes == 1) {
                showSucceedView();
            }
        } else {
            if (mInvitation != null) {
                NormalServerFactory.deleteInvitation(mInvitation.id, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1001 leaves this screen the same way as back without the AI page. Messenger is
        // opened with a plain send intent (SNSShareHelper.sendWebToFBMessenger), so no other
        // result needs handling here.
        if (requestCode == 1001) {
            if (!mJustFinish) {
                Global.startHome(this);
            }
            finish();
        }
    }

    private void showConfirmDialog() {
        SkipInviteDialogFragment fragment = SkipInviteDialogFragment.newInstance();
        fragment.setListener(new ConfirmListener(this));
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Holds the activity through BaseRunnableInnerClass; onConfirmClick does nothing when
     * getReference returns null.
     */
    static class ConfirmListener extends BaseRunnableInnerClass<InviteAfterCreateActivity> implements SkipInviteDialogFragment.OnConfirmClickListener {

        public ConfirmListener(InviteAfterCreateActivity aty) {
            super(aty);
        }

        @Override
        public void run() {

        }

        @Override
        public void onConfirmClick() {
            if (getReference() == null) {
                return;
            }
            getReference().onBackPressed();
        }
    }

    /**
     * Extras read by this screen: JustFinish for the exit behaviour, relation for the default
     * invitee and the grandparent pre-fill, and from for statistics events.
     */
    public static void launchActivity(Context from, boolean justFinish, String relationship, String fromTag) {
        Intent intent = new Intent(from, InviteAfterCreateActivity.class);
        intent.putExtra("JustFinish", justFinish);
        intent.putExtra("relation", relationship);
        intent.putExtra("from", fromTag);
        from.startActivity(intent);
    }
}
