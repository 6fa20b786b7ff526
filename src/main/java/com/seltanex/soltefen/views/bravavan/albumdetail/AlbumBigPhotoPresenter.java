/*
 * Loads and keeps up to date the moments shown on the big-photo screen. It holds the enter bean
 * (moment list, index, selected id). It can reload the event from the server, replace the list
 * while keeping the moment on screen, and push the result to the view. It registers on EventBus in
 * the constructor and stays registered until destory. While registered, it swaps in updated
 * moments, toggles full screen on photo clicks and forwards comment-count changes for moments.
 */
package com.seltanex.soltefen.views.bravavan.albumdetail;

import android.support.annotation.AnyThread;
import android.text.TextUtils;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.events.CommentCountChangeEvent;
import com.seltanex.soltefen.views.bravavan.event.BigPhotoClickEvent;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumBigPhotoPresenter extends BaseUIHelper<AlbumBigPhotoContract.View>{
    private AlbumBigPhotoActivity.AlbumBigPhotoEnterBean mEnterBean;
    /**
     * Full-screen flag passed to the view. It starts true, and each photo click flips it.
     */
    boolean ifShow = true;

    public AlbumBigPhotoPresenter(AlbumBigPhotoContract.View ui, AlbumBigPhotoActivity.AlbumBigPhotoEnterBean data) {
        super(ui);

        // Registration happens in the constructor, so every instance must reach destory to be
        // unregistered.
        EventBus.getDefault().register(this);

        ui.setPresenter(this);

        mEnterBean = data;
    }

    @AnyThread
    public void loadMoreData() {
        if(mEnterBean != null && mEnterBean.showAllMoment)
        {
            Observable.just(mEnterBean)
                    .map(data -> {
                        NEvents events = NEventsFactory.getInstance().getEventFromServer(mEnterBean.getEventId(), mEnterBean.isFeed());
                        // A null result is only passed on. The next step then returns the bean
                        // unchanged, and setData still receives it.
                        if(events != null)
                        {
                            NEventsFactory.getInstance().addOrUpdateDataToDBNoNotify(events);
                        }
                        return events;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(events -> {
                        if(events != null)
                        {
                            // Records the id of the moment at the current pager position before
                            // the list is replaced. Any exception, such as an out-of-range
                            // position, leaves mi null and skips the restore below.
                            int currentId = getUI().getCurrentVPPosition();
                            String mi = null;
                            try {
                                // 记录下VP当前展示的MomentId
                                if (mEnterBean.moments != null) {
                                    mi = mEnterBean.moments.get(currentId).id;
                                }
                            } catch (Exception e) {}
                            mEnterBean.moments = events.moments;
                            // Falls back to the event's cover moments when it has no moments or an
                            // empty list.
                            if(mEnterBean.moments == null || mEnterBean.moments.size() < 1)
                            {
                                mEnterBean.moments = events.getCoverMoments();
                            }
                            mEnterBean.setCurrentMomentId(mEnterBean.selectedMomentId);
                            // 恢复VP当前的展示id
                            if (!TextUtils.isEmpty(mi) && mEnterBean.moments != null) {
                                for(int i = 0; i < mEnterBean.moments.size(); i++) {
                                    if (mEnterBean.moments.get(i).id.equals(mi)) {
                                        mEnterBean.index = i;
                                        break;
                                    }
                                }
                            }
                        }
                        return mEnterBean;
                    })
                    .subscribe(new BaseRxSubscriber<AlbumBigPhotoActivity.AlbumBigPhotoEnterBean>(){
                        @Override
                        public void onNext(AlbumBigPhotoActivity.AlbumBigPhotoEnterBean data) {
                            getUI().setData(data);
                        }
                    });
        }
    }

    @Override
    public void destory() {
        mEnterBean = null;

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentDBEvent event) {
        if(event == null || event.moment == null || getUI() == null) {
            return;
        }

        // Ignores moments not already in the current list. indexOf matches by the moment type's
        // equals.
        if(mEnterBean == null || mEnterBean.moments == null || mEnterBean.moments.size() <= 0 || mEnterBean.moments.indexOf(event.moment) < 0) {
            return;
        }

        // Only type 2 is acted on. The matching entry is replaced at the same position with the
        // event's instance, and the whole bean is sent to the view again.
        if(event.type == 2){
            int index = mEnterBean.moments.indexOf(event.moment);
            mEnterBean.moments.remove(index);
            mEnterBean.moments.add(index, event.moment);
            getUI().setData(mEnterBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BigPhotoClickEvent event){
        // The flag flips only while a view exists, so it stays in step with what the view was last
        // told.
        if (null != getUI()) {
            ifShow = !ifShow;
            getUI().fullScreenAnim(ifShow);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentCountChangeEvent event){
        // Only comment-count changes for moments are forwarded, identified by the event's id.
        if (getUI() != null && event.isMoment())
            getUI().updateCommentCount(event.id);
    }
}
