/*
 * Shows one member's relationship to a baby, which is either an accepted family member or follower
 * or a pending invitation, and lets a manager change the relation label, move the member between
 * family and follower, remove the member or resend the invitation. getIntentDataInActivityBase
 * reads the extras and looks up the baby locally. It then either fetches the member from the
 * server by user id and calls initData when that returns, or parses an Invitation from the "json"
 * extra and lets loadDataOnCreate call initData. All clicks go through onBtnClicked, and each
 * server callback puts "json", "delete" or "reply" extras into the result intent before finishing.
 * State shared across these paths is relationship, pending and the pair
 * relationshipStr/originRelationshipStr.
 */
package com.seltanex.soltefen.views.baby.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.DealInvitationModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.seltanex.soltefen.views.baby.circle.adapters.UserBabysAdapter;
import com.seltanex.soltefen.views.baby.circle.events.UserPermissionChangeEvent;
import com.seltanex.soltefen.views.bravavan.circle.event.RemoveMemberEvent;
import com.seltanex.soltefen.widgets.DialogForSolteFen;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.SimpleParentInfoWithAvatar;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RelationshipDetailActivity extends ActivityBase {

    private TextView tvRelationship, tvRemove;
    private View btnRelationship;
    /**
     * Recreated on each tap of btnDownToFollower while the member is not pending, with the confirm
     * action chosen by the member's current family flag.
     */
    private SimpleDialogTwoBtn dlgDown;
    /**
     * The relation picker, shared by the promote-to-family flow and the edit-relation flow; each
     * path builds a new instance.
     */
    private RelativeDialog dlgRelationship;
    private TextView btnDownToFollower, btnDone;
    private Baby baby;
    /**
     * The member record. It is parsed from the "json" extra or converted from a server
     * RelationshipModel, and it stays null until then; initData closes the screen if it is still
     * null.
     */
    private Invitation relationship;
    private SimpleParentInfoWithAvatar simpleParentInfoWithAvatar;
    /**
     * When non-empty, the member is fetched from the server instead of parsed from extras.
     */
    private String userOid;
    /**
     * Baby id from the "baby_id" extra, defaulting to -1 when absent.
     */
    private long id;
    /**
     * True when initData must wait for the asynchronous fetch, so loadDataOnCreate skips it.
     */
    private boolean needLoadData = false;
    private UserBabysAdapter mAdapter;
    private ListView babyListView;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Registration happens before any early finish, so the unregister in onDestroy has a
        // matching register on every path through this method.
        EventBus.getDefault().register(this);
        id = getIntent().getLongExtra("baby_id", -1);
        userOid = getIntent().getStringExtra("user_id");
        // The baby must already be known locally; an unknown id closes the screen before any view
        // setup.
        baby = BabyProvider.getInstance().getBabyById(id);
        if (baby == null){
            finish();
            return;
        }

        // These two branches match the two launchActivity overloads: one passes "user_id", the
        // other passes "json".
        if (!TextUtils.isEmpty(userOid)){
            needLoadData = true;
            loadRealtionData();
        }else{
            String json = getIntent().getStringExtra("json");
            // Gson returns null for a null string, so a missing "json" extra leaves relationship
            // null and initData then finishes.
            relationship = new Gson().fromJson(json, Invitation.class);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // In the server-fetch mode, initData is called from loadRealtionData's onNext instead.
        if (!needLoadData)
            initData();
    }

    /**
     * Fetches all family and fans of the baby on an io thread and returns the first non-null
     * relation whose user id equals userOid, ignoring case. On the main thread it converts that
     * model to an Invitation or finishes when nothing matches. An error only dismisses the
     * blocking dialog.
     */
    private void loadRealtionData(){
        showWaitingUncancelDialog();
        Single.just(id)
                .subscribeOn(Schedulers.io())
                .map((heroId)->{
                    // heroId is the baby id handed in by Single.just.
                    RelationshipsAndInvitations ret = NormalServerFactory.getAllFamilyAndFans(heroId);
                    if (ret != null && ret.relations != null){
                        for (RelationshipModel relation : ret.relations){
                            if (relation == null)
                                continue;
                            // userOid cannot be empty here, because this method only runs when the
                            // extra was non-empty.
                            if (userOid.equalsIgnoreCase(relation.getUserId())){
                                return relation;
                            }
                        }
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RelationshipModel>(){

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(RelationshipModel result) {
                        super.onNext(result);
                        hideProgressDialog();
                        if (result != null) {
                            // The model's toString output is parsed by Gson as Invitation JSON, so
                            // both types must share the JSON field names that are used here.
                            relationship = new Gson().fromJson(result.toString(), Invitation.class);
                            initData();
                        }else{
                            // The user is not in this baby's circle, so there is nothing to show.
                            finish();
                        }
                    }
                });
    }

    /**
     * Configures every view from the member's state and the viewer's role. It needs the views
     * found in initActivityBaseView and a non-null relationship.
     */
    private void initData() {
        // A baby id of -1 is treated like a missing baby.
        if (baby == null || baby.getId() == -1 || relationship == null) {
            finish();
            return;
        }
        getSupportActionBar().hide();

        //title bar
        ViewHelper.btnCancelSetClickListener(this, R.id.btnCancel);

        simpleParentInfoWithAvatar.setVisibility(View.VISIBLE);

        // Any non-empty status marks an invitation that has not been accepted. pending then picks
        // the button text, the delete call (invitation or relationship), the menu and the Done
        // behaviour.
        if (!TextUtils.isEmpty(relationship.status)) {
            pending = true;
        }

        // The manager flag decides whether the header lets the relation be edited.
        simpleParentInfoWithAvatar.setSimpleParentInfo(getLocalClassName(), pending, relationship, this.baby.isManager());

        //btn load
        relationshipStr = relationship.relation;
        originRelationshipStr = relationship.relation;
        if (this.baby.isManager()) {//非管理员不能移除家庭成员
            tvRemove.setVisibility(View.VISIBLE);
        } else {
            tvRemove.setVisibility(View.GONE);
        }

        // The arrow hint appears only for managers, matching the click handler that ignores
        // relation taps from non-managers.
        if (this.baby.isManager()) {
            tvRelationship.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_light_gray, 0);
            tvRelationship.setCompoundDrawablePadding((int) DeviceUtils.dpToPx(10.0));
        } else {
            tvRelationship.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        tvRelationship.setText(StringHelper.getRelationVisibleByKey(relationship.getRelation()));

        // Pending and (manager or deletable) shows a reminder button. Accepted, manager and not
        // yourself shows the family/follower toggle plus Remove. Every other case hides both,
        // which overrides the Remove visibility set above.
        if (pending) {//pending
            if (this.baby.isManager() || relationship.deletable) {
                btnDownToFollower.setVisibility(View.VISIBLE);
                // The text matches the channel sendInvitation picks: Messenger for overseas
                // accounts, WeChat otherwise.
                if (Global.isOverseaAccount())
                    btnDownToFollower.setText(R.string.send_message_to_remind_FB);
                else
                    btnDownToFollower.setText(R.string.send_message_to_remind);
            } else {
                btnDownToFollower.setVisibility(View.GONE);
            }
        } else {//完成的
            if (this.baby.isManager() && !relationship.user.isCurrentUser()) {
                btnDownToFollower.setVisibility(View.VISIBLE);
                // The label names the target state. For example, a follower (family false) is
                // offered "set to family".
                if (!relationship.family)
                    btnDownToFollower.setText(Global.getString(R.string.dlg_set_to_family_content_btn, relationship.getDisplayName(), this.baby.getDisplayName()));
                else
                    btnDownToFollower.setText(Global.getString(R.string.dlg_set_to_follower_content_btn, relationship.getDisplayName(), this.baby.getDisplayName()));
                tvRemove.setVisibility(View.VISIBLE);
            } else {
                btnDownToFollower.setVisibility(View.GONE);
                tvRemove.setVisibility(View.GONE);
            }
        }

        babyListView = findViewById(R.id.detail_relative_babyList);
        // The member's other babies are loaded only for accepted members other than the current
        // user.
        if (!pending && !relationship.user.isCurrentUser()) {
            UserServerFactory.getUserBabysById(relationship.user.id + "", userBabysCallback);
        }
    }

    @OnClick(R.id.btnBack)
    void backPress(){
        finish();
    }

    /**
     * Defaults to false and is only ever set to true, in initData.
     */
    private boolean pending;

    /**
     * Stores the working relation on btnRelationship's tag, where the Done handler and
     * editInvitationHandler read it back, and shows its display text.
     */
    private void refreshNickName() {
        btnRelationship.setTag(relationshipStr);
        String rShow = StringHelper.getRelationVisibleByKey(relationshipStr);
        tvRelationship.setText(rShow);
    }

    private String relationshipStr, originRelationshipStr;

    /**
     * A non-empty list fills and shows the baby list. A null list, an empty list or a failure
     * hides it.
     */
    private THDataCallback<List<UserBabysModel>> userBabysCallback = new THDataCallback<List<UserBabysModel>>() {
        @Override
        public void dataLoadSuccess(int code, List<UserBabysModel> data) {
            if (data != null && data.size() > 0) {
                mAdapter = new UserBabysAdapter(RelationshipDetailActivity.this,data,relationship.user,true);
                babyListView.setAdapter(mAdapter);
                babyListView.setVisibility(View.VISIBLE);
            } else {
                babyListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            babyListView.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener onBtnClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layoutPermission:
                    UserPermissionActivity.launchActivity(RelationshipDetailActivity.this, relationship);
                    break;

                case R.id.tvRemove:
                    removeMember();
                    break;

                // For a pending member this resends the invitation. Otherwise it asks for
                // confirmation before moving the member between family and follower.
                case R.id.btnDownToFollower:
                    if (pending) {
                        sendInvitation();
                    } else {
                        // A follower becoming family must also pick a relation. The move is sent
                        // with true, and a null picker value falls back to the member's display
                        // name.
                        if (!relationship.family) {
                            dlgDown = new SimpleDialogTwoBtn(RelationshipDetailActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dlgRelationship = new RelativeDialog(RelationshipDetailActivity.this, R.style.theme_dialog_transparent2, 1, new RelativeDialog.OnRelativeClickListener() {
                                        @Override
                                        public void onRelativeOnCompleted(long id, String value) {
                                            NormalServerFactory.moveRelationship(relationship.id, (value == null ? relationship.getDisplayName() : value), true, editHandler);
                                        }

                                        @Override
                                        public void onRelativeOnCancel(long id, String value) {

                                        }
                                    });
                                    dlgRelationship.show();
                                }
                            });
                            dlgDown.setDefMsgContent(Global.getString(R.string.dlg_set_to_family_content, relationship.getDisplayName(), baby.getDisplayName()));
                            dlgDown.setTitle(Global.getString(R.string.dlg_note_title));
                            dlgDown.show();
                        } else {
                            // Family becoming follower keeps the current working relation and
                            // sends the move with false.
                            dlgDown = new SimpleDialogTwoBtn(RelationshipDetailActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NormalServerFactory.moveRelationship(relationship.id, relationshipStr, false, editHandler);
                                }

                            });
                            dlgDown.setDefMsgContent(Global.getString(R.string.dlg_set_to_follower_content, relationship.getDisplayName(), baby.getDisplayName()));
                            dlgDown.setTitle(Global.getString(R.string.dlg_note_title));
                            dlgDown.show();
                        }
                    }
                    break;

                case R.id.btnRelationship:
                case R.id.layoutRelation:
                    // Non-managers can open neither the picker nor the edit flow.
                    if (!baby.isManager()) {
                        return;
                    }
                    dlgRelationship = new RelativeDialog(RelationshipDetailActivity.this, R.style.theme_dialog_transparent2, 1, new RelativeDialog.OnRelativeClickListener() {

                        @Override
                        public void onRelativeOnCompleted(long id, String value) {
                            StringHelper.getRelationVisibleByKey(value);
                            showDataLoadProgressDialog();
                            // The update runs off the main thread, and the UI work in the
                            // subscriber runs on the main thread.
                            NormalServerFactory.updateRelationship(relationship.id, value)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseRxSubscriber<RelationshipModel>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            hideProgressDialog();
                                            THToast.show(R.string.prompt_modify_fail);
                                        }

                                        @Override
                                            public void onNext(RelationshipModel relationshipModel) {
                                                // The result intent is set at once, with "delete"
                                                // true when the member is no longer family, so the
                                                // caller sees the edit even if the user then leaves
                                                // with Back.
                                                originRelationshipStr = relationshipModel.relation;
                                                // added_by is copied from the local record onto the
                                                // returned model before it is serialized into the
                                                // result.
                                                relationshipModel.added_by = relationship.added_by;
                                                Intent intent = new Intent();
                                                intent.putExtra("json", relationshipModel.toString());
                                                intent.putExtra("delete", !relationshipModel.family);
                                                setResult(Activity.RESULT_OK, intent);
                                            // The value passed in equals the origin that was just
                                            // assigned, so the equality check holds, layoutBtn is
                                            // hidden and relationshipStr is synced to the saved
                                            // value.
                                            updateRelativeTV(originRelationshipStr);
                                            simpleParentInfoWithAvatar.freshRelationShip(originRelationshipStr);
                                            relationship.relation = relationshipModel.relation;
                                            hideProgressDialog();
                                        }
                                    });
                        }

                        @Override
                        public void onRelativeOnCancel(long id, String value) {

                        }
                    });
                    // Preselects the working relation in the picker.
                    dlgRelationship.setRelationship(relationshipStr);
                    dlgRelationship.show();
                    break;

                case R.id.layoutChild:
                    MemberBabyListActivity.launchActivity(RelationshipDetailActivity.this, relationship.user);
                    break;

                case R.id.btnDone:
                    // The tag is only set by refreshNickName. An equal value means nothing
                    // changed, so the screen just closes.
                    String newRelation = (String) btnRelationship.getTag();
                    if (originRelationshipStr.equals(newRelation)) {
                        finish();
                        break;
                    }
                    // Only a pending invitation is changed here, through a "change" reply carrying
                    // the new relation; editInvitationHandler finishes on success.
                    if (pending) {
                        NormalServerFactory.replyInvitation(relationship.id, "change", newRelation, editInvitationHandler);
                    }
                    showWaitingUncancelDialog();
                    break;
            }
        }
    };

    /**
     * On a successful delete it returns the record with "delete" true, posts RemoveMemberEvent and
     * closes. A failure only dismisses the blocking dialog.
     */
    private THDataCallback<ResponseBody> delHandler = new THDataCallback<ResponseBody>() {
        @Override
        public void dataLoadSuccess(int code, ResponseBody data) {
            THToast.show(R.string.prompt_deleted);
            Intent intent = new Intent();
            intent.putExtra("json", relationship.toString());
            intent.putExtra("delete", true);
            setResult(Activity.RESULT_OK, intent);
            EventBus.getDefault().post(new RemoveMemberEvent());
            finish();
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            hideProgressDialog();
        }
    };

    /**
     * Handles moveRelationship. It returns the updated model, with "delete" true when the member
     * is now a follower, posts RemoveMemberEvent and closes.
     */
    private THDataCallback<RelationshipModel> editHandler = new THDataCallback<RelationshipModel>() {
        @Override
        public void dataLoadSuccess(int code, RelationshipModel model) {
            THToast.show(R.string.prompt_edited);
            model.added_by = relationship.added_by;
            Intent intent = new Intent();
            intent.putExtra("json", model.toString());
            intent.putExtra("delete", !model.family);
            setResult(Activity.RESULT_OK, intent);
            EventBus.getDefault().post(new RemoveMemberEvent());
            finish();
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            hideProgressDialog();
        }
    };

    /**
     * Handles the "change" reply. The new relation is read back from btnRelationship's tag and
     * returned with "reply" true.
     */
    private THDataCallback<DealInvitationModel> editInvitationHandler = new THDataCallback<DealInvitationModel>() {
        @Override
        public void dataLoadSuccess(int code, DealInvitationModel model) {
            THToast.show(R.string.prompt_edited);
            //刷新InvitationModel
            relationship.relation = (String) btnRelationship.getTag();
            Intent intent = new Intent();
            intent.putExtra("json", relationship.toString());
            intent.putExtra("reply", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            hideProgressDialog();
        }
    };

    /**
     * Finds the views and routes every clickable one, including the header's relation area, to
     * onBtnClicked.
     */
    @Override
    protected void initActivityBaseView() {
        tvRemove = findViewById(R.id.tvRemove);
        btnDownToFollower = findViewById(R.id.btnDownToFollower);
        btnDownToFollower.setOnClickListener(onBtnClicked);
        simpleParentInfoWithAvatar = findViewById(R.id.simpleParentInfoWithAvatar);
        simpleParentInfoWithAvatar.setRelationClickListener(onBtnClicked);
        btnRelationship = findViewById(R.id.btnRelationship);
        tvRelationship = findViewById(R.id.tvRelationship);
        btnRelationship.setOnClickListener(onBtnClicked);
        // Gaining focus opens the picker exactly as a tap would.
        btnRelationship.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnRelationship.performClick();
                }
            }
        });
        btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(onBtnClicked);
        tvRemove.setOnClickListener(onBtnClicked);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The null check covers a menu built before the asynchronous fetch has set relationship.
		// Only deletable pending invitations get a Remove action.
		if(relationship != null && relationship.deletable && pending) {
			getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
            TextView tv = (TextView) menu.findItem(R.id.textView).getActionView();
            tv.setText(R.string.btn_remove);
			menu.findItem(R.id.textView).getActionView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeMember();
				}
			});
		}
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public int onCreateBase() {
        return R.layout.detail_relative;
    }

    /**
     * Shows layoutBtn only when the given relation differs from the saved one, then records it as
     * the working value. Only managers get the button tag and label refreshed.
     */
    private void updateRelativeTV(String old){
        if (TextUtils.equals(originRelationshipStr, old)){
            findViewById(R.id.layoutBtn).setVisibility(View.GONE);
        }else {
            findViewById(R.id.layoutBtn).setVisibility(View.VISIBLE);
        }
        relationshipStr = old;
        if (baby.isManager()){
            refreshNickName();
        }
    }

	/**
	 * Picks the sharing channel from the account region, matching the button text set in initData.
	 */
	private void sendInvitation(){
        if(Global.isOverseaAccount())
            sendFBChat();
        else
            sendWechat();
    }
    /**
     * Downloads the invite avatar to a local file on an io thread and then shares the invitation
     * through WeChat on the main thread. An empty URL or a failed download gives a null path, and
     * the share still goes ahead without an image.
     */
    private void sendWechat() {
        showWaitingUncancelDialog();
        Observable.just(relationship.invite_message.avatar)
                .map(new Func1<String, String>() {
            @Override
                    public String call(String avatarUrl) {
                if(!TextUtils.isEmpty(avatarUrl)){
                    // The synchronous download is why this map step runs on Schedulers.io().
                    File avatarFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(avatarUrl);
                    return avatarFile != null ? avatarFile.getAbsolutePath() : null;
                }

                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(String avatarPath) {
                        hideProgressDialog();
                        SNSShareHelper.dealShare(null, RelationshipDetailActivity.this, RelationshipDetailActivity.this, 2,
                                "weixin", null, relationship.invite_message.title,
                                relationship.invite_message.content, avatarPath, relationship.invite_message.fullUrl());
                    }
                });
	}

	/**
	 * Asks for confirmation in a dialog that cannot be cancelled. Only the confirm button
	 * proceeds: it deletes the invitation when pending, or the relationship otherwise, and both
	 * results go to delHandler.
	 */
	private void removeMember(){
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() != DialogForSolteFen.getBtnConfirmId()) {
					return;
				}
				showWaitingUncancelDialog();
				// Permission is checked again at confirm time, and without it the progress dialog
				// is simply dismissed.
				if (baby.isManager() || relationship.deletable) {
                    if (pending) {
                        NormalServerFactory.deleteInvitation(relationship.id, delHandler);
                    } else {
                        NormalServerFactory.deleteRelationship(relationship.id, delHandler);
                    }
                } else {
                    hideProgressDialog();
                }
			}
		};
        SimpleDialogTwoBtn dlgRemove = new SimpleDialogTwoBtn(this, listener);
        dlgRemove.setTitle(Global.getString(R.string.dlg_delete));
        dlgRemove.setDefMsgContent(getString(R.string.dlg_confirm_remove_invitation, relationship.getDisplayName()));
        dlgRemove.setCancelable(false);
        dlgRemove.show();
	}

    /**
     * Unlike the WeChat path, this passes the avatar URL directly, with no download and no
     * progress dialog.
     */
    private void sendFBChat(){
        InviteMessage invite = relationship.invite_message;
        SNSShareHelper.sendWebToFBMessenger(this, invite.fullUrl(), invite.title, invite.content, invite.avatar);
    }

    /**
     * Opens the server-fetch mode with startActivity, so no result comes back to the caller.
     */
    public static void launchActivity(Context context,long babyId, String userId){
        Intent intent = new Intent(context, RelationshipDetailActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * Opens the JSON mode. From an Activity it uses startActivityForResult, so the caller receives
     * the "json", "delete" or "reply" extras. A null context does nothing.
     */
    public static void launchActivity(Context context,long babyId, String json, HashSet<String> dateSet){
        if (context == null)
            return;

        Intent intent = new Intent(context, RelationshipDetailActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("date",dateSet);
        Bundle bundle = new Bundle();
        // Putting the JSON through a Bundle still lets it be read back with
        // getStringExtra("json"), because putExtras merges the bundle into the intent extras.
        bundle.putString("json", json);
        intent.putExtras(bundle);
        if (context instanceof Activity)
            ((Activity)context).startActivityForResult(intent,7);
        else
            context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getIntentDataInActivityBase.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPermissionChangeEvent event){
        if (event != null && relationship != null){
            if (event.relationshipId == relationship.id){
                relationship.permission = event.role;
                if (simpleParentInfoWithAvatar != null){
                    simpleParentInfoWithAvatar.freshPermission(Role.getRole(relationship.permission));
                    Intent intent = new Intent();
                    intent.putExtra("delete", false);
                    setResult(Activity.RESULT_OK, intent);
                }
            }
        }
    }
}
