/*
 * Screen for inviting friends to follow one baby. The baby comes from the "baby_id" extra or,
 * failing that, the current baby. It is shown in a header and can be swapped through a picker, and
 * it drives both invite() and the relationship-search button. invite() asks the server for an
 * invite message and sends its link to WeChat-style sharing or to Facebook Messenger, depending on
 * whether the account is overseas. getInviteTitle and getInviteContent build share text from the
 * same baby for InviteCodeCallback, so mBaby must be non-null when they run.
 */
package com.seltanex.soltefen.views.invite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.DealInvitationsQRCodeActivity;
import com.seltanex.soltefen.views.babycircle.circlemanage.AddRelationshipActivity;
import com.seltanex.soltefen.views.shop.GalteTraDialog;
import com.seltanex.soltefen.widgets.THToast;
import app.dialog4.BabyListAdapter;

/**
 * 邀请朋友
 */
public class InviteFriendActivity extends SNSBaseActivity {
    /**
     * Request code checked in onActivityResult to recognise a finished scan whose result carries a
     * search id.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE_BABY_ID = 1;
    @BindView(R.id.invite_friend_avatarIV)
    ImageView mAvatarIV;
    @BindView(R.id.invite_friend_nameTV)
    TextView mNameTV;
    @BindView(R.id.invite_friend_idTV)
    TextView mIdTV;
    @BindView(R.id.invite_friend_babyInfoRoot)
    LinearLayout mBabyInfoRoot;
    @BindView(R.id.invite_friend_changeBabyTV)
    TextView mChangeBabyTV;

    /**
     * Baby the invitation is for. It is null when the id resolves to no baby; then the header is
     * hidden, invite() does nothing, and -1 is passed on as the baby id.
     */
    Baby mBaby;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Falls back to the provider's current baby id when the launcher passed no "baby_id"
        // extra.
        long id = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        mBaby = BabyProvider.getInstance().getBabyById(id);
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(com.seltanex.soltefen.R.string.inviteBabyFriends);
        // The change-baby hint appears only when there are at least two babies to choose between.
        if(BabyProvider.getInstance().getBabyCount() < 2){
            mChangeBabyTV.setVisibility(View.GONE);
        } else {
            mChangeBabyTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // With no baby there is nothing to invite to, so the screen closes after the toast. The
        // return keeps refreshBabyInfo and the button setup from running on a finishing activity.
        if(BabyProvider.getInstance().getBabyCount() < 1){
            THToast.show(R.string.needABaby);
            finish();
            return;
        }

        refreshBabyInfo();

        // Overseas accounts swap the WeChat button for the Facebook button; otherwise the layout's
        // own visibility stands.
        if(Global.isOverseaAccount()){
            findViewById(R.id.invite_friend_wechatBtn).setVisibility(View.GONE);
            findViewById(R.id.invite_friend_facebookBtn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Syncs the header with mBaby; called at load and again after each picker selection.
     */
    private void refreshBabyInfo(){
        if(mBaby == null){
            mBabyInfoRoot.setVisibility(View.GONE);
        } else {
            ViewHelper.showBabyCircleAvatar(mBaby, mAvatarIV);
            mNameTV.setText(mBaby.getDisplayName());
            mIdTV.setText("ID:" + mBaby.identifier);
            mBabyInfoRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invite_friend_menu, menu);
        // Tints the first menu item's scan icon with the primary colour, so the inflated menu must
        // hold at least one item.
        menu.getItem(0).setIcon(ResourceUtils.getDrawableWithColorRes(R.drawable.icon_scan_rqcode, R.color.colorPrimary));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.qrcode_menu) {
            // Scanning needs the camera, so the QR screen opens only after permission is granted.
            // A permanent denial sends the user to the permission screen for this request code.
            requestCameraPermission(new BaseActivityV2.PermissionResultListener() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    DealInvitationsQRCodeActivity.start(InviteFriendActivity.this);
                }

                @Override
                public void onPermissionDenied(int requestCode) {
                    THToast.show(R.string.no_permission_camera_content);
                }

                @Override
                public void onPermissionDeniedPermanently(int requestCode) {
                    openRequestPermissionActivity(requestCode);
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.invite_friend_wechatBtn,R.id.invite_friend_facebookBtn,R.id.invite_friend_searchBtn,R.id.invite_friend_babyInfoRoot})
    void onClick(View v){
        switch (v.getId()){
            case R.id.invite_friend_babyInfoRoot:
                // Family-tree mode uses GalteTraDialog. A null pick leaves the current baby
                // unchanged.
                if(Global.isFamilyTree()){
                    GalteTraDialog.showDialog(getSupportFragmentManager(), baby -> {
                        if (baby == null) return;
                        mBaby = baby;
                        refreshBabyInfo();
                    });
                } else {
                    // Outside family-tree mode the parent's babies are listed in a plain dialog.
                    // The tapped row's id is looked up again through the provider, so mBaby
                    // becomes null if that lookup finds nothing.
                    BabyListAdapter babyAdapter = new BabyListAdapter(this, BabyProvider.getInstance().getBabiesForParent());
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setAdapter(babyAdapter, new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    long id = ((Baby) babyAdapter.getItem(which)).id;
                                    mBaby = BabyProvider.getInstance().getBabyById(id);
                                    refreshBabyInfo();
                                }
                            })
                            .create();
                    dialog.show();
                    // The window is resized after show(). Its current attributes are copied so
                    // that only the width changes, to 300dp converted to pixels.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = DeviceUtils.dpToPx(300);
                    dialog.getWindow().setAttributes(layoutParams);
                }
                break;
            case R.id.invite_friend_wechatBtn:
                invite("weixin");
                break;
            case R.id.invite_friend_facebookBtn:
                invite("facebook");
                break;
            case R.id.invite_friend_searchBtn:
                AddRelationshipActivity.launchActivity(InviteFriendActivity.this, mBaby != null ? mBaby.id : -1);
                break;
        }
    }

    /**
     * Requests an invite message for mBaby and shares it, and returns silently when there is no
     * baby. The server channel and the share target are both chosen from
     * Global.isOverseaAccount(): "facebook" with Messenger, or "wechat" with the share helper.
     */
    private void invite(String type){
        if(mBaby == null){
            return;
        }
        // The progress dialog is closed in both callbacks, including the early return on an
        // incomplete message.
        showDataLoadProgressDialog();
        String countryCode = Global.isOverseaAccount()? "facebook" : "wechat";
        NormalServerFactory.inviteFriends(countryCode, mBaby.id, null, null,
                new THDataCallback<SucceedInvitations>() {
                    @Override
                    public void dataLoadSuccess(int requestCode, SucceedInvitations data) {
                        hideProgressDialog();
                        // A missing response, message or url at any level ends the flow with no
                        // share and no toast.
                        if(data == null || data.invite_message == null|| data.invite_message.url == null){return;}

                        String webUrl = data.invite_message.url;
                        if(!Global.isOverseaAccount()){
                            SNSShareHelper.dealShare(null, InviteFriendActivity.this, null, 2,
                                    "weixin", null, data.invite_message.title, data.invite_message.content, data.invite_message.avatar, webUrl);
                        } else {
                            SNSShareHelper.sendWebToFBMessenger(InviteFriendActivity.this, webUrl, data.invite_message.title, data.invite_message.content, data.invite_message.avatar);
                        }
                    }

                    @Override
                    public void dataLoadFail(int requestCode, ServerError error) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Builds the share title from mBaby's display name, using the Facebook wording when the
     * platform equals "facebook" ignoring case. mBaby must be non-null.
     */
    public String getInviteTitle(String platform){
        if("facebook".equalsIgnoreCase(platform))
            return Global.getString(R.string.invite_to_follow_fb_title, mBaby.getDisplayName());
        else
            return Global.getString(R.string.invite_to_follow_title, mBaby.getDisplayName());
    }
    /**
     * Facebook text carries only the name. Other platforms also embed the url and the pronoun from
     * hisOrHer(false).
     */
    public String getInviteContent(String platform, String url){
        if("facebook".equalsIgnoreCase(platform))
            return Global.getString(R.string.invite_to_follow_fb, mBaby.getDisplayName());
        else
            return Global.getString(R.string.invite_to_follow, mBaby.getDisplayName(), url, mBaby.hisOrHer(false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful scan, opens the relationship screen with the current baby id, or -1
        // if there is none, and the scanned "id" extra as the search id.
        if(requestCode == REQUEST_CODE_SCAN_QR_CODE_BABY_ID && resultCode == RESULT_OK){
            Intent intent = new Intent(InviteFriendActivity.this, AddRelationshipActivity.class);
            intent.putExtra("baby_id", mBaby != null ? mBaby.id : -1);
            intent.putExtra("buddy_search_id", data.getStringExtra("id"));
            startActivity(intent);
        }
    }

    /**
     * A null context is ignored. babyId becomes the "baby_id" extra that
     * getIntentDataInActivityBase reads.
     */
    public static void launchActivity(Context context, long babyId){
        if(context == null)    return;
        Intent intent = new Intent(context, InviteFriendActivity.class);
        intent.putExtra("baby_id", babyId);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.invite_friend_activity;
    }
}
