/*
 * Side navigation panel for a timeline that slides horizontally as a drawer and carries a vertical
 * date drag bar. Its translationX is the drawer state: drawerWidth means closed and 0 means fully
 * open, and the overridden setTranslationX keeps the drag bar, the overlay and the host activity's
 * blur in step with every position. Touches on the drag bar and padding strip go through one
 * handler that decides, once the finger passes a slop distance, whether the gesture moves the date
 * bar vertically or pans the drawer; the age list has its own pan handler. Vertical drags report
 * 0–1 progress to the ScrollTimelineListener, and provider text expands the bar until a debounced
 * subject collapses it after idle. Callers construct the view, call init() to attach the fragments
 * and start closed, then call bindAgeNavigation with a view holding the age list.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.familytree.MemberTimelineAdapter;
import blur.BlurHelper;
import eventbus.EventHub;
import app.babies.FamilyMemberCache;
import app.model4.RefreshEvent;
import app.model4.SizeInfo;
import app.support.SimpleSubscriber;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineNavBean;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.calendar.MiceCalendarFragment;
import com.seltanex.soltefen.views.search.NSearchActivity;

import ui.listener.SimpleAnimatorListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class PigAlbumNavBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Distance a finger must travel before a gesture counts as a drag; it is also the threshold
     * that decides which way a released drawer pan snaps.
     */
    public static final int dragSlopPx = DensityUtils.dpToPx(15);
    /**
     * Base of the smallest top margin the date bar can take; getRealDragMinHeight adds
     * dateDragBarDialogHeight to it.
     */
    public static final int dragBarBaseHeight = (int) ResourceUtils.getDimension(R.dimen.actionbar_height);
    /**
     * Largest top margin the date bar can take: the screen height minus the top action height.
     */
    public static final int dragBarMaxHeight = DensityUtils.screenHeight - (int) ResourceUtils.getDimension(R.dimen.top_action_height);
    /**
     * Used as the expanded width of the date bar, not as a height. showDateDragBarAnim shows the
     * date text when the bar reaches this width.
     */
    public static final int dateBarDragHeight = DensityUtils.dpToPx(190);

    /**
     * Width the date bar shrinks back to when no date text is shown.
     */
    public static final int collapsedBarWidth = DensityUtils.dpToPx(56);

    public interface DateDragBarTextProvider {
        String getDateText();
    }

    public interface ScrollTimelineListener {
        void onScrollProgress(float progress);

        void onDragStateChanged(boolean dragging);
    }

    public ViewGroup dateDragBar;
    public ViewGroup dateTextContainer;
    public TextView dateText;
    public PublishSubject dateTextSubject;

    public ImageView searchIcon;
    public TextView searchText;
    public View overlayView;

    public ExpandableListView ageList;
    public MemberTimelineAdapter navAdapter;
    public MiceCalendarFragment calendarFragment;

    /**
     * Both callbacks are optional. Every use checks for null first, so leaving them unset only
     * turns off date text and progress reports.
     */
    public DateDragBarTextProvider dateTextProvider;
    public ScrollTimelineListener scrollListener;

    /**
     * Translation at which the drawer is fully closed. onMeasure replaces this starting value with
     * a width that fits the screen.
     */
    public int drawerWidth = DensityUtils.dpToPx(272);

    public float touchDownX;
    public float touchDownY;
    public float dragStartX;
    public float dragStartY;

    /**
     * Gesture kinds for onTouchEvent. A gesture starts as none and is fixed as date bar or drawer
     * once it passes the slop, until the finger lifts.
     */
    public final int dragModeNone = 0;
    public final int dragModeDateBar = 1;
    public final int dragModeDrawer = 2;
    public int dragMode = dragModeNone;

    /**
     * Set only by the age list touch listener, once a horizontal pan has taken over the gesture.
     */
    public boolean isDragging = false;
    public int navTab;

    public ValueAnimator dragAnimator;
    /**
     * Extra height added to dragBarBaseHeight to get the date bar's minimum top margin.
     */
    public int dateDragBarDialogHeight = 100;
    /**
     * Width last requested for the date bar. It starts collapsed, and comparing it against
     * dateBarDragHeight decides whether to expand the bar or only update its text.
     */
    public int dateDragBarTarget = collapsedBarWidth;
    /**
     * Last text from the provider. It is kept so the text can be shown once the expand animation
     * finishes.
     */
    public String currentDateText;

    /**
     * Every constructor inflates the layout at once, so the child view fields are set before any
     * other method runs.
     */
    public PigAlbumNavBar(Context context) {
        super(context);
        initView();
    }

    public PigAlbumNavBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PigAlbumNavBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Reuses fragments that are already registered under their tags, so a second call or a
     * restored activity does not add duplicates. The containers come from the inflated layout, so
     * this must run after initView.
     */
    private void attachNavigationFragments() {
        // The cast requires the view's context to be a FragmentActivity.
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        Fragment ageFragment = fm.findFragmentByTag("timeline_nav_age");
        Fragment calendar = fm.findFragmentByTag("timeline_nav_date");
        FragmentTransaction ft = fm.beginTransaction();
        if (ageFragment == null) {
            ageFragment = new AgeNavigationFragment();
            ft.add(R.id.timeline_nav_age_fragment, ageFragment, "timeline_nav_age");
        }
        if (calendar == null) {
            calendar = MiceCalendarFragment.newSidebarInstance();
            ft.add(R.id.timeline_nav_date_fragment, calendar, "timeline_nav_date");
        }

        calendarFragment = (MiceCalendarFragment) calendar;
        // commitNow runs the transaction synchronously, so both fragments exist before
        // updateNavigationTabs hands the calendar its visibility hint.
        ft.commitNow();
        updateNavigationTabs();
    }

    /**
     * Inflates the panel, caches its views and wires the touch routing and the tab and search
     * clicks. updateNavigationTabs runs here while calendarFragment is still null, so only the tab
     * views are styled until attachNavigationFragments runs it again.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Turning off child clipping lets children drawn outside the panel's bounds stay visible,
        // such as the date bar that onMeasure shifts left by the drawer width.
        setClipChildren(false);
        setClipToPadding(false);
        LayoutInflater.from(getContext()).inflate(R.layout.view_pig_album_nav, this, true);
        navAdapter = new MemberTimelineAdapter(getContext());

        searchText = findViewById(R.id.timeline_search_title);
        searchIcon = findViewById(R.id.timeline_search_iconic);

        dateDragBar = findViewById(R.id.timeline_date_drag_bar);
        // The drag bar and the padding strip share one gesture handler, so dragging either one can
        // move the date bar or pan the drawer.
        dateDragBar.setOnTouchListener((v, event) -> onTouchEvent(v, event));

        dateTextContainer = findViewById(R.id.timeline_date_text_container);
        dateText = findViewById(R.id.timeline_date_text);

        findViewById(R.id.timeline_navigation_padding).setOnTouchListener((v, event) -> onTouchEvent(v, event));

        overlayView = findViewById(R.id.timeline_navigation_overlay);
        overlayView.setOnClickListener(this);

        // Closes the drawer before starting the search screen, passing the adapter's
        // getMemberCount value.
        findViewById(R.id.timeline_navigation_search).setOnClickListener(v -> {
            closeDrawer();
            NSearchActivity.start(v.getContext(), navAdapter.getMemberCount());
        });
        findViewById(R.id.timeline_tab_age).setOnClickListener(v -> selectNavigationTab(0));
        findViewById(R.id.timeline_tab_date).setOnClickListener(v -> selectNavigationTab(1));
        updateNavigationTabs();
    }

    /**
     * Always returns true, including on ACTION_DOWN. Android delivers the following MOVE and UP
     * events only to a view that consumed the down, so the whole gesture reaches this handler.
     */
    private boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                dragStartX = getTranslationX();
                dragStartY = getTranslationY();
                // Drag offsets are measured from the raw screen position and from the translation
                // at touch-down, so the panel's own movement does not feed back into them.
                dragMode = dragModeNone;
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX();
                float moveY = event.getRawY();
                float dragXDiff = moveX - touchDownX;
                float dragYDiff = moveY - touchDownY;
                switch (dragMode) {
                    case dragModeNone:
                        // Vertical movement is checked first and only while the drawer is closed.
                        // If both axes pass the slop with the drawer closed, the gesture becomes a
                        // date bar drag.
                        if (Math.abs(dragYDiff) > dragSlopPx && !isDrawberOpen()) {
                            dragMode = dragModeDateBar;
                            if (scrollListener != null)
                                scrollListener.onDragStateChanged(true);
                        } else if (Math.abs(dragXDiff) > dragSlopPx) {
                            dragMode = dragModeDrawer;
                        }
                        break;
                    case dragModeDateBar:
                        // The bar's top margin follows the raw finger Y, clamped between
                        // getRealDragMinHeight and dragBarMaxHeight.
                        int targetY = (int) moveY;
                        if (targetY < getRealDragMinHeight())
                            targetY = getRealDragMinHeight();
                        else if (targetY > dragBarMaxHeight)
                            targetY = dragBarMaxHeight;

                        moveDragDateBar(true, targetY);
                        // Progress is the bar's position across its range. For example, with a
                        // minimum of 200 and a maximum of 1800, a finger at Y 1000 reports
                        // (1000-200)/1600 = 0.5.
                        if (scrollListener != null)
                            scrollListener.onScrollProgress((float) (targetY - getRealDragMinHeight()) / (float) (dragBarMaxHeight - getRealDragMinHeight()));
                        break;
                    case dragModeDrawer:
                        // Pans the drawer with the finger, clamped so it stays between open (0)
                        // and closed (drawerWidth).
                        float targetX = dragStartX + dragXDiff;
                        if (targetX < 0)
                            targetX = 0;
                        else if (targetX > drawerWidth)
                            targetX = drawerWidth;
                        setTranslationX(targetX);
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float mDownX = event.getRawX();
                float dragXUpDiff = mDownX - touchDownX;

                switch (dragMode) {
                    // A gesture that never passed the slop counts as a tap and toggles the drawer:
                    // fully closed opens, any other position closes.
                    case dragModeNone:
                        if (getTranslationX() == drawerWidth)
                            animToX(0);
                        else
                            animToX(drawerWidth);
                        break;
                    case dragModeDrawer:
                        // Snap rule for a released pan. With no net movement it toggles from the
                        // starting position. A leftward net movement under the slop closes and one
                        // at or past it opens; a rightward one under the slop opens and one at or
                        // past it closes. With a 30px slop, ending 50px left of the touch-down
                        // opens the drawer.
                        if (dragXUpDiff == 0) {
                            if (dragStartX == drawerWidth)
                                animToX(0);
                            else
                                animToX(drawerWidth);
                        } else if (dragXUpDiff < 0) {
                            if (Math.abs(dragXUpDiff) < dragSlopPx)
                                animToX(drawerWidth);
                            else
                                animToX(0);
                        } else {
                            if (Math.abs(dragXUpDiff) < dragSlopPx)
                                animToX(0);
                            else
                                animToX(drawerWidth);
                        }
                        break;
                    case dragModeDateBar:
                        if (scrollListener != null)
                            scrollListener.onDragStateChanged(false);
                }

                // Resetting here means the next gesture must pass the slop again before it moves
                // anything.
                dragMode = dragModeNone;
                break;
        }
        return true;
    }

    public void refreshNav(String memberId, LinkedHashMap<Integer, List<Integer>> data) {
        navAdapter.setMemberId(memberId);

        //有生日的显示年龄，没有生日的显示月份
        IMember member = FamilyMemberCache.getInstance().getMember(memberId);
        // The choice uses the cached member for memberId; an unknown member is treated the same as
        // one without a birthday.
        if (member == null || member.getMBirthday() == null)
            navAdapter.loadMonthNavigation(data);
        else
            navAdapter.loadAgeNavigation(data);

    }

    /**
     * Points the adapter at the member and restyles the search row for that member.
     */
    public void refreshMember(String memberId) {
        navAdapter.setMemberId(memberId);
        refreshSearch();
    }

    public void refreshData(LinkedHashMap<Integer, List<Integer>> data) {
        // Picks the member through getMemberByBabyId, passing the adapter's getMemberCount value,
        // then applies the same month-or-age rule as refreshNav.
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(navAdapter.getMemberCount());
        if (member == null || member.getMBirthday() == null)
            navAdapter.loadMonthNavigation(data);
        else
            navAdapter.loadAgeNavigation(data);
    }

    /**
     * Wires the age list found under rootView: adapter, horizontal pan-to-close handling and the
     * group and child taps that jump the timeline. It must run after initView, because navAdapter
     * is created there.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindAgeNavigation(View rootView) {
        // Closes the drawer and posts a RefreshEvent on the event hub.
        rootView.findViewById(R.id.timeline_nav_memories).setOnClickListener(v -> {
            closeDrawer();
            EventHub.getDefault().post(new RefreshEvent());
        });
        //age nav
        ageList = rootView.findViewById(R.id.timeline_sidebar_age_list);
        // Clears the list's built-in indicators and dividers, so the adapter's item views alone
        // decide how rows look.
        ageList.setGroupIndicator(null);
        ageList.setDivider(null);
        ageList.setChildDivider(null);
        ageList.setAdapter(navAdapter);
        // Shares the touch-down fields with onTouchEvent but keeps its own isDragging flag. It
        // returns false for anything that is not a horizontal pan, so the list still scrolls and
        // handles clicks normally.
        ageList.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    dragStartX = getTranslationX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getRawX();
                    float moveY = event.getRawY();
                    float dragXDiff = moveX - touchDownX;
                    float dragYDiff = moveY - touchDownY;
                    // A pan takes over only when horizontal travel passes the slop while vertical
                    // travel stays under it. After that, every move pans the drawer and is
                    // consumed, so the list stops scrolling.
                    if (isDragging || (Math.abs(dragXDiff) > dragSlopPx && Math.abs(dragYDiff) < dragSlopPx)) {
                        isDragging = true;

                        float targetX = dragStartX + dragXDiff;
                        if (targetX < 0)
                            targetX = 0;
                        else if (targetX > drawerWidth)
                            targetX = drawerWidth;
                        setTranslationX(targetX);
                        return true;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release without a pan is passed on to the list, so ordinary item clicks
                    // still work.
                    if (!isDragging)
                        return false;
                    isDragging = false;
                    float mDownX = event.getRawX();
                    float dragXUpDiff = mDownX - touchDownX;
                    // Same snap rule as the drawer case in onTouchEvent.
                    if (dragXUpDiff == 0) {
                        if (dragStartX == drawerWidth)
                            animToX(0);
                        else
                            animToX(drawerWidth);
                    } else if (dragXUpDiff < 0) {
                        if (Math.abs(dragXUpDiff) < dragSlopPx)
                            animToX(drawerWidth);
                        else
                            animToX(0);
                    } else {
                        if (Math.abs(dragXUpDiff) < dragSlopPx)
                            animToX(0);
                        else
                            animToX(drawerWidth);
                    }
                    return true;
            }
            return false;
        });
        // Chooses by the row's type: type 1 always jumps, type 2 jumps only when it has data, type
        // 3 without data does nothing, and everything else toggles its expansion. Returning true
        // stops the list's own expand handling in every case.
        ageList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            MemberTimelineNavBean nav = navAdapter.getGroup(groupPosition);
            switch (nav.type) {
                // A jump posts the row's month with 0 on the event hub, resets the adapter's
                // selection and closes the drawer.
                case 1:
                    EventHub.getDefault().post(new SizeInfo(nav.getMonth(), 0));
                    navAdapter.setSelectedGroup(0);
                    navAdapter.setSelectedPosition(0, -1);
                    animToX(drawerWidth);
                    return true;
                case 2:
                    if (nav.hasData) {
                        EventHub.getDefault().post(new SizeInfo(nav.getMonth(), 0));
                        navAdapter.setSelectedGroup(0);
                        navAdapter.setSelectedPosition(0, -1);
                        animToX(drawerWidth);
                    }
                    return true;
                case 3:
                    // A type 3 row with data goes on to the toggle below.
                    if (!nav.hasData)
                        return true;
                    // type 3 with data falls through: toggle the group like any other type
                default:
                    // Errors thrown by expanding or collapsing are printed and ignored, and the
                    // click is still consumed.
                    try {
                        if (ageList.isGroupExpanded(groupPosition)) {
                            ageList.collapseGroup(groupPosition);
                            navAdapter.setSelectedGroup(0);
                        } else {
                            // The code stores 0 after a collapse or a jump, so only a positive
                            // index counts as an open group to collapse before expanding the new
                            // one.
                            int last = navAdapter.getSelectedGroup();
                            if (last > 0) {
                                ageList.collapseGroup(last);
                            }
                            ageList.expandGroup(groupPosition);
                            navAdapter.setSelectedGroup(groupPosition);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return true;
            }
        });
        // Rows that are missing or have no data are consumed with no effect. A row with data is
        // marked selected, the list redraws, its month is posted and the drawer closes. Returning
        // false leaves the click to the list's default handling.
        ageList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            MemberTimelineNavBean nav = navAdapter.getChild(groupPosition, childPosition);
            if (nav == null || !nav.hasData)
                return true;

            navAdapter.setSelectedPosition(groupPosition, childPosition);

            navAdapter.notifyDataSetChanged();
            EventHub.getDefault().post(new SizeInfo(nav.getMonth(), 0));
            animToX(drawerWidth);
            return false;
        });
    }

    /**
     * VIP-plus members get the pink icon and the blur hint text; everyone else, including an
     * unknown member, gets the plain icon and hint.
     */
    private void refreshSearch() {
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(navAdapter.getMemberCount());
        if (member != null && member.isVipPlus()) {
            searchIcon.setImageResource(R.drawable.ic_search_pluspink_22dp);
            searchText.setText(getContext().getString(R.string.pig_2019_search_blur));
        } else {
            searchIcon.setImageResource(R.drawable.icon_search_black_24dp);
            searchText.setText(getContext().getString(R.string.search_hint_2));
        }
    }

    /**
     * Tab 0 is the age list and 1 is the calendar. The calendar gets onReady only once its view
     * exists.
     */
    private void selectNavigationTab(int tab) {
        navTab = tab;
        updateNavigationTabs();
        if (tab == 1 && calendarFragment != null && calendarFragment.getView() != null)
            calendarFragment.onReady();
    }

    /**
     * Everything here depends only on navTab. The calendar is told it is user-visible only when
     * the date tab is chosen and the drawer is open.
     */
    private void updateNavigationTabs() {
        boolean ageVisible = navTab == 0;
        findViewById(R.id.timeline_nav_age_fragment).setVisibility(ageVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.timeline_nav_date_fragment).setVisibility(ageVisible ? View.GONE : View.VISIBLE);
        findViewById(R.id.timeline_tab_age_indicator).setVisibility(ageVisible ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.timeline_tab_date_indicator).setVisibility(ageVisible ? View.INVISIBLE : View.VISIBLE);
        ((TextView) findViewById(R.id.timeline_tab_age)).setTextColor(getContext().getColor(ageVisible ? R.color.white : R.color.colorGray5ForBlackBkg));
        ((TextView) findViewById(R.id.timeline_tab_date)).setTextColor(getContext().getColor(ageVisible ? R.color.colorGray5ForBlackBkg : R.color.white));
        if (calendarFragment != null)
            calendarFragment.setUserVisibleHint(!ageVisible && isDrawberOpen());
    }

    /**
     * Passing true hides the date bar, turns its icon to 180 degrees and shows the overlay that
     * closes the drawer when tapped; false does the reverse.
     */
    private void setDragBarState(boolean show) {
        dateDragBar.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        if (show) {
            findViewById(R.id.timeline_date_text_icon).animate().rotation(180).start();
            overlayView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.timeline_date_text_icon).animate().rotation(0).start();
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Tints the host's blur image and, once the pager has a real size, fills it with a blurred
     * capture of the pager. Before the first layout only the tint is applied.
     */
    private void prepareDrawerBackground(Pig2019MainActivity act) {
        act.ivBlur.setBackgroundColor(getContext().getColor(R.color.dark_transparent_35));
        act.ivBlur.setColorFilter(getContext().getColor(R.color.dark_transparent_35), PorterDuff.Mode.SRC_ATOP);
        if (act.mVP.getWidth() > 0 && act.mVP.getHeight() > 0) {
            // The radius is 10 percent of 100dp, rounded and at least 1; at a density of 3 that is
            // 300px, giving 30.
            int radius = DensityUtils.dpToPx(100);
            radius = Math.round(radius * 0.1f);
            radius = Math.max(1, radius);
            BlurHelper blurHelper = new BlurHelper();
            final Bitmap bitmap = blurHelper.blur(act.mVP, radius, 0.1f);
            act.ivBlur.setImageBitmap(bitmap);
        }
    }

    /**
     * Animates the panel to dest, where 0 opens and drawerWidth closes. It updates the calendar
     * and blur first, so they match the target rather than the path.
     */
    private void animToX(float dest) {
        // The calendar is marked visible and made ready only when opening onto the date tab.
        if (calendarFragment != null) {
            calendarFragment.setUserVisibleHint(dest == 0f && navTab == 1);
            if (dest == 0f && navTab == 1 && calendarFragment.getView() != null)
                calendarFragment.onReady();
        }

        if (getContext() instanceof Pig2019MainActivity) {
            Pig2019MainActivity act = (Pig2019MainActivity) getContext();
            // Closing hides the blur at once. Opening renders it fresh, so the backdrop shows what
            // is behind the panel now.
            if (dest > 0) {
                ((Pig2019MainActivity) getContext()).ivBlur.setVisibility(View.GONE);
            } else {
                prepareDrawerBackground(act);
                act.ivBlur.setVisibility(View.VISIBLE);
            }
        }

        // animate() always returns this view's one animator, so the listener would stay attached
        // across later animations. Each end or cancel clears it to keep stale callbacks from
        // firing.
        animate().translationX(dest).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Any position short of fully closed counts as open, so the date bar stays hidden
                // and the overlay stays shown.
                boolean isMoveToRight = getTranslationX() != drawerWidth;
                setDragBarState(isMoveToRight);
                animate().setListener(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                boolean isMoveToRight = getTranslationX() != drawerWidth;
                setDragBarState(isMoveToRight);
                animate().setListener(null);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (getTranslationX() == drawerWidth)
                    setDragBarState(true);
            }
        }).start();
    }

    public void openDrawer() {
        animToX(0);
    }

    public void closeDrawer() {
        animToX(drawerWidth);
    }

    /**
     * Any translation short of drawerWidth, including a partly dragged panel, counts as open.
     */
    public boolean isDrawberOpen() {
        return getTranslationX() < drawerWidth;
    }

    /**
     * Sizes the drawer to the available width and keeps the panel's relative position when that
     * width changes.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width spec has no usable size, so the display width is used in its place.
        int modeWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            modeWidth = getResources().getDisplayMetrics().widthPixels;
        }
        int maxWidth = DensityUtils.dpToPx(272);
        // The drawer is 272dp at most, leaves 103dp of the width free and is at least 1px. On a
        // 320dp-wide screen that gives 217dp; on a 400dp screen it is capped at 272dp.
        maxWidth = Math.min(maxWidth, Math.max(1, modeWidth - DensityUtils.dpToPx(103)));
        findViewById(R.id.timeline_navigation_padding).getLayoutParams().width = maxWidth;
        // Shifts the date bar left by the drawer width, the same distance the panel moves right
        // when closed.
        if (dateDragBar != null)
            dateDragBar.setTranslationX(-maxWidth);
        if (drawerWidth != maxWidth) {
            // The old open fraction is read before drawerWidth changes and any running slide is
            // cancelled, so a closed panel (fraction 1) stays closed at the new width.
            float progress = getTranslationX() / drawerWidth;
            animate().cancel();
            drawerWidth = maxWidth;
            progress = Math.max(0, Math.min(1, progress));
            setTranslationX(progress * drawerWidth);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Builds a rotation from 180 to 360 degrees around the target's center that holds its end
     * state. When it ends it clears the target's animation and redraws the adapter's rows.
     */
    private RotateAnimation toUpRotateAnimation(long dur, View target) {
        RotateAnimation animation =
                new RotateAnimation(
                        180.0f,
                        360.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
        animation.setDuration(dur);
        animation.setFillAfter(true);
        animation.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        target.clearAnimation();
                        if (navAdapter != null)
                            navAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
        return animation;
    }

    /**
     * Mirror of toUpRotateAnimation, rotating from 0 to -180 degrees around the target's center,
     * with the same end-of-animation clearing and adapter redraw.
     */
    private RotateAnimation toDownRotateAnimation(long dur, View target) {
        RotateAnimation animation =
                new RotateAnimation(
                        0.0f,
                        -180.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);

        animation.setDuration(dur);
        animation.setFillAfter(true);
        animation.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        target.clearAnimation();
                        if (navAdapter != null)
                            navAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
        return animation;
    }

    /**
     * Every position change also updates the date bar, the overlay and the host activity's blur,
     * so this override keeps them matched to the drawer.
     */
    @Override
    public void setTranslationX(float translationX) {
        // The blurred backdrop is rendered only when the panel leaves the fully closed position,
        // not on every move of a drag.
        if (getTranslationX() >= drawerWidth && translationX < drawerWidth && getContext() instanceof Pig2019MainActivity) {
            prepareDrawerBackground((Pig2019MainActivity) getContext());
        }
        super.setTranslationX(translationX);

        // Fully closed shows the date bar; any other position hides it and shows the overlay.
        if (translationX >= drawerWidth) {
            setDragBarState(false);
        } else {
            setDragBarState(true);
        }

        // Blur opacity grows as the drawer opens: alpha is 1 minus the closed fraction, so halfway
        // open gives 0.5 and fully open gives 1.
        if (getContext() instanceof Pig2019MainActivity) {
            if (translationX >= drawerWidth)
                ((Pig2019MainActivity) getContext()).hideBlur();
            else
                ((Pig2019MainActivity) getContext()).updateBlurAlpha(1 - translationX * 1.0f / drawerWidth);
        }
    }

    /**
     * Moves the date bar to a scroll fraction without showing date text.
     */
    public void scrollDateBar(float progress) {
        // Progress outside 0 to 1 puts the bar back at its minimum margin.
        if (progress < 0 || progress > 1)
            progress = 0;
        // For example, progress 0.25 with a minimum of 200 and a maximum of 1800 gives a top
        // margin of 200 + 0.25 × 1600 = 600.
        moveDragDateBar(false, (int) (getRealDragMinHeight() + progress * (dragBarMaxHeight - getRealDragMinHeight())));
    }

    /**
     * Animates the date bar's width from its measured width to targetWidth, replacing any width
     * animation still running.
     */
    private void showDateDragBarAnim(final int targetWidth) {
        // Update listeners are removed before cancelling, so the old animation writes no more
        // widths once it is replaced.
        if (dragAnimator != null) {
            dragAnimator.removeAllUpdateListeners();
            dragAnimator.cancel();
        }
        dragAnimator = ValueAnimator.ofInt(dateDragBar.getMeasuredWidth(), targetWidth);
        dragAnimator.addUpdateListener((animation) -> {
            int width = (Integer) animation.getAnimatedValue();
            ViewUtils.wrapMargins(dateDragBar)
                    .setWidth(width)
                    .apply();

            // Width values are integers, so the last frame lands exactly on targetWidth. Clearing
            // the field there marks that no width animation is running.
            if (width == targetWidth) {
                dragAnimator.removeAllUpdateListeners();
                dragAnimator = null;

                // Text appears only after the bar has fully expanded, so it is never drawn into a
                // bar that is still narrow.
                if (targetWidth == dateBarDragHeight) {
                    showDateBar(currentDateText);
                }
            }
        });
        dragAnimator.start();
    }

    /**
     * Shows the provider's current date text, expanding the bar first if needed, and restarts the
     * idle timer that collapses it. A missing provider or null text leaves the bar as it is.
     */
    public void showDateDragBarText() {
        if (dateTextProvider == null || (currentDateText = dateTextProvider.getDateText()) == null)
            return;

        // The subject is created on first use and kept. Its debounce fires only 500ms after the
        // last call, so during a drag the bar collapses only once the finger has been still for
        // that long.
        if (dateTextSubject == null) {
            dateTextSubject = PublishSubject.create();
            dateTextSubject.debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            showDateBar(null);
                            showDateDragBarAnim(collapsedBarWidth);
                            dateDragBarTarget = collapsedBarWidth;
                        }
                    });
        }
        // Each call restarts the collapse timer; the value sent is ignored by the subscriber.
        dateTextSubject.onNext("");

        // A collapsed or collapsing bar expands first and shows its text when the animation
        // finishes; a bar already targeted to expand gets its text at once.
        if (dateDragBarTarget < dateBarDragHeight) {
            dateDragBarTarget = dateBarDragHeight;
            showDateDragBarAnim(dateDragBarTarget);
        } else {
            showDateBar(currentDateText);
        }
    }

    /**
     * Null or empty text shows the container and hides the date text; any other text is shown with
     * four trailing spaces and the container hidden.
     */
    private void showDateBar(String s) {
        if (TextUtils.isEmpty(s)) {
            dateText.setText(null);
            dateTextContainer.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.GONE);
        } else {
            dateText.setText(s + "    ");
            dateTextContainer.setVisibility(View.GONE);
            dateText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the date bar by its top margin. Only finger drags pass true here, so scrollDateBar
     * never shows date text.
     */
    private void moveDragDateBar(boolean showDate, int height) {
        ViewUtils.wrapMargins(dateDragBar)
                .setTopMargin(height)
                .apply();

        if (showDate) {
            showDateDragBarText();
        }
    }

    public void setDateDragBarTextProvider(DateDragBarTextProvider dateTextProvider) {
        this.dateTextProvider = dateTextProvider;
    }

    public void setScrollTimelineListener(ScrollTimelineListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Only the overlay registers this listener; tapping it closes the drawer.
     */
    @Override
    public void onClick(View v) {
        animToX(drawerWidth);
    }

    private int getRealDragMinHeight() {
        return dragBarBaseHeight + dateDragBarDialogHeight;
    }

    /**
     * Changes the date bar's minimum top margin for later drags and scroll updates.
     */
    public void setDateDragBarDialogHeight(int dateDragBarDialogHeight) {
        this.dateDragBarDialogHeight = dateDragBarDialogHeight;
    }

    /**
     * Attaches the navigation fragments and starts fully closed, which also shows the date bar and
     * hides the blur through setTranslationX.
     */
    public void init() {
        attachNavigationFragments();
        setTranslationX(drawerWidth);
    }
}
