package com.seltanex.soltefen.views.familytree.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ShareHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.invite.InviteFamilyGuideActivity;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import analytics.EventTracker;
import eventbus.EventBus;

/**
 * Asks the user to send the invitation through WeChat, then shows a waiting state and leaves after
 * a short delay. When fromRegister is set, every exit goes to the family guide instead.
 */
public class InviteWithWechatActivity extends ActivityBase implements IWXAPIEventHandler {
    @BindView(R.id.sendIv)
    ImageView sendIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.sendBtn)
    TextView sendBtn;
    @BindView(R.id.laterBtn)
    TextView laterBtn;
    public IMember member;
    public MemberInvitationBean invitation;
    public boolean fromRegister;
    public MenuItem doneMenuItem;
    public volatile boolean resultReceived;
    public boolean resumed;


    /**
     * start() always sets "flag" to false, so screens opened this way behave as the non-register
     * flow.
     */
    public static void start(Context context, MemberInvitationBean invitation, IMember member) {
        Intent intent = new Intent(context, InviteWithWechatActivity.class);
        // The parameters are handed over as a sticky event
        InviteParams inviteParams = new InviteParams(member, invitation);
        EventBus.getDefault().postSticky(inviteParams);
        intent.putExtra("flag", false);
        context.startActivity(intent);
    }


    @OnClick({R.id.closeIv, R.id.laterBtn, R.id.sendBtn})
    public void onClick(View view) {
        String from = "normal";
        switch (view.getId()) {
            case R.id.send_btn:
                // The event source is "register" or "normal", depending on fromRegister.
                EventTracker.trackEventWithSource(null, "family_add_wechat_reminder_send", "from", fromRegister ? "register" : from);
                shareToWechat();
                break;
            case R.id.later_btn:
                skip();
                break;
            case R.id.invite_with_wechat_skip_btn:
                InviteWithWechatActivity.this.onBackPressed();
                break;
        }
    }

    private void skip() {
        EventTracker.trackEventWithSource(null, "family_add_wechat_reminder_skip", "from", fromRegister ? "register" : "normal");
        onBackPressed();
    }

    /**
     * When fromRegister is set, the waiting state is skipped and the family guide opens straight
     * away.
     */
    public final void showWaiting() {
        if (fromRegister) {
            openFamilyGuide();
            return;
        }
        // The menu may not be created yet. onCreateOptionsMenu() hides the item later if sendBtn
        // is already gone.
        if (doneMenuItem != null) doneMenuItem.setVisible(false);
        resetActionBarDefault();
        sendIv.setImageResource(2131232060);
        titleTv.setText(2131952922);
        tipsTv.setText(Global.getFormattedString(2131952923, member.getDisplayRelation()));
        sendBtn.setVisibility(View.GONE);
        laterBtn.setVisibility(View.GONE);

        // After 2000 ms, onDelayDone() runs on the main thread, which is needed because it changes
        // the UI.
        addRxTask(
                Single.just(0)
                        .delay(2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDelayDone));
    }

    public final void shareToWechat() {
        // Does nothing when there is no invitation or its url is empty.
        if (invitation != null && !TextUtils.isEmpty(invitation.url)) {
            ShareHelper.shareWebpageToWeChat(InviteWithWechatActivity.this, invitation.url, invitation.avatar, invitation.title, invitation.content, "weixin");
        }

    }

    public final void onDelayDone(Integer res) {
        InviteWithWechatActivity.this.onBackPressed();
    }

    public final void onMenuSkipClick(View view) {
        skip();
    }

    public final void openFamilyGuide() {
        InviteFamilyGuideActivity.launchWithId(this, member.getMId());
        finish();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {
        // Defaults to false when the extra is absent.
        fromRegister = getIntent().getBooleanExtra("flag", false);

        InviteWithWechatActivity.InviteParams params = (InviteWithWechatActivity.InviteParams) EventBus.getDefault().removeStickyEvent(InviteWithWechatActivity.InviteParams.class);
        // Without the handed-over parameters or a member, the screen closes.
        if (params == null || params.member == null) {
            finish();
            return;
        }
        invitation = params.invitation;
        member = params.member;

    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
        setStatusBarTransparent();
        EventTracker.trackEventWithSource(null, "family_add_wechat_reminder", "from", fromRegister ? "register" : "normal");
    }

    @Override
    public void loadDataOnCreate() {
        // If WeChat is not installed or there is no invitation, the user goes straight to the
        // waiting state.
        if (!DensityUtils.isWeChatInstalled() || invitation == null) {
            showWaiting();
        } else {
            tipsTv.setText(Global.getFormattedString(2131952929,
                    member.getDisplayRelation(), member.getPronoun()));
        }
    }

    @Override
    public int onCreateBase() {
        return 2131558504;
    }

    /**
     * Back, close, skip and the delayed exit all come through here, so all of them open the family
     * guide in the register flow.
     */
    @Override
    public void onBackPressed() {
        if (fromRegister) {
            openFamilyGuide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689472, menu);
        doneMenuItem = menu.findItem(R.id.textView);
        ((TextView) doneMenuItem.getActionView()).setTextColor(ResourceUtils.getColor(2131100707));
        ((TextView) doneMenuItem.getActionView()).setText(2131952056);
        menu.findItem(R.id.textView)
                .getActionView()
                .setOnClickListener(this::onMenuSkipClick);
        // A hidden sendBtn means showWaiting() already ran, so the skip item stays hidden as well.
        if (sendBtn.getVisibility() == View.GONE) {
            doneMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Set before showWaiting() so a later onResume() does not show the waiting state a second
        // time.
        resultReceived = true;
        showWaiting();
        // The handler is cleared after the first response.
        WXEntryActivity.setEventHandler(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen without a WeChat response also shows the waiting state
        if (!resultReceived && resumed) {
            showWaiting();
            resultReceived = true;
        }
        // resumed is false only during the first resume, so the initial launch does not count as a
        // return.
        resumed = true;
    }

    public static class InviteParams {
        public IMember member;
        public MemberInvitationBean invitation;

        public InviteParams(IMember member, MemberInvitationBean invitation) {
            this.member = member;
            this.invitation = invitation;
        }
    }
}
