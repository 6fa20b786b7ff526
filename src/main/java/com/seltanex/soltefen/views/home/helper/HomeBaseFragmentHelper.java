/*
 * Forwards EventBus events to the home fragment. It registers in its constructor, and destory()
 * must be called to unregister it; otherwise the bus keeps it and the fragment alive. Most
 * handlers run on the main thread and change the fragment: they switch or refresh the shown baby,
 * open search, jump to a tab, redraw notification dots, or open the photo grid for birthday
 * uploads. In the switch, delete and edit events, a baby id of Long.MAX_VALUE matches any baby. A
 * switch to another baby is deferred. The target is stored in mHomeViewHelper.switchToBabyId, and
 * HomepageRefreshBabyListEvent later performs the switch and resets the target to 0.
 */
package com.seltanex.soltefen.views.home.helper;

import android.content.Intent;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.events.BabyDeleteEvent;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.events.HomepageReceiveNotifyEvent;
import com.seltanex.soltefen.events.HomepageRefreshBabyListEvent;
import com.seltanex.soltefen.events.PostRichTextToTCAnimEndEvent;
import com.seltanex.soltefen.events.ShowClearActivityEvent;
import com.seltanex.soltefen.events.ToBabySearchActivity;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.PhotoLocalGridActivity;
import com.seltanex.soltefen.views.home.HomeBaseFragment;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.ShowHomeListAppBarEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.UploadBirthdayPhotosEvent;
import com.seltanex.soltefen.views.search.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeBaseFragmentHelper extends BaseUIHelper<HomeBaseFragment>{
    public HomeBaseFragmentHelper(HomeBaseFragment ui) {
        super(ui);
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    //---------------------Subscribe methods for event-bus-----------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabySwitchEvent e){
        long babyId=e.babyId;
        // A switch to the baby already shown is ignored.
        if(getUI()==null||getUI().babyId.longValue()==babyId)
            return;

        // The wildcard id switches at once to the provider's current baby.
        if(babyId==Long.MAX_VALUE){
            getUI().switchBaby(BabyProvider.getInstance().getCurrentBabyId());
        }else{
            // A concrete id is only recorded here; the switch happens when
            // HomepageRefreshBabyListEvent arrives.
            getUI().mHomeViewHelper.setSwitchToBabyId(e.babyId);
        }
        // Integer.MIN_VALUE means there is no saved list position. HomeDataLoadHelper jumps only
        // when navIndex holds another value, so a new baby starts without a jump.
        getUI().navIndex = Integer.MIN_VALUE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDeleteEvent e){
        long babyId=e.babyId;
        // Only the deletion of the shown baby, or the wildcard, is handled.
        if(getUI()==null||!(babyId==getUI().babyId.longValue()||babyId==Long.MAX_VALUE)) {
            return;
        }

        Long toBabyId=BabyProvider.getInstance().getCurrentBabyId();
        // If the deleted baby was the provider's current one, the provider falls back to
        // BABY_DEFAULT_ID before the id is read again below.
        if(e.babyId==toBabyId.longValue()){
            BabyProvider.getInstance().setCurrentBabyId(BabyProvider.BABY_DEFAULT_ID);
        }

        toBabyId=BabyProvider.getInstance().getCurrentBabyId();
        // Other subscribers, including this class's own BabySwitchEvent handler, learn of the new
        // baby before the fragment switches to it directly.
        EventBus.getDefault().post(new BabySwitchEvent(toBabyId));
        getUI().switchBaby(toBabyId.longValue(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyEditEvent e){
        long babyId=e.babyId;
        if(getUI()!=null
                &&(babyId==getUI().babyId.longValue()||babyId==Long.MAX_VALUE)){
            Baby newbaby = BabyProvider.getInstance().getCurrentBaby();
            // The cached baby is replaced only when the provider's current baby is the one this
            // fragment shows.
            if(newbaby.getId() == getUI().babyId.longValue()) {
                getUI().baby = newbaby;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomepageRefreshBabyListEvent e){
        // A switchToBabyId of 0 means no switch is pending.
        if(getUI()==null || getUI().mHomeViewHelper.switchToBabyId==0){
            return;
        }

        getUI().switchBaby(getUI().mHomeViewHelper.switchToBabyId, false);
        // Resetting to 0 stops later refresh events from switching again.
        getUI().mHomeViewHelper.switchToBabyId=0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToBabySearchActivity e) {
        if(getUI() != null) {
            Intent iSearch = new Intent(getUI().getActivity(), SearchActivity.class);
            // Search is scoped to the baby the fragment shows, not necessarily the provider's
            // current baby.
            iSearch.putExtra("id", getUI().babyId);
            getUI().startActivity(iSearch);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListJumpToEvent e) {
        // Jumping within the list first brings tab 0 into view.
        if(getUI() != null)
            getUI().switchTab(0);
    }

    //收到通知，刷新圆点显示
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final HomepageReceiveNotifyEvent notifyEvent) {
        // Runs on a background thread and only for a positive baby id.
        if(getUI()!=null && getUI().mHomeViewHelper!=null && getUI().babyId > 0) {
            NormalServerFactory.getUnreadCount(getUI().babyId, new DataCallback<NotificationUnreadModel>() {
                @Override
                public void dataLoadSuccess(NotificationUnreadModel model, Object... param) {
                    // The new counts are in; the dots are drawn again from them.
                    if (getUI() != null && getUI().mHomeViewHelper != null)
                        getUI().mHomeViewHelper.refreshNotifyUnread();
                }

                @Override
                public void dataLoadFail(Object... param) {
                    // The dots keep the counts of the last successful request.
                }
            });
            // The dots are redrawn at once from the counts already held, without waiting for the
            // request; they are redrawn again on success.
            getUI().mHomeViewHelper.refreshNotifyUnread();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(final UploadBirthdayPhotosEvent upe) {
        // Runs on a background thread. Request code 309 and the birthday flag set this upload
        // apart from the ordinary photo-grid launch, which uses 254.
        UmengCommitHelper.onEvent(getUI().getContext(), "Tips_UploadWithBirth");
        Intent intent = new Intent(getUI().getContext(), PhotoLocalGridActivity.class);
        intent.putExtra("id", BabyProvider.getInstance().getCurrentBabyId());
        intent.putExtra("type", "picture");
        intent.putExtra("birthday", true);
        getUI().startActivityForResult(intent, 309);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowHomeListAppBarEvent evnet) {
        getUI().mAppBarLayout.setExpanded(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostRichTextToTCAnimEndEvent e) {
        getUI().showTabUnreadCount(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowClearActivityEvent event) {
        // The space check uses the provider's current baby id rather than the fragment's babyId.
        getUI().checkHasSpaceCanBeFree(BabyProvider.getInstance().getCurrentBabyId());
    }
}
