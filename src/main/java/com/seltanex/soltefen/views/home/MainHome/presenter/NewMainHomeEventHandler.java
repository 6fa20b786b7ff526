/*
 * Connects EventBus events to the home presenter and view: it registers in the constructor and
 * unregisters in destory. Most handlers run on the main thread and first check that the view is
 * still attached. Switching babies takes two steps: a BabySwitchEvent for a different baby calls
 * preSwitchBaby and marks a pending switch, and switchToBaby waits until the next
 * HomepageRefreshBabyListEvent. Deleting the shown baby re-posts a BabySwitchEvent for the
 * provider's current baby.
 */
package com.seltanex.soltefen.views.home.MainHome.presenter;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.events.HomeListDiaryGuideFocusGetEvent;
import com.seltanex.soltefen.mainHome.events.RebuildNavBarData;
import com.seltanex.soltefen.events.RemoveRecommendUploadEvent;
import com.seltanex.soltefen.events.ShowBindPhoneDialogEvent;
import com.seltanex.soltefen.events.ShowDeleteDialogEvent;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabySearchActivity;
import com.seltanex.soltefen.views.home.MainHome.event.UploadTaskFinishEvent;
import com.seltanex.soltefen.events.HomepageRefreshBabyListEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.UploadBirthdayPhotosEvent;
import com.seltanex.soltefen.views.search.SearchActivity;
import com.seltanex.soltefen.views.upload.queue.AVUploadTaskManager;
import com.seltanex.soltefen.widgets.BindPhoneDialog;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class NewMainHomeEventHandler extends BaseUIHelper<NewMainHomeContract.View>{
    private NewMainHomeContract.Presenter mPresenter;
    /**
     * Set only by a BabySwitchEvent carrying a real id; the next HomepageRefreshBabyListEvent
     * consumes it once.
     */
    private boolean isReallySwitchBaby = false;

    public NewMainHomeEventHandler(NewMainHomeContract.View ui, NewMainHomeContract.Presenter presenter) {
        super(ui);
        mPresenter = presenter;
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
        mPresenter = null;
    }

    // EventBus Area - Start
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabySwitchEvent bse) {
        long bbId = bse.babyId;
        // Reset on every switch event, so an earlier pending switch is dropped if a newer event
        // does not set it again.
        isReallySwitchBaby = false;

        // An id of -1 is always handled; any other id is ignored when it equals the baby already
        // shown.
        if(getUI() != null && (mPresenter.getBabyId() != bbId || bbId == -1)) {
            if (bbId == -1) {
                // For -1 the switch happens at once to the provider's current baby, with no wait
                // for a list refresh, so isReallySwitchBaby stays false.
                mPresenter.preSwitchBaby(BabyProvider.getInstance().getCurrentBabyId());
                mPresenter.switchToBaby();
            } else {
                mPresenter.preSwitchBaby(bbId);
                isReallySwitchBaby = true;
            }
            // Nav state and bottom UI are reset in both branches.
            getUI().setNavState(Integer.MAX_VALUE);
            getUI().resetBottomUI();
        }

        // Runs for every switch event, even one the check above ignored.
        AVUploadTaskManager.getInstance().clearDiaryMomentId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyEditEvent beef) {
        long bbId = beef.babyId;
        // Only an edit to the baby now shown causes a refresh.
        if(getUI() != null && bbId == mPresenter.getBabyId()){
            mPresenter.refreshBaby();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomepageRefreshBabyListEvent hrbesse) {
        // A list refresh with no pending switch is ignored.
        if(!isReallySwitchBaby){
            return;
        }
        isReallySwitchBaby = false;
        mPresenter.switchToBaby();
    }

    /**
     * Delivered on a background thread, so the presenter is read once into a local.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(BabyDeleteEvent bde){
        long bbId = bde.babyId;
        NewMainHomeContract.Presenter presenter = mPresenter;
        if(getUI() != null && presenter != null && bbId == presenter.getBabyId()){
            long mainBabyId = BabyProvider.getInstance().getCurrentBabyId();
            // Re-posting hands the switch to the main-thread BabySwitchEvent handler above.
            EventBus.getDefault().post(new BabySwitchEvent(mainBabyId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToBabySearchActivity tbsa){
        if(getUI() != null){
            // The drawer is closed before the search screen opens, and the shown baby's id travels
            // as the "id" extra.
            mPresenter.closeDrawer();

            Intent i = new Intent(getUI().getContext(), SearchActivity.class);
            i.putExtra("id", mPresenter.getBabyId());
            getUI().getContext().startActivity(i);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RebuildNavBarData rebuild){
        if(getUI() != null) {
            getUI().rebuildNavigationBar();
        }
    }

    //上传生日照片事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadBirthdayPhotosEvent ubp){
        // Unlike most handlers here, this one does not check getUI first.
        mPresenter.toUploadBirthdayPhotos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadTaskFinishEvent te){
        // Uses the provider's current baby, not the presenter's baby.
        mPresenter.checkShouldShowNotice(BabyProvider.getInstance().getCurrentBabyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowDeleteDialogEvent sde) {
        mPresenter.showVipExpireDialog(sde.babyID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveRecommendUploadEvent rrue) {
        mPresenter.removeRecommendUpload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBindPhoneDialogEvent sbpe) {
        BindPhoneDialog.showIt(getUI().getFragmentManager(), sbpe.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListDiaryGuideFocusGetEvent hdgfge) {
        getUI().showKeyboard(hdgfge.view);
        // The scroll waits after showKeyboard: 100 ms by default and 300 ms on Sony devices.
        long delay = 100;
        if (DeviceUtils.isSony()) {//sony 设备使用更长的延迟
            delay = 300;
        }
        Observable.empty().delay(delay, java.util.concurrent.TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Object>() {
            @Override
            public void onCompleted() {
                // Every link in the chain is checked, because the view may be gone after the
                // delay; the list then scrolls to position 1, offset 40 dp from the top.
                if(getUI() != null && getUI().getRV() != null && getUI().getRV().getLayoutManager() != null) {
                    ((LinearLayoutManager) getUI().getRV().getLayoutManager()).scrollToPositionWithOffset(1, DeviceUtils.dpToPx(40.0));
                    getUI().setActionBarColor(1.0f);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        // Purchases for babies other than the one shown are ignored.
        if(event.babyId != mPresenter.getBabyId())return;
        // The initial data reloads on the UI thread two seconds later.
        ThreadHelper.postUIThreadDelayed(() -> getUI().loadInitData(), 2, TimeUnit.SECONDS);
    }
}
