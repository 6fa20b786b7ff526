/*
 * Finds one account to invite into a member's family and sends the invitation. A query that looks
 * like a phone number is looked up as a registered user; any other query is looked up as a baby.
 * The target member and role arrive in a sticky InviteArgs event, read in
 * getIntentDataInActivityBase. A search callback fills the result views, records foundUser or
 * foundBaby, and calls showSearchResult; the add button then invites whichever was found. The
 * searching flag and resultLayout visibility decide how keyboard changes switch the screen between
 * the search layout and the invite-option layout.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.network.ServerCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.pig2019.widgets.InvitationManager;

import contacts.CountryCodeHelper;

import view.KeyboardHeightHelper;

import java.util.Date;
import java.util.List;

public class InviteFamilyEnhanceActivity extends ActivityBase {

    /**
     * Carrier for the launch arguments, posted as a sticky event so it can hold an IMember object
     * directly.
     */
    public static class InviteArgs {
        public IMember member;
        public boolean forBaby;

        public InviteArgs(IMember member, boolean forBaby) {
            this.member = member;
            this.forBaby = forBaby;
        }
    }

    @BindView(R.id.addBtn)
    TextView addBtn;
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.inputEt)
    EditText inputEt;
    @BindView(R.id.etAddInfo)
    EditText etAddInfo;
    @BindView(R.id.idTv)
    TextView idTv;

    @BindView(R.id.wechatLayout)
    Group wechatLayout;
    @BindView(R.id.scanLayout)
    Group scanLayout;
    @BindView(R.id.telLayout)
    Group telLayout;
    @BindView(R.id.qrcodeLayout)
    Group qrcodeLayout;
    @BindView(R.id.resultLayout)
    Group resultLayout;

    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.infoLayout)
    Group infoLayout;
    @BindView(R.id.emptyLayout)
    Group emptyLayout;
    @BindView(R.id.emptyTipsTv)
    TextView emptyTipsTv;

    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.wechatTipsTv)
    TextView wechatTipsTv;
    @BindView(R.id.telTipsTv)
    TextView telTipsTv;

    /**
     * The member the invitation is made for. The activity finishes when neither the arguments nor
     * the cache supply one.
     */
    public IMember member;
    /**
     * Last query searched. inviteFamily reuses it as the phone value sent with a user invite, so
     * it must still match foundUser.
     */
    public String searchInput;

    /**
     * Before each search both results are cleared, and each search path sets at most one of them.
     * inviteFamily checks foundUser first.
     */
    public Baby foundBaby;//搜索到的宝宝
    public EmailCheckModel foundUser;//搜索到的用户

    /**
     * Sent with the invite. Typed and activity-result searches set "common"; the search callbacks
     * fill "telephone" or "baby_code" only while it is still null.
     */
    public String inviteSource;
    /**
     * Chooses the Child or Parents role text. Its inverse is sent as the flag on both invite calls
     * and on WeChat invitations.
     */
    public boolean inviteBaby;

    // The arguments are handed over as a sticky event and read back in getIntentDataInActivityBase.
    public static void start(Context context, IMember member, boolean forBaby) {
        Intent intent = new Intent(context, InviteFamilyEnhanceActivity.class);
        eventbus.EventBus.getDefault().postSticky(new InviteArgs(member, forBaby));
        context.startActivity(intent);
    }

    private void clearFoundResults() {
        foundBaby = null;
        foundUser = null;
    }

    public final String getRoleText() {
        return ResourceUtils.getString(inviteBaby ? R.string.Child : R.string.Parents);
    }

    public final void setupInputEditor() {
        inputEt.setHint(ResourceUtils.getFormattedString(R.string.invite_family_search_email_input_hint,
                getRoleText()));
        // Routes the keyboard's action key to onEditorAction so a search starts without a separate
        // button.
        inputEt.setOnEditorActionListener(this::onEditorAction);
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME_NULL also accepts the Enter key on keyboards that report no specific action. Other
        // actions return false and get default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            searchInput = inputEt.getText().toString();
            inviteSource = "common";
            searchAccount();
            return true;
        }
        return false;
    }

    /**
     * True from the start of a request until its callback. onKeyboardVisibilityChange reads it to
     * keep the search layout during a request.
     */
    public boolean searching;
    public final void searchAccount() {
        // An empty query returns before any UI change, so the screen keeps its current state.
        if (TextUtils.isEmpty(searchInput)) {
            return;
        }
        searching = true;
        // Clearing first stops a result from an earlier search from being invited if this request
        // fails.
        clearFoundResults();
        hideSoftInput();
        cancelBtn.setVisibility(View.VISIBLE);
        // Re-enables the add controls, which showSearchResult may have disabled for an
        // already-existing member.
        etAddInfo.setEnabled(true);
        addBtn.setEnabled(true);
        showDataLoadProgressDialog();
        // Phone numbers go to the user lookup; anything else is treated as a baby query. The two
        // paths set different empty-result texts.
        if (StringFormatUtils.isPhoneNumber(searchInput)) {
            UserApi.bindWechat(searchInput, CountryCodeHelper.findCountryName(this), new ServerCallback<EmailCheckModel>() {
                @Override
                public void onSuccess(int type, EmailCheckModel res) {
                    if(res != null){
                        if(res.result){
                            // 未注册
                            emptyTipsTv.setText(R.string.search_empty_tips_single_line);
                            showSearchResult(false);
                        }else{
                            nameTv.setText(res.user_name);
                            phoneTv.setText(StringFormatUtils.formatPhoneWithSpaces(searchInput));
                            if (!TextUtils.isEmpty(res.profile_picture)){
                                ImageLoader2.getInstance().displayDefault(res.profile_picture,
                                        avatarIv);
                            } else {
                                avatarIv.setImageResource(R.drawable.avatar_default_male);
                            }
                            // foundUser must be set before showSearchResult, which checks it
                            // against the family cache.
                            foundUser = res;
                            addBtn.setText(ResourceUtils.getFormattedString(R.string.pig2019_invite_family_add_,
                                    getRoleText()));
                            showSearchResult(true);
                        }
                    }else{
                        emptyTipsTv.setText(R.string.search_empty_tips_single_line);
                        showSearchResult(false);
                    }
                    if (inviteSource == null) {
                        inviteSource = "telephone";
                    }
                    hideProgressDialog();
                    searching = false;
                }

                @Override
                public void onError(int type, ServerError err) {
                    // A failed phone lookup only toasts and clears the progress state. The layout
                    // stays as it was, and foundUser stays null, so the add button sends nothing.
                    ToastUtils.showToastRes(R.string.bind_fail);
                    hideProgressDialog();
                    searching = false;
                }
            });
        } else {
            BabyServerFactory.fetchBabyStatus(searchInput, new ServerCallback<List<BuddySearch>>() {
                @Override
                public void onSuccess(int type, List<BuddySearch> list) {
                    // Only the first match is shown and kept; any other entries in the list are
                    // ignored.
                    if (list != null && !list.isEmpty()) {
                        nameTv.setText(list.get(0).name);
                        // The second line shows the baby's age computed against the current date
                        // instead of a phone number.
                        phoneTv.setText(DateUtils2.formatBabyAge(list.get(0).getBirthday(), new Date()));
                        if (!TextUtils.isEmpty(list.get(0).getAvatar())){
                            ImageLoader2.getInstance().displayDefault(list.get(0).getAvatar(),
                                    avatarIv);
                        } else {
                            avatarIv.setImageResource(R.drawable.avatar_default_male);
                        }
                        // Set before showSearchResult for the same existing-member check as the
                        // phone path.
                        foundBaby = list.get(0);
                        addBtn.setText(ResourceUtils.getFormattedString(R.string.pig2019_invite_family_add_,
                                getRoleText()));
                        showSearchResult(true);
                    } else {
                        // 未找到
                        emptyTipsTv.setText(R.string.search_empty_tips_basic);
                        showSearchResult(false);
                    }
                    if (inviteSource == null) {
                        inviteSource = "baby_code";
                    }
                    hideProgressDialog();
                    searching = false;
                }

                @Override
                public void onError(int type, ServerError err) {
                    // A failed baby lookup is shown the same way as an empty result.
                    emptyTipsTv.setText(R.string.search_empty_tips_basic);
                    showSearchResult(false);
                    hideProgressDialog();
                    searching = false;
                }
            });
        }
    }

    @OnClick(R.id.cancelBtn)
    public void cancelClick() {
        resetSearch();
    }

    /**
     * Builds the ID line with "myself" or the member's pronoun. The number is -1 when the member
     * has no baby.
     */
    public final void bindIdText() {
        if (member == null) {
            return;
        }
        idTv.setText(Global.getFormattedString(R.string.pig2019_invitation_id_number,
                member.isMyself() ? Global.getStringResource(R.string.myself) : member.getPronoun(),
                member.getBaby() != null ? member.getBaby().identifier : -1));
    }

    /**
     * true hides the three invite-option groups and shows cancel with the searching title. false
     * restores them with the member-specific title.
     */
    public final void updateLayoutForState(boolean searching) {
        if (searching) {
            setTitle(Global.getFormattedString(R.string.pig2019_invite_family_titlesearching, getRoleText()));
            cancelBtn.setVisibility(View.VISIBLE);
            wechatLayout.setVisibility(View.GONE);
            scanLayout.setVisibility(View.GONE);
            telLayout.setVisibility(View.GONE);
        } else {
            // member must be non-null here; member.isMyself() is called without a null check.
            setTitle(Global.getFormattedString(R.string.pig2019_invite_family_title, member.isMyself()
                            ? Global.getStringResource(R.string.myself) : member.getMName(),
                    getRoleText()));
            cancelBtn.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.VISIBLE);
            scanLayout.setVisibility(View.VISIBLE);
            telLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches from the invite options to the result area, showing either the info group or the
     * empty group.
     */
    public final void showSearchResult(boolean found) {
        wechatLayout.setVisibility(View.GONE);
        scanLayout.setVisibility(View.GONE);
        telLayout.setVisibility(View.GONE);
        qrcodeLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(found ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(found ? View.GONE : View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
        // The duplicate check runs only when inviting for oneself. For example, if foundBaby's id
        // is already in FamilyMemberCache, the button reads memberExisted and both add controls
        // are disabled.
        if (found && member.isMyself() && ((foundBaby != null && FamilyMemberCache.getInstance().getMemberByBabyId(foundBaby.id) != null) || (foundUser != null && FamilyMemberCache.getInstance().getMember(foundUser.user_id) != null))) {
            addBtn.setText(R.string.memberExisted);
            addBtn.setEnabled(false);
            etAddInfo.setEnabled(false);
        } else {
            etAddInfo.setEnabled(true);
        }
        // Clears any note typed for a previous result.
        etAddInfo.setText(null);
    }

    /**
     * Returns to the idle layout and restores the add button text and enabled state. searchInput
     * and the found results are left as they are until the next search clears them.
     */
    public final void resetSearch() {
        hideSoftInput();
        updateLayoutForState(false);
        qrcodeLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        inputEt.setText(null);
        cancelBtn.setVisibility(View.GONE);
        etAddInfo.setEnabled(true);
        addBtn.setEnabled(true);
        addBtn.setText(R.string.add);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle in) {
        InviteArgs args = eventbus.EventBus.getDefault().removeStickyEvent(InviteArgs.class);
        if (args != null && args.member != null) {
            member = args.member;
        } else {
            member = FamilyMemberCache.getInstance().getMember(UserSession.getUserId()+"");
        }
        if (args != null) {
            inviteBaby = args.forBaby;
        }
        if (member == null) {
            finish();
        }
    }

    @OnClick(R.id.idTv)
    public void idClick() {
        MyQRCodeActivity.start(this, member);
    }

    @Override
    public void initActivityBaseView() {
        resetHeaderOffset();
        // Unlike updateLayoutForState, this guards against a null member and falls back to
        // "myself".
        setTitle(Global.getFormattedString(R.string.pig2019_invite_family_title, member != null && !member.isMyself() ? member.getMName() : Global.getStringResource(R.string.myself), getRoleText()));
        wechatTipsTv.setText(ResourceUtils.getFormattedString(R.string.pig2019_invite_family_tip_wechat, getRoleText()));
        telTipsTv.setText(ResourceUtils.getFormattedString(R.string.pig2019_invite_family_tip_tel, getRoleText()));
        setupInputEditor();
        // The keyboard listener is attached to the view with this raw numeric id.
        KeyboardHeightHelper.addKeyboardListener(this, findViewById(2131365206), this::onKeyboardVisibilityChange);
    }

    /**
     * When idle, the keyboard's visibility drives the layout: shown gives the search layout,
     * hidden gives the invite options. During a request, or while a result is showing, the search
     * layout is kept (as the existing comment says).
     */
    private void onKeyboardVisibilityChange(View v, boolean visible, int height) {
        if (searching || resultLayout.getVisibility() == View.VISIBLE) {
            updateLayoutForState(true);//不要随键盘的弹出而隐藏界面
        } else {
            updateLayoutForState(visible);
        }
    }


    @OnClick(R.id.addBtn)
    public void inviteFamily() {
        // An empty note becomes null, so no blank text is sent with the invite.
        String text = etAddInfo.getEditableText().toString();
        if (TextUtils.isEmpty(text)) {
            text = null;
        }
        // Both controls are disabled while a request is in flight to prevent duplicate sends.
        // inviteCallback re-enables them only on error.
        etAddInfo.setEnabled(false);
        addBtn.setEnabled(false);
        if (foundUser != null) {
            // A found user is invited by the searched phone number and the device's country, with
            // no user id passed.
            FamilyServerFactory.inviteFamilyMemberWithFlag(member.getMId(), searchInput,
                    CountryCodeHelper.findCountryName(this),
                    null, inviteSource, text, !inviteBaby, inviteCallback);
        } else if (foundBaby != null) {
            // A found baby is invited by its id, with the same source, note and inverted role
            // flag.
            FamilyServerFactory.listFamilyMembersFiltered(member.getMId(), String.valueOf(foundBaby.id),
                    inviteSource, text, !inviteBaby, inviteCallback);
        } else {
            // With neither result set, nothing is sent, and the controls are re-enabled at once.
            etAddInfo.setEnabled(true);
            addBtn.setEnabled(true);
        }
    }

    @Override
    public void loadDataOnCreate() {
        bindIdText();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_invite_family_enhance;
    }

    /**
     * On success the controls stay disabled and the button shows the inviting text, so the same
     * result cannot be invited twice. On error they are re-enabled for a retry.
     */
    public ServerCallback<MemberInvitationBean> inviteCallback = new ServerCallback<MemberInvitationBean>() {
        @Override
        public void onSuccess(int type, MemberInvitationBean data) {
            addBtn.setText(R.string.pig2019_invite_family_inviting);
        }

        @Override
        public void onError(int type, ServerError err) {
            ToastUtils.showToastRes(R.string.error_invite_failed);
            etAddInfo.setEnabled(true);
            addBtn.setEnabled(true);
        }
    };

    @OnClick(R.id.scanLayout)
    public void scanClick() {
        // The scan screen opens only when the permission is granted. A permanent denial opens the
        // permission settings screen instead.
        requestCameraAudioPermission(new AppCompatBaseActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                ScanQRCode2019Activity.start(InviteFamilyEnhanceActivity.this, member);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                ToastUtils.showToastRes(R.string.camera_audio_permission_request);
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                InviteFamilyEnhanceActivity.this.openRequestPermissionActivity(requestCode);
            }
        });
    }

    @OnClick(R.id.wechatLayout)
    public void wechatClick() {
        // Sends a WeChat invitation for the member with the inverted role flag and the fixed
        // source "family_list".
        InvitationManager.getInstance().inviteViaWechat(this, member.getMId(), !inviteBaby, "family_list");
    }

    @OnClick(R.id.telLayout)
    public void contackClick() {

    }

    /**
     * A successful result for request code 1011 with an "id" extra is searched like a typed query
     * with source "common". Every result still reaches the superclass handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 1011) {
                searchInput = data.getStringExtra("id");
                inviteSource = "common";
                searchAccount();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
