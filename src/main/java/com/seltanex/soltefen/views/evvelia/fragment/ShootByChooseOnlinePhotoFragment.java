/*
 * Shows the current baby's moments in a vertical list so the user can pick one and open the crop
 * screen for it. The first onResume calls loadMoments. It shows any locally stored events, then
 * syncRemoteMoments asks NEventsFactory for new ones, and both steps wait while
 * AppState.eventsLoading is set. Server results are merged by appendMoments into the moments
 * field, which is sorted and handed back to the adapter each time. Picking a moment checks
 * EvveLiaRepository for an existing daily on that day. If one exists, a confirm dialog runs before
 * the crop activity opens.
 */
package com.seltanex.soltefen.views.evvelia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.gallery2.MomentGalleryAdapter;
import app.callback.ResultCallback;
import app.soldetro.EvveLiaPageFragment;
import app.db2.EvveLiaRepository;
import app.dialog.ToastUtils;
import app.support.SimpleSubscriber;
import schedulers.ThreadPools;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.views.evvelia.dialog.RepetitionEvveLiaDateDialog;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaCropPhotoActivity;
import com.seltanex.soltefen.views.upload.online_gallery.widget.CustomRecyclerView;
import com.seltanex.soltefen.views.upload.online_gallery.widget.RecyclerViewFastScroll;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user pick one online moment as the day's daily shoot photo. Loading starts on the first
 * resume and waits while AppState.eventsLoading is set.
 */
public class ShootByChooseOnlinePhotoFragment extends EvveLiaPageFragment implements MomentGalleryAdapter.MomentActionListener {
    /**
     * Handler bound to the looper of the thread that constructs the fragment; it runs the 1000 ms
     * retries in loadMoments and fetchMoments.
     */
    public final Handler handler = new Handler();
    public MomentGalleryAdapter adapter;
    /**
     * Merged list shown by the adapter. It is null until the first online result; after that, new
     * results are added to this same list object with addAll.
     */
    public List moments = null;
    /**
     * Passed to the adapter at construction; onActivityResult clears this list after a successful
     * crop and then refreshes the adapter.
     */
    public final List selectedPhotos = new ArrayList();
    /**
     * Makes onResume start loading only once per fragment instance; later resumes keep the list
     * already shown.
     */
    public boolean dataLoaded;

    @BindView(R.id.rvPhotos)
    CustomRecyclerView mListView;
    @BindView(R.id.fast_scroller)
    RecyclerViewFastScroll fastScroll;

    @Override
    public void initViews() {
        ViewUtils.disableItemAnimations(mListView);
        mListView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new MomentGalleryAdapter(activity,
                selectedPhotos, null,
                1,1, true, false,"", activity.getBabyId(), false);
        // Routes item taps to onMomentSelected and long presses to onMomentLongPress.
        adapter.setListener(this);
        adapter.setTagSelectMode(false);
        adapter.setTagFilter(null);
        mListView.setAdapter(adapter);

        // Defers hooking up the fast scroller until the list has been laid out.
        attachFastScroll();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shoot_by_choose_online_photo;
    }

    @OnClick(R.id.backto)
    public void close() {
        activity.finish();
    }

    /**
     * Shows locally stored events first, then asks the server. While AppState.eventsLoading is set it
     * retries every 1000 ms, and it stops retrying once the activity is finishing.
     */
    private void loadMoments() {
        // Called again on every retry, so showLoading can run several times before the
        // fetchMoments callbacks hide the indicator.
        showLoading();
        if (!AppState.eventsLoading) {
            List eventLst = NEventsFactory.getInstance().getEventsByBaby(activity.getBabyId());
            if (eventLst != null) {
                // Uses the reverse of the events' natural order, so the event type must be
                // Comparable; appendMoments later sorts the same way.
                Collections.sort(eventLst, Collections.reverseOrder());
                adapter.setEventList(eventLst);
                adapter.notifyDataSetChanged();

                if (eventLst.size() > 0) {//本地已有数据，先关闭加载提示
                    hideLoading();
                }
            }
            // Runs even when the local list is null, so a first-time user still gets a server
            // fetch.
            syncRemoteMoments();
        } else {
            // Stops the retry chain once the activity is closing; without this check the handler
            // would keep reposting every second.
            if (activity.isFinishing()) return;
            //状态未就绪，1秒后重试
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoments();
                }
            }, 1000);
        }
    }

    private void syncRemoteMoments() {
        // An empty or null since tag is treated as "nothing stored locally yet", which selects the
        // re-read path in fetchMoments.
        String since = NEventsFactory.getInstance().getEventSinceTag(activity.getBabyId());
        fetchMoments(TextUtils.isEmpty(since));
    }

    private void fetchMoments(boolean localEmpty) {
        // The flag is checked again because it may have been set after loadMoments passed its
        // check. The retry goes through syncRemoteMoments, so the since tag is read again each
        // time.
        if (AppState.eventsLoading) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncRemoteMoments();
                }
            }, 1000);
            return;
        }

        NEventsFactory.getInstance().loadEventsOnline(activity.getBabyId(), new ResultCallback() {
            @Override
            public void onResult(boolean bSuccess, List moments) {
                // With no earlier local data, the list passed to this callback is ignored. The
                // full list is read again from NEventsFactory on ThreadPools.otherScheduler and
                // delivered on the main thread.
                if (localEmpty) {
                    Single.just(activity.getBabyId()).map(new Func1<Long, List>() {
                        @Override
                        public List call(Long baby_id) {
                            return NEventsFactory.getInstance().getEventsByBaby(baby_id);
                        }
                    }).subscribeOn(ThreadPools.otherScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    onMomentsLoaded((List) o);
                                }

                                public void onMomentsLoaded(List moments) {
                                    // A null or empty result shows the "no photo" toast. The
                                    // indicator is hidden on both branches.
                                    if (moments == null || moments.isEmpty()) {
                                        ToastUtils.showToastRes(R.string.upload_error_no_photo);
                                        hideLoading();
                                    } else {
                                        appendMoments(moments);
                                        hideLoading();
                                    }
                                }
                            });
                } else {
                    // The loading indicator is hidden here in every case. If local events were
                    // shown earlier, it was already hidden in loadMoments.
                    if (ShootByChooseOnlinePhotoFragment.this.moments == null) {
                        // Seeds the merge with what loadMoments already put in the adapter. For
                        // example, 3 local events plus 2 from the server give 5 after
                        // appendMoments. If getEventList returns null, the server list alone
                        // becomes the whole list.
                        ShootByChooseOnlinePhotoFragment.this.moments = adapter.getEventList();
                    }
                    appendMoments(moments);
                    // Checks the adapter after the merge, so the toast appears only when neither
                    // the local nor the server data held anything.
                    if (null == adapter.getEventList() || adapter.getEventList().isEmpty()) {
                        ToastUtils.showToastRes(R.string.upload_error_no_photo);
                    }
                    hideLoading();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                // On failure no message is shown; any local events already listed stay visible.
                hideLoading();
            }
        });
    }

    private void appendMoments(List moments) {
        // A null argument changes nothing. Duplicates are kept, because addAll does not check
        // whether a moment is already present.
        if (moments != null) {
            if (this.moments == null) {
                // Keeps the caller's list object itself, so later addAll calls grow that same
                // list.
                this.moments = moments;
            } else {
                this.moments.addAll(moments);
            }
            // The whole merged list is sorted again on every call, not only the new part.
            Collections.sort(this.moments, Collections.reverseOrder());
            adapter.setEventList(this.moments);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirm action for RepetitionEvveLiaDateDialog; it makes the same call as the direct branch
     * in onMomentSelected.
     */
    public final void openCropActivity(NMoment moment) {
        EvveLiaCropPhotoActivity.startForResult(activity, moment, activity.getMember().getMId(), activity.getTagId());
    }

    private void attachFastScroll() {
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first layout pass, so setRecyclerView runs once and only
                // after mListView has a size.
                mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fastScroll.setRecyclerView(mListView);
            }
        });
    }

    @Override
    public void loadDataOnCreate() {

    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode is not checked, so any RESULT_OK delivered to this fragment clears the
        // selection.
        if (resultCode == Activity.RESULT_OK) {
            selectedPhotos.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            loadMoments();
            // Set right after the first call; retries scheduled inside loadMoments do not depend
            // on this flag.
            dataLoaded = true;
        }
    }

    @Override
    public void onMomentSelected(NMoment moment) {
        if (moment == null) return;
        // Looks up the moment's taken_at_gmt time. If a daily already exists for that day,
        // cropping starts only when the user confirms the dialog.
        if (EvveLiaRepository.getInstance().hasDailyOnDay(activity.getBabyId(), moment.getTaken_at_gmt())) {
            RepetitionEvveLiaDateDialog.show(moment.getTaken_at_gmt(), getFragmentManager(), () -> openCropActivity(moment));
        } else {
            EvveLiaCropPhotoActivity.startForResult(activity, moment, activity.getMember().getMId(), activity.getTagId());
        }
    }

    @Override
    public void onMomentLongPress(NMoment moment, ImageView imageView) {

    }
}
