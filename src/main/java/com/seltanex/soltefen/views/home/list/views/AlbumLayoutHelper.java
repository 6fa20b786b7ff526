/*
 * Computes the tile rectangles for an album block of one to three images, pushes them into child
 * views as FrameLayout sizes and top-left margins, then binds moment or calendar media into those
 * views. A caller uses one of three entry points: computeRectsForBean (height from the bean, 2dp
 * gap), applyLayout (height from a width/height ratio) or computeFixedRects (a given box, 1dp
 * gap). Each dispatches on a TYPE_ constant to a per-shape builder. Builders cache their arrays in
 * fields, and paired fixed and ratio builders share one field, so whichever built it last decides
 * what the other returns. The bind methods take rects from those steps and show one item per rect.
 */
package com.seltanex.soltefen.views.home.list.views;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.home.list.beans.MainCalendarBean;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineImageView;
import com.seltanex.soltefen.widgets.VideoStateImageViewNew;
import com.soltefen.lego.entity.MediaEntity;

public class AlbumLayoutHelper {
    /**
     * Type codes shared by bean types, the switch statements below and the layout tag in
     * applyLayout; each shape needs its own value, and any other value falls through to the
     * single-image layout.
     */
    public static final int TYPE_SINGLE_BIG = 501;
    public static final int TYPE_HALF = 502;
    public static final int TYPE_THIRD = 503;
    public static final int TYPE_HEAVY = 504;
    public static final int TYPE_PAIR_VER = 505;
    public static final int TYPE_TALL_LEFT = 506;
    public static final int TYPE_TALL_RIGHT = 507;
    public static final int TYPE_TRIPLE_BOTTOM = 508;
    public static final int TYPE_TRIPLE = 509;

    /**
     * Pixel spacing between tiles. It starts at 0 and is set only by computeRectsForBean (2dp) or
     * computeFixedRects (1dp) while still 0, so the first of those to run fixes it for this
     * helper; applyLayout's builders use whatever value it holds at build time, 0 included.
     */
    public int gap;
    /**
     * Last width passed to singleRatioLayout.
     */
    public int singleWidth;

    /**
     * Each helper holds its own caches and gap, so a fresh instance starts with nothing built.
     */
    public static AlbumLayoutHelper create() {
        return new AlbumLayoutHelper();
    }

    /**
     * One tile: its Rect plus four per-corner flags. In the layouts here only corners on the
     * block's top edge are set true, bottom flags are always false, and the one-argument
     * constructor leaves all four false.
     */
    public static class AlbumRect {
        public final Rect rect;
        public boolean topLeftRadius;
        public boolean topRightRadius;
        public boolean bottomLeftRadius;
        public boolean bottomRightRadius;

        public AlbumRect(Rect rect, boolean topLeftRadius, boolean topRightRadius, boolean bottomLeftRadius, boolean bottomRightRadius) {
            this.rect = rect;
            this.topLeftRadius = topLeftRadius;
            this.topRightRadius = topRightRadius;
            this.bottomLeftRadius = bottomLeftRadius;
            this.bottomRightRadius = bottomRightRadius;
        }

        public AlbumRect(Rect rect) {
            this.rect = rect;
        }

        /**
         * Flags come back in top-left, top-right, bottom-left, bottom-right order, in a new array
         * each call, so writing to it does not change the tile.
         */
        public boolean[] getRadii() {
            return new boolean[] {topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius};
        }

        public Rect getRect() {
            return rect;
        }

        @Override
        public String toString() {
            return "AlbumRect{" +
                    "rect=" + rect +
                    ", topLeftRadius=" + topLeftRadius +
                    ", topRightRadius=" + topRightRadius +
                    ", bottomLeftRadius=" + bottomLeftRadius +
                    ", bottomRightRadius=" + bottomRightRadius +
                    '}';
        }
    }

    public AlbumLayoutHelper() {
    }

    /**
     * Single full-width tile, built on the first call and rebuilt only when the height changes; a
     * width change alone returns the old rect. The array is shared with singleRatioLayout, which
     * replaces it on every call.
     */
    public final AlbumRect[] singleLayout(int layoutWidth, int height) {
        if(singleRects == null) {
            singleRects = new AlbumRect[1];
            singleRects[0] = new AlbumRect(new Rect(0, 0, layoutWidth, height), true, true, false, false);
        } else if(singleRects[0].getRect().height() != height) {
            singleRects[0] = new AlbumRect(new Rect(0, 0, layoutWidth, height), true, true, false, false);
        }
        return singleRects;
    }

    /**
     * Cache for the one-tile layouts; since singleRatioLayout reallocates it, a later singleLayout
     * compares heights against that rect.
     */
    public AlbumRect[] singleRects;

    /**
     * Always rebuilds. Asset items are square; others take width × ratioHeight / ratioWidth in
     * float, e.g. width 340 at 4:3 gives (int)255.0 = 255. A zero ratioWidth makes the float
     * Infinity, which the int cast turns into Integer.MAX_VALUE, or NaN and thus 0 if ratioHeight
     * is also 0.
     */
    public final AlbumRect[] singleRatioLayout(int layoutWidth, int ratioWidth, int ratioHeight, boolean isAssetAlbumItem) {
        singleRects = new AlbumRect[1];
        // Needed before set() below, since a new array holds nulls; it also leaves every corner
        // flag false.
        fillEmptyRects(singleRects);

        singleWidth = layoutWidth;
        int bottom;
        if(isAssetAlbumItem)
            bottom = layoutWidth;
        else
            bottom = (int) ((float)layoutWidth * ratioHeight / ratioWidth);

        singleRects[0].getRect().set(0, 0, layoutWidth, bottom);
        return singleRects;
    }

    /**
     * Shared by pairTopHeavyLayout and pairVerticalLayout; because pairTopHeavyLayout only checks
     * for null, it returns whatever pairVerticalLayout built last.
     */
    public AlbumRect[] verticalRects;

    /**
     * Two stacked tiles, built once: later calls return the cached array whatever width or height
     * they pass. The top height is (width - gap) scaled 340 to 200, so width 342 and gap 2 give a
     * top of 0..200 and a lower tile from 202 down to height.
     */
    public final AlbumRect[] pairTopHeavyLayout(int layoutWidth, int height) {
        if(verticalRects == null) {
            verticalRects = new AlbumRect[2];
            int half = (int) ((layoutWidth - gap) / 340f * 200f);
            verticalRects[0] = new AlbumRect(new Rect(0, 0, layoutWidth, half), true, true, false, false);
            verticalRects[1] = new AlbumRect(new Rect(0, half + gap, layoutWidth, height), false, false, false, false);
        }

        return verticalRects;
    }

    /**
     * Width the pair array was last built for by pairVerticalLayout; a changed width forces a
     * rebuild, a changed ratio alone does not.
     */
    public int layoutWidthE;
    /**
     * The top tile is width × 199/340 tall, e.g. 199 for width 340; the lower tile starts gap
     * below it and ends at width × ratioHeight / ratioWidth, so at 1:1 and width 340 it spans
     * 199+gap..340. All corner flags are false.
     */
    public final AlbumRect[] pairVerticalLayout(int layoutWidth, int ratioWidth, int ratioHeight) {
        if(verticalRects == null || layoutWidthE != layoutWidth) {
            verticalRects = new AlbumRect[2];
            fillEmptyRects(verticalRects);

            layoutWidthE = layoutWidth;

            verticalRects[0].getRect().set(0, 0, layoutWidth, (int) (layoutWidth * 199.0 / 340.0));
            verticalRects[1].getRect().set(0, verticalRects[0].getRect().bottom + gap, layoutWidth, (int) ((float)layoutWidth * ratioHeight / ratioWidth));
        }

        return verticalRects;
    }

    public AlbumRect[] leftHeavyRects;

    /**
     * Side-by-side pair, built once and then returned unchanged for any later width or height. The
     * left width is (width - gap) scaled 330 to 200: width 332 and gap 2 give left 0..200 and
     * right 202..332, each with its outer top corner flagged.
     */
    public final AlbumRect[] leftHeavyLayout(int layoutWidth, int height) {
        if(leftHeavyRects == null) {
            leftHeavyRects = new AlbumRect[2];
            int half = (int) ((layoutWidth - gap) / 330f * 200f);
            leftHeavyRects[0] = new AlbumRect(new Rect(0, 0, half, height), true, false, false, false);
            leftHeavyRects[1] = new AlbumRect(new Rect(half + gap, 0, layoutWidth, height), false, true, false, false);
        }

        return leftHeavyRects;
    }

    /**
     * Shared by thirdSplitLayout and splitVerticalLayout, so the one that built it last decides
     * what the other returns.
     */
    public AlbumRect[] splitRatioRects;

    /**
     * Narrow left tile beside a wide right one, built once and never resized afterwards. The left
     * width is (width - gap) scaled 330 to 130: width 332 and gap 2 give 0..130 and 132..332.
     */
    public final AlbumRect[] thirdSplitLayout(int layoutWidth, int height) {
        if(splitRatioRects == null) {
            splitRatioRects = new AlbumRect[2];
            int rightW = (int) ((layoutWidth - gap) / 330f * 130f);
            splitRatioRects[0] = new AlbumRect(new Rect(0, 0, rightW, height), true, false, false, false);
            splitRatioRects[1] = new AlbumRect(new Rect(rightW + gap, 0, layoutWidth, height), false, true, false, false);
        }

        return splitRatioRects;
    }

    /**
     * Width splitRatioRects was last built for here; only a width change rebuilds.
     */
    public int layoutWidthH;
    /**
     * Block height is width × ratioHeight / ratioWidth, and the left tile's width is 135/200 of
     * that height, so it follows the ratio rather than the width: width 340 at 340:200 gives
     * height 200, left 0..135 and right 135+gap..340.
     */
    public final AlbumRect[] splitVerticalLayout(int layoutWidth, int ratioWidth, int ratioHeight) {
        if(splitRatioRects == null || layoutWidthH != layoutWidth) {
            splitRatioRects = new AlbumRect[2];
            fillEmptyRects(splitRatioRects);

            layoutWidthH = layoutWidth;

            int height = (int) ((float)layoutWidth * ratioHeight / ratioWidth);
            splitRatioRects[0].getRect().set(0, 0, (int) (height * 135.0f / 200.0f), height);
            splitRatioRects[1].getRect().set(splitRatioRects[0].getRect().right + gap, 0, layoutWidth, height);
        }

        return splitRatioRects;
    }

    /**
     * Shared by halfLayout and halfRatioLayout.
     */
    public AlbumRect[] halfRects;

    /**
     * Two equal halves, built once and then returned regardless of new arguments. With integer
     * division, width 342 and gap 2 give 170, so tiles 0..170 and 172..342; an odd remainder, as
     * with width 343, goes to the right tile.
     */
    public final AlbumRect[] halfLayout(int layoutWidth, int height) {
        if(halfRects == null) {
            halfRects = new AlbumRect[2];
            int half = (layoutWidth - gap) / 2;
            halfRects[0] = new AlbumRect(new Rect(0, 0, half, height), true, false, false, false);
            halfRects[1] = new AlbumRect(new Rect(half + gap, 0, layoutWidth, height), false, true, false, false);
        }

        return halfRects;
    }

    /**
     * Width halfRects was last built for here.
     */
    public int layoutWidthJ;
    /**
     * The left tile's width is 180/240 of the ratio height: width 340 at 340:240 gives height 240,
     * left 0..180 and right 180+gap..340.
     */
    public final AlbumRect[] halfRatioLayout(int layoutWidth, int ratioWidth, int ratioHeight) {
        if(halfRects == null || layoutWidthJ != layoutWidth) {
            halfRects = new AlbumRect[2];
            fillEmptyRects(halfRects);

            layoutWidthJ = layoutWidth;

            int height = (int) ((float)layoutWidth * ratioHeight / ratioWidth);
            halfRects[0].getRect().set(0, 0, (int) (height * 180.0f / 240.0f), height);
            halfRects[1].getRect().set(halfRects[0].getRect().right + gap, 0, layoutWidth, height);
        }

        return halfRects;
    }

    /**
     * Shared by tripleLayout and tripleVerticalLayout.
     */
    public AlbumRect[] tripleRects;

    /**
     * Wide top tile over two bottom tiles, built once and then fixed. With width 342 and gap 2 the
     * top is 260 tall, the bottom-left is 0..200 wide and the bottom-right runs 202..342, both
     * from 262 down to height.
     */
    public final AlbumRect[] tripleLayout(int layoutWidth, int height) {
        if(tripleRects == null) {
            tripleRects = new AlbumRect[3];

            int bottomW = (int) ((layoutWidth - gap) / 340f * 200f);
            int imgH = (int) ((layoutWidth - gap) / 340f * 260f);
            tripleRects[0] = new AlbumRect(new Rect(0, 0, layoutWidth, imgH), true, true, false, false);
            tripleRects[1] = new AlbumRect(new Rect(0, imgH + gap, bottomW, height), false, false, false, false);
            tripleRects[2] = new AlbumRect(new Rect(bottomW + gap, imgH + gap, layoutWidth, height), false, false, false, false);
        }

        return tripleRects;
    }

    /**
     * Width tripleRects was last built for here.
     */
    public int layoutWidthL;
    /**
     * The top tile is width × 255/340 tall, the bottom-left is width × 180/340 wide, and both
     * bottom tiles end at the ratio height. Width 340 gives a top of 0..255 and bottom tiles from
     * 255+gap, split at 180.
     */
    public final AlbumRect[] tripleVerticalLayout(int layoutWidth, int ratioWidth, int ratioHeight) {
        if(tripleRects == null || layoutWidthL != layoutWidth) {
            tripleRects = new AlbumRect[3];
            fillEmptyRects(tripleRects);

            layoutWidthL = layoutWidth;

            int height = (int) ((float)layoutWidth * ratioHeight / ratioWidth);
            tripleRects[0].getRect().set(0, 0, layoutWidth, (int) (layoutWidth * 255.0 / 340.0));
            tripleRects[1].getRect().set(0, tripleRects[0].getRect().bottom + gap, (int) (layoutWidth / 340.0 * 180.0), height);
            tripleRects[2].getRect().set(tripleRects[1].getRect().right + gap, tripleRects[0].getRect().bottom + gap, layoutWidth, height);
        }

        return tripleRects;
    }

    /**
     * Shared with tripleBottomVerticalLayout, and so is layoutWidthM: a call to either with an
     * unchanged width returns whatever the other built.
     */
    public AlbumRect[] tripleBottomRects;
    public int layoutWidthM;
    /**
     * Rebuilt on a width change only, not on a height change. Width 342 and gap 2 give a top tile
     * 0..260, a bottom-left 0..140 wide and a bottom-right 142..342, both from 262 to height.
     */
    public final AlbumRect[] tripleBottomLayout(int layoutWidth, int height) {
        if(tripleBottomRects == null || layoutWidthM != layoutWidth) {
            tripleBottomRects = new AlbumRect[3];

            layoutWidthM = layoutWidth;

            int half = (int) ((layoutWidth - gap) / 340f * 260f);
            int bottomW = (int) ((layoutWidth - gap) / 340f * 140f);
            tripleBottomRects[0] = new AlbumRect(new Rect(0, 0, layoutWidth, half), true, true, false, false);
            tripleBottomRects[1] = new AlbumRect(new Rect(0, half + gap, bottomW, height), false, false, false, false);
            tripleBottomRects[2] = new AlbumRect(new Rect(bottomW + gap, half + gap, layoutWidth, height), false, false, false, false);
        }

        return tripleBottomRects;
    }

    /**
     * The top tile is width × 199/340 tall, the bottom-left width × 150/340 wide, and the bottom
     * edge is the ratio height; width 340 gives a top of 199 and a split at 150.
     */
    public final AlbumRect[] tripleBottomVerticalLayout(int layoutWidth, int ratioWidth, int ratioHeight) {
        if(tripleBottomRects == null || layoutWidthM != layoutWidth) {
            tripleBottomRects = new AlbumRect[3];
            fillEmptyRects(tripleBottomRects);

            layoutWidthM = layoutWidth;

            int height = (int) ((float)layoutWidth * ratioHeight / ratioWidth);
            tripleBottomRects[0].getRect().set(0, 0, layoutWidth, (int) (layoutWidth * 199.0 / 340.0));
            tripleBottomRects[1].getRect().set(0, tripleBottomRects[0].getRect().bottom + gap, (int) (layoutWidth / 340.0 * 150.0), height);
            tripleBottomRects[2].getRect().set(tripleBottomRects[1].getRect().right + gap, tripleBottomRects[0].getRect().bottom + gap, layoutWidth, height);
        }

        return tripleBottomRects;
    }

    /**
     * Shared with leftTallVerticalLayout, as is layoutWidthP.
     */
    public AlbumRect[] leftTallRects;
    public int layoutWidthP;
    /**
     * Tall left tile beside two stacked right tiles. The left width is (width - gap) scaled 330 to
     * 190 and the right tiles split (height - gap) in half: width 332, height 302 and gap 2 give
     * left 0..190 and right 192..332, split at 150 and 152. Only a width change rebuilds.
     */
    public final AlbumRect[] leftTallLayout(int layoutWidth, int height) {
        if(leftTallRects == null || layoutWidthP != layoutWidth) {
            leftTallRects = new AlbumRect[3];

            layoutWidthP = layoutWidth;

            int left = (int) ((layoutWidth - gap) / 330f * 190f);
            int righth = (height - gap) / 2;
            leftTallRects[0] = new AlbumRect(new Rect(0, 0, left, height), true, false, false, false);
            leftTallRects[1] = new AlbumRect(new Rect(left + gap, 0, layoutWidth, righth), false, true, false, false);
            leftTallRects[2] = new AlbumRect(new Rect(left + gap, righth + gap, layoutWidth, height), false, false, false, false);
        }

        return leftTallRects;
    }
    /**
     * The left width is width × 195/340 and the right column splits the ratio height around the
     * gap; width 340 at 340:302 with gap 2 gives left 0..195 and right tiles 0..150 and 152..302.
     * applyLayout also uses this for TYPE_TALL_RIGHT.
     */
    public final AlbumRect[] leftTallVerticalLayout(int layoutWidth, int ratioWidth, int ratioHeight) {
        if(leftTallRects == null || layoutWidthP != layoutWidth) {
            leftTallRects = new AlbumRect[3];
            fillEmptyRects(leftTallRects);

            layoutWidthP = layoutWidth;

            int height = (int) ((float)layoutWidth * ratioHeight / ratioWidth);
            leftTallRects[0].getRect().set(0, 0, (int) (layoutWidth / 340.0 * 195.0), height);
            leftTallRects[1].getRect().set(leftTallRects[0].getRect().right + gap, 0, layoutWidth, (height - gap) / 2);
            leftTallRects[2].getRect().set(leftTallRects[0].getRect().right + gap, leftTallRects[1].getRect().bottom + gap, layoutWidth, height);
        }

        return leftTallRects;
    }

    /**
     * Only rightTallLayout uses this cache and layoutWidthQ.
     */
    public AlbumRect[] rightTallRects;
    public int layoutWidthQ;
    /**
     * Same left column as leftTallLayout, but the upper right tile's height comes from the width,
     * (width - gap) scaled 330 to 140, not from halving the height: width 332 and gap 2 give upper
     * right 0..140 and lower right 142..height.
     */
    public final AlbumRect[] rightTallLayout(int layoutWidth, int height) {
        if(rightTallRects == null || layoutWidthQ != layoutWidth) {
            rightTallRects = new AlbumRect[3];

            layoutWidthQ = layoutWidth;

            int left = (int) ((layoutWidth - gap) / 330f * 190f);
            int righth = (int) ((layoutWidth - gap) / 330f * 140f);
            rightTallRects[0] = new AlbumRect(new Rect(0, 0, left, height), true, false, false, false);
            rightTallRects[1] = new AlbumRect(new Rect(left + gap, 0, layoutWidth, righth), false, true, false, false);
            rightTallRects[2] = new AlbumRect(new Rect(left + gap, righth + gap, layoutWidth, height), false, false, false, false);
        }

        return rightTallRects;
    }

    /**
     * Ratio-driven entry: picks the ratio builder for the type, then returns the tile Rects. Both
     * tall types share leftTallVerticalLayout; TYPE_HEAVY, TYPE_SINGLE_BIG and unknown codes go to
     * singleRatioLayout. The gap is not set here, and the returned array is new but holds the
     * cached Rect objects themselves, so changing one changes the cache.
     */
    public Rect[] applyLayout(int type, View layout, View[] itemViews, int layoutWidth, int ratioWidth, int ratioHeight, boolean isAssetAlbumItem) {
        AlbumRect[] rects;
        switch (type) {
            case TYPE_HALF:
                rects = halfRatioLayout(layoutWidth, ratioWidth, ratioHeight);
                break;
            case TYPE_THIRD:
                rects = splitVerticalLayout(layoutWidth, ratioWidth, ratioHeight);
                break;
            case TYPE_PAIR_VER:
                rects = pairVerticalLayout(layoutWidth, ratioWidth, ratioHeight);
                break;
            case TYPE_TALL_LEFT:
                rects = leftTallVerticalLayout(layoutWidth, ratioWidth, ratioHeight);
                break;
            case TYPE_TALL_RIGHT:
                rects = leftTallVerticalLayout(layoutWidth, ratioWidth, ratioHeight);
                break;
            case TYPE_TRIPLE_BOTTOM:
                rects = tripleBottomVerticalLayout(layoutWidth, ratioWidth, ratioHeight);
                break;
            case TYPE_TRIPLE:
                rects = tripleVerticalLayout(layoutWidth, ratioWidth, ratioHeight);
                break;
            case TYPE_SINGLE_BIG:
            case TYPE_HEAVY:
            default:
                rects = singleRatioLayout(layoutWidth, ratioWidth, ratioHeight, isAssetAlbumItem);
                break;
        }

        // Only re-apply the layout params when the layout type of this view changes
        if(layout.getTag(R.id.tag_layout_type) == null || (int)layout.getTag(R.id.tag_layout_type) != type) {
            // The unboxing cast above needs the tag to hold an Integer, which storing the type
            // keeps true. When the type is unchanged, recomputed rects are still returned below
            // but the views' params stay as last applied.
            layout.setTag(R.id.tag_layout_type, type);
            applyRectsToViews(itemViews, rects);
        }

        // Plain Rects are returned, the form that bindCalendarEntries takes.
        Rect[] targets = new Rect[rects.length];
        for (int i = 0; i < rects.length; i++) {
            targets[i] = rects[i].getRect();
        }
        return targets;
    }

    /**
     * Bean-driven entry: sets gap to 2dp if still 0, asks the bean for its height at this width,
     * dispatches to the cached builder for its type and always pushes the result into itemViews.
     * The half, third, heavy, pair and triple builders ignore new arguments once built, so for
     * those the bean's height matters only on the first call.
     */
    public AlbumRect[] computeRectsForBean(MainAlbumBean layoutItem, View[] itemViews, int layoutWidth) {
        if(gap == 0)
            gap = DensityUtils.dpToPx(2);

        AlbumRect[] rects;
        switch (layoutItem.getType()) {
            case AlbumLayoutHelper.TYPE_HALF:
                rects = halfLayout(layoutWidth, layoutItem.getViewHeight(layoutWidth));
                break;
            case AlbumLayoutHelper.TYPE_THIRD:
                rects = thirdSplitLayout(layoutWidth, layoutItem.getViewHeight(layoutWidth));
                break;
            case AlbumLayoutHelper.TYPE_HEAVY:
                rects = leftHeavyLayout(layoutWidth, layoutItem.getViewHeight(layoutWidth));
                break;
            case AlbumLayoutHelper.TYPE_PAIR_VER:
                rects = pairTopHeavyLayout(layoutWidth, layoutItem.getViewHeight(layoutWidth));
                break;
            case AlbumLayoutHelper.TYPE_TALL_LEFT:
                rects = leftTallLayout(layoutWidth, layoutItem.getViewHeight(layoutWidth));
                break;
            case AlbumLayoutHelper.TYPE_TALL_RIGHT:
                rects = rightTallLayout(layoutWidth, layoutItem.getViewHeight(layoutWidth));
                break;
            case AlbumLayoutHelper.TYPE_TRIPLE_BOTTOM:
                rects = tripleBottomLayout(layoutWidth, layoutItem.getViewHeight(layoutWidth));
                break;
            case AlbumLayoutHelper.TYPE_TRIPLE:
                rects = tripleLayout(layoutWidth, layoutItem.getViewHeight(layoutWidth));
                break;
            case AlbumLayoutHelper.TYPE_SINGLE_BIG:
            default:
                rects = singleLayout(layoutWidth, layoutItem.getViewHeight(layoutWidth));
                break;
        }
        applyRectsToViews(itemViews, rects);
        return rects;
    }

    /**
     * Even splits of a given box with all corner flags false and no caching: each call builds new
     * rects. The gap defaults to 1dp here and is cut from the first tile's far edge rather than
     * inserted before the second, so width 300 with gap 1 for the pair types gives left 0..149 and
     * right 150..300.
     */
    public AlbumRect[] computeFixedRects(MainAlbumBean bean, View[] itemViews, int layoutWidth, int layoutHeight) {
        if(gap == 0)
            gap = DensityUtils.dpToPx(1);

        AlbumRect[] rects;
        switch (bean.getType()) {
            case AlbumLayoutHelper.TYPE_HALF:
            case AlbumLayoutHelper.TYPE_THIRD:
            case AlbumLayoutHelper.TYPE_HEAVY:
                rects = new AlbumRect[2];
                int half = layoutWidth / 2;
                rects[0] = new AlbumRect(new Rect(0, 0, half - gap, layoutHeight));
                rects[1] = new AlbumRect(new Rect(half, 0, layoutWidth, layoutHeight));
                break;
            case AlbumLayoutHelper.TYPE_PAIR_VER:
                rects = new AlbumRect[2];
                // Despite its name, halfW is half the height: the two tiles stack, the upper one
                // ending gap short of the midpoint.
                int halfW = layoutHeight / 2;
                rects[0] = new AlbumRect(new Rect(0, 0, layoutWidth, halfW - gap));
                rects[1] = new AlbumRect(new Rect(0, halfW, layoutWidth, layoutHeight));
                break;
            case AlbumLayoutHelper.TYPE_TALL_RIGHT:
            case AlbumLayoutHelper.TYPE_TALL_LEFT:
                rects = new AlbumRect[3];
                // The left column is 19/33 of the width, e.g. 190 for 330, and the right column
                // splits the height in half; both tall types share this shape.
                int left = (int) (layoutWidth / 33f * 19f);
                rects[0] = new AlbumRect(new Rect(0, 0, left - gap, layoutHeight));

                int W = layoutHeight / 2;
                rects[1] = new AlbumRect(new Rect(left, 0, layoutWidth, W - gap));
                rects[2] = new AlbumRect(new Rect(left, W, layoutWidth, layoutHeight));
                break;
            case AlbumLayoutHelper.TYPE_TRIPLE_BOTTOM:
            case AlbumLayoutHelper.TYPE_TRIPLE:
                rects = new AlbumRect[3];
                // The top tile takes 26/40 of the height, e.g. 260 of 400, minus the gap; the
                // bottom row splits the width in half.
                int H = (int) (layoutHeight / 40f * 26f);
                rects[0] = new AlbumRect(new Rect(0, 0, layoutWidth, H - gap));

                int W1 = layoutWidth / 2;
                rects[1] = new AlbumRect(new Rect(0, H, W1 - gap, layoutHeight));
                rects[2] = new AlbumRect(new Rect(W1, H, layoutWidth, layoutHeight));
                break;
            case AlbumLayoutHelper.TYPE_SINGLE_BIG:
            default:
                rects = new AlbumRect[1];
                rects[0] = new AlbumRect(new Rect(0, 0, layoutWidth, layoutHeight));
                break;
        }

        applyRectsToViews(itemViews, rects);
        return rects;
    }

    /**
     * Puts a zero Rect with all-false flags in every slot; the ratio builders need this because
     * they call getRect().set on each element of a new array.
     */
    public final void fillEmptyRects(AlbumRect[] rects) {
        for (int i = 0; i < rects.length; i++) {
            rects[i] = new AlbumRect(new Rect());
        }
    }

    /**
     * Views must carry FrameLayout.LayoutParams or the cast throws. Rect left and top become
     * margins and the right and bottom margins are zeroed; views past the rect count are sized 0×0
     * and keep their old margins. The params are changed in place and set back so the view
     * requests a new layout.
     */
    public final void applyRectsToViews(View[] itemViews, AlbumRect[] rects) {
        for (int i = 0; i < itemViews.length; i++) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) itemViews[i].getLayoutParams();
            if(i < rects.length) {
                Rect rect = rects[i].getRect();
                lp.width = rect.width();
                lp.height = rect.height();
                lp.setMargins(rect.left, rect.top, 0, 0);
            }
            else {
                lp.width = 0;
                lp.height = 0;
            }
            itemViews[i].setLayoutParams(lp);
        }
    }

    /**
     * Binds each moment to its tile view with that tile's rect, keys its transition name on the
     * moment's selected id, and shows the view. A null itemViews returns at once, and null or
     * empty data hides every view.
     */
    public void bindMomentViews(MainAlbumBean bean, VideoStateImageViewNew[] itemViews, AlbumRect[] rects, boolean recordTransitionNameOnDisplayImage, boolean recordPlace) {
        if(itemViews == null) return;

        if(bean == null || bean.getData() == null || bean.getData().isEmpty()) {
            for(VideoStateImageViewNew vivn : itemViews)
                vivn.setVisibility(View.GONE);
            return;
        }

        // Views past the rect count are hidden. Views whose index has a rect but no data are
        // skipped and keep their previous visibility. rects must be non-null once the bean has data.
        int itemCount = rects.length;

        for (int i = 0; i < itemViews.length; i++) {
            if(i < itemCount) {
                AlbumRect rect = rects[i];
                if (i < bean.getData().size()) {
                    NMoment m = bean.getData().get(i);
                    itemViews[i].setData(m, rect, recordPlace);
                    // The flag puts the transition name on the inner display image instead of on
                    // the whole tile view.
                    if (recordTransitionNameOnDisplayImage)
                        ViewUtils.bindTransitionName(itemViews[i].getDisplayImageView(), m.getSelectedId());
                    else
                        ViewUtils.bindTransitionName(itemViews[i], m.getSelectedId());
                    itemViews[i].setVisibility(View.VISIBLE);
                } else {
                    continue;
                }
            } else {
                itemViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calendar counterpart of bindMomentViews: takes the views from the layout and plain Rects,
     * and keys transition names on the media id as a string. A null layout returns at once, and
     * empty data hides the views if there are any; with data, both itemViews and rects must be
     * non-null. An index with a rect but no data keeps its old visibility.
     */
    public void bindCalendarEntries(MainCalendarBean bean, MainCalendarAlbumLayout layout, Rect[] rects, boolean recordTransitionNameOnDisplayImage) {
        if(layout == null) return;

        TimelineImageView[] itemViews = layout.itemViews;

        if(bean == null || bean.getData() == null || bean.getData().size() < 1) {
            if(itemViews != null) {
                for(TimelineImageView vivn : itemViews)
                    vivn.setVisibility(View.GONE);
            }
            return;
        }

        int itemCount = rects.length;

        for (int i = 0; i < itemViews.length; i++) {
            if(i < itemCount) {
                Rect rect = rects[i];
                if (i < bean.getData().size()) {
                    MediaEntity m = bean.getData().get(i);
                    itemViews[i].setData(m, rect);

                    if (recordTransitionNameOnDisplayImage)
                        ViewUtils.bindTransitionName(itemViews[i].imageView, String.valueOf(m.getId()));
                    else
                        ViewUtils.bindTransitionName(itemViews[i], String.valueOf(m.getId()));

                    itemViews[i].setVisibility(View.VISIBLE);
                } else {
                    continue;
                }
            } else {
                itemViews[i].setVisibility(View.GONE);
            }
        }
    }
}
