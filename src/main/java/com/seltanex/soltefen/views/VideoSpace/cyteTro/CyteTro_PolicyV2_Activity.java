/*
 * Shows the VIP page for one baby record, identified by an id and a source tag carried in the
 * launching intent. On load it looks up the baby, closes if none is found, sets the title from the
 * baby's VIP status, and hands the page to a detail view helper. Resume, pause, destroy and
 * activity results are forwarded to that helper whenever it was created. A static launcher builds
 * the intent, posts the source as a sticky event and starts the page.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.video_space.models.VIPBuyFromEvent;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.VIP_PolicyV2_DetailView;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.th_base.thread.ThreadHelper;

import org.greenrobot.eventbus.EventBus;

public class CyteTro_PolicyV2_Activity extends BaseActivityV2 {

    /**
     * Request code used when the launcher is given an Activity, so that Activity receives the
     * page's result under this code.
     */
    public static final int PURCHASE_VIP_PRODUCT = 10010;

    private long babyId;
    private String actionFrom;
    private VIP_PolicyV2_DetailView mViewHelper;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing extra leaves -1, which onRestoreInstanceState treats as unset.
        babyId = getIntent().getLongExtra("id", -1);
        actionFrom = getIntent().getStringExtra("action_from");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Written only through the persistable-bundle overload of onSaveInstanceState.
        outPersistentState.putLong("id", babyId);
        outPersistentState.putString("action_from", actionFrom);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The id is reread from the intent only when it is 0 or the -1 default, so an id that is
        // already set is kept.
        if(0 == babyId || -1 == babyId) {
            babyId = getIntent().getLongExtra("id", -1);
            actionFrom = getIntent().getStringExtra("action_from");
        }
    }

    @Override
    protected void initActivityBaseView() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        postStatistics();
    }

    @Override
    protected void loadDataOnCreate() {
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        // Finishing here leaves mViewHelper null, so the lifecycle forwards below skip the helper.
        if (null == baby) {
            finish();
            return;
        }

        // The value joins the id and the current time in milliseconds, so id 42 gives "42-"
        // followed by the timestamp.
        THStatisticsUtils.recordEventOnlyToOurServer("A_enter_vip_baby_id", babyId + "-" + System.currentTimeMillis());
        if (baby.isVipAccount()) {
            setTitle(R.string.CyteTroTitle);
        } else {
            setTitle(R.string.btn_baby_setting_vip);
        }

        mViewHelper = new VIP_PolicyV2_DetailView(this, baby);
    }

    private void postStatistics() {
        // Either the global or the cn event is recorded, and the general vip_page event below is
        // recorded in both cases.
        if (Global.isOverseaAccount()) {
            THStatisticsUtils.recordEvent(babyId, "vip_page_global", "source", actionFrom);
        } else {
            THStatisticsUtils.recordEvent(babyId, "vip_page_cn", "source", actionFrom, "family_version", String.valueOf(Global.isFamilyTree()));
        }
        THStatisticsUtils.recordEvent(babyId, "vip_page", "source", actionFrom, "family_version", String.valueOf(Global.isFamilyTree()));
        // The payment-show statistics, including the VIP state lookup, run on the IO thread, off
        // the main thread.
        ThreadHelper.runOnIO(() -> StatisticsProcessor.getInstance().postPaymentShowStatistics(actionFrom, babyId, BabyProvider.getVIPState(babyId)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(null != mViewHelper) {
            mViewHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != mViewHelper) {
            mViewHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(null != mViewHelper) {
            mViewHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The helper is torn down before the base class destroy runs.
        if(null != mViewHelper) {
            mViewHelper.destory();
        }
        super.onDestroy();
    }

    /**
     * Returns false only when the context is null; otherwise the page is started and the method
     * returns true.
     */
    public static boolean startCyteTro_PolicyV2_Activity(Context context, long babyId, String actionFrom) {
        if(null == context)
            return false;

        Intent intent = new Intent(context, CyteTro_PolicyV2_Activity.class);
        intent.putExtra("id", babyId);
        intent.putExtra("action_from", actionFrom);

        // The event is posted as sticky, so a subscriber that registers after this post still
        // receives the source.
        EventBus.getDefault().postSticky(new VIPBuyFromEvent(actionFrom));
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, PURCHASE_VIP_PRODUCT);
        } else {
            // A context that is not an Activity cannot start for a result and needs a new task to
            // launch the page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    @Override
    public int onCreateBase() {
        // Supplies the layout resource that the base class inflates for this page.
        return R.layout.cytetro_policyv2_layout;
    }
}
