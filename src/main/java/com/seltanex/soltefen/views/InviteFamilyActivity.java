/*
 * Builds the screen for inviting a family member to a baby's account, then creates the invitation
 * on the server and sends it through either WeChat or Facebook Messenger. onCreate resolves the
 * baby and reads the caller's extras, initViews and initListeners wire the UI, and loadData either
 * sends at once (when a relation was passed in) or fetches auth settings and the existing family
 * list. The user picks a relation and, for managers, a role. checkValues gates both send paths.
 * For WeChat, the activity registers itself so onResp can finish with a result or delete the
 * invitation that was just created.
 */
package com.seltanex.soltefen.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.controls.UserPermissionDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.AuthenticationsModel;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.NotificationSettingModel;
import com.seltanex.soltefen.sns.contact.InvitionInfo;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.HashSet;

import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONArray;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InviteFamilyActivity extends ExtraToolbarBoundActivity implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * Request code used by launchActivity. inviteFamilyWithFacebook also passes it to setResult as
     * the result code.
     */
    public static final int REQUEST_CODE_INVITE = 1;

    /**
     * Taken from the "baby_id" extra, or the current baby's id if that extra is absent. If no baby
     * matches it, mBaby stays null and the activity finishes.
     */
    private long mBabyId;
    private Baby mBaby;

    /**
     * Set only through selectRole. It must be non-empty before sending when the baby's user is a
     * manager.
     */
    private String mRoleKey;
    /**
     * Relation key, either preset from the "who" extra or picked in selectRelation. It is cleared
     * to "" when the picked relation is already taken.
     */
    private String mRelationKey;

    private RelativeLayout mSelectPermissionLayout;
    private TextView mIDTV;
    private TextView mRole;
    private TextView mRelationship;
    private View mBtnInviteWithWechat;
    private View mBtnInviteWithFacebook;

    private AuthenticationsModel mAuthModel;
    /**
     * Latest invitation created by a send. onResp deletes it on the server when the WeChat share
     * does not succeed.
     */
    private Invitation mInvitation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_family);

        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        mBaby = BabyProvider.getInstance().getBabyById(mBabyId);
        mRelationKey = getIntent().getStringExtra("who");
        // Optional set from the caller. When present, loadExistFamilies is skipped and this set
        // alone drives checkRelation.
        relationKeys = (HashSet<String>) getIntent().getSerializableExtra("date");

        initViews();
        // initViews has already called finish() for a missing baby. Returning here keeps listeners
        // and loading off views that were never looked up.
        if(mBaby == null)
            return;
        initListeners();
        loadData();
    }

    private void initViews() {
        if(mBaby == null) {
            finish();
            return;
        }

        mSelectPermissionLayout = (RelativeLayout)findViewById(R.id.select_permission_layout);
        // The role picker is shown only to managers, matching checkValues, which demands a role
        // only from managers.
        mSelectPermissionLayout.setVisibility(mBaby.isManager() ? View.VISIBLE : View.GONE);

        mIDTV = (TextView)findViewById(R.id.invite_after_create_baby_idTV);
        mRole = (TextView)findViewById(R.id.role);
        mRole.setPadding(DeviceUtils.dpToPx(60.0), 0, DeviceUtils.dpToPx(16.0), 0);
        mRelationship = (TextView)findViewById(R.id.relationship);
        mRelationship.setPadding(DeviceUtils.dpToPx(60.0), 0, DeviceUtils.dpToPx(16.0), 0);

        if(!TextUtils.isEmpty(mRelationKey)) {
            mRelationship.setText(StringHelper.getRelationVisibleByKey(mRelationKey));
        }

        mBtnInviteWithWechat = findViewById(R.id.invite_wechat);
        mBtnInviteWithFacebook = findViewById(R.id.invite_facebook);
        // Only one share channel is visible: Facebook for overseas accounts, WeChat otherwise.
        if(Global.isOverseaAccount()) {
            mBtnInviteWithWechat.setVisibility(View.GONE);
        }else {
            mBtnInviteWithFacebook.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.message)).setText(Global.getString(R.string.invite_family_message, mBaby != null ? mBaby.getDisplayName() : Global.getString(R.string.baby)));

        // The label shows the display id, but a click copies mBaby.identifier to the clipboard,
        // which is a different field.
        mIDTV.setText("ID: " + (mBaby != null ? mBaby.getDisplayId() : ""));
        mIDTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("babyId", mBaby.identifier);
                cmb.setPrimaryClip(clipData);

                THToast.show(R.string.copyToClipboardDone);
            }
        });

        // Logs the page view, tagged with the "from" extra that the send events below also carry.
        THStatisticsUtils.recordEvent(Long.valueOf(mBabyId), "family_invite_page", "source", getIntent().getStringExtra("from"));
    }

    private void initListeners() {
        // The WeChat button is null-checked here, but the Facebook button and both pickers are
        // not.
        if(mBtnInviteWithWechat != null)
            mBtnInviteWithWechat.setOnClickListener(this);
        mBtnInviteWithFacebook.setOnClickListener(this);
        mRelationship.setOnClickListener(this);
        mRole.setOnClickListener(this);
    }

    private void loadData() {
        // A preset relation skips the settings and family fetches. The code clicks the visible
        // channel button, so the normal checkValues path runs. For a manager with no role chosen
        // yet, that click only shows the choose-role toast.
        if(!TextUtils.isEmpty(mRelationKey) ) {
            if (Global.isOverseaAccount()) {
                mBtnInviteWithFacebook.performClick();
            }else {
                mBtnInviteWithWechat.performClick();
            }
            return;
        }

        showDataLoadProgressDialog();

        // Starts from the cached auth model. It is replaced and saved only if the settings request
        // succeeds. The progress dialog closes either way.
        mAuthModel = AuthenticationsModel.getAuthenticationsModel();
        UserServerFactory.getNotificationSettings(new DataCallback<NotificationSettingModel>() {
            @Override
            public void dataLoadSuccess(NotificationSettingModel notificationSettingModel, Object... objects) {
                mAuthModel = new AuthenticationsModel(notificationSettingModel.authentications);
                mAuthModel.saveAuthenticationsModel();
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(Object... objects) {
                hideProgressDialog();
            }
        });

        // Existing families are fetched only for managers, and only when the caller passed no
        // relation set.
        if(relationKeys == null && mBaby.isManager())
            loadExistFamilies();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_wechat:
                if(checkValues())
                    inviteFamilyWithWechat();
                break;
            case R.id.invite_facebook:
                if(checkValues())
                    inviteFamilyWithFacebook();
                break;
            case R.id.relationship:
                selectRelation();
                break;
            case R.id.role:
                selectRole();
                break;
            default:
                break;
        }
    }

    /**
     * Holds visible relation labels, not raw keys: loadExistFamilies maps each relation through
     * getRelationVisibleByKey before storing it.
     */
    HashSet<String> relationKeys;
    private void loadExistFamilies() {
        // getAllFamily runs on the io scheduler, and the result is applied on the main thread.
        // When the baby has no relations, the map returns null, so relationKeys becomes null and
        // checkRelation allows any choice.
        Single.just(mBabyId).map(new Func1<Long, HashSet<String>>() {
            @Override
            public HashSet<String> call(Long aLong) {
                RelationshipsAndInvitations rai = NormalServerFactory.getAllFamily(aLong);
                if(rai != null && rai.relations != null && rai.relations.size() > 0) {
                    HashSet<String> result = new HashSet<>();
                    for(RelationshipModel rm : rai.relations) {
                        result.add(StringHelper.getRelationVisibleByKey(rm.relation));
                    }
                    return result;
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<HashSet<String>>() {
                    @Override
                    public void onNext(HashSet<String> strings) {
                        // Sets the labels that checkRelation() compares against.
                        relationKeys = strings;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取家人失败:" + e);
                    }
                });
    }

    private void selectRelation() {
        RelativeDialog permissionDialog = new RelativeDialog(this, R.style.theme_dialog_transparent2, 1, new RelativeDialog.OnRelativeClickListener() {
            @Override
            public void onRelativeOnCompleted(long id, String name) {
                // The dialog returns a relation key, which is turned into its visible label
                // because relationKeys stores labels. If that label is already in the set, the key
                // and text are cleared and a repeated-relation toast is shown.
                String rv = StringHelper.getRelationVisibleByKey(name);
                if(checkRelation(rv)) {
                    mRelationKey = name;
                    mRelationship.setText(rv);
                    mRelationship.setTextColor(ContextCompat.getColor(InviteFamilyActivity.this, R.color.soltefen_txt_darkGray));
                }else {
                    mRelationKey = "";
                    mRelationship.setText("");
                    THToast.show(R.string.add_family_repeated_tips);
                }
            }

            @Override
            public void onRelativeOnCancel(long id, String name) {

            }
        });
        permissionDialog.show();
    }

    /**
     * A null or empty set means no existing family is known, so every relation passes.
     */
    private boolean checkRelation(String rv) {
        if(relationKeys == null || relationKeys.size() == 0)
            return true;
        return !relationKeys.contains(rv);
    }

    private void selectRole() {
        UserPermissionDialog permissionDialog = new UserPermissionDialog(this, R.style.theme_dialog_transparent2, new UserPermissionDialog.OnPermissionClickListener() {
            @Override
            public void onPermissionOnCompleted(String roleKey) {
                mRoleKey = roleKey;
                mRole.setText(StringHelper.getRoleByKey(mRoleKey));
                mRole.setTextColor(ContextCompat.getColor(InviteFamilyActivity.this, R.color.soltefen_txt_darkGray));
            }
        });
        permissionDialog.show();
    }

    /**
     * The relation is checked first, so a user missing both the relation and the role sees only
     * the relation prompt.
     */
    private boolean checkValues() {
        if(TextUtils.isEmpty(mRelationKey)) {
            THToast.show(R.string.dlg_relationship_for_accepted_tip);
            return false;
        }
        if(mBaby.isManager() && TextUtils.isEmpty(mRoleKey)){
            THToast.show(R.string.choose_role);
            return false;
        }
        return true;
    }

    private void inviteFamilyWithFacebook() {
        // Sending stops before any server call when the Messenger link-sharing flag is off, so no
        // invitation is created.
        if(!SNSShareHelper.canMessageLinkToFB)
        {
            THToast.show(R.string.prompt_exception_FacebookDialogException);
            return;
        }

        showWaitingUncancelDialog();

        THStatisticsUtils.recordEvent(Long.valueOf(mBabyId), "family_invite_send_facebook", "source", getIntent().getStringExtra("from"));

        // The button stays disabled until either callback re-enables it, which blocks a second
        // invitation while one is pending.
        mBtnInviteWithFacebook.setEnabled(false);
        JSONArray list = new JSONArray();
        // A single invitee entry with only the relation and role set is wrapped in a JSON array
        // and sent as a string.
        InvitionInfo info = new InvitionInfo(null, null, mRelationKey, mRoleKey);
        list.put(info);
        NormalServerFactory.inviteBaby(true, "facebook", mBabyId, list.toString(), null, new DataCallback<SucceedInvitations>(){

            @Override
            public void dataLoadSuccess(SucceedInvitations succeedInvitations, Object... params) {
                // Only the first returned invitation is shared. An empty list just closes the
                // dialog and re-enables the button.
                if(succeedInvitations.invitations.size()>0){
                    mInvitation = succeedInvitations.invitations.get(0);

                    InviteMessage msg =  mInvitation.invite_message;
                    SNSShareHelper.sendWebToFBMessenger(InviteFamilyActivity.this, msg.fullUrl(), msg.title, msg.content, msg.avatar);

                    // Sets a result code but does not finish. The activity stays open after
                    // handing off to Messenger.
                    InviteFamilyActivity.this.setResult(REQUEST_CODE_INVITE);
                }
                hideProgressDialog();

                mBtnInviteWithFacebook.setEnabled(true);
            }

            @Override
            public void dataLoadFail(Object... params) {
                hideProgressDialog();

                mBtnInviteWithFacebook.setEnabled(true);
            }
        });
    }

    /**
     * Same request shape as the Facebook path, sent with the "wechat" channel. Success is
     * confirmed later through onResp rather than here.
     */
    private void inviteFamilyWithWechat() {
        showWaitingUncancelDialog();

        THStatisticsUtils.recordEvent(Long.valueOf(mBabyId), "family_invite_send_wechat", "source", getIntent().getStringExtra("from"));

        mBtnInviteWithWechat.setEnabled(false);
        JSONArray list = new JSONArray();
        InvitionInfo info = new InvitionInfo(null, null, mRelationKey, mRoleKey);
        list.put(info);
        NormalServerFactory.inviteBaby(true, "wechat", mBabyId, list.toString(), null, new DataCallback<SucceedInvitations>(){

            @Override
            public void dataLoadSuccess(SucceedInvitations succeedInvitations, Object... params) {
                if(succeedInvitations.invitations.size() > 0){
                    mInvitation = succeedInvitations.invitations.get(0);

                    InviteMessage msg =  mInvitation.invite_message;
                    // Registration must happen before the share call so that WeChat's response is
                    // delivered to this activity's onResp.
                    WXEntryActivity.registerWXAPIEventHandler(InviteFamilyActivity.this);
                    SNSShareHelper.dealShare(null, InviteFamilyActivity.this, null,
                            2, "weixin",
                            null, msg.title, msg.content, msg.avatar, msg.fullUrl());
                }
                hideProgressDialog();

                mBtnInviteWithWechat.setEnabled(true);
            }

            @Override
            public void dataLoadFail(Object... params) {
                hideProgressDialog();

                mBtnInviteWithWechat.setEnabled(true);
            }
        });
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only responses of this type are handled. errCode 0 returns the baby's display name and
        // the relation key to the caller with RESULT_OK and closes the screen.
        if(baseResp.getType() == 2) {
            if(baseResp.errCode == 0){
                Intent intent = new Intent();
                intent.putExtra("key_name", mBaby.getDisplayName());
                intent.putExtra("who", mRelationKey);

                setResult(RESULT_OK, intent);
                finish();
            }else if(mInvitation != null){
                // On any other error code, the invitation created for this share is deleted, with
                // no callback. If no invitation was stored, nothing is deleted.
                NormalServerFactory.deleteInvitation(mInvitation.id, null);
            }
        }
    }

    public static void launchActivity(Activity context, long babyId, String from) {
        // Passes an empty relation and a null set, so the screen does not auto-send, and managers
        // get the existing family list from the server.
        launchActivity(context, babyId, "", null, from);
    }

    /**
     * exitedKeyList travels under the "date" extra that onCreate reads back into relationKeys. The
     * screen starts for result with REQUEST_CODE_INVITE, and a click event is recorded after
     * launch.
     */
    public static void launchActivity(Activity context, long babyId, String who, HashSet<String> exitedKeyList, String from) {
        Intent intent = new Intent(context, InviteFamilyActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("who", who);
        intent.putExtra("date", exitedKeyList);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, REQUEST_CODE_INVITE);

        UmengCommitHelper.onEvent(context, "Manage_parent_click_tvAddRelative");
    }
}
