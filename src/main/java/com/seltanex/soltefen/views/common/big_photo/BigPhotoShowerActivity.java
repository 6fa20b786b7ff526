/*
 * A full-screen pager for photos and videos whose options arrive in a BigPhotoParams object that
 * start5 posts as a sticky EventBus event; getIntentDataInActivityBase reads it back when the
 * screen opens. initActivityBaseView sets up the system bars, buttons and drag-to-close, and
 * loadDataOnCreate builds the pager adapter and page listeners. refreshCurrentPage then updates
 * the index text, title, caption and original-photo button for whichever page is current. The top
 * and bottom bars keep their logical shown or hidden state in their view tags, and tap,
 * outside-tap and player-controller callbacks toggle that state. The status bar follows it in
 * landscape only. Deleting a moment through DeleteBigShowMomentEvent rebuilds the adapter, or
 * finishes the screen when nothing is left.
 */
package com.seltanex.soltefen.views.common.big_photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.ui.PlayerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.views.common.big_photo.fragment.BigPhotoShowerFragment;
import com.seltanex.soltefen.views.image_tag.milestone.event.DeleteBigShowMomentEvent;
import com.seltanex.soltefen.views.pig2019.dialog.DownloadBottomPopup;
import com.seltanex.soltefen.widgets.NEditCaptionDialog;
import com.seltanex.soltefen.widgets.ShowOriginPhotoAnimView;

import app.bigphoto.BigPhotoPagerAdapter;
import app.imageloader.ImageLoader2;
import app.media5.MediaItem2;
import app.moment.MomentMedia;
import app.support.SimpleSubscriber;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.drag_close.DragCloseHelper;
import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import callback.ResultCallback2;
import schedulers.ThreadPools;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.indicator.CirclePageIndicator;

import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class BigPhotoShowerActivity extends BaseActivityV2 implements View.OnClickListener, OnPhotoTapListener, View.OnLongClickListener, OnOutsidePhotoTapListener, PlayerView.ControllerVisibilityListener {
    /**
     * Read from the sticky event in getIntentDataInActivityBase; when it is null,
     * initActivityBaseView finishes the screen and loadDataOnCreate does nothing.
     */
    public BigPhotoParams params;
    /**
     * Options for one viewer session; each setter returns this so calls can be chained before
     * passing the object to start5 or startWithMoments.
     */
    public static class BigPhotoParams {

        public String extra;
        public boolean showBackButton, showTitleBar, showIndex, showTopBar, showCaption, showDownload, longPressEnabled;
        public int startPosition, iconRes;
        /**
         * Elements are cast to MediaItem2 on display; the list must also support remove, because
         * the DeleteBigShowMomentEvent handler removes items from it in place.
         */
        public List moments;
        public ResultListener resultListener;
        public ResultCallback2 captionListener;
        public boolean finishOnTap;
        public int bottomBarMode;  // 0 = gone
        public ShareListener primaryAction;
        public ShareListener secondaryAction;

        public boolean isLongPressEnabled() {
            return longPressEnabled;
        }

        /**
         * Back button, title bar and long press start enabled, and bottomBarMode 0 keeps the
         * bottom bar hidden; every other flag stays false, iconRes 0 and listeners null.
         */
        public BigPhotoParams(int startPosition, List moments){
            showBackButton = true;
            showTitleBar = true;
            bottomBarMode = 0;
            longPressEnabled = true;
            this.startPosition = startPosition;
            this.moments = moments;
        }

        /**
         * Copies each option by reference, so the copy shares the moments list and listeners with
         * src; a FreeStyleParams source gives a plain BigPhotoParams without freeStyleMoments.
         */
        public BigPhotoParams(BigPhotoParams src) {
            showIndex = src.showIndex;
            showTopBar = src.showTopBar; //显示顶部文字标题
            showBackButton = src.showBackButton; //显示顶部返回按钮
            showCaption = src.showCaption; //显示底部 Caption
            bottomBarMode = src.bottomBarMode;
            showDownload = src.showDownload; //显示下载按钮
            finishOnTap = src.finishOnTap; //单击关闭大图
            iconRes = src.iconRes;
            longPressEnabled = src.longPressEnabled;
            primaryAction = src.primaryAction;
            secondaryAction = src.secondaryAction;
            resultListener = src.resultListener;
            captionListener = src.captionListener;
            showTitleBar = src.showTitleBar;
            startPosition = src.startPosition;
            moments = src.moments;
            extra = src.extra;
        }

        /**
         * iconRes 0 means no custom icon, and initActivityBaseView then shows the download button
         * only when showDownload is set.
         */
        public boolean hasIcon() {
            return iconRes != 0;
        }

        public ShareListener getSecondaryAction() {
            return secondaryAction;
        }

        public BigPhotoParams setSecondaryAction(ShareListener secondaryAction) {
            this.secondaryAction = secondaryAction;
            return this;
        }

        public ResultListener getResultListener() {
            return resultListener;
        }

        public BigPhotoParams setResultListener(ResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        /**
         * Returns null in this class; onLongClick calls it and ignores the result.
         */
        public PlaceholderType getPlaceholder() {
            return null;
        }

        public BigPhotoParams setLongPressEnabled(boolean enabled) {
            this.longPressEnabled = enabled;
            return this;
        }

        public ShareListener getPrimaryAction() {
            return primaryAction;
        }

        public BigPhotoParams setCaptionListener(ResultCallback2 captionListener) {
            this.captionListener = captionListener;
            return this;
        }

        public BigPhotoParams setFinishOnTap(boolean finishOnTap) {
            this.finishOnTap = finishOnTap;
            return this;
        }

        public BigPhotoParams setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public BigPhotoParams setPrimaryAction(ShareListener primaryAction) {
            this.primaryAction = primaryAction;
            return this;
        }

        public BigPhotoParams setShowCaption(boolean showCaption) {
            this.showCaption = showCaption;
            return this;
        }

        public BigPhotoParams setShowDownload(boolean showDownload) {
            this.showDownload = showDownload;
            return this;
        }

        public BigPhotoParams setShowIndex(boolean showIndex) {
            this.showIndex = showIndex;
            return this;
        }

        public BigPhotoParams setShowTopBar(boolean showTopBar) {
            this.showTopBar = showTopBar;
            return this;
        }

        public BigPhotoParams setShowTitleBar(boolean showTitleBar) {
            this.showTitleBar = showTitleBar;
            return this;
        }

        public BigPhotoParams setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }
    }

    /**
     * clickBtns calls the listener with the context of the clicked view and the item at the
     * pager's current position.
     */
    public interface ShareListener {
        // 对当前显示的媒体执行操作
        void onShare(Context context, MediaItem2 item);
    }

    public interface PlaceholderType {
    }

    /**
     * Passes null moments to the parent, so moments stays null until startWithMoments wraps
     * freeStyleMoments and assigns the result.
     */
    public static class FreeStyleParams extends BigPhotoParams {

        public List freeStyleMoments;

        public FreeStyleParams(int startPosition, List moments) {
            super(startPosition, null);
            this.freeStyleMoments = moments;
        }


    }

    /**
     * onActivityResult hands every result to this listener unchanged, together with the running
     * activity.
     */
    public interface ResultListener {
        void onResult(int requestCode, int resultCode, Intent data, BigPhotoShowerActivity mBigPhotoShowerActivity);
    }

    /**
     * The top and bottom bars hold their logical state in the view tag as View.VISIBLE or
     * View.GONE; the tag stays null until the first updateTitleDesc call.
     */
    @BindView(2131362315)
    ViewGroup mTopBar;
    @BindView(2131362308)
    ViewGroup mBottomBar;
    @BindView(2131362304)
    public ViewPager mVP;
    @BindView(2131362302)
    CirclePageIndicator mPageIndicator;
    @BindView(2131362313)
    LinearLayout mTitleRoot;
    @BindView(2131362314)
    TextView mTitleTV;
    @BindView(2131362310)
    TextView mDescTV;
    @BindView(2131362309)
    TextView mCaptionTV;
    @BindView(2131366045)
    TextView mIndexTv;
    @BindView(2131362615)
    TextView btnShowOriginal;
    @BindView(2131362311)
    LinearLayout mDownloadIVBtn;

    /**
     * Set by the pager's scroll-state listener and read by the drag helper's intercept check.
     */
    public boolean pageScrolling;
    public boolean barsVisible;
    public ShowOriginPhotoAnimView originPhotoView;

    public DragCloseHelper dragHelper;

    public BigPhotoPagerAdapter pagerAdapter;
    /**
     * Opening time in milliseconds, set in initActivityBaseView and compared in
     * isPageChangeBlocked.
     */
    public long openedAt;

    /**
     * Returns without doing anything when context or param is null; the source view is accepted
     * but not used here.
     */
    public static void start5(@Nullable Context context, BigPhotoParams param, @Nullable View source) {
        if (context == null || param == null) {
            return;
        }
        Intent intent = new Intent(context, BigPhotoShowerActivity.class);
        // A context that is not an Activity can only start an activity in a new task, so that flag
        // is added in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Posted before startActivity so the event is already stored when
        // getIntentDataInActivityBase reads it.
        EventBus.getDefault().postSticky(param);
        context.startActivity(intent);
    }
    /**
     * Only FreeStyleParams is accepted; any other type throws at once, before any work is
     * scheduled.
     */
    public static void startWithMoments(@Nullable Context context, BigPhotoParams param, @Nullable View source) {
        if (!(param instanceof FreeStyleParams)) {
            throw new IllegalStateException("Must be use EnterBeanFreeStyle data type");
        }
        // Wrapping runs on bigPhotoScheduler and the result is delivered on the main thread, where
        // it becomes param.moments and a copy is launched.
        Single.just(param)
                .map(freeStyle -> buildMomentsFrom(param, freeStyle))
                .subscribeOn(ThreadPools.bigPhotoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onMomentsLoaded((List) o);
                    }

                    public void onMomentsLoaded(List moments) {
                        param.moments = moments;
                        // The copy has runtime class BigPhotoParams, the same class
                        // getIntentDataInActivityBase asks the event bus for.
                        start5(context, new BigPhotoParams(param), source);
                    }
                });
    }

    /**
     * Wraps each NMoment in a MomentMedia and keeps the order; an element of another type throws
     * ClassCastException, and an empty list gives an empty list.
     */
    public static List wrapMoments(List moments) {
        List freeStyleMoments;
        freeStyleMoments = new ArrayList();
        for (NMoment current : (List<NMoment>) moments) {
            freeStyleMoments.add(new MomentMedia(current));
        }
        return freeStyleMoments;
    }


    /**
     * Reads freeStyleMoments from param, whose cast to FreeStyleParams holds because
     * startWithMoments checks the type before scheduling this call.
     */
    public static List buildMomentsFrom(BigPhotoParams param, BigPhotoParams freeStyle) {
        List freeStyleMoments = ((FreeStyleParams) param).freeStyleMoments;
        return wrapMoments(freeStyleMoments);

    }

    /**
     * In portrait the status bar is always shown; in landscape it follows the visible flag.
     */
    private void syncStatusBar(boolean visible) {
        setStatusBarVisible(
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                        || visible
        );
    }

    /**
     * True only for a different position within 1500 ms of opening; for example, a request 1000 ms
     * after opening for a page other than the current one is blocked, and the same request at 2000
     * ms is not.
     */
    public boolean isPageChangeBlocked(int currPosition) {
        return mVP.getCurrentItem() != currPosition
                && System.currentTimeMillis() - openedAt < 1500;
    }

    public void disablePaging() {
        mVP.setEnabled(false);
    }

    public void enablePaging() {
        mVP.setEnabled(true);
    }

    public final void updateBarsVisibility(@Nullable Boolean show) {
        // A null argument toggles: the top bar is shown when its tag says GONE. The bottom bar
        // follows the same value.
        boolean show2 = show != null ? show : mTopBar.getTag() instanceof Integer && (int) mTopBar.getTag() == View.GONE;
        // Records the resolved state; the two animations then act only if their bar is enabled and
        // its tag differs from the target.
        barsVisible = show2;
        animateTopBar(show2);
        animateBottomBar(show2);
        syncStatusBar(show2);
    }

    /**
     * Does nothing until showOriginalPhoto has inflated the overlay view.
     */
    public void hideOriginalPhoto() {
        if(originPhotoView == null){
            return;
        }

        originPhotoView.setVisibility(View.GONE);
    }

    @BindView(2131363576)
    public FrameLayout flRootView;
    /**
     * The drag helper works on the root frame and the pager; the listener ties the bars' alpha to
     * the drag, putting it back to 1 when a drag starts or is cancelled.
     */
    public final void setupDragHelper() {
        dragHelper = new DragCloseHelper(this);
        dragHelper.setShareElementMode(false);
        dragHelper.setDragCloseViews(flRootView, mVP);
        dragHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public void dragStart() {
                mTopBar.setAlpha(1f);
                mBottomBar.setAlpha(1f);
                mDownloadIVBtn.setAlpha(1f);
            }

            @Override
            public void dragCancel() {
                mTopBar.setAlpha(1f);
                mBottomBar.setAlpha(1f);
                mDownloadIVBtn.setAlpha(1f);
            }

            @Override
            public boolean intercept() {
                // Reports true while a page scroll is in progress or the current photo is zoomed
                // away from scale 1; with no current fragment, only the scroll state counts.
                BigPhotoShowerFragment fragment = pagerAdapter.getCurrentFragment();
                if (fragment == null) {
                    return isPageScrolling(BigPhotoShowerActivity.this);
                }

                PhotoView photoView = fragment.mPhotoView;
                return isPageScrolling(BigPhotoShowerActivity.this) || (photoView != null && photoView.getScale() != 1);
            }

            @Override
            public void dragging(float value) {
                mTopBar.setAlpha(value);
                mBottomBar.setAlpha(value);
                mDownloadIVBtn.setAlpha(value);
            }

            @Override
            public void dragClose(boolean isTouchEvent) {
                // Closing goes through onBackPressed, so the current fragment's handleBackKey
                // still gets the first chance to handle it.
                onBackPressed();
            }
        });
    }


    /**
     * Becomes true on the first updateTitleDesc call, which only happens when showTopBar is set;
     * taps toggle the bars only after that.
     */
    public boolean barsInitialized = false;
    @Override
    public void initActivityBaseView() {
        // Stamped before the params check, so page-change blocking counts from the moment the
        // screen opens.
        openedAt = System.currentTimeMillis();
        if (params == null) {
            finish();
            return;
        }

        // Black, transparent status bar with light icons to suit the dark viewer background.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColorInt(Color.BLACK)
                .statusBarDarkFont(false)
                .init();
        setNavBarColorRes(R.color.color_000000);

        if (!params.showBackButton) {
            findViewById(R.id.btn_back).setVisibility(View.GONE);
        }

        // A custom icon replaces the download button's image and always shows the button; without
        // one, the button appears only when showDownload is set.
        if (params.hasIcon()) {
            ((ImageView) findViewById(R.id.btn_download)).setImageResource(params.iconRes);
            findViewById(R.id.btn_download).setVisibility(View.VISIBLE);
        } else if (params.showDownload) {
            findViewById(R.id.btn_download).setVisibility(View.VISIBLE);
        }

        mTopBar.setVisibility(params.showTopBar ? View.VISIBLE : View.GONE);
        mTitleRoot.setVisibility(params.showTitleBar ? View.VISIBLE : View.GONE);


        // refreshCurrentPage can call updateTitleDesc, which sets the bar tags that
        // isAnyBarVisible reads on the next line.
        refreshCurrentPage();
        setupDragHelper();

        syncStatusBar(isAnyBarVisible());


        // Insets are applied by onWindowInsets, so the pager and top bar avoid the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(flRootView,
                (view, insets) -> onWindowInsets(view, insets));

    }

    @Override
    public void loadDataOnCreate() {
        if (params == null) {
            return;
        }

        // Registered only when params exists, so the delete event handler can rely on params.
        EventBus.getDefault().register(this);
        pagerAdapter = new BigPhotoPagerAdapter(this, mVP, params.startPosition, params.moments);
        mVP.setAdapter(pagerAdapter);

        // Without showIndex or a list, both index views are hidden; otherwise the circle indicator
        // is bound to the pager but kept hidden, and only the text index can appear.
        if (!params.showIndex || params.moments == null) {
            mPageIndicator.setVisibility(View.GONE);
            mIndexTv.setVisibility(View.GONE);
        }else {
            mPageIndicator.setViewPager(mVP);
            mPageIndicator.setVisibility(View.GONE);
            // The text index needs at least two items; for example, one item hides it and two
            // items show 1/2.
            mIndexTv.setVisibility(params.moments.size() >= 2 ? View.VISIBLE : View.GONE);
        }

        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() { //影响 mIndexTv 和 title 的变化
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

                // Each page change refreshes the index, title, caption and original-photo button
                // for the new page.
                refreshCurrentPage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Any state other than idle counts as scrolling, including dragging and settling.
                pageScrolling = i != ViewPager.SCROLL_STATE_IDLE;
            }
        });

        // Moves to the requested page once the adapter and listeners are in place.
        mVP.setCurrentItem(params.startPosition);
    }

    /**
     * Does nothing while the list is null; otherwise it reads the item at the pager's current
     * position and updates each enabled piece of UI.
     */
    public void refreshCurrentPage() {
        if(params.moments == null){
            return;
        }

        int tempPosition = mVP.getCurrentItem();
        MediaItem2 nMoment = (MediaItem2) params.moments.get(tempPosition);

        if (params.showIndex) {
            // Zero-based position shown one-based; for example, position 2 in a list of 5 shows
            // 3/5.
            mIndexTv.setText((tempPosition + 1) + "/" + params.moments.size());
        }
        if(params.showTopBar){
            updateTitleDesc(nMoment.getTitle(), nMoment.getDesc());
        }

        if (params.showCaption) {
            setCaption(nMoment.getCaption());
        }

        // The original-photo button appears only for items that have a beauty version, starting
        // with the background for the original state.
        if (nMoment.hadBeautyPicture()) {
            btnShowOriginal.setVisibility(View.VISIBLE);
            btnShowOriginal.setBackgroundResource(R.drawable.image_pig_2019_original_pressed_background);
        } else {
            btnShowOriginal.setVisibility(View.GONE);
        }

        // With the bottom bar mode off, every page change hides the bottom bar view.
        if (params.bottomBarMode == 0) {
            hideBottomBar();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (params != null && params.getResultListener() != null) {
            params.getResultListener().onResult(requestCode, resultCode, data, this);
        }
    }

    @OnClick
    public void switchOriginal() {
        refreshOriginalButton();
    }

    /**
     * The button background follows whether the current fragment shows the original, and the
     * overlay is asked for the opposite state; this returns early when the current fragment has no
     * moment.
     */
    private void refreshOriginalButton() {
        NMoment moment = pagerAdapter.getCurrentFragment().getMoment();
        if (moment == null) return;

        BigPhotoShowerFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment.hasOriginal()) {
            btnShowOriginal.setBackgroundResource(R.drawable.image_pig_2019_beauty_pressed_background);
        } else {
            btnShowOriginal.setBackgroundResource(R.drawable.image_pig_2019_original_pressed_background);
        }

        showOriginalPhoto(!pagerAdapter.getCurrentFragment().hasOriginal());
    }

    /**
     * Inflates the overlay stub on first use and keeps the inflated view, so later calls reuse it;
     * if neither the view nor the stub is present, nothing is shown.
     */
    public final void showOriginalPhoto(boolean beauty) {
        if (originPhotoView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.vs_original_photo);
            if (viewStub == null) {
                return;
            }

            viewStub.inflate();
            originPhotoView = (ShowOriginPhotoAnimView) findViewById(R.id.top_show_anim_view);
        }

        NMoment moment = pagerAdapter.getCurrentFragment().getMoment();
        if (moment == null) return;

        // Shows loading first; the overlay gets both photo URLs at ImageLoader2.BASE_SIZE plus the
        // value of getService, and calls refreshAfterOriginal when it is done.
        originPhotoView.showLoading();
        int withWH = ImageLoader2.BASE_SIZE;
        String originalUrl = moment.getOriginalPhoto(withWH);
        String beautyUrl = moment.getBeautyPhoto(withWH);
        String bgLocalPath = moment.getService();


        originPhotoView.show(beauty, bgLocalPath, originalUrl, beautyUrl, -1,
                originalObj -> refreshAfterOriginal(originalObj));
    }

    /**
     * Reloads the current fragment's picture without effects, then flashes the hint text.
     */
    public final void refreshAfterOriginal(Object originalObj) {
        pagerAdapter.getCurrentFragment().loadNoEffectPicture();
        showBeautyHint();
    }

    /**
     * The hint text and selected state depend on whether the fragment now shows the original; the
     * hint is shown and hidden again 800 ms later through hideView.
     */
    private void showBeautyHint() {
        BigPhotoShowerFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment != null) {
            TextView hintText = findViewById(R.id.tv_original_or_bright_hint);
            hintText.setText(fragment.hasOriginal() ? R.string.BigPhotoTipHasOriginal : R.string.BigPhotoTipOriginal);
            hintText.setSelected(!fragment.hasOriginal());
            hintText.setVisibility(View.VISIBLE);
            hintText.postDelayed(() -> hideView(hintText), 800);
        }
    }

    public static void hideView(TextView hintText) {
        hintText.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The current fragment handles back first; the activity closes only when there is no
        // adapter or fragment, or when handleBackKey returns false.
        if (pagerAdapter == null || pagerAdapter.getCurrentFragment() == null || !pagerAdapter.getCurrentFragment().handleBackKey()) {
            // Any Throwable from the default back handling is caught and ignored.
            try {
                super.onBackPressed();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Only taps on a full-screen THVideo2022View count, and they act like onPhotoTap: they close
     * the screen or toggle the bars.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof THVideo2022View && (((THVideo2022View) v).isFullScreen())) {
            if (params.finishOnTap) {
                onBackPressed();
            } else if (barsInitialized && mTopBar.getTag() != null) {
                updateBarsVisibility(null);
            }
        }
    }

    @OnClick
    public void clickBtns(View view) {
        switch (view.getId()) {
            case R.id.big_photos_shower_back_btn:
                onBackPressed();
                break;
            case R.id.big_photos_shower_download_btn:
                if (params != null) {
                    // A primary action takes over the button and gets the current item; the
                    // download popup opens only without it and with showDownload set.
                    if (params.getPrimaryAction() != null) {
                        params.getPrimaryAction().onShare(view.getContext(), (MediaItem2) params.moments.get(mVP.getCurrentItem()));
                        return;
                    }

                    if (!params.showDownload) {
                        return;
                    }

                    showDownloadPopup();
                }
                break;
            case R.id.show_interface_download_btn_root:
                // Starts the download of the current item directly, passing 2 when the current
                // fragment shows the original and 1 otherwise.
                MediaItem2 media = (MediaItem2) pagerAdapter.getPhotos().get(mVP.getCurrentItem());
                ArrayList<MediaItem2> saves = new ArrayList<>();
                saves.add(media);
                NMomentDownloadActivity.startWithMediaItems(this, saves, false, (pagerAdapter.getCurrentFragment().hasOriginal()) ? 2 : 1);
                break;
            case R.id.big_photos_shower_share_btn:
                if (params != null && params.getSecondaryAction() != null) {
                    // The share button does nothing unless a secondary action is set.
                    params.getSecondaryAction().onShare(view.getContext(), (MediaItem2) params.moments.get(mVP.getCurrentItem()));
                }
                break;
        }
    }

    /**
     * True disables paging and false enables it; the status bar is then synced with the bars
     * either way.
     */
    public void updatePagingState(boolean hideTextOnly) {
        if (hideTextOnly) {
            disablePaging();
        } else {
            enablePaging();
        }
        syncStatusBar(isAnyBarVisible());
    }

    /**
     * The texts change only when showTitleBar is set; the first call also sets up both bars.
     */
    public void updateTitleDesc(String title, String date) {
        if (params.showTitleBar) {
            mTitleTV.setText(title);
            mDescTV.setText(date);
        }
        if (!barsInitialized) {
            // Both tags start as GONE so the first animate call sees a differing target and slides
            // the bar in; with a null tag the animate methods return at once.
            mTopBar.setTag(View.GONE);
            mBottomBar.setTag(View.GONE);
            barsInitialized = true;
            if (params.showTopBar) {
                animateTopBar(true);
            }
            if (params.bottomBarMode != 0) {
                animateBottomBar(true);
            }
        }
    }

    /**
     * A null or empty caption shows the AddCaption text; either way five spaces and an edit icon
     * follow, and the view is made visible.
     */
    public void setCaption(String caption) {
        if (TextUtils.isEmpty(caption)) {
            mCaptionTV.setText(new SpanUtils().append(Global.getStringResource(R.string.AddCaption)).appendSpace(5).appendImage(R.drawable.ic_caption_edit, 2).create());
        } else {
            mCaptionTV.setText(new SpanUtils().append(caption).appendSpace(5).appendImage(R.drawable.ic_caption_edit, 2).create());
        }
        mCaptionTV.setVisibility(View.VISIBLE);
    }

    /**
     * A bar's tag decides whenever it holds an Integer; without a tag, an enabled bar counts as
     * visible when its view is VISIBLE, and a disabled bar counts as hidden.
     */
    public final boolean isAnyBarVisible() {
        boolean isTopVisible = false;
        if (mTopBar.getTag() instanceof Integer) {
            isTopVisible = (int) mTopBar.getTag() == View.VISIBLE;
        } else if (params != null && params.showTopBar) {
            isTopVisible = mTopBar.getVisibility() == View.VISIBLE;
        }
        boolean isBottomVisible = false;
        if (mBottomBar.getTag() instanceof Integer) {
            isBottomVisible = (int) mBottomBar.getTag() == View.VISIBLE;
        } else if (params != null && params.bottomBarMode != 0) {
            isBottomVisible = mBottomBar.getVisibility() == View.VISIBLE;
        }
        return isTopVisible || isBottomVisible;
    }

    /**
     * Does nothing when the window has no insets controller.
     */
    private void setStatusBarVisible(boolean visible) {
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller =
                ViewCompat.getWindowInsetsController(decorView);
        if (controller == null) {
            return;
        }

        if (visible) {
            controller.show(WindowInsetsCompat.Type.statusBars());
        } else {
            // When hidden, a swipe from the edge shows the status bar for a while instead of
            // bringing it back for good.
            controller.setSystemBarsBehavior(
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            );
            controller.hide(WindowInsetsCompat.Type.statusBars());
        }
    }

    @OnClick
    public void clickCaption() {
        // The fixed text is removed from the shown caption, and a result equal to the AddCaption
        // text is treated as empty, so the dialog opens with no text.
        String editCap = mCaptionTV.getText().toString().replace("< >\0<img>", "");
        if (Global.getStringResource(R.string.AddCaption).equals(editCap)) {
            editCap = "";
        }

        // The edited text is shown at once and then passed to captionListener when one is set.
        NEditCaptionDialog.showForCaption(getSupportFragmentManager(), editCap, o -> {
            String result = (String) o;
            setCaption(result);
            if (params.captionListener != null) {
                params.captionListener.onResult(result);
            }
        });
    }

    /**
     * Does nothing when the top bar is disabled, when its tag is null, or when the tag already
     * equals the target, so repeated calls do not restart the animation.
     */
    public final void animateTopBar(boolean show) {
        if (!params.showTopBar) {
            return;
        }

        int targetVisibility = show ? View.VISIBLE : View.GONE;
        if (mTopBar.getTag() == null || targetVisibility == (int) mTopBar.getTag()) return;

        // The view stays VISIBLE because hiding is a slide up by its own height; only the tag
        // records the hidden state.
        mTopBar.setVisibility(View.VISIBLE);
        mTopBar.setTag(targetVisibility);

        mTopBar.animate()
                .translationY(show ? 0 : -mTopBar.getHeight())
                .setDuration(200)
                .start();
    }

    public final void animateBottomBar(boolean visible) {
        if (params.bottomBarMode == 0) {
            return;
        }

        int targetVisibility = visible ? View.VISIBLE : View.GONE;
        // A null tag means the bars are not initialised yet (updateTitleDesc sets it on first
        // use), and nothing moves.
        if (mBottomBar.getTag() == null || targetVisibility == (int) mBottomBar.getTag()) return;

        mBottomBar.setVisibility(View.VISIBLE);
        mBottomBar.setTag(targetVisibility);
        // Hiding slides the bar down by its height plus 20 dp, so a 100 px bar moves 100 px plus
        // the pixel value of 20 dp.
        mBottomBar.animate()
                .translationY(visible ? 0 : (DensityUtils.dpToPx(20) + mBottomBar.getHeight()))
                .setDuration(200)
                .start();
    }

    /**
     * Static access to pageScrolling, used by the drag listener's intercept check.
     */
    public static boolean isPageScrolling(BigPhotoShowerActivity b) {
        return b.pageScrolling;
    }

    public static void setPageScrolling(BigPhotoShowerActivity b, boolean v) {
        b.pageScrolling = v;
    }


    public final void showDownloadPopup() {
        // The popup's callback dismisses it and starts the download of the current item in the
        // same way as the inline download button.
        new DownloadBottomPopup(this)
                .setCallback(o -> {
                    DownloadBottomPopup downloadBottomPopup = (DownloadBottomPopup) o;
                    downloadBottomPopup.dismiss();
                    MediaItem2 media = (MediaItem2) pagerAdapter.getPhotos().get(mVP.getCurrentItem());
                    ArrayList<MediaItem2> saves = new ArrayList<>();
                    saves.add(media);
                    NMomentDownloadActivity.startWithMediaItems(this, saves, false, (pagerAdapter.getCurrentFragment().hasOriginal()) ? 2 : 1);
                    return null;
                })
                .show();
    }


    @Override
    public int onCreateBase() {
        return R.layout.activity_big_photo_shower;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Loads the options posted by start5; they are null if no matching sticky event exists.
        params = EventBus.getDefault().getStickyEvent(BigPhotoParams.class);
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        // A tap closes the screen in finishOnTap mode; otherwise it toggles the bars once they are
        // set up.
        if (params.finishOnTap) {
            onBackPressed();
        } else if (barsInitialized && mTopBar.getTag() != null) {
            updateBarsVisibility(null);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        {
            // With long press disabled, the event is not consumed; otherwise the download popup
            // opens.
            if (!params.isLongPressEnabled()) {
                return false;
            }

            params.getPlaceholder();
            showDownloadPopup();
        }
        // Returns false on both paths, so the long press is not reported as consumed.
        return false;
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        // Toggles without checking barsInitialized; with null tags the toggle resolves to hidden
        // and the animate methods return at once, but syncStatusBar(false) still runs.
        updateBarsVisibility(null);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // The player controller's visibility drives both bars, so controls and bars appear and
        // disappear together.
        updateBarsVisibility(visibility == View.VISIBLE);
    }

    // lets the drag helper take the swipe-to-dismiss gesture
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch down or move dismisses the current fragment's play tip before the gesture goes on.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                || ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (pagerAdapter != null) {
                BigPhotoShowerFragment frag = pagerAdapter.getCurrentFragment();
                if (frag != null) {
                    frag.dismissPlayTip();
                }
            }
        }
        if (dragHelper != null) {
            // When the drag helper takes the event, it is consumed and never reaches the views.
            if (dragHelper.handleEvent(ev)) {
                return true;
            }
        }
        // A RuntimeException during normal dispatch is printed and the event is reported as
        // handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteBigShowMomentEvent event) {
        // Targets the page before the current one; for example, a delete at index 3 moves to 2,
        // and a delete at index 0 gives -1, which is raised to 0.
        int delPo = mVP.getCurrentItem() - 1;
        params.moments.remove(event.data);
        if (params.moments.isEmpty()) {
            finish();
        } else {
            // The adapter is rebuilt on the shortened list, still with the original startPosition,
            // before moving to the target page.
            pagerAdapter = new BigPhotoPagerAdapter(this, mVP, params.startPosition, params.moments);
            mVP.setAdapter(pagerAdapter);
            delPo = (delPo >= 0) ? delPo : 0;
            mVP.setCurrentItem(delPo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        syncStatusBar(isAnyBarVisible());
    }

    /**
     * Sets only the view's visibility and leaves the tag alone; a later animateBottomBar sets it
     * back to VISIBLE.
     */
    public final void hideBottomBar() {
        mBottomBar.setVisibility(View.GONE);
    }

    /**
     * In landscape the side insets pad the pager and top bar, and the top bar also gets the top
     * inset; in portrait the pager gets the bottom inset and the top bar the top inset.
     */
    public final WindowInsetsCompat onWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() |
                        WindowInsetsCompat.Type.navigationBars()
        );
        boolean isLandscape = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;

        if (isLandscape) {
            mVP.setPadding(bars.left, 0, bars.right, 0);
            mTopBar.setPadding(bars.left, bars.top, bars.right, 0);
        } else {
            mVP.setPadding(0, 0, 0, bars.bottom);
            mTopBar.setPadding(0, bars.top, 0, 0);
        }
        // The insets are still passed on to the root's children after the padding is set.
        return ViewCompat.onApplyWindowInsets(v, insets);
    }
}
