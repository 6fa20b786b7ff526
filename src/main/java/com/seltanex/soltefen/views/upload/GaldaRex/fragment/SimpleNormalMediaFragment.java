/*
 * Shows the device's local media in a three-column sectioned grid for picking items. It also shows
 * a date label at the top, a draggable fast-scroll thumb with a date popup beside it, and an
 * optional notice banner built from a stored user setting. getInstance writes the arguments, and
 * getIntentDataInActivityBase reads them back along with a sticky enter event that holds
 * preselected entries. The presenter created in loadDataOnCreate gets onCreate on resume when
 * checkPermission(112) passes, and results come back through the ISelectMediaView methods into the
 * grid adapter. Scroll position and thumb offset are mapped to each other in proportion to the
 * adapter's item count.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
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
import com.seltanex.soltefen.app.GlobalData;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalBaseAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalGridAdapter2;
import com.seltanex.soltefen.views.upload.GaldaRex.base.BaseMediaFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectMediaView;
import com.seltanex.soltefen.views.upload.GaldaRex.event.AlbumFirstMediaEvent;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.GaldaRex.presenter.SimplePhotoLocalGridPresenter;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.photo.SectionedSpanSizeLookup;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.tools.AnimVisibilityController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SimpleNormalMediaFragment extends BaseMediaFragment implements ISelectMediaView<List<MediaEntity>> {
    /**
     * Null until loadDataOnCreate runs; the resume, pause and destroy callbacks use it without a
     * null check, so they rely on that having happened first.
     */
    public SimplePhotoLocalGridPresenter mPresenter;
    private THLoadingHelper.Holder holder;
    /**
     * Comes from the arguments, falling back to the current baby id, and is handed to the adapter
     * in loadData.
     */
    private long babyId;
    /**
     * The host activity's "date" long extra, or -1 when the extra is absent; passed to the adapter
     * with each full data load.
     */
    private long scroll2Date;
    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }
    private int maxSelectedCount = 0;
    private boolean enableCapture;
    private int loadType;
    /**
     * When true, onResume and onPause do not call onFragmentResume and onFragmentPause themselves;
     * those calls are left to other callers.
     */
    private boolean viewPageMode; // 标示是否为ViewPage展示
    /**
     * Filled once from the sticky enter event and passed to the adapter as the default selection
     * on every full load.
     */
    private final List<String> mDefaultSelectList = new ArrayList<>();

    /**
     * Convenience form that turns view-pager mode on and leaves "from" null.
     */
    public static SimpleNormalMediaFragment getInstance(int maxImageNumber, boolean showCameraButton, int type, String tag, long babyId) {
        return getInstance(maxImageNumber, showCameraButton, type, tag, babyId, true, null);
    }

    public static SimpleNormalMediaFragment getInstance(int maxImageNumber, boolean showCameraButton, int type, String tag, long babyId, boolean viewPagerMode, String from) {
        SimpleNormalMediaFragment fragment = new SimpleNormalMediaFragment();
        // These keys must match the ones read back in getIntentDataInActivityBase.
        Bundle bundle = new Bundle();
        bundle.putInt("max_image_number", maxImageNumber);
        bundle.putBoolean("show_camera_button", showCameraButton);
        bundle.putInt("type", type);
        bundle.putString("tag", tag);
        bundle.putLong("baby_id", babyId);
        bundle.putBoolean("view_pager_mode", viewPagerMode);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }
    private String from;
    String sourceKey;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Missing keys fall back to one selectable item, no camera button and all media types;
            // the field default of 0 applies only when there are no arguments at all.
            maxSelectedCount = bundle.getInt("max_image_number",1);
            enableCapture = bundle.getBoolean("show_camera_button",false);
            loadType = bundle.getInt("type", MimeType.ofAll());
            sourceKey = bundle.getString("tag");
            viewPageMode = bundle.getBoolean("view_pager_mode");
            babyId = bundle.getLong("baby_id",BabyProvider.getInstance().getCurrentBabyId());
            from = bundle.getString("from");
        }
        if(getActivity() != null && getActivity().getIntent() != null) {
            // Stays at the field default of 0 when there is no host activity or intent.
            scroll2Date = getActivity().getIntent().getLongExtra("date", -1L);
        }
        // removeStickyEvent both returns and clears the sticky event, so only the first reader
        // gets the preselected list and later readers see null.
        SimplePhotoLocalGridActivity.SimplePhotoLocalGridEnterBean bean = EventBus.getDefault().removeStickyEvent(SimplePhotoLocalGridActivity.SimplePhotoLocalGridEnterBean.class);
        if(bean != null && bean.defaultSelectedList != null) {
            mDefaultSelectList.addAll(bean.defaultSelectedList);
        }
    }

    public SimplePhotoLocalGridActivity getActivity2() {
        // Returns null for any other host, and showTopBar then does nothing.
        if(getActivity() != null && getActivity() instanceof SimplePhotoLocalGridActivity) {
            return (SimplePhotoLocalGridActivity)getActivity();
        }
        return  null;
    }

    @Override
    public int onCreateBase() {
        // Appends a diagnostic marker with the permission result only while the global log buffer
        // exists.
        if (GlobalData.gLogSB != null) {
            GlobalData.gLogSB.append("|snmf:"+checkPermission(112)+"|");
        }
        // Registered here and unregistered in onDestroyView so that onEvent receives media-store
        // updates only while the view exists.
        EventBus.getDefault().register(this);
        return R.layout.fragment_select_normal_photo;
    }

    @Override
    protected void initActivityBaseView() {
        // The field is typed as LinearLayoutManager but holds a GridLayoutManager, which is a
        // subclass, so the cast below always succeeds and findFirstVisibleItemPosition works on
        // it.
        mLLM = new GridLayoutManager(getContext(), 3);
        mAdapter = new SimplePhotoLocalGridAdapter2(maxSelectedCount, this, mRV);
        mAdapter.setFrom(from);
        GridLayoutManager gl = (GridLayoutManager)mLLM;
        // The span of each position is decided by SectionedSpanSizeLookup, which is built from the
        // adapter and the grid.
        gl.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, gl));
        // Wraps the list so that showLoading, showEmpty and hideLoading can switch between the
        // loading, empty and content states.
        holder = THLoadingHelper.getDefault()
                        .wrap(mRV);
        holder.getResource()
              .setEmptyResoure(R.drawable.img_location_media_empty, R.string.all_pics_uploaded);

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
                // Skips updates while the loading state is shown, when the list has no meaningful
                // positions.
                if (holder.isLoading()) return;
                showTopBar();
            }
        });
        mScrollBar.setOnTouchListener((view, motionEvent) -> {
            // DOWN and MOVE mark the thumb as pressed and show the middle date popup; UP and
            // CANCEL clear the mark and hide it, which lets showTopBar reposition the thumb again.
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    isScrollBarPressing = true;
                    showCurrentScrollDateInTheMiddle(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    isScrollBarPressing = true;
                    showCurrentScrollDateInTheMiddle(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isScrollBarPressing = false;
                    showCurrentScrollDateInTheMiddle(false);
                    break;
                case MotionEvent.ACTION_UP:
                    isScrollBarPressing = false;
                    showCurrentScrollDateInTheMiddle(false);
                    break;
            }

            //Y轴可移动距离
            int canMoveYD = mRV.getHeight() - scrollBarPadding;
            int myHeight = mScrollBar.getHeight();
            //滑动块的中心点与底部不能抬动范围Y距离
            int centerBottomYD = (int)motionEvent.getRawY() - DeviceUtils.getActionBarHeight() - DeviceUtils.statusBarHeight - myHeight/2;
            boolean scrollToLastPos = false;
            // Clamps the offset to 0 above the track; below the track end it is clamped to
            // canMoveYD - myHeight, and the list jumps straight to the last item.
            if(centerBottomYD < 0) {
                centerBottomYD = 0;
            }else if(centerBottomYD > (canMoveYD - myHeight)) {
                scrollToLastPos = true;
                centerBottomYD = canMoveYD - myHeight;
            }
            showFastScrollBar(centerBottomYD);
            //滚动RecyclerView
            int itemCount = mAdapter.getItemCount();
            int newPos;
            if (scrollToLastPos){
                newPos = itemCount -1;
            }else {
                // The offset fraction picks the item: with 300 items, canMoveYD 1000 and an offset
                // of 250, newPos = 300 * 0.25 = 75.
                newPos = (int)(itemCount * ((float)centerBottomYD / (float)canMoveYD));
            }
            mRV.scrollToPosition(newPos);
            // Returns true so that every touch on the thumb is consumed here.
            return true;
        });
    }
    @BindView(R.id.simple_photo_local_grid_rv) RecyclerView mRV;
    private LinearLayoutManager mLLM;
    private SimplePhotoLocalGridAdapter2 mAdapter;
    private AlbumFolderCursorAdapter mFolderAdapter;
    @BindView(R.id.new_photo_local_grid_dateTV) TextView mTopDateTV;
    @BindView(R.id.new_photo_local_grid_scrollBar) ImageView mScrollBar;
    @BindView(R.id.popupDate) ViewGroup mDatePopView;
    @BindView(R.id.date1) TextView mDatePopTV;
    private AnimVisibilityController mTopDateBarAnim;
    private AnimVisibilityController mMiddleDateBarAnim;
    private AnimVisibilityController mFastScrollBarAnim;//小滚动条动画
    private Subscription mTopDateBarSub;
    private Subscription mFastScrollBarSub;//小滚动条隐藏倒计时
    private Long mCurrentDataDate;
    private boolean isScrollBarPressing=false;
    private boolean firstScrollBarView = true;
    private final int scrollBarPadding = DeviceUtils.dpToPx(40);
    public void showTopBar() {
        if(getActivity2() == null || getActivity2().canShowTopBar == false)
            return;
        // Maps the first visible item back to a thumb offset, the reverse of the drag mapping:
        // item 75 of 300 with canMoveYD 1000 gives 250, capped at canMoveYD minus the thumb
        // height.
        int first = mLLM.findFirstVisibleItemPosition();
        // -1 means no item is laid out yet.
        if (first == -1)
            return;
        mCurrentDataDate = mAdapter.getDataByPositionDate(first);
        // A null or non-positive date leaves both the top label and the thumb unchanged.
        if (mCurrentDataDate != null && mCurrentDataDate > 0) {
            showCurrentScrollDateOnTheTop();
            // While the user drags the thumb, the touch listener owns its position, so scrolling
            // does not move it.
            if (!isScrollBarPressing) {
                //Y轴可移动距离
                int canMoveYD = mRV.getHeight() - scrollBarPadding;
                int myHeight = mScrollBar.getHeight();
                int centerBottomYD = (int) (canMoveYD * ((float) first / (float) mAdapter.getItemCount()));
                if (centerBottomYD > (canMoveYD - myHeight)) {
                    centerBottomYD = canMoveYD - myHeight;
                }
                showFastScrollBar(centerBottomYD);
            }
        }
    }

    @Override
    protected void loadDataOnCreate() {
        mPresenter = new SimplePhotoLocalGridPresenter(this, loadType, maxSelectedCount, enableCapture);
        checkNotificationState();
    }

    UploadTokenFile.TokenBanner mBanner;
    private Subscription mNotificationSub;
    @BindView(R.id.local_select_photo_notification_VS) ViewStub mNotifyBarVS;
    private void checkNotificationState() {
        // The stored JSON is read on the calling thread when Single.just is built; only the
        // parsing in map runs on photoPickerSchedulers.
        mNotificationSub = Single.just(SoltefenKVProvider.getInstance().getUserKVString("TokenBanner", null))
                .map(json -> {
                    if(!TextUtils.isEmpty(json)) {
                        UploadTokenFile.TokenBanner bean = new Gson().fromJson(json, UploadTokenFile.TokenBanner.class);
                        // A banner is used only if its expiration, compared with the current time
                        // in milliseconds, is still ahead and its content is not blank once spaces
                        // are removed; mBanner is set here for the click handler.
                        if(bean != null && System.currentTimeMillis() < bean.expiration && !TextUtils.isEmpty(bean.content.replace(" ", ""))) {
                            mBanner = bean;
                            return bean.content;
                        }
                    }
                    // A null result reaches onNext, and onNext then inflates nothing.
                    return null;
                })
                .subscribeOn(ThreadExecutorHelper.photoPickerSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>(){
                    @Override public void onNext(String s) {
                        if(!TextUtils.isEmpty(s) ) {
                            // Inflating replaces the stub with the banner layout, whose views are
                            // then looked up through getView().
                            mNotifyBarVS.inflate();
                            ((TextView)getView().findViewById(R.id.tvDue)).setText(s);
                            getView().findViewById(R.id.local_select_photo_notification_root).setOnClickListener((view)-> {
                                // When open_url is empty, a click on the banner does nothing.
                                if(mBanner != null && !TextUtils.isEmpty(mBanner.open_url)) {
                                    SwitchToUriHelper.openSafeWebView(view.getContext(), Uri.parse(mBanner.open_url));
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!viewPageMode) {
            onFragmentResume();
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        if (GlobalData.gLogSB != null) {
            GlobalData.gLogSB.append("|ofr:"+checkPermission(112)+"|");
        }
        // mPresenter.onCreate runs on every resume that passes the check, not only the first.
        if(checkPermission(112)) {
            mPresenter.onCreate(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!viewPageMode) {
            onFragmentPause();
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        mPresenter.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed here and again in onDestroy, so a normal teardown calls
        // destory twice.
        mPresenter.destory();
        EventBus.getDefault().unregister(this);
        // Cancels the banner work and the pending hide timers so that none of them touch views
        // after the view is torn down.
        if(mNotificationSub != null)
            mNotificationSub.unsubscribe();
        if(mTopDateBarSub != null)
            mTopDateBarSub.unsubscribe();
        if(mFastScrollBarSub != null)
            mFastScrollBarSub.unsubscribe();
        super.onDestroyView();
        if (holder!= null) {
            holder.release();
            holder = null;
        }
    }

    @Override
    public void loadComplete() {
    }

    @Override
    public void showEmpty() {
        holder.showEmpty();
    }

    @Override
    public void showLoading() {
        holder.showLoading();
        // INVISIBLE rather than GONE keeps the list's size, which the thumb math reads through
        // mRV.getHeight().
        mRV.setVisibility(View.INVISIBLE);
        THStatisticsUtils.recordEventOnlyToOurServer("A_Local_Loading", "show:"+System.currentTimeMillis());
    }

    @Override
    public void hideLoading() {
        holder.showContent();
        mRV.setVisibility(View.VISIBLE);
        // Once the content shows, refreshes the top date and the thumb position for the first
        // visible item.
        showTopBar();
        THStatisticsUtils.recordEventOnlyToOurServer("A_Local_Loading", "hide:"+System.currentTimeMillis());
    }

    @Override
    public void setFolderAdapter(AlbumFolderCursorAdapter adapter) {
        mFolderAdapter = adapter;
        // The folder adapter receives the grid's first media only if the grid adapter already
        // exists; otherwise it is left untouched.
        if(mAdapter != null) {
            adapter.setAllFolderMedia(mAdapter.getFirstMedia());
        }
    }

    @Override
    public void loadData(List<MediaEntity> images, List<MediaEntity> allMedia) {
        if (GlobalData.gLogSB != null) {
            GlobalData.gLogSB.append("ULOD:"+(images != null ? images.size() : -1)+"/"+(allMedia != null ? allMedia.size() : -1));
        }
        // Clears any selection before the full replacement; the default selection and the scroll
        // date are then applied by setData.
        mAdapter.clearSelect();
        mAdapter.setData(images, allMedia, babyId, mDefaultSelectList, scroll2Date);
        // Announces the new first media to other subscribers after each full load.
        EventBus.getDefault().post(new AlbumFirstMediaEvent(mAdapter.getFirstMedia()));
    }

    @Override
    public void loadNextData(List<MediaEntity> images, List<MediaEntity> allMedia) {
        // Unlike loadData, passes the next page to the adapter without clearing the selection or
        // posting the first-media event.
        mAdapter.setNextPageData(images, allMedia);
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
        if(mAdapter != null) {
            return mAdapter.getFirstMedia();
        }
        return null;
    }

    @Override
    public void showOrHideUploaded(boolean isShow) {
        if(mPresenter != null) {
            mPresenter.showOrHideUploaded(isShow);
        }
    }

    @Override
    public void reloadFolderAlbum(MediaAlbum bucket) {
        if(mPresenter != null) {
            mPresenter.reloadAlbumFolder(bucket);
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.destory();
        super.onDestroy();
    }

    /**
     * Each call shows the date of the first visible item and restarts a 2-second hide timer, so
     * the label stays visible while scrolling continues and fades 2 seconds after the last call.
     */
    private void showCurrentScrollDateOnTheTop() {
        if(mCurrentDataDate != null){
            if (mTopDateBarAnim ==null){
                mTopDateBarAnim = new AnimVisibilityController(mTopDateTV, R.anim.fade_in, R.anim.fade_out);
            }
            mTopDateTV.setText(DateHelper.prettifyDate(new Date(mCurrentDataDate)));

            mTopDateBarAnim.show();
            if(mTopDateBarSub != null) {
                mTopDateBarSub.unsubscribe();
            }
            // just(0) emits once and completes after the delay, and onCompleted does the hiding.
            mTopDateBarSub = Observable.just(0).delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Integer>(){
                        @Override
                        public void onCompleted() {
                            mTopDateBarAnim.hide();
                        }
                    });
        }else {
            // With no date, hides the label only if its controller was ever created.
            if(mTopDateBarAnim != null) {
                mTopDateBarAnim.hide();
            }
        }
    }
    private void showCurrentScrollDateInTheMiddle(boolean isShow){
        // Shows the popup only while the thumb is pressed and a date is known; any other case
        // hides it if its controller exists.
        if (isShow && mCurrentDataDate != null){
            if (mMiddleDateBarAnim ==null){
                mMiddleDateBarAnim = new AnimVisibilityController(mDatePopView, R.anim.fade_in, R.anim.fade_out);
            }
            mDatePopTV.setText(DateHelper.prettifyDate(new Date(mCurrentDataDate)));
            mMiddleDateBarAnim.show();
        }else {
            if(mMiddleDateBarAnim != null) {
                mMiddleDateBarAnim.hide();
            }
        }
    }

    private void showFastScrollBar(int topMarginPX){
        //设置滑动块的位置
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)mScrollBar.getLayoutParams();
        // The given offset is measured inside the track, and the 40dp padding is added on top: an
        // offset of 250 gives a top margin of dpToPx(40) + 250.
        layoutParams.topMargin = scrollBarPadding + topMarginPX;
        mScrollBar.setLayoutParams(layoutParams);

        if(mFastScrollBarAnim==null)
            mFastScrollBarAnim = new AnimVisibilityController(mScrollBar, R.anim.scroll_bar_slide_in, R.anim.scroll_bar_slide_out);
        mFastScrollBarAnim.show();
        // Cancels the previous hide timer so that only the latest call decides when the thumb
        // slides out.
        if(mFastScrollBarSub != null) {
            mFastScrollBarSub.unsubscribe();
        }
        // This local Observable shadows the field of the same name; it only builds the delay for
        // the thumb. The first showing hides after 500 ms and every later one after 2 seconds.
        Observable<Integer> mTopDateBarSub = Observable.just(0);
        if (firstScrollBarView){
            mTopDateBarSub = mTopDateBarSub.delay(500, TimeUnit.MILLISECONDS);
            firstScrollBarView = false;
        }else{
            mTopDateBarSub = mTopDateBarSub.delay(2, TimeUnit.SECONDS);
        }
        mFastScrollBarSub = mTopDateBarSub
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        mFastScrollBarAnim.hide();
                    }
                });
    }


    /**
     * 媒体库更新时重新加载本地相册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaStoreUpdateEvent event) {
        // Reloads only while the fragment is visible, so an update that arrives while it is hidden
        // or off screen starts no load.
        if(isVisible()) {
            THStatisticsUtils.recordEventOnlyToOurServer("A_Local_Loading_aaa", "V1");
            mPresenter.loadData();
        }
    }
}
