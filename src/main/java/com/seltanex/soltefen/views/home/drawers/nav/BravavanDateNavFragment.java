/*
 * Runs an expandable month navigator inside a drawer and drives a list hosted by the activity.
 * Group clicks, child clicks, the jump-to-date dialog and drawer opening all reach that list
 * through the DataNavImpl the activity provides, and each of them does nothing when no provider is
 * found. The shared state is openIndex, birthdayIndex and selectIndex; onSaveInstanceState writes
 * them and onCreate reads them back. setCurrentIndex maps a list position back to a group and
 * child, then expands only that group.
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

import androidx.fragment.app.Fragment;

import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.DataNavImpl;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabySearchActivity;
import com.seltanex.soltefen.views.home.drawers.nav.adapter.BravavanDateNavAdapter;
import com.seltanex.soltefen.widgets.DateSelectDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class BravavanDateNavFragment extends Fragment {
    private View layoutSearch;
    private ExpandableListView lvNavigator;
    private ImageView ivDrawer;
    private TextView txtSearch;
    /**
     * Set to -1 when the collapse animation ends, so the next click on that group takes the expand
     * path.
     */
    public int openIndex = 0;//当前展开的
    public int birthdayIndex = -1;//birthday 所在组的index
    private BravavanDateNavAdapter mAdapter;
    //当前选中的组和子项
    public int[] selectIndex = new int[2];
    /**
     * key：从生日开始往前，或往后的，月份；正数，代表截止到生日，负数代表从生日开始。
     */
    private final TreeMap<Integer, TreeMap<Integer, Boolean>> contentList = new TreeMap<>();
    private View layoutJumpToDate;
    /**
     * Kept as a field so dateJumpOnCilck can read the chosen date and then dismiss the dialog.
     */
    private DateSelectDialog customTimeDialog;

    /**
     * A new instance on each call, so a recreated activity never gets the one of a dead activity.
     */
    public static BravavanDateNavFragment getInstance() {
        return new BravavanDateNavFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads back the three keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            restoreSaveState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.seltanex.soltefen.views.home.drawers.nav.BravavanDateNavFragment");
        View view = inflater.inflate(R.layout.home_nav, null);

        layoutSearch = view.findViewById(R.id.layoutSearch);
        ivDrawer = view.findViewById(R.id.ivDrawer);
        // Closes the drawer through the provider; without a provider the tap does nothing.
        ivDrawer.setOnClickListener(v -> {
            if (getDataNavImpl() != null) {
                getDataNavImpl().closeNav();
            }
        });
        txtSearch = view.findViewById(R.id.txtSearch);
        txtSearch.setText(R.string.hint_search_content);
        // Must run after layoutSearch is found, because setSearchView returns early while that
        // field is null.
        setSearchView();


        mAdapter = new BravavanDateNavAdapter(this);

        lvNavigator = view.findViewById(R.id.lvNavigator);
        lvNavigator.setGroupIndicator(null);
        lvNavigator.setDivider(null);
        lvNavigator.setChildDivider(null);
        lvNavigator.setAdapter(mAdapter);
        // Every branch returns true, so the list's own expand and collapse never runs; this
        // listener handles all of it.
        lvNavigator.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            LogHelper.e("DevNav", "O:" + openIndex + "=" + groupPosition + "=" + birthdayIndex);
            // Tapping the open group: group 0 scrolls to position Integer.MAX_VALUE and the
            // birthday group scrolls to 0, then the group collapses if it is expanded.
            if (openIndex == groupPosition) {
                ImageView img_group_arrow = lvNavigator.findViewWithTag(groupPosition);
                if (groupPosition == 0) {
                    scrollToPosition(Integer.MAX_VALUE, 0);
                } else if (groupPosition == birthdayIndex) {
                    scrollToPosition(0, 0);
                }
                // Group 0 and the birthday group collapse without an animation, so openIndex keeps
                // their index and a later tap on them comes back to this branch.
                if (lvNavigator.isGroupExpanded(groupPosition)) {
                    //-- 当日，生日月，不要这个动画没效果
                    if (groupPosition != 0 && groupPosition != birthdayIndex && img_group_arrow != null)
                        img_group_arrow.startAnimation(toDownRotateAnimation(200, img_group_arrow));
                    lvNavigator.collapseGroup(groupPosition);
                }
            } else {
                // Expands the new group first and ignores any failure, then collapses the
                // previously open one.
                try {
                    lvNavigator.expandGroup(groupPosition);
                } catch (Exception e) {}
                lvNavigator.collapseGroup(openIndex);
                if (groupPosition != 0 && groupPosition != birthdayIndex) {
                    ImageView img_group_arrow = lvNavigator.findViewWithTag(groupPosition);
                    if (img_group_arrow != null)
                        img_group_arrow.startAnimation(toUpRotateAnimation(200, img_group_arrow));
                }

                openIndex = groupPosition;
                if (groupPosition == 0) {
                    scrollToPosition(Integer.MAX_VALUE, 0);
                } else if (groupPosition == birthdayIndex) {
                    scrollToPosition(0, 0);
                } else {
                    // Other groups only expand; they scroll nothing and leave selectIndex
                    // unchanged.
                    return true;
                }

                // Selects the whole group, with child -1.
                selectIndex[0] = openIndex;
                selectIndex[1] = -1;
            }

            return true;
        });

        //导航栏OnChildClick
        lvNavigator.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // The previous selection, restored when the tapped day is not a key in contentList.
            final int g = selectIndex[0], c = selectIndex[1];

            //更新界面
            selectIndex[0] = groupPosition;
            selectIndex[1] = childPosition;
            // Redraws the rows with the new selection before any scroll happens.
            mAdapter.notifyDataSetChanged();

            if (mAdapter.isBirthdayMode()) {
                //---找出当前点击的组，生日前多少月，生日开始多少月。
                int startM = 0;
                // Example with birthdayIndex 4: group 2 gives 2, which is lowered to 1; group 4
                // gives 0; group 5 gives -1. With birthdayIndex 0 or -1, startM is just
                // -groupPosition.
                if (birthdayIndex > 0) {
                    startM = birthdayIndex - groupPosition;//生日开始
                } else {//生日之后
                    startM = -groupPosition;
                }
                if (startM >= 1) {
                    startM -= 1;
                }

                //---找出当前点击的子项，为这个月的第几天
                TreeMap<Integer, Boolean> currentMonth = contentList.get(startM);
                if (currentMonth == null) return false;
                //---分是在生日月份之前，还是之后，索引开始不一样
                int currentDay = 0;
                // Group 1 counts back from its own child count, the other groups from 12; child 3
                // of group 2 gives day 9.
                if (groupPosition == 1) {
                    currentDay = mAdapter.getChildrenCount(1) - selectIndex[1];
                } else {
                    currentDay = 12 - selectIndex[1] + 0;
                }
                // With startM 1 and day 9, index = 1 * 12 + 9 = 21.
                int index = startM * 12 + currentDay;
                if (startM >= 0) {//生日前多少个月
                    //-- 指定日期，没有，这不是一个合法的日期
                    if (currentMonth.containsKey(currentDay)) {
                        scrollToPosition(index, 0);
                    } else {//回退到上一次定位位置
                        selectIndex[0] = g;
                        selectIndex[1] = c;
                    }

                } else {
                    // Months after the birthday scroll to -1 for child 0, -3 for child 2, and so
                    // on.
                    scrollToPosition(-childPosition - 1, 0);
                }
            } else {
                int child_index = mAdapter.getChildrenCount(groupPosition);
                // The group position is used as the rank of a contentList key in ascending order.
                // A position at or past the key count does nothing.
                if (groupPosition >= contentList.size()) return false;
                int monthIndex = new ArrayList<>(contentList.keySet()).get(groupPosition);
                // Counts back from the end of the group: 12 children and child 2 give 10.
                int scrollY = child_index - childPosition;
                if (getDataNavImpl() != null) {
                    getDataNavImpl().scrollToDate(monthIndex, scrollY);
                }
            }

            return false;
        });

        layoutJumpToDate = view.findViewById(R.id.layoutJumpToDate);
        // Needs an activity and a current baby. The dialog opens on today's date and reports the
        // picked date through dateJumpOnCilck.
        layoutJumpToDate.setOnClickListener(v -> {
            Baby baby = BabyProvider.getInstance().getCurrentBaby();
            if (getActivity() == null || baby == null) return;
            // dateJumpOnCilck is a field initializer, so it is already set when the fragment is
            // built, before this click can happen.
            customTimeDialog = new DateSelectDialog(getActivity(), R.style.theme_dialog_transparent2, Calendar.getInstance(), dateJumpOnCilck, baby.id);
            customTimeDialog.show();
        });
        setDateJumpView();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.seltanex.soltefen.views.home.drawers.nav.BravavanDateNavFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //日期选择监听
    private final View.OnClickListener dateJumpOnCilck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the date from the dialog that the jump click stored, then closes it.
            jumpByDate(customTimeDialog.getDateSelected());
            customTimeDialog.dismiss();
        }
    };

    private void jumpByDate(Date mDate) {
        final Baby baby = BabyProvider.getInstance().getCurrentBaby();
        if (getDataNavImpl() == null || baby == null || baby.getBirthday() == null)
            return;
        // The two values from getMD go straight to scrollToPosition as position and item position.
        int[] selectPos = DateHelper.getMD(baby.getBirthday(), mDate);
        scrollToPosition(selectPos[0], selectPos[1]);
    }

    public void setSearchView() {
        // Before the view exists, or while the fragment is detached, there is nothing to set up.
        if (layoutSearch == null || getActivity() == null) return;
        layoutSearch.setVisibility(View.VISIBLE);
        // The search row only posts an event; any screen change is left to the event's
        // subscribers.
        layoutSearch.setOnClickListener(v -> EventBus.getDefault().post(new ToBabySearchActivity()));
    }

    public void setDateJumpView() {
        if (layoutJumpToDate != null) layoutJumpToDate.setVisibility(View.VISIBLE);
    }

    private void restoreSaveState(Bundle savedInstanceState) {
        openIndex = savedInstanceState.getInt("openIndex");
        birthdayIndex = savedInstanceState.getInt("birthdayIndex");
        selectIndex = savedInstanceState.getIntArray("selectIndex");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("openIndex", openIndex);
        outState.putInt("birthdayIndex", birthdayIndex);
        outState.putIntArray("selectIndex", selectIndex);

        super.onSaveInstanceState(outState);
    }

    /**
     * Syncs the navigator with the provider's current list position. It does nothing before
     * onCreateView has built the adapter, or when there is no provider.
     */
    public void refreshImgNowMarginTop() {
        if (getDataNavImpl() == null) return;
        if (mAdapter == null) return;
        int index = getDataNavImpl().getCurrentIndex();
        setCurrentIndex(index);
    }

    /**
     * 设置当前select
     *
     * @param index : 当前滚动位置，主页中Reycleview 滑动到这个位置
     */
    private void setCurrentIndex(int index) {
        //--moment clicked index correct
        if (index == Integer.MAX_VALUE) {
            // Integer.MAX_VALUE, the position group 0 scrolls to, maps back to group 0, child 0.
            setCurrentIndex(0, 0);
            return;
        }

        if (contentList == null) {
            return;
        }
        // Java division truncates toward zero: 14 gives group 1 and child 2, -3 gives group 0 and
        // child -3, and -12 gives child 0.
        int group = index / 12;
        int child = index % 12;
        //---生日之后
        if (index < 0) {
            // Any negative index is placed after the birthday, with child held at -10 or above.
            group = -1;
            if (child < -10) {
                child = -10;
            }
        }
        //---从生日开始每年
        if (group > 0) {
            // Full years before the birthday. With birthdayIndex 5, index 14 (group 1, child 2)
            // gives group 3. Index 24 (group 2, child 0) counts as the last month of year 1 and
            // also gives group 3.
            if (child == 0) {
                group -= 1;
            }//否则当前月份就是当前group
            group = birthdayIndex - group - 1;
        } else if (child > 0) {//年前。从生日12月分开始
            // Indexes 1 to 11 go to the group just before the birthday group. Index 0 and negative
            // multiples of 12 go to the birthday group. Other negative indexes go to the group
            // after it.
            group = birthdayIndex - 1;
        } else if (child == 0) {//生日月
            group = birthdayIndex;
        } else {//生日之后
            group = birthdayIndex + 1;
        }

        if (mAdapter != null) {
            int child_index = 0;
            int count = mAdapter.getChildrenCount(group);
            // A negative child moves one step toward zero and is shown as its size: -3 becomes
            // child 2 and -1 becomes child 0. A positive child counts back from the group size: 12
            // children and child 2 give child 10.
            if (child < 0) {
                child += 1;
                child_index = child;
            } else if (child != 0)
                child_index = count - child;
            child = Math.abs(child_index);
        } else {
            if (index == 0) {
                group = birthdayIndex;
            } else {
                group = 0;
            }
            child = 0;
        }
        //设定显示
        setCurrentIndex(group, child);
    }

    private void setCurrentIndex(int group, int child) {
        // Collapses every group before expanding the chosen one, so only one stays open; a failed
        // selection or expand is ignored.
        selectIndex[0] = group;
        selectIndex[1] = child;
        int count = mAdapter.getGroupCount();
        for (int i = 0; i < count; i++)
            lvNavigator.collapseGroup(i);
        openIndex = group;
        try {
            lvNavigator.setSelectedChild(group, child, true);
            lvNavigator.expandGroup(openIndex);
        } catch (Exception e) {
        }
    }

    /**
     * 抬起月导航
     */
    private RotateAnimation toDownRotateAnimation(long duration, final View v) {
        // Turns the arrow from 0 to -180 degrees around its centre; fillAfter holds that pose
        // until onAnimationEnd clears the animation.
        RotateAnimation rotateAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
                // Marks no group as open, so the next tap on the collapsed group expands it, then
                // redraws the list.
                openIndex = -1;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        return rotateAnimation;
    }

    /**
     * 放下月导航
     */
    private RotateAnimation toUpRotateAnimation(long duration, final View v) {
        // Turns the arrow from 180 to 360 degrees. Unlike the collapse animation it leaves
        // openIndex alone, because the click handler has already set it.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        return rotateAnimation;
    }

    /**
     * Null unless the activity implements HomeNavListFragment.DataNavImplProvider; every caller in
     * this class checks for null first.
     */
    private DataNavImpl getDataNavImpl() {
        if (getActivity() != null && getActivity() instanceof HomeNavListFragment.DataNavImplProvider) {
            return ((HomeNavListFragment.DataNavImplProvider) getActivity()).getDataNavImpl();
        }
        return null;
    }

    /**
     * Forwards to the provider and is dropped when there is none.
     */
    public void scrollToPosition(int position, int itemPosition) {
        if (getDataNavImpl() != null) {
            getDataNavImpl().scrollToPosition(position, itemPosition);
        }
    }

    /**
     * public interface connect DataNavImpl
     * setup for multiple drawer layout contain nav fragment
     */
    public interface DataNavImplProvider {
        DataNavImpl getDataNavImpl();
    }

    /**
     * Re-syncs the highlighted group and child each time the drawer opens.
     */
    public void onDrawerOpen() {
        refreshImgNowMarginTop();
    }

    @Override
    public void onResume() {
        // The begin and end instrumentation calls wrap the super call, so its time is measured.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.seltanex.soltefen.views.home.drawers.nav.BravavanDateNavFragment");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.seltanex.soltefen.views.home.drawers.nav.BravavanDateNavFragment");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.seltanex.soltefen.views.home.drawers.nav.BravavanDateNavFragment");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.seltanex.soltefen.views.home.drawers.nav.BravavanDateNavFragment");
    }
}
