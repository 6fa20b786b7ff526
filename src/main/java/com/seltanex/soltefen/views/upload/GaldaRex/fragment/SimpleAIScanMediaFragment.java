/*
 * Shows local media in a three-column grid with a draggable fast-scroll thumb and two date bars.
 * loadData pushes the media lists into the adapter. Each scroll reads the creation time of the
 * first visible item into mCurrentDataDate, which the top bar and the middle popup display. The
 * thumb and the list follow each other both ways: dragging the thumb scrolls the list, and
 * scrolling moves the thumb unless it is being pressed. RxJava delay timers fade the bars out
 * after activity stops, and initActivityBaseView must run before the loading-state methods because
 * it creates the loading holder.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.fragment;

import android.os.Bundle;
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

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.BaseFragmentV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalGridAdapter2;
import com.seltanex.soltefen.views.upload.GaldaRex.event.AlbumFirstMediaEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.photo.SectionedSpanSizeLookup;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.ailib.beans.THAIFile;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.tools.AnimVisibilityController;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
public class SimpleAIScanMediaFragment extends BaseFragmentV2 {
    /**
     * Passed to the adapter by loadData, so setBabyId has to be called before it to take effect.
     */
    private long babyId;
    private List<THAIFile> mData;

    @BindView(R.id.simple_photo_local_grid_rv)
    RecyclerView mRV;
    @BindView(R.id.new_photo_local_grid_dateTV)
    TextView mTopDateTV;
    @BindView(R.id.new_photo_local_grid_scrollBar)
    ImageView mScrollBar;
    @BindView(R.id.popupDate)
    ViewGroup mDatePopView;
    @BindView(R.id.date1)
    TextView mDatePopTV;
    @BindView(R.id.local_select_photo_notification_VS)
    ViewStub mNotifyBarVS;

    private AnimVisibilityController mTopDateBarAnim;
    private AnimVisibilityController mMiddleDateBarAnim;
    /**
     * Pending hide timers; each new show cancels the previous one, so a bar fades out only once
     * scrolling stops.
     */
    private Subscription mTopDateBarSub;
    private Subscription mFastScrollBarSub;
    private AnimVisibilityController mFastScrollBarAnim;
    private Long mCurrentDataDate;

    private THLoadingHelper.Holder holder;
    private LinearLayoutManager mLLM;
    /**
     * True while the finger is on the thumb; showTopBar then leaves the thumb where the finger
     * puts it.
     */
    private boolean isScrollBarPressing = false;
    private SimplePhotoLocalGridAdapter2 mAdapter;

    private final int maxSelectedCount = 1000;
    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public void setData(List<THAIFile> data) {
        mData = data;
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_select_normal_photo;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {

    }

    @Override
    protected void loadDataOnCreate() {

    }

    /**
     * The first auto-hide of the thumb waits 500 ms, and later ones wait 2 s.
     */
    private boolean firstScrollBarView = true;
    @Override
    protected void initActivityBaseView() {

        // Three spans match the three-column tiles; the lookup built from the adapter decides how
        // many spans each item takes.
        mLLM = new GridLayoutManager(getContext(), 3);
        ((GridLayoutManager) mLLM).setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, (GridLayoutManager) mLLM));
        // Wraps the list so it can switch between loading, empty and content states; showEmpty,
        // showLoading and hideLoading rely on this being set.
        holder = THLoadingHelper.getDefault().wrap(mRV);
        holder.getResource().setEmptyResoure(R.drawable.img_location_media_empty, R.string.label_empty_media);
        mRV.setLayoutManager(mLLM);
        mRV.setAdapter(mAdapter);

        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No date or thumb updates while the loading state is shown.
                if(holder.isLoading())
                    return;
                showTopBar();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Dragging the thumb both moves it and scrolls the list; returning true keeps the
        // following move and up events coming to this listener.
        mScrollBar.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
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
            int scrollBarH = mScrollBar.getHeight();
            // Converts screen Y into an offset inside the list by removing the action bar and
            // status bar heights, then half the thumb height so the thumb's centre follows the
            // finger.
            int rawY = (int)event.getRawY() - DeviceUtils.getActionBarHeight() - DeviceUtils.statusBarHeight - scrollBarH/2;
            boolean scrollToEnd = false;
            // Clamps the offset to the range 0 to rvH - scrollBarH; the bottom limit jumps to the
            // last item, because the ratio alone never reaches it.
            if(rawY < 0) {
                rawY = 0;
            }
            else if(rawY > (rvH - scrollBarH)) {
                rawY = rvH - scrollBarH;
                scrollToEnd = true;
            }

            showFastScrollBar(rawY);

            int total = mAdapter.getItemCount();
            int scrollPosition;
            if(scrollToEnd) {
                scrollPosition = total - 1;
            }
            else {
                // Example: rawY 450 in a 1000 px list of 200 items gives 0.45, which scrolls to
                // position 90.
                float scrollPercent = (float) rawY / rvH;
                scrollPosition = (int) (total * scrollPercent);
            }
            mRV.scrollToPosition(scrollPosition);
            return true;
        });
    }

    private void showTopBar() {
        int firstVisibleItemPos = mLLM.findFirstVisibleItemPosition();
        if (firstVisibleItemPos == -1) {
            return;
        }
        mCurrentDataDate = mAdapter.getDataByPositionDate(firstVisibleItemPos);
        if (mCurrentDataDate != null && mCurrentDataDate > 0) {
            showCurrentScrollDateOnTheTop();
            if (!isScrollBarPressing) {
                int rvH = mRV.getHeight();
                int scrollBarH = mScrollBar.getHeight();

                // Reverses the drag mapping: first visible item 50 of 200 in a 1000 px list puts
                // the thumb 250 px down, clamped so it stays inside the list.
                float scrollPercent = (float) firstVisibleItemPos / mAdapter.getItemCount();
                int scrollBarPosition = (int) (rvH * scrollPercent);
                if (scrollBarPosition > (rvH - scrollBarH)) {
                    scrollBarPosition = rvH - scrollBarH;
                }
                showFastScrollBar(scrollBarPosition);
            }
        }
    }

    private void showCurrentScrollDateOnTheTop() {
        if (mCurrentDataDate != null) {
            if (mTopDateBarAnim == null) {
                mTopDateBarAnim = new AnimVisibilityController(mTopDateTV, R.anim.fade_in, R.anim.fade_out);
            }
            String datetime = DateHelper.prettifyDate(new Date(mCurrentDataDate));
            mTopDateTV.setText(datetime);
            mTopDateBarAnim.show();

            // Cancelling the old timer restarts the 2 s countdown on every scroll event.
            if (mTopDateBarSub != null) {
                mTopDateBarSub.unsubscribe();
            }
            mTopDateBarSub = Observable.just(0)
                    .delay(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            mTopDateBarAnim.hide();
                        }
                    });
        } else if (mTopDateBarAnim != null) {
            mTopDateBarAnim.hide();
        }
    }

    private void showCurrentScrollDateInTheMiddle(boolean isShow) {
        // The popup shows only while the thumb is pressed and a date is known; otherwise it hides
        // if it was ever created.
        if (isShow && mCurrentDataDate != null) {
            if (mMiddleDateBarAnim == null) {
                mMiddleDateBarAnim = new AnimVisibilityController(mDatePopView, R.anim.fade_in, R.anim.fade_out);
            }
            String data_str = DateHelper.prettifyDate(new Date(mCurrentDataDate));
            mDatePopTV.setText(data_str);
            mMiddleDateBarAnim.show();
        } else if (mMiddleDateBarAnim != null) {
            mMiddleDateBarAnim.hide();
        }
    }

    private void showFastScrollBar(int topMargin) {
        // The thumb is placed by its top margin, so its layout params must be ConstraintLayout
        // ones.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mScrollBar.getLayoutParams();
        lp.topMargin = topMargin;
        mScrollBar.setLayoutParams(lp);

        if (mFastScrollBarAnim == null) {
            mFastScrollBarAnim = new AnimVisibilityController(mScrollBar, R.anim.scroll_bar_slide_in, R.anim.scroll_bar_slide_out);
        }
        mFastScrollBarAnim.show();
        if (mFastScrollBarSub != null) {
            mFastScrollBarSub.unsubscribe();
        }

        Observable<Integer> obs = Observable.just(0);
        if (firstScrollBarView) {
            obs = obs.delay(500L, TimeUnit.MILLISECONDS);
            firstScrollBarView = false;
        } else {
            obs = obs.delay(2L, TimeUnit.SECONDS);
        }

        mFastScrollBarSub = obs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        mFastScrollBarAnim.hide();
                    }
                });
    }

    public void showEmpty() {
        holder.showEmpty();
    }

    public void showLoading() {
        holder.showLoading();
    }

    public void hideLoading() {
        holder.showContent();
        // Also refreshes the date bar and thumb for the content now visible.
        showTopBar();
    }

    public void loadData(List<MediaEntity> nAllMedias, List<MediaEntity> medias) {
        // Enables select-all mode before setting data, then posts the adapter's first media on the
        // EventBus for any subscriber.
        mAdapter.setSelectAllMode(true);
        mAdapter.setData(nAllMedias, medias, babyId);
        EventBus.getDefault().post(new AlbumFirstMediaEvent(mAdapter.getFirstMedia()));
    }
}
