/*
 * Shows one baby's family circle and lets the user invite relatives to it. On every resume it
 * fetches relationships and invitations and passes them to processData. processData puts the first
 * match of each relation into a fixed avatar slot: dad and mom always, plus four grandparent slots
 * only when Global.isChinese(). Every other entry goes into a horizontal list. An empty slot
 * starts a WeChat or Facebook invitation for that slot's relation key, and a filled slot or list
 * item opens the relationship detail screen. Edits returned by another screen patch the shared
 * cacheData in place and re-render it, and WeChat share results arrive through onResp.
 */
package com.seltanex.soltefen.views.uri.invite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.circle.RelationshipDetailActivity;
import com.seltanex.soltefen.views.invite.InviteFamilyActivity;
import com.seltanex.soltefen.views.invite.InviteSucceedActivity;
import com.seltanex.soltefen.views.invite.model.InvitionInfo;
import com.seltanex.soltefen.controls.ParentAvatar;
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

@Deprecated
public class NewManageParentActivity extends ActivityBase implements IWXAPIEventHandler {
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
    /**
     * Created again on each processData call that has list entries, together with the adapter.
     */
    LinearLayoutManager mLLM;
    @BindView(R.id.manage_parent_teachersLL)
    LinearLayout teacherLL;
    @BindView(R.id.manage_parent_teachersBanner)
    ImageView teacherBanner;
    @BindView(R.id.manage_parent_teacherRV)
    RecyclerView mTeacherRV;
    LinearLayoutManager mTeacherLLM;
    private ManageParentAdapter mAdapter;

    private Baby mBaby;
    /**
     * Read only in onBackPressed: true when the "action" extra asked to return to the home screen
     * on back.
     */
    private boolean mBackToHomepage = false;
    private List<RelationshipModel> mData = new ArrayList<>();
    /**
     * Visible names of accepted relations only; pending invitations are left out. The set is
     * passed to the detail screen on every filled-avatar click.
     */
    private HashSet<String> relationKeys = new HashSet<>();
    /**
     * Set by the invite callbacks to the first invitation the server created. onResp deletes it
     * when the WeChat share fails.
     */
    private Invitation mInvitation;
    /**
     * Relation key of the empty slot last tapped. It goes into the invite payload and into the
     * success screen's "who" extra.
     */
    String mRelationKey;
    /**
     * Last list given to processData, kept so afterEditRelationship can patch it without a new
     * fetch. onDestroy clears it.
     */
    private RelationshipsAndInvitations cacheData = null;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // With no "id" extra the current baby is used. An unknown id leaves mBaby null, and
        // loadDataOnCreate then finishes the activity.
        long babyId = getIntent().getLongExtra("id", BabyProvider.getInstance().getCurrentBabyId());
        mBaby = BabyProvider.getInstance().getBabyById(babyId);
        mBackToHomepage = getIntent().getBooleanExtra("action", false);
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle(){
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(Global.getString(R.string.sbCircle, mBaby.getDisplayName()));
        UmengCommitHelper.onEvent(this, "MANAGE_PARENTS_ENTER");
    }

    @Override
    protected void loadDataOnCreate() {
        if(mBaby == null) {
            finish();
            return;
        }

        // The grandparent slots are hidden outside the Chinese locale, matching processData, which
        // fills them only in that locale.
        if(!Global.isChinese()) findViewById(R.id.grandparents_layout).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the circle after each return from an
        // invite or detail screen.
        showDataLoadProgressDialog();

        // This is the NormalServerFactory in the server.factory package, not the imported
        // repository one used for invites.
        com.seltanex.soltefen.server.factory.NormalServerFactory.getFollowedBy(mBaby.getId(), "family", true, true)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RelationshipsAndInvitations>() {
                    @Override
                    public void onNext(RelationshipsAndInvitations relationshipsAndInvitations) {

                        processData(relationshipsAndInvitations);

                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the current avatars and list stay as they were.
                        hideProgressDialog();
                    }
                });
    }

    /**
     * cacheData is stored before the null check because afterEditRelationship later edits this
     * same object and renders it again. If entries is null, only the other-parents list and
     * relationKeys are cleared. The avatar slots keep their old state.
     */
    private void processData(RelationshipsAndInvitations entries){
        cacheData = entries;

        // Both collections are rebuilt from scratch so that re-rendering the same cacheData does
        // not duplicate entries.
        mData.clear();
        relationKeys.clear();

        if(entries == null) return;

        List<RelationshipModel> mfData = new ArrayList<>();
        // Accepted relations come before pending invitations, so an accepted relative takes a slot
        // before an invitation of the same kind. Example: relations [dad A, dad B] plus pending
        // mom C gives dad slot A, mom slot C and list [B].
        mfData.addAll(entries.relations);

        //将pending状态的invitation添加到列表里
        for(Invitation item : entries.invitations) {
            if("pending".equals(item.status))
                mfData.add(item);
        }
        //将查找item.relation为dad，并中的显示在上面,mom同理
        RelationshipModel dadItem = null;
        RelationshipModel momItem = null;
        RelationshipModel grandpaItem = null;
        RelationshipModel grandmaItem = null;
        RelationshipModel grandpa2Item = null;
        RelationshipModel grandma2Item = null;
        for (RelationshipModel item : mfData){
            // Only accepted relations add their visible name; invitations are not counted as
            // existing relatives.
            if(!(item instanceof Invitation))
                relationKeys.add(StringHelper.getRelationVisibleByKey(item.relation));
            // Each branch fills its slot with the first match, and later matches of the same kind
            // fall through to the list.
            if (StringHelper.RELATION_DAD.contains(item.relation)){
                if(dadItem != null){
                    mData.add(item);
                    continue;
                }
                dadItem = item;
            } else if(StringHelper.RELATION_MOM.contains(item.relation)) {
                if(momItem != null){
                    mData.add(item);
                    continue;
                }
                momItem = item;
            } else {
                // Outside the Chinese locale, anything that is not dad or mom goes straight to the
                // list.
                if(Global.isChinese()) {
                    if (StringHelper.RELATION_GRANDPA.contains(item.relation)) {
                        if(grandpaItem != null){
                            mData.add(item);
                            continue;
                        }
                        grandpaItem = item;
                    } else if (StringHelper.RELATION_GRANDMA.contains(item.relation)) {
                        if(grandmaItem != null){
                            mData.add(item);
                            continue;
                        }
                        grandmaItem = item;
                    } else if (StringHelper.RELATION_GRANDPA_ON_MOTHERS_SIDE.contains(item.relation)) {
                        if(grandpa2Item != null){
                            mData.add(item);
                            continue;
                        }
                        grandpa2Item = item;
                    } else if (StringHelper.RELATION_GRANDMA_ON_MOTHERS_SIDE.contains(item.relation)) {
                        if(grandma2Item != null){
                            mData.add(item);
                            continue;
                        }
                        grandma2Item = item;
                    } else mData.add(item);
                } else
                    mData.add(item);
            }
        }

        // Slot indexes 0 to 5 select keys from R.array.relationships_keys, so the slot order must
        // follow that array's order. A missing index gives null, and tapping that empty slot then
        // opens the general invite screen.
        setAvatarItem(dadIV, dadItem, R.drawable.avatar_male, getString(R.string.dlg_relationships_dad), getRelationKey(0));
        setAvatarItem(momIV, momItem, R.drawable.avatar_male, getString(R.string.dlg_relationships_mom), getRelationKey(1));
        if(Global.isChinese()) {
            setAvatarItem(grandpaIV, grandpaItem, R.drawable.avatar_male, getString(R.string.grandpa), getRelationKey(2));
            setAvatarItem(grandmaIV, grandmaItem, R.drawable.avatar_male, getString(R.string.grandma), getRelationKey(3));
            setAvatarItem(grandpa2IV, grandpa2Item, R.drawable.avatar_male, getString(R.string.grandpa2), getRelationKey(4));
            setAvatarItem(grandma2IV, grandma2Item, R.drawable.avatar_male, getString(R.string.grandma2), getRelationKey(5));
        }

        // With no extra entries the whole other-parents section is hidden instead of showing an
        // empty list.
        if(mData.size() > 0){
            mLLM = new LinearLayoutManager(this);
            mLLM.setOrientation(LinearLayoutManager.HORIZONTAL);
            mOtherParentRV.setLayoutManager(mLLM);
            mAdapter = new ManageParentAdapter(this);
            mAdapter.setData(mData);
            mOtherParentRV.setAdapter(mAdapter);
            otherParentLL.setVisibility(View.VISIBLE);
        } else
            otherParentLL.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the avatar's click listener, so the same view can switch between empty
     * and filled on every render. Filled avatars show item.user's photo, and the third argument
     * flags a pending invitation.
     */
    private void setAvatarItem(ParentAvatar p, RelationshipModel item, int defaultAvatar, String relationName, String relationKey) {
        p.setName(relationName);
        if(item == null){
            p.setAvatar(defaultAvatar);
            p.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null key has nothing to invite for, so the general family invite
                    // screen opens instead.
                    if(TextUtils.isEmpty(relationKey)){
                        addFamily("family_tip");
                    } else {
                        mRelationKey = relationKey;
                        // Overseas accounts invite through Facebook Messenger and all others
                        // through WeChat.
                        if(!Global.isOverseaAccount())
                            inviteFamilyWithWechat();
                        else
                            inviteFamilyWithFacebook();
                    }
                }
            });
        } else {
            p.setAvatar(item.user.getAvatar(), defaultAvatar, item instanceof Invitation);
            p.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item's toString form and the current relationKeys set to the
                    // detail screen.
                    RelationshipDetailActivity.launchActivity(v.getContext(), mBaby.getId(), item.toString(), relationKeys);
                }
            });
        }
    }

    private String getRelationKey(int index){
        String[] relations = Global.getStringArray(R.array.relationships_keys);
        // Out-of-range indexes return null, for example index 5 when the array holds only 4 keys.
        if(index < 0 || index >= relations.length) return null;
        else return relations[index];
    }

    /**
     * Facebook邀请
     */
    private void inviteFamilyWithFacebook() {
        // Checked before any server call, so no invitation is created when the Messenger link
        // cannot be sent.
        if(!SNSShareHelper.canMessageLinkToFB) {
            THToast.show(R.string.prompt_exception_FacebookDialogException);
            return;
        }

        // The dialog cannot be cancelled and is hidden in both callbacks.
        showWaitingUncancelDialog();

        JSONArray array = new JSONArray();
        // The payload is a one-element JSON array that carries only the relation key.
        array.put(new InvitionInfo(null, null, mRelationKey));
        NormalServerFactory.inviteBaby(true, "facebook", mBaby.getId(), array.toString(), null, new THDataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(int requestCode, SucceedInvitations data) {
                // Only the first created invitation is shared. An empty result shares nothing but
                // still hides the dialog.
                if (data.invitations.size() > 0) {
                    mInvitation = data.invitations.get(0);
                    InviteMessage message = mInvitation.invite_message;

                    SNSShareHelper.sendWebToFBMessenger(NewManageParentActivity.this, message.fullUrl(), message.title,
                            message.content, message.avatar);
                }

                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int requestCode, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    private void inviteFamilyWithWechat() {
        showWaitingUncancelDialog();

        JSONArray array = new JSONArray();
        array.put(new InvitionInfo(null, null, mRelationKey));

        NormalServerFactory.inviteBaby(true, "wechat", mBaby.getId(), array.toString(), null, new THDataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(int requestCode, SucceedInvitations data) {
                if (data.invitations.size() > 0) {
                    mInvitation = data.invitations.get(0);
                    InviteMessage message = mInvitation.invite_message;

                    // Registered just before the share so that WXEntryActivity sends the share
                    // result to onResp. onDestroy clears the registration.
                    WXEntryActivity.registerWXAPIEventHandler(NewManageParentActivity.this);
                    SNSShareHelper.dealShare(null, NewManageParentActivity.this, null, 2, "weixin",
                            null, message.title, message.content, message.avatar, message.fullUrl());
                }
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int requestCode, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    @OnClick(R.id.add_others)
    void addOthers(){
        addFamily("family_invite_button");
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 2: message sent to WeChat
        if(baseResp.getType() == 2){
            // WeChat reports success with errCode 0.
            if(baseResp.errCode == 0) {
                onWechatSend(mBaby.getDisplayName(), mRelationKey);
            } else if(mInvitation != null) {
                //分享失败后删除该邀请
                NormalServerFactory.deleteInvitation(mInvitation.id, null);
            }
        }
    }

    private void onWechatSend(String nickname, String who){
        Intent intent = new Intent(this, InviteSucceedActivity.class);
        intent.putExtra("key_name", nickname);
        intent.putExtra("who", who);
        startActivity(intent);
    }

    private void addFamily(String umeng_from) {
        InviteFamilyActivity.launchActivity(this, mBaby.getId(), umeng_from);
    }

    /**
     * Request code 1 brings a name and relation for the success screen. Code 7 brings an edited
     * relationship as "json" with optional "delete" and "reply" flags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    onWechatSend(data.getStringExtra("key_name"), data.getStringExtra("who"));
                }
                break;
            case 7:
                if(resultCode == RESULT_OK && data != null)
                    afterEditRelationship(data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    //----------------------编辑other parent--------------------------
    private void afterEditRelationship(Intent data){
        // Single.just with no subscribeOn runs the map on the calling thread, and observeOn only
        // moves onNext to the main thread. The map edits cacheData in place and returns null, and
        // onNext re-renders from cacheData.
        showDataLoadProgressDialog();
        Single.just(data).map(new Func1<Intent, Object>() {
            @Override
            public Object call(Intent data) {
                RelationshipModel edited = RelationshipModel.getRelationshipModelFromStr
                        (data.getStringExtra("json"));

                // Without a parsed edit or cached data there is nothing to patch, so the screen
                // closes.
                if (edited == null || cacheData == null) {
                    finish();
                    return null;
                }

                // "delete" present and false means update or insert, true means remove. When the
                // extra is absent this block is skipped.
                if (data.hasExtra("delete")) {
                    if (!data.getBooleanExtra("delete", false)) {
                        boolean processed = false;
                        // Replaces the first relation with the same id by the edited copy.
                        for (int i = 0; i < cacheData.relations.size(); i++) {
                            if (edited.id == cacheData.relations.get(i).id) {
                                cacheData.relations.set(i, edited);
                                processed = true;
                                break;
                            }
                        }

                        // A pending invitation with the edited id is treated as accepted: the edit
                        // is appended to relations and the invitation is removed.
                        Iterator<Invitation> iterator = cacheData.invitations.iterator();
                        while (iterator.hasNext()) {
                            Invitation item = iterator.next();
                            if (item.id == edited.id) {
                                cacheData.relations.add(edited);
                                iterator.remove();
                                processed = true;
                            }
                        }

                        // An id found in neither list is appended as a new relation.
                        if (!processed) {
                            cacheData.relations.add(edited);
                        }
                    } else {
                        // Removes every relation and every invitation with the edited id, not only
                        // the first match.
                        Iterator<RelationshipModel> iterator1 = cacheData.relations.iterator();
                        while (iterator1.hasNext()) {
                            RelationshipModel item = iterator1.next();
                            if (item.id == edited.id) {
                                iterator1.remove();
                            }
                        }
                        Iterator<Invitation> iterator2 = cacheData.invitations.iterator();
                        while (iterator2.hasNext()) {
                            Invitation item = iterator2.next();
                            if (item.id == edited.id) {
                                iterator2.remove();
                            }
                        }
                    }
                }

                // "reply" is checked separately and may run after the delete block. It copies only
                // the relation field onto a matching relation and moves any matching invitation
                // into relations.
                if(data.getBooleanExtra("reply", false)) {
                    for (int i = 0; i < cacheData.relations.size(); i++) {
                        if (edited.id == cacheData.relations.get(i).id) {
                            cacheData.relations.get(i).relation = edited.relation;
                            break;
                        }
                    }

                    Iterator<Invitation> iterator = cacheData.invitations.iterator();
                    while (iterator.hasNext()) {
                        Invitation item = iterator.next();
                        if (item.id == edited.id) {
                            cacheData.relations.add(edited);
                            iterator.remove();
                        }
                    }
                }

                return null;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Renders the patched cacheData without a new fetch; the next onResume
                        // fetches again.
                        processData(cacheData);
                        hideProgressDialog();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops WXEntryActivity from calling back into this destroyed activity.
        WXEntryActivity.registerWXAPIEventHandler(null);
        cacheData = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, and the home screen is then started when the launch
        // extra asked for it.
        if(mBackToHomepage)
            Global.startHome(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.new_manage_parent_activity;
    }

    //----------------------------adapter------------------------------------
    static class ManageParentVH extends RecyclerView.ViewHolder{
        ParentAvatar view;
        public ManageParentVH(View itemView) {
            super(itemView);
            view = (ParentAvatar) itemView.findViewById(R.id.manage_parent_itemView);
        }

        public void setData(RelationshipModel data, NewManageParentActivity a){
            // Passes a null relation key. List items always carry data, so a tap opens the detail
            // screen.
            a.setAvatarItem(view, data, R.drawable.avatar_male, data.getDisplayName(), null);
        }
    }

    /**
     * Binds each list entry through the activity's setAvatarItem, so list avatars behave like the
     * fixed slots.
     */
    static class ManageParentAdapter extends BaseRecycleViewAdapter<RelationshipModel, ManageParentVH>{

        NewManageParentActivity mActivity;
        public ManageParentAdapter(NewManageParentActivity a){
            mActivity = a;
        }

        @Override
        public ManageParentVH createNewViewHolder(View itemView) {
            return new ManageParentVH(itemView);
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
