/*
 * Shows one baby's avatar, name and identifier and offers several ways to invite people to follow
 * it: a server-issued link shared to WeChat or Facebook Messenger, a search screen, or a QR scan
 * whose result opens that search screen. The baby id comes from the "baby_id" extra, falling back
 * to the provider's current baby, and can be swapped through a dialog listing every baby. mBaby is
 * the state all these paths share: refreshBabyInfo draws it, invite and
 * getInviteTitle/getInviteContent read it, and the search and scan launches pass its id or -1.
 * getInviteTitle and getInviteContent are public because InviteShareCallback builds its share text
 * through them.
 */
package com.seltanex.soltefen.invite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.views.baby.DealInvitationsQRCodeActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import app.dialog4.BabyListAdapter;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.babycircle.circlemanage.AddRelationshipActivity;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.THToast;

public class InviteFriendActivity extends SNSBaseActivity {
    @BindView(R.id.invite_friend_nameTV)
    TextView mNameTV;
    @BindView(R.id.invite_friend_idTV)
    TextView mIdTV;
    @BindView(R.id.invite_friend_changeBabyTV)
    TextView mChangeBabyTV;
    @BindView(R.id.invite_friend_avatarIV)
    ImageView mAvatarIV;
    @BindView(R.id.invite_friend_babyInfoRoot)
    LinearLayout mBabyInfoRoot;
    /**
     * Null when the requested id matches no baby; then the info row is hidden, invite does nothing
     * and the search and scan paths pass -1 as the baby id.
     */
    Baby mBaby;

    /**
     * Ties the scanner launch in onOptionsItemSelected to the result check in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE_BABY_ID = 0x1;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Without an explicit extra, the provider's current baby is used, so launching with no id
        // still targets a sensible baby.
        long bid = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        mBaby = BabyProvider.getInstance().getBabyById(bid);
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.inviteBabyFriends);
        // The change-baby hint only makes sense when there is another baby to switch to, so it
        // needs a count of at least two.
        if(BabyProvider.getInstance().getBabyCount() < 2){
            mChangeBabyTV.setVisibility(View.GONE);
        }else {
            mChangeBabyTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // With no babies at all there is nothing to invite for, so the screen shows a toast and
        // closes before touching any view.
        if(BabyProvider.getInstance().getBabyCount() < 1){
            THToast.show(R.string.needABaby);
            finish();
            return;
        }
        refreshBabyInfo();
        // Oversea accounts get the Facebook button in place of WeChat, matching the channel invite
        // picks for them.
        if(Global.isOverseaAccount()){
            findViewById(R.id.invite_friend_wechatBtn).setVisibility(View.GONE);
            findViewById(R.id.invite_friend_facebookBtn).setVisibility(View.VISIBLE);
        }
    }

    private void refreshBabyInfo(){
        // Called on load and again after a pick in the baby dialog, so it must handle both a null
        // and a changed mBaby.
        if(mBaby == null) {
            mBabyInfoRoot.setVisibility(View.GONE);
        }else {
            ViewHelper.showBabyCircleAvatar(mBaby, mAvatarIV);
            mNameTV.setText(mBaby.getDisplayName());
            // Shows the baby's identifier field, which differs from the numeric id passed to the
            // server and to other screens.
            mIdTV.setText("ID:"+mBaby.identifier);
            mBabyInfoRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.invite_friend_activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invite_friend_menu, menu);
        // Tints the icon of the first item in the inflated menu with the primary colour.
        menu.getItem(0).setIcon(ResourceUtils.getDrawableWithColorRes(R.drawable.icon_scan_rqcode, R.color.colorPrimary));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.qrcode_menu) {
            // The scanner needs the camera, so it opens only after the permission is granted; a
            // permanent denial opens the permission screen and a plain denial only shows a toast.
            requestCameraPermission(new AppCompatBaseActivity.RequestPermissionListener() {
                @Override
                public void requestPermissionSuccess(int requestCode) {
                    UmengCommitHelper.onEvent(InviteFriendActivity.this, "circlemanager_invite_qcode_click");
                    Intent intent = new Intent(InviteFriendActivity.this,
                            DealInvitationsQRCodeActivity.class);
                    intent.putExtra("action", false);
                    startActivityForResult(intent, REQUEST_CODE_SCAN_QR_CODE_BABY_ID);
                }

                @Override
                public void requestPermissionFail(int requestCode) {
                    THToast.show(R.string.no_permission_camera_content);
                }

                @Override
                public void requestPermissionNeverAskAgain(int requestCode) {
                    openRequestPermissionActivity(requestCode);
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.invite_friend_searchBtn, R.id.invite_friend_babyInfoRoot, R.id.invite_friend_wechatBtn, R.id.invite_friend_facebookBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_friend_wechatBtn:
                UmengCommitHelper.onEvent(v.getContext(), "circlemanager_invite_wechat_click");
                invite("weixin");
                break;
            case R.id.invite_friend_facebookBtn:
                UmengCommitHelper.onEvent(v.getContext(), "circlemanager_invite_facebook_click");
                invite("facebook");
                break;
            case R.id.invite_friend_searchBtn:
                UmengCommitHelper.onEvent(v.getContext(), "circlemanager_invite_search_click");
                // Passes -1 when no baby is selected, the same fallback onActivityResult uses.
                AddRelationshipActivity.launchActivity(this, mBaby != null ? mBaby.id : -1);
                break;
            case R.id.invite_friend_babyInfoRoot:
                // The adapter gets a fresh list copied from the provider's babies, so the dialog
                // works on a snapshot taken when it opens.
                BabyListAdapter adapter = new BabyListAdapter(this, new java.util.ArrayList<>(BabyProvider.getInstance().getBabies()));
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The tapped row's id is looked up again through the provider, so
                                // mBaby becomes the provider's object for that id, or null if none
                                // matches.
                                long bid = Long.valueOf(((Baby) adapter.getItem(which)).id);
                                mBaby = BabyProvider.getInstance().getBabyById(bid);
                                refreshBabyInfo();
                            }
                        }).create();

                // The width is changed after show(), copying the window's current attributes so
                // only the width is overridden: 300 dp converted to pixels for this device.
                alertDialog.show();
                Window dialogWindow = alertDialog.getWindow();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialogWindow.getAttributes());
                lp.width = DeviceUtils.dpToPx(300);
                dialogWindow.setAttributes(lp);
                break;
        }
    }

    /**
     * Asks the server for an invitation link for mBaby and shares it; nothing happens while mBaby is null.
     * The channel follows the account region: WeChat, or Facebook Messenger for oversea accounts.
     */
    private void invite(final String platform){
        // Guards every later use of mBaby, including mBaby.id in the request.
        if(mBaby == null){
            return;
        }
        // Both server callbacks hide this dialog, so it closes on success and on failure.
        showDataLoadProgressDialog();
        // The server gets "facebook" or "wechat" by account region, while the WeChat share call
        // below uses "weixin".
        NormalServerFactory.inviteFriends(Global.isOverseaAccount()?"facebook":"wechat", mBaby.id, null, null, new DataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(SucceedInvitations succeedInvitations, Object... args) {
                hideProgressDialog();
                // If the response, its invite message or its url is missing, nothing is shared;
                // the progress dialog has already been closed above.
                if(succeedInvitations==null || succeedInvitations.invite_message==null || succeedInvitations.invite_message.url==null){
                    return;
                }
                String url = succeedInvitations.invite_message.url;
                if(!Global.isOverseaAccount()) {
                    // 2: share as a web page
                    SNSShareHelper.dealShare(null,
                            InviteFriendActivity.this,
                            null,
                            2,
                            "weixin",
                            null,
                            succeedInvitations.invite_message.title,
                            succeedInvitations.invite_message.content,
                            succeedInvitations.invite_message.avatar,
                            url);
                }else{
                    // Messenger receives the url first, then the same title, content and avatar
                    // the WeChat branch uses.
                    SNSShareHelper.sendWebToFBMessenger(InviteFriendActivity.this, url,
                            succeedInvitations.invite_message.title,
                            succeedInvitations.invite_message.content,
                            succeedInvitations.invite_message.avatar);
                }
            }

            @Override
            public void dataLoadFail(Object... args) {
                hideProgressDialog();
            }
        });

    }

    /**
     * Compares the platform to "facebook" ignoring case; any other value, null included, gets the
     * general title. mBaby must be set because its display name fills the string.
     */
    public String getInviteTitle(String platform){
        String title = "";

        if("facebook".equalsIgnoreCase(platform)){
            title = Global.getString(R.string.invite_to_follow_fb_title, mBaby.getDisplayName());
        }else {
            title = Global.getString(R.string.invite_to_follow_title, mBaby.getDisplayName());
        }
        return title;
    }

    /**
     * Only the non-Facebook text also carries inviteCode and the baby's pronoun from
     * hisOrHer(false); the Facebook text uses the display name alone.
     */
    public String getInviteContent(String platform, String inviteCode){
        String content = "";

        if("facebook".equalsIgnoreCase(platform)){
            content = Global.getString(R.string.invite_to_follow_fb, mBaby.getDisplayName());
        }else {
            content = Global.getString(R.string.invite_to_follow, mBaby.getDisplayName(), inviteCode, mBaby.hisOrHer(false));
        }
        return content;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan is handled; a cancelled scan or any other request code is
        // ignored.
        if(requestCode == REQUEST_CODE_SCAN_QR_CODE_BABY_ID
                && resultCode == RESULT_OK){
            Intent intent = new Intent(this, AddRelationshipActivity.class);
            intent.putExtra("baby_id", mBaby != null ? mBaby.id : -1);
            // The scanner returns the scanned value under "id", and it is forwarded to the search
            // screen as "buddy_search_id" together with the current baby id.
            intent.putExtra("buddy_search_id", data.getStringExtra("id"));
            startActivity(intent);
        }
    }

    public static void launchActivity(Context context, long baby_id) {
        // A null context makes the call do nothing instead of failing.
        if(context==null)
            return;

        Intent intent = new Intent(context, InviteFriendActivity.class);
        intent.putExtra("baby_id", baby_id);
        context.startActivity(intent);
    }
}
