/*
 * A custom ImageView that paints one to four moments' thumbnails as a tiled grid, with status
 * badges and a caption of at most two lines on each tile. setMoments supplies the moment array and
 * its position; once a width is known, setupDests computes one rectangle per moment and
 * createTextLayouts builds the captions, both indexed in step with mMoments and mUris. onDraw
 * reads bitmaps only from the image loader's memory cache. On a miss it paints a blank tile and
 * requests a load, and the load listener invalidates the view so the picture appears on a later
 * draw.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenImageLoaderHelper;
import com.seltanex.soltefen.adapters.DailyPhotoMetroAdapter;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Metro形式的展示相册
 *
 */
public class MetroView extends ImageView {

    /**
     * Inset between tile edges and badges or caption text, and also the gap between stacked
     * badges.
     */
    private static final int SIGN_MARGIN = Global.dpToPx(5);
    /**
     * Gap between neighbouring tiles; getMomentId also uses it as the size of its touch box.
     */
    private static final int IMAGE_MARGIN = Global.dpToPx(3);
    /**
     * Appended to a trimmed caption; createTextLayouts reserves three times its measured width for
     * it.
     */
    private static final String ELLIPSIS = "...";
    // Signs
    private static Drawable mSignVideo = Global.mContext.getResources().getDrawable(R.drawable.icon_home_video);
    /**
     * These drawables are static and shared by every instance, so each draw call sets the bounds
     * immediately before drawing.
     */
    private static Drawable mSignUploading = Global.mContext.getResources().getDrawable(R.drawable.icon_sign_uploading);
    private static Drawable mSignPrivate = Global.mContext.getResources().getDrawable(R.drawable.icon_sign_private);
    private static Drawable mSignStar = Global.mContext.getResources().getDrawable(R.drawable.icon_sign_stared);
    private static Drawable mSignLike = Global.mContext.getResources().getDrawable(R.drawable.icon_sign_liked);
    private static Drawable mSignComment = Global.mContext.getResources().getDrawable(R.drawable.icon_sign_comment);
    private static Drawable mSignSelected = Global.mContext.getResources().getDrawable(R.drawable.btn_select_photo);
    private static Drawable mSignBatchStar = Global.mContext.getResources().getDrawable(R.drawable.btn_select_stared_normal);
    private static Drawable mSignTextMask = Global.mContext.getResources().getDrawable(R.drawable.image_mask_album_disc);
    /**
     * The private icon's width is used as the square size of every right-column badge and of the
     * uploading badge.
     */
    private static int mSignWidth = mSignPrivate.getIntrinsicWidth();
    private static int mSignSelectedWidth = mSignSelected.getIntrinsicWidth();

    private int mWidth;
    private Paint mPaint;
    private TextPaint mTextPaint;
    /**
     * Parallel to mUris, mDests and mTextLayouts: index i means the same moment in each.
     */
    private NMoment[] mMoments;
    private String[] mUris;
    /**
     * Row position handed to DailyPhotoMetroAdapter.isDifferentOrientation, which decides the
     * two-moment layout.
     */
    private int position;
    private List<Rect> mDests = new ArrayList<Rect>(4);
    /**
     * Keyed by moment index, with entries only for moments whose content is non-empty.
     */
    private SparseArray<StaticLayout> mTextLayouts = new SparseArray<StaticLayout>(4);
    private Rect mSrc = new Rect();
    private List<Drawable> mSigns = new ArrayList<Drawable>();
    /**
     * Scratch rectangle that is overwritten by badge bounds, by text measuring in getTextWidth and
     * by the caption mask, so it holds nothing between calls.
     */
    private Rect mSignRect = new Rect();
    /**
     * The caller's set is stored by reference, so changes the caller makes to it show up on the
     * next draw.
     */
    private HashSet<String> mSelectedMomentIds;
    private boolean mStarMode;
    /**
     * Maps a local image URI to its rotation so a cancelled load can be retried with the same
     * rotation.
     */
    private HashMap<String, Integer> mBmpOrientationMaps = new HashMap<String, Integer>();
    /**
     * Square of the screen width, used as the target size when a cancelled load is retried.
     */
    private ImageSize defaultImageSize = new ImageSize(Global.widthPixels, Global.widthPixels);

    public MetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MetroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MetroView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(getResources().getDimension(R.dimen.font_size_14sp));
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size_14sp));
        mTextPaint.setColor(Color.WHITE);
    }

    /**
     * Layout is recomputed here only if onSizeChanged has already stored a width; otherwise
     * onSizeChanged does it. Neither relayout nor redraw is requested here.
     */
    public void setMoments(int p, NMoment[] moments) {
        mMoments = moments;
        position = p;
        if (mWidth != 0) {
            setupDests();
            createTextLayouts();
        }
    }

    public void setUris(String[] uris) {
        mUris = uris;
    }

    public void setSelectedMoments(HashSet<String> selectedIds) {
        mSelectedMomentIds = selectedIds;
    }

    /**
     * side = (mWidth - divide) / 2. For example, mWidth 603 and divide 3 give side 300, so the
     * tiles span 0..300 and 303..603. The right and bottom edges use mWidth, so an odd remainder
     * goes to the second column or row.
     */
    private void setupDests() {
        mDests.clear();
        final int divide = IMAGE_MARGIN;
        final int side = (mWidth - divide) / 2;
        if (mMoments.length == 4) {
            mDests.add(new Rect(0, 0, side, side));
            mDests.add(new Rect(side + divide, 0, mWidth, side));
            mDests.add(new Rect(0, side + divide, side, mWidth));
            mDests.add(new Rect(side + divide, side + divide, mWidth, mWidth));
        } else if (mMoments.length == 3) {
            Rect r1 = new Rect(0, 0, side, side);
            Rect r2 = new Rect(side + divide, 0, mWidth, side);
            Rect r3 = new Rect(0, side + divide, side, mWidth);
            int w1 = DailyPhotoMetroAdapter.getMomentWeight(mMoments[0]);
            int w2 = DailyPhotoMetroAdapter.getMomentWeight(mMoments[1]);
            int w3 = DailyPhotoMetroAdapter.getMomentWeight(mMoments[2]);
            int maxWeight = Math.max(Math.max(w1, w2), w3);
            if (w1 == maxWeight) {
                int width = mMoments[0].picture_width;
                int height = mMoments[0].picture_height;
                if (width >= height) {
                    // Landscape first moment: r1 spans the whole top row (0,0,603,300 in the
                    // example), r2 moves to bottom-left and r3 to bottom-right.
                    r1.right += side + divide;
                    r2.offset(-side - divide, side + divide);
                    r3.offset(side + divide, 0);
                } else {
                    // Portrait first moment: r1 fills the left column at full height, and r3 moves
                    // to bottom-right.
                    r1.bottom += side + divide;
                    r3.offset(side + divide, 0);
                }
            } else if (w2 == maxWeight) {
                int width = mMoments[1].picture_width;
                int height = mMoments[1].picture_height;
                if (width >= height) {
                    // Landscape second moment: r2 stretches left over the whole top row, r1 drops
                    // to bottom-left and r3 moves to bottom-right.
                    r2.left -= side + divide;
                    r1.offset(0, side + divide);
                    r3.offset(side + divide, 0);
                } else {
                    // Portrait second moment: r2 grows into the full-height right column, and r1
                    // and r3 stay in the left column.
                    r2.bottom += side + divide;
                }
            } else {
                int width = mMoments[2].picture_width;
                int height = mMoments[2].picture_height;
                if (width >= height) {
                    // Landscape third moment: r3 spans the whole bottom row under r1 and r2.
                    r3.right += side + divide;
                } else {
                    // Portrait third moment: r3 becomes the full-height right column, and r2 moves
                    // down to bottom-left.
                    r3.offset(side + divide, 0);
                    r3.top -= side + divide;
                    r2.offset(-side - divide, side + divide);
                }
            }
            mDests.add(r1);
            mDests.add(r2);
            mDests.add(r3);
        } else if (mMoments.length == 2) {
            // Different orientations give two side-by-side squares, matching the half-height view
            // chosen in onMeasure. Otherwise a landscape first moment gives two stacked full-width
            // strips and a portrait one gives two full-height columns.
            if (DailyPhotoMetroAdapter.isDifferentOrientation(position, mMoments[0], mMoments[1])) {
                mDests.add(new Rect(0, 0, side, side));
                mDests.add(new Rect(side + divide, 0, mWidth, side));
            } else {
                if (mMoments[0].picture_width > mMoments[0].picture_height) {
                    mDests.add(new Rect(0, 0, side * 2 + divide, side));
                    mDests.add(new Rect(0, side + divide, side * 2 + divide, side * 2 + divide));
                } else {
                    mDests.add(new Rect(0, 0, side, side * 2 + divide));
                    mDests.add(new Rect(side + divide, 0, side * 2 + divide, side * 2 + divide));
                }
            }
        } else {
            // Single left-half square; onMeasure makes the view half as tall as wide in the
            // one-moment case.
            mDests.add(new Rect(0, 0, side, side));
        }
    }

    /**
     * Caption width is the tile width minus both insets. Text wider than two lines' worth is first
     * cut to 2*layoutWidth minus three ellipsis widths. While the layout still wraps past two
     * lines, the budget shrinks 5px more per pass. With layoutWidth 290 and ellipsis width 12, the
     * budgets are 544, then 539, then 534, and so on.
     */
    private void createTextLayouts() {
        mTextLayouts.clear();
        for (int i = 0; i < mMoments.length; i++) {
            final Rect dst = mDests.get(i);
            // Computed before the width check, but used only when the tile has a positive width.
            final int layoutWidth = dst.width() - SIGN_MARGIN * 2;
            if (dst.width() > 0) {
                final NMoment moment = mMoments[i];
                String text = moment.content;
                if (!TextUtils.isEmpty(text)) {
                    final int textWidth = getTextWidth(text);
                    if (textWidth > layoutWidth * 2) {
                        text = subText(text, layoutWidth * 2 - getTextWidth(ELLIPSIS) * 3) + ELLIPSIS;
                    }
                    StaticLayout layout = new StaticLayout(text, 0, text.length(), mTextPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, true);
                    int n = 1;
                    while (layout.getLineCount() > 2) {
                        text = subText(text, layoutWidth * 2 - getTextWidth(ELLIPSIS) * 3 - n * 5) + ELLIPSIS;
                        layout = new StaticLayout(text, 0, text.length(), mTextPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, true);
                        n++;
                    }
                    mTextLayouts.put(i, layout);
                }
            }
        }
    }

    /**
     * Measures ink bounds via getTextBounds, which overwrites mSignRect.
     */
    private int getTextWidth(String text) {
        return getTextWidth(text, 0, text.length());
    }

    private int getTextWidth(String text, int start, int end) {
        mTextPaint.getTextBounds(text, start, end, mSignRect);
        return mSignRect.width();
    }

    /**
     * Measures growing prefixes and keeps the longest one that fits expectWidth. If even one
     * character is too wide, the result is empty. Prefixes are measured only up to one character
     * short of the whole string, so if none of them overflows, the text is returned unchanged.
     */
    private String subText(String text, int expectWidth) {
        for (int i = 1; i < text.length(); i++) {
            final int width = getTextWidth(text, 0, i);
            if (width > expectWidth) {
                text = text.substring(0, i - 1);
                break;
            }
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored. For example, width 600 gives height 300 for one moment or
        // for two moments of different orientation, and 600 otherwise, including before setMoments
        // is called.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mMoments != null && (mMoments.length == 1 || (mMoments.length == 2 && DailyPhotoMetroAdapter.isDifferentOrientation(position, mMoments[0], mMoments[1])))) {
            setMeasuredDimension(width, width / 2);
        } else {
            setMeasuredDimension(width, width);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Tile rectangles depend only on the width and the moments, so they are rebuilt whenever
        // the width changes.
        mWidth = w;
        if (mWidth != 0) {
            setupDests();
            createTextLayouts();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // mMoments and mUris must be set before the first draw, and mUris must be at least as long
        // as mMoments.
        for (int i = 0; i < mMoments.length; i++) {
            boolean success = false;
            final NMoment moment = mMoments[i];
            final String uri = mUris[i];
            final Rect dst = mDests.get(i);
            final StaticLayout layout = mTextLayouts.get(i);
            // A null URI leaves a blank tile and starts no load; a non-null value only enables
            // loading, and the actual address comes from imageUri.
            if (uri != null) {
                final String url = imageUri(moment);
                Bitmap bmp = null;
                // Only the memory cache is consulted; the first cached bitmap for the URI is used
                // regardless of its size.
                List<Bitmap> list = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
                if (list != null && list.size() > 0)
                    bmp = list.get(0);
                if (bmp != null) {
                    // Local moments are drawn unrotated; others are rotated by their orientation
                    // at draw time. Badges are drawn whenever a cached bitmap was found, even if
                    // drawBitmap returned false for it.
                    success = drawBitmap(canvas, bmp, dst, moment.isLocal() ? 0 : moment.orientation);
                    drawSigns(canvas, moment, dst, layout);
                }
            }
            // Every draw that misses the cache issues another load request for that tile.
            if (!success) {
                mPaint.setColor(getResources().getColor(R.color.blank_image));
                canvas.drawRect(mDests.get(i), mPaint);
                if (uri != null)
                    reloadBitmap(moment, dst);
            }
        }
    }

    private void reloadBitmap(NMoment moment, Rect des) {
        DisplayImageOptions options;
        String uri = imageUri(moment);
        // For a local moment not yet synced, the rotation goes into the load options and is
        // recorded for cancellation retries. The requested size is the tile's own size.
        if (StringHelper.isUUID(moment.id) && !TextUtils.isEmpty(moment.local_res_path)) {
            options = SolteFenImageLoaderHelper.getThumbDisplayImageOptions(moment.orientation);
            if (moment.orientation != 0)
                mBmpOrientationMaps.put(uri, moment.orientation);
        }
        else {
            options = SolteFenImageLoaderHelper.getThumbDisplayImageOptions();
        }

        ImageSize is = new ImageSize(des.width(), des.height());
        ImageLoader.getInstance().loadImage(uri, is, options, metroViewImageLoadingListener);
    }

    private String imageUri(NMoment moment) {
        // onDraw and reloadBitmap both use this rule, so the cache lookup uses the same address
        // that was loaded.
        if (StringHelper.isUUID(moment.id) && !TextUtils.isEmpty(moment.local_res_path)) {
            // 手机有刚刚上传了，但是没有刷新过的Moment
            return SolteFenImageLoaderHelper.getFullFileUri(moment.local_res_path);
        } else {
            return moment.getPicture(SolteFenImageLoaderHelper.PICTURE_SMALL);
        }
    }


    /**
     * Performs a centre crop from bitmap to tile. A bitmap of 400x300 (ratio 1.33) into a 300x600
     * tile (ratio 0.5) takes the full height and a width of 150, offset (400-150)/2 = 125, giving
     * the source 125..275 by 0..300. A non-zero orientation creates a new rotated bitmap on every
     * call.
     */
    private boolean drawBitmap(Canvas canvas, Bitmap bmp, Rect dst, int orientation) {
        if (bmp == null || bmp.isRecycled())
            return false;

        Bitmap tmpBmp = bmp;
        if (orientation != 0) {
            Matrix m = new Matrix();
            m.postRotate(orientation);
            tmpBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);

            if (tmpBmp == null || tmpBmp.isRecycled())
                return false;
        }

        final int photoWidth = tmpBmp.getWidth();
        final int photoHeight = tmpBmp.getHeight();
        final float bmpScale = photoWidth / (float) photoHeight;
        final float dstScale = dst.width() / (float) dst.height();

        int width, height;
        int offset;
        // A bitmap narrower than the tile keeps its full width and crops top and bottom; otherwise
        // it keeps its full height and crops the sides.
        if (bmpScale < dstScale) {
            width = photoWidth;
            height = (int) (width / dstScale);
            offset = (photoHeight - height) / 2;
        } else {
            height = photoHeight;
            width = (int) (height * dstScale);
            offset = (photoWidth - width) / 2;
        }
        mSrc.set(0, 0, width, height);

        if (bmpScale < dstScale) {
            mSrc.offset(0, offset);
        } else {
            mSrc.offset(offset, 0);
        }

        canvas.drawBitmap(tmpBmp, mSrc, dst, null);
        return true;
    }

    /**
     * Private, star, like and comment badges stack down the top-right corner, each shifted by
     * mSignWidth + SIGN_MARGIN. The video icon with its duration, the selection badge and the
     * uploading badge all start at the top-left inset, so later ones paint over earlier ones.
     */
    private void drawSigns(Canvas canvas, NMoment moment, Rect dst, StaticLayout layout) {
        mSigns.clear();
        if (moment.isPrivate()) {
            mSigns.add(mSignPrivate);
        }
        if (moment.star) {
            mSigns.add(mSignStar);
        }
        if (moment.isLike) {
            mSigns.add(mSignLike);
        }
        if (moment.comments_count > 0) {
            mSigns.add(mSignComment);
        }
        mSignRect.set(dst.right - mSignWidth - SIGN_MARGIN, dst.top + SIGN_MARGIN,
                dst.right - SIGN_MARGIN, dst.top + mSignWidth + SIGN_MARGIN);
        for (Drawable s : mSigns) {
            s.setBounds(mSignRect);
            s.draw(canvas);
            mSignRect.offset(0, mSignWidth + SIGN_MARGIN);
        }

        //draw video sign
        if(moment.isVideo()) {
            mSignRect.set(dst.left + SIGN_MARGIN, dst.top + SIGN_MARGIN, dst.left + SIGN_MARGIN
                    + mSignVideo.getIntrinsicWidth(), dst.top + SIGN_MARGIN + mSignVideo.getIntrinsicHeight());
            mSignVideo.setBounds(mSignRect);
            mSignVideo.draw(canvas);

            //draw video length
            mPaint.setColor(getResources().getColor(R.color.white));
            // The duration is converted from seconds to milliseconds for DateHelper.
            long size = moment.duration * 1000L;
            String duration = DateHelper.getDurationFromMill(size);
            // The text height is measured so that the baseline sits at top + margin + (iconHeight
            // + textHeight) / 2, which centres the text beside the video icon.
            mPaint.getTextBounds(duration, 0, duration.length(), mSignRect);
            int textHeight = mSignRect.height();
            canvas.drawText(duration, dst.left + SIGN_MARGIN + mSignVideo.getIntrinsicWidth() + SIGN_MARGIN,
                    dst.top + SIGN_MARGIN + (mSignVideo.getIntrinsicHeight() + textHeight) / 2, mPaint);
        }

        if (mSelectedMomentIds != null && mSelectedMomentIds.contains(moment.id)) {
            mSignRect.set(dst.left + SIGN_MARGIN, dst.top + SIGN_MARGIN,
                    dst.left + SIGN_MARGIN + mSignSelectedWidth, dst.top + SIGN_MARGIN + mSignSelectedWidth);
            // In star mode, the batch-star icon replaces the selection tick.
            if (mStarMode) {
                mSignBatchStar.setBounds(mSignRect);
                mSignBatchStar.draw(canvas);
            } else {
                mSignSelected.setBounds(mSignRect);
                mSignSelected.draw(canvas);
            }
        }
        if (StringHelper.isUUID(moment.id)) {
            mSignRect.set(dst.left + SIGN_MARGIN, dst.top + SIGN_MARGIN,
                    dst.left + SIGN_MARGIN + mSignWidth, dst.top + SIGN_MARGIN + mSignWidth);
            mSignUploading.setBounds(mSignRect);
            mSignUploading.draw(canvas);
        }
        if (layout != null) {
            // The mask is as tall as the caption layout, which createTextLayouts limits to two
            // lines. The text is shifted up by SIGN_MARGIN and clipped to the tile.
            int y = layout.getHeight();
            if (layout.getLineCount() > 2) {
                y = layout.getLineBottom(1);
            }
            mSignRect.set(dst.left, dst.bottom - y, dst.right, dst.bottom);
            mSignTextMask.setBounds(mSignRect);
            mSignTextMask.draw(canvas);
            canvas.save();
            canvas.clipRect(dst);
            canvas.translate(dst.left + SIGN_MARGIN, dst.bottom - y - SIGN_MARGIN);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Builds an IMAGE_MARGIN-sized box around the touch point and returns the first tile that
     * contains any of its corners. A touch in the gap between tiles therefore still hits a
     * neighbour. Returns null if no tile matches. Rect.contains excludes the right and bottom
     * edges.
     */
    public String getMomentId(final int x, final int y) {
        final Rect rect = new Rect(x - IMAGE_MARGIN / 2, y - IMAGE_MARGIN / 2, x + IMAGE_MARGIN / 2, y + IMAGE_MARGIN / 2);
        for (int i = 0; i < mDests.size(); i++) {
            final Rect dst = mDests.get(i);
            if (dst.contains(rect.left, rect.top) || dst.contains(rect.right, rect.top) ||
                    dst.contains(rect.left, rect.bottom) || dst.contains(rect.right, rect.bottom)) {
                return mMoments[i].id;
            }
        }

        return null;
    }

    public int getImageWidth(int index) {
        // Falls back to the thumbnail width for an out-of-range index or before any layout exists;
        // the height fallback uses the same width.
        return index >= 0 && index < mDests.size() ? mDests.get(index).width() : Global.getThumbWidth();
    }

    public int getImageHeight(int index) {
        return index >= 0 && index < mDests.size() ? mDests.get(index).height() : Global.getThumbWidth();
    }

    public void starMode(boolean flag) {
        mStarMode = flag;
    }

    /**
     * Replaces the first moment whose id equals either the new moment's id or its client_id, so a
     * server copy can take the place of its upload placeholder. Layout is not rebuilt and no
     * redraw is requested.
     */
    public void resetNMoment(NMoment moment) {
        if (mMoments != null) {
            for (int i = 0; i < mMoments.length; i++) {
                NMoment tmpMom = mMoments[i];
                if (tmpMom.id.equals(moment.client_id) || tmpMom.id.equals(moment.id)) {
                    mMoments[i] = moment;
                    break;
                }
            }
        }
    }

    /**
     * A single listener is shared by every load from this view. Completion just invalidates, so
     * the next onDraw finds the bitmap in the memory cache.
     */
    private ImageLoadingListener metroViewImageLoadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            MetroView.this.invalidate();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            super.onLoadingCancelled(imageUri, view);
            DisplayImageOptions options;
            // A cancelled load is retried at screen-width size, with the rotation recorded by
            // reloadBitmap if there is one. Each further cancellation triggers another retry.
            Integer orientation = mBmpOrientationMaps.get(imageUri);
            if (orientation != null)
                options = SolteFenImageLoaderHelper.getThumbDisplayImageOptions(orientation);
            else
                options = SolteFenImageLoaderHelper.getThumbDisplayImageOptions();
            ImageLoader.getInstance().loadImage(imageUri, defaultImageSize, options, metroViewImageLoadingListener);
        }
    };
}
