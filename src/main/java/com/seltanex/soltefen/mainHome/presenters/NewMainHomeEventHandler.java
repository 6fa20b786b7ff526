/*
 * Listens on the EventBus for app-wide events and turns them into calls on the home presenter and
 * view. Registration happens in the constructor and lasts until destory, so each instance must be
 * destroyed to stop receiving events. A baby switch takes two steps. preSwitchBaby runs when the
 * switch event arrives. switchToBaby follows either at once for id -1, or when the next baby-list
 * refresh event arrives, which isReallySwitchBaby tracks. Baby deletion is handled on a background
 * thread and posts a new switch event; the other handlers run on the main thread.
 */
package com.seltanex.soltefen.mainHome.presenters;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.controls.BindPhoneDialog;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.events.HomeListDiaryGuideFocusGetEvent;
import com.seltanex.soltefen.events.HomepageRefreshBabyListEvent;
import com.seltanex.soltefen.events.RemoveRecommendUploadEvent;
import com.seltanex.soltefen.events.ShowBindPhoneDialogEvent;
import com.seltanex.soltefen.events.ShowClearActivityEvent;
import com.seltanex.soltefen.events.ShowDeleteDialogEvent;
import com.seltanex.soltefen.events.ToBabySearchActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.mainHome.events.RebuildNavBarData;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.list.beans.eventbus.UploadBirthdayPhotosEvent;
import com.seltanex.soltefen.views.search.SearchActivity;
import com.seltanex.soltefen.views.uploadQueue.AVUploadTaskManager;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class NewMainHomeEventHandler extends BaseUIHelper<NewMainHomeContract.View> {
    private NewMainHomeContract.Presenter mPresenter;
    /**
     * True between a switch to a real baby id and the list-refresh event that completes it.
     */
    private boolean isReallySwitchBaby = false;

    public NewMainHomeEventHandler(NewMainHomeContract.View ui, NewMainHomeContract.Presenter p) {
        super(ui);
        this.mPresenter = p;
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
        mPresenter = null;
    }

    /**
     * @Desc EventBus监听的方法必须是public的，否则会崩
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabySwitchEvent event) {
        long switchBabyId = event.babyId;
        // Cleared on every switch event, so a pending switch is dropped if a later event targets
        // the baby already shown.
        isReallySwitchBaby = false;
        // Example: the presenter shows baby 5. An event for 5 does nothing here. One for 9
        // prepares 9 and waits for the list refresh. One for -1 switches at once to BabyProvider's
        // current baby.
        if (getUI() != null && (mPresenter.getBabyId() != switchBabyId || switchBabyId == -1)) {
            if (switchBabyId == -1) {
                mPresenter.preSwitchBaby(BabyProvider.getInstance().getCurrentBabyId());
                mPresenter.switchToBaby();
            } else {
                mPresenter.preSwitchBaby(switchBabyId);
                isReallySwitchBaby = true;
            }
            getUI().setNavState(Integer.MAX_VALUE);
            getUI().resetBottomUI();
        }
        // Runs for every switch event, even when no switch takes place.
        AVUploadTaskManager.getInstance().clearDiaryMomentId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyEditEvent event) {
        long editedBabyId = event.babyId;
        if (getUI() != null && editedBabyId == mPresenter.getBabyId()) {
            mPresenter.refreshBaby();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomepageRefreshBabyListEvent event) {
        if (!isReallySwitchBaby) return;
        isReallySwitchBaby = false;
        mPresenter.switchToBaby();
    }

    /**
     * Runs off the main thread, so mPresenter is copied to a local before its null check. Posting
     * BabySwitchEvent sends the change back through the main-thread switch handler instead of
     * switching from here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(BabyDeleteEvent event) {
        long deletedBabyId = event.babyId;
        NewMainHomeContract.Presenter presenter = mPresenter;
        if (getUI() != null && presenter != null && deletedBabyId == presenter.getBabyId()) {
            long newBabyId = BabyProvider.getInstance().getCurrentBabyId();
            EventBus.getDefault().post(new BabySwitchEvent(newBabyId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToBabySearchActivity event) {
        if (getUI() != null) {
            mPresenter.closeDrawer();
            Intent intent = new Intent(getUI().getContext(), SearchActivity.class);
            // SearchActivity receives the displayed baby's id under the key "id".
            intent.putExtra("id", mPresenter.getBabyId());
            getUI().getContext().startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RebuildNavBarData event) {
        if (getUI() != null) {
            getUI().rebuildNavigationBar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadBirthdayPhotosEvent event) {
        mPresenter.toUploadBirthdayPhotos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowClearActivityEvent event) {
        mPresenter.checkShouldShowNotice(BabyProvider.getInstance().getCurrentBabyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowDeleteDialogEvent event) {
        mPresenter.showVipExpireDialog(event.babyID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveRecommendUploadEvent event) {
        mPresenter.removeRecommendUpload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBindPhoneDialogEvent event) {
        BindPhoneDialog.showIt(getUI().getFragmentManager(), event.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListDiaryGuideFocusGetEvent event) {
        getUI().showKeyboard(event.view);

        // The scroll runs 100 ms after the keyboard request, or 300 ms when the DeviceUtils check
        // passes.
        long DELAY = 100;
        if (DeviceUtils.isSony()) {
            DELAY = 300;
        }
        Observable.empty().delay(DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Object>() {
            @Override
            public void onCompleted() {
                // The view, its list or the layout manager may be gone after the delay, so each is
                // checked first. The list then puts adapter position 1 at 40 dp below its top, and
                // the action bar colour is set with alpha 1.
                if (getUI() == null
                        || getUI().getRV() == null
                        || getUI().getRV().getLayoutManager() == null) return;

                ((LinearLayoutManager) getUI().getRV().getLayoutManager()).scrollToPositionWithOffset(1, DeviceUtils.dpToPx(40));
                getUI().setActionBarColor(1);
            }
        });
    }
}
