/*
 * Shows a pending family member's invitation page, with options to share the invitation to WeChat
 * or to cancel it. The static launch helpers pass the member and an optional invitation as a
 * sticky EventBus event rather than in the Intent. getIntentDataInActivityBase takes that event,
 * and loadDataOnCreate fills the views from the member. Cancelling calls the server, removes the
 * member from the cache and posts a MemberChangedEvent before closing. Sharing uses the passed
 * invitation or fetches one first.
 */
package com.seltanex.soltefen.views.familytree.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ShareHelper;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import events.MemberChangedEvent;
import app.babies.FamilyMemberCache;
import app.network.ServerCallback;
import app.dialog.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.ResponseBody;

public class MemberPendingPageActivity extends ActivityBase {

    @BindView(R.id.msg_text_view)
    TextView msgTv;
    @BindView(R.id.portrait_img_view)
    ImageView avatarIv;
    @BindView(R.id.name_text_view)
    TextView nameTv;
    @BindView(R.id.phone_view)
    TextView phoneTv;
    /**
     * Both come only from the sticky PendingArgs; member stays null when none was found.
     */
    IMember member;
    PendingArgs args;

    public static void launchForMember(Context context, IMember member) {
        launchWithInvitation(context, member, null);
    }

    /**
     * With a null member no event is posted, yet the activity is still started; if it then finds
     * no arguments it finishes itself.
     */
    public static void launchWithInvitation(Context context, IMember member, MemberInvitationBean invitation) {
        Intent intent = new Intent(context, MemberPendingPageActivity.class);
        if (member != null)
            EventBus.getDefault().postSticky(new PendingArgs(member, invitation));
        context.startActivity(intent);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        // Taking the sticky event also clears it, so one set of arguments serves one screen.
        args = EventBus.getDefault().removeStickyEvent(PendingArgs.class);
        if (args != null && args.member != null) {
            member = args.member;
        } else {
            finish();
        }
    }

    @Override
    public int onCreateBase() {
        return 2131558511;
    }

    @Override
    public void initActivityBaseView() {
        setTitle(null);
        resetHeaderOffset();
    }

    @Override
    public void loadDataOnCreate() {
        // Guards again because an earlier finish() call does not stop the current lifecycle method
        // from running.
        if (member == null) {
            finish();
            return;
        }
        // The same relation name fills both the formatted message and the name field; the phone is
        // shown with spaces inserted.
        msgTv.setText(Global.getFormattedString(2131953712, StringFormatUtils.getRelationName(null, null, member.getMRelationship())));

        member.showMemberAvatar(avatarIv);
        nameTv.setText(StringFormatUtils.getRelationName(null, null, member.getMRelationship()));
        phoneTv.setText(StringFormatUtils.formatPhoneWithSpaces(member.getMPhone()));
    }

    @OnClick({
            R.id.share_btn,
            R.id.cancel_invitation_btn
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_btn:
                shareInvitation();
                break;
            case R.id.cancel_invitation_btn:
                cancelInvitation();
                break;
        }
    }

    private void cancelInvitation() {
        showDataLoadProgressDialog();
        // Casts member to UserRelation to read its invitation id, so this path requires a
        // UserRelation member. On error only the progress dialog is hidden and the screen stays
        // open.
        FamilyServerFactory.cancelInvitation(((UserRelation) member).invitationId, new ServerCallback<ResponseBody>() {
            public void onError(int status, ServerError error) {
                hideProgressDialog();
            }

            // Removes the member from the shared cache and posts MemberChangedEvent so listeners
            // can refresh, then closes this screen.
            public void onCancelSucceeded(int status, ResponseBody data) {
                FamilyMemberCache.getInstance().removeMember(member.getMId());
                EventBus.getDefault().post(new MemberChangedEvent());
                hideProgressDialog();
                finish();
            }

            public void onSuccess(int status, ResponseBody object) {
                this.onCancelSucceeded(status, object);
            }
        });
    }

    private void shareInvitation() {
        if (member == null)
            return;

        // A passed invitation is shared directly; otherwise one is requested first. Without WeChat
        // installed, a toast is shown instead of sharing.
        if (args.invitation != null) {
            if (DensityUtils.isWeChatInstalled())
                ShareHelper.shareWebpageToWeChat(this, args.invitation.url, args.invitation.avatar, args.invitation.title, args.invitation.content, "weixin");
            else
                ToastUtils.showToastRes(2131954042);
        } else {
            // Request failures are ignored, and a response without a url shares nothing.
            FamilyMemberCache.requestInvitation(member.getMId(), member.getMRelationship(), new ServerCallback<MemberInvitationBean>() {
                @Override
                public void onError(int status, ServerError error) {

                }

                public void onInvitationLoaded(int status, MemberInvitationBean object) {
                    if (object != null && !TextUtils.isEmpty(object.url)) {
                        if (DensityUtils.isWeChatInstalled())
                            ShareHelper.shareWebpageToWeChat(MemberPendingPageActivity.this, object.url, object.avatar, object.title, object.content, "weixin");
                        else
                            ToastUtils.showToastRes(2131954042);
                    }
                }

                @Override
                public void onSuccess(int status, MemberInvitationBean object) {
                    this.onInvitationLoaded(status, object);
                }
            });
        }
    }

    /**
     * Payload for the sticky event that carries the launch arguments; invitation may be null.
     */
    static class PendingArgs {
        IMember member;
        MemberInvitationBean invitation;

        public PendingArgs(IMember m, MemberInvitationBean i) {
            this.member = m;
            invitation = i;
        }
    }
}
