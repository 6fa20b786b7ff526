/*
 * Shows a drawer navigator as an expandable list whose groups are a today group at index 0, year
 * groups counted from birthdayIndex, the birth group at birthdayIndex and a group below it for
 * earlier positions. refreshNavigation loads a year-keyed TreeMap of in-year month positions on an
 * IO thread from the host's DataNavImpl, then on the main thread sets birthdayIndex and
 * contentList and hands the data to the adapter. Group and child taps are turned into a timeline
 * position for DataNavImpl.scrollToPosition. refreshImgNowMarginTop does the reverse, turning the
 * host's current position into a selected group and child. openIndex and selectIndex are public
 * fields, the adapter is built with a reference to this fragment, and both fields survive
 * recreation through the saved-state bundle.
 */
package com.seltanex.soltefen.views.home.drawers.nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.DataNavImpl;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabySearchActivity;
import com.seltanex.soltefen.views.home.drawers.nav.adapter.MomentNavAdapter;
import com.seltanex.soltefen.widgets.DateSelectDialog;

import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeNavListFragment extends Fragment{
    /**
     * Filled lazily in getDataNavImpl from the host activity; stays null until that call runs
     * while attached.
     */
    private DataNavImplProvider mDataProvider;

    /**
     * Must be implemented by the host activity, because getDataNavImpl casts getActivity() to it
     * and a host without it throws ClassCastException.
     */
    public interface DataNavImplProvider{
        DataNavImpl getDataNavImpl();
    }

    /**
     * Maps a year key (position / 12, with -1 for positions before birth) to the in-year month
     * positions of that year, in the shape NavigationFactory builds; each refresh replaces the
     * whole map.
     */
    private TreeMap<Integer, List<Integer>> contentList = new TreeMap<>();
    /**
     * Pending load; cancelled before each new load and in onDestroyView so a result cannot arrive
     * after the view is gone.
     */
    private Subscription refreshNavigationSub;
    private static final String SEARCH_VISIBLE = "visible";
    private static final String JUMP_VISIBLE = "jump_visible";
    private MomentNavAdapter mAdapter;
    private View layoutSearch;
    private View layoutJumpToDate;
    private ExpandableListView lvNavigator;
    private TextView txtSearch;
    /**
     * Hold the wanted visibility so values set before onCreateView are applied once the views
     * exist.
     */
    private int showSearchView = View.GONE, showDateJumpView = View.GONE;

    /**
     * The jump-to-date row always starts hidden; isSearchVisible goes straight to setVisibility,
     * so it must be VISIBLE, INVISIBLE or GONE.
     */
    public static HomeNavListFragment newInstance(int isSearchVisible){
        HomeNavListFragment fragment = new HomeNavListFragment();
        Bundle args = new Bundle();
        args.putInt(JUMP_VISIBLE, View.GONE);
        args.putInt(SEARCH_VISIBLE, isSearchVisible);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence, and newInstance always sets them, so restoreSaveState only
        // runs for an instance created without arguments.
        if(getArguments() != null) {
            showSearchView = getArguments().getInt(SEARCH_VISIBLE);
            showDateJumpView = getArguments().getInt(JUMP_VISIBLE);
        }
        else if(savedInstanceState != null) {
            restoreSaveState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_nav, null);
        layoutSearch = view.findViewById(R.id.layoutSearch);
        layoutJumpToDate = view.findViewById(R.id.layoutJumpToDate);

        // Applies the visibility from onCreate or from an earlier setSearchView call.
        setSearchView(showSearchView);

        lvNavigator = (ExpandableListView) view.findViewById(R.id.lvNavigator);
        lvNavigator.setGroupIndicator(null);
        lvNavigator.setDivider(null);
        lvNavigator.setChildDivider(null);

        txtSearch = (TextView) view.findViewById(R.id.txtSearch);
        txtSearch.setText(R.string.hint_search_content);

        mAdapter = new MomentNavAdapter(this);
        lvNavigator.setAdapter(mAdapter);
        lvNavigator.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Tapping the open group again makes group 0 scroll to Integer.MAX_VALUE, the
                // position setCurrentIndex maps to today, and the birth group scroll to position
                // 0; only year groups animate an arrow.
                if (openIndex == groupPosition) {//关闭已打开的那个
                    // Each group's arrow ImageView is found by a tag equal to its group position;
                    // it is null when that row is off screen.
                    ImageView imgNow = (ImageView) lvNavigator.findViewWithTag(groupPosition);
                    if (groupPosition == 0) {
                        scrollToPosition(Integer.MAX_VALUE, 0);
                    } else if (groupPosition == birthdayIndex) {
                        scrollToPosition(0, 0);
                    }
                    if (lvNavigator.isGroupExpanded(groupPosition)) {
                        if (groupPosition != 0 && groupPosition != birthdayIndex) {
                            if (imgNow != null) {
                                // The down animation's end handler sets openIndex to -1, so after
                                // a close no group counts as open.
                                imgNow.startAnimation(toDownRotateAnimation(200, imgNow));
                            }
                        }
                        lvNavigator.collapseGroup(groupPosition);
                    }
                } else {
                    /*打开此次点击的组*/
                    try {
                        lvNavigator.expandGroup(groupPosition);
                    } catch (Exception e) {
                    }
                    lvNavigator.collapseGroup(openIndex);
                    if (groupPosition != 0 && groupPosition != birthdayIndex) {
                        ImageView imgNow = (ImageView) lvNavigator.findViewWithTag(groupPosition);
                        if (imgNow != null) {
                            imgNow.startAnimation(toUpRotateAnimation(200, imgNow));
                        }
                    }
                    // Year groups return early below, leaving selectIndex unchanged until a month
                    // is tapped; group 0 and the birth group are recorded as the selection with
                    // child -1.
                    openIndex = groupPosition;
                    if (openIndex == 0) {
                        scrollToPosition(Integer.MAX_VALUE, 0);
                    } else if (groupPosition == birthdayIndex) {
                        scrollToPosition(0, 0);
                    } else {
                        return true;
                    }
                    selectIndex[0] = openIndex;
                    selectIndex[1] = -1;
                }
                return true;
            }
        });
        lvNavigator.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Kept so the highlight can go back to the old row when the tapped month has no
                // data.
                int oldGroupIndex = selectIndex[0];
                int oldChildIndex = selectIndex[1];

                selectIndex[0] = groupPosition;
                selectIndex[1] = childPosition;
                mAdapter.notifyDataSetChanged();// 刷新ListView，让程序走到getView 方法里面
                // Turns the group back into a year key; with birthdayIndex 4, group 1 is key 3,
                // group 3 is key 1, group 4 is key 0 and group 5 is key -1.
                int index = birthdayIndex - groupPosition;// 当前点击的组是第几个分组
                List<Integer> monthArray = contentList.get(index);
                if (monthArray != null) {
                    int realPosition, indexInMonth;
                    // Group 1 takes its child count from the adapter: with key 3 and 5 children,
                    // child 0 gives indexInMonth 4 and realPosition 2*12+1+4 = 29.
                    if (groupPosition == 1) {
                        int count = mAdapter.getChildrenCount(1);
                        indexInMonth = count - selectIndex[1] - 1;
                        realPosition = (index - 1) * 12 + 1 + indexInMonth;
                    } else {
                        // Other years assume 12 children running from month 11 down: with key 2,
                        // child 3 gives indexInMonth 8 and realPosition 2*12-3 = 21.
                        indexInMonth = 11 - selectIndex[1];
                        realPosition = index * 12 - selectIndex[1];
                    }

                    // Year groups only scroll when contentList lists that month; otherwise the
                    // previous selection is put back.
                    if (index > 0) {
                        if (monthArray.contains(indexInMonth)) {
                            scrollToPosition(realPosition, 0);
                        } else {
                            selectIndex[0] = oldGroupIndex;
                            selectIndex[1] = oldChildIndex;
                        }
                    } else {
                        // Keys 0 and -1 read the stored month position directly: at key -1 a
                        // stored -10 gives realPosition -12+12-10 = -10.
                        List<Integer> monthList = contentList.get(index);
                        int monthPosition = monthList.get(selectIndex[1]);// 当月第几个
                        realPosition = 12 * index + 12 + monthPosition;
                        scrollToPosition(realPosition, 0);
                    }
                }
                // Returning false also leaves the click to the list view's default handling.
                return false;
            }
        });
        layoutJumpToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Baby currentBaby = BabyProvider.getInstance().getCurrentBaby();
                // The dialog needs an attached activity, and it is given the current baby's id.
                if(getActivity() == null || currentBaby == null)return;

                // dateJumpOnCilck reads the picked date back from customTimeDialog, so the field
                // must hold this dialog before its button can fire.
                customTimeDialog = new DateSelectDialog(getActivity(), R.style.theme_dialog_transparent2, Calendar.getInstance(), dateJumpOnCilck, currentBaby.id);
                customTimeDialog.show();
            }
        });
        setDateJumpView(showDateJumpView);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(refreshNavigationSub != null){
            refreshNavigationSub.unsubscribe();
            refreshNavigationSub = null;
        }
    }

    /**
     * Stores the value even before the view exists. The click listener posts ToBabySearchActivity
     * on the default EventBus; it is attached only when visible and attached to an activity, and
     * hiding the row later does not remove it.
     */
    public void setSearchView(int visible) {
        this.showSearchView = visible;
        if(layoutSearch != null)
            layoutSearch.setVisibility(visible);

        if(showSearchView == View.VISIBLE && layoutSearch != null && getActivity() != null)
            layoutSearch.setOnClickListener(v -> EventBus.getDefault().post(new ToBabySearchActivity()));
    }

    public void setDateJumpView(int visible) {
        this.showDateJumpView = visible;
        if(layoutJumpToDate != null)
            layoutJumpToDate.setVisibility(visible);
    }

    private static final int DEF_SELECED_INDEX = -1;
    /**
     * Stays -1 until refreshNavigation delivers data. It is then 2 + getAge() when getMonths() is
     * positive, and 1 otherwise.
     */
    public int birthdayIndex = DEF_SELECED_INDEX;// 这是宝宝出生日期时，所在月的索引
    /**
     * Group and child of the highlighted row; the child is -1 when a whole group was chosen.
     */
    public int[] selectIndex = new int[2];
    /**
     * Currently open group; set to -1 once a close animation ends.
     */
    public int openIndex = 0;// 0是今天

    private void restoreSaveState(Bundle savedInstanceState){
        openIndex = savedInstanceState.getInt("openIndex");
        birthdayIndex = savedInstanceState.getInt("birthdayIndex");
        selectIndex = savedInstanceState.getIntArray("selectIndex");
        showSearchView = savedInstanceState.getInt("showSearchView");
        showDateJumpView = savedInstanceState.getInt("showDateJumpView");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("openIndex", openIndex);
        outState.putInt("birthdayIndex", birthdayIndex);
        outState.putIntArray("selectIndex", selectIndex);
        outState.putInt("showSearchView", showSearchView);
        outState.putInt("showDateJumpView", showDateJumpView);
        super.onSaveInstanceState(outState);
    }

    /**
     * Moves the list highlight to the host's current scroll position; does nothing until the host
     * and the adapter exist.
     */
    public void refreshImgNowMarginTop() {
        if(getDataNavImpl() == null || mAdapter == null) return;
        int position = getDataNavImpl().getCurrentIndex();
        setCurrentIndex(position);
    }

    /**
     * Maps a scroll position to a group and child, with Integer.MAX_VALUE meaning group 0.
     */
    private void setCurrentIndex(int position) {
        if (position == Integer.MAX_VALUE) {
            setCurrentIndex(0, 0);

            return;
        }

        if (contentList == null) {
            return;
        }

        int selectChildIndex = 0;
        // Java division and remainder round toward zero, so a negative position has a remainder of
        // 0 or less; it is put under key -1 with the remainder clamped to -10, matching
        // NavigationFactory.
        int monthNo = position / 12;
        int indexInMonth = position % 12;
        if (position < 0) {
            monthNo = -1;
            if (indexInMonth < -10) {
                indexInMonth = -10;
            }
        }
        int selectGroupIndex = birthdayIndex;

        // An exact year boundary belongs to the previous group. For example, 24 gives key 2 and
        // group birthdayIndex-2.
        if (monthNo > 0) {
            if (indexInMonth == 0) {
                monthNo -= 1;
            }
            // Example: position 30 gives monthNo 2 and remainder 6, so the group is
            // birthdayIndex-3 and the key is 3.
            selectGroupIndex = birthdayIndex - 1 - monthNo;
            monthNo += 1;
        } else if (indexInMonth > 0) {
            selectGroupIndex = birthdayIndex - 1;
            monthNo += 1;
        } else if (indexInMonth == 0) {
            selectGroupIndex = birthdayIndex;
        } else {
            selectGroupIndex = birthdayIndex + 1;
        }

        List<Integer> monthArray = contentList.get(monthNo);
        int dateIndex = 0;
        if (monthArray != null) {

            // Negative remainders count down from the top: -3 becomes -2, so child 2. Positive
            // ones count back from the end of the stored list: with 5 months and remainder 3,
            // child 2.
            if (indexInMonth < 0) {
                indexInMonth = indexInMonth + 1;
                int count = Math.abs(indexInMonth);
                int childIndex = count;
                selectChildIndex = childIndex;
            } else if (indexInMonth == 0) {
                selectChildIndex = 0;
            } else {
                dateIndex = monthArray.size() - indexInMonth;
                selectChildIndex = dateIndex;
            }
        } else {
            // no data for this month: fall back to the first group unless it is the birthday itself
            if (position == 0) {
                selectGroupIndex = birthdayIndex;
            } else {
                selectGroupIndex = 0;
            }
        }

        setCurrentIndex(selectGroupIndex, selectChildIndex);
    }

    /**
     * Collapses every group first so that only the target group is open afterwards.
     */
    private void setCurrentIndex(int selectGroupIndex, int selectChildIndex) {
        selectIndex[0] = selectGroupIndex;
        selectIndex[1] = selectChildIndex;

        int count = mAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            lvNavigator.collapseGroup(i);
        }
        openIndex = selectGroupIndex;
        try {
            lvNavigator.setSelectedChild(selectGroupIndex, selectChildIndex, true);
            lvNavigator.expandGroup(openIndex);
        } catch (Exception e) {
        }
    }

    /**
     * Turns the arrow half a turn about its centre, from 0 to -180; fillAfter holds the end angle
     * until onAnimationEnd clears it and refreshes the adapter.
     */
    private RotateAnimation toDownRotateAnimation(long time, final View view) {
        RotateAnimation ra = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ra.setDuration(time);
        ra.setFillAfter(true);
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                view.clearAnimation();
                openIndex = -1;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        return ra;
    }

    /**
     * Same as the close animation but turns from 180 to 360 and leaves openIndex alone, since the
     * click handler has already set it.
     */
    private RotateAnimation toUpRotateAnimation(long time, final View view) {
        RotateAnimation ra = new RotateAnimation(180, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ra.setDuration(time);
        ra.setFillAfter(true);
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                view.clearAnimation();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        return ra;
    }

    public void refreshNavigation(){
        if(getActivity() == null || mAdapter == null)
            return;

        Long babyId = BabyProvider.getInstance().getCurrentBabyId();
        if(babyId == null)return;

        // Cancels the previous load so that only the latest request can deliver.
        if(refreshNavigationSub != null){
            refreshNavigationSub.unsubscribe();
        }

        try{
            refreshNavigationSub = Single.just(babyId).map(new Func1<Long, TreeMap<Integer, List<Integer>>>() {
                @Override
                public TreeMap<Integer, List<Integer>> call(Long l) {
                    // Runs on an IO thread; babyId only starts the Single, and the data comes from
                    // the host's DataNavImpl.
                    return getDataNavImpl().getNavigationData();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<TreeMap<Integer, List<Integer>>>() {
                @Override
                public void onNext(TreeMap<Integer, List<Integer>> data) {
                    Baby currentBaby = BabyProvider.getInstance().getCurrentBaby();
                    // The current baby may change during the load, so a result for another baby id
                    // is dropped.
                    if (getActivity() == null || mAdapter == null || data == null || currentBaby == null || currentBaby.id != babyId)
                        return;

                    // Example: getMonths() 30 and getAge() 2 give birthdayIndex 4, so groups 1 to
                    // 3 hold keys 3 to 1, group 4 is birth and group 5 holds key -1.
                    if (currentBaby.getMonths() > 0) {
                        int age = currentBaby.getAge() != null ? currentBaby.getAge() : 0;
                        birthdayIndex = 2 + age;
                    }else
                        birthdayIndex = 1;
                    // Empties the old map before the field moves to the new data.
                    contentList.clear();
                    contentList = data;
                    openIndex = 0;
                    mAdapter.setContentList(currentBaby.getMonths(), data);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }catch (Throwable e){
        }
    }

    /**
     * Resolved lazily because there is no activity at construction; returns null while detached.
     */
    private DataNavImpl getDataNavImpl(){
        if(mDataProvider == null){
            mDataProvider = (DataNavImplProvider) getActivity();
        }

        return mDataProvider != null ? mDataProvider.getDataNavImpl() : null;
    }

    public void scrollToPosition(int position, int offset){
        if(getDataNavImpl() != null)
            getDataNavImpl().scrollToPosition(position, offset);
    }

    private DateSelectDialog customTimeDialog;
    /**
     * Converts the baby's birthday and the picked date with DateHelper.getMD into a position and
     * offset for scrollToPosition; the dialog is dismissed even when no jump happens.
     */
    private final View.OnClickListener dateJumpOnCilck = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Baby currentBaby = BabyProvider.getInstance().getCurrentBaby();
            if(getDataNavImpl() != null && currentBaby != null && currentBaby.getBirthday() != null) {
                int[] md = DateHelper.getMD(currentBaby.getBirthday(), customTimeDialog.getDateSelected());
                scrollToPosition(md[0], md[1]);
            }
            customTimeDialog.dismiss();
        }
    };
}
