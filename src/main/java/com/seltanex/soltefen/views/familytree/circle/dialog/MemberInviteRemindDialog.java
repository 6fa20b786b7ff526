/*
 * Shows a dialog that reminds the user about a pending family-tree invitation for one member, with
 * that member's relationship, avatar, name and phone. The static show method creates the dialog,
 * shows it through the activity's fragment manager, and then hands it the activity and the member.
 * processData fills the views from the member, or dismisses the dialog when no member is set. The
 * forbid button adds the member's id to an ignore list in the user key-value store, and the resend
 * button requests a new invitation and shares its link to WeChat. Every button closes the dialog.
 */
package com.seltanex.soltefen.views.familytree.circle.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;

public class MemberInviteRemindDialog extends BaseDialog {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;

    IMember member;
    ActivityBase mActivity;

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_invite_remind;
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        ButterKnife.bind(this, v);
        // Width is 280 dp, converted to pixels for the device density.
        setCustomWidthAndHeight(DeviceUtils.dpToPx(280), null);
    }

    @Override
    public void processData() {
        // With no member there is nothing to display, so the dialog closes itself instead of
        // dereferencing null in the lines below.
        if(member == null) {
            dismiss();
            return;
        }

        // The title is parsed as HTML so that the <br> splits it into two lines: first the
        // member's relation to the current user id (made a string by concatenation), then the
        // localized remind text.
        titleTv.setText(Html.fromHtml(member.getRelitionWithSB(UserProvider.getUserId()+"") + "<br>" + Global.getString(R.string.remind_invite_title)));
        member.showMemberAvatar(avatarIv);
        nameTv.setText(member.getMDisplayName());
        phoneTv.setText(member.getMPhone());
    }

    public void setMember(IMember member) {
        this.member = member;
    }

    public void setActivity(ActivityBase mActivity) {
        this.mActivity = mActivity;
    }

    @OnClick({R.id.close_btn, R.id.resend_btn, R.id.forbid_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.forbid_btn:
                // The ignore list is a single string of member ids, each followed by a comma; for
                // example, a stored "12," plus member id 34 becomes "12,34,". An absent key reads
                // as an empty string, so the first id starts the list.
                String ignoreStr = SoltefenKVProvider.getInstance().getUserKV().getString("FAMILY_TREE_INVITE_REMIND_IGNORE", "");
                ignoreStr += member.getMId() + ",";
                SoltefenKVProvider.getInstance().getUserKV().putString("FAMILY_TREE_INVITE_REMIND_IGNORE", ignoreStr);
                break;
            case R.id.resend_btn:
                resendInvite();
                break;
        }
        // Runs after every button, so close only dismisses, while forbid and resend dismiss once
        // their work is done.
        dismiss();
    }

    private void resendInvite() {
        // Guards against a missing member, because the invitation request needs its id and
        // relationship.
        if(member == null)
            return;

        MemberProvider.inviteSomebody(member.getMId(), member.getMRelationship(), new THDataCallback<MemberInvitationBean>() {
            @Override
            public void dataLoadSuccess(int result, MemberInvitationBean object) {
                // A missing response or an empty url leaves nothing to share, so the callback
                // returns without feedback.
                if(object == null || TextUtils.isEmpty(object.url)) {
                    return;
                }
                // Sharing is attempted only when WeChat is installed; otherwise a toast shows the
                // exception prompt instead.
                if(DeviceUtils.isWechatInstalled()) {
                    SNSShareHelper.shareWebToWechat(mActivity, object.url, object.avatar, object.title, object.content, "weixin");
                } else {
                    THToast.show(R.string.prompt_exception_Wechat);
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {

            }
        });
    }

    public static void show(ActivityBase activity, IMember member) {
        // A null member opens no dialog at all.
        if(member == null)
            return;

        MemberInviteRemindDialog rateDialog = new MemberInviteRemindDialog();
        rateDialog.show(activity.getSupportFragmentManager());
        rateDialog.setActivity(activity);
        rateDialog.setMember(member);
    }

}
