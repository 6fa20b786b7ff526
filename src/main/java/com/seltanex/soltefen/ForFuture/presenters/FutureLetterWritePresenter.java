/*
 * Saves a letter draft and handles small UI reactions for the writing screen. saveDraft works on
 * an io thread: it derives the draft's type and caption from its moments, stamps user, baby,
 * relation and the current time, and stores the draft through ObmeTixFactory. It then posts
 * SaveObmeTixEvent and reports to the listener on the main thread with the draft or null. The
 * constructor registers the presenter with EventBus and destory unregisters it, so each instance
 * needs a destory call when its screen goes away.
 */
package com.seltanex.soltefen.ForFuture.presenters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.seltanex.soltefen.ForFuture.beans.EventBus.SaveObmeTixEvent;
import com.seltanex.soltefen.ForFuture.contracts.FutureLetterWriteContract;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichTextDataModel;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.provider.UserProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FutureLetterWritePresenter extends BaseUIHelper<FutureLetterWriteContract.View> implements FutureLetterWriteContract.Presenter {
    private String location;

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
    public void saveDraft(final Baby baby, final ObmeTix tc, final FutureLetterWriteContract.FutureLetterWriteSaveToDraftListener listener) {
        // A missing baby or draft reports null at once on the calling thread and saves nothing.
        if(baby == null || tc == null) {
            if(listener != null)
                listener.onFutureLetterWriteSaveToDraftDone(null);
            return;
        }

        // The 0 only starts the chain. With subscribeOn(io), the map body, and so every change to
        // tc, runs off the main thread.
        Single.just(0).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                // Type and caption are rebuilt on every save, and later moments overwrite the
                // type: moments [picture, text "Hi", video] end as type "video" with caption
                // "Hi\n".
                tc.type = "text";
                tc.caption = null;
                if(tc.content != null && tc.content.moments != null) {
                    for(NMoment moment : tc.content.moments) {
                        if(moment.isPicture()) {
                            tc.type = "picture";
                        }else if(moment.isText()) {
                            // Text moments are cast to RichTextDataModel to read their content.
                            // Empty text is skipped, and each kept piece ends with a newline.
                            String text = ((RichTextDataModel)moment).content;
                            if(!TextUtils.isEmpty(text)) {
                                if(TextUtils.isEmpty(tc.caption))
                                    tc.caption = text + "\n";
                                else
                                    tc.caption += text + "\n";
                            }

                        }else if(moment.isAudio()) {
                            tc.type = "audio";
                        }else if (moment.isVideo()) {
                            tc.type = "video";
                        }
                    }
                }

                // A caption over 250 characters keeps only its first 250, so a 300-character
                // caption loses its last 50.
                if(tc.caption != null && tc.caption.length() > 250)
                    tc.caption = tc.caption.substring(0, 250);

                tc.user_id = UserProvider.getUserId();
                tc.baby_id = baby.id;
                tc.relation = baby.relation;
                // taken_at_gmt is set to the save time, in epoch milliseconds, on every save.
                tc.taken_at_gmt = System.currentTimeMillis();

                boolean result = ObmeTixFactory.saveObmeTix(tc);
                // The event is posted even when saveObmeTix returns false.
                EventBus.getDefault().post(new SaveObmeTixEvent(tc));
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An exception thrown in the map, such as a failing cast or save, ends here
                    // and reports null.
                    @Override
                    public void onError(Throwable e) {
                        if(listener != null)
                            listener.onFutureLetterWriteSaveToDraftDone(null);
                    }

                    @Override
                    public void onNext(Boolean b) {
                        // A false result reports null, the same as an error.
                        if(listener != null)
                            listener.onFutureLetterWriteSaveToDraftDone(b ? tc : null);
                    }
                });
    }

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
                // Only the drag state hides the keyboard; settling and idle states are ignored.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    getUI().hideSoftInput();
            }
        };
    }

    /**
     * MAIN thread mode delivers the event on the main thread, where the dialog can be shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FutureLetterWriteShowDateEvent event) {
        if(getUI() != null)
            getUI().showDateDialog();
    }
}
