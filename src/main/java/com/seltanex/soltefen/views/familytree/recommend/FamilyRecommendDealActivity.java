/*
 * Shows one family-member recommendation or one incoming family or relative invitation and lets
 * the current user accept or reject it. The model arrives as a sticky EventBus event that
 * launchActivity posts and getIntentDataInActivityBase removes. When it holds a member, the
 * recommendation path is used; otherwise the invitation path is used. The user can pick a
 * relation, through a list dialog or free text for pets, and can flip a location toggle. Accept or
 * reject then goes to one of three server calls, and success shows a result line, refreshes
 * members, posts InvitationDealEvent and finishes half a second later.
 */
package com.seltanex.soltefen.views.familytree.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.dragToOff.DragToOffHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.circle.widget.InputDialog;
import com.seltanex.soltefen.views.familytree.circle.recommend.RecommendModel;
import com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.event.InvitationDealEvent;
import com.seltanex.soltefen.widgets.THToast;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Both display paths fill the same views, so each show*View method sets visibility for every
 * optional row it uses rather than relying on layout defaults.
 */
public class FamilyRecommendDealActivity extends ActivityBase {
    @BindView(R.id.request_avatarIV)
    ImageView avatarIv;
    @BindView(R.id.request_nameTV)
    TextView nameTv;
    @BindView(R.id.request_birth_tv)
    TextView birthTv;
    @BindView(R.id.family_recommend_deal_back_btn)
    ImageView backBtn;
    @BindView(R.id.family_recommend_deal_title_tv)
    TextView mTitle;
    @BindView(R.id.request_acceptBtn)
    TextView acceptBtn;
    @BindView(R.id.request_rejectBtn)
    TextView rejectBtn;
    @BindView(R.id.tvSource)
    TextView tvSource;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.tv_view_me_location_permission)
    View layoutLocationPermission;
    @BindView(R.id.img_view_me_switch)
    ImageView ivLocationPermission;
    @BindView(R.id.dividerSource)
    View dividerSource;
    @BindView(R.id.dividerNote)
    View dividerNote;
    @BindView(R.id.item_info_view)
    View layoutSetRelation;
    @BindView(R.id.dividerRelation)
    View dividerRelation;
    /**
     * Starts from invitation.family, is flipped by the switch and is sent only by
     * respondInvitation; the member path ignores it.
     */
    private boolean locationPermission;

    @BindView(R.id.request_relation_tv)
    TextView relationTv;
    @BindView(R.id.request_relation_tips)
    TextView relationTipsTv;
    @BindView(R.id.request_resultRoot)
    ViewGroup resultRoot;
    @BindView(R.id.request_resultTv)
    TextView resultTv;
    @BindView(R.id.request_layout)
    ViewGroup requestLayout;

    /**
     * The same object is reposted inside InvitationDealEvent after success, so listeners can match
     * the result to the item they launched.
     */
    RecommendModel recommendModel;
    /**
     * When non-null, the member takes priority over the invitation in initActivityBaseView,
     * operateClick and the relation callbacks.
     */
    IMember member;
    InvitationForFamiHouse.Invitation invitation;
    /**
     * Relation sent on the member path; it starts as the member's own and is replaced by
     * checkRelation. On the invitation path it is filled from peer_relation only when accepting a
     * family invitation.
     */
    String relationship;
    /**
     * Passed to the relation dialog; it stays "unknown" until a show*View method reads the
     * sender's or member's gender.
     */
    String gender = "unknown";
    String defaultRelationDisplay = Global.getString(R.string.unset);
    /**
     * Preselected entry in NewSelectRelationDialog; it is updated after every pick so reopening
     * the dialog shows the last choice.
     */
    String defaultSelectedRelation;
    /**
     * Set on each accept or reject tap and read later by the server callbacks and freshResult.
     */
    boolean isAccept;
    /**
     * Pets get a free-text relation dialog instead of the list dialog.
     */
    boolean isPet;
    /**
     * Snapshot taken before checkRelation mutates the member, used by onBackPressed to undo an
     * unsaved edit.
     */
    String initRelationship;

    @Override
    public int onCreateBase() {
        return R.layout.activity_family_recommend_deal;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent both returns and clears the event, so a later launch cannot pick up a
        // stale model; it is null when nothing was posted.
        recommendModel = EventBus.getDefault().removeStickyEvent(RecommendModel.class);
        // With nothing to show the screen closes, and member and invitation stay null so
        // initActivityBaseView returns early.
        if (recommendModel == null ||(recommendModel.member == null && recommendModel.invitation == null)) {
            finish();
        } else {
            member = recommendModel.member;
            if (member != null) {
                isPet = "pet".equals(member.getMRelationship());
                initRelationship = member.getMRelationship();
                relationship = member.getMRelationship();
            }
            invitation = recommendModel.invitation;
            // If both are present, the invitation's relation overrides the value taken from the
            // member.
            if (invitation != null) {
                isPet = "pet".equals(invitation.relation);
            }
        }
    }

    /**
     * Full-screen avatar viewer; it is created only at the end of initActivityBaseView, so it
     * stays null when that method returns early, which onBackPressed checks.
     */
    private DragToOffHelper dtoHelper;

    @Override
    protected void initActivityBaseView() {
        // finish() does not stop the rest of the creation sequence, so the views must not be
        // touched when there is no data.
        if (member == null && invitation == null) {
            return;
        }
        setStatusBarTransparent();
        hideToolbar();
        if (member != null) {
            showRecommendView();
            mTitle.setText(R.string.family_member_recommend);
        } else {
            showInvitationView();
            // The family flag picks between the family and relative request titles.
            if(invitation.family){
                mTitle.setText(R.string.family_request);
            }else{
                mTitle.setText(R.string.relative_request);
            }
        }
        backBtn.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        dtoHelper = new DragToOffHelper(this);
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @OnClick(R.id.family_recommend_deal_back_btn)
    void clickBackBtn(View v){
        // Routed through onBackPressed so an open photo viewer closes first and the member
        // relation is restored.
        onBackPressed();
    }

    private void showInvitationView() {
        if (invitation == null || invitation.user == null) {
            return;
        }
        // Avatar, name and birthday come from from_user, the sender of the invitation.
        UserEntity userEntity = new UserEntity(invitation.from_user);
        userEntity.showMemberAvatar(avatarIv);
        nameTv.setText(userEntity.getMDisplayName());
        boolean showLocation = false;
        // Adopted senders show a formatted phone number instead of a birthday, and this is the
        // only case where the location row may appear.
        if (userEntity.isAdopted()) {
            birthTv.setText(StringHelper.getFormatPhoneNum(userEntity.getMPhone()));
            birthTv.setVisibility(View.VISIBLE);
            showLocation = true;
        } else {
            String formatTime = userEntity.getMDisplayBirthdayYYYYMMDD();
            birthTv.setVisibility(TextUtils.isEmpty(formatTime) ? View.GONE : View.VISIBLE);
            birthTv.setText(formatTime);
        }

        // A note wins over a message; the note is prefixed with the sender's display name and a
        // full-width colon, while a message is shown as is.
        if (!TextUtils.isEmpty(invitation.note)) {
            tvNote.setVisibility(View.VISIBLE);
            tvNote.setText(userEntity.getMDisplayName() + "：" + invitation.note);
            dividerNote.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(invitation.message)){
            tvNote.setVisibility(View.VISIBLE);
            tvNote.setText(invitation.message);
            dividerNote.setVisibility(View.VISIBLE);
        } else {
            tvNote.setVisibility(View.GONE);
            dividerNote.setVisibility(View.GONE);
        }
        // Known source codes map to a short label; an unknown or null code leaves source null,
        // which hides the source row and its divider.
        String source = null;
        if (invitation.source != null) {
            switch (invitation.source) {
                case "baby_code":
                    source = "ID";
                    break;
                case "telephone":
                    source = "手机号";
                    break;
                case "qr_code":
                    source = "二维码";
                    break;
            }
        }

        if (TextUtils.isEmpty(source)) {
            tvSource.setVisibility(View.GONE);
            dividerSource.setVisibility(View.GONE);
        } else {
            tvSource.setVisibility(View.VISIBLE);
            tvSource.setText(ResourceUtils.getString(R.string.add_family_relative_source, source));
            dividerSource.setVisibility(View.VISIBLE);
        }

        // The toggle defaults to the family flag, so family invitations start with location
        // sharing on and relative invitations start with it off.
        locationPermission = invitation.family;
        ivLocationPermission.setSelected(locationPermission);
        // Only family invitations let the user set a relation; for relative invitations the row is
        // hidden and peer_relation is sent unchanged.
        if (invitation.family) {
            layoutSetRelation.setVisibility(View.VISIBLE);
            dividerRelation.setVisibility(View.VISIBLE);
        } else {
            layoutSetRelation.setVisibility(View.GONE);
            dividerRelation.setVisibility(View.GONE);
        }

        // The invitation targets another member than the current user, so the tip names that
        // member, and the location row is hidden unless that invitee is adopted.
        if (invitation.invitee != null && invitation.invitee.id != UserProvider.getUserId()) {
            relationTipsTv.setText(Global.getString(R.string.is_others_relation, userEntity.getMDisplayName(), Global.getString(R.string.other_has, invitation.invitee.getName())));
            if (!invitation.invitee.adopted) {
                showLocation = false;
            }
        } else {
            relationTipsTv.setText(Global.getString(R.string.is_my_relation, userEntity.getMDisplayName()));
        }

        layoutLocationPermission.setVisibility(showLocation ? View.VISIBLE : View.GONE);

        // The invitation's proposed relation is preselected; an empty one shows the unset
        // placeholder, which relationSetText greys out.
        defaultSelectedRelation = invitation.peer_relation;
        String rlp = TextUtils.isEmpty(invitation.peer_relation) ? defaultRelationDisplay : StringHelper.getMemberInternationalizingRelation(null, null, invitation.peer_relation);
        relationSetText(rlp);

        acceptBtn.setText(R.string.request_agree);
        rejectBtn.setText(R.string.btn_reject);
        gender = userEntity.getMGender();
    }

    private void showRecommendView() {
        if (member == null) {
            return;
        }
        member.showMemberAvatar(avatarIv);
        // Falls back to the display name when the member has no name of its own.
        nameTv.setText(TextUtils.isEmpty(member.getMName()) ? member.getMDisplayName() : member.getMName());

        // 认养成员展示其手机号
        if (member.isAdopted()) {
            birthTv.setText(member.getMPhone());
            birthTv.setVisibility(View.VISIBLE);
        } else {
            String formatTime = member.getMDisplayBirthdayYYYYMMDD();
            birthTv.setVisibility(TextUtils.isEmpty(formatTime) ? View.GONE : View.VISIBLE);
            birthTv.setText(formatTime);
        }

        relationTipsTv.setText(Global.getString(R.string.is_my_relation, member.getMName()));

        tvNote.setVisibility(View.GONE);
        dividerNote.setVisibility(View.GONE);
        tvSource.setVisibility(View.GONE);
        dividerSource.setVisibility(View.GONE);
        // An unset relation shows the greyed placeholder and leaves no preselection for the
        // dialog.
        if (member == null || member.isUnsetRelation()) {
            relationSetText(defaultRelationDisplay);
        } else {
            defaultSelectedRelation = member.getMRelationship();
            relationSetText(member.getDisplayRelation());
        }

        acceptBtn.setText(R.string.add_to_my_family);
        rejectBtn.setText(R.string.ignore);
        gender = member.getMGender();
    }

    /**
     * Replaces the buttons with a result line, then closes the screen. A rejection shows the
     * loading text; for example, accepting a relative invitation from a sender named X formats
     * accept_relative_request_tips with X.
     */
    private void freshResult(boolean accept) {
        acceptBtn.setVisibility(View.GONE);
        rejectBtn.setVisibility(View.GONE);
        resultRoot.setVisibility(View.VISIBLE);
        if (!accept) {
            resultTv.setText(R.string.prompt_loading);
        } else {
            if (member == null) {
                if (invitation != null && !invitation.family) {
                        resultTv.setText(ResourceUtils.getString(R.string.accept_relative_request_tips, nameTv.getText()));
                } else {
                    resultTv.setText(ResourceUtils.getString(R.string.accept_request_tips, nameTv.getText()));
                }
            } else {
                if (member.isAdopted()) {
                    resultTv.setText(R.string.accept_recommend_tips);
                } else {
                    resultTv.setText(Global.getString(R.string.add_virtual_user_tips, member.getMName()));
                }
            }
        }
        // The delay runs off the main thread, and observeOn brings finish() back to the UI thread
        // half a second after the result text appears.
        Single.just(0)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> finish());
    }

    @OnClick({R.id.request_acceptBtn, R.id.request_rejectBtn, R.id.request_relation_tv, R.id.request_avatarIV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.request_relation_tv:
                if (isPet) {
                    showCustomRelationDialog();
                } else {
                    editRelation();
                }
                break;
            case R.id.request_avatarIV:
                // Without a member the photo URL comes from the invitation's user, and the tap is
                // ignored when that user is missing.
                if (member == null && invitation.user == null) {
                    break;
                }
                String url = member != null ? member.getMAvatar() : invitation.user.profile_picture;
                dtoHelper.showSinglePhoto(avatarIv, url);
                break;
            case R.id.request_rejectBtn:
            case R.id.request_acceptBtn:
                operateClick(view);
                break;
        }
    }

    @OnClick(R.id.img_view_me_switch)
    void switchLocationPermission() {
        // The flipped value is sent only when the invitation is answered, so toggling has no
        // effect until accept or reject.
        locationPermission = !locationPermission;
        ivLocationPermission.setSelected(locationPermission);
    }

    private void operateClick(View view) {
        // The tapped button is disabled while the other stays enabled, and relation editing is
        // locked until a failure re-enables it.
        isAccept = view.getId() == R.id.request_acceptBtn;
        acceptBtn.setEnabled(!isAccept);
        rejectBtn.setEnabled(isAccept);
        relationTv.setEnabled(false);

        // 接受家人邀请时必须设置关系
        if(isAccept && invitation != null && invitation.family && TextUtils.isEmpty(relationship)){
            // For example, a family invitation accepted with no picked relation and an empty
            // peer_relation only shows a toast and restores all three controls, so no request is
            // sent.
            if(TextUtils.isEmpty(invitation.peer_relation)){
                THToast.show(R.string.relation_can_not_be_empty);
                acceptBtn.setEnabled(true);
                rejectBtn.setEnabled(true);
                relationTv.setEnabled(true);
                return;
            }else {
                relationship = invitation.peer_relation;
            }
        }

        // Both callbacks of every request path hide this dialog again.
        showWaitingUncancelDialog();
        if (member != null) {
            // 接受认养成员的推荐家人需要调用另一个接口
            if (isAccept && member.isAdopted()) {
                // This call uses the member's phone and phone code with a fixed source tag, and
                // its success steps mirror the shared callback.
                FamilyServerFactory.inviteForRecommend(UserProvider.getUserId() + "", member.getMPhone(), member.getMPhoneCode(),
                        relationship, null, member.getMId(), "frelation_recommend", new THDataCallback<MemberInvitationBean>() {
                    @Override
                    public void dataLoadSuccess(int code, MemberInvitationBean data) {
                        // Members younger than 14 are added to the server timeline sort, as in the
                        // shared callback.
                        if (member != null && member.getMAge() != null && member.getMAge().intValue() < 14)
                            MemberProvider.getInstance().addServerTimelineSort(member.getMId());
                        hideProgressDialog();
                        freshResult(isAccept);
                        MemberProvider.getInstance().refreshFromServer(getClass().getSimpleName(), null);
                        EventBus.getDefault().post(new InvitationDealEvent(isAccept, recommendModel));
                    }

                    @Override
                    public void dataLoadFail(int code, ServerError error) {
                        hideProgressDialog();
                        relationTv.setEnabled(true);
                        acceptBtn.setEnabled(true);
                        rejectBtn.setEnabled(true);
                    }
                });
            } else {
                // The reply status is "checked" for accept and "unchecked" for reject, and the
                // result goes through the shared callback.
                FamilyServerFactory.replayFamilyRecommend(member.getMId(), UserProvider.getUserId() + "", isAccept ? "checked" : "unchecked", relationship, callback);
            }
        } else {
            // Invitation replies send peer_relation, which the relation dialogs write to, plus the
            // location toggle.
            // The toggle (started from invitation.family) goes out as family_invitation[family].
            FamilyServerFactory.respondInvitation(String.valueOf(invitation.id), isAccept, locationPermission, invitation.peer_relation, null)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new com.soltefen.thcommon.thread.BaseRxSubscriber<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody body) {
                            // The Rx result is adapted into the shared callback with code 200;
                            // errors arrive as code 0 with a null error, which dataLoadFail does
                            // not read.
                            callback.dataLoadSuccess(200, body);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.dataLoadFail(0, null);
                        }
                    });
        }
    }

    /**
     * Shared by the recommendation reply and the invitation response. On success the progress
     * dialog is hidden before freshResult schedules finish, and members are refreshed before
     * listeners get the event; on failure the controls are re-enabled with no message.
     */
    THDataCallback<ResponseBody> callback = new THDataCallback<ResponseBody>() {
        @Override
        public void dataLoadSuccess(int code, ResponseBody data) {
            // 小于14岁的成员添加时间轴排序
            if (member != null && member.getMAge() != null && member.getMAge().intValue() < 14)
                MemberProvider.getInstance().addServerTimelineSort(member.getMId());
            hideProgressDialog();
            freshResult(isAccept);
            MemberProvider.getInstance().refreshFromServer(getClass().getSimpleName(), null);
            EventBus.getDefault().post(new InvitationDealEvent(isAccept, recommendModel));
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            hideProgressDialog();
            relationTv.setEnabled(true);
            acceptBtn.setEnabled(true);
            rejectBtn.setEnabled(true);
        }
    };

    private void editRelation() {
        String who = Global.getString(R.string.relation_me);
        // The dialog wording uses "me" unless the invitation targets another member, in which case
        // that member's name is used.
        if(invitation != null && invitation.invitee != null && invitation.invitee.id != UserProvider.getUserId()) {
            who = Global.getString(R.string.other_has, invitation.invitee.getName());
        }
        String title = Global.getString(R.string.who_is_whos, nameTv.getText(), who);
        String tips = Global.getString(R.string.dlg_choose_relation, nameTv.getText(), who);
        String hint = Global.getString(R.string.input_relation_between, nameTv.getText(), who);

        // Only the title, hint, gender and preselection are passed to the dialog; the chosen
        // relation comes back through the lambda.
        NewSelectRelationDialog.show(getSupportFragmentManager(),
                title, hint, gender, defaultSelectedRelation,
                selectedRelation -> {
                    defaultSelectedRelation = selectedRelation;
                    // On the invitation path the pick goes straight into peer_relation, which
                    // respondInvitation sends, with no duplicate check; the member path goes
                    // through checkRelation.
                    if(member==null) {
                        invitation.peer_relation = selectedRelation;
                        relationSetText(StringHelper.getMemberInternationalizingRelation(null, null, selectedRelation));
                    }else{
                        checkRelation(selectedRelation);
                    }
                });
    }

    private void showCustomRelationDialog() {
        // Same wording rule as editRelation, but it uses the "you" string for the current user.
        String who = Global.getString(R.string.actor_you);
        if(invitation != null && invitation.invitee != null && invitation.invitee.id != UserProvider.getUserId()) {
            who = Global.getString(R.string.other_has, invitation.invitee.getName());
        }
        String hint = Global.getString(R.string.input_relation_between, nameTv.getText(), who);
        // Free text is stored the same way as a list pick: into peer_relation for invitations, or
        // through checkRelation for members.
        InputDialog.show(getSupportFragmentManager(), hint, null, peer_relation -> {
            if (member == null) {
                invitation.peer_relation = peer_relation;
                relationSetText(StringHelper.getMemberInternationalizingRelation(null, null, peer_relation));
            } else {
                checkRelation(peer_relation);
            }
        });
    }

    private void checkRelation(String relationship) {
        // The current user's own member record is used to test whether another member already has
        // this relation and to localize the label by its id and age.
        IMember parent = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
        if (parent != null && parent.checkRelationExist(relationship)) {
            // A duplicate is rejected with a toast, and the previous relation stays in place.
            THToast.show(R.string.prompt_duplicate_relation);
        } else {
            this.relationship = relationship;
            // Mutating the shared member shows the change before it is saved; onBackPressed undoes
            // it when the user leaves without answering.
            member.setMRelationship(relationship);
            relationSetText(StringHelper.getMemberInternationalizingRelation(parent != null ? parent.getMId() : null,
                    parent != null ? parent.getMAge() : null, relationship));
        }
    }

    private void relationSetText(String rlp) {
        //修改颜色
        if (Global.getString(R.string.unset).equals(rlp)) {
            relationTv.setTextColor(ResourceUtils.getColorResource(R.color.grey_23));
        } else {
            relationTv.setTextColor(ResourceUtils.getColorResource(R.color.grey_11));
        }
        relationTv.setText(rlp);
    }

    @Override
    public void onBackPressed() {
        // An open photo viewer consumes the first back press, and the activity stays open.
        if(dtoHelper!=null) {
            if (dtoHelper.handleBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
        // The original relation is restored only here; the success path closes through finish(),
        // so an accepted relation is kept.
        if (member != null) {
            member.setMRelationship(initRelationship);
        }
    }

    /**
     * The model is posted as a sticky event before the start, and the intent carries no extras, so
     * getIntentDataInActivityBase can only read it from the bus.
     */
    public static void launchActivity(Context context, RecommendModel model) {

        Intent intent = new Intent(context, FamilyRecommendDealActivity.class);

        EventBus.getDefault().postSticky(model);
        context.startActivity(intent);
    }
}
