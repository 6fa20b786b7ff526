/*
 * Loads friend recommendations page by page for FriendListActivity and relays EventBus delete and
 * add events to it. page and hasNext carry the paging state from one call to the next. An empty
 * background step starts the first fetch, and every page, including the first, is appended through
 * loadMore.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.baby.circle.events.AddFriendEvent;
import com.seltanex.soltefen.views.babycircle.friendrecommend.event.RecommendDeleteEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendListHelper extends BaseRxUIHelper<FriendListActivity, Object> {
    /**
     * Starts at 1 and then follows the server's next_page value.
     */
    private int page = 1;
    private boolean hasNext = true;

    public FriendListHelper(FriendListActivity ui) {
        super(ui);
    }

    @Override
    public void onBackgroundGetDataDone(Object o) {
        loadRecommendData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendDeleteEvent event){
        // getUI can be null once the activity is gone, so every call into it is guarded.
        if (null != getUI()){
            getUI().removeItem(event.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddFriendEvent event){
        if (null != getUI()){
            getUI().refreshFriendState(event.friend_id,event.state);
        }
    }

    public void loadRecommendData(){
        // Once hasNext is false, calls only stop the spinner and show a no-more-data toast,
        // without a request.
        if(!hasNext){
            if(getUI() != null){
                getUI().stopRefresh();
            }
            THToast.show(R.string.no_more_data);
            return;
        }
        BabyServerFactory.getFriendCricleRecommends(page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<FriendRecommendServerBean>() {
                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取朋友失败1:" + e);
                        // page is not advanced on error, so a retry asks for the same page again.
                        if(getUI() != null){
                            getUI().loadFailed();
                        }
                    }

                    @Override
                    public void onNext(FriendRecommendServerBean list) {
                        // If next_page is 3, page becomes 3. If next_page is 0 or 1, hasNext turns
                        // false, but this page's list is still appended.
                        if(list.next_page > 1){
                            page = list.next_page;
                        }else {
                            hasNext = false;
                        }
                        if (null != getUI()) {

                            getUI().stopRefresh();
                            getUI().loadMore(list.list);
                        }
                    }
                });
    }

    @Override
    public Object backgroundGetData() {
        return null;
    }
}
