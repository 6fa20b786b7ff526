package com.seltanex.soltefen.views.MyInfo.recommend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * Shows invite-a-friend choices and sends the invite through Facebook Messenger, WeChat or a
 * system share chooser, or opens AddFriendActivity on its email or phone tab. Button clicks arrive
 * in onClick through the view binding. The Facebook path first asks the server for an invite code;
 * only its success callback stores inviteUrl and opens the share, so inviteUrl is unset until that
 * call returns. Title and content strings are picked by the sns name, with Facebook getting its
 * own wording.
 */
public class NewRecommendForAppActivity extends SNSBaseActivity {
    /**
     * Channel names passed as sns to the invite text methods and as the type extra to
     * AddFriendActivity, which matches them against its tab names ignoring case.
     */
    public static final String PEOPLE_FB = "facebook";
    public static final String PEOPLE_WX = "wechat";
    public static final String PEOPLE_PHONE_NUMBER = "phone";
    public static final String PEOPLE_EMAIL = "email";
    public static final String PEOPLE_OTHER = "OTHER";
    /**
     * Request code for the share chooser, so onActivityResult can recognise and swallow its
     * result.
     */
    public static final int INVITE_VIA_EVERY = 23;

    @BindView(R.id.invite_by_facebook)
    PressTextView inviteByFb;
    @BindView(R.id.invite_by_wechat)
    PressTextView inviteByWechat;
    @BindView(R.id.btn_email)
    PressImageView emailBtn;

    protected String inviteUrl;
    /**
     * On success, stores the returned URL and opens the Facebook share; dataLoadFail does nothing.
     */
    THDataCallback<InviteCodeModel> getQRCodeWhenTABFB = new THDataCallback<InviteCodeModel>() {
        @Override
        public void dataLoadSuccess(int fromCache, InviteCodeModel obj) {
            inviteUrl = obj.url;
            inviteToFB();
        }

        @Override
        public void dataLoadFail(int stringResId, ServerError error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_for_app);

        setActivityHeaderLabel(Global.getString(R.string.setting_recommendt_to_friend));
        init();
    }

    private void init(){
        // Accounts flagged as overseas see Facebook and email; other accounts see WeChat instead.
        inviteByFb.setVisibility(Global.isOverseaAccount() ? View.VISIBLE : View.GONE);
        emailBtn.setVisibility(Global.isOverseaAccount() ? View.VISIBLE : View.GONE);
        inviteByWechat.setVisibility(Global.isOverseaAccount() ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.invite_by_facebook, R.id.invite_by_wechat, R.id.btn_email, R.id.btn_message, R.id.btn_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite_by_facebook:
                // Requests an invite code for the current baby; the share itself opens only from
                // the callback once the server answers.
                NormalServerFactory.getInvitationsCode(false, BabyProvider.getInstance().getCurrentBabyId(), getQRCodeWhenTABFB);
                break;
            case R.id.invite_by_wechat:
                inviteToWX();
                break;
            case R.id.btn_email:
                AddFriendActivity.launchActivity(NewRecommendForAppActivity.this, PEOPLE_EMAIL);
                break;
            case R.id.btn_message:
                AddFriendActivity.launchActivity(NewRecommendForAppActivity.this, PEOPLE_PHONE_NUMBER);
                break;
            case R.id.btn_more:
                inviteToOther();
                break;
        }
    }

    /**
     * Facebook gets its own title; every other channel shares one title.
     */
    public String getInviteTitle(String sns){
        if(PEOPLE_FB.equalsIgnoreCase(sns)){
            return Global.getString(R.string.invite_to_friend_fb_title);
        }else
            return Global.getString(R.string.invite_to_friend_title);
    }
    /**
     * Uses the first baby's display name, or an empty string when there is no baby. Facebook text
     * takes only the name; the other channels also get the default address string.
     */
    public String getInviteContent(String sns){
        String cName;
        if(BabyProvider.getInstance().getBabyCount() > 0){
            Baby b = BabyProvider.getInstance().getBabyById(BabyProvider.getInstance().getFirstBabyId());
            b.getFullAddress();
            cName = b.getDisplayName();
        }
        else {
            cName = "";
        }
        if(PEOPLE_FB.equalsIgnoreCase(sns))
            return Global.getString(R.string.invite_to_friend_fb,cName);
        else
            return Global.getString(R.string.invite_to_friend,cName,Global.getString(R.string.url_default_address));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the chooser request stop here; all other request codes go on to the
        // superclass.
        if(INVITE_VIA_EVERY != requestCode)
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the system chooser with a plain-text subject and body using the OTHER wording; any
     * exception thrown while building or starting it is caught and ignored.
     */
    protected void inviteToOther(){
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        try{
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getInviteTitle(PEOPLE_OTHER));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getInviteContent(PEOPLE_OTHER));
            startActivityForResult(Intent.createChooser(sendIntent, "Invite"), INVITE_VIA_EVERY);
        }catch(Exception e){
        }
    }

    protected void inviteToWX(){
        // Hands the WeChat title, content and default address to SNSShareHelper.dealShare.
        SNSShareHelper.dealShare(null, this,
                this,
                2, "weixin", null,
                getInviteTitle(PEOPLE_WX),
                getInviteContent(PEOPLE_WX),
                "",
                Global.getString(R.string.url_default_address));
        // The progress dialog is hidden right after the share is handed off.
        hideProgressDialog();
    }

    protected void inviteToFB(){
        // When Messenger link sharing is not available, falls back to the generic chooser, which
        // uses the OTHER wording rather than the Facebook text.
        if(SNSShareHelper.canMessageLinkToFB){
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentDescription(getInviteContent(PEOPLE_FB))
                    .setContentTitle(getInviteTitle(PEOPLE_FB))
                    .setContentUrl(Uri.parse(inviteUrl))
                    .build();
            MessageDialog.show(NewRecommendForAppActivity.this, shareLinkContent);
            hideProgressDialog();
        }else{
            inviteToOther();
        }
    }

    public static void launchActivity(Context context){
        Intent intent = new Intent(context, NewRecommendForAppActivity.class);
        context.startActivity(intent);
    }
}
