/*
 * Shows a received invitation with its list of babies and sends the user's accept or reject reply
 * to the server. The invitation comes either as a sticky EventBus event, taken in
 * getIntentDataInActivityBase, or as an "id" extra. In the id case, loadDataOnCreate fetches the
 * invitation and then calls itself again to fill the views. After a successful reply, handleApply
 * starts a member refresh, and refresh may look up the single invited baby and post a timeline
 * change event. handleFinish then picks the next screen from the "from" extra before closing.
 * mInvitation, mAdapter and mFrom carry the state along this path.
 */
package com.seltanex.soltefen.views.familytree.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.helper.ClipboardHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.loading.helper.LoginLogicHelper;
import com.seltanex.soltefen.views.familytree.create.event.FinishAddBabyForRegisterActivityEvent;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.views.adapter.PreInviteMemberAdapter;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.widgets.THToast;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class PreAcceptInviteActivity extends ActivityBase {
    @BindView(R.id.tv_member_phone)
    TextView tvMemberPhone;
    @BindView(R.id.tv_apply_tip)
    TextView tvApplyTip;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_agree)
    TextView btnAgree;
    @BindView(R.id.btn_ignore)
    TextView btnIgnore;

    /**
     * Set either from the sticky event or from the server response; while it is null, the agree
     * and ignore buttons do nothing.
     */
    private BabyInvitation mInvitation;
    /**
     * Read only when no sticky invitation was present, and used to fetch the invitation from the
     * server.
     */
    private String mInvitationId;
    /**
     * Created only once mInvitation is known; handleApply reads its data to decide whether one
     * member id is refreshed.
     */
    private PreInviteMemberAdapter mAdapter;
    /**
     * The "from" extra, which handleFinish compares with two fixed screen names to choose what
     * runs after the reply.
     */
    private String mFrom;

    /**
     * Both buttons share this handler; the binding class wires it through debouncing click
     * listeners.
     */
    @OnClick({R.id.btn_agree, R.id.btn_ignore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                handleApply(true);
                break;
            case R.id.btn_ignore:
                handleApply(false);
                break;
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent returns the invitation and also clears it, so a later launch of this
        // screen does not receive the same one.
        mInvitation = EventBus.getDefault().removeStickyEvent(BabyInvitation.class);
        mFrom = getIntent().getStringExtra("from");

        // Without a sticky invitation the screen needs an id; with neither, it closes at once.
        if(mInvitation == null) {
            mInvitationId = getIntent().getStringExtra("id");
            if(TextUtils.isEmpty(mInvitationId)) {
                finish();
                return;
            }
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_pre_accept_invite;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.title_pre_invite_member);

        getActionbarBase().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void loadDataOnCreate() {
        // In the id path this runs twice: first with mInvitation null, which starts the fetch,
        // then from the success callback once mInvitation is set, which takes this branch.
        if(mInvitation != null) {
            if(mInvitation.user != null) {
                // The header shows the user's name, or the phone or email when isNameNil reports
                // no name.
                tvMemberPhone.setText(Html.fromHtml(Global.getString(R.string.label_apply_list_from_user, !mInvitation.user.isNameNil() ? mInvitation.user.getMName() : mInvitation.user.getPhoneOrEmail())));
            }
            tvApplyTip.setText(mInvitation.long_message);
            mAdapter = new PreInviteMemberAdapter(mInvitation.babies);
            recyclerView.setAdapter(mAdapter);
        } else {
            showDataLoadProgressDialog();
            FamilyServerFactory.preAccepted(mInvitationId, new THDataCallback<BabyInvitation>() {
                @Override
                public void dataLoadSuccess(int what, BabyInvitation data) {
                    // A null response or a null user is handled like a failed load.
                    if(data != null && data.user != null) {
                        hideProgressDialog();
                        // If the invitation's user is the signed-in user, the screen is skipped
                        // and the post-login flow continues instead.
                        if (data.user.id != UserProvider.getUserId()) {
                            mInvitation = data;
                            loadDataOnCreate();
                            // After the fetched invitation is shown, the clipboard's primary clip
                            // is replaced with a new plain-text clip.
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", ""));
                            }
                        } else {
                            LoginLogicHelper.locationPermissionGuideFinishLogic(PreAcceptInviteActivity.this);
                            finish();
                        }
                    } else {
                        dataLoadFail(what, null);
                    }
                }

                @Override
                public void dataLoadFail(int what, ServerError error) {
                    hideProgressDialog();
                    // Every load failure, including a null response or null user, leaves through
                    // the same post-login flow rather than staying on an empty screen.
                    LoginLogicHelper.locationPermissionGuideFinishLogic(PreAcceptInviteActivity.this);
                    finish();
                }
            });
        }
    }

    /**
     * Entry point for a caller that already holds the invitation; it is handed over as a sticky
     * event, and only "from" goes into the intent.
     */
    public static void launchActivity(Context context, String from, BabyInvitation invitation) {
        EventBus.getDefault().postSticky(invitation);

        Intent intent = new Intent(context, PreAcceptInviteActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Entry point for a caller that has only an id; the screen fetches the invitation itself using
     * the "id" extra.
     */
    public static void launchActivity(Context context, String from, String id) {
        EventBus.getDefault().postSticky(id);

        Intent intent = new Intent(context, PreAcceptInviteActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Sends "accepted" or "rejected" for the invitation's id; with no loaded invitation or a null
     * baby list the click is ignored. The uncancelable dialog blocks repeat clicks until a
     * callback hides it.
     */
    private void handleApply(final boolean agree) {
        if (mInvitation != null && mInvitation.babies != null) {
            showWaitingUncancelDialog();

            FamilyServerFactory.replyFollowRequestNew(mInvitation.id, null, null, (agree ? "accepted" : "rejected"), new THDataCallback<ResponseBody>() {

                @Override
                public void dataLoadSuccess(int what, ResponseBody data) {
                    hideProgressDialog();
                    // 只有一个宝宝时刷新该宝宝，否则不指定成员
                    String memberId = null;
                    // For example, an invitation with babies [42] passes "42", while two babies or
                    // a null list pass null.
                    if(mAdapter.getData() != null && mAdapter.getData().size() == 1) {
                        memberId = String.valueOf(mAdapter.getData().get(0).id);
                    }
                    refresh(memberId, agree);
                }

                @Override
                public void dataLoadFail(int what, ServerError error) {
                    hideProgressDialog();
                    THToast.show(R.string.toast_pre_invite_member_handle_fail);
                }
            });
        }
    }

    /**
     * Reloads members from the server and then finishes; every path, including failures, shows the
     * success toast, since the reply itself has already succeeded.
     */
    private void refresh(final String memberId, final boolean agree) {
        MemberProvider.getInstance().refreshFromServer(getClass().getSimpleName(), new DataCallback() {
            @Override
            public void dataLoadSuccess(Object data, Object... plus) {
                // A rejection, or a reply without one single member id, needs no member lookup.
                if(!agree || TextUtils.isEmpty(memberId)) {
                    THToast.show(R.string.toast_pre_invite_member_handle_success);
                    handleFinish(agree);
                } else {
                    // If the refreshed cache lacks the member, its details are fetched from the
                    // server to get the id for the timeline event.
                    IMember member = MemberProvider.getInstance().getMemberById(memberId);
                    if(member != null) {
                        THToast.show(R.string.toast_pre_invite_member_handle_success);
                        EventBus.getDefault().post(new TimelineMemberChangeEvent(member.getMId()));
                        handleFinish(agree);
                    } else {
                        FamilyServerFactory.getFamilyDetailById(memberId, new THDataCallback<FamilyRelation>() {
                            @Override
                            public void dataLoadSuccess(int what, FamilyRelation data) {
                                THToast.show(R.string.toast_pre_invite_member_handle_success);
                                EventBus.getDefault().post(new TimelineMemberChangeEvent(data.getMId()));
                                handleFinish(agree);
                            }

                            @Override
                            public void dataLoadFail(int what, ServerError error) {
                                // A failed detail fetch still finishes the flow, only without the
                                // timeline event.
                                THToast.show(R.string.toast_pre_invite_member_handle_success);
                                handleFinish(agree);
                            }
                        });
                    }
                }
            }

            @Override
            public void dataLoadFail(Object... plus) {
                THToast.show(R.string.toast_pre_invite_member_handle_success);
                handleFinish(agree);
            }
        });
    }

    /**
     * From ImproveUserInfoActivity, accepting opens the main screen and rejecting continues the
     * post-login flow. From AddBabyForRegisterActivity, only accepting posts the event that closes
     * that screen and continues the flow. Any other source just closes this screen.
     */
    private void handleFinish(final boolean agree) {
        if ("ImproveUserInfoActivity".equals(mFrom)) {
            if (agree) {
                Global.fastLaunchPigMainActivity(this);
            } else {
                LoginLogicHelper.locationPermissionGuideFinishLogic(this);
            }
        } else if (agree && "AddBabyForRegisterActivity".equals(mFrom)) {
            EventBus.getDefault().post(new FinishAddBabyForRegisterActivityEvent());
            LoginLogicHelper.locationPermissionGuideFinishLogic(this);
        }

        // Runs for every source, after any launch above.
        finish();
    }
}
