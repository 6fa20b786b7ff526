/*
 * Builds tab strips for a ViewPager with the MagicIndicator library. Each init method installs a
 * CommonNavigator whose adapter makes one bold title view per title, grey when idle and dark when
 * selected, plus a rounded 2dp line indicator. It then binds the indicator to the pager so swipes
 * and selection stay in step, while clicking a title moves the pager to that index. The top
 * variant uses plain text titles with a line sized to the text; the center variant spreads tabs
 * evenly and pairs each title with an icon. generateTabTips later writes a badge count onto the
 * second tab of whichever variant was built.
 */
package com.seltanex.soltefen.views.pig2019.timeline.magic;

import android.content.Context;
import android.graphics.Typeface;

import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MagicIndicatorHelper {
    /**
     * The tab count is mTitles.length, read through getCount each time the navigator asks.
     */
    public static void initTopMagic(Context context, String[] mTitles, MagicIndicator magicIndicator, ViewPager pager) {
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MagicTitleView titleView = new MagicTitleView(context);
                titleView.setText(mTitles[index]);
                titleView.setNormalColor(Global.getColor(R.color.grey_25));
                titleView.setSelectedColor(Global.getColor(R.color.th_gray_dark));
                // Passes two sizes, 15dp and 17dp converted to pixels; MagicTitleView decides how
                // it switches between them on selection.
                titleView.setTitleTextSize(DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(17));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setOnClickListener(v -> {
                    // The captured index lets a click jump straight to its own page.
                    pager.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DeviceUtils.dpToPx(2));
                indicator.setRoundRadius(DeviceUtils.dpToPx(3));
                indicator.setColors(Global.getColor(R.color.th_gray_dark));
                // MODE_WRAP_CONTENT makes the underline follow the title's content width rather
                // than the full tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binding forwards the pager's scroll and page-selected callbacks to the indicator;
        // without it the highlight would not follow swipes.
        ViewPagerHelper.bind(magicIndicator, pager);
    }

    public static void initCenterMagic(Context context, String[] mTitles, MagicIndicator magicIndicator, ViewPager pager) {
        CommonNavigator navigator = new CommonNavigator(context);
        // Adjust mode makes the tabs share the full width evenly instead of laying out as a
        // scrolling row.
        navigator.setAdjustMode(true);
        // Each index looks up its icon here, so mTitles may hold at most two entries: index 0 gets
        // the album icon and index 1 the calendar icon.
        int[] icons = new int[]{R.drawable.ic_timeline_album_tab, R.drawable.ic_timeline_calendar_tab};
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MagicIconTitleView titleView = new MagicIconTitleView(context, icons[index]);
                titleView.setText(mTitles[index]);
                titleView.setNormalColor(Global.getColor(R.color.grey_25));
                titleView.setSelectedColor(Global.getColor(R.color.th_gray_dark));
                // This view type takes its sizes through setTextSize, with the same 15dp and 17dp
                // pair as the top strip.
                titleView.setTextSize(DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(17));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setOnClickListener(v -> {
                    pager.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DeviceUtils.dpToPx(2));
                indicator.setRoundRadius(DeviceUtils.dpToPx(3));
                indicator.setColors(Global.getColor(R.color.th_gray_dark));
                // No mode is set, so this line uses LinePagerIndicator's default mode rather than
                // wrapping the title.
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, pager);
    }

    /**
     * Shows count as the badge of the second tab (the one after the timeline); 0 or less hides
     * it. Does nothing while the indicator has no second tab.
     */
    public static void generateTabTips(MagicIndicator magicIndicator, int count) {
        if (magicIndicator == null || magicIndicator.getNavigator() == null) {
            return;
        }
        // Index 1 is the second tab. The instanceof checks pick the setter for whichever title
        // type the init methods built; any other type, or null, is skipped.
        Object titleView = magicIndicator.getNavigator().getPagerTitleView(1);
        if (titleView instanceof MagicTitleView) {
            ((MagicTitleView) titleView).setBadgeCount(count);
        } else if (titleView instanceof MagicIconTitleView) {
            ((MagicIconTitleView) titleView).setBadgeCount(count);
        }
    }
}
