/*
 * Hosts the beauty-editing panel: a MagicIndicator tab strip over a ViewPagerScroll whose pages
 * come from BeautyPagerAdapter. A FixBottomSheetDialog behavior is built on the pager. While
 * attached to a window, the view receives event bus holder objects posted by the pages. Most are
 * forwarded to the single OnBeautySelectListener, while IndexHolder and ViewRefHolder reshape the
 * sheet itself. The sheet is expanded only while a StickerFragment is the current page; other
 * pages keep it collapsed and non-draggable. initTab creates the adapter and must run before the
 * methods that read pagerAdapter.
 */
package com.seltanex.soltefen.views.album.beauty.view;

import com.seltanex.soltefen.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.seltanex.soltefen.views.album.beauty.fragment.rect.RectFragment;
import com.seltanex.soltefen.views.album.beauty.fragment.sticker.FixBottomSheetDialog;
import com.seltanex.soltefen.views.album.beauty.fragment.sticker.StickerFragment;
import com.seltanex.soltefen.views.album.beauty.fragment.template.TemplateFragment;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.beauty.editor.BeautyPagerAdapter;

import org.greenrobot.eventbus.Subscribe;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import app.beauty2.BeautyResHolder;
import app.beauty2.BeautyResServerHolder;
import app.beauty2.BeautyTemplateHolder;
import app.beauty2.IndexHolder;
import app.beauty2.IntValueHolder;
import app.beauty2.ViewRefHolder;

public class BeautyEditView extends FrameLayout {
    @BindView(R.id.tab_layout)
    MagicIndicator tabLayout;
    @BindView(R.id.view_pager)
    ViewPagerScroll viewPager;

    /**
     * Created by initTab only when the context is an AppCompatActivity. getCurrentFragment guards
     * against it being null; isRectFragment, refreshTemplateRatio and the IndexHolder handler
     * expect it to be set.
     */
    public BeautyPagerAdapter pagerAdapter;
    /**
     * Built once in the constructor around viewPager, so it is never null after construction.
     */
    public final FixBottomSheetDialog<ViewPagerScroll> bottomSheet;
    /**
     * Only one listener is held; every forwarding handler drops its event while this is null.
     */
    public OnBeautySelectListener beautySelectListener;

    public BeautyEditView(@NonNull Context context) {
        this(context, null);
    }

    public BeautyEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view and binding first ensures viewPager exists before
        // FixBottomSheetDialog.from wraps it.
        LayoutInflater.from(context).inflate(R.layout.beauty_edit_dialog, this, true);
        ButterKnife.bind(this, this);
        bottomSheet = FixBottomSheetDialog.from(viewPager);
        // Starts collapsed, fixed in place and skipping the collapsed state, the same setup used
        // for non-sticker pages.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.setDraggable(false);
        bottomSheet.setSkipCollapsed(true);
        bottomSheet.setBottomSheetCallback(new FixBottomSheetDialog.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsing while a sticker page is shown also hides that page's keyboard.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (pagerAdapter.getCurrentFragment() instanceof StickerFragment) {
                        ((StickerFragment) pagerAdapter.getCurrentFragment()).hideKeyboard();
                    }
                }
            }
        });
        viewPager.setBanScroll(-2);
    }

    public void collapsed() {
        if (bottomSheet != null) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public Fragment getCurrentFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.getCurrentFragment();
        }
        return null;
    }

    public void initTab(long templateId, long frameId) {
        // The string array length fixes the tab count, and index i of the array titles page i.
        final String[] titles = Global.getStringArrayResource(2130903043);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dpToPx(2));
                indicator.setLineWidth(DensityUtils.dpToPx(20));
                indicator.setRoundRadius(DensityUtils.dpToPx(2));
                indicator.setYOffset(DensityUtils.dpToPx(10));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Global.getColorResource(2131100862));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DensityUtils.dpToPx(20), 0, DensityUtils.dpToPx(20), 0);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Global.getColorResource(2131100903));
                simplePagerTitleView.setSelectedColor(Global.getColorResource(2131100862));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a tab moves the pager; ViewPagerHelper.bind below keeps the
                        // indicator in step with swipes in the other direction.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabLayout, viewPager);
        // ViewPager keeps up to three pages on each side of the current one alive, so their
        // fragments keep their state while off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (beautySelectListener != null) {
                    beautySelectListener.onTabSelected(position);
                }
                // Calling the IndexHolder handler directly re-sizes the sheet for the new page:
                // 375dp and expanded on a sticker page, collapsed on any other.
                onEvent(new IndexHolder(0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (getContext() instanceof AppCompatActivity) {
            // templateId and frameId go to the adapter, which builds the pages.
            pagerAdapter = new BeautyPagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager(), templateId, frameId);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    public boolean isExpand() {
        // True only in STATE_EXPANDED; dragging or collapsed states return false.
        return bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public boolean isRectFragment() {
        return pagerAdapter.getCurrentFragment() instanceof RectFragment;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so events posted while detached are never
        // delivered.
        eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexHolder indexEvent) {
        if (pagerAdapter.getCurrentFragment() instanceof StickerFragment) {
            StickerFragment fragment = (StickerFragment) pagerAdapter.getCurrentFragment();
            if (indexEvent.index != 0) {
                ViewUtils.wrapMargins(viewPager).setHeight(DensityUtils.dpToPx(162) + indexEvent.index).apply();
            } else {
                ViewUtils.wrapMargins(viewPager).setHeight(DensityUtils.dpToPx(375)).apply();
            }
            if (fragment.isPagerScrollable()) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.setDraggable(true);
                bottomSheet.setSkipCollapsed(false);
            } else {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheet.setDraggable(false);
                bottomSheet.setSkipCollapsed(true);
            }
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheet.setDraggable(false);
            bottomSheet.setSkipCollapsed(true);
        }
    }

    /**
     * TemplateFragment.clickViews posts these with ratio 1, 3/4 or 16/9 and the adapter's selected
     * template.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BeautyTemplateHolder templateEvent) {
        if (beautySelectListener != null) {
            // notReload is false: a pick in the panel is a new edit.
            beautySelectListener.onTemplateSelected(templateEvent.template, templateEvent.ratio, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BeautyResServerHolder serverResEvent) {
        if (beautySelectListener != null) {
            beautySelectListener.onStickerSelected(serverResEvent.serverRes);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BeautyResHolder resEvent) {
        if (beautySelectListener != null) {
            beautySelectListener.onFilterSelected(resEvent.serverRes);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntValueHolder intValueEvent) {
        if (beautySelectListener != null) {
            beautySelectListener.onCropToolSelected(intValueEvent.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewRefHolder viewEvent) {
        if (bottomSheet != null) {
            bottomSheet.setScrollingChild(viewEvent.view);
        }
    }

    /**
     * Only affects the template page while it is current; on other pages the ratio is ignored.
     * Matching follows TemplateFragment.setRatio's exact float comparison.
     */
    public void refreshTemplateRatio(float ratio) {
        if (pagerAdapter.getCurrentFragment() instanceof TemplateFragment) {
            ((TemplateFragment) pagerAdapter.getCurrentFragment()).setRatio(ratio);
        }
    }

    public void setOnBeautySelectListener(OnBeautySelectListener listener) {
        this.beautySelectListener = listener;
    }

    public void showViewPager(boolean show) {
        // GONE also removes the pager from layout, not just from view.
        viewPager.setVisibility(show ? VISIBLE : GONE);
    }

    public interface OnBeautySelectListener {
        /** A filter was picked on the filter page; null is "no filter". */
        void onFilterSelected(BBResServerBean filterBean);

        /** A sticker was picked on a sticker page. */
        void onStickerSelected(BBResServerBean stickerBean);

        /** A template (or none) was picked, with the crop ratio it was picked for. */
        void onTemplateSelected(BeautyTemplate template, float ratio, boolean notReload);

        /** A crop tool of the rect page: 0 free, 1 1:1, 2 3:4, 3 16:9, 4 rotate, 5 flip. */
        void onCropToolSelected(int type);

        /** The pager moved to the page at index. */
        void onTabSelected(int index);
    }
}
