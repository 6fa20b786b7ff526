/*
 * Shows a screen for inviting friends to the app by email, SMS contacts, the system share chooser,
 * WeChat or Facebook Messenger. Global.isOverseaAccount() picks the visible buttons: overseas
 * accounts see Facebook and email, all others see WeChat. Every tap goes through onClick. The
 * Facebook path first asks the server for an invitation code, stores its URL in inviteUrl and only
 * then opens Messenger. Titles and texts come from string resources, with the first baby's display
 * name filled in.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.sns.SNSBaseActivity;

public class NewRecommendForAppActivity extends SNSBaseActivity{

    /**
     * Request code for the share chooser, so onActivityResult can skip that result.
     */
    public final static int INVITE_VIA_EVERY = 23;

    /**
     * Share-type keys. Only PEOPLE_FB, compared case-insensitively, changes the title and text;
     * every other value gets the default wording.
     */
    public static final String PEOPLE_OTHER = "OTHER";
    public static final String PEOPLE_EMAIL = "email";
    public static final String PEOPLE_PHONE_NUMBER = "phone";
    public static final String PEOPLE_WX = "wechat";
    public static final String PEOPLE_FB = "facebook";
    @BindView(R.id.btn_email)
    PressImageView emailBtn;
    @BindView(R.id.invite_by_facebook)
    PressTextView inviteByFb;
    @BindView(R.id.invite_by_wechat)
    PressTextView inviteByWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_for_app);
        setActivityHeaderLabel(Global.getString(R.string.setting_recommendt_to_friend));
        init();
    }

    private void init() {
        // Facebook and email show only for overseas accounts, and WeChat only for the rest.
        inviteByFb.setVisibility(Global.isOverseaAccount() ? View.VISIBLE : View.GONE);
        emailBtn.setVisibility(Global.isOverseaAccount() ? View.VISIBLE : View.GONE);
        inviteByWechat.setVisibility(Global.isOverseaAccount() ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.btn_email, R.id.btn_message, R.id.btn_more, R.id.invite_by_wechat, R.id.invite_by_facebook})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_email:
                // These literals equal PEOPLE_EMAIL and PEOPLE_PHONE_NUMBER and tell
                // AddFriendActivity which contact source to use.
                AddFriendActivity.launchActivity(this, "email");
                break;
            case R.id.btn_message:
                AddFriendActivity.launchActivity(this, "phone");
                break;
            case R.id.btn_more:
                inviteToOther();
                break;
            case R.id.invite_by_wechat:
                inviteToWX();
                break;
            case R.id.invite_by_facebook:
                // Facebook needs a server-issued invite URL, so sharing starts inside the
                // callback, not here. The invite code is requested for the current baby.
                NormalServerFactory.getInvitationsCode(false, BabyProvider.getInstance().getCurrentBabyId(), getQRCodeWhenTABFB);
                break;
            default:
                break;
        }
    }

    /**
     * Filled only by getQRCodeWhenTABFB; inviteToFB parses it, so it must run after a successful
     * fetch.
     */
    protected String inviteUrl;
    /**
     * On success it saves the URL and opens the Facebook share. On failure nothing happens and the
     * tap has no visible effect.
     */
    DataCallback<InviteCodeModel> getQRCodeWhenTABFB = new DataCallback<InviteCodeModel>() {
        @Override
        public void dataLoadSuccess(InviteCodeModel model, Object... args) {
            inviteUrl = model.url;
            inviteToFB();
        }

        @Override
        public void dataLoadFail(Object... args) {

        }
    };

    public String getInviteTitle(String shareType) {
        if (PEOPLE_FB.equalsIgnoreCase(shareType)) {
            return Global.getString(R.string.invite_to_friend_fb_title);
        }
        return Global.getString(R.string.invite_to_friend_title);
    }

    public String getInviteContent(String shareType) {
        // With no babies the name stays empty, so the resource is formatted with "" in its place.
        String name = "";
        if (BabyProvider.getInstance().getBabyCount() > 0) {
            // Takes the name from the first baby, which may differ from the current baby used for
            // the invite code.
            Baby next = BabyProvider.getInstance().getBabyById(BabyProvider.getFirstBabyId());
            next.getFullAddress();
            name = next.getDisplayName();
        }

        if (PEOPLE_FB.equalsIgnoreCase(shareType)) {
            return Global.getString(R.string.invite_to_friend_fb, name);
        }
        // Non-Facebook text carries the default address URL as a second argument; the Facebook
        // text relies on the link set in inviteToFB instead.
        return Global.getString(R.string.invite_to_friend, name, Global.getString(R.string.url_default_address));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share chooser result is ignored
        if (INVITE_VIA_EVERY != requestCode) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void inviteToOther() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Any exception while building or starting the chooser is swallowed, so the tap then does
        // nothing.
        try {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getInviteTitle(PEOPLE_OTHER));
            intent.putExtra(Intent.EXTRA_TEXT, getInviteContent(PEOPLE_OTHER));
            startActivityForResult(Intent.createChooser(intent, "Invite"), INVITE_VIA_EVERY);
        } catch (Exception e) {
        }
    }

    protected void inviteToWX() {
        // WeChat shares the fixed default address URL, not a server invite URL, so no invitation
        // code is fetched.
        SNSShareHelper.dealShare(null, NewRecommendForAppActivity.this, NewRecommendForAppActivity.this, 2, "weixin", null, getInviteTitle(PEOPLE_WX), getInviteContent(PEOPLE_WX), "", Global.getString(R.string.url_default_address));
        hideProgressDialog();
    }

    protected void inviteToFB() {
        // If Messenger link sharing is unavailable, the system chooser is used instead, with the
        // default text and no invite URL.
        if (SNSShareHelper.canMessageLinkToFB) {
            MessageDialog.show(NewRecommendForAppActivity.this, new ShareLinkContent.Builder()
                    .setContentDescription(getInviteContent(PEOPLE_FB))
                    .setContentTitle(getInviteTitle(PEOPLE_FB))
                    .setContentUrl(Uri.parse(inviteUrl))
                    .build());
            hideProgressDialog();
        } else {
            inviteToOther();
        }
    }

    /**
     * Starts the screen with no extras, since the activity reads none.
     */
    public static void launchActivity(Context ctx) {
        Intent i = new Intent(ctx, NewRecommendForAppActivity.class);
        ctx.startActivity(i);
    }
}
