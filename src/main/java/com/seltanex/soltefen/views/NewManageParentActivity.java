/*
 * Shows a baby's family circle. Each onResume fetches the baby's family relations and invitations
 * from the server, and processData sorts them into fixed role avatars (dad and mom, plus four
 * grandparents for Chinese accounts) and a horizontal list of everyone else. Tapping a filled
 * avatar opens the relationship detail screen. Tapping an empty role creates a server invitation
 * and shares it through WeChat or Facebook Messenger, and WeChat's outcome arrives later in
 * onResp. Edits returned by the detail screen are applied to cacheData, the last fetched result,
 * which is re-rendered without a new fetch.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.ParentAvatar;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.sns.contact.InvitionInfo;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements IWXAPIEventHandler so that WXEntryActivity can hand WeChat share results back, after
 * inviteFamilyWithWechat registers this instance.
 */
public class NewManageParentActivity extends ActivityBase implements IWXAPIEventHandler{

    @BindView(R.id.dad)
    ParentAvatar dadIV;
    @BindView(R.id.mom)
    ParentAvatar momIV;
    @BindView(R.id.grandpa)
    ParentAvatar grandpaIV;
    @BindView(R.id.grandma)
    ParentAvatar grandmaIV;
    @BindView(R.id.grandpa2)
    ParentAvatar grandpa2IV;
    @BindView(R.id.grandma2)
    ParentAvatar grandma2IV;

    @BindView(R.id.manage_parent_otherParentsLL)
    LinearLayout otherParentLL;
    @BindView(R.id.manage_parent_otherParentsRV)
    RecyclerView mOtherParentRV;

    @BindView(R.id.manage_parent_teachersLL)
    LinearLayout teacherLL;
    @BindView(R.id.manage_parent_teachersBanner)
    ImageView teacherBanner;
    @BindView(R.id.manage_parent_teacherRV)
    RecyclerView mTeacherRV;

    /**
     * Recreated by processData on every call that leaves at least one relation without a fixed
     * avatar slot.
     */
    private ManageParentAdapter mAdapter;
    private Baby mBaby;
    /**
     * True only when started through launchActivity, which sets the "action" extra; it makes Back
     * also open the home screen.
     */
    private boolean mBackToHomepage = false;

    /**
     * Relations and pending invitations that did not take a fixed avatar slot; it is cleared and
     * refilled by each processData call and backs the horizontal list.
     */
    private List<RelationshipModel> mData = new ArrayList<>();
    LinearLayoutManager mLLM;
    LinearLayoutManager mTeacherLLM;
    /**
     * Role key of the last tapped empty avatar. Both invite requests read it, and onResp later
     * passes it to the success screen.
     */
    String mRelationKey;
    /**
     * First invitation returned by the last successful invite request; onResp deletes it on the
     * server when the WeChat share does not report success.
     */
    private Invitation mInvitation;
    /**
     * Visible names of existing relations, excluding invitations. It is rebuilt on every
     * processData call and handed to the detail screen.
     */
    private HashSet<String> relationKeys = new HashSet<>();
    /**
     * Last result given to processData. afterEditRelationship edits it in place instead of
     * refetching, and onDestroy drops it.
     */
    private RelationshipsAndInvitations cacheData = null;

    @Override
    public int onCreateBase() {
        return R.layout.new_manage_parent_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Falls back to the current baby when there is no "id" extra; loadDataOnCreate finishes
        // the activity if no baby is found for the id.
        long id = getIntent().getLongExtra("id", BabyProvider.getInstance().getCurrentBabyId());
        mBaby = BabyProvider.getInstance().getBabyById(id);
        mBackToHomepage = getIntent().getBooleanExtra("action", false);
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle(){
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(Global.getString(R.string.sbCircle,mBaby.getDisplayName()));
        UmengCommitHelper.onEvent(this,"MANAGE_PARENTS_ENTER");
    }

    @Override
    protected void loadDataOnCreate() {
        if(mBaby==null){
            finish();
            return;
        }

        // processData skips the grandparent slots for these accounts as well, so their grandparent
        // relations fall into the "other" list instead.
        if(!Global.isChinese()){
            //非中文账号隐藏爷爷奶奶
            findViewById(R.id.grandparents_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the screen current after returning from the invite or
        // detail screens. Work runs on an io thread and results come back on the main thread, so
        // processData may touch views.
        showDataLoadProgressDialog();
        NormalServerFactory.getFollowedBy(mBaby.getId(), "family", true, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RelationshipsAndInvitations>() {
                    @Override
                    public void onNext(RelationshipsAndInvitations result) {
                        processData(result);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen keeps whatever it showed before.
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Rebuilds the screen from a server or cached result. A null result only clears mData and
     * relationKeys and leaves the views untouched.
     */
    private void processData(RelationshipsAndInvitations data) {
        cacheData = data;
        mData.clear();
        relationKeys.clear();
        if(data != null){
            // Relations come first and pending invitations after them, so within a role an
            // existing member claims the avatar before any invitation. Example: relations [dad A]
            // and invitations [pending dad B, accepted mom C] put A on dadIV and B in the list,
            // and C is dropped because only "pending" invitations are kept.
            List<RelationshipModel> data_final = new ArrayList<>();
            data_final.addAll(data.relations);

            for(Invitation inv : data.invitations){
                if("pending".equals(inv.status)){
                    data_final.add(inv);
                }
            }

            RelationshipModel relDad = null;
            RelationshipModel relMom = null;
            RelationshipModel relGrandPa = null;
            RelationshipModel relGrandMa = null;
            RelationshipModel relGrandPa2 = null;
            RelationshipModel relGrandMa2 = null;
            // The first match for each role takes that avatar slot. Later matches for the same
            // role, and every relation without a fixed role, go to mData in their merged order.
            for(RelationshipModel r : data_final){
                // Collect the visible names of existing relations (pending invitations excluded)
                if(!(r instanceof Invitation)){
                    String relation = StringHelper.getRelationVisibleByKey(r.relation);
                    relationKeys.add(relation);
                }
                if(StringHelper.RELATION_DAD.contains(r.relation)){
                    if(relDad == null) relDad = r;
                    else mData.add(r);
                }
                else if(StringHelper.RELATION_MOM.contains(r.relation)){
                    if(relMom==null) relMom = r;
                    else mData.add(r);
                }
                else if(Global.isChinese()){
                    if(StringHelper.RELATION_GRANDPA.contains(r.relation)){
                        if(relGrandPa == null) relGrandPa = r;
                        else mData.add(r);
                    }
                    else if(StringHelper.RELATION_GRANDMA.contains(r.relation)){
                        if(relGrandMa == null) relGrandMa = r;
                        else mData.add(r);
                    }
                    else if(StringHelper.RELATION_GRANDPA_ON_MOTHERS_SIDE.contains(r.relation)){
                        if(relGrandPa2 == null) relGrandPa2 = r;
                        else mData.add(r);
                    }
                    else if(StringHelper.RELATION_GRANDMA_ON_MOTHERS_SIDE.contains(r.relation)){
                        if(relGrandMa2 == null) relGrandMa2 = r;
                        else mData.add(r);
                    }
                    else mData.add(r);
                }
                else{
                    mData.add(r);
                }
            }

            // Role keys are taken by position from R.array.relationships_keys: 0 is dad, 1 is mom
            // and 2 to 5 are the grandparents, matching the order here. A missing index gives
            // null, which makes that empty slot open the generic invite screen.
            setAvatarItem(dadIV, relDad, R.drawable.image_head_user_rounded, getString(R.string.dlg_relationships_dad), getRelationKey(0));
            setAvatarItem(momIV, relMom, R.drawable.image_head_user_rounded, getString(R.string.dlg_relationships_mom), getRelationKey(1));
            // Grandparent avatars are set only for Chinese accounts, matching the layout hidden in
            // loadDataOnCreate.
            if(Global.isChinese()){
                setAvatarItem(grandpaIV, relGrandPa, R.drawable.image_head_user_rounded, getString(R.string.grandpa), getRelationKey(2));
                setAvatarItem(grandmaIV, relGrandMa, R.drawable.image_head_user_rounded, getString(R.string.grandma), getRelationKey(3));
                setAvatarItem(grandpa2IV, relGrandPa2, R.drawable.image_head_user_rounded, getString(R.string.grandpa2), getRelationKey(4));
                setAvatarItem(grandma2IV, relGrandMa2, R.drawable.image_head_user_rounded, getString(R.string.grandma2), getRelationKey(5));
            }

            // The layout manager and adapter are rebuilt rather than updated. An empty mData hides
            // the whole "other" section.
            if(mData.size()>0){
                mLLM = new LinearLayoutManager(this);
                mLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
                mOtherParentRV.setLayoutManager(mLLM);

                mAdapter = new ManageParentAdapter(this);
                mAdapter.setData(mData);
                mOtherParentRV.setAdapter(mAdapter);
                otherParentLL.setVisibility(View.VISIBLE);
            }else{
                otherParentLL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the fixed label and chooses the tap action by whether the slot is filled. relation is
     * the role key for a direct invitation; list items pass null.
     */
    private void setAvatarItem(ParentAvatar view, final RelationshipModel relationship, int defaultImg, String name, final String relation){
        view.setName(name);
        // Empty slot: shows the default image. A tap opens the invite screen when there is no key,
        // and otherwise invites for that role through WeChat, or through Facebook Messenger for
        // overseas accounts.
        if(relationship == null){
            view.setAvatar(defaultImg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(TextUtils.isEmpty(relation)){
                        addFamily("family_tip");
                    }else{
                        // Kept in a field because the share result arrives later, in onResp, and
                        // onWechatSend needs the role.
                        mRelationKey = relation;
                        if(!Global.isOverseaAccount())
                            inviteFamilyWithWechat();
                        else
                            inviteFamilyWithFacebook();
                    }
                }
            });
        }else{
            // The last argument is true for a pending invitation, so setAvatar can render it apart
            // from confirmed members.
            view.setAvatar(relationship.user.getAvatar(), defaultImg, relationship instanceof Invitation);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen with the model's string form and the current
                    // relationKeys.
                    RelationshipDetailActivity.launchActivity(view.getContext(), mBaby.getId(), relationship.toString(), relationKeys);
                }
            });
        }
    }

    /**
     * Reads the resource array on each call and returns null for any index outside it.
     */
    private String getRelationKey(int index){
        String[] relationKeys = Global.getStringArray(R.array.relationships_keys);
        if(index < 0 || index >= relationKeys.length)return null;

        return relationKeys[index];
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Acts only on responses of type 2. ERR_OK opens the success screen; any other code deletes
     * the invitation created just before sharing, so an unsent invite is not left on the server.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == 2) {
            if(baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                onWechatSend(mBaby.getDisplayName(), mRelationKey);
            }
            else{
                if (mInvitation != null) {
                    NormalServerFactory.deleteInvitation(mInvitation.id, null);
                }
            }
        }
    }

    @OnClick(R.id.add_others)
    void addOthers(){
        addFamily("family_invite_button");
    }
    /**
     * Stops with a toast before any server call when Messenger link sharing is unavailable.
     * Otherwise it requests one invitation for mRelationKey and sends the first returned link to
     * Messenger.
     */
    private void inviteFamilyWithFacebook() {
        if(!SNSShareHelper.canMessageLinkToFB){
            THToast.show(R.string.prompt_exception_FacebookDialogException);
            return;
        }

        // The dialog cannot be cancelled, so the user waits for the request; both callbacks close
        // it.
        showWaitingUncancelDialog();
        JSONArray array = new JSONArray();
        array.put(new InvitionInfo(null, null, mRelationKey));

        NormalServerFactory.inviteBaby(true,"facebook", mBaby.getId(), array.toString(), null, new DataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(SucceedInvitations result, Object... objects) {
                // An empty invitation list just closes the dialog without sharing.
                if(result.invitations.size() > 0){
                    mInvitation = result.invitations.get(0);
                    InviteMessage msg = mInvitation.invite_message;
                    SNSShareHelper.sendWebToFBMessenger(NewManageParentActivity.this, msg.fullUrl(), msg.title, msg.content, msg.avatar);
                }
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(Object... objects) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Same request as the Facebook path but on the "wechat" channel. The outcome comes back
     * through onResp rather than here.
     */
    private void inviteFamilyWithWechat(){
        showWaitingUncancelDialog();

        JSONArray array = new JSONArray();
        array.put(new InvitionInfo(null, null, mRelationKey));

        NormalServerFactory.inviteBaby(true,"wechat", mBaby.getId(), array.toString(), null, new DataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(SucceedInvitations result, Object... objects) {
                if(result.invitations.size() > 0){
                    mInvitation = result.invitations.get(0);
                    InviteMessage msg = mInvitation.invite_message;
                    // Registration has to come before dealShare so that onResp receives this
                    // share's result.
                    WXEntryActivity.registerWXAPIEventHandler(NewManageParentActivity.this);

                    SNSShareHelper.dealShare(null, NewManageParentActivity.this, null, 2, "weixin", null, msg.title, msg.content, msg.avatar, msg.fullUrl());
                }
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(Object... objects) {
                hideProgressDialog();
            }
        });
    }

    /**
     * The success screen gets the baby name under "key_name" and the role key under "who";
     * onActivityResult reads the same extras for request code 1.
     */
    private void onWechatSend(String babyName, String relationKey) {
        Intent intent = new Intent(this, InviteSucceedActivity.class);
        intent.putExtra("key_name", babyName);
        intent.putExtra("who", relationKey);
        startActivity(intent);
    }

    /**
     * action tags where the invite screen was opened from: "family_tip" for an empty slot without
     * a key, "family_invite_button" for the add_others button.
     */
    private void addFamily(String action){
        InviteFamilyActivity.launchActivity(this, mBaby.getId(), action);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK forwards the returned name and role to the success screen.
        // Codes other than 1 and 7 go to the base class.
        if(requestCode == 1){
            if(resultCode == RESULT_OK){
                onWechatSend(data.getStringExtra("key_name"), data.getStringExtra("who"));
            }
        }
        else if(requestCode == 7){//编辑关系回调
            if(resultCode == RESULT_OK && data != null){
                afterEditRelationship(data);
            }
        }
        else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the cached result so it is not held after destruction.
        cacheData = null;
    }

    /**
     * Applies an edit from the relationship detail screen to cacheData on the main thread, then
     * re-renders from it. If the result cannot be parsed or nothing is cached yet, the activity
     * finishes.
     */
    private void afterEditRelationship(final Intent data){
        showDataLoadProgressDialog();

        Single.just(data).map(new Func1<Intent, Object>() {
            @Override
            public Object call(Intent intent) {
                RelationshipModel model;
                // Parses the "json" extra. A null model or a missing cache finishes the activity,
                // and the subscriber still re-renders, which with a null cache only clears the
                // lists.
                model = RelationshipModel.getRelationshipModelFromStr(data.getStringExtra("json"));
                if(model != null && cacheData != null){
                    // "delete" false: the model replaces the relation with the same id, or any
                    // invitation with that id moves into relations, or else it is appended.
                    // Example: relations ids [5, 8] and invitations [9] with model id 9 give
                    // relations [5, 8, 9] and no invitations; with model id 12 the model is simply
                    // appended.
                    if(data.hasExtra("delete")){//邀请或删除
                        if(!data.getBooleanExtra("delete", false)){//再次邀请
                            boolean has = false;
                            for(int i=0; i<cacheData.relations.size(); i++){
                                if(model.id == cacheData.relations.get(i).id){
                                    cacheData.relations.set(i, model);
                                    has = true;
                                    break;
                                }
                            }
                            Iterator<Invitation> itInv = cacheData.invitations.iterator();
                            while(itInv.hasNext()){
                                Invitation inv = itInv.next();
                                if(inv.id == model.id){
                                    cacheData.relations.add(model);
                                    itInv.remove();
                                    has = true;
                                }
                            }
                            // has is still false only when the id matched neither list.
                            if(!has) cacheData.relations.add(model);
                        }
                        else{//删除
                            // "delete" true: every relation and every invitation carrying the
                            // model's id is removed.
                            Iterator<RelationshipModel> itRel = cacheData.relations.iterator();
                            while(itRel.hasNext()){
                                RelationshipModel rm = itRel.next();
                                if(rm.id == model.id){
                                    itRel.remove();
                                }
                            }
                            Iterator<Invitation> itInv = cacheData.invitations.iterator();
                            while(itInv.hasNext()){
                                Invitation inv = itInv.next();
                                if(inv.id == model.id){
                                    itInv.remove();
                                }
                            }
                        }
                    }
                    // Checked independently of "delete". It copies only the relation key onto the
                    // first relation with the same id, and moves matching invitations into
                    // relations as the whole model.
                    if(data.getBooleanExtra("reply",false)){
                        for(int i=0; i<cacheData.relations.size(); i++){
                            if(model.id == cacheData.relations.get(i).id){
                                cacheData.relations.get(i).relation = model.relation;
                                break;
                            }
                        }
                        Iterator<Invitation> itInv = cacheData.invitations.iterator();
                        while(itInv.hasNext()){
                            Invitation inv = itInv.next();
                            if(inv.id == model.id){
                                cacheData.relations.add(model);
                                itInv.remove();
                            }
                        }
                    }
                }else{
                    finish();
                }
                // The value is ignored; onNext only signals that cacheData is ready to re-render.
                return null;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        processData(cacheData);
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after the default Back handling, so the home screen opens as this activity closes.
        if(mBackToHomepage){
            Global.startHome(this);
        }
    }

    /**
     * Always sets "action" to true, so Back from a screen started this way returns to the home
     * screen.
     */
    public static void launchActivity(Context context, long babyId){
        Intent intent	= new Intent(context,NewManageParentActivity.class);
        intent.putExtra("id", babyId);
        intent.putExtra("action", true);
        context.startActivity(intent);
    }

    /**
     * Holds the single ParentAvatar of manage_parent_item. setData reuses setAvatarItem with the
     * model's display name and a null key; list items always have a model, so a tap opens the
     * detail screen.
     */
    static class ManageParentVH extends RecyclerView.ViewHolder {
        ParentAvatar view;

        public ManageParentVH(View itemView) {
            super(itemView);
            view = (ParentAvatar) itemView.findViewById(R.id.manage_parent_itemView);
        }

        public void setData(RelationshipModel data, NewManageParentActivity activity){
            activity.setAvatarItem(view, data, R.drawable.image_head_user_rounded, data.getDisplayName(), null);
        }
    }

    /**
     * Keeps the activity so each bound row can call its private setAvatarItem and share its click
     * handling.
     */
    static class ManageParentAdapter extends BaseRecycleViewAdapter<RelationshipModel, ManageParentVH> {

        NewManageParentActivity mActivity;
        public ManageParentAdapter(NewManageParentActivity mActivity){
            this.mActivity = mActivity;
        }

        @Override
        public ManageParentVH createNewViewHolder(View v) {
            return new ManageParentVH(v);
        }

        @Override
        public void onBaseBindViewHolder(ManageParentVH holder, int position) {
            holder.setData(getDataWithPosition(position), mActivity);
        }

        @Override
        public int setLayoutContent() {
            return R.layout.manage_parent_item;
        }
    }
}
