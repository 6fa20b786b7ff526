/*
 * Backs the future-letter editor: it saves a letter as a draft off the main thread and reacts to
 * app-wide events by updating the view. A save fills in the letter's type and caption from its
 * moments, stamps the user and the time, stores the letter, posts SaveObmeTixEvent and reports
 * back through the listener on the main thread. The constructor registers on the default EventBus
 * and destory unregisters, so destory must be called to stop events reaching this presenter.
 * Handlers run on the main thread, and most of them ask the view to refresh its header.
 */
package com.seltanex.soltefen.views.FutureLetter.presenters;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.ForFuture.beans.EventBus.SaveObmeTixEvent;
import com.seltanex.soltefen.views.FutureLetter.contracts.FutureLetterWriteContract;
import com.seltanex.soltefen.views.MyInfo.AccountSecurity.event.BindPhoneEvent;
import com.seltanex.soltefen.views.MyInfo.event.UserInfoUpdatedEvent;
import com.seltanex.soltefen.views.familytree.events.MemberAddEvent;
import com.seltanex.soltefen.views.familytree.events.MemberInviteEvent;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.letter.consignee.event.ConsigneeChoseEvent;
import com.seltanex.soltefen.views.letter.time.event.LetterTimeUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FutureLetterWritePresenter extends BaseUIHelper<FutureLetterWriteContract.View> implements FutureLetterWriteContract.Presenter{

    /**
     * Links the view to this presenter and subscribes to events in one step; the event handlers
     * below depend on that registration.
     */
    public FutureLetterWritePresenter(FutureLetterWriteContract.View ui) {
        super(ui);
        ui.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void saveDraft(ObmeTix obmeTix, FutureLetterWriteContract.FutureLetterWriteSaveToDraftListener listener) {
        if(obmeTix == null){
            if(listener != null)
                listener.onFutureLetterWriteSaveToDraftDone(null);
            return;
        }
        
        // The map body runs on the letter scheduler, and the listener is called on the main
        // thread.
        Single.just(0).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                // Type and caption are reset first so each save rebuilds them from the current
                // moments. Moments are walked in order, and each picture, audio or video moment
                // overwrites the type, so the last such moment wins. Text moments only add to the
                // caption, each followed by a newline. Example: [picture, text "hi", video] gives
                // type "video" and caption "hi\n".
                obmeTix.type = "text";
                obmeTix.caption = null;
                if(obmeTix.content != null)
                    if(obmeTix.content.moments != null){
                    for(NMoment moment : obmeTix.content.moments){
                        if(moment.isPicture()){
                            obmeTix.type = "picture";
                        }
                        else if(moment.isText()){
                            String text = moment.content;
                            // Empty text moments add nothing to the caption.
                            if(!TextUtils.isEmpty(text)){
                                if(TextUtils.isEmpty(obmeTix.caption)){
                                    obmeTix.caption = text + "\n";
                                }
                                else{
                                    obmeTix.caption += text + "\n";
                                }
                            }
                        }
                        else if(moment.isAudio()){
                            obmeTix.type = "audio";
                        }
                        else if(moment.isVideo()){
                            obmeTix.type = "video";
                        }
                    }
                }
                // The caption is cut to its first 250 characters after all the text is joined, so
                // text from later moments may be dropped.
                if(obmeTix.caption != null && obmeTix.caption.length() > 250){
                    obmeTix.caption = obmeTix.caption.substring(0, 250);
                }
                obmeTix.user_id = UserProvider.getUserId();
                obmeTix.saveToMembers();
                // The timestamp is the device's current time in milliseconds at the moment of
                // saving.
                obmeTix.taken_at_gmt = System.currentTimeMillis();
                boolean result = ObmeTixFactory.saveObmeTix(obmeTix);
                // The event is posted whether or not saveObmeTix succeeded.
                EventBus.getDefault().post(new SaveObmeTixEvent(obmeTix));
                return result;
            }
        }).subscribeOn(ThreadExecutorHelper.letterSchedulers()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(listener != null)
                            listener.onFutureLetterWriteSaveToDraftDone(null);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false result from saveObmeTix is reported as null, the same as an
                        // error.
                        if(listener != null)
                            listener.onFutureLetterWriteSaveToDraftDone(aBoolean ? obmeTix : null);
                    }
                });
    }

    /**
     * Location text held for the view between calls, stored and returned as given.
     */
    private String location;

    @Override
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public RecyclerView.OnScrollListener getRichEditorViewScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    getUI().hideSoftInput();
                }
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FutureLetterWriteShowDateEvent event) {
        if (getUI() != null)
            getUI().showDateDialog(event.currentDate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConsigneeChoseEvent event) {
        if(getUI() != null)
            getUI().refreshHeaderView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LetterTimeUpdatedEvent event) {
        if(getUI() != null)
            getUI().refreshHeaderView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoUpdatedEvent event) {
        if(getUI() != null)
            getUI().refreshHeaderView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindPhoneEvent event) {
        if(getUI() != null)
            getUI().refreshHeaderView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberAddEvent event) {
        getUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberInviteEvent event) {
        // Asks the member provider to reload relations from the server, tagged with this class's
        // simple name. Both callbacks are empty, so this presenter does nothing with the result.
        MemberProvider.getInstance().refreshFromServer(getClass().getSimpleName(), new DataCallback<UserRelationsServerModel>() {
            @Override
            public void dataLoadSuccess(UserRelationsServerModel data, Object... ext) {

            }

            @Override
            public void dataLoadFail(Object... ext) {

            }
        });
    }
}
