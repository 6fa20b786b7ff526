/*
 * Shows a full-screen, swipeable list of photos and videos that is configured by an EnterBean.
 * Launchers post the bean as a sticky EventBus event and then start the activity.
 * getIntentDataInActivityBase removes that event, initActivityBaseView sets up the bars and
 * drag-to-close, and loadDataOnCreate attaches a BigPhotoShowerAdapter to the ViewPager and
 * registers for delete events. Each selected page goes through refreshPageIndicator, which updates
 * the index text, title, caption and original/beauty toggle. Tags on the top and bottom bars
 * record their target visibility so that taps can toggle them. Listeners held by the bean receive
 * menu clicks, long clicks, caption edits and activity results.
 */
package com.seltanex.soltefen.views.common.BigPhoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import app.media5.MediaItem2;
import callback.ResultCallback2;
import com.seltanex.soltefen.views.ImageTag.milestone.event.DeleteBigShowMomentEvent;
import com.seltanex.soltefen.views.album.albumPreview.ImageSource;
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback;
import com.seltanex.soltefen.views.common.BigPhoto.adapter.BigPhotoShowerAdapter;
import com.seltanex.soltefen.views.common.BigPhoto.fragment.BigPhotoShowerFragment;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;
import com.seltanex.soltefen.views.pig2019.dialog.DownloadBottomPopup;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.drag_close.DragCloseHelper;
import com.seltanex.soltefen.widgets.NEditCaptionDialog;
import com.seltanex.soltefen.widgets.ShowOriginPhotoAnimView;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.indicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the click, photo-tap and long-click listener for page content. Every handler resolves
 * the current item from mVP.getCurrentItem() against mEnterBean.data or the adapter's data.
 */
public class BigPhotoShowerActivity extends ActivityBase implements View.OnClickListener, OnPhotoTapListener, View.OnLongClickListener {

    /**
     * Holds raw NMoment items, and its data stays null at first. launchActivity4Moments converts
     * the moments on a background scheduler and then copies this bean into a plain EnterBean.
     */
    public static class EnterBeanFreeStyle extends EnterBean{
        List<NMoment> moments;
        public EnterBeanFreeStyle(int index, List<NMoment> moments) {
            super(index, null);
            this.moments = moments;
        }
    }

    /**
     * Launch configuration built with chained setters that each return this. It travels as a
     * sticky EventBus event rather than an Intent extra, so listener and callback references reach
     * the activity unchanged.
     */
    public static class EnterBean{
        public static final int BOTTOM_STYLE_OFF = 0;

        /**
         * Shallow copy: the data list and all listeners are shared, not duplicated. EventBus keys
         * sticky events by their exact runtime class, so copying a free-style bean into a plain
         * EnterBean lets removeStickyEvent(EnterBean.class) find it.
         */
        public EnterBean(EnterBean bean) {
            this.show_page_indicator = bean.show_page_indicator;
            this.show_top_bar = bean.show_top_bar;
            this.show_top_bar_back = bean.show_top_bar_back;
            this.show_caption = bean.show_caption;
            this.show_bottom_bar_style = bean.show_bottom_bar_style;
            this.show_download_single_btn = bean.show_download_single_btn;
            this.click_to_back = bean.click_to_back;
            this.longClickListener = bean.longClickListener;
            this.showTopBarMenuRes = bean.showTopBarMenuRes;
            this.canLongClick = bean.canLongClick;
            this.moreClickListener = bean.moreClickListener;
            this.abTitleClickListener = bean.abTitleClickListener;
            this.activityResult = bean.activityResult;
            this.captionChangeCallback = bean.captionChangeCallback;
            this.index = bean.index;
            this.data = bean.data;
            this.from = bean.from;
        }

        boolean show_page_indicator;
        boolean show_top_bar;
        /**
         * Defaults to true, so the back button shows unless a caller turns it off.
         */
        boolean show_top_bar_back = true;
        boolean show_caption;
        /**
         * Any value other than BOTTOM_STYLE_OFF makes refreshBarMode and the tap handlers animate
         * the bottom bar.
         */
        int show_bottom_bar_style = BOTTOM_STYLE_OFF;
        boolean show_download_single_btn;
        boolean click_to_back;
        /**
         * Defaults to true, so a long press reaches onLongClick's listener and the download popup
         * unless it is disabled.
         */
        boolean canLongClick = true;
        BigPhotoShowerLongClickListener longClickListener;
        BigPhotoShowerActivityResult activityResult;
        /**
         * Drawable resource for the more button; 0 means no custom icon.
         */
        int showTopBarMenuRes;
        BigPhotoShowerClickListener moreClickListener;
        BigPhotoShowerClickListener abTitleClickListener;
        String from;
        /**
         * Starting page, passed to the adapter and to mVP.setCurrentItem.
         */
        int index;
        BBSimpleCallback<String> captionChangeCallback;
        /**
         * When null, the page indicator stays hidden and refreshPageIndicator returns at once.
         */
        List<IBigPhotoShower> data;

        public EnterBean(int index, List<IBigPhotoShower> data) {
            this.index = index;
            this.data = data;
        }

        public EnterBean setFrom(String from){
            this.from = from;
            return this;
        }
        public EnterBean setClickToBack(boolean click_to_back) {
            this.click_to_back = click_to_back;
            return this;
        }

        public EnterBean setShowPageIndicator(boolean showPageIndicator) {
            show_page_indicator = showPageIndicator;
            return this;
        }

        public EnterBean setShowTopBar(boolean showTopBar) {
            show_top_bar = showTopBar;
            return this;
        }

        public EnterBean setShowTopBarBack(boolean showTopBarBack) {
            show_top_bar_back = showTopBarBack;
            return this;
        }

        public EnterBean setShowDownloadSingleBtn(boolean showDownloadSingleBtn) {
            show_download_single_btn = showDownloadSingleBtn;
            return this;
        }

        public EnterBean setShowCaption(boolean showCaption) {
            show_caption = showCaption;
            return this;
        }

        /**
         * Any style other than off also forces the single download button off, so call order
         * matters. setShowDownloadSingleBtn(true).setShowBottomBarStyle(1) ends with false, while
         * the reverse order leaves it true.
         */
        public EnterBean setShowBottomBarStyle(int showBottomBarStyle) {
            show_bottom_bar_style = showBottomBarStyle;

            if (showBottomBarStyle != BOTTOM_STYLE_OFF) {
                setShowDownloadSingleBtn(false);
            }

            return this;
        }

        public EnterBean setLongClickListener(BigPhotoShowerLongClickListener listener) {
            longClickListener = listener;
            return this;
        }

        public EnterBean setCanLongClick(boolean isCanClick) {
            canLongClick = isCanClick;
            return this;
        }

        public boolean isCanLongClick() {
            return canLongClick;
        }
        public EnterBean setShowTopBarMore(int resouceId){
            showTopBarMenuRes = resouceId;
            return this;
        }
        /**
         * A nonzero resource makes initActivityBaseView show the more button with that image.
         */
        public boolean isShowTopBarMore(){
            return showTopBarMenuRes != 0;
        }

        public EnterBean setMoreClickListener(BigPhotoShowerClickListener clickListener) {
            moreClickListener = clickListener;
            return this;
        }

        public BigPhotoShowerClickListener getMoreClickListener() {
            return moreClickListener;
        }


        public EnterBean setABTitleClickListener(BigPhotoShowerClickListener clickListener) {
            abTitleClickListener= clickListener;
            return this;
        }

        public BigPhotoShowerClickListener getABTitleClickListener() {
            return abTitleClickListener;
        }


        public EnterBean setActivityResult(BigPhotoShowerActivityResult listener) {
            activityResult = listener;
            return this;
        }
        public EnterBean setCaptionChangeCallback(BBSimpleCallback<String> listener) {
            captionChangeCallback = listener;
            return this;
        }

        public BigPhotoShowerActivityResult getActivityResult() {
            return activityResult;
        }

        public BigPhotoShowerLongClickListener getLongClickListener() {
            return longClickListener;
        }
    }

    /**
     * Invoked from onLongClick with the current page's item, before the download popup opens.
     */
    public interface BigPhotoShowerLongClickListener{
        void onPhotoShowerLongClick(Context context, IBigPhotoShower data);
    }

    /**
     * Receives every onActivityResult of this activity together with the activity itself.
     */
    public interface BigPhotoShowerActivityResult{
        void onBigPhotoShowerActivityResult(int requestCode, int resultCode, Intent data,BigPhotoShowerActivity photoShowerActivity);
    }

    /**
     * Used both for the more button and for the title area, each with the current page's item.
     */
    public interface BigPhotoShowerClickListener{
        void onMenuClick(Context context, IBigPhotoShower data);
    }

    @BindView(R.id.big_photo_shower_VP)
    public ViewPager mVP;

    @BindView(R.id.big_photo_shower_CPI)
    CirclePageIndicator mPageIndicator;

    @BindView(R.id.tv_index)
    TextView mIndexTv;

    @BindView(R.id.big_photos_shower_title_tv)
    TextView mTitleTV;

    @BindView(R.id.big_photos_shower_desc_tv)
    TextView mDescTV;

    @BindView(R.id.big_photos_shower_caption_bar)
    TextView mCaptionTV;

    @BindView(R.id.big_photos_shower_top_bar)
    ViewGroup mTopBar;

    @BindView(R.id.big_photos_shower_bottom_bar)
    ViewGroup mBottomBar;

    @BindView(R.id.btn_show_original)
    TextView btnShowOriginal;

    @BindView(R.id.big_photos_shower_download_btn)
    LinearLayout mDownloadIVBtn;

    /**
     * Stays null when no sticky bean was found, in which case initActivityBaseView finishes the
     * activity.
     */
    public EnterBean mEnterBean;
    BigPhotoShowerAdapter mAdapter;
    private ShowOriginPhotoAnimView showOriginAnimView;

    FrameLayout mVideoPlayControlBar;

    /**
     * Stays false until the first refreshBarMode call seeds the bar tags. Until then, taps do not
     * toggle the bars.
     */
    private boolean isShowBarModeState = false;

    private DragCloseHelper mDragCloseHelper;

    @BindView(R.id.fl_root_view)
    public FrameLayout flRootView;


    @OnClick(R.id.btn_show_original)
    void switchOriginal() {
        showEffectState();
    }

    @OnClick(R.id.big_photos_shower_caption_bar)
    void clickCaption() {
        // Removes a fixed literal from the displayed text. If the remainder equals the hint
        // string, the dialog opens with an empty caption rather than the hint.
        String caption = mCaptionTV.getText().toString().replace("< >\0<img>", "");
        if (Global.getString(R.string.hint_milestone_description).equals(caption)) {
            caption = "";
        }

        // The edited caption is redrawn locally first and then forwarded to captionChangeCallback,
        // if one was set.
        NEditCaptionDialog.showForCaption(getSupportFragmentManager(), caption, new ResultCallback2<String>() {
            @Override
            public void onResult(String tag) {
                showCaption(tag);

                if(mEnterBean.captionChangeCallback != null){
                    mEnterBean.captionChangeCallback.onCallback(tag);
                }
            }
        });
    }

    public void disableScroll() {
        mVP.setEnabled(false);
    }

    public void enableScroll() {
        mVP.setEnabled(true);
    }

    /**
     * Full-screen video disables the pager, and leaving full screen re-enables it.
     */
    public void setVideoFullScreenMode(boolean isFullScreenState) {
        if (isFullScreenState) {
            disableScroll();
        }else {
            enableScroll();
        }
    }

    /**
     * Does nothing when the current page has no moment. The button background reflects the current
     * state before the animation starts toward the opposite state. For example, isOriginShow true
     * gives a yellow background and showOriginPhotoAnim(false).
     */
    private void showEffectState() {
        NMoment moment = mAdapter.getCurrentFragment().getMoment();
        if(moment == null) {
            return;
        }

        BigPhotoShowerFragment fragment = mAdapter.getCurrentFragment();
        btnShowOriginal.setBackgroundResource(fragment.isOriginShow() ? R.drawable.round_yellow_normal : R.drawable.round_white_normal);

        showOriginPhotoAnim(!mAdapter.getCurrentFragment().isOriginShow());
    }

    //region 对比显示原图和特效图片
    private void showOriginPhotoAnim(boolean showOrigin) {
        // The ViewStub is inflated lazily on first use. If the layout has no stub, the comparison
        // is skipped.
        if (showOriginAnimView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.show_origin_photo_anim_vs);
            if (viewStub == null) {
                return;
            }
            viewStub.inflate();
            showOriginAnimView = (ShowOriginPhotoAnimView) findViewById(R.id.show_origin_photo_anim_root);
        }

        NMoment moment = mAdapter.getCurrentFragment().getMoment();
        if(moment == null) {
            return;
        }

        // The view shows loading while it compares the original and beauty images at the big
        // width. When it reports back through the callback, the current fragment switches its
        // displayed state and the tip appears.
        showOriginAnimView.showLoading();
        String url1 = moment.getOriginalPhoto(ImageLoaderHelper.IMG_WIDTH_BIG);
        String url2 = moment.getBeautyPhoto(ImageLoaderHelper.IMG_WIDTH_BIG);
        showOriginAnimView.show(showOrigin, null, url1, url2, -1, result -> {
            mAdapter.getCurrentFragment().showEffectState();
            showOriginalStateTips();
        });
    }

    /**
     * Does nothing before the comparison view has ever been inflated.
     */
    public void hideOriginPhotoAnim(){
        if (showOriginAnimView == null) {
            return;
        }
        showOriginAnimView.setVisibility(View.GONE);
    }

    /**
     * The tip text and selected state follow the fragment's current isOriginShow. The tip hides
     * itself 800 ms after being shown.
     */
    private void showOriginalStateTips() {
        BigPhotoShowerFragment fragment = mAdapter.getCurrentFragment();
        if (fragment != null) {
            TextView tipsTv = (TextView) this.findViewById(R.id.photo_album_original_tips_tv);
            tipsTv.setText(fragment.isOriginShow() ? R.string.toast_show_original_now :
                    R.string.toast_show_beauty_now);
            tipsTv.setSelected(!fragment.isOriginShow());
            tipsTv.setVisibility(View.VISIBLE);

            tipsTv.postDelayed(() -> tipsTv.setVisibility(View.GONE), 800);
        }
    }
    //endregion

    @Override
    public int onCreateBase() {
        return R.layout.big_photos_shower_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event keeps a later launch from receiving this bean. The result is
        // null when no EnterBean sticky event is present.
        mEnterBean = EventBus.getDefault().removeStickyEvent(EnterBean.class);
    }

    private long pageCreateTime;

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        // Recorded for canDelayLoad's 1.5 s window.
        pageCreateTime = System.currentTimeMillis();

        if (mEnterBean == null) {
            finish();
            return;
        }

        applyStatusBarColor(R.color.black);
        getWindow().setNavigationBarColor(ResourceUtils.getColor(R.color.black));
        clearStatusBarLightTheme();

        if(!mEnterBean.show_top_bar_back){
            findViewById(R.id.big_photos_shower_back_btn).setVisibility(View.GONE);
        }

        // A custom icon takes priority. Otherwise the single-download option shows the more button
        // with its layout image, and clickBtns then opens the download popup for it.
        if(mEnterBean.isShowTopBarMore()){
            ((ImageView)findViewById(R.id.btn_more)).setImageResource(mEnterBean.showTopBarMenuRes);
            findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
        }else if(mEnterBean.show_download_single_btn){
            findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
        }



        mTopBar.setVisibility(mEnterBean.show_top_bar ? View.VISIBLE : View.GONE);
        refreshPageIndicator();
        // Must run after the views are bound because it hands flRootView and mVP to the helper.
        initDragHelper();
    }

    /**
     * True during any non-idle ViewPager scroll state, which makes the drag helper stand aside
     * while the user swipes pages.
     */
    private boolean viewPagerScrolling;

    /**
     * intercept returns true to block drag-to-close while the pager scrolls or the photo is
     * zoomed. A scale of 2.0, for example, blocks it. During a drag the bars fade with the
     * helper's fraction, a cancel restores full opacity, and a completed drag closes through
     * onBackPressed.
     */
    private void initDragHelper() {
        mDragCloseHelper = new DragCloseHelper(this);
        mDragCloseHelper.setShareElementMode(false);
        mDragCloseHelper.setDragCloseViews(flRootView, mVP);
        mDragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public boolean intercept() {
                BigPhotoShowerFragment fragment = mAdapter.getCurrentFragment();
                if (fragment != null) {
                    PhotoView photoView = fragment.mPhotoView;
                    return viewPagerScrolling || photoView != null && photoView.getScale() != 1.0f;
                } else {
                    return viewPagerScrolling;
                }
            }

            @Override
            public void dragStart() {
                mTopBar.setAlpha(1f);
                mBottomBar.setAlpha(1f);
                mDownloadIVBtn.setAlpha(1f);
            }

            @Override
            public void dragging(float fractionAnim) {
                mTopBar.setAlpha(fractionAnim);
                mBottomBar.setAlpha(fractionAnim);
                mDownloadIVBtn.setAlpha(fractionAnim);
            }

            @Override
            public void dragCancel() {
                mTopBar.setAlpha(1f);
                mBottomBar.setAlpha(1f);
                mDownloadIVBtn.setAlpha(1f);
            }

            @Override
            public void dragClose(boolean direct) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The drag helper gets each event first. Otherwise the event is dispatched normally, and a
        // RuntimeException from dispatch is printed and reported as consumed (true).
        if (mDragCloseHelper != null && mDragCloseHelper.handleEvent(ev)) {
            return true;
        }
        boolean result = true;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void loadDataOnCreate() {
        if (mEnterBean == null) {
            return;
        }

        // Registration happens only when a bean exists, because onEvent reads mEnterBean.data.
        EventBus.getDefault().register(this);

        mAdapter = new BigPhotoShowerAdapter(this, mVP, mEnterBean.index, mEnterBean.data);
        mVP.setAdapter(mAdapter);
        // The indicator is bound to the pager but kept hidden. The text index is shown only when
        // there are at least two items.
        if (mEnterBean.show_page_indicator && mEnterBean.data != null) {
            mPageIndicator.setViewPager(mVP);
            mPageIndicator.setVisibility(View.GONE);
            mIndexTv.setVisibility(mEnterBean.data.size() >= 2 ? View.VISIBLE : View.GONE);
        }else {
            mPageIndicator.setVisibility(View.GONE);
            mIndexTv.setVisibility(View.GONE);
        }
        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshPageIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                viewPagerScrolling = state != ViewPager.SCROLL_STATE_IDLE;
            }
        });
        // Jumps to the starting page once the adapter is attached.
        mVP.setCurrentItem(mEnterBean.index);
    }

    /**
     * An empty or null caption shows the hint instead. Either way, five spaces and the edit icon
     * follow, and the caption bar becomes visible.
     */
    public void showCaption(String caption) {
        if(TextUtils.isEmpty(caption)){
            mCaptionTV.setText(new SpanUtils()
                    .append(Global.getString(R.string.hint_milestone_description))
                    .appendSpace(5)
                    .appendImage(R.drawable.icon_edit_des_default, 2)
                    .create());
        }else {
            mCaptionTV.setText(new SpanUtils()
                    .append(caption)
                    .appendSpace(5)
                    .appendImage(R.drawable.icon_edit_des_default, 2)
                    .create());
        }
        mCaptionTV.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread. The target page is the one before the current page, clamped to 0,
     * so current 3 becomes 2 and current 0 becomes -1 and then 0. The item is removed by equality,
     * an empty list finishes the activity, and otherwise a new adapter is built over the shortened
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteBigShowMomentEvent event) {
        int index = mVP.getCurrentItem() - 1;

        mEnterBean.data.remove(event.data);
        if (mEnterBean.data.isEmpty()) {
            this.finish();
        }else {
            mAdapter = new BigPhotoShowerAdapter(this, mVP, mEnterBean.index, mEnterBean.data);
            mVP.setAdapter(mAdapter);

            index = index < 0 ? 0 : index;
            mVP.setCurrentItem(index);
            refreshPageIndicator();
        }
    }

    /**
     * Refreshes all per-page UI from the item at the pager's current position. For example,
     * position 1 of 5 shows "2/5".
     */
    public void refreshPageIndicator() {
        if (mEnterBean.data == null) {
            return;
        }

        int index = mVP.getCurrentItem();
        IBigPhotoShower moment = mEnterBean.data.get(index);

        if (mEnterBean.show_page_indicator) {
            mIndexTv.setText((index + 1) + "/" + mEnterBean.data.size());
        }

        if (mEnterBean.show_top_bar) {
            refreshBarMode(moment.getTitle(), moment.getDesc());
        }

        if (mEnterBean.show_caption) {
            showCaption(moment.getCaption());
        }

        // The original/beauty toggle appears only for items that have a beauty picture, and its
        // background resets to white on every page change.
        if(moment.hadBeautyPicture()) {
            btnShowOriginal.setVisibility(View.VISIBLE);
            btnShowOriginal.setBackgroundResource(R.drawable.round_white_normal);
        }else{
            btnShowOriginal.setVisibility(View.GONE);
        }

        refreshBottomBar();
    }

    private void refreshBottomBar() {
        // Always hides the bottom bar, whatever the style.
        mBottomBar.setVisibility(View.GONE);
    }

    /**
     * Title and description update on every call. Only the first call seeds both tags with GONE,
     * so that the show animations see a change and slide the bars in.
     */
    public void refreshBarMode(String title, String desc) {
        mTitleTV.setText(title);
        mDescTV.setText(desc);

        if (!isShowBarModeState) {
            mTopBar.setTag(View.GONE);
            mBottomBar.setTag(View.GONE);
            this.isShowBarModeState = true;

            if (mEnterBean.show_top_bar) {
                showOrHideTopBarAnim(true);
            }
            if (mEnterBean.show_bottom_bar_style != EnterBean.BOTTOM_STYLE_OFF) {
                showOrHideBottomBarAnim(true);
            }
        }
    }

    /**
     * The tag holds the bar's target visibility, and the animation runs only when that target
     * changes. The bar stays VISIBLE and hides by sliding up its own height; a height of 120 px
     * moves it to -120.
     */
    private void showOrHideTopBarAnim(boolean show) {
        if (!mEnterBean.show_top_bar) {
            return;
        }
        int value = show ? View.VISIBLE : View.GONE;

        if (mTopBar.getTag() != null && value != (int) mTopBar.getTag()) {
            mTopBar.setVisibility(View.VISIBLE);
            mTopBar.setTag(value);
            mTopBar.animate()
                    .translationY(show ? 0 : -mTopBar.getHeight())
                    .setDuration(200)
                    .start();
        }
    }

    /**
     * Same tag scheme as the top bar, but a hidden bottom bar slides down by its height plus 20
     * dp.
     */
    private void showOrHideBottomBarAnim(boolean show) {
        if (mEnterBean.show_bottom_bar_style == EnterBean.BOTTOM_STYLE_OFF) {
            return;
        }
        int value = show ? View.VISIBLE : View.GONE;

        if (value != (int) mBottomBar.getTag()) {
            mBottomBar.setVisibility(View.VISIBLE);
            mBottomBar.setTag(value);
            mBottomBar.animate()
                    .translationY(show ? 0 : mBottomBar.getHeight() + DeviceUtils.dpToPx(20))
                    .setDuration(200)
                    .start();
        }
    }

    @OnClick({R.id.big_photos_shower_back_btn, R.id.big_photos_shower_download_btn, R.id.btn_more, R.id.big_photos_shower_title_tv, R.id.big_photos_shower_title_root})
    void clickBtns(View v) {
        switch (v.getId()) {
            case R.id.big_photos_shower_back_btn:
                onBackPressed();
                break;
            case R.id.big_photos_shower_title_root:
                if(mEnterBean != null && mEnterBean.getABTitleClickListener() != null){
                    mEnterBean.getABTitleClickListener().onMenuClick(v.getContext(), mEnterBean.data.get(mVP.getCurrentItem()));
                }
                break;
            case R.id.btn_more:
                if(mEnterBean != null){
                    if(mEnterBean.getMoreClickListener() != null){
                        mEnterBean.getMoreClickListener().onMenuClick(v.getContext(), mEnterBean.data.get(mVP.getCurrentItem()));
                    }else if(mEnterBean.show_download_single_btn){
                        showDownloadDialog();
                    }
                }
                break;
            case R.id.big_photos_shower_download_btn:
                // Downloads the current item alone. The last argument is 2 while the current page
                // shows the original and 1 otherwise.
                IBigPhotoShower data = (IBigPhotoShower) mAdapter.getData().get(mVP.getCurrentItem());
                ArrayList<MediaItem2> list = new ArrayList<>();
                list.add(data);
                NMomentDownloadActivity.startWithMediaItems(this, list, false, mAdapter.getCurrentFragment().isOriginShow() ? 2 : 1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance to consume back. Any Throwable from the
        // default handling is swallowed.
        if (mAdapter != null && mAdapter.getCurrentFragment() != null && mAdapter.getCurrentFragment().onBackPressed()) {
            return;
        }

        try {
            super.onBackPressed();
        } catch (Throwable e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Reacts only to a video view in full screen. It then closes the viewer or toggles the
        // bars the same way as onPhotoTap.
        if (view instanceof THVideo2022View && ((THVideo2022View) view).isFullScreen()) {
            if (mEnterBean.click_to_back) {
                onBackPressed();
            } else if (isShowBarModeState && mTopBar.getTag() != null) {
                showOrHideTopBarAnim((int) mTopBar.getTag() == View.GONE);
                showOrHideBottomBarAnim((int) mBottomBar.getTag() == View.GONE);
            }
        }
    }

    @Override
    public void onPhotoTap(ImageView imageView, float x, float y) {
        // Each bar whose tag is GONE is shown and each visible one is hidden. Nothing toggles
        // until refreshBarMode has set the tags.
        if (mEnterBean.click_to_back) {
            onBackPressed();
        } else if (isShowBarModeState && mTopBar.getTag() != null) {
            showOrHideTopBarAnim((int) mTopBar.getTag() == View.GONE);
            showOrHideBottomBarAnim((int) mBottomBar.getTag() == View.GONE);
        }
    }
    @Override
    public boolean onLongClick(View v) {
        // Returns false in every case, so the long press is never reported as consumed. When long
        // clicks are enabled, the listener runs first and the download popup always follows.
        if (!mEnterBean.isCanLongClick()) return false;

        if(mEnterBean.getLongClickListener() != null){
            mEnterBean.getLongClickListener().onPhotoShowerLongClick(this, mEnterBean.data.get(mVP.getCurrentItem()));
        }
        showDownloadDialog();
        return false;
    }
    /**
     * Confirming the popup dismisses it and starts the same single-item download as the download
     * button, using the current page and its original/beauty state.
     */
    private void showDownloadDialog() {
        new DownloadBottomPopup(this)
                .setCallback(downloadBottomPopup -> {
                    downloadBottomPopup.dismiss();

                    IBigPhotoShower data = (IBigPhotoShower) mAdapter.getData().get(mVP.getCurrentItem());
                    ArrayList<MediaItem2> list = new ArrayList<>();
                    list.add(data);
                    NMomentDownloadActivity.startWithMediaItems(this, list, false, mAdapter.getCurrentFragment().isOriginShow() ? 2 : 1);
                    return null;
                }).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the bean's callback, after the default handling.
        if(mEnterBean != null && mEnterBean.getActivityResult() != null){
            mEnterBean.getActivityResult().onBigPhotoShowerActivityResult(requestCode, resultCode, data, BigPhotoShowerActivity.this);
        }
    }

//region static helper methods
    //List<NMoment> 转化为 List<IBigPhotoShower>
    public static List<IBigPhotoShower> coverMomentsToIBigPhotoShower(List<NMoment> list) {
        List<IBigPhotoShower> result = new ArrayList<>();
        for(NMoment nm : list) {
            result.add(new ImageSource(nm));
        }
        return result;
    }

    /**
     * Throws for any bean that is not an EnterBeanFreeStyle. The conversion runs on the big-photo
     * scheduler and the launch on the main thread. The result is stored in the bean's data before
     * the bean is copied into a plain EnterBean.
     */
    public static void launchActivity4Moments(Context context, EnterBean bean, View shareElementView) {
        if(!(bean instanceof EnterBeanFreeStyle)) {
            throw new IllegalStateException("Must be use EnterBeanFreeStyle data type");
        }

        Single.just(bean)
                .map(enterBean -> BigPhotoShowerActivity.coverMomentsToIBigPhotoShower(((EnterBeanFreeStyle) bean).moments))
                .subscribeOn(ThreadExecutorHelper.bigPhotoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<IBigPhotoShower>>() {
                    @Override
                    public void onNext(List<IBigPhotoShower> result) {
                        bean.data = result;
                        BigPhotoShowerActivity.launchActivity(context, new EnterBean(bean), shareElementView);
                    }
                });
    }

    /**
     * Does nothing for a null bean or context. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK
     * to start an activity. The bean is posted before startActivity so that it is waiting when
     * getIntentDataInActivityBase runs.
     */
    public static void launchActivity(Context context, EnterBean bean, View shareElementView) {
        if (bean == null || context == null) {
            return;
        }

        Intent intent = new Intent(context, BigPhotoShowerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        EventBus.getDefault().postSticky(bean);
        context.startActivity(intent);
    }
//endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * @param position:ViewPager的position
     * 非当前页且页面创建不足1.5s时，延迟加载。
     */
    public boolean canDelayLoad(int position) {
        // Example: 1000 ms after creation, position 2 with current page 1 gives true, and the same
        // check at 1600 ms gives false. The current page is never delayed.
        return mVP.getCurrentItem() != position && System.currentTimeMillis() - pageCreateTime < 1500;
    }
}
