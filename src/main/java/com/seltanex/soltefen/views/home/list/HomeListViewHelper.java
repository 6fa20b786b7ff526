/*
 * Drives the home timeline list. It sets up a RecyclerView with a linear layout manager and an
 * adapter, then creates a presenter that hands itself back through setPresenter, and relays the
 * presenter's callbacks (baby info, ads, moments, scroll requests) to the adapter, the list and
 * the host view. The order in the constructor matters: the list must exist before the layout
 * manager, the adapter before the presenter, and the presenter before its scroll listener is
 * added. Empty-state and first-load views come from view stubs that are inflated on first use. A
 * guide overlay is built at most once per helper.
 */
package com.seltanex.soltefen.views.home.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.baby.views.BabyCircleActivity;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import com.seltanex.soltefen.views.home.MainHome.widget.HomeLoadAnimateView;
import com.seltanex.soltefen.views.home.list.adapters.HomeListRVAdapter;
import com.seltanex.soltefen.views.home.list.beans.ViewTypeBean;
import com.seltanex.soltefen.views.home.list.contracts.HomeListContract;
import com.seltanex.soltefen.views.home.list.presenters.HomeListPresenter;
import com.seltanex.soltefen.views.home.list.views.GuideView;
import com.seltanex.soltefen.widgets.NoticeParentUploadView;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeListViewHelper implements HomeListContract.View {
    private NewMainHomeContract.View mView;
    private HomeListContract.Presenter mPresenter;
    private HomeListRVAdapter mAdapter;
    private LinearLayoutManager mLLM;
    private RecyclerView       mMainRV;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mParentView;
    private ViewStub mNullViewVS;
    private LinearLayout mNullViewRoot;
    private ImageView mNullViewIV;
    private TextView mNullViewTV;
    /**
     * Non-null once the guide has been built, which stops showGuide from building it again.
     */
    GuideView guideView;
    /**
     * Stays null until the loading stub is first inflated.
     */
    private HomeLoadAnimateView mFirstLoadingAnimView;

    public HomeListViewHelper(NewMainHomeContract.View view) {
        // With a null view every field stays null, so the adapter- and list-guarded methods below
        // do nothing and getBaby falls back to the provider.
        if(view == null)
        {
            return;
        }

        this.mView = view;

        mParentView = this.mView.getConentView();
        // getContext reads the list's context, so the list has to be found before the layout
        // manager is created on the next line.
        mMainRV = mParentView.findViewById(R.id.home_mainRV);
        //初始化RV离不开这行代码
        mLLM = new LinearLayoutManager(getContext());

        mSwipeRefreshLayout = (SwipeRefreshLayout) mParentView.findViewById(R.id.swipeRefreshLayout);
        mMainRV = mParentView.findViewById(R.id.home_mainRV);
        mMainRV.setLayoutManager(mLLM);
        // The adapter must exist before the presenter is created, because setPresenter only passes
        // the presenter on to an adapter that is already set.
        mAdapter = new HomeListRVAdapter();
        mMainRV.setAdapter(mAdapter);
        // the presenter registers itself through setPresenter
        new HomeListPresenter(this);
        initPtrFrame();

        // This relies on the presenter having called setPresenter in its constructor; otherwise
        // mPresenter would still be null here.
        mMainRV.addOnScrollListener(mPresenter.getOnScrollListener());
        // Fills the list from whatever the adapter holds and stops any refresh indicator.
        getDataDone();
    }

    private void initPtrFrame() {
        // A pull gesture only asks the presenter to reload; getDataDone later clears the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onPullDownToRefresh();
            }
        });

        initPullToRefreshHeader();
    }

    private void initPullToRefreshHeader(){
    }

    @Override
    public void setPresenter(HomeListContract.Presenter presenter) {
        this.mPresenter = presenter;
        if(mAdapter != null)
            mAdapter.setPresenter(mPresenter);
    }

    @Override
    public void showOrHideFirstLoadingAnimate(boolean show, long babyId) {
        // The show path resolves the baby from the adapter, or the provider's current baby, or a
        // lookup by id. It animates only when that baby's id equals babyId, so a request for a
        // baby that is no longer displayed is ignored.
        if (show) {
            if(mParentView == null) {
                return;
            }

            Baby localBaby = getBaby();
            if (localBaby == null)
                localBaby = BabyProvider.getInstance().getBabyById(babyId);
            if (localBaby == null || babyId != localBaby.id)
                return;

            if (mFirstLoadingAnimView == null) {
                // A stub can be inflated only once, so inflation is guarded by the view still
                // being null.
                ViewStub viewStub = mParentView.findViewById(R.id.first_load_data_anim_VS);
                viewStub.inflate();
                mFirstLoadingAnimView = mParentView.findViewById(R.id.av_loading);
            }

            if (mFirstLoadingAnimView != null) {
                mFirstLoadingAnimView.setBaby(localBaby);
                mFirstLoadingAnimView.showEnterAnimation();
            }
        } else if (mFirstLoadingAnimView != null && mFirstLoadingAnimView.getVisibility() != View.GONE) {
            // A visible loading view leaves after a two-second delay; one already gone is only
            // marked with setNeedExit(true).
            ThreadHelper.postUIThreadDelayed(() -> mFirstLoadingAnimView.showExitAnimation(), 2, TimeUnit.SECONDS);
        } else if (mFirstLoadingAnimView != null)
            mFirstLoadingAnimView.setNeedExit(true);
    }

    /**
     * Highlights the button inside the first attached list child, and quietly does nothing if the
     * list has no children yet or that child lacks the button.
     */
    public void showGuide(){
        if(guideView != null)
            return;

        // getChildAt returns the first attached child view, which is not necessarily adapter
        // position 0.
        View view = mLLM.getChildAt(0);
        if(view == null)
            return;

       View iv = view.findViewById(R.id.baby_header_obmetixBtn);
        if(iv == null)
            return;

        // 自定义GuildView
        ImageView imageView = new ImageView(mParentView.getContext());
        imageView.setImageResource(R.drawable.image_family_manage_guide);
        // 设置GuildView的位置参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        // The image sits 115dp from the top, and its right margin is the button's measured width
        // minus 15dp; for example, a 132px-wide button at a density where 15dp is 45px gives 87px.
        layoutParams.topMargin = DeviceUtils.dpToPx(115.0);
        layoutParams.rightMargin = iv.getMeasuredWidth() - DeviceUtils.dpToPx(15.0);
        imageView.setLayoutParams(layoutParams);

        guideView = GuideView.Builder
                .newInstance(mParentView.getContext())
                .setTargetView(iv)//设置目标
                .setCustomGuideView(imageView)
                .setCustomParams(layoutParams)
                .setBgColor(ResourceUtils.getColorResource(R.color.black_80))
               .setShape(GuideView.MyShape.RECTANGULAR)   // 设置形状
                .setRadius(DeviceUtils.dpToPx(80.0))
                  .setOnclickExit(true)
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedTargetView() {
                        // Tapping the highlighted button opens the current baby's circle screen
                        // with "home" as its source.
                        if(getBaby() != null) {
                            BabyCircleActivity.launchActivity(mParentView.getContext(), getBaby().getId(),"home");
                        }
                    }

                    @Override
                    public void onClickedGuideView() {
                    }
                })
                .build();
        guideView.show();
        guideView.showOnce();
    }

    @Override
    public void onADClosed(ADBean ad) {
        if(mMainRV != null && mAdapter != null)
            mAdapter.removeAD(ad);
    }

    public Context getContext() {
        // Null when the constructor got no view.
        return mMainRV != null ? mMainRV.getContext() : null;
    }

    @Override
    public void setBaby(Baby baby) {
        // A null baby is ignored; otherwise the adapter switches to it and the presenter refreshes
        // that baby's info.
        if(mAdapter != null && baby != null) {
            mAdapter.setBaby(baby);
            mPresenter.getBabyInfoToRefresh(baby.id);
        }
    }

    @Override
    public Baby getBaby() {
        // Falls back to the provider's current baby when there is no adapter.
        return mAdapter != null ? mAdapter.getBaby() : BabyProvider.getInstance().getCurrentBaby();
    }

    @Override
    public void setBabyInfo(Baby baby) {
        if(mAdapter == null)
            return;

        try {
            mAdapter.setBaby(baby);
            // Only the header row at position 0 is redrawn; any error is printed and swallowed.
            mAdapter.notifyItemChanged(0);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void setBabyRelativeInfo(BabyCount baby) {
        if(mAdapter == null)
            return;

        mAdapter.setBabyRelativeInfo(baby);
    }

    @Override
    public void setUnReadMsgCount(int count) {
        if(mAdapter == null)
            return;

    }

    public void showShopBanner(ShopBanner model) {
        if(mAdapter == null)
            return;

        // If the top row was fully visible before the banner was added, the list is scrolled back
        // to the top so the user stays at the top of the list.
        int index = mLLM.findFirstCompletelyVisibleItemPosition();
        mAdapter.showShopBanner(model);
        if(index == 0)
            mMainRV.scrollToPosition(0);
    }

    @Override
    public void showNoticeParentUpload(NoticeParentUploadView.NoticeParentInfo info) {
        if(mAdapter == null)
            return;

        mAdapter.showNoticeParentUpload(info);
    }

    @Override
    public void refreshNotificationHint() {
        if(mAdapter != null) {
            mAdapter.refreshNotificationHint();
        }
    }

    @Override
    public void showNullContent() {
        if(mParentView == null)
            return;

        // A non-null stub reference marks the empty view as already inflated, so later calls skip
        // the lookups.
        if(mNullViewVS == null) {
            mNullViewVS = mParentView.findViewById(R.id.home_main_nullVS);
            mNullViewVS.inflate();
            mNullViewRoot = mParentView.findViewById(R.id.home_main_nullRoot);
            mNullViewIV = mParentView.findViewById(R.id.home_main_nullIV);
            mNullViewTV = mParentView.findViewById(R.id.home_main_nullTV);
        }

        Baby baby = getBaby();
        // Without a baby this only hides the empty view and returns before making it visible.
        if (baby == null) {
            showErrorContent();
            return;
        } else {
            String babyName = baby.getDisplayName();
            if (TextUtils.isEmpty(babyName))
                babyName = "TA";

            // Buddy timelines get their own picture and tip; otherwise the picture is cleared.
            if(baby.isBuddy()){
                mNullViewIV.setImageResource(R.drawable.img_friend_timelin_empty);
                mNullViewTV.setText(Global.getString(R.string.home_empty_buddy_tip, babyName));
            }else{
                mNullViewIV.setImageBitmap(null);
                mNullViewTV.setText(Global.getString(R.string.home_empty_tip, babyName));
            }

            // When the events factory has a last-since entry for this baby, the tip is replaced by
            // the network error prompt.
            if (NEventsFactory.getInstance().getEventsLastSince(baby.getId()) != null) {
                mNullViewTV.setText(R.string.prompt_network_error);
            }
        }

        mNullViewRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNullContent() {
        // Does nothing until the empty view has been inflated.
        if(mParentView == null || mNullViewVS == null || mNullViewRoot == null)
            return;

        mNullViewRoot.setVisibility(View.GONE);
    }

    @Override
    public boolean isNullContentShowing() {
        // False until the empty view has been inflated.
        if(mParentView == null || mNullViewVS == null || mNullViewRoot == null)
            return false;

        return mNullViewRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Only hides the empty view; no separate error view is shown.
     */
    public void showErrorContent(){
        hideNullContent();
    }

    public int getAllDataCount() {
        if (mAdapter != null) {
            List<NEvents> data = mAdapter.getData();
            // Counts the adapter's event list, giving 0 when there is no adapter or no list.
            return data != null ? data.size() : 0;
        }
        return 0;
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        if(mAdapter == null)
            return;

        mAdapter.setLoadingState(isLoading);
    }

    public void destory() {
        if (mPresenter != null)
            mPresenter.destory();
    }

    @Override
    public void onMomentChange(NMoment moment) {
        if(mAdapter != null && moment != null) {
            mAdapter.updateMoment(moment);
        }
    }

    @Override
    public void onEventChange(NEvents event) {
        if(mAdapter == null)
            return;

        // Reloads all adapter data whatever the changed event is.
        mAdapter.setData();
    }

    @Override
    public void getDataDone() {
        if(mAdapter == null)
            return;

        // Ends a pull-to-refresh, then reloads the adapter data; the constructor and insertObmetix
        // also use this path.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setData();
    }

    @Override
    public NewMainHomeContract.View getView() {
        return mView;
    }

    public void notifyDataSetChanged() {
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void insertObmetix(ObmeTix obmeTix) {
        if(mMainRV == null || mAdapter == null)
            return;

        // Jumps to the top first, then reloads the data.
        mMainRV.scrollToPosition(0);
        getDataDone();
    }

    @Override
    public void insertAD(List<ADBean> ads) {
        if(mMainRV == null || mAdapter == null)
            return;

        mAdapter.insertAD(ads);
    }

    @Override
    public void scrollToMonthAndDay(int month, int day) {
        if(mMainRV == null || mView == null)
            return;

        // Integer.MAX_VALUE means the top of the list; any other month is looked up, and the
        // bottom UI is then shown.
        if(month == Integer.MAX_VALUE){
            mMainRV.scrollToPosition(0);
        }else {
            int pos = searchForNavigator(month, day);
            // The search returns -1 only when the adapter has no view types, so in every other
            // case this scrolls.
            if(pos > -1){
                scrollToPosition(pos);
            }

            mView.showBottomUI(true);
        }
    }

    private int searchForNavigator(int months, int days) {
        // Assumes the adapter is set, which holds whenever mView is set by the constructor.
        List<ViewTypeBean> viewTypes = mAdapter.getViewTypes();
        if (viewTypes == null) {
            return -1;
        }

        // last position whose month is not earlier than the requested one
        int pos = 0;
        // Rows without data are skipped. Rows with a later month than requested become the
        // fallback. For months [5,5,4,3] with days [20,10,30,8] and request (4,0): rows 0 and 1
        // set pos, and row 2 matches month 4 with a next row of month 3, so 2 is returned.
        for(int i=0; i < viewTypes.size(); i++){
            ViewTypeBean viewTypeBean = viewTypes.get(i);
            if(viewTypeBean.data != null){
                NEvents event = viewTypeBean.data;

                if(event.months == months){
                    // A request for day 0 lands directly on a milestone row at day 0 of that
                    // month.
                    if(days == 0 && event.days == 0 && event.isMilestone()) {
                        return i;
                    }
                    if (i < viewTypes.size() - 1) {
                        ViewTypeBean viewTypeBeanNext = viewTypes.get(i+1);
                        if(viewTypeBeanNext.data != null){
                            NEvents eNext = viewTypeBeanNext.data;
                            // A same-month row is chosen when the next row falls on or before the
                            // requested day or in an earlier month; for (5,12) in the example, row
                            // 0's next row has day 10, so 0 is returned.
                            if((eNext.days <= days && eNext.months == months) || eNext.months < months){
                                return i;
                            }
                        }
                    }
                }else if(event.months <= months){
                    continue;
                }
                pos = i;
            }
        }

        return pos;
    }

    public void scrollToPosition(int pos) {
        if(mLLM == null)
            return;

        // Positions above 0 are placed 30dp below the top edge; 0 or less scrolls to the very top.
        if(pos > 0){
            mLLM.scrollToPositionWithOffset(pos, DeviceUtils.dpToPx(30.0));
        }else
            mLLM.scrollToPosition(0);
    }

    @Override
    public void smoothScrollToPosition(int pos){
        if(mMainRV == null)
            return;

        // Jumps to the position with scrollToPosition.
        mMainRV.scrollToPosition(pos);
    }

    @Override
    public void scrollToBottom() {
        if(mMainRV == null || mAdapter == null)
            return;

        // Sets the action bar color at the full 1.0 value before jumping to the last row.
        mView.setActionBarColor(1.0f);
        mMainRV.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void setFirstItemDataInfo(NEvents firstEvent) {
        if(mView != null) {
            mView.setActionBarDateInfo(firstEvent);
            // A month above 0 is passed on plus one, so month 3 becomes 4, while 0 stays 0;
            // firstEvent must not be null.
            mView.setNavState(firstEvent.months > 0 ? firstEvent.months + 1 : firstEvent.months);
        }
    }

    public void setViewIsResume(boolean resume){
        if(mPresenter != null) {
            // Forwards the resume state to the presenter when one exists.
            mPresenter.setViewIsResume(resume);
        }
    }

    public void removeRecommendUpload() {
        if(mAdapter != null) {
            // Asks the adapter to drop the uploaded-photos guide row.
            mAdapter.removeUploadedPhotosGuideBean();
        }
    }

    public void setBravavanTips(BravaVanHomeTipsBean bean){
        if(mAdapter != null)
            mAdapter.setBravavanTips(bean);
    }
}
