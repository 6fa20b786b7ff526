/*
 * Loads the data for the circle management screen and pushes it into CircleManagerActivity.
 * backgroundGetData fetches the babies from the server into BabyProvider, copies the own babies
 * and buddies into the two lists, and attaches each own baby's count record.
 * onBackgroundGetDataDone then hands both lists to the screen and starts a separate
 * invite-and-apply request. The event handlers rerun the full load after a buddy is added, a baby
 * is deleted or an invite is accepted, while a buddy deletion only re-reads the buddy list.
 */
package com.seltanex.soltefen.views.babycircle.circlemanage;

import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.baby.events.ProcessInviteOrApplyEvent;
import com.seltanex.soltefen.views.babycircle.circlemanage.bean.BabyCountPage;
import com.seltanex.soltefen.views.babycircle.circlemanage.event.BuddyDeleteEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.AddBuddyEvent;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CircleManageHelper extends BaseRxUIHelper<CircleManagerActivity, Object> {
    /**
     * Both lists are reused across loads: they are cleared and refilled in backgroundGetData, then
     * passed by reference to the screen.
     */
    List<Baby> buddyList = new ArrayList<>();
    List<Baby> babyList = new ArrayList<>();
    /**
     * Latest invite-and-apply data, replaced on each successful freshInvite response.
     */
    BabyCircleInviteAndApplyBean bean;
    public CircleManageHelper(CircleManagerActivity baseUI) {
        super(baseUI);
    }

    @Override
    public Object backgroundGetData() {
        //fresh baby
        List<Baby> babies = BabyServerFactory.getBabies();
        // The provider is reset first so that the two getters below read the freshly fetched
        // babies rather than an older copy.
        BabyProvider.getInstance().resetBabiesAndBuddiesFromServer(babies, 7);
        babyList.clear();
        babyList.addAll(BabyProvider.getInstance().getBabies());
        buddyList.clear();
        buddyList.addAll(BabyProvider.getInstance().getBuddies());
        BabyCountPage page = BabyServerFactory.getAllBabyCount();
        // A null page or list leaves every baby's babyCount as the provider gave it; buddies never
        // get a count here.
        if (page != null && page.list != null) {
            List<BabyCount> list = page.list;
            for (Baby baby : babyList) {
                for (BabyCount item : list) {
                    // Each baby does a linear search, and the break keeps the first match: for
                    // baby id 12, the first entry whose baby_id is 12 is attached.
                    if (baby.id == item.baby_id) {
                        baby.babyCount = item;
                        break;
                    }
                }
            }
        }


        // The results travel through the fields, not through the return value.
        return null;
    }

    @Override
    public void onBackgroundGetDataException(String err) {
        super.onBackgroundGetDataException(err);
        // The screen may already be gone when the load fails, so each UI call is guarded.
        if (getUI() != null) {
            getUI().loadFailed();
            getUI().stopRefresh();
        }
    }

    @Override
    public void onBackgroundGetDataDone(Object o) {
        if (getUI() != null) {
            // Invite data is requested only after the main load succeeds, and it arrives later on
            // the main thread, separately from the lists below.
            freshInvite();
            getUI().freshBaby(babyList);
            getUI().freshBuddy(buddyList);

            getUI().stopRefresh();
        }
    }

    private void freshInvite() {
        com.seltanex.soltefen.server.factory.NormalServerFactory.getInviteAndApplyFromServerByTag(true, true).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<InviteAndApplyServerBean>() {
                    @Override
                    public void onNext(InviteAndApplyServerBean bean) {
                        CircleManageHelper.this.bean = new BabyCircleInviteAndApplyBean(bean);
                        getUI().freshInvite(CircleManageHelper.this.bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed invite request is only logged; the lists already shown stay in
                        // place.
                        LogHelper.e("获取邀请和申请失败:" + e);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddBuddyEvent event) {
        if (getUI() != null) {
            startBackgroundGetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent event) {
        if (getUI() != null) {
            startBackgroundGetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProcessInviteOrApplyEvent event) {
        // Only an accepted request tied to one of the user's babies (a positive id) changes the
        // circle, so all other events skip the reload.
        if (event.accept && event.myBabyId > 0 && getUI() != null) {
            startBackgroundGetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuddyDeleteEvent event) {
        // This is lighter than a full reload: the buddy list is copied on an io thread and only
        // the buddy footer is redrawn on the main thread.
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, List<Baby>>() {
                    @Override
                    public List<Baby> call(Integer integer) {
                        return new ArrayList<>(BabyProvider.getInstance().getBuddies());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseRxSubscriber<List<Baby>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                L.e(e.toString());
            }

            @Override
            public void onNext(List<Baby> list) {
                super.onNext(list);
                if (getUI() != null) {
                    getUI().freshBuddy(list);
                }
            }
        });
    }

}
