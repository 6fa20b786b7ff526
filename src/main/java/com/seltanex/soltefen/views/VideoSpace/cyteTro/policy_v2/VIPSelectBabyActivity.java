/*
 * Shows the signed-in user's VIP state, lists the babies already bound to that VIP and the babies
 * that can still be bound, and lets the user bind or unbind one baby at a time. Starting data
 * arrives as a sticky EnterBean posted by launchActivity and taken in getIntentDataInActivityBase;
 * loadDataOnCreate fetches any bean that did not arrive. refreshFromServer reloads the shared
 * vipStateBean from the family-tree or the oversea endpoint and calls setVIPData, which rebuilds
 * both lists. A bind or unbind runs the server call on the VIP scheduler, then refreshes, resyncs
 * the member or baby cache, posts a sticky PurchaseEvent and, outside family-tree mode, finishes.
 * The confirm button either starts the year-package upgrade or returns result 798.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.network.ServerCallback;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.OverseaVipStateBean;
import com.seltanex.soltefen.repository.server.model.PigVipStateBean;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.repository.server.model.VipStateBean;
import com.seltanex.soltefen.views.VideoSpace.adapter.VIPSelectBabyAdapter;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.dialog.AuthBabyVipWarnningDialog;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.dialog.RemoveVipBabyDialog;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig.FamilyMemberStatusListAdapter;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig.VIPSelectBabyConfirmDialog;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.video_space.vip_detail.policy_v2.VIPUpgradeToYearPackageActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class VIPSelectBabyActivity extends ActivityBase {
    /**
     * Request code for the year-package upgrade screen; onActivityResult also passes it back to
     * the caller as this screen's result code.
     */
    private static final int REQUEST_UPGRADE_FOR_YEAR = 799;

    @BindView(R.id.vip_select_baby_crown_iv)    ImageView   mVIPCrownIV;
    @BindView(R.id.vip_select_baby_avatar_iv)   ImageView   mBabyAvatarIV;
    @BindView(R.id.vip_select_baby_title)       TextView    mUserTitle;
    @BindView(R.id.vip_select_baby_time_tv)     TextView    mUserTime;//过期时间
    @BindView(R.id.vip_select_baby_desc_tv)     TextView    mUserDesc;//描述信息，来自API

    @BindView(R.id.vip_select_baby_vip_rv)      RecyclerView mVIPRV;          //购买VIP的成员

    @BindView(R.id.vip_select_baby_confirm_btn) TextView     upgradeBtn;
    @BindView(R.id.vip_select_baby_tips_tv)     TextView mGalteTraTipsTV;
    @BindView(R.id.vip_select_baby_rv)          RecyclerView mRV;

    /**
     * Baby whose CyteTro state is fetched and whose member is used for the year upgrade; taken
     * from EnterBean or from the currently selected member.
     */
    private long babyId;
    private VIPSelectBabyAdapter mAdapter;
    private FamilyMemberStatusListAdapter mVIPAdapter;

    /**
     * Binds the server accepted during this screen's life, lowered again on each unbind;
     * setVIPData subtracts it from rest_binded_count in the fallback description.
     */
    private int newSelectedCount = 0;
    /**
     * VIP expiration in milliseconds; setVIPData multiplies a seconds value by 1000.
     */
    long vipExpiration;
    private User mUser;

    private CyteTroStateBean cyteTroStateBean;
    /**
     * Replaced on every successful refreshFromServer; setVIPData and the unbound-list click
     * handler read it.
     */
    private VipStateBean vipStateBean;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        try{
            // Removing the sticky event keeps a later launch from picking up this one's data. If
            // none was posted, the fields keep their defaults (babyId 0, both beans null), so
            // loadDataOnCreate fetches both beans.
            EnterBean bean = EventBus.getDefault().removeStickyEvent(EnterBean.class);
            if(bean != null){
                this.babyId = bean.babyId;
                this.cyteTroStateBean = bean.detailBean;
                this.vipStateBean = bean.bean;
            }

            // A missing or non-positive id falls back to the selected member. Any exception here,
            // including one from that lookup, is swallowed and babyId stays as it was.
            if(this.babyId < 1)
                this.babyId = MemberProvider.getInstance().getCurrentSelectedMember().getBabyId();
        }catch (Exception e){
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_vip_select_baby;
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.btn_baby_setting_vip2);

        // Fills the header from the cached user; setVIPData may replace the avatar once VIP state
        // is known.
        mUser = UserProvider.getUser();
        if(mUser != null){
            if(!TextUtils.isEmpty(mUser.getAvatar()))
                ImageLoaderHelper.getInstance().showCircle(mUser.getAvatar(), mBabyAvatarIV, R.drawable.family_tree_avatar_male);

            mUserTitle.setText(mUser.getName());
            mUserTitle.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        }

        // Registration lets MemberAddEvent reach onEvent; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent event){
        // Marks the result OK so the caller sees that something changed, then reloads the lists on
        // the main thread.
        setResult(Activity.RESULT_OK);
        refreshFromServer();
    }

    @Override
    protected void loadDataOnCreate(){
        // A bean passed in is shown at once; without one the state is loaded, which also calls
        // setVIPData on success.
        if(vipStateBean != null){
            setVIPData();
        }else {
            refreshFromServer();
        }

        if(cyteTroStateBean == null) {
            // The product type depends on the account region. On error nothing is done, so the
            // button keeps its layout state.
            BabyServerFactory.fetchCyteTroState(babyId, null, Global.isOverseaAccount() ? "vip_subscription" : "vip_consumable", new ServerCallback<CyteTroStateBean>() {
                @Override
                public void onSuccess(int code, CyteTroStateBean data) {
                    // The reply can come after the activity is gone; the views are not touched
                    // then.
                    if(isDestroyed())
                        return;

                    cyteTroStateBean = data;
                    setCountDownBabies();
                }

                @Override
                public void onError(int code, ServerError error) {
                }
            });
        }else{
            setCountDownBabies();
        }
    }

    /**
     * Sets the confirm button text. The year upgrade wins over the plain price; in any state other
     * than "normal" without an upgrade, the button is left as is.
     */
    private void setCountDownBabies(){
        if(cyteTroStateBean != null){
            if(cyteTroStateBean.canUpgradeToYearPackage()){
                String btnStr = cyteTroStateBean.getUpgradeToYearBtnStr();
                if(!TextUtils.isEmpty(btnStr))
                    upgradeBtn.setText(Html.fromHtml(btnStr));
                upgradeBtn.setVisibility(View.VISIBLE);
            }else if("normal".equals(cyteTroStateBean.state)) {
                // The first plan is taken as the month plan, so plans must not be empty in the
                // "normal" state.
                VideoPriceModel monthPlan = cyteTroStateBean.plans.get(0);
                String firstTitle = (cyteTroStateBean.baby != null && cyteTroStateBean.baby.isVipAccount()) ? Global.getString(R.string.label_vip_buy_continue) : Global.getString(R.string.label_vip_buy_direct);
                // The label, the price and a grey month text are joined as HTML; for example, a
                // label, a price and a month text give the label, then the price, then the month
                // in grey.
                upgradeBtn.setText(Html.fromHtml(firstTitle + monthPlan.getDisplayPrice() + " <font color='#B5B5B5'>"+monthPlan.getDisplayMonth()+"</font>"));
                upgradeBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the header and both lists from vipStateBean, which must not be null. Each call builds
     * new adapters, so a refresh fully replaces what is shown.
     */
    private void setVIPData(){
        // In family-tree mode the expiration and avatar come from the owner member (looked up by
        // the user id as a string), not from the bean.
        if(Global.isFamilyTree()){
            IMember owner = MemberProvider.getInstance().getMemberById(UserProvider.getUserId()+"");
            vipExpiration = owner.getMVIPExpiration() * 1000L;
            ViewHelper.showBabyCircleAvatar(owner.getBaby(), mBabyAvatarIV);
        }else{
            vipExpiration = vipStateBean.current_vip_expiration * 1000L;
            User user = UserProvider.getUser();
            if(!TextUtils.isEmpty(user.getAvatar()))
                ImageLoaderHelper.getInstance().showCircle(user.getAvatar(), mBabyAvatarIV);
        }

        // Three cases: expiration in the future shows the active crown and the date; a past but
        // positive value shows the expired crown; zero or less hides the crown.
        if(vipExpiration > System.currentTimeMillis()){
            mVIPCrownIV.setImageResource(R.drawable.timeline_member_vip);
            mVIPCrownIV.setVisibility(View.VISIBLE);
            mUserTime.setText(Global.getString(R.string.vip_expiration_date) + Global.getString(R.string.maohao) + DateHelper.getYYYYMMDDFormat(vipExpiration));
        }else if(vipExpiration > 0){
            mVIPCrownIV.setImageResource(R.drawable.bb_vip_expired);
            mVIPCrownIV.setVisibility(View.VISIBLE);
        }else{
            mVIPCrownIV.setImageBitmap(null);
            mVIPCrownIV.setVisibility(View.GONE);
        }

        //设置描述
        if(!TextUtils.isEmpty(vipStateBean.message)) {
            mUserDesc.setText(Html.fromHtml(vipStateBean.message));
        }else if(cyteTroStateBean != null){
            // Without a server message the text shows the slots left, e.g. rest_binded_count 3
            // with one bind made here gives 3 - 1 = 2.
            mUserDesc.setText(Html.fromHtml(Global.getString(R.string.vip_share_to_other_member, cyteTroStateBean.rest_binded_count - newSelectedCount)));
        }

        mVIPRV.setLayoutManager(new LinearLayoutManager(this));
        mVIPAdapter = new FamilyMemberStatusListAdapter();
        mVIPAdapter.setListener(new FamilyMemberStatusListAdapter.FamilyMemberStatusListListener() {
            @Override
            public void clickItemBtn(Baby member) {
                // Tapping a bound baby opens that member's detail page.
                NMemberDetailActivity.launchActivity(VIPSelectBabyActivity.this, MemberProvider.getInstance().getMemberByBabyId(member.id));
            }

            @Override
            public void clickMoreBtn(Baby baby) {
                // The dismiss happens before the unbind so the dialog is gone while the progress
                // dialog shows.
                RemoveVipBabyDialog dialog = new RemoveVipBabyDialog();
                dialog.setData(baby, removedBaby -> {
                    dialog.dismiss();
                    reportToServerDisconnect(removedBaby);
                });
                dialog.show(getSupportFragmentManager());
            }
        });
        if(vipStateBean.getBinded() != null) {
            List<Baby> unFreeVIPBabies = new ArrayList<>();
            for(Baby baby : vipStateBean.getBindedBabies()){
                // Outside family-tree mode every bound baby is listed; in family-tree mode only
                // babies that map to a known member who is not the user, e.g. the user's own entry
                // is dropped.
                if(!Global.isFamilyTree() || (MemberProvider.getInstance().getMemberByBabyId(baby.id) != null && !MemberProvider.getInstance().getMemberByBabyId(baby.id).isMyself())) {
                    unFreeVIPBabies.add(baby);
                }
            }

            mVIPAdapter.setData(unFreeVIPBabies);
        }else{
            mVIPAdapter.setData(null);
        }
        mVIPRV.setAdapter(mVIPAdapter);

        // The section for babies that can still be bound is shown only when the bean has some.
        if(!vipStateBean.isUnbindedEmpty()) {
            findViewById(R.id.vip_select_baby_root).setVisibility(View.VISIBLE);
            mRV.setLayoutManager(new LinearLayoutManager(this));
            FamilyMemberStatusListAdapter adapter = new FamilyMemberStatusListAdapter();
            adapter.setData(vipStateBean.getUnbindedBabies());
            adapter.setShowBtn(true);
            adapter.setVIPState(vipStateBean);
            adapter.setListener(new FamilyMemberStatusListAdapter.FamilyMemberStatusListListener() {
                @Override
                public void clickItemBtn(Baby member) {
                    // A baby whose VIP was disconnected gets a warning dialog instead of the bind
                    // flow.
                    if(member.isVip_disconected()){
                        AuthBabyVipWarnningDialog dialog = new AuthBabyVipWarnningDialog();
                        dialog.setData(member);
                        dialog.show(getSupportFragmentManager());
                        return;
                    }

                    // With no slots left the tap does nothing. This reads the bean's count, not
                    // the one reduced by newSelectedCount.
                    if(vipStateBean.rest_binded_count < 1)
                        return;

                    String expirationTime = DateHelper.getYYYYMMDDFormat(vipExpiration);
                    // The dialog shows the user's expiration date and calls reportToServer with
                    // the chosen baby on confirm.
                    VIPSelectBabyConfirmDialog.show(getSupportFragmentManager(), member, vipStateBean, expirationTime, baby -> reportToServer(baby));
                }

                @Override
                public void clickMoreBtn(Baby baby) {

                }
            });
            mRV.setAdapter(adapter);
        }else{
            findViewById(R.id.vip_select_baby_root).setVisibility(View.GONE);
        }
    }

    /**
     * Needs cyteTroStateBean to be set. The upgrade path wins; a non-subscription plan returns
     * result 798 and closes; a subscription without an upgrade does nothing.
     */
    @OnClick(R.id.vip_select_baby_confirm_btn)   void confirmClick(){
        if(cyteTroStateBean.canUpgradeToYearPackage()) {
            IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
            Baby baby = member != null ? member.getBaby() : null;
            VIPUpgradeToYearPackageActivity.UpgradeArgs bean = new VIPUpgradeToYearPackageActivity.UpgradeArgs(
                    baby,
                    cyteTroStateBean,
                    baby != null ? baby.vip_expiration * 1000L : 0
            );
            VIPUpgradeToYearPackageActivity.launchForResult(this, bean, REQUEST_UPGRADE_FOR_YEAR);
        }else if(!cyteTroStateBean.vip_subscription){
            setResult(798);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful upgrade is passed up as result 799 and this screen closes; other results
        // keep it open.
        if(requestCode == REQUEST_UPGRADE_FOR_YEAR && resultCode == Activity.RESULT_OK) {
            setResult(REQUEST_UPGRADE_FOR_YEAR);
            finish();
        }
    }

    /**
     * Binds one baby, or, when given null, every id selected in mAdapter joined by commas. For
     * example, ids 5 and 8 give "5,8". newSelectedCount is raised once the server accepts the bind.
     */
    private void reportToServer(Baby selectedBaby){
        // Ids are collected first, so an empty selection stops before any progress dialog appears.
        StringBuffer babyIds = new StringBuffer();
        if(selectedBaby != null){
            babyIds.append(selectedBaby.id);
        }else {
            HashSet<Long> babies = mAdapter.getSelectedBabySet();
            if (babies.size() < 1) {
                THToast.show(R.string.no_selected);
                return;
            }

            for (Long id : babies) {
                babyIds.append(id);
                babyIds.append(",");
            }
            // Drops the trailing comma left by the loop.
            babyIds.deleteCharAt(babyIds.length() - 1);
        }

        // Hidden again in onError, in the getBabies callbacks, or by refreshFromServer's callbacks
        // in family-tree mode.
        showDataLoadProgressDialog();

        // The single id string is emitted once; onNext runs on the VIP scheduler, so the blocking
        // server call and the sleep stay off the main thread.
        rx.Observable.just(babyIds.toString()).subscribeOn(ThreadExecutorHelper.vipSchedulers()).subscribe(new BaseRxSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                THToast.show(R.string.prompt_input_error);
            }

            @Override
            public void onNext(String babyId) {
                // Synchronous call; only 200 or 204 counts as success.
                Response response = BabyServerFactory.setVIPSelectBaby(babyId);
                if(response != null && (response.code() == 200 || response.code() == 204)){
                    setResult(Activity.RESULT_OK);
                    newSelectedCount ++;
                }else{
                    // Any other response throws a NullPointerException, which RxJava passes to
                    // onError, so onCompleted does not run and nothing is refreshed.
                    throw null;
                }

                try {
                    // The worker waits two seconds before onCompleted starts the refresh.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted() {
                // Reloads this screen's lists, then resyncs the cache for the current mode. Only
                // the non-family-tree path finishes the screen, and it does so whether getBabies
                // succeeds or fails.
                refreshFromServer();

                if(Global.isFamilyTree()){
                    MemberProvider.getInstance().refreshFromServer("vip_select_baby", null);
                }else {
                    BabyServerFactory.getBabies(new THDataCallback<List<Baby>>() {
                        @Override
                        public void dataLoadSuccess(int code, List<Baby> data) {
                            // Replaces the cached babies and buddies with the server list.
                            BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(data, 9);

                            hideProgressDialog();
                            finishOnUiThread();
                        }

                        @Override
                        public void dataLoadFail(int code, ServerError error) {
                            hideProgressDialog();
                            finishOnUiThread();
                        }
                    });
                }

                // Sticky, so a subscriber registered later still receives the purchase event with
                // this class's simple name as source.
                EventBus.getDefault().postSticky(new PurchaseEvent(selectedBaby.getId(), VIPSelectBabyActivity.this.getClass().getSimpleName()));
            }
        });
    }

    private void reportToServerDisconnect(Baby baby){
        // Lowered before the request, so the count drops even if the unbind fails.
        newSelectedCount --;

        showDataLoadProgressDialog();

        // Same flow as reportToServer for a single id: server call off the main thread, then
        // refresh, cache resync and a sticky PurchaseEvent.
        rx.Observable.just(String.valueOf(baby.id)).subscribeOn(ThreadExecutorHelper.vipSchedulers()).subscribe(new BaseRxSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                THToast.show(R.string.toast_remove_vip_fail);
            }

            @Override
            public void onNext(String babyId) {
                Response response = BabyServerFactory.setVIPUnSelectBaby(babyId);
                if(response != null && (response.code() == 200 || response.code() == 204)){
                    setResult(Activity.RESULT_OK);
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    THToast.show(R.string.toast_remove_vip_success);
                }else{
                    THToast.show(R.string.toast_remove_vip_fail);
                    // The failure toast is shown here, then the thrown exception reaches onError.
                    throw null;
                }
            }

            @Override
            public void onCompleted() {
                refreshFromServer();

                if(Global.isFamilyTree()){
                    MemberProvider.getInstance().refreshFromServer("vip_select_baby", null);
                }else {
                    BabyServerFactory.getBabies(new THDataCallback<List<Baby>>() {
                        @Override
                        public void dataLoadSuccess(int code, List<Baby> data) {
                            BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(data, 9);

                            hideProgressDialog();
                            finishOnUiThread();
                        }

                        @Override
                        public void dataLoadFail(int code, ServerError error) {
                            hideProgressDialog();
                            finishOnUiThread();
                        }
                    });
                }

                // Sticky event carrying the unbound baby's id, as after a bind.
                EventBus.getDefault().postSticky(new PurchaseEvent(baby.getId(), VIPSelectBabyActivity.this.getClass().getSimpleName()));
            }
        });
    }

    /**
     * Picks the endpoint by mode; both store into vipStateBean and rebuild the views. On failure
     * only the progress dialog is hidden, and the old views stay.
     */
    private void refreshFromServer(){
        showDataLoadProgressDialog();

        if(Global.isFamilyTree()) {
            BabyServerFactory.getPigVIPState(null, new THDataCallback<PigVipStateBean>() {
                @Override
                public void dataLoadSuccess(int code, PigVipStateBean data) {
                    vipStateBean = data;
                    setVIPData();
                    hideProgressDialog();
                }

                @Override
                public void dataLoadFail(int error_code, ServerError error) {
                    hideProgressDialog();
                }
            });
        }else{
            BabyServerFactory.getOverseaVIPState(null, new THDataCallback<OverseaVipStateBean>() {
                @Override
                public void dataLoadSuccess(int code, OverseaVipStateBean data) {
                    vipStateBean = data;
                    setVIPData();
                    hideProgressDialog();
                }

                @Override
                public void dataLoadFail(int error_code, ServerError error) {
                    hideProgressDialog();
                }
            });
        }
    }

    private void finishOnUiThread(){
        // Some callers reach this from callbacks off the main thread, so finish is posted to the
        // UI thread.
        ThreadHelper.runOnUI(()->finish());
    }

    ///////////////////////////////////////////////////////////////////////////
    // Launch
    ///////////////////////////////////////////////////////////////////////////

    public static void launchActivity(Activity activity, long babyId, CyteTroStateBean cyteTroStateBean, VipStateBean vipStateBean, boolean isFamilyTree, int requestCode){
        // Data travels as a sticky event, not as Intent extras; it is posted before the start so
        // getIntentDataInActivityBase can find and remove it.
        Intent intent = new Intent(activity, VIPSelectBabyActivity.class);
        EnterBean enterBean = new EnterBean(babyId, cyteTroStateBean, vipStateBean);
        EventBus.getDefault().postSticky(enterBean);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Carrier for the launch data. Either bean may be null, and loadDataOnCreate then fetches it.
     */
    public static class EnterBean{
        public long babyId;
        public CyteTroStateBean detailBean;
        public VipStateBean bean;

        public EnterBean(long babyId, CyteTroStateBean detailBean, VipStateBean bean){
            this.babyId = babyId;
            this.detailBean = detailBean;
            this.bean = bean;
        }
    }
}
