/*
 * Shows one family member or pending invitation linked to a baby and lets the viewer change the
 * relation, remind, demote or remove that member. The launcher passes a baby id, the member as
 * JSON and the set of relation labels the baby already uses. getIntentDataInActivityBase rebuilds
 * these, and loadDataOnCreate then sets up the screen. A non-empty invitation status puts the
 * screen in pending mode. In that mode a relation pick stays local until Done sends a reply, and
 * the main button re-sends the invite. Otherwise relation picks go to the server at once. Each
 * server success stores a result intent with "json" and a "delete" or "reply" flag. EventBus
 * registration at start is paired with unregistering in onDestroy.
 */
package com.seltanex.soltefen.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.UserBabysAdapter;
import com.seltanex.soltefen.baby.MemberBabyListActivity;
import com.seltanex.soltefen.baby.MemberPermissionActivity;
import com.seltanex.soltefen.baby.events.UserPermissionChangeEvent;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.DialogForSolteFen;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SimpleParentInfoWithAvatar;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.photoalbum.Role;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.DealInvitationModel;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Launched for result with request code 7 by launchActivity; every path that changes data calls
 * setResult before or instead of finishing.
 */
public class RelationshipDetailActivity extends ActivityBase{

    /**
     * Resolved through BabyProvider from the "baby_id" extra; when it is null or has id -1,
     * loadDataOnCreate closes the screen.
     */
    private Baby baby;
    private TextView tvRelationship;
    private TextView btnDone;
    private TextView tvRemove;
    private View     btnRelationship;
    /**
     * Relation key last confirmed for this member; Done and updateRelativeTV compare the current
     * pick against it to decide whether anything changed.
     */
    private String   oldRelationship;
    private RelativeDialog dlgRelationship;
    private SimpleDialogTwoBtn dlgDown;
    /**
     * Relation key currently picked on screen; it equals oldRelationship until the user chooses
     * another one in the dialog.
     */
    private String   relationship;
    private TextView btnDownToFollower;
    private SimpleParentInfoWithAvatar simpleParentInfoWithAvatar;
    private UserBabysAdapter mAdapter;
    private ListView babyListView;
    /**
     * Parsed from the "json" extra. Although typed as Invitation, it holds both pending
     * invitations and confirmed relationships, and pending tells them apart.
     */
    private Invitation mRelationshipModel;
    /**
     * True when the invitation carries a non-empty status; most branches below switch on this
     * flag.
     */
    private boolean pending;
    //baby所拥有的关系,用来校验重复关系
    HashSet<String> relationKeys;

    /**
     * Runs before the views exist, which is why onEvent checks simpleParentInfoWithAvatar for
     * null.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // A missing extra gives -1, which loadDataOnCreate treats as no baby.
        long bid = getIntent().getLongExtra("baby_id",-1);
        baby = BabyProvider.getInstance().getBabyById(bid);
        // May be null when the caller passed no set; checkRelation then accepts every relation.
        relationKeys = (HashSet<String>) getIntent().getSerializableExtra("date");
        String json = getIntent().getStringExtra("json");
        // Gson returns null for a null string, so a missing "json" extra also leads to finish in
        // loadDataOnCreate.
        mRelationshipModel = new Gson().fromJson(json, Invitation.class);
    }

    @Override
    protected void loadDataOnCreate() {
        // Guards every later dereference of baby and mRelationshipModel; without the return, the
        // rest of setup would run on a closing activity.
        if(baby == null || baby.getId() == -1 || mRelationshipModel == null) {
            finish();
            return;
        }

        ViewHelper.btnCancelSetClickListener(RelationshipDetailActivity.this, R.id.btnCancel);
        simpleParentInfoWithAvatar.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(mRelationshipModel.status))
            pending = true;
        simpleParentInfoWithAvatar.setSimpleParentInfo(getLocalClassName(),pending,mRelationshipModel,baby.isManager());
        // Both start equal, so the Done layout stays hidden and Done just finishes until a
        // different relation is picked.
        relationship = mRelationshipModel.relation;
        oldRelationship = mRelationshipModel.relation;
        // Only managers see the arrow hint, matching onBtnClicked, which ignores relation taps
        // from non-managers.
        if(baby.isManager()) {
            tvRelationship.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_light_gray, 0);
            tvRelationship.setCompoundDrawablePadding(DeviceUtils.dpToPx(10.0));
        }else {
            tvRelationship.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        tvRelationship.setText(mRelationshipModel.getRelation());
        // For a pending invite the button reminds the invitee, and its label depends on whether
        // the account is overseas; sendInvitation makes the same split.
        if (pending){
            if (baby.isManager() || mRelationshipModel.deletable) {
                btnDownToFollower.setVisibility(View.VISIBLE);
                if(Global.isOverseaAccount()){
                    btnDownToFollower.setText(R.string.send_message_to_remind_FB);
                }else{
                    btnDownToFollower.setText(R.string.send_message_to_remind);
                }
            }else {
                btnDownToFollower.setVisibility(View.GONE);
            }
        }else {
            // For a confirmed member, demote and remove are offered only to a manager looking at
            // someone other than themselves.
            if (baby.isManager() && !mRelationshipModel.user.isCurrentUser()) {
                btnDownToFollower.setVisibility(View.VISIBLE);
                btnDownToFollower.setText(Global.getString(R.string.dlg_set_to_follower_content_btn, mRelationshipModel.getDisplayName(), baby.getDisplayName()));
                tvRemove.setVisibility(View.VISIBLE);
            } else {
                btnDownToFollower.setVisibility(View.GONE);
                tvRemove.setVisibility(View.GONE);
            }
        }
        // Assigned before the request below so userBabysCallback always has a list view to show or
        // hide.
        babyListView = (ListView) findViewById(R.id.detail_relative_babyList);
        // The other babies of a member are fetched only for confirmed members who are not the
        // current user.
        if(!pending&&!mRelationshipModel.user.isCurrentUser()){
            UserServerFactory.getUserBabysById(""+mRelationshipModel.user.id, userBabysCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8000 is the request code used by changeAvatar when it opens GetMediaActivity.
        if(requestCode == 8000&&resultCode == RESULT_OK){
            if(data == null){
                THToast.show(R.string.prompt_loading_picture_failed);
                return;
            }

            // The picked image comes back as a file path in the "output" extra.
            String path = data.getStringExtra("output");
            if(path != null) {
                File file = new File(path);
                if(!file.exists() || file.length() <= 0){
                } else {
                    showDataLoadProgressDialog();
                    // The upload result goes through two hops: the user store is updated through
                    // ThreadHelper.runOnPrimeThread, then view and result work moves to the UI
                    // thread.
                    UserServerFactory.updateAvatar(path, new DataCallback<User>() {
                        @Override
                        public void dataLoadSuccess(final User user, Object... args) {
                            ThreadHelper.runOnPrimeThread(new Runnable() {
                                @Override
                                public void run() {
                                    UserProvider.setUser(user);
                                    // Copies the stored current user's avatar into the shown model
                                    // so the result JSON and initAvatar both carry the new
                                    // picture.
                                    mRelationshipModel.user.profile_picture = UserProvider.getUser().getAvatar();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent data = new Intent();
                                            data.putExtra("json", mRelationshipModel.toString());
                                            // The caller is told to drop the entry when the member
                                            // is no longer marked family.
                                            data.putExtra("delete", !mRelationshipModel.family);
                                            setResult(RESULT_OK, data);
                                            initAvatar();
                                            THToast.show(R.string.prompt_edited);
                                            hideProgressDialog();
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void dataLoadFail(Object... args) {
                            hideProgressDialog();
                            THToast.show(R.string.prompt_modify_fail);
                        }
                    });
                }
            }else{
                THToast.show(R.string.prompt_loading_picture_failed);
            }
        }
    }

    private void initAvatar(){
        simpleParentInfoWithAvatar.setPicture(getLocalClassName(),mRelationshipModel);
    }

    /**
     * The tag is where btnDone and editInvitationHandler read the picked key from; the text shows
     * the visible label for that key.
     */
    private void refreshNickName(){
        btnRelationship.setTag(relationship);
        String name = StringHelper.getRelationVisibleByKey(relationship);
        tvRelationship.setText(name);
    }

    /**
     * Returns true without touching a null or empty set. Otherwise add both tests and inserts:
     * with {"a","b"}, checking "b" returns false, while checking "c" returns true and leaves
     * {"a","b","c"}. Callers must therefore remove the label again whenever the pick is not kept.
     */
    private boolean checkRelation(String key){
        if(relationKeys==null||relationKeys.size()==0)
            return true;
        else
            return relationKeys.add(key);
    }

    /**
     * Every clickable view shares onBtnClicked, which dispatches on the view id.
     */
    @Override
    protected void initActivityBaseView() {
        tvRemove = (TextView) findViewById(R.id.tvRemove);
        btnDownToFollower = (TextView) findViewById(R.id.btnDownToFollower);
        btnDownToFollower.setOnClickListener(onBtnClicked);

        simpleParentInfoWithAvatar = (SimpleParentInfoWithAvatar) findViewById(R.id.simpleParentInfoWithAvatar);
        simpleParentInfoWithAvatar.setRelationClickListener(onBtnClicked);

        btnRelationship = (View)findViewById(R.id.btnRelationship);
        tvRelationship = (TextView) findViewById(R.id.tvRelationship);
        btnRelationship.setOnClickListener(onBtnClicked);
        // Gaining focus opens the picker in the same way as a tap.
        btnRelationship.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    btnRelationship.performClick();
            }
        });
        btnDone = (TextView)findViewById(R.id.btnDone);
        btnDone.setOnClickListener(onBtnClicked);
        tvRemove.setOnClickListener(onBtnClicked);
    }

    @Override
    public int onCreateBase() {
        return R.layout.detail_relative;
    }

    /**
     * The remove action appears in the action bar only for a deletable pending invitation;
     * confirmed members are removed through tvRemove instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(mRelationshipModel != null && mRelationshipModel.deletable){
            if(pending){
                getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
                TextView textView=(TextView) menu.findItem(R.id.textView).getActionView();
                textView.setText(R.string.btn_remove);
                menu.findItem(R.id.textView).getActionView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeMember();
                    }
                });
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the Done layout only when the pick differs from the confirmed relation. With old "a",
     * picking "a" hides it and picking "b" shows it.
     */
    private void updateRelativeTV(String r){
        if(TextUtils.equals(oldRelationship,r)){
            findViewById(R.id.layoutBtn).setVisibility(View.GONE);
        }else{
            findViewById(R.id.layoutBtn).setVisibility(View.VISIBLE);
        }

        relationship = r;
        // Tag and label are refreshed only for managers, the only users who can reach the picker.
        if(baby.isManager()){
            refreshNickName();
        }
    }

    /**
     * Overseas accounts remind through the Facebook Messenger share; others use the "weixin"
     * share.
     */
    private void sendInvitation() {
        if(Global.isOverseaAccount()){
            sendFBChat();
        }else {
            sendWechat();
        }
    }
    /**
     * The avatar URL is turned into a local file on the io scheduler, and the share runs on the
     * main thread with that file path. An empty avatar gives a null path, so the share goes out
     * without an image.
     */
    private void sendWechat(){
        showWaitingUncancelDialog();
        Observable.just(mRelationshipModel.invite_message.avatar).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if(!TextUtils.isEmpty(s))
                    return ImageLoaderHelper.getInstance().syncGetBmpAsFile(s).getAbsolutePath();
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        hideProgressDialog();
                        SNSShareHelper.dealShare(null
                                , RelationshipDetailActivity.this
                                , RelationshipDetailActivity.this
                                , 2
                                , "weixin"
                                , null
                                , mRelationshipModel.invite_message.title
                                , mRelationshipModel.invite_message.content
                                , s
                                , mRelationshipModel.invite_message.fullUrl());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed image fetch still shares, without a picture, and still closes
                        // the waiting dialog through onNext.
                        onNext(null);
                    }
                });
    }

    /**
     * Asks for confirmation first; the dialog cannot be cancelled, so only its buttons close it. A
     * pending invite is deleted as an invitation, a confirmed member as a relationship, and both
     * results go to delHandler.
     */
    private void removeMember(){
        View.OnClickListener oclConfirmDelete = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == DialogForSolteFen.getBtnConfirmId()) {
                    showWaitingUncancelDialog();
                    if (baby.isManager() || mRelationshipModel.deletable) {
                        if(pending) {
                            NormalServerFactory.deleteInvitation(mRelationshipModel.id, delHandler);
                        }else{
                            NormalServerFactory.deleteRelationship(mRelationshipModel.id, delHandler);
                        }
                    }else{
                        // Neither manager nor deletable: nothing is sent, and the waiting dialog
                        // just opened is closed again.
                        hideProgressDialog();
                    }
                }
            }
        };

        SimpleDialogTwoBtn dlgDelete = new SimpleDialogTwoBtn(this, oclConfirmDelete);
        dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
        dlgDelete.setDefMsgContent(getString(R.string.dlg_confirm_remove_invitation,mRelationshipModel.getDisplayName()));
        dlgDelete.setCancelable(false);
        dlgDelete.show();
    }

    /**
     * Unlike sendWechat, the avatar URL is passed straight to the Messenger share with no waiting
     * dialog.
     */
    private void sendFBChat(){
        InviteMessage invite_message = mRelationshipModel.invite_message;
        SNSShareHelper.sendWebToFBMessenger(this, invite_message.fullUrl(), invite_message.title, invite_message.content, invite_message.avatar);
    }

    /**
     * 监听器区域，包括changeAvatar事件监听器，onBtnClicked
     */
    private View.OnClickListener changeAvatar = new View.OnClickListener() {
        // Asks GetMediaActivity for a 200 by 200 image; the result comes back through
        // onActivityResult under request code 8000.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RelationshipDetailActivity.this,GetMediaActivity.class);
            intent.setType("image/*");
            intent.putExtra("outputX",200);
            intent.putExtra("outputY",200);
            startActivityForResult(intent,8000);
        }
    };
    private View.OnClickListener onBtnClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnRelationship:
                case R.id.layoutRelation:
                    // Non-managers cannot change relations, so the tap is ignored before any
                    // dialog is built.
                    if(!baby.isManager()){
                        return;
                    }
                    dlgRelationship = new RelativeDialog(RelationshipDetailActivity.this,
                            R.style.theme_dialog_transparent2, 1, new RelativeDialog.OnRelativeClickListener() {


                        @Override
                        public void onRelativeOnCompleted(long id, String relation) {
                            //修改关系界面也需要做重复性校验
                            final String realRelation = StringHelper.getRelationVisibleByKey(relation);
                            // On success checkRelation has already inserted realRelation into
                            // relationKeys, so each path below either keeps it or removes it.
                            if(!checkRelation(realRelation)){
                                THToast.show(R.string.add_family_repeated_tips);
                                return;
                            }

                            if (pending) {
                                // Nothing is saved until Done, so the picked key is not kept.
                                if (relationKeys != null) {
                                    relationKeys.remove(realRelation);
                                }
                                updateRelativeTV(relation);
                                return;
                            }

                            showDataLoadProgressDialog();
                            // For confirmed members the change is saved right away; the request
                            // runs on io and the response is handled on the main thread.
                            NormalServerFactory.updateRelationship(mRelationshipModel.id,relation)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseRxSubscriber<RelationshipModel>(){

                                @Override
                                public void onNext(RelationshipModel r) {
                                    // Updated before updateRelativeTV so the new relation counts
                                    // as confirmed and the Done layout hides.
                                    oldRelationship = r.relation;
                                    // The response model gets added_by from the current model
                                    // before it is serialized into the result.
                                    r.added_by = mRelationshipModel.added_by;
                                    Intent data = new Intent();
                                    data.putExtra("json", r.toString());
                                    data.putExtra("delete", !r.family);
                                    setResult(RESULT_OK, data);
                                    updateRelativeTV(oldRelationship);
                                    simpleParentInfoWithAvatar.freshRelationShip(oldRelationship);
                                    if (relationKeys != null) {
                                        // Frees the old label now that the new one is stored. It
                                        // must run before the next assignment, while getRelation
                                        // still yields the old relation.
                                        relationKeys.remove(mRelationshipModel.getRelation());
                                    }

                                    mRelationshipModel.relation = r.relation;
                                    hideProgressDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The save failed, so the label checkRelation inserted is
                                    // taken out again and can be picked later.
                                    if (relationKeys != null) {
                                        relationKeys.remove(realRelation);
                                    }
                                    hideProgressDialog();
                                    THToast.show(R.string.prompt_modify_fail);
                                }
                            });
                        }

                        @Override
                        public void onRelativeOnCancel(long id, String relation) {

                        }
                    });
                    // Preselects the relation currently shown, which may be an unsaved pick in
                    // pending mode.
                    dlgRelationship.setRelationship(relationship);
                    dlgRelationship.show();
                    break;
                case R.id.layoutChild:
                    MemberBabyListActivity.launchActivity(RelationshipDetailActivity.this, mRelationshipModel.user);
                    break;
                case R.id.layoutPermission:
                    // Permission changes made there come back through UserPermissionChangeEvent
                    // and onEvent.
                    MemberPermissionActivity.launchActivity(RelationshipDetailActivity.this,mRelationshipModel);
                    break;
                case R.id.btnDone:
                    // The tag is written only by refreshNickName; if nothing was picked it is
                    // null, and equals then returns false.
                    String r = (String) btnRelationship.getTag();
                    if(oldRelationship.equals(r)){
                        finish();
                        break;
                    }

                    if (pending)
                    {
                        // A pending invite is updated by replying "change" with the new key;
                        // editInvitationHandler then closes the screen.
                        NormalServerFactory.replyInvitation(mRelationshipModel.id, "change", r, editInvitationHandler);
                    }
                    showWaitingUncancelDialog();
                    break;
                case R.id.btnDownToFollower:
                    if (pending)
                    {
                        sendInvitation();
                    }
                    else
                    {
                        // Built once and reused, so its message keeps the names that were current
                        // on the first tap.
                        if(dlgDown == null) {
                            dlgDown = new SimpleDialogTwoBtn(RelationshipDetailActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(v.getId() == DialogForSolteFen.getBtnConfirmId()) {
                                        // Sends the current relation with false to
                                        // moveRelationship; editHandler returns the updated member
                                        // and finishes.
                                        NormalServerFactory.moveRelationship(mRelationshipModel.id, relationship, false, editHandler);
                                    }
                                }
                            });
                            dlgDown.setDefMsgContent(Global.getString(R.string.dlg_set_to_follower_content, mRelationshipModel.getDisplayName(), baby.getDisplayName()));
                            dlgDown.setTitle(Global.getString(R.string.dlg_note_title));
                        }
                        dlgDown.show();
                    }
                    break;
                case R.id.tvRemove:
                    removeMember();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 数据回调区
     */
    private DataCallback<List<UserBabysModel>> userBabysCallback = new DataCallback<List<UserBabysModel>>() {
        // An empty or failed result hides the list, so the screen shows no blank area.
        @Override
        public void dataLoadSuccess(List<UserBabysModel> data, Object... args) {
            if(data == null || data.size() <= 0){
                babyListView.setVisibility(View.GONE);
                return;
            }
            mAdapter = new UserBabysAdapter(RelationshipDetailActivity.this,data,mRelationshipModel.user,true);
            babyListView.setAdapter(mAdapter);
            babyListView.setVisibility(View.VISIBLE);
        }

        @Override
        public void dataLoadFail(Object... args) {
            babyListView.setVisibility(View.GONE);
        }
    };
    /**
     * The result carries the member as it was before deletion, with delete set to true so the
     * caller removes it.
     */
    private DataCallback<Response> delHandler = new DataCallback<Response>() {
        @Override
        public void dataLoadSuccess(Response object, Object... args) {
            THToast.show(R.string.prompt_deleted);
            Intent data = new Intent();
            data.putExtra("json", mRelationshipModel.toString());
            data.putExtra("delete", true);
            setResult(RESULT_OK, data);
            finish();
        }

        // On failure the waiting dialog closes and the screen stays open so the user can retry.
        @Override
        public void dataLoadFail(Object... args) {
            hideProgressDialog();
        }
    };
    /**
     * Handles the response to the demote request. The caller drops the entry when the returned
     * model is no longer family, and added_by is copied as in the relation update.
     */
    private DataCallback<RelationshipModel> editHandler = new DataCallback<RelationshipModel>() {

        @Override
        public void dataLoadSuccess(RelationshipModel rm, Object... args) {
            THToast.show(R.string.prompt_edited);

            rm.added_by = mRelationshipModel.added_by;
            Intent data = new Intent();
            data.putExtra("json",rm.toString());
            data.putExtra("delete", !rm.family);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void dataLoadFail(Object... args) {
            hideProgressDialog();
        }
    };
    /**
     * The server sends back no member here, so the picked key is written into the local model
     * before it is serialized. The caller gets "reply" set to true instead of a delete flag.
     */
    private DataCallback<DealInvitationModel> editInvitationHandler = new DataCallback<DealInvitationModel>() {
        @Override
        public void dataLoadSuccess(DealInvitationModel rm, Object... args) {
            THToast.show(R.string.prompt_edited);
            mRelationshipModel.relation = (String) btnRelationship.getTag();
            Intent data = new Intent();
            data.putExtra("json", mRelationshipModel.toString());
            data.putExtra("reply", true);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void dataLoadFail(Object... args) {
            hideProgressDialog();
        }
    };

    //-----------------------------------------------------------
    public static void launchActivity(Context context, long baby_id, String json, HashSet<String> date){
        // A null context is ignored and no screen opens.
        if(context == null)
            return;

        Intent invite = new Intent(context, RelationshipDetailActivity.class);
        invite.putExtra("baby_id", baby_id);
        // Carries the relation labels already in use; getIntentDataInActivityBase reads it back as
        // relationKeys.
        invite.putExtra("date",date);
        Bundle bundle = new Bundle();
        bundle.putString("json",json);
        invite.putExtras(bundle);
        // Only an Activity caller can receive the result intents set here, under request code 7;
        // other contexts just start the screen.
        if (context instanceof Activity){
            ((Activity) context).startActivityForResult(invite, 7);
        }
        else{
            context.startActivity(invite);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getIntentDataInActivityBase, so this destroyed activity
        // gets no further events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPermissionChangeEvent event) {
        // Only events for the shown relationship id are applied; events for other members are
        // ignored.
        if (event != null&&mRelationshipModel!=null&&event.relationshipId==mRelationshipModel.id) {
            mRelationshipModel.permission = event.role;
            // The role is stored even when the view is not built yet; the refresh and the result
            // wait for the view to exist.
            if(simpleParentInfoWithAvatar!=null){
                simpleParentInfoWithAvatar.freshPermission(Role.getRole(mRelationshipModel.permission));
                Intent data = new Intent();
                // The result has no "json" extra, only delete set to false, which tells the caller
                // to keep the member.
                data.putExtra("delete", false);
                setResult(RESULT_OK, data);
            }
        }
    }
}
