/*
 * Saves a future-letter capsule and relays app events to its view. fetchCapsule first derives the
 * capsule's type and caption from its moments on the letter scheduler, then stamps user and time,
 * saves it through ObmeTixHelper and posts a SaveObmeTixEvent. It reports the capsule, or null, to
 * the callback on the main thread. The constructor registers the presenter on EventBus, and every
 * handler runs on the main thread, mostly switching the view to loading.
 */
package ui.futureletter;

import android.text.TextUtils;

import app.listholder.ListWrapper;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.future_letter.beans.events.SaveObmeTixEvent;

import app.support.SoftDataHolder;
import app.support.EventLogger;

import app.letters.ObmeTixLocator;
import app.letters.FamilyObmeTixView;
import app.letters.ObmeTixCallback;

import org.greenrobot.eventbus.Subscribe;

import com.seltanex.soltefen.views.letter.time.event.LetterTimeUpdatedEvent;

import feedbackui.FeedbackEvent;

import app.model4.RefreshEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.member3.MemberHolder;
import app.member3.MemberChangeEvent;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import eventbus.EventBus;

import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import schedulers.ThreadPools;

public class FutureLetterSavePresenter extends SoftDataHolder implements ObmeTixLocator {
    /**
     * Returned by getLocation and not assigned in this class.
     */
    public String location;

    public FutureLetterSavePresenter(FamilyObmeTixView familyObmeTixView) {
        super(familyObmeTixView);
        familyObmeTixView.setPresenter(this);
        EventBus.getDefault().register(this);
    }


    @Override
    public void fetchCapsule(ObmeTix capsule, ObmeTixCallback callback) {
        // A null capsule answers the callback with null at once, on the calling thread. A null
        // callback is allowed on every path.
        if (capsule != null) {
            Single.just(0)
                    .map(new Func1<Integer, Boolean>() {
                        @Override
                        public Boolean call(Integer integer) {
                            // Type and caption are reset before the scan, so the last picture,
                            // audio or video moment decides the type, and "text" remains when
                            // there is none. Example: moments [picture, text "hi", video] give
                            // type "video" and caption "hi\n".
                            capsule.type = "text";
                            capsule.caption = null;
                            if (capsule.content != null && capsule.content.moments != null) {
                                for (NMoment moment : capsule.content.moments) {
                                    if (moment.isPicture()) {
                                        capsule.type = "picture";
                                    } else if (moment.isText()) {
                                        String caption = moment.content;
                                        if (!TextUtils.isEmpty(caption)) {
                                            // Each non-empty text moment is appended followed by a
                                            // newline.
                                            if (TextUtils.isEmpty(capsule.caption))
                                                capsule.caption = caption + "\n";
                                            else
                                                capsule.caption = capsule.caption + caption + "\n";
                                        }
                                    } else if (moment.isAudio()) {
                                        capsule.type = "audio";
                                    } else if (moment.isVideo()) {
                                        capsule.type = "video";
                                    }
                                }
                            }

                            // Caps the caption at 250 characters, which can cut off the final
                            // newline or part of a text.
                            if (capsule.caption != null && capsule.caption.length() > 250) {
                                capsule.caption = capsule.caption.substring(0, 250);
                            }
                            // User id, recipients and timestamp are refreshed on every save, so
                            // taken_at_gmt is the time of this save.
                            capsule.user_id = UserSession.getUserId();
                            capsule.saveToMembers();
                            capsule.taken_at_gmt = System.currentTimeMillis();
                            boolean result = ObmeTixHelper.saveCapsule(capsule);
                            // Posted from the background thread whether or not the save succeeded.
                            EventBus.getDefault().post(new SaveObmeTixEvent(capsule));
                            return result;
                        }
                    })
                    .subscribeOn(ThreadPools.letterScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any exception thrown inside the map ends up here and is reported as
                            // a null result.
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }

                        @Override
                        public void onNext(Boolean result) {
                            if (callback != null) {
                                // Only a TRUE save result hands back the capsule; false or null
                                // gives null.
                                callback.onResult(Boolean.TRUE.equals(result) ? capsule : null);
                            }
                        }
                    });


        } else if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public String getLocation() {
        return location;
    }

    /**
     * Copies the event's date into the view as the open date when a view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FutureLetterWriteShowDateEvent event) {
        if (getData() != null) {
            FamilyObmeTixView data = (FamilyObmeTixView) getData();
            data.setOpenDate(event.currentDate);
        }
    }

    /**
     * This and the next three handlers all put an attached view into its loading state for
     * different events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListWrapper event) {
        if (getData() != null) {
            FamilyObmeTixView data = (FamilyObmeTixView) getData();
            data.showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LetterTimeUpdatedEvent event) {
        if(getData() != null) {
            FamilyObmeTixView data = (FamilyObmeTixView) getData();
            data.showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedbackEvent event) {
        if(getData() != null) {
            FamilyObmeTixView data = (FamilyObmeTixView) getData();
            data.showLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (getData() != null){
            FamilyObmeTixView data = (FamilyObmeTixView) getData();
            data.showLoading();
        }
    }

    /**
     * Only calls getData and discards the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberHolder memberHolder) {
        getData();
    }
    /**
     * Asks FamilyMemberCache to refresh, tagged with this class's simple name. Both logger
     * callbacks are empty, so the outcome is not used here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberChangeEvent event) {
        FamilyMemberCache.getInstance().requestRefresh(getClass().getSimpleName(), new EventLogger<UserRelationsServerModel>() {
            @Override
            public void logDefault(Object ... params) {
            }

            @Override
            public void logEvent(UserRelationsServerModel rel, Object ... params) {
            }
        });
    }
}
