/*
 * Computes pixel rectangles for album tiles of one, two or three pictures, applies them to child
 * views as FrameLayout sizes with top/left margins, and then binds moments or media items to those
 * cells. A type code picks the template, and unknown codes fall back to the single-cell layout.
 * The bean-based path divides a height that the bean supplies. The int-type path sizes cells from
 * the source image's aspect ratio. The search path splits a fixed box. The first two paths cache
 * their arrays on one shared instance, and the usual order is to compute rects, which also lays
 * out the views, and then pass the same rects to showPictures.
 */
package com.seltanex.soltefen.views.home.list.views;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.home.list.beans.MainCalendarBean;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineImageView;
import com.seltanex.soltefen.widgets.VideoStateImageViewNew;
import com.seltanex.soltefen.widgets.VideoStateImageView;
import com.soltefen.lego.entity.MediaEntity;

/**
 * All caches and the divider width live on the single instance returned by getInstance, so each
 * caller may receive arrays that an earlier caller built. The returned AlbumRect and Rect objects
 * are the cached ones, so changing them alters later layouts.
 */
public class MainAlbumLayoutHelper{

    /**
     * Gap in pixels between neighbouring cells. It stays 0 until a bean-based entry point sets it,
     * and the first of those to run fixes it: 2dp from getViewRectAndSetIt or 1dp from
     * getViewRectAndSetItSearch. The int-type layouts use whatever value is present, which may
     * still be 0.
     */
    private int DIVIDER_WIDTH = 0;

    /**
     * Two cells stacked vertically, cached until the width changes. The top cell keeps a 340:199
     * shape, and the bottom cell ends at the height the whole image would have at this width.
     * Example: width 340 and image 340x400 give a top cell of 0,0 to 340,199 and a bottom cell
     * from 199+gap to 400. The bean-based overload shares this field and returns it without
     * checking width.
     */
    private AlbumRect[] getLayoutOldType2_HHRects(int width, int imgWidth, int imgHeight) {
        if(layoutOldType2_HHRects == null || layoutOldType2_HHViewWidth != width) {
            layoutOldType2_HHRects = new AlbumRect[2];
            initRectArr(layoutOldType2_HHRects);

            layoutOldType2_HHViewWidth = width;

            layoutOldType2_HHRects[0].getRect().set(0, 0, width, (int) (width*199d/340d));
            layoutOldType2_HHRects[1].getRect().set(0, layoutOldType2_HHRects[0].getRect().bottom + DIVIDER_WIDTH, width, (int) ((float) width * imgHeight / imgWidth));
        }
        return layoutOldType2_HHRects;
    }
    /**
     * Two cells side by side, cached per width. The total height follows the image ratio, and the
     * left cell is 135/200 of that height wide. Example: width 340 and image 340x200 give height
     * 200, a left cell from 0 to 135 and a right cell from 135+gap to 340.
     */
    private AlbumRect[] getLayoutOldType2_VSRects(int width, int imgWidth, int imgHeight) {
        if(layoutOldType2_VSRects == null || layoutOldType2_VSViewWidth != width) {
            layoutOldType2_VSRects = new AlbumRect[2];
            initRectArr(layoutOldType2_VSRects);

            layoutOldType2_VSViewWidth = width;

            // Float math, then truncation. An imgWidth of 0 makes the quotient infinite or NaN,
            // which the int cast turns into Integer.MAX_VALUE or 0.
            int height = (int) ((float) width * imgHeight / imgWidth);
            layoutOldType2_VSRects[0].getRect().set(0, 0, (int) (135F*height/200), height);
            layoutOldType2_VSRects[1].getRect().set(layoutOldType2_VSRects[0].getRect().right + DIVIDER_WIDTH, 0, width, height);
        }
        return layoutOldType2_VSRects;
    }
    /**
     * Side-by-side pair where the left cell has a 3:4 shape (180/240 of the image-derived height).
     * Example: height 240 gives a left cell 180 wide, and the right cell takes the rest after the
     * gap.
     */
    private AlbumRect[] getLayoutOldType2_VVRects(int width, int imgWidth, int imgHeight) {
        if(layoutOldType2_VVRects == null || layoutOldType2_VVViewWidth != width) {
            layoutOldType2_VVRects = new AlbumRect[2];
            initRectArr(layoutOldType2_VVRects);

            layoutOldType2_VVViewWidth = width;

            int height = (int) ((float) width * imgHeight / imgWidth);
            layoutOldType2_VVRects[0].getRect().set(0, 0, (int) (180F*height/240F), height);
            layoutOldType2_VVRects[1].getRect().set(layoutOldType2_VVRects[0].getRect().right + DIVIDER_WIDTH, 0, width, height);
        }
        return layoutOldType2_VVRects;
    }
    /**
     * Full-width top cell with a 340:255 shape, and a bottom row split at 180/340 of the width,
     * ending at the image-ratio height. Example: width 340 and image 340x400 give a top cell of 0
     * to 255, bottom-left 0 to 180 wide, and bottom-right from 180+gap, both from 255+gap down to
     * 400.
     */
    private AlbumRect[] getLayoutOldType3_HHSRects(int width, int imgWidth, int imgHeight) {
        if(layoutOldType3_HHSRects == null || layoutOldType3_HHSViewWidth != width) {
            layoutOldType3_HHSRects = new AlbumRect[3];
            initRectArr(layoutOldType3_HHSRects);

            layoutOldType3_HHSViewWidth = width;

            int height = (int) ((float) width * imgHeight / imgWidth);
            layoutOldType3_HHSRects[0].getRect().set(0, 0, width, (int) (255d*width/340d));
            layoutOldType3_HHSRects[1].getRect().set(0, layoutOldType3_HHSRects[0].getRect().bottom + DIVIDER_WIDTH, (int) (width/340d*180d), height);
            layoutOldType3_HHSRects[2].getRect().set(layoutOldType3_HHSRects[1].getRect().right + DIVIDER_WIDTH, layoutOldType3_HHSRects[0].getRect().bottom + DIVIDER_WIDTH, width, height);
        }
        return layoutOldType3_HHSRects;
    }
    /**
     * Left column 195/340 of the width at full height. The right column is split into two halves
     * of (height minus gap). Example: width 340, height 300, gap 2 give left 0 to 195, upper-right
     * 197 to 340 by 0 to 149, and lower-right from 151 to 300.
     */
    private AlbumRect[] getLayoutOldType3_VSSRects(int width, int imgWidth, int imgHeight) {
        if(layoutOldType3_VSSRects == null || layoutOldType3_VSSViewWidth != width) {
            layoutOldType3_VSSRects = new AlbumRect[3];
            initRectArr(layoutOldType3_VSSRects);

            layoutOldType3_VSSViewWidth = width;

            int height = (int) ((float) width * imgHeight / imgWidth);
            layoutOldType3_VSSRects[0].getRect().set(0, 0, (int) (width/340d*195d), height);
            layoutOldType3_VSSRects[1].getRect().set(layoutOldType3_VSSRects[0].getRect().right + DIVIDER_WIDTH, 0, width, (height - DIVIDER_WIDTH)/2);
            layoutOldType3_VSSRects[2].getRect().set(layoutOldType3_VSSRects[0].getRect().right + DIVIDER_WIDTH, layoutOldType3_VSSRects[1].getRect().bottom + DIVIDER_WIDTH, width, height);
        }
        return layoutOldType3_VSSRects;
    }
    /**
     * Same shape as the HHS layout, but the top cell is 199/340 of the width tall and the
     * bottom-left cell is 150/340 wide. Example: width 340 gives a top of 199 and a bottom-left of
     * 150.
     */
    private AlbumRect[] getLayoutOldType3_HSHRects(int width, int imgWidth, int imgHeight) {
        if(layoutOldType3_HSHRects == null || layoutOldType3_HSHViewWidth != width) {
            layoutOldType3_HSHRects = new AlbumRect[3];
            initRectArr(layoutOldType3_HSHRects);

            layoutOldType3_HSHViewWidth = width;

            int height = (int) ((float) width * imgHeight / imgWidth);
            layoutOldType3_HSHRects[0].getRect().set(0, 0, width, (int) (199d*width/340d));
            layoutOldType3_HSHRects[1].getRect().set(0, layoutOldType3_HSHRects[0].getRect().bottom + DIVIDER_WIDTH, (int) (width/340d*150d), height);
            layoutOldType3_HSHRects[2].getRect().set(layoutOldType3_HSHRects[1].getRect().right + DIVIDER_WIDTH, layoutOldType3_HSHRects[0].getRect().bottom + DIVIDER_WIDTH, width, height);
        }
        return layoutOldType3_HSHRects;
    }
    /**
     * Fills every slot with an AlbumRect around a fresh empty Rect with all corner flags false.
     * The int-type layout methods then set each Rect in place.
     */
    private void initRectArr(AlbumRect[] rects) {
        for (int i=0; i<rects.length; i++) {
            rects[i] = new AlbumRect(new Rect());
        }
    }

    /**
     * Pairs a cell's bounds with four per-corner flags that showPictures hands to the cell views
     * along with the bounds.
     */
    public static class AlbumRect {
        private boolean topLeftRadius;
        private boolean topRightRadius;
        private boolean bottomLeftRadius;
        private boolean bottomRightRadius;
        /**
         * The reference is final but the Rect is mutable, and the int-type layouts write their
         * coordinates into it through getRect().
         */
        private final Rect rect;

        public AlbumRect(Rect rect, boolean topLeftRadius, boolean topRightRadius, boolean bottomLeftRadius, boolean bottomRightRadius) {
            this.rect = rect;
            this.topLeftRadius = topLeftRadius;
            this.topRightRadius = topRightRadius;
            this.bottomLeftRadius = bottomLeftRadius;
            this.bottomRightRadius = bottomRightRadius;
        }

        /**
         * All four corner flags default to false, as in every search-layout and int-type cell.
         */
        public AlbumRect(Rect rect) {
            this.rect = rect;
        }

        public Rect getRect() {
            return rect;
        }

        /**
         * A new array on each call, ordered top-left, top-right, bottom-left, bottom-right.
         */
        public boolean[] getRadius() {
            return new boolean[] {topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius};
        }
    }

    /**
     * Created on first use by getInstance and owns every cached array below.
     */
    private static MainAlbumLayoutHelper instance;

    /**
     * Each template keeps a cached array and, for most templates, the width it was built for. Only
     * methods that compare that width rebuild when it changes.
     */
    private AlbumRect[] layoutOldType1Rects;
    private int layoutOldType1ViewWidth;
    private AlbumRect[] layoutOldType2_HHRects;
    private int layoutOldType2_HHViewWidth;
    private AlbumRect[] layoutOldType2_VSRects;
    private int layoutOldType2_VSViewWidth;
    /**
     * No width field: the bean-based SV layout is built on first use and then returned unchanged.
     */
    private AlbumRect[] layoutOldType2_SVRects;
    private AlbumRect[] layoutOldType2_VVRects;
    private int layoutOldType2_VVViewWidth;
    private AlbumRect[] layoutOldType3_HHSRects;
    private int layoutOldType3_HHSViewWidth;
    private AlbumRect[] layoutOldType3_VSSRects;
    private int layoutOldType3_VSSViewWidth;
    private AlbumRect[] layoutOldType3_VVSRects;
    private int layoutOldType3_VVSViewWidth;
    private AlbumRect[] layoutOldType3_HSHRects;
    private int layoutOldType3_HSHViewWidth;

    private MainAlbumLayoutHelper() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MainAlbumLayoutHelper getInstance() {
        if(instance == null) {
            instance = new MainAlbumLayoutHelper();
        }
        return instance;
    }

    /**
     * Lays out vs with cells sized from the source image's aspect ratio (oWidth x oHeight) at
     * maxWidth and returns their Rects. Codes 506 and 507 both map to the VSS template. Code 504
     * and any unknown code use the single-cell layout, where square forces the height to equal the
     * width.
     */
    public Rect[] getViewRectAndSetIt(int type, View firstView, View[] vs, int maxWidth, int oWidth, int oHeight, boolean square) {
        AlbumRect[] rects;

        switch (type) {
            case 502:
                rects = getLayoutOldType2_VVRects(maxWidth, oWidth, oHeight);
                break;
            case 503:
                rects = getLayoutOldType2_VSRects(maxWidth, oWidth, oHeight);
                break;
            case 505:
                rects = getLayoutOldType2_HHRects(maxWidth, oWidth, oHeight);
                break;
            case 506:
                rects = getLayoutOldType3_VSSRects(maxWidth, oWidth, oHeight);
                break;
            case 507:
                rects = getLayoutOldType3_VSSRects(maxWidth, oWidth, oHeight);
                break;
            case 508:
                rects = getLayoutOldType3_HSHRects(maxWidth, oWidth, oHeight);
                break;
            case 509:
                rects = getLayoutOldType3_HHSRects(maxWidth, oWidth, oHeight);
                break;
            case 501:
            default:
                rects = getLayoutOldType1Rects(maxWidth, oWidth, oHeight, square);
                break;
        }
        // child views are re-positioned on every call
        setLayoutPositions(vs, rects);

        // The Rects are passed by reference, not duplicated, so the result holds the cached
        // objects.
        Rect[] result = new Rect[rects.length];
        for(int i=0; i<rects.length; i++) {
            result[i] = rects[i].getRect();
        }
        return result;
    }
    /**
     * The bean gives the total view height for maxWidth, and each template divides it using ratios
     * of (width minus gap). The returned cached AlbumRects flag the top-left and top-right corners
     * on whichever cells touch them. No cell sets a bottom flag.
     */
    public AlbumRect[] getViewRectAndSetIt(MainAlbumBean bean, View[] vs, int maxWidth) {
        // Only sets the gap when nothing has set it yet. If this runs first, a later search call
        // keeps 2dp.
        if(DIVIDER_WIDTH == 0) {
            DIVIDER_WIDTH = DeviceUtils.dpToPx(2);
        }

        AlbumRect[] rects;

        switch (bean.getType()) {
            case 502:
                rects = getLayoutOldType2_VVRects(maxWidth, bean.getViewHeight(maxWidth));
                break;
            case 503:
                rects = getLayoutOldType2_VSRects(maxWidth, bean.getViewHeight(maxWidth));
                break;
            case 505:
                rects = getLayoutOldType2_HHRects(maxWidth, bean.getViewHeight(maxWidth));
                break;
            case 504:
                rects = getLayoutOldType2_SVRects(maxWidth, bean.getViewHeight(maxWidth));
                break;
            case 506:
                rects = getLayoutOldType3_VSSRects(maxWidth, bean.getViewHeight(maxWidth));
                break;
            case 507:
                rects = getLayoutOldType3_VVSRects(maxWidth, bean.getViewHeight(maxWidth));
                break;
            case 508:
                rects = getLayoutOldType3_HSHRects(maxWidth, bean.getViewHeight(maxWidth));
                break;
            case 509:
                rects = getLayoutOldType3_HHSRects(maxWidth, bean.getViewHeight(maxWidth));
                break;
            case 501:
            default:
                rects = getLayoutOldType1Rects(maxWidth, bean.getViewHeight(maxWidth));
                break;
        }

        setLayoutPositions(vs, rects);
        return rects;
    }
    /**
     * Search tiles fill a fixed maxWidth x maxHeight box. The arrays are built fresh on each call,
     * are never cached, and carry no corner flags. Each gap is made by ending the first cell
     * DIVIDER_WIDTH short of the split line rather than by offsetting the second cell.
     */
    public AlbumRect[] getViewRectAndSetItSearch(MainAlbumBean bean, View[] vs, int maxWidth, int maxHeight) {
        // Sets 1dp only if no earlier call has set the gap. If the bean-based method ran first,
        // 2dp stays in place.
        if(DIVIDER_WIDTH == 0) {
            DIVIDER_WIDTH = DeviceUtils.dpToPx(1);
        }

        AlbumRect[] rects;

        switch (bean.getType()) {
            case 501:
                rects = new AlbumRect[1];
                rects[0] = new AlbumRect(new Rect(0, 0, maxWidth, maxHeight));

                break;

            case 505:
                rects = new AlbumRect[2];
                // Example: maxHeight 200 and gap 1 give a top cell of 0 to 99 and a bottom cell of
                // 100 to 200.
                rects[0] = new AlbumRect(new Rect(0, 0, maxWidth, maxHeight/2-DIVIDER_WIDTH));
                rects[1] = new AlbumRect(new Rect(0, maxHeight/2, maxWidth, maxHeight));

                break;
            case 502:
            case 503:
            case 504:
                rects = new AlbumRect[2];
                // Codes 502, 503 and 504 all become two equal halves split at maxWidth/2, with the
                // left cell cut short by the gap.
                rects[0] = new AlbumRect(new Rect(0, 0, maxWidth/2-DIVIDER_WIDTH, maxHeight));
                rects[1] = new AlbumRect(new Rect(maxWidth/2, 0, maxWidth, maxHeight));

                break;

            case 506:
            case 507:
                rects = new AlbumRect[3];
                int screenWidth = maxWidth;
                int screenHeight = maxHeight;
                // The left column takes 19/33 of the width. Example: width 330 gives 190, so the
                // left cell spans 0 to 189 and the right pair starts at 190, split at half the
                // height.
                int LeftW = (int)(screenWidth / 33f * 19f);
                rects[0] = new AlbumRect(new Rect(0, 0, LeftW-DIVIDER_WIDTH, screenHeight));
                rects[1] = new AlbumRect(new Rect(LeftW, 0, screenWidth, screenHeight/2-DIVIDER_WIDTH));
                rects[2] = new AlbumRect(new Rect(LeftW, screenHeight/2, screenWidth, screenHeight));

                break;

            case 508:
            case 509:
                rects = new AlbumRect[3];
                screenWidth = maxWidth;
                screenHeight = maxHeight;
                // The top row takes 26/40 of the height. Example: height 400 gives 260, so the top
                // cell ends at 259 and the bottom pair splits at half the width.
                int TopH = (int) (screenHeight / 40f * 26f);
                rects[0] = new AlbumRect(new Rect(0, 0, screenWidth, TopH - DIVIDER_WIDTH ));
                rects[1] = new AlbumRect(new Rect(0, TopH, screenWidth / 2 - DIVIDER_WIDTH, screenHeight));
                rects[2] = new AlbumRect(new Rect(screenWidth / 2, TopH, screenWidth,screenHeight));

                break;

            default:
                rects = new AlbumRect[1];
                rects[0] = new AlbumRect(new Rect(0, 0, maxWidth, maxHeight));
                break;
        }

        setLayoutPositions(vs, rects);
        return rects;
    }

    /**
     * Rebuilt only when the requested height differs from the cached cell's height, so a width
     * change alone keeps the old rect. If the int-type overload last filled this field, its
     * unflagged AlbumRect comes back whenever the heights match.
     */
    private AlbumRect[] getLayoutOldType1Rects(int width, int height) {
        if(layoutOldType1Rects == null) {
            layoutOldType1Rects = new AlbumRect[1];
            layoutOldType1Rects[0] = new AlbumRect(new Rect(0, 0, width, height), true, true, false, false);
        }
        else {
            if(layoutOldType1Rects[0].getRect().height() != height) {
                layoutOldType1Rects[0] = new AlbumRect(new Rect(0, 0, width, height), true, true, false, false);
            }
        }
        return layoutOldType1Rects;
    }
    /**
     * Always rebuilds and replaces the shared field. Example: width 300 with a 400x300 image, not
     * square, gives a 300x225 cell.
     */
    private AlbumRect[] getLayoutOldType1Rects(int width, int imgWidth, int imgHeight, boolean square) {
        layoutOldType1Rects = new AlbumRect[1];
        initRectArr(layoutOldType1Rects);

        layoutOldType1ViewWidth = width;
        layoutOldType1Rects[0].getRect().set(0, 0, width, square ? width : (int) ((float) width * imgHeight / imgWidth));
        return layoutOldType1Rects;
    }
    /**
     * Built once, and later calls return the same cells even if width or height changed. The top
     * height is 200/340 of (width minus gap). Example: width 342 and gap 2 give 200, with the
     * bottom cell from 202 to the height.
     */
    private AlbumRect[] getLayoutOldType2_HHRects(int width, int height) {
        if(layoutOldType2_HHRects == null) {
            layoutOldType2_HHRects = new AlbumRect[2];
            int h = (int) ((width-DIVIDER_WIDTH)/340F*200.0F);
            layoutOldType2_HHRects[0] = new AlbumRect(new Rect(0, 0, width, h), true, true, false, false);
            layoutOldType2_HHRects[1] = new AlbumRect(new Rect(0, h+DIVIDER_WIDTH, width, height), false, false, false, false);
        }
        return layoutOldType2_HHRects;
    }
    /**
     * Built once. The left cell is 130/330 of (width minus gap). Example: width 332 and gap 2 give
     * 130, with the right cell from 132 to the width.
     */
    private AlbumRect[] getLayoutOldType2_VSRects(int width, int height) {
        if(layoutOldType2_VSRects == null) {
            layoutOldType2_VSRects = new AlbumRect[2];
            int w = (int) ((width-DIVIDER_WIDTH)/330F*130.0F);
            layoutOldType2_VSRects[0] = new AlbumRect(new Rect(0, 0, w, height), true, false, false, false);
            layoutOldType2_VSRects[1] = new AlbumRect(new Rect(w+DIVIDER_WIDTH, 0, width, height), false, true, false, false);
        }
        return layoutOldType2_VSRects;
    }
    /**
     * Same as the VS layout but with a wider left cell, 200/330 of (width minus gap). Built once
     * and never checked against width.
     */
    private AlbumRect[] getLayoutOldType2_SVRects(int width, int height) {
        if(layoutOldType2_SVRects == null) {
            layoutOldType2_SVRects = new AlbumRect[2];
            int w = (int) ((width-DIVIDER_WIDTH)/330F*200.0F);
            layoutOldType2_SVRects[0] = new AlbumRect(new Rect(0, 0, w, height), true, false, false, false);
            layoutOldType2_SVRects[1] = new AlbumRect(new Rect(w+DIVIDER_WIDTH, 0, width, height), false, true, false, false);
        }
        return layoutOldType2_SVRects;
    }
    /**
     * Integer halving: width 333 and gap 2 give 165, and the right cell spans 167 to 333. Any odd
     * remainder therefore goes to the right cell.
     */
    private AlbumRect[] getLayoutOldType2_VVRects(int width, int height) {
        if(layoutOldType2_VVRects == null) {
            layoutOldType2_VVRects = new AlbumRect[2];
            int w = (width-DIVIDER_WIDTH)/2;
            layoutOldType2_VVRects[0] = new AlbumRect(new Rect(0, 0, w, height), true, false, false, false);
            layoutOldType2_VVRects[1] = new AlbumRect(new Rect(w+DIVIDER_WIDTH, 0, width, height), false, true, false, false);
        }
        return layoutOldType2_VVRects;
    }
    /**
     * Built once. The top height is 260/340 of (width minus gap) and the bottom-left width is
     * 200/340 of it. Example: width 342 and gap 2 give a top of 0 to 260 and a bottom row from 262
     * to the height, split at 200 and 202.
     */
    private AlbumRect[] getLayoutOldType3_HHSRects(int width, int height) {
        if(layoutOldType3_HHSRects == null) {
            layoutOldType3_HHSRects = new AlbumRect[3];
            int w = (int) ((width-DIVIDER_WIDTH)/340F*200.0F);
            int h = (int) ((width-DIVIDER_WIDTH)/340F*260.0F);
            layoutOldType3_HHSRects[0] = new AlbumRect(new Rect(0, 0, width, h), true, true, false, false);
            layoutOldType3_HHSRects[1] = new AlbumRect(new Rect(0, DIVIDER_WIDTH+h, w, height), false, false, false, false);
            layoutOldType3_HHSRects[2] = new AlbumRect(new Rect(w+DIVIDER_WIDTH, DIVIDER_WIDTH+h, width, height), false, false, false, false);
        }
        return layoutOldType3_HHSRects;
    }
    /**
     * Rebuilt when the width changes, but a height change alone does not rebuild it. Same shape as
     * HHS with a 140/340 bottom-left cell: width 342 gives a top 260 tall and a bottom-left cell
     * 140 wide.
     */
    private AlbumRect[] getLayoutOldType3_HSHRects(int width, int height) {
        if(layoutOldType3_HSHRects == null || layoutOldType3_HSHViewWidth != width) {
            layoutOldType3_HSHRects = new AlbumRect[3];

            layoutOldType3_HSHViewWidth = width;

            int h = (int) ((width-DIVIDER_WIDTH)/340F*260.0F);
            int w = (int) ((width-DIVIDER_WIDTH)/340F*140.0F);
            layoutOldType3_HSHRects[0] = new AlbumRect(new Rect(0, 0, width, h), true, true, false, false);
            layoutOldType3_HSHRects[1] = new AlbumRect(new Rect(0, DIVIDER_WIDTH+h, w, height), false, false, false, false);
            layoutOldType3_HSHRects[2] = new AlbumRect(new Rect(w+DIVIDER_WIDTH, DIVIDER_WIDTH+h, width, height), false, false, false, false);
        }
        return layoutOldType3_HSHRects;
    }
    /**
     * Rebuilt on a width change. The left column is 190/330 of (width minus gap), and the right
     * column splits the height around one gap. Example: height 302 and gap 2 give an upper cell of
     * 0 to 150 and a lower cell of 152 to 302.
     */
    private AlbumRect[] getLayoutOldType3_VSSRects(int width, int height) {
        if(layoutOldType3_VSSRects == null || layoutOldType3_VSSViewWidth != width) {
            layoutOldType3_VSSRects = new AlbumRect[3];

            layoutOldType3_VSSViewWidth = width;

            int w = (int) ((width-DIVIDER_WIDTH)/330F*190.0F);
            int h = (height - DIVIDER_WIDTH)/2;
            layoutOldType3_VSSRects[0] = new AlbumRect(new Rect(0, 0, w, height), true, false, false, false);
            layoutOldType3_VSSRects[1] = new AlbumRect(new Rect(w+DIVIDER_WIDTH, 0, width, h), false, true, false, false);
            layoutOldType3_VSSRects[2] = new AlbumRect(new Rect(w+DIVIDER_WIDTH, h+DIVIDER_WIDTH, width, height), false, false, false, false);
        }
        return layoutOldType3_VSSRects;
    }
    /**
     * Like VSS, but the upper-right height comes from the width (140/330 of width minus gap), not
     * from the height. Example: width 332 gives 140, with the lower cell from 142 to the height.
     */
    private AlbumRect[] getLayoutOldType3_VVSRects(int width, int height) {
        if(layoutOldType3_VVSRects == null || layoutOldType3_VVSViewWidth != width) {
            layoutOldType3_VVSRects = new AlbumRect[3];

            layoutOldType3_VVSViewWidth = width;

            int w = (int) ((width-DIVIDER_WIDTH)/330F*190.0F);
            int h = (int) ((width-DIVIDER_WIDTH)/330F*140.0F);
            layoutOldType3_VVSRects[0] = new AlbumRect(new Rect(0, 0, w, height), true, false, false, false);
            layoutOldType3_VVSRects[1] = new AlbumRect(new Rect(w+DIVIDER_WIDTH, 0, width, h), false, true, false, false);
            layoutOldType3_VVSRects[2] = new AlbumRect(new Rect(w+DIVIDER_WIDTH, h+DIVIDER_WIDTH, width, height), false, false, false, false);
        }
        return layoutOldType3_VVSRects;
    }

    /**
     * Applies each rect as a FrameLayout size plus left and top margins, so every view must carry
     * FrameLayout.LayoutParams or the cast throws. Views past the last rect shrink to 0x0 but keep
     * their old margins. Extra rects beyond the view count are ignored.
     */
    private void setLayoutPositions(View[] vs, AlbumRect[] rects) {
        for(int i=0; i<vs.length; i++) {
            FrameLayout.LayoutParams lap = (FrameLayout.LayoutParams) vs[i].getLayoutParams();
            if (i < rects.length) {
                Rect rect = rects[i].getRect();
                lap.width = rect.width();
                lap.height = rect.height();
                lap.setMargins(rect.left, rect.top, 0, 0);
            } else {
                lap.width = 0;
                lap.height = 0;
            }
            // Setting the mutated params again makes the view request a new layout.
            vs[i].setLayoutParams(lap);
        }
    }

    /**
     * Binds moment i to cell i and sets its transition name from the moment's selected id. The
     * name goes on the inner imageView when SignForShareView is set, otherwise on the cell itself.
     * Cells at or beyond rects.length are hidden. If items run out first, the method returns at
     * that cell, leaving it and all later cells as they were. A null or empty bean hides every
     * cell.
     */
    public void showPictures(MainAlbumBean bean, VideoStateImageViewNew[] vsivns, AlbumRect[] rects, boolean SignForShareView, boolean isHideNameDate) {
        if(vsivns == null) {
            return;
        }

        if(bean != null && bean.getData() != null && bean.getData().size() >= 1) {
            // rects is read only when the bean has data, so the hide-all branch never touches it.
            int count = rects.length;
            for(int i=0; i<vsivns.length; i++) {
                if(i < count) {
                    AlbumRect rect = rects[i];
                    if(i >= bean.getData().size()) {
                        return;
                    }
                    NMoment m = bean.getData().get(i);
                    // The AlbumRect passes its corner flags along with its bounds, and
                    // isHideNameDate is forwarded unchanged.
                    vsivns[i].setData(m, rect, isHideNameDate);

                    if(SignForShareView) {
                        ViewHelper.setTransitionName(vsivns[i].imageView, m.getSelectedId());
                    }
                    else {
                        ViewHelper.setTransitionName(vsivns[i], m.getSelectedId());
                    }

                    vsivns[i].setVisibility(View.VISIBLE);
                }
                else {
                    vsivns[i].setVisibility(View.GONE);
                }
            }
        }
        else {
            for (VideoStateImageViewNew ivn : vsivns) {
                ivn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The album variant for the older VideoStateImageView cells: same rules, with no name/date
     * overlay.
     */
    public void showPictures(MainAlbumBean bean, VideoStateImageView[] ivs, AlbumRect[] rects, boolean SignForShareView) {
        // A null array makes the call do nothing, and rects.length is read only when data exists.
        if(ivs == null) {
            return;
        }

        if(bean != null && bean.getData() != null && bean.getData().size() >= 1) {
            int count = rects.length;
            for(int i=0; i<ivs.length; i++) {
                if(i < count) {
                    // Running out of items stops the whole loop here, just as in the overload
                    // above.
                    if(i >= bean.getData().size()) {
                        return;
                    }
                    NMoment m = bean.getData().get(i);
                    // This cell type receives the AlbumRect but no name or date flag.
                    ivs[i].setData(m, rects[i]);

                    if(SignForShareView) {
                        ViewHelper.setTransitionName(ivs[i].imageView, m.getSelectedId());
                    }
                    else {
                        ViewHelper.setTransitionName(ivs[i], m.getSelectedId());
                    }

                    ivs[i].setVisibility(View.VISIBLE);
                }
                else {
                    ivs[i].setVisibility(View.GONE);
                }
            }
        }
        else {
            for (VideoStateImageView iv : ivs) {
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same binding rules as the album overloads, applied to the layout's itemViews with
     * MediaEntity items. It uses plain Rects without corner flags and returns at once when
     * albumLayout is null.
     */
    public void showPictures(MainCalendarBean bean, MainCalendarAlbumLayout albumLayout, Rect[] rects, boolean SignForShareView) {
        if(albumLayout == null)
            return;

        TimelineImageView[] ivs = albumLayout.itemViews;
        if(bean != null && bean.getData() != null && bean.getData().size() >= 1) {
            int count = rects.length;
            for(int i=0; i<ivs.length; i++) {
                if(i < count) {
                    Rect rect = rects[i];
                    if(i >= bean.getData().size()) {
                        return;
                    }
                    MediaEntity m = bean.getData().get(i);
                    ivs[i].setData(m, rect);
                    if(SignForShareView) {
                        // The numeric id is converted to a String for the transition name, on the
                        // inner image when sharing and otherwise on the cell.
                        ViewHelper.setTransitionName(ivs[i].imageView, String.valueOf(m.getId()));
                    }
                    else {
                        ViewHelper.setTransitionName(ivs[i], String.valueOf(m.getId()));
                    }
                    ivs[i].setVisibility(View.VISIBLE);
                }
                else {
                    ivs[i].setVisibility(View.GONE);
                }
            }
        }
        else {
            // On an empty or null bean every item view is hidden.
            if(ivs != null)
                for (TimelineImageView iv : ivs) {
                    iv.setVisibility(View.GONE);
                }
        }
    }

}
