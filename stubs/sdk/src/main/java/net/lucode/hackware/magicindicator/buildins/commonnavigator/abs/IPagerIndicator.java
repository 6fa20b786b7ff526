/*
 * Stand-in for MagicIndicator's IPagerIndicator (com.github.hackware1993:MagicIndicator, JitPack
 * only): the mark under the selected tab, which follows the pager's scrolling.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, in tab order, once they are laid out (their bounds are in one parent). */
    void onTitleViewsLaidOut(List<View> titleViews);
}
