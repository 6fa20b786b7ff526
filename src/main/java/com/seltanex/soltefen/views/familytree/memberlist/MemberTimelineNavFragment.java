/*
 * Drives a side navigator of timeline groups and child entries for one member, shown in an
 * ExpandableListView backed by MemberTimelineNavAdapter. refreshNav must run after initViews,
 * because it uses the adapter created there. It loads the adapter by birthday when the member has
 * one and by date otherwise. Group and child clicks either toggle a group or post a scroll event
 * carrying the entry's month over EventBus. Before opening another group, the adapter's recorded
 * expanded group is collapsed. The drawer, search and jump-to-date buttons also only post events,
 * so the fragment itself never scrolls or opens anything.
 */
package com.seltanex.soltefen.views.familytree.memberlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.familytree.memberlist.adapters.MemberTimelineNavAdapter;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineNavBean;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabyCloseDrawerEvent;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabyDateJumpDialog;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabyScrollToEvent;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabySearchActivity;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MemberTimelineNavFragment extends FragmentBase {

    @BindView(R.id.lvNavigator)
    ExpandableListView lvNavigator;

    /**
     * Created in initViews; refreshNav and every click handler dereference it, so none of them may
     * run before initViews.
     */
    MemberTimelineNavAdapter mAdapter;

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static MemberTimelineNavFragment newInstance() {

        Bundle args = new Bundle();

        MemberTimelineNavFragment fragment = new MemberTimelineNavFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_timeline_nav_fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    /**
     * Collapses the group the adapter records as expanded. Because 0 means "none", group 0 is never
     * collapsed here.
     */
    private void collapseExpandedGroup() {
        int expanded = mAdapter.getCurrentExpendGroupItemIndex();
        if (expanded > 0) {
            lvNavigator.collapseGroup(expanded);
        }
    }

    @Override
    public void initViews() {
        // Hides the built-in group arrow and all dividers; the arrow turned by the animations
        // below is an ImageView found by tag in the row.
        lvNavigator.setGroupIndicator(null);
        lvNavigator.setDivider(null);
        lvNavigator.setChildDivider(null);

        mAdapter = new MemberTimelineNavAdapter(getContext());
        lvNavigator.setAdapter(mAdapter);

        // Every branch returns true and consumes the click, so the list never expands or collapses
        // by itself; this handler decides each case from bean.type.
        lvNavigator.setOnGroupClickListener((ExpandableListView parent, View v, int groupPosition, long id) -> {
            MemberTimelineNavBean bean = mAdapter.getGroup(groupPosition);
            // Type 2 entries act only when they have data; without data the click is swallowed
            // with no effect.
            if(bean.type == 2) {
                if(bean.hasData) {
                    scrollToPosition(bean);

                    // Closes any open group and resets the expanded index to 0. Passing -1 for
                    // group 0 clears the child selection, so no child stays highlighted after
                    // jumping to a group entry.
                    collapseExpandedGroup();
                    mAdapter.setCurrentExpendItemIndex(0);
                    mAdapter.setCurrentSelectChildItemIndex(0, -1);//clear select
                }
                return true;
            }
            else if(bean.type == 1) {
                // Type 1 entries always scroll and reset expansion, whether or not they have data.
                scrollToPosition(bean);

                collapseExpandedGroup();
                mAdapter.setCurrentExpendItemIndex(0);
                mAdapter.setCurrentSelectChildItemIndex(0, -1);
                return true;
            }
            else if(bean.type != 3 || bean.hasData) {
                // If no view carries the group position as its tag, findViewWithTag returns null;
                // the exception is caught and printed, and the rest of that branch is skipped.
                try {

                    if(lvNavigator.isGroupExpanded(groupPosition)) {
                        lvNavigator.collapseGroup(groupPosition);

                        // The adapter has to tag the arrow ImageView with the group position when
                        // it binds the row, or this lookup finds nothing.
                        ImageView imageView = lvNavigator.findViewWithTag(groupPosition);
                        // Turns the arrow from 180 to 360 degrees as the group closes.
                        imageView.startAnimation(toUpRotateAnimation(200, imageView));

                        mAdapter.setCurrentExpendItemIndex(0);
                    }
                    else {
                        // Only one group stays open at a time.
                        collapseExpandedGroup();

                        //在此执行展开动画
                        lvNavigator.expandGroup(groupPosition);
                        // Records the open group, so the next expand, or a tap on a type 1 or 2
                        // entry, knows which group to collapse.
                        mAdapter.setCurrentExpendItemIndex(groupPosition);

                        ImageView imageView = lvNavigator.findViewWithTag(groupPosition);
                        imageView.startAnimation(toDownRotateAnimation(200, imageView));
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                return true;
            }
            return true;
        });

        // Returns false after handling a child with data, which lets the list apply its default
        // child-click handling; a null child or one without data is consumed with no effect.
        lvNavigator.setOnChildClickListener((ExpandableListView parent, View v, int groupPosition, int childPosition, long id) -> {
            MemberTimelineNavBean bean = mAdapter.getChild(groupPosition, childPosition);
            if (bean != null && bean.hasData) {
                // The selection is set before notifyDataSetChanged so that the redraw already
                // shows the new child as selected.
                mAdapter.setCurrentSelectChildItemIndex(groupPosition, childPosition);
                mAdapter.notifyDataSetChanged();
                scrollToPosition(bean);
                return false;
            }
            return true;
        });
    }

    public void autoExpandItem(int year, int month) {
    }

    /**
     * The member id reaches the adapter before either loader runs, and selectMap is passed on
     * unchanged. A member that MemberProvider cannot find is treated the same as one without a
     * birthday.
     */
    public void refreshNav(String memberId, LinkedHashMap<Integer, List<Integer>> selectMap) {
        mAdapter.setMemberId(memberId);
        IMember member = MemberProvider.getInstance().getMemberById(memberId);
        if(member != null && member.getMBirthday() != null) {
            mAdapter.setDataWithBirthday(selectMap);
            return;
        }
        //no birthday
        mAdapter.setDataWithDate(selectMap);
    }

    /**
     * Uses the bean's month as the event's dateTaken and always passes position 0.
     */
    public void scrollToPosition(MemberTimelineNavBean bean) {
        scrollToPosition(bean.getMonth(), 0);
    }

    /**
     * Posts on the default EventBus; the actual scrolling is done by whichever subscriber receives
     * ToBabyScrollToEvent.
     */
    public void scrollToPosition(int dateTaken, int position) {
        EventBus.getDefault().post(new ToBabyScrollToEvent(dateTaken, position));
    }

    /**
     * Rotates the view about its centre from 0 to -180 degrees over mDuration milliseconds (200
     * from the group handler). fillAfter holds the end angle until onAnimationEnd clears the
     * animation and refreshes the adapter so the rows are rebound.
     */
    private RotateAnimation toDownRotateAnimation(long mDuration, final View imageView){
        RotateAnimation animation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,  //X轴的模式，当前View的X轴方式，X轴中间点
                Animation.RELATIVE_TO_SELF, 0.5f); //Y轴模式，当前View的Y轴方式，Y轴中间点
        animation.setDuration(mDuration);  //设置动画的旋转时间
        animation.setFillAfter(true);      //设置动画后再保持状态不恢复初始
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.clearAnimation();

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        return animation;
    }

    private RotateAnimation toUpRotateAnimation(long mDuration, final View imageView){
        RotateAnimation animation = new RotateAnimation(180.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,  //X轴的模式，当前View的X轴方式，X轴中间点
                Animation.RELATIVE_TO_SELF, 0.5f); //Y轴模式，当前View的Y轴方式，Y轴中间点
        animation.setDuration(mDuration);  //设置动画的旋转时间
        animation.setFillAfter(true);      //设置动画后再保持状态不恢复初始
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.clearAnimation();

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        return animation;
    }

    /**
     * Each of the three buttons only posts an event; closing the drawer, opening search and
     * showing the date dialog are all done by subscribers.
     */
    @OnClick(R.id.ivDrawer)
    void clickDrawerBar(View v) {
        EventBus.getDefault().post(new ToBabyCloseDrawerEvent());
    }

    @OnClick(R.id.layoutSearch)
    void clickSearch(View v) {
        EventBus.getDefault().post(new ToBabySearchActivity());
    }

    @OnClick(R.id.layoutJumpToDate)
    void clickDateJump(View v) {
        EventBus.getDefault().post(new ToBabyDateJumpDialog());
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
