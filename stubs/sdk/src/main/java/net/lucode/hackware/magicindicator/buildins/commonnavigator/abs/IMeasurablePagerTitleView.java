/*
 * Stand-in for MagicIndicator's IMeasurablePagerTitleView (com.github.hackware1993:MagicIndicator,
 * JitPack only): a title that tells where its text lies (in its parent's coordinates), so that a
 * line indicator in wrap-content mode spans the text only.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
