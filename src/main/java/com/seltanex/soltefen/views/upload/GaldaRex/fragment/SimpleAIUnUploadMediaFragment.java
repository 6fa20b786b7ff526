/*
 * Shows the device's local media in a three-column sectioned grid and lets the user scroll it by
 * dragging a thumb while dates are shown on top and mid-screen. SimpleAIPhotoLocalGridPresenter
 * loads the media and calls back through ISelectMediaView: showLoading, then loadData for the
 * first page and loadNextData for later pages, then hideLoading. showTopBar reads the date of the
 * first visible item into mCurrentDataDate, which both date labels then display. The
 * isScrollBarPressing flag keeps scroll-driven thumb moves from fighting a drag in progress. A
 * cached banner JSON is checked once on creation and, if still valid, inflates a tappable notice
 * bar.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalBaseAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalGridAdapter2;
import com.seltanex.soltefen.views.upload.GaldaRex.base.BaseMediaFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectMediaView;
import com.seltanex.soltefen.views.upload.GaldaRex.event.AlbumFirstMediaEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.presenter.SimpleAIPhotoLocalGridPresenter;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.photo.SectionedSpanSizeLookup;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.tools.AnimVisibilityController;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimpleAIUnUploadMediaFragment extends BaseMediaFragment implements ISelectMediaView<List<MediaEntity>> {

    /**
     * Passed to the adapter with each full data load in loadData, so setBabyId must be called
     * before the first page arrives to take effect.
     */
    private long babyId;
    @BindView(R.id.simple_photo_local_grid_rv)          RecyclerView mRV;
    @BindView(R.id.new_photo_local_grid_dateTV)         TextView mTopDateTV;
    @BindView(R.id.new_photo_local_grid_scrollBar)      ImageView mScrollBar;
    @BindView(R.id.popupDate)                           ViewGroup mDatePopView;
    @BindView(R.id.date1)                               TextView mDatePopTV;
    @BindView(R.id.local_select_photo_notification_VS)  ViewStub mNotifyBarVS;

    /**
     * Selection limit handed to the adapter; the fragment itself never checks it.
     */
    private final int maxSelectedCount = 1000;
    private SimplePhotoLocalGridAdapter2 mAdapter;
    private LinearLayoutManager mLLM;
    private THLoadingHelper.Holder holder;
    private SimpleAIPhotoLocalGridPresenter mPresenter;
    private AnimVisibilityController mFastScrollBarAnim;

    /**
     * Date of the first visible item, set by showTopBar; null or non-positive means there is no
     * date to show.
     */
    private Long mCurrentDataDate;

    private Subscription mTopDateBarSub;
    private AnimVisibilityController mTopDateBarAnim;
    private AnimVisibilityController mMiddleDateBarAnim;

    UploadTokenFile.TokenBanner mBanner;
    private Subscription mNotificationSub;

    @Override
    public void setFolderAdapter(AlbumFolderCursorAdapter adapter) {}

    @Override
    public void reloadFolderAlbum(MediaAlbum album) {}

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    @Override
    protected void initActivityBaseView() {
        // Held as a LinearLayoutManager but always built as a GridLayoutManager; the span lookup
        // lets section headers take a full row while media fill single cells.
        mLLM = new GridLayoutManager(getContext(), 3);
        mAdapter = new SimplePhotoLocalGridAdapter2(maxSelectedCount, this, mRV);
        ((GridLayoutManager)mLLM).setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter,(GridLayoutManager)mLLM));

        // The loading helper wraps the list, so showLoading, showEmpty and showContent swap
        // between the list and its loading or empty states.
        holder = THLoadingHelper.getDefault().wrap(mRV);
        holder.getResource().setEmptyResoure(R.drawable.img_location_media_empty, R.string.label_empty_media);
        mRV.setLayoutManager(mLLM);
        mRV.setAdapter(mAdapter);

        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events fired while the loading state is showing are ignored; hideLoading
                // runs showTopBar itself once content appears.
                if(holder.isLoading())
                    return;

                showTopBar();
            }
        });

        // Dragging the thumb maps the finger's height to a list position. The middle date label is
        // shown on DOWN and MOVE and hidden on UP and CANCEL.
        mScrollBar.setOnTouchListener((v, event) -> {
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    isScrollBarPressing = true;
                    showCurrentScrollDateInTheMiddle(true);
                    break;
                case MotionEvent.ACTION_UP:
                    isScrollBarPressing = false;
                    showCurrentScrollDateInTheMiddle(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    isScrollBarPressing = true;
                    showCurrentScrollDateInTheMiddle(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isScrollBarPressing = false;
                    showCurrentScrollDateInTheMiddle(false);
                    break;
            }
            int rvH = mRV.getHeight();
            int scrollH = mScrollBar.getHeight();
            // The finger's raw screen Y is converted to a top margin for the thumb, centred under
            // the finger. Example: rawY 800, action bar 150, status bar 60, thumb 100 gives 800 -
            // 150 - 60 - 50 = 540.
            int margin = (int) event.getRawY() - DeviceUtils.getActionBarHeight() - DeviceUtils.statusBarHeight - scrollH/2;
            boolean bottom = false;
            // The margin is clamped to [0, rvH - scrollH] so the thumb stays inside the list;
            // reaching the lower bound marks bottom so the last item is shown exactly.
            if(margin < 0)
                margin = 0;
            else if(margin > (rvH-scrollH)) {
                bottom = true;
                margin = rvH-scrollH;
            }
            showFastScrollBar(margin);
            int itemCount = mAdapter.getItemCount();
            // Position is the item count scaled by margin / rvH. Example: 300 items, margin 540,
            // rvH 1200 gives 300 * 0.45 = 135. At the bottom it jumps straight to itemCount - 1.
            mRV.scrollToPosition(bottom?(itemCount - 1):(int)((float) itemCount * ((float)margin / (float)rvH)));

            // Returning true consumes the whole gesture, so later MOVE and UP events keep reaching
            // this listener.
            return true;
        });
    }

    /**
     * True while a finger is on the thumb; showTopBar then stops moving the thumb so it does not
     * jump away from the finger.
     */
    private boolean isScrollBarPressing = false;

    /**
     * Updates the date of the first visible item and, unless the user is dragging, moves the thumb
     * to match the scroll position.
     */
    private void showTopBar() {
        int firstItemPosition = mLLM.findFirstVisibleItemPosition();
        if(firstItemPosition == RecyclerView.NO_POSITION)
            return;

        mCurrentDataDate = mAdapter.getDataByPositionDate(firstItemPosition);
        if(mCurrentDataDate != null && mCurrentDataDate > 0) {
            showCurrentScrollDateOnTheTop();
            if (!isScrollBarPressing) {
                int total = mRV.getHeight();
                int scrollH = mScrollBar.getHeight();
                // Thumb offset is the list height scaled by how far the first visible item is
                // through the list. Example: item 150 of 300 in a 1200 px list gives 600, capped
                // at 1200 minus the thumb height.
                int progress = (int) ((float) total * ((float) firstItemPosition / (float) mAdapter.getItemCount()));
                if (progress > (total - scrollH))
                    progress = total - scrollH;
                showFastScrollBar(progress);
            }
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // The presenter must exist before onFragmentResume runs, because that method and the pause
        // and destroy paths call it without a null check.
        mPresenter = new SimpleAIPhotoLocalGridPresenter(this);
        checkNotificationState();
    }

    /**
     * Shows mCurrentDataDate in the top bar and hides it 2 seconds after the last call.
     */
    private void showCurrentScrollDateOnTheTop() {
        if(mCurrentDataDate != null) {
            if(mTopDateBarAnim == null)
                mTopDateBarAnim = new AnimVisibilityController(mTopDateTV, R.anim.fade_in, R.anim.fade_out);

            mTopDateTV.setText(DateHelper.prettifyDate(new Date(mCurrentDataDate)));
            mTopDateBarAnim.show();

            // Dropping the pending hide restarts the 2 second timer, so steady scrolling keeps the
            // bar visible.
            if(mTopDateBarSub != null) {
                mTopDateBarSub.unsubscribe();
            }
            mTopDateBarSub = Observable.just(0).delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            mTopDateBarAnim.hide();
                        }
                    });
        } else {
            if(mTopDateBarAnim != null) {
                mTopDateBarAnim.hide();
            }
        }
    }

    /**
     * Drives the date label in the middle of the screen that shows during a thumb drag.
     */
    private void showCurrentScrollDateInTheMiddle(boolean show) {
        if(show && mCurrentDataDate != null) {
            if (mMiddleDateBarAnim == null)
                mMiddleDateBarAnim = new AnimVisibilityController(mDatePopView, R.anim.fade_in, R.anim.fade_out);

            mDatePopTV.setText(DateHelper.prettifyDate(new Date(mCurrentDataDate)));
            mMiddleDateBarAnim.show();
        } else {
            if(mMiddleDateBarAnim != null) {
                mMiddleDateBarAnim.hide();
            }
        }
    }

    private Subscription mFastScrollBarSub;
    private boolean firstScrollBarView = true;

    /**
     * Moves the thumb to the given top margin, shows it, and schedules it to hide. The first hide
     * uses 500 ms, so a thumb shown by the initial load leaves quickly; later hides use 2 seconds.
     */
    private void showFastScrollBar(int margin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mScrollBar.getLayoutParams();
        layoutParams.topMargin = margin;
        mScrollBar.setLayoutParams(layoutParams);

        if(mFastScrollBarAnim == null)
            mFastScrollBarAnim = new AnimVisibilityController(mScrollBar, R.anim.scroll_bar_slide_in, R.anim.scroll_bar_slide_out);
        mFastScrollBarAnim.show();

        // Cancelling the previous timer restarts the hide countdown each time the thumb moves.
        if(mFastScrollBarSub != null)
            mFastScrollBarSub.unsubscribe();
        Observable o = Observable.just(0);
        if(firstScrollBarView) {
            o = o.delay(500, TimeUnit.MILLISECONDS);
            firstScrollBarView = false;
        } else {
            o = o.delay(2, TimeUnit.SECONDS);
        }
        mFastScrollBarSub = o
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        mFastScrollBarAnim.hide();
                    }
                });
    }

    /**
     * Reads the cached banner JSON and parses it on the io scheduler. The map emits the banner
     * text only if it has not expired and has something besides spaces; otherwise it emits null,
     * and onNext then does nothing.
     */
    private void checkNotificationState() {
        String json = SoltefenKVProvider.getInstance().getUserKVString("TokenBanner", null);
        mNotificationSub = Single.just(json)
                .map(s -> {
                    if(!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        UploadTokenFile.TokenBanner banner = gson.fromJson(s, UploadTokenFile.TokenBanner.class);
                        // 时间合法，且内容不为空
                        if(banner != null && System.currentTimeMillis() < banner.expiration && !TextUtils.isEmpty(banner.content.replace(" ", ""))) {
                            // Kept in a field so the click listener can read open_url later.
                            mBanner = banner;
                            return banner.content;
                        }
                    }
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        if(!TextUtils.isEmpty(s)) {
                            // A ViewStub can be inflated only once; this method runs once, from
                            // loadDataOnCreate.
                            mNotifyBarVS.inflate();
                            TextView tvDue = getView().findViewById(R.id.tvDue);
                            tvDue.setText(s);
                            getView().findViewById(R.id.local_select_photo_notification_root)
                                    .setOnClickListener(v->{
                                        if(mBanner != null && !TextUtils.isEmpty(mBanner.open_url))
                                            SwitchToUriHelper.openSafeWebView(v.getContext(), Uri.parse(mBanner.open_url));
                                    });
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Media load only when storage write permission is granted; otherwise the presenter is not
        // started on this resume.
        if (checkPermission(REQUEST_WRITE_STORAGE)) {
            mPresenter.onCreate(getLifecycleActivity());
        } else {
            // Explains the missing permission and leads to the app settings; the check runs again
            // on the next resume.
            openRequestPermissionActivity(REQUEST_WRITE_STORAGE);
        }
    }

    /**
     * This list holds only media that are not uploaded yet, so there are no uploaded items to
     * show or hide.
     */
    @Override
    public void showOrHideUploaded(boolean show) {
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        mPresenter.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pending timers are cancelled so their callbacks do not touch views after the view is
        // gone.
        mPresenter.destory();
        if(mNotificationSub != null)
            mNotificationSub.unsubscribe();
        if(mTopDateBarSub != null)
            mTopDateBarSub.unsubscribe();
        if(mFastScrollBarSub != null)
            mFastScrollBarSub.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void showEmpty() {
        holder.showEmpty();
    }

    @Override
    public void showLoading() {
        holder.showLoading();
    }

    @Override
    public void hideLoading() {
        holder.showContent();
        // Syncs the top date and thumb with whatever is first on screen once content replaces the
        // loading state.
        showTopBar();
    }

    /**
     * Always empty here, so a fresh load starts with nothing pre-selected.
     */
    private final List<String> mDefaultSelectList = new ArrayList<>();
    @Override
    public void loadData(List<MediaEntity> mediaModuleArrayList, List<MediaEntity> recomMedias) {
        // Replaces the adapter's content, then posts the new first media on the EventBus so
        // subscribers can react to it.
        mAdapter.setData(mediaModuleArrayList, recomMedias, babyId, mDefaultSelectList, null);
        EventBus.getDefault().post(new AlbumFirstMediaEvent(mAdapter.getFirstMedia()));
    }

    @Override
    public void loadNextData(List<MediaEntity> mediaModuleArrayList, List<MediaEntity> recomMedias) {
        // Adds a later page to the data already in the adapter instead of replacing it.
        mAdapter.setNextPageData(mediaModuleArrayList, recomMedias);
    }

    @Override
    public void loadComplete() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_select_normal_photo;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle arguments) {

    }

    @Override
    public SimplePhotoLocalBaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRV;
    }

    @Override
    public MediaEntity getFirstMedia() {
        // The adapter does not exist until initActivityBaseView runs, so callers get null before
        // that.
        if(mAdapter != null)
            return mAdapter.getFirstMedia();
        return null;
    }
}
