/*
 * Shows a screen for inviting people to a baby's circle. Overseas accounts get a Facebook
 * Messenger layout and other accounts get a WeChat member list, chosen by
 * Global.isOverseaAccount(). initActivityBaseView reads the intent extras, then initFilterRule
 * sets the flags that initViews uses, and babyIds holds the baby ids sent with every invite
 * request. Each invite first asks NormalServerFactory.inviteBabyForBravavan to create an
 * invitation and then shares its message through the SNS helper; a WeChat share that fails deletes
 * that invitation. When opened right after creating a baby, leaving goes through skip(), which can
 * route to face detection before home.
 */
package com.seltanex.soltefen.views.invite;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionActivity;
import com.seltanex.soltefen.views.bravavan.circle.bean.RelationshipBean;
import com.seltanex.soltefen.views.bravavan.circle.widget.InputDialog;
import com.seltanex.soltefen.views.bravavan.circle.widget.SelectRoleDialog;
import com.seltanex.soltefen.views.invite.adapters.InviteMemberAdapter;
import com.seltanex.soltefen.views.invite.event.InviteFamilySelectedEvent;
import com.seltanex.soltefen.views.invite.model.InvitionInfo;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.PhotoLocalGridBabiesAdapter;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements IWXAPIEventHandler so that WXEntryActivity can forward WeChat share responses to
 * onResp once a WeChat invite has registered this activity.
 */
public class InviteFamilyActivity extends SNSBaseActivity implements IWXAPIEventHandler{

    /**
     * Value of the "from" extra that marks the create-baby flow. It is compared case-insensitively
     * and turns on the skip/next flow, hides back navigation and forces a single baby id.
     */
    public static final String FROM_CREATE = "from_create_baby";
    /**
     * Latest invitation returned by the server; onResp uses its id to delete it when the WeChat
     * share does not report success.
     */
    private Invitation mInvitation;
    /**
     * Starts as the "who" extra. initFilterRule may replace it with the current baby's relation
     * key, and sendCallback overwrites it with the chosen item's key before a WeChat invite.
     */
    private String mRelationKey;
    /**
     * Role sent with a WeChat invite, copied from the selected item.
     */
    private String mRoleKey;
    /**
     * Backing list for mMemberAdapter, refilled in place on each setData result.
     */
    private List<RelationshipBean.Item> memberDatas;
    /**
     * From the "baby_id" extra, -1 when absent; any value <= 0 falls back to the current baby's
     * id.
     */
    private long babyId;
    /**
     * Ids sent with each invitation: the first element is the main baby id and the whole array is
     * joined with commas. Null or empty blocks inviting in checkHasBaby.
     */
    private long[] babyIds;
    private Baby currentBaby;
    private String from;
    private boolean fromCreate;
    /**
     * Passed with mRelationKey to RelationshipBean.getRelationForInvite to narrow the relation
     * rows.
     */
    private boolean shouldFilterRelation;
    /**
     * When true, a baby selector adapter supplies babyIds instead of one fixed id.
     */
    private boolean showBabyList;
    /**
     * Gates the role dialog when a member row is tapped.
     */
    private boolean canChangeRole;
    /**
     * Exists only in the mainland create flow, where onCreateOptionsMenu adds it.
     */
    MenuItem skipItem;
    @BindView(R.id.tv_later) TextView skipTv;
    @BindView(R.id.iv_back) ImageView backIv;
    @BindView(R.id.oversea_layout) RelativeLayout overseaLayout;
    @BindView(R.id.mainland_layout) LinearLayout mainlandLayout;
    @BindView(R.id.invite_family) TextView mBtnInviteFamily;
    @BindView(R.id.invite_fans) TextView mBtnInviteFans;

    @BindView(R.id.oversea_baby_layout) LinearLayout overseaBabyLayout;
    @BindView(R.id.oversea_baby_rv) RecyclerView overseaBabyRV;

    @BindView(R.id.mainland_baby_layout) LinearLayout mainlanBabyLayout;
    @BindView(R.id.mainland_baby_rv) RecyclerView mainlandBabiesRV;

    @BindView(R.id.member_rv) RecyclerView memberRV;
    @BindView(R.id.tv_register_title) TextView inviteTitleTv;

    @BindView(R.id.btn_next)  TextView mBtnNext;
    InviteMemberAdapter mMemberAdapter;
    PhotoLocalGridBabiesAdapter mBabiesAdapter;
    /**
     * Makes skip() open face detection at most once; a second skip goes home.
     */
    boolean hasDetect = false;

    /**
     * Used as the request code in launchActivity and also as the result code set after a Facebook
     * invitation is created.
     */
    public static final int REQUEST_CODE_INVITE = 1;

    @Override
    public int onCreateBase() {
        return R.layout.activity_invite_family;
    }

    /**
     * Finishes at once when there is no current baby, or when the create flow arrives without a
     * positive baby id, since later code dereferences currentBaby and needs that id.
     * initFilterRule must run before initViews because initViews reads showBabyList and
     * canChangeRole, and setData reads shouldFilterRelation.
     */
    @Override
    protected void initActivityBaseView() {
        mRelationKey = getIntent().getStringExtra("who");
        from = getIntent().getStringExtra("from");
        babyId = getIntent().getLongExtra("baby_id", -1);
        currentBaby = BabyProvider.getInstance().getCurrentBaby();

        fromCreate = FROM_CREATE.equalsIgnoreCase(from);

        if(currentBaby == null || (fromCreate && babyId <=0)){
            finish();
            return;
        }

        // Page-view statistics: the create flow uses the baby event names, and other entries
        // record the family event with the "from" source attached.
        if(fromCreate){
            if(Global.isOverseaAccount()){
                THStatisticsUtils.recordEvent("baby_global_bulk_invite_page");
            }else{
                THStatisticsUtils.recordEvent("baby_cn_bulk_invite_page");
            }
        }else{
            if(Global.isOverseaAccount()){
                THStatisticsUtils.recordEvent(null, "family_global_bulk_invite_page", "source",from);
            }else{
                THStatisticsUtils.recordEvent(null, "family_cn_bulk_invite_page", "source", from);
            }
        }

        initFilterRule();
        initViews();
    }

    /**
     * Registers for InviteFamilySelectedEvent deliveries; onDestroy unregisters.
     */
    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        EventBus.getDefault().register(this);
    }

    /**
     * In the create flow the back button and title are hidden and babyIds holds one id. Overseas
     * accounts then get the Facebook layout, other accounts the real action bar and the WeChat
     * member list.
     */
    private void initViews(){
        if(fromCreate){
            hideBackBtn();
            setTitle(null);
            babyIds = new long[] {
                    babyId <= 0 ? currentBaby.getId() : babyId
            };
        }else{
            setTitle(R.string.circle_family_invite_btn);
        }

        // Overseas screens draw their own header, so the action bar is hidden and backIv, skipTv
        // and the title view stand in for it.
        if(Global.isOverseaAccount()){
            hideActionBar();

            overseaLayout.setVisibility(View.VISIBLE);
            mainlandLayout.setVisibility(View.GONE);
            if(fromCreate){
                mBtnInviteFans.setVisibility(View.GONE);
                overseaBabyLayout.setVisibility(View.GONE);
                inviteTitleTv.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.GONE);
            }else{
                backIv.setVisibility(View.VISIBLE);
                skipTv.setVisibility(View.GONE);
                inviteTitleTv.setVisibility(View.GONE);
                // With several babies, a horizontal selector replaces babyIds. Its listener keeps
                // the field in step with the user's choice, and the starting ids come from
                // getBabyIds().
                if (showBabyList) {
                    overseaBabyRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    mBabiesAdapter = new PhotoLocalGridBabiesAdapter(true);
                    mBabiesAdapter.setResId(R.layout.view_invite_family_babies_item_view);
                    mBabiesAdapter.setListener(babyIds -> InviteFamilyActivity.this.babyIds = babyIds);
                    overseaBabyRV.setAdapter(mBabiesAdapter);
                    babyIds = mBabiesAdapter.getBabyIds();
                }else{
                    overseaBabyLayout.setVisibility(View.GONE);
                }
            }
        }else{
            showActionBar();
            setTitle(R.string.invitefamily);
            // The real action bar is shown in this branch, so the fake one from the layout is
            // hidden.
            findViewById(R.id.invite_family_fake_actionbar).setVisibility(View.GONE);
            overseaLayout.setVisibility(View.GONE);
            mainlandLayout.setVisibility(View.VISIBLE);
            memberRV.setItemAnimator(new DefaultItemAnimator());
            memberRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            memberRV.setFocusable(false);
            mMemberAdapter = new InviteMemberAdapter();
            memberRV.setAdapter(mMemberAdapter);

            // A tap opens the role dialog only when canChangeRole is true. The chosen role is
            // written into the tapped item and that row is refreshed.
            mMemberAdapter.setOnItemClickListener((position, obj) -> {
                if (canChangeRole) {
                    SelectRoleDialog.showDialog(InviteFamilyActivity.this, ((RelationshipBean.Item) obj).role,
                            role -> {
                                RelationshipBean.Item item = (RelationshipBean.Item) obj;
                                item.role = role;
                                mMemberAdapter.update(position, item);
                            });
                }
            });
            // Loads the rows asynchronously; mMemberAdapter must already exist because onNext
            // hands the data to it.
            setData();

            if (showBabyList) {
                mainlandBabiesRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                mBabiesAdapter = new PhotoLocalGridBabiesAdapter(true);
                mBabiesAdapter.setResId(R.layout.view_invite_family_babies_item_view);
                mBabiesAdapter.setListener(babyIds -> InviteFamilyActivity.this.babyIds = babyIds);
                mainlandBabiesRV.setAdapter(mBabiesAdapter);
                babyIds = mBabiesAdapter.getBabyIds();
            } else {
                mainlanBabyLayout.setVisibility(View.GONE);
                findViewById(R.id.mainland_baby_layout_divider).setVisibility(View.GONE);
            }
        }

        // Runs after both branches so the fans button stays hidden in the overseas create flow
        // whatever the branch did.
        if(Global.isOverseaAccount() && fromCreate) mBtnInviteFans.setVisibility(View.GONE);
    }

    /**
     * Derives the flags from a copy of the baby list. With three babies outside the create flow,
     * showBabyList is true while shouldFilterRelation and canChangeRole are false. With one baby
     * the selector is hidden, relations are filtered, and roles can be changed only if the current
     * baby's isManager() is true.
     */
    private void initFilterRule(){
        List<Baby> babies = new ArrayList<>(BabyProvider.getInstance().getBabies());
        showBabyList = !fromCreate && babies.size() > 1;
        shouldFilterRelation = fromCreate || babies.size() == 1;
        canChangeRole = fromCreate || ( babies.size() == 1 && BabyProvider.getInstance().getCurrentBaby()!=null && BabyProvider.getInstance().getCurrentBaby().isManager());

        // When filtering and no "who" extra was given, the current baby's own relation key is
        // used.
        if(shouldFilterRelation && TextUtils.isEmpty(mRelationKey))
            mRelationKey = currentBaby.getRelationKey();
        // Without the selector the single id is fixed here: babyId, or the current baby's id when
        // babyId <= 0.
        if (!showBabyList)
            babyIds = new long[] {babyId <= 0 ? currentBaby.getId() : babyId};
    }

    /**
     * Builds the relationship rows on the io scheduler and delivers them on the main thread. The
     * map step reads shouldFilterRelation and mRelationKey, so both must be set before this call.
     */
    private void setData(){
        Single.just(0).subscribeOn(Schedulers.io())
                .map(new Func1<Integer, List<RelationshipBean.Item>>() {
                    @Override
                    public List<RelationshipBean.Item> call(Integer o) {
                        return new RelationshipBean().getRelationForInvite(shouldFilterRelation, mRelationKey);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<RelationshipBean.Item>>(){
                    @Override
                    public void onNext(List<RelationshipBean.Item> data) {
                        // Created lazily on the first result; later results clear and refill the
                        // same list that the adapter holds.
                        if(memberDatas == null)
                            memberDatas = new ArrayList<>();
                        memberDatas.clear();
                        memberDatas.addAll(data);
                        mMemberAdapter.setData(memberDatas);
                    }
                });
    }

    /**
     * btn_next records an event in the create flow and then falls through to the same skip() as
     * the later and back buttons. The family and fans buttons set mRoleKey and start a Facebook
     * invite with isFamily true or false.
     */
    @OnClick({R.id.btn_next, R.id.invite_family, R.id.invite_fans, R.id.iv_back, R.id.tv_later})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_next:
                if(fromCreate){
                    THStatisticsUtils.recordEvent("baby_global_bulk_invite_page_next");
                }
            case R.id.tv_later:
            case R.id.iv_back:
                skip();
                break;
            case R.id.invite_family:
                mRoleKey = "can_upload";
                inviteFamilyWithFacebook(true);
                if(fromCreate){
                    THStatisticsUtils.recordEvent("baby_global_bulk_invite_page_invite");
                }else{
                    THStatisticsUtils.recordEvent("family_global_bulk_invite_page_invite_family");
                }
                break;
            case R.id.invite_fans:
                mRoleKey = "can_view";
                inviteFamilyWithFacebook(false);
                THStatisticsUtils.recordEvent("baby_global_bulk_invite_page_invite_fans");
                break;
        }
    }

    /**
     * 通过Facebook Messenger发送邀请
     * @param isFamily 联系人分为family/fans，分别代表我管理的和我关注的。
     */
    private void inviteFamilyWithFacebook(boolean isFamily){
        // Stops with a toast when no baby is selected, since babyIds[0] is read below.
        if(!checkHasBaby()) return;

        // Without the Messenger app the share cannot open, so a toast is shown and no invitation
        // is created.
        if(!DeviceUtils.isFacebookMessageInstalled()){
            THToast.show(R.string.prompt_exception_FacebookDialogException);
            return;
        }

        // The blocking dialog and the disabled button stop a second tap from starting another
        // request while this one runs.
        showWaitingUncancelDialog();
        THStatisticsUtils.recordEvent(babyIds[0], "family_invite_send_facebook", "source",getIntent().getStringExtra("from"));
        if(isFamily){
            mBtnInviteFamily.setEnabled(false);
        }else{
            mBtnInviteFans.setEnabled(false);
        }
        // One InvitionInfo with every field null forms the invitees array. The fourth argument
        // true sends the request for all ids in babyIds.
        JSONArray array = new JSONArray();
        InvitionInfo member = new InvitionInfo(null, null, null, null);
        array.put(member);
        NormalServerFactory.inviteBabyForBravavan(isFamily, "facebook", babyIds[0], true, StringHelper.joinLong(babyIds, ','), array.toString(), null, new THDataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(int code, SucceedInvitations data) {
                // Only the first returned invitation is shared. Its message supplies the URL,
                // title, text and avatar, and only a successful Messenger share shows the success
                // toast; cancel and error do nothing.
                if(data!=null && data.invitations!=null && data.invitations.size()>0){
                    mInvitation = data.invitations.get(0);
                    InviteMessage message = mInvitation.invite_message;
                    SNSShareHelper.sendWebToFBMessenger(InviteFamilyActivity.this, message.fullUrl(), message.title, message.content, message.avatar, new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            showSucceedView();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(FacebookException error) {

                        }
                    });
                    // Set once the invitation exists, whatever the share outcome, so the caller
                    // sees this value as the result code.
                    setResult(REQUEST_CODE_INVITE);
                }
                // The button is re-enabled here and in dataLoadFail.
                if(isFamily){
                    mBtnInviteFamily.setEnabled(true);
                }else{
                    mBtnInviteFans.setEnabled(true);
                }
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                if(isFamily){
                    mBtnInviteFamily.setEnabled(true);
                }else{
                    mBtnInviteFans.setEnabled(true);
                }
                hideProgressDialog();
            }
        });
    }

    private void sendCallback(RelationshipBean.Item item) {
        sendCallback(item, false);
    }

    /**
     * Copies relation and role from the chosen item into the fields that inviteFamilyWithWechat
     * reads, so these assignments must come before the call.
     */
    private void sendCallback(RelationshipBean.Item item, boolean group) {
        mRelationKey = item.relation_key;
        mRoleKey = item.role;
        inviteFamilyWithWechat(group);
    }

    /**
     * 微信邀请
     * @param group 是否批量
     */
    private void inviteFamilyWithWechat(boolean group) {
        // Same guard as the Facebook path, because babyIds[0] is read below.
        if(!checkHasBaby()) return;

        showWaitingUncancelDialog();
        THStatisticsUtils.recordEvent(babyIds[0], "family_invite_send_wechat", "source",getIntent().getStringExtra("from"));
        JSONArray array = new JSONArray();
        // Unlike the Facebook path, the invitee carries the selected relation key and role, and
        // isFamily is always true.
        InvitionInfo member = new InvitionInfo(null, null, mRelationKey, mRoleKey);
        array.put(member);
        NormalServerFactory.inviteBabyForBravavan(true, "wechat", babyIds[0], group, StringHelper.joinLong(babyIds, ','), array.toString(), null, new THDataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(int code, SucceedInvitations data) {
                if(data!=null && data.invitations!=null && data.invitations.size()>0){
                    mInvitation = data.invitations.get(0);
                    InviteMessage message = mInvitation.invite_message;
                    // The handler is registered only once an invitation exists, so onResp always
                    // has mInvitation to confirm or delete; onDestroy clears it again.
                    WXEntryActivity.registerWXAPIEventHandler(InviteFamilyActivity.this);
                    SNSShareHelper.dealShare(null, InviteFamilyActivity.this, null, 2, "weixin", null, message.title, message.content, message.avatar, message.fullUrl());
                }
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Returns false with a toast when babyIds is null or empty.
     */
    private boolean checkHasBaby() {
        if(babyIds != null && babyIds.length > 0){
            return true;
        }else{
            THToast.show(R.string.invite_tips_1);
            return false;
        }
    }

    /**
     * Only share responses are handled. errCode 0 shows success, and any other code deletes the
     * invitation just created, through a different NormalServerFactory class with a null callback.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // 2: response to a message shared to WeChat
        if (baseResp.getType() == 2) {
            if(baseResp.errCode == 0)
                showSucceedView();
            else {
                if(mInvitation != null)
                    com.seltanex.soltefen.server.factory.NormalServerFactory.deleteInvitation(mInvitation.id, null);
            }
        }
    }

    /**
     * Required by IWXAPIEventHandler; incoming WeChat requests are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    //普通邀请都走mainLand分支
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteFamilySelectedEvent event) {
        // Delivered on the main thread. A custom item first asks the user to type a relation key
        // and writes it into the item before inviting; group items send a batch invite and all
        // others a single one. The statistics event is recorded at once, even while the custom
        // dialog is still open.
        if (null != event && null != event.item) {
            if (event.item.isCustom) {
                InputDialog.show(getSupportFragmentManager(), ResourceUtils.getString(R.string.relation_dialog_title),
                        null, relation_key -> {
                            event.item.relation_key = relation_key;
                            sendCallback(event.item);
                        });
            } else {
                if (event.item.isGroup){
                    sendCallback(event.item, true);
                }
                else
                    sendCallback(event.item);

            }
            
            if(fromCreate){
                THStatisticsUtils.recordEvent(event.item.isGroup?"baby_cn_bulk_invite_page_bulk_invite":"baby_cn_bulk_invite_page_single_invite");
            }else{
                THStatisticsUtils.recordEvent(event.item.isGroup?"family_cn_bulk_invite_page_bulk_invite":"family_cn_bulk_invite_page_single_invite");

            }
        }
    }

    /**
     * Adds a gray Skip text action only in the mainland create flow, since overseas screens hide
     * the action bar and use skipTv. It returns true even when nothing was inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(fromCreate && !Global.isOverseaAccount()){
            getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
            skipItem = menu.findItem(R.id.textView);
            ((TextView)skipItem.getActionView()).setTextColor(ResourceUtils.getColorResource(R.color.normal_gray));
            ((TextView)skipItem.getActionView()).setText(R.string.btn_skip);
            menu.findItem(R.id.textView).getActionView().setOnClickListener(v -> skip());
        }

        return true;
    }

    /**
     * True only when there is exactly one baby, hasMineCreateBaby() holds, and the first baby's
     * birthday is not after today. For example, a single baby born last month qualifies, while one
     * whose birthday is still in the future does not.
     */
    private boolean isNeedEnterToAIPage(){
        Baby b = BabyProvider.getInstance().getBabyById(BabyProvider.getInstance().getFirstBabyId());
        if(BabyProvider.getInstance().getBabyCount() ==1
                && BabyProvider.getInstance().hasMineCreateBaby()
                && null != b
                && null != b.getBirthday() && (!DateHelper.isAfterToday(b.getBirthday()))){
            return true;
        }
        return false;
    }

    /**
     * In the overseas create flow, success swaps the later link for the Next button, which also
     * leads to skip().
     */
    private void showSucceedView() {
        THToast.show(R.string.send_invitation_message);
        if(Global.isOverseaAccount() && fromCreate){
            mBtnNext.setVisibility(View.VISIBLE);
            if (null != skipTv) skipTv.setVisibility(View.GONE);
        }
    }

    /**
     * Any other request code goes to the base class's callbackManager, when present, so that share
     * results reach their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: returning from the face detection page
        if(requestCode == 1001){
            // Coming back from face detection in the create flow sets RESULT_OK and opens home; in
            // every case this screen then closes.
            if(fromCreate) {
                setResult(RESULT_OK);
                Global.startHome(this);
            }
            finish();
        }else {
            if (callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Outside the create flow this just closes the screen. In the create flow the first skip opens
     * face detection for the current baby when isNeedEnterToAIPage() holds, and returns without
     * finishing; otherwise home is started before finishing.
     */
    public void skip(){
        if(fromCreate) {
            if(isNeedEnterToAIPage() && !hasDetect){
                FaceDetectionActivity.launchActivity(this, currentBaby.id, InviteFamilyActivity.class);
                hasDetect = true;
                return;
            }

            Global.startHome(this);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Unregisters from EventBus and clears the WeChat handler so that WXEntryActivity stops
     * referring to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WXEntryActivity.registerWXAPIEventHandler(null);
    }

    /**
     * Convenience form with an empty "who" and no date set.
     */
    public static void launchActivity(Activity activity, long babyId, String from) {
        launchActivity(activity, babyId, "", null, from);
    }

    /**
     * Starts the screen for a result with REQUEST_CODE_INVITE. The extra keys must match those
     * read in initActivityBaseView.
     */
    public static void launchActivity(Activity activity, long babyId, String who, HashSet<String> date, String from) {
        Intent intent = new Intent(activity, InviteFamilyActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("who", who);
        intent.putExtra("date", date);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, REQUEST_CODE_INVITE);
    }
}
