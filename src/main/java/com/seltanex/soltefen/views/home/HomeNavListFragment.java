/*
 * Shows a collapsible year/month navigator for the current baby's timeline in an
 * ExpandableListView. Taps on it become month positions that the host activity's DataNavImpl
 * scrolls to. The host must implement DataNavImplProvider, since both the scrolling and the
 * navigation data come from it. refreshNavigation loads a year-to-months map on an IO thread. Back
 * on the main thread it hands the map to the adapter and sets birthdayIndex, the group position of
 * the birth year. Group clicks, child clicks, the date-jump dialog and refreshImgNowMarginTop all
 * convert between group/child positions and month indices relative to that group.
 */
package com.seltanex.soltefen.views.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.impl.DataNavImpl;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.navigation.MomentNavAdapter;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabySearchActivity;
import org.greenrobot.eventbus.EventBus;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class HomeNavListFragment extends Fragment {
    private ExpandableListView lvNavigator;
    private MomentNavAdapter mAdapter;

    /**
     * Navigation data from DataNavImpl keyed by year offset: group position g reads key
     * birthdayIndex - g, so the birth group uses key 0, groups above it positive keys and the
     * group below it key -1. Each refresh replaces the whole map.
     */
    private TreeMap<Integer, List<Integer>> contentList = new TreeMap<>();

    private View layoutSearch;
    private TextView txtSearch;

    /**
     * Argument keys; they differ from the keys used in onSaveInstanceState.
     */
    private static final String SEARCH_VISIBLE = "visible";
    private static final String JUMP_VISIBLE = "jumpVisible";
    /**
     * View visibility constants, GONE until arguments or the setters change them.
     */
    private int showSearchView = View.GONE;
    private int showDateJumpView = View.GONE;

    private View layoutJumpToDate;//跳转日期
    private DateSelectDialog customTimeDialog;

    /**
     * Group currently expanded; becomes -1 when a collapse animation ends and is reset to 0 on
     * each refresh.
     */
    public int openIndex = 0;
    /**
     * Group position of the birth year; -1 until refreshNavigation has applied data.
     */
    public int birthdayIndex = -1;
    /**
     * Highlighted cell as {group, child}; child -1 marks a group picked without a month.
     */
    public int[] selectIndex = new int[2];

    /**
     * The search bar always starts hidden; only the date-jump visibility comes from the caller, as
     * a View visibility constant.
     */
    public static HomeNavListFragment newInstance(int showDateJumpView) {

        HomeNavListFragment fragment = new HomeNavListFragment();

        Bundle args = new Bundle();
        args.putInt(SEARCH_VISIBLE, View.GONE);
        args.putInt(JUMP_VISIBLE, showDateJumpView);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments take priority: saved state is read only when the fragment has no arguments, so
        // instances built by newInstance keep their argument values.
        if (getArguments() != null) {
            showSearchView = getArguments().getInt(SEARCH_VISIBLE);
            showDateJumpView = getArguments().getInt(JUMP_VISIBLE);
        }else if(savedInstanceState != null){
            restoreSaveState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View temp = inflater.inflate(R.layout.home_nav, null);

        layoutSearch = temp.findViewById(R.id.layoutSearch);
        layoutJumpToDate = temp.findViewById(R.id.layoutJumpToDate);

        // Safe to call before lvNavigator is found, since setSearchView only touches layoutSearch.
        setSearchView(showSearchView);
        lvNavigator = temp.findViewById(R.id.lvNavigator);
        // The default group arrow and dividers are removed; arrow images are looked up in the list
        // by a tag equal to their group position.
        lvNavigator.setGroupIndicator(null);
        lvNavigator.setDivider(null);
        lvNavigator.setChildDivider(null);

        txtSearch = (TextView)temp.findViewById(R.id.txtSearch);
        txtSearch.setText(R.string.hint_search_content);

        mAdapter = new MomentNavAdapter(HomeNavListFragment.this);
        lvNavigator.setAdapter(mAdapter);
        // The listener expands and collapses groups itself and returns true, so the list's default
        // toggling never runs.
        lvNavigator.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView view, View v, int groupPosition, long id) {
                //已经展开的重复点击时直接关闭
                if(openIndex == groupPosition){
                    // Group 0 and the birth group have no animated arrow; tapping them again also
                    // rescrolls, group 0 to Integer.MAX_VALUE and the birth group to month 0.
                    ImageView imageView =  lvNavigator.findViewWithTag(groupPosition);
                    if(groupPosition == 0){
                        scrollToPosition(Integer.MAX_VALUE, 0);
                    }else if(groupPosition == birthdayIndex){
                        scrollToPosition(0, 0);
                    }

                    if(lvNavigator.isGroupExpanded(groupPosition)){
                        if(groupPosition != 0 && groupPosition != birthdayIndex && imageView != null){
                            imageView.startAnimation(toDownRotateAnimation(200, imageView));
                        }
                        // The down animation's end sets openIndex to -1, so the next tap on this
                        // group takes the expand path.
                        lvNavigator.collapseGroup(groupPosition);
                    }
                }else {
                    //非展开的点击需要开关图片同时滚动列表
                    try {
                        lvNavigator.expandGroup(groupPosition);
                    }catch (Exception ex){}
                    // Closes the group that was open before this tap.
                    lvNavigator.collapseGroup(openIndex);

                    if(groupPosition != 0 && groupPosition != birthdayIndex) {
                        ImageView mImageView = lvNavigator.findViewWithTag(groupPosition);
                        if(mImageView != null) {
                            mImageView.startAnimation(toUpRotateAnimation(200, mImageView));
                        }
                    }

                    // Only group 0 and the birth group scroll the timeline and become the
                    // selection when opened; any other group just opens and keeps the old
                    // selection.
                    openIndex = groupPosition;
                    if(openIndex == 0){
                        scrollToPosition(Integer.MAX_VALUE, 0);
                    }else if(groupPosition == birthdayIndex){
                        scrollToPosition(0, 0);
                    }else {
                        return true;
                    }
                    selectIndex[0] = openIndex;
                    selectIndex[1] = -1;
                }
                return true;
            }
        });
        // The selection is set first and rolled back below if the tapped month has no data;
        // returning false lets the list's default child handling continue.
        lvNavigator.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                int groupTemp = selectIndex[0];
                int childTemp = selectIndex[1];
                selectIndex[0] = groupPosition;
                selectIndex[1] = childPosition;
                mAdapter.notifyDataSetChanged();

                // With birthdayIndex 5, group 2 reads key 3.
                int key = birthdayIndex - groupPosition;
                List<Integer> chidren = contentList.get(key);
                if(chidren != null) {
                    int index;
                    int position;
                    // Group 1 counts from its actual child count: with 5 children and key 3, child
                    // 0 gives index 4 and position 2*12+4+1 = 29. Other groups hold 12 children in
                    // reverse: key 3, child 2 gives index 9 and position 36-2 = 34.
                    if(groupPosition == 1){
                        index = mAdapter.getChildrenCount(1) - selectIndex[1] - 1;
                        position = (key - 1) * 12 + index + 1;
                    }else{
                        index = 11 - selectIndex[1];
                        position = key * 12 - selectIndex[1];
                    }

                    // Above the birth group, a month is scrolled to only if its index is in the
                    // group's list; otherwise the previous selection is put back.
                    if(key > 0){
                        if( chidren.contains(index) ) {
                            scrollToPosition(position, 0);
                        }else{
                            selectIndex[0] = groupTemp;
                            selectIndex[1] = childTemp;
                        }
                    }else{
                        // At or below the birth group, the child's list value is the month itself:
                        // key 0 with value 3 scrolls to 15, key -1 with value 3 scrolls to 3.
                        index = contentList.get(key).get(selectIndex[1]);
                        scrollToPosition((key * 12) + index + 12, 0);
                    }
                }
                return false;
            }
        });

        // Needs an attached activity and a current baby; the dialog opens on today's date and
        // reports back through dateJumpOnCilck.
        layoutJumpToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Baby mBaby = BabyProvider.getInstance().getCurrentBaby();
                if(getActivity() == null || mBaby == null)
                    return;

                customTimeDialog = new DateSelectDialog(getActivity(), R.style.theme_dialog_transparent2, Calendar.getInstance(), dateJumpOnCilck, mBaby.id);
                customTimeDialog.show();
            }
        });

        setDateJumpView(showDateJumpView);
        return temp;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending navigation load so its result is not applied after the views are gone.
        if(refreshNavigationSub != null) {
            refreshNavigationSub.unsubscribe();
            refreshNavigationSub = null;
        }
    }

    /**
     * Visibility is stored even before the view exists and applied in onCreateView. The listener
     * posting ToBabySearchActivity is attached only when VISIBLE is set while the view and
     * activity exist, and it is not removed when the bar is hidden.
     */
    public void setSearchView(int visible){
        showSearchView = visible;
        if(layoutSearch != null)
            layoutSearch.setVisibility(visible);

        //手动调用设置搜索页的监听，不关心View的显示而使其无效
        if(showSearchView == View.VISIBLE && layoutSearch != null && getActivity() != null){
            layoutSearch.setOnClickListener(v -> EventBus.getDefault().post(new ToBabySearchActivity()));
        }
    }

    /**
     * Stored so onCreateView can apply it when the layout is not yet inflated.
     */
    public void setDateJumpView(int visible){
        showDateJumpView = visible;
        if(layoutJumpToDate !=  null)
            layoutJumpToDate.setVisibility(showDateJumpView);
    }

    @Override
    public void onSaveInstanceState(Bundle mbundle) {
        mbundle.putInt("openIndex", openIndex);
        mbundle.putInt("birthdayIndex", birthdayIndex);
        mbundle.putIntArray("selectIndex", selectIndex);
        mbundle.putInt("showSearchView", showSearchView);
        mbundle.putInt("showDateJumpView", showDateJumpView);
        super.onSaveInstanceState(mbundle);
    }

    /**
     * Reached only from onCreate when the fragment has no arguments.
     */
    private void restoreSaveState(Bundle bundle){
        openIndex = bundle.getInt("openIndex");
        birthdayIndex = bundle.getInt("birthdayIndex");
        selectIndex = bundle.getIntArray("selectIndex");
        showSearchView = bundle.getInt("showSearchView");
        showDateJumpView = bundle.getInt("showDateJumpView");
    }

    /**
     * Re-selects the cell for DataNavImpl's current month index; does nothing before the adapter
     * exists or when no provider is available.
     */
    public void refreshImgNowMarginTop() {
        if(getDataNavImpl() == null || mAdapter == null) return;
        int index = getDataNavImpl().getCurrentIndex();

        setCurrentIndex(index);
    }

    /**
     * Maps a month index relative to birth to a group/child pair and selects it; Integer.MAX_VALUE
     * selects group 0, child 0.
     */
    private void setCurrentIndex(int index){
        int childIndex = 0;
        if(index == Integer.MAX_VALUE){
            setCurrentIndex(0, 0);
            return;
        }else if(contentList == null){
            return;
        }

        // Java division and remainder truncate toward zero, so -15 gives yearIndex -1 and
        // monthIndex -3, and every negative index keeps key -1.
        int yearIndex = (int)(index / 12);
        int monthIndex = index % 12;

        //按年进行分组，负数需要单独处理
        int key = -1;
        if(index < 0){
            // Clamps deep negatives: -11 becomes -10, which later gives child 9.
            if(monthIndex < -10){
                monthIndex = -10;
            }
        }else{
            key = yearIndex;
        }

        // yearIndex from here on holds the group position to select
        if(key > 0){
            // Index 24 (an exact year, key 2) belongs to the previous year: group is
            // birthdayIndex - 2, looked up under key 2. Index 25 gives group birthdayIndex - 3,
            // looked up under key 3, child size - 1.
            if(monthIndex == 0){
                key--;
            }
            yearIndex = birthdayIndex - key - 1;
            key++;
        }else{
            // Indices 1 to 11 fall in the group just above birth under key 1; for example, 5 gives
            // group birthdayIndex - 1 and child size - 5. Index 0 is the birth group, and
            // negatives go to the group below it.
            if(monthIndex > 0){
                yearIndex = birthdayIndex - 1;
                key++;
            }else {
                if (monthIndex == 0) {
                    yearIndex = birthdayIndex;
                } else {
                    yearIndex = birthdayIndex + 1;
                }
            }
        }

        List<Integer> chidren = contentList.get(key);
        if(chidren != null){
            // Negative months count from child 0: -5 gives child 4. Month 0 keeps child 0.
            if(monthIndex < 0){
                childIndex = Math.abs(monthIndex + 1);
            }else if(monthIndex != 0) {
                childIndex = chidren.size() - monthIndex;
            }
        }else{
            // If the key has no data, the birth group is used for index 0 and group 0 for anything
            // else.
            if(index == 0){
                yearIndex = birthdayIndex;
            }else{
                yearIndex = 0;
            }
        }
        setCurrentIndex(yearIndex, childIndex);
    }

    /**
     * Collapses every group and then expands only the target; failures in selecting or expanding
     * are ignored after selectIndex and openIndex are already set.
     */
    private void setCurrentIndex(int group, int child){
        selectIndex[0] = group;
        selectIndex[1] = child;
        int count = mAdapter.getGroupCount();
        for(int i = 0; i < count; i++){
            lvNavigator.collapseGroup(i);
        }
        openIndex = group;
        try {
            lvNavigator.setSelectedChild(group, child, true);
            lvNavigator.expandGroup(openIndex);
        }catch (Exception ext){}
    }

    /**
     * Half-turn of the arrow about its centre. On end the animation is cleared and the adapter
     * redrawn, with openIndex -1 marking no group as open.
     */
    private RotateAnimation toDownRotateAnimation(long mduration, final View view){
        RotateAnimation mAnimation = new RotateAnimation(0, -180f,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(mduration);
        mAnimation.setFillAfter(true);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                openIndex = -1;
                if(mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });
        return mAnimation;
    }

    /**
     * Turns the arrow from 180 to 360 degrees; openIndex is left alone because the caller sets it.
     */
    private RotateAnimation toUpRotateAnimation(long mduration, final View view){
        RotateAnimation mAnimation = new RotateAnimation(180f, 360f,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(mduration);
        mAnimation.setFillAfter(true);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                if(mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });
        return mAnimation;
    }

    private Subscription refreshNavigationSub;
    /**
     * Needs the view's adapter and an attached activity; any earlier pending load is cancelled so
     * only the latest one can apply.
     */
    public void refreshNavigation() {
        if(getActivity() == null || mAdapter == null) return;

        final Long currentBabyId = BabyProvider.getInstance().getCurrentBabyId();
        if(currentBabyId == null) return;

        if (refreshNavigationSub != null) {
            refreshNavigationSub.unsubscribe();
        }

        try {
            refreshNavigationSub = Single.just(currentBabyId)
                    .map(new Func1<Long, TreeMap<Integer,List<Integer>>>() {
                        @Override
                        public TreeMap<Integer, List<Integer>> call(Long aLong) {
                            // Runs on the IO scheduler; the emitted baby id is not passed to
                            // getNavigationData.
                            return getDataNavImpl().getNavigationData();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<TreeMap<Integer, List<Integer>>>() {
                        @Override
                        public void onNext(TreeMap<Integer, List<Integer>> kk) {

                            Baby mBaby = BabyProvider.getInstance().getCurrentBaby();
                            if (getActivity() == null || mAdapter == null) return;

                            // The result is dropped if the fragment detached or the current baby
                            // changed while loading.
                            if (kk == null || mBaby == null || mBaby.id != currentBabyId) return;

                            // For example, a baby with positive getMonths() and getAge() 3 gets
                            // birthdayIndex 5; otherwise the birth group is 1.
                            if (mBaby.getMonths() > 0) {
                                birthdayIndex = mBaby.getAge() + 2;
                            } else {
                                birthdayIndex = 1;
                            }
                            // The old map is emptied before the new one takes its place, and group
                            // 0 becomes the open group.
                            contentList.clear();
                            contentList = kk;
                            openIndex = 0;
                            mAdapter.setContentList(mBaby.getMonths(), contentList);
                            mAdapter.notifyDataSetChanged();
                        }
                    });

        } catch (Throwable e) {
        }
    }

    /**
     * Dialog callback: DateHelper.getMD turns the birthday and the chosen date into a month index
     * and offset to scroll to. The dialog is dismissed even when nothing scrolls.
     */
    private View.OnClickListener dateJumpOnCilck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Baby mBaby = BabyProvider.getInstance().getCurrentBaby();
            if(getDataNavImpl() != null && mBaby != null) {
                int []index = DateHelper.getMD(mBaby.getBirthday(), customTimeDialog.getDateSelected());
                scrollToPosition(index[0], index[1]);
            }

            customTimeDialog.dismiss();
        }
    };

    /**
     * Host activity cached as the data provider after the first successful lookup.
     */
    private DataNavImplProvider mDataProvider;

    /**
     * A host that does not implement DataNavImplProvider makes the cast throw ClassCastException;
     * returns null while no activity is attached.
     */
    private DataNavImpl getDataNavImpl(){
        if(mDataProvider == null){
            mDataProvider = (DataNavImplProvider) getActivity();
        }

        if(mDataProvider != null) {
            return mDataProvider.getDataNavImpl();
        }

        return null;
    }

    /**
     * Does nothing without a provider. Group 0 passes Integer.MAX_VALUE and the birth group passes
     * month 0.
     */
    public void scrollToPosition(int monthIndex, int offset){
        if(getDataNavImpl() != null){
            getDataNavImpl().scrollToPosition(monthIndex, offset);
        }
    }

    /**
     * Must be implemented by the hosting activity; every scroll and data load goes through it.
     */
    public interface DataNavImplProvider {
        DataNavImpl getDataNavImpl();
    }
}
