/*
 * Hosts the sticker categories for one family member as swipeable pages under a tab strip. The
 * member id and a time come from the arguments, or from saved state when the arguments give no id,
 * and the member is looked up in the member cache. On first visibility it asks the server for the
 * categories of the member's type, then builds the tab titles and the pager adapter from them. It
 * also posts a bottom offset on the event bus when the keyboard changes, and reports whether the
 * pager may scroll; both depend on whether the current page is a height or weight page with its
 * input open.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.beauty.editor.StickerCategoryPagerAdapter;

import app.support.LazyPageFragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.beauty.bean.StickerCategory;
import com.seltanex.soltefen.views.album.beauty.bean.StickerCategoryServerBean;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;

import app.beauty2.IndexHolder;

import view.KeyboardHeightHelper;

import app.babies.FamilyMemberCache;

import app.network.ServerCallback;

import ui.sticker.BaseStickerFragment;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import eventbus.AppEventBus;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class StickerFragment extends LazyPageFragment {

    @BindView(R.id.mRootView)
    ViewGroup mRootView;

    @BindView(R.id.tab_layout)
    MagicIndicator tabLayout;
    @BindView(R.id.view_pager)
    ViewPagerScroll viewPager;

    public StickerCategoryPagerAdapter pagerAdapter;

    /**
     * -1 means no member id was given; getIntentDataInActivityBase tests for it to fall back to
     * saved state.
     */
    public long babyId = -1;
    /**
     * In milliseconds; it defaults to the current time when the arguments or saved state lack it.
     */
    public long time;

    public IMember member;

    /**
     * Null until categories load; onVisible fetches only while it is null.
     */
    public List<StickerCategory> categories;

    public static StickerFragment newInstance(long babyId, long time) {
        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putLong("baby_id", babyId);
        args.putLong("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (null != arguments) {
            babyId = arguments.getLong("baby_id", -1);
            member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
            time = arguments.getLong("time", System.currentTimeMillis());
        }
        if (babyId == -1 && null != savedInstanceState) {
            babyId = savedInstanceState.getLong("baby_id", -1);
            member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
            time = savedInstanceState.getLong("time", System.currentTimeMillis());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These values are read back by getIntentDataInActivityBase when the fragment is recreated
        // without an id in its arguments.
        if (null != outState) {
            outState.putLong("baby_id", babyId);
            outState.putLong("time", time);
        }
    }

    @Override
    public void initViews() {
        viewPager.setBanScroll(-2);
        // The listener passes the keyboard's visibility and height to postBottomPadding.
        KeyboardHeightHelper.addKeyboardListener(getActivity(), mRootView, (rootView, isShow, keyboardHeight) -> postBottomPadding(rootView, isShow, keyboardHeight));
    }

    /**
     * Bottom offset: the keyboard height while it is shown. When it is hidden, 60 dp if the
     * current page is a height/weight page with its input open, otherwise 0. Before categories
     * load, pagerAdapter is null and the hidden offset is 0.
     */
    private void postBottomPadding(View rootView, boolean isShow, int keyboardHeight) {
        int extraHeight;
        if(null != pagerAdapter && pagerAdapter.getCurrentFragment() instanceof HeightOrWeightStickerFragment &&
                ((HeightOrWeightStickerFragment)pagerAdapter.getCurrentFragment()).isInputShown()) {
            extraHeight = DensityUtils.dpToPx(60);
        }
        else {
            extraHeight = 0;
        }
        AppEventBus.getDefault().post(new IndexHolder(isShow ? keyboardHeight : extraHeight));
    }

    @Override
    public int getLayoutId() {
        return 2131558619;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Needs a member. onError does nothing, so categories stays null and the next onVisible
        // tries again.
        if (null == categories && null != member) {
            // Pet is checked before child, and anything else counts as adult. The time is sent in
            // whole seconds: 90500 ms becomes 90.
            ServerApi.getStickerCategories(member.isPet() ? "pet" : (member.isChild() ? "child" : "adult"), member.getBabyId(), time / 1000, new ServerCallback<StickerCategoryServerBean>() {
                @Override
                public void onSuccess(int code, StickerCategoryServerBean result) {
                    handleResult(code, result);
                }

                public void handleResult(int code, StickerCategoryServerBean result) {
                    showCategories(member, result);
                }

                @Override
                public void onError(int code, ServerError error) {

                }
            });
        }
    }

    /**
     * False only when the current page is a height or weight page whose input panel is open;
     * before categories load, pagerAdapter is null and this returns true.
     */
    public boolean isPagerScrollable() {
        if(null != pagerAdapter && pagerAdapter.getCurrentFragment() instanceof HeightOrWeightStickerFragment) {
            return !((HeightOrWeightStickerFragment)pagerAdapter.getCurrentFragment()).isInputShown();
        }
        return true;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v;
        // Falls back to the content root when nothing has focus, so there is always a window
        // token.
        if (getActivity().getCurrentFocus() != null) {
            v = getActivity().getCurrentFocus();
        } else {
            v = getActivity().findViewById(android.R.id.content);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public final void showCategories(IMember member, StickerCategoryServerBean result) {
        // A null result or a null list changes nothing and leaves categories null, so the next
        // visit fetches again.
        if(null != result && null != result.getCategories()) {
            this.categories = result.getCategories();

            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Reads the field, which holds the list set just above.
                    return categories.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    simplePagerTitleView.setPadding(DensityUtils.dpToPx(12), 0, DensityUtils.dpToPx(12), 0);
                    simplePagerTitleView.setText(categories.get(index).getName());
                    simplePagerTitleView.setTextSize(13);
                    simplePagerTitleView.setNormalColor(Global.getColorResource(2131100903));
                    simplePagerTitleView.setSelectedColor(Global.getColorResource(2131100862));
                    // Each title captures its own index, so tapping it selects that page.
                    simplePagerTitleView.setOnClickListener(view -> {
                        onTitleClick(index, view);
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Returning null draws no indicator under the selected title.
                    return null;
                }

                private void onTitleClick(int index, View view) {
                    viewPager.setCurrentItem(index);
                }
            });

            tabLayout.setNavigator(commonNavigator);
            ViewPagerHelper.bind(tabLayout, viewPager);


            // Keeping every category page alive means no page fragment is destroyed while swiping,
            // so cached stickers and input panels stay as they were.
            viewPager.setOffscreenPageLimit(categories.size());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // NOP
                }

                @Override
                public void onPageSelected(int position) {
                    // The adapter's current fragment is used instead of position; the keyboard is
                    // hidden only when landing on a height or weight page that shows its summary
                    // rather than its input.
                    BaseStickerFragment fragment = pagerAdapter.getCurrentFragment();
                    if(null != fragment) {
                        if(fragment instanceof HeightOrWeightStickerFragment && !((HeightOrWeightStickerFragment)fragment).isInputShown()) {
                            hideKeyboard();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // NOP
                }
            });

            // Built last, after the tab strip is bound and the page listener is added. The member
            // parameter is used here, not the field.
            pagerAdapter = new StickerCategoryPagerAdapter(getChildFragmentManager(), categories, member.getBabyId(), time);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void loadDataOnCreate() {

    }
}
