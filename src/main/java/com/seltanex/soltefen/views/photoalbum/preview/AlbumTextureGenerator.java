/*
 * Renders the page textures of a page-curl photo album preview into bitmaps and hands them to
 * AlbumView through the PageProvider methods. Texture slot 0 is the title page, slot 1 is its
 * back, the last slot is the back cover, and every other slot p shows album page p - 2 from the
 * activity's data helper. generateTextures draws each missing slot and stores it in the
 * ImageLoaderHelper custom cache under mActivity.mTextureUris[p]. updatePage later decodes that
 * cached file, or draws a grey-outlined placeholder if there is none. Text is laid out by setting
 * up the shared views mText and mDateLayout on the UI thread, waiting on a CountDownLatch, and
 * then drawing those views onto the canvas, so each text step must finish before the next one sets
 * them up again.
 */
package com.seltanex.soltefen.views.photoalbum.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.photoalbum.PhotoAlbumEditFragment;
import com.seltanex.soltefen.views.photoalbum.PhotoAlbumFormatInfo;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import fi.harism.curl.CurlPage;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.imagefilter.ImageFilterHelper;
import velvenor.freedom.imagefilter.ImageFilterModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Two texture slots make one sheet: sheet n shows slot 2n on its front and slot 2n + 1 on its
 * back.
 */
public class AlbumTextureGenerator implements AlbumView.PageProvider {

    /**
     * TextView reused for every text block. Size, color, layout params, line spacing and text set
     * in one step stay in place for the next step unless overwritten; for example, the cover title
     * keeps the color set for the age line.
     */
    private TextView mText;
    /**
     * Container whose first two children must be TextViews; drawDate fills them with an age and a
     * date for each photo.
     */
    private ViewGroup mDateLayout;
    private PhotoAlbumPreviewActivity mActivity;
    private int mPageWidth;
    private int mPageHeight;
    private boolean isStandard;
    private boolean isSmall;

    /**
     * Size 0 with UNSPECIFIED lets a view measure to the size its content wants, so the measured
     * width and height fit the wrapped text.
     */
    private static final int MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    /**
     * Font sizes are in sp and are set by initSize according to the texture resolution.
     */
    private float mCoverTitleFontSize;
    private float mCoverDateFontSize;
    private float mFlyleafFontSize;
    private float mBackTitleFontSize;
    private float mBackSubtitleFontSize;
    private float mContentFontSize;
    private float mDateLayoutFontSize1;
    private float mDateLayoutFontSize2;

    private Paint mPaint;
    /**
     * Decodes cached textures at their stored pixel size; inScaled false stops density scaling.
     */
    private BitmapFactory.Options mOptions;

    /**
     * Written by cancelGenerate from any thread and read by the generation loop before each slot;
     * volatile makes the write visible to that loop.
     */
    private volatile boolean mCancel;

    public AlbumTextureGenerator(PhotoAlbumPreviewActivity activity) {
        mText = (TextView) activity.findViewById(R.id.photo_album_preview_text);
        mDateLayout = (ViewGroup) activity.findViewById(R.id.photo_album_preview_date_layout);
        mActivity = activity;
        // Type 4 turns on the date strip in drawDate, the standard cover and the standard content
        // font. Type 9 turns on the 1.2 line spacing in drawText.
        isStandard = mActivity.mDataHelper.getType() == 4;
        isSmall = mActivity.mDataHelper.getType() == 9;

        mPaint = new Paint();
        mPaint.setColor(mActivity.getResources().getColor(R.color.soltefen_lightGray));
        mPaint.setStyle(Paint.Style.STROKE);

        mOptions = new BitmapFactory.Options();
        mOptions.inScaled = false;

        initSize();
    }

    /**
     * Devices whose shorter screen side exceeds 720 px get 1024 x 1024 textures and larger fonts;
     * all others get 512 x 512. Every layout below scales by mPageWidth and mPageHeight, so only
     * the fonts and the date-layout sizes need two sets.
     */
    private void initSize() {
        if (Math.min(DeviceUtils.screenWPixels, DeviceUtils.screenHPixels) > 720) {
            mPageWidth = 1024;
            mPageHeight = 1024;
            mCoverTitleFontSize = 16;
            mCoverDateFontSize = 10;
            mFlyleafFontSize = 40;
            mBackTitleFontSize = 12;
            mBackSubtitleFontSize = 6;
            if (isStandard) {
                mContentFontSize = Global.getFloatValue(R.dimen.album_font_high_standard);
            } else {
                mContentFontSize = Global.getFloatValue(R.dimen.album_font_high_small);
            }
            mDateLayoutFontSize1 = 6;
            mDateLayoutFontSize2 = 5;
        } else {
            mPageWidth = 512;
            mPageHeight = 512;
            mCoverTitleFontSize = 12;
            mCoverDateFontSize = 8;
            mFlyleafFontSize = 32;
            mBackTitleFontSize = 8;
            mBackSubtitleFontSize = 5;
            if (isStandard) {
                mContentFontSize = Global.getFloatValue(R.dimen.album_font_low_standard);
            } else {
                mContentFontSize = Global.getFloatValue(R.dimen.album_font_low_small);
            }
            mDateLayoutFontSize1 = 5;
            mDateLayoutFontSize2 = 4;
        }
    }

    /**
     * Stops generateTextures before its next slot; the slot being drawn is still finished and
     * cached.
     */
    public void cancelGenerate() {
        mCancel = true;
    }

    /**
     * Slots already in the custom cache are skipped, so calling this again draws only what is
     * missing.
     */
    public void generateTextures() {
        ThreadHelper.runOnPrimeThread(new Runnable() {

            @Override
            public void run() {
                Paint paint = new Paint();
                paint.setAntiAlias(true);

                // Generate the requested page first, then spread outward on both sides
                Deque<Integer> deque = new ArrayDeque<>();
                // The page extra counts album pages, so adding 2 skips the two title slots. With
                // page 0 and ten slots the queue is 2, 3, 1, 4, 0, 5, 6, 7, 8, 9: at each distance
                // the later neighbour comes first, and out-of-range indices are dropped.
                int start = mActivity.getIntent().getIntExtra("page", 0) + 2;
                deque.offerLast(start);

                for(int i = 1; i < mActivity.mTextureUris.length; ++i) {
                    if(betweens(start + i, 0, mActivity.mTextureUris.length - 1)) {
                        deque.offerLast(start + i);
                    }
                    if(betweens(start - i, 0, mActivity.mTextureUris.length - 1)) {
                        deque.offerLast(start - i);
                    }
                }

                while(!deque.isEmpty() && !mCancel) {
                    Integer page = deque.pollFirst();
                    String path = mActivity.mTextureUris[page];
                    // A slot that is already cached is not redrawn and triggers no refresh.
                    if(ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(path) == null) {
                        try {
                            generateTexture(page, paint);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Doubling the view's current index gives a front slot, and the range
                        // index - 2 to index + 1 covers that sheet and the one before it. With a
                        // current index of 3, slots 4 to 7 trigger a refresh.
                        int index = mActivity.mAlbumView.getCurrentIndex() * 2;
                        if(page >= index - 2 && page <= index + 1) {
                            mActivity.mAlbumView.refresh();
                        }
                    }
                    // Counts slots taken from the queue, whether they were drawn or already
                    // cached. With 40 slots this fires on the eighth poll, when 32 remain, and
                    // only on the poll that leaves exactly eight taken.
                    if(mActivity.mTextureUris.length - deque.size() == 8) {
                        mActivity.mGenerateTextureDone = true;
                        mActivity.checkLoadingDone();
                    }
                }
            }
        });
    }

    private PublishSubject refreshSubscriber;

    /**
     * Draws the slot onto a new white ARGB_8888 bitmap at texture size, then adds the spine line
     * and shadow and caches the result. Content slots whose album page does not exist get only the
     * line and shadow; existing pages with no photos get the add button.
     */
    private void generateTexture(int page, Paint paint) throws InterruptedException {

        Bitmap bmp = Bitmap.createBitmap(mPageWidth, mPageHeight, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bmp);

        if(page == 0) {
            drawTitlePage(mActivity.mBabyId, mActivity.mDataHelper.fromAge(), mActivity.mDataHelper.toAge(), canvas);
        }else if(page == 1) {
            drawTitlePageBack(canvas);
        }else if(page == mActivity.mTextureUris.length - 1) {
            drawLastPage(mActivity.mBabyId, canvas, paint);
        }else {
            int index = page - 2;
            if(mActivity.mDataHelper.pageExists(index)) {
                List<Photo> photos = mActivity.mDataHelper.photosOfPage(index);
                PhotoAlbumFormatInfo formatInfo = mActivity.mDataHelper.formatInfoOfPage(index);
                List<PosHolder> holders = mActivity.mDataHelper.posHoldersOfPage(index);
                ImageFilterModel.FILTER filter = mActivity.mDataHelper.filterOfPage(index);

                if(photos.size() > 0) {
                    boolean hasBirthdayPhoto = false;
                    for(int i = 0; i < photos.size(); ++i) {
                        // Photos beyond the number of image slots in the page format are ignored.
                        // A null photo leaves its slot blank and its holder unused.
                        if(i == formatInfo.images.length) {
                            break;
                        }
                        Photo p = photos.get(i);
                        if(p != null) {
                            // holders is indexed in step with photos, so it needs at least as many
                            // entries as there are photos drawn.
                            PosHolder posHolder = holders.get(i);
                            drawPhotos(p, posHolder, filter, formatInfo.images[i], canvas, paint);

                            Baby baby = null;
                            if(mActivity != null && mActivity.mBabyId != null) {
                                baby = BabyProvider.getInstance().getBabyById(Long.valueOf(mActivity.mBabyId));
                            }

                            // A photo whose taken_at_gmt falls on the baby's birthday by year,
                            // month and day makes drawDate use the cake icon.
                            if(baby != null && DateHelper.compareByYMD(new Date(p.taken_at_gmt), baby.getBirthday())) {
                                hasBirthdayPhoto = true;
                            }
                        }
                    }

                    String text = mActivity.mDataHelper.textOfPage(index);
                    if(!TextUtils.isEmpty(text)) {
                        drawText(formatInfo.text, text, canvas);
                    }
                    // Date strips are drawn only for type 4 albums, and only on pages that have
                    // photos.
                    if(isStandard) {
                        drawDate(formatInfo, hasBirthdayPhoto, photos, mActivity.mBabyId, canvas);
                    }
                }else {
                    drawAddButton(canvas, paint);
                }
            }
        }
        drawShadowAndLine(canvas, page);
        // The cache key is the slot's texture URI, the same key that generateTextures and
        // loadBitmap look up.
        ImageLoaderHelper.getInstance().addBmpToCustomCache(mActivity.mTextureUris[page], bmp, true);
    }

    /**
     * Centers the age range, places the title above it, and draws three heart icons near the
     * bottom. babyId must parse as a long; if no baby is found, the title is formatted with a
     * fixed fallback name.
     */
    private void drawTitlePage(String babyId, String fromAge, String toAge, Canvas canvas) throws InterruptedException {
        Baby baby = BabyProvider.getInstance().getBabyById(Long.valueOf(babyId));
        String title = mActivity.getString(R.string.photo_album_flyleaf_front_title, baby != null ? baby.name : "TA");
        String age = fromAge + " - " + toAge;

        {
            CountDownLatch latch = new CountDownLatch(1);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCoverDateFontSize);
                    mText.setTextColor(mActivity.getResources().getColor(R.color.soltefen_lightGray));
                    mText.setText(age);
                    ViewGroup.LayoutParams params = mText.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mText.setLayoutParams(params);
                    mText.measure(MEASURE_SPEC, MEASURE_SPEC);
                    mText.layout(0, 0, mText.getMeasuredWidth(), mText.getMeasuredHeight());
                    latch.countDown();
                }
            });
            latch.await();

            canvas.save();
            // Centers the age line. This translate stays in effect for the title block, whose
            // canvas state is restored only after the title is drawn.
            canvas.translate((mPageWidth - mText.getMeasuredWidth()) / 2f, (mPageHeight - mText.getMeasuredHeight()) / 2f);
            mText.draw(canvas);
            // Undoing only the x offset leaves the origin at x 0 and at the top of the age line.
            // The title then moves to (W - titleWidth) / 2 and up by H / 14; with 1024 px textures
            // that is about 73 px above the top of the age line.
            canvas.translate(-(mPageWidth - mText.getMeasuredWidth()) / 2f, 0);
        }

        {
            CountDownLatch latch = new CountDownLatch(1);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCoverTitleFontSize);
                    // Chinese titles go through CalendarHelper.splitCharacters with 2.0 and are
                    // set as spannable text; other languages use the plain title. The color set in
                    // the age step still applies.
                    if(Global.isChinese()) {
                        mText.setText(CalendarHelper.splitCharacters(title, 2.0F), TextView.BufferType.SPANNABLE);
                    }else {
                        mText.setText(title);
                    }
                    mText.measure(MEASURE_SPEC, MEASURE_SPEC);
                    mText.layout(0, 0, mText.getMeasuredWidth(), mText.getMeasuredHeight());
                    latch.countDown();
                }
            });
            latch.await();
            canvas.translate((mPageWidth - mText.getMeasuredWidth()) / 2f, -mPageHeight / 14f);
            mText.draw(canvas);
            canvas.restore();
        }

        {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_photo_album_date_heart);
            // Icon side is W / 22, which is 46 px at 1024. The middle icon sits H / 15 above the
            // bottom edge. The inner save and restore draw the left copy W / 6 to the left, and
            // the right copy is then drawn W / 6 to the right of center.
            int size = mPageWidth / 22;
            drawable.setBounds(0, 0, size, size);

            canvas.save();
            canvas.translate((mPageWidth - size) / 2f, mPageHeight - size - mPageHeight / 15f);
            drawable.draw(canvas);
            canvas.save();
            canvas.translate(-mPageWidth / 6f, 0);
            drawable.draw(canvas);
            canvas.restore();
            canvas.translate(mPageWidth / 6f, 0);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Draws the flyleaf string centered on the page in the large flyleaf font and the page
     * background grey.
     */
    private void drawTitlePageBack(Canvas canvas) throws InterruptedException {
        {
            CountDownLatch latch = new CountDownLatch(1);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mFlyleafFontSize);
                    mText.setTextColor(mActivity.getResources().getColor(R.color.soltefen_pageBGGray));
                    mText.setText(R.string.photo_album_flyleaf_front);
                    ViewGroup.LayoutParams params = mText.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mText.setLayoutParams(params);
                    mText.measure(MEASURE_SPEC, MEASURE_SPEC);
                    mText.layout(0, 0, mText.getMeasuredWidth(), mText.getMeasuredHeight());
                    latch.countDown();
                }
            });
            latch.await();

            canvas.save();
            canvas.translate((mPageWidth - mText.getMeasuredWidth()) / 2f, (mPageHeight - mText.getMeasuredHeight()) / 2f);
            mText.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Lays out the data helper's thumbnails in a centered grid starting a quarter of the way down
     * the page, then a subtitle below them and the baby title near the bottom.
     */
    private void drawLastPage(String babyId, Canvas canvas, Paint paint) throws InterruptedException {
        // With 1024 px textures each thumbnail is 146 px and the gap is 3 px. At 512 px the gap
        // becomes 1 through the minimum.
        int itemWidth = mPageWidth / 7;
        int space = Math.max(mPageWidth / 300, 1);
        String[] uris = mActivity.mDataHelper.thumbUris();
        Rect src = new Rect();
        RectF dest = new RectF();
        // A row of five items and four gaps is 5 * itemWidth + 4 * space wide, so starting half
        // that width, 2.5 * itemWidth + 2 * space, left of center centers the row.
        dest.left = mPageWidth / 2f - 2.5f * itemWidth - space * 2;
        dest.top = mPageHeight / 4f;
        dest.right = dest.left + itemWidth;
        dest.bottom = dest.top + itemWidth;
        // Thumbnails in rows of five
        for(int i = 0; i < uris.length; ++i) {
            Bitmap bmp = ImageLoaderHelper.getInstance().syncGetBmp(uris[i], itemWidth, itemWidth);
            if(bmp != null && !bmp.isRecycled()) {
                // Takes an itemWidth square from the middle of the longer side: for a 200 x 146
                // bitmap, m is 27 and src runs from x 27 to 173. Each bitmap is recycled after
                // drawing.
                int m = Math.abs((bmp.getWidth() - bmp.getHeight()) / 2);
                if(bmp.getWidth() > bmp.getHeight()) {
                    src.set(m, 0, m + itemWidth, itemWidth);
                }else {
                    src.set(0, m, itemWidth, m + itemWidth);
                }
                if(!bmp.isRecycled()) {
                    canvas.drawBitmap(bmp, src, dest, paint);
                }
                bmp.recycle();
            }
            // The move back to the first column and down one row happens only after the fifth
            // thumbnail; any later thumbnails keep moving right along the second row.
            if(i == 4) {
                dest.offset(- (itemWidth + space) * 4, itemWidth + space);
            }else {
                dest.offset(itemWidth + space, 0);
            }
        }

        {
            CountDownLatch latch = new CountDownLatch(1);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mText.setTextColor(mActivity.getResources().getColor(R.color.soltefen_lightGray));
                    mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBackSubtitleFontSize);
                    ViewGroup.LayoutParams params = mText.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mText.setLayoutParams(params);
                    mText.setText(CalendarHelper.splitCharacters(mActivity.getString(R.string.photo_album_flyleaf_back_subtitle),
                            1.0F), TextView.BufferType.SPANNABLE);
                    mText.measure(MEASURE_SPEC, MEASURE_SPEC);
                    mText.layout(0, 0, mText.getMeasuredWidth(), mText.getMeasuredHeight());
                    latch.countDown();
                }
            });
            latch.await();

            canvas.save();
            // dest is the slot after the last thumbnail, so the subtitle sits H / 20 below the
            // bottom of that slot's row.
            canvas.translate((mPageWidth - mText.getMeasuredWidth()) / 2f, dest.bottom + mPageHeight / 20f);
            mText.draw(canvas);
            canvas.restore();
        }

        {
            CountDownLatch latch = new CountDownLatch(1);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBackTitleFontSize);

                    // When no baby is found, the text is left as the subtitle step set it and is
                    // drawn here at the title size.
                    Baby baby = BabyProvider.getInstance().getBabyById(Long.valueOf(babyId));
                    if(baby != null) {
                        mText.setText(mActivity.getString(R.string.photo_album_flyleaf_back_title, baby.name));
                    }
                    mText.measure(MEASURE_SPEC, MEASURE_SPEC);
                    mText.layout(0, 0, mText.getMeasuredWidth(), mText.getMeasuredHeight());
                    latch.countDown();
                }
            });
            latch.await();

            canvas.save();
            // Puts the top of the title at seven eighths of the page height.
            canvas.translate((mPageWidth - mText.getMeasuredWidth()) / 2f, mPageHeight * 7 / 8f);
            mText.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Fills the format's image slot, given as fractions of the page, with the photo. The photo is
     * cropped to the slot's aspect ratio, then zoomed and panned by the PosHolder. A missing or
     * recycled bitmap leaves the slot empty.
     */
    private void drawPhotos(final Photo photo, PosHolder posHolder, ImageFilterModel.FILTER filter, final PhotoAlbumFormatInfo.Image image, Canvas canvas, Paint paint) {
        Rect src = new Rect();
        RectF dest = new RectF();
        dest.left = mPageWidth * image.x; dest.top = mPageHeight * image.y;
        dest.right = dest.left + mPageWidth * image.w; dest.bottom = dest.top + mPageHeight * image.h;

        String uri = CalendarHelper.getPhotoUri(photo, CalendarHelper.ONLINE_GALLERY_IMAGE_WIDTH);
        // The bitmap is requested at the slot's pixel size, from the URI that CalendarHelper
        // builds for ONLINE_GALLERY_IMAGE_WIDTH.
        Bitmap bmp = ImageLoaderHelper.getInstance().syncGetBmp(uri, (int)dest.width(), (int)dest.height());
        if(bmp == null || bmp.isRecycled()) {
            return;
        }

        // Any filter other than NORMAL replaces the bitmap with the filtered copy and recycles the
        // original.
        if(ImageFilterModel.FILTER.NORMAL != filter) {
            Bitmap temp = ImageFilterHelper.filterImage(bmp, filter);
            bmp.recycle();
            bmp = temp;
        }

        if(bmp != null) {
            // Crop to the slot's aspect ratio, then apply zoom and position
            src.set(0, 0, bmp.getWidth(), bmp.getHeight());
            float    bmp_w = (float) src.width() / src.height();
            float    in_w  = (float) dest.width() / dest.height();
            // Example: an 800 x 600 bitmap going into a square slot keeps its full height and cuts
            // its width to 600. Zoom 2 halves that to 300 x 300. Position 0.5, 0.5 offsets it by
            // (800 - 300) * 0.5 = 250 and (600 - 300) * 0.5 = 150, giving src 250, 150, 550, 450.
            // Position 0 pins the crop to the left or top, and 1 pins it to the right or bottom.
            if(bmp_w >= in_w) {
                src.right = (int) (src.bottom * in_w);
            }else {
                src.bottom = (int) (src.right / in_w);
            }
            src.right = (int) (src.right / posHolder.zoom);
            src.bottom = (int) (src.bottom / posHolder.zoom);
            src.offset((int) ((bmp.getWidth() - src.width()) * posHolder.x), (int) ((bmp.getHeight() - src.height()) * posHolder.y));

            if(!bmp.isRecycled()) {
                canvas.drawBitmap(bmp, src, dest, paint);
                bmp.recycle();
            }
        }
    }

    /**
     * Draws the add icon scaled to an eighth of the page width and centered; at 1024 px it is 128
     * px wide and placed at 448, 448.
     */
    private void drawAddButton(Canvas canvas, Paint paint) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.image_album_preview_add, options);
        Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        int size = mPageWidth / 8;
        int left = (mPageWidth - size) / 2;
        int top = (mPageHeight - size) / 2;
        Rect dest = new Rect(left, top, left + size, top + size);
        canvas.drawBitmap(bmp, src, dest, paint);
        bmp.recycle();
    }

    /**
     * Sizes mText to the format's text box, given as fractions of the page, and draws it at the
     * box's origin. The view is laid out at exactly that box without a measure pass.
     */
    private void drawText(final PhotoAlbumFormatInfo.Text info, final String content, Canvas canvas) throws InterruptedException {
        {
            CountDownLatch latch = new CountDownLatch(1);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentFontSize);
                    mText.setTextColor(mActivity.getResources().getColor(R.color.grey_17));
                    // single_line comes from the page format and stays set on mText until the next
                    // drawText call.
                    mText.setSingleLine(info.single_line);
                    ViewGroup.LayoutParams params = mText.getLayoutParams();
                    params.width = (int) (mPageWidth * info.w);
                    params.height = (int) (mPageHeight * info.h);
                    mText.setLayoutParams(params);
                    mText.setText(content);
                    // Type 9 albums use 1.2 line spacing for this draw only. The block below sets
                    // it back to 1.0 because mText is shared with later steps.
                    if(isSmall) {
                        mText.setLineSpacing(0, 1.2F);
                    }
                    mText.layout(0, 0, params.width, params.height);
                    latch.countDown();
                }
            });
            latch.await();

            canvas.save();
            canvas.translate(mPageWidth * info.x, mPageHeight * info.y);
            mText.draw(canvas);
            canvas.restore();
        }

        if(isSmall) {
            CountDownLatch latch = new CountDownLatch(1);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mText.setLineSpacing(0, 1.0F);
                    latch.countDown();
                }
            });
            latch.await();
        }
    }

    /**
     * Draws a date icon, then one age-and-date entry per photo, running horizontally or vertically
     * from the format's date position.
     */
    private void drawDate(final PhotoAlbumFormatInfo info, boolean hasBirthdayPhoto, List<Photo> photos, final String babyId, Canvas canvas) throws InterruptedException {
        int iconRes;
        if(hasBirthdayPhoto) {
            iconRes = R.drawable.icon_photo_album_date_cake;
        }else {
            // nextInt(3) picks index 0, 1 or 2 of PhotoAlbumEditFragment.DATE_ICONS, so that array
            // needs at least three entries.
            int i = new Random().nextInt(3);
            iconRes = PhotoAlbumEditFragment.DATE_ICONS[i];
        }

        Drawable drawable = mActivity.getResources().getDrawable(iconRes);
        // Icon side is W / 20, which is 51 px at 1024. After the icon is drawn, the origin moves
        // past it along the strip's orientation.
        int size = mPageWidth / 20;
        drawable.setBounds(0, 0, size, size);

        canvas.save();
        canvas.translate(mPageWidth * info.date.x, mPageHeight * info.date.y);
        drawable.draw(canvas);

        if("horizontal".equals(info.date.orientation)) {
            canvas.translate(size, 0);
        }else {
            canvas.translate(0, size);
        }

        Paint paint = new Paint();
        paint.setColor(mActivity.getResources().getColor(R.color.grey_17));
        paint.setStrokeWidth(DeviceUtils.dpToPx(0.5));

        for(int i = 0; i < photos.size(); ++i) {
            // A null photo draws nothing but still moves the origin, using the width or slot
            // spacing of the step before it.
            if(photos.get(i) != null) {
                Date date = new Date(photos.get(i).taken_at_gmt);

                CountDownLatch latch = new CountDownLatch(1);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView tv1 = (TextView) mDateLayout.getChildAt(0);
                        TextView tv2 = (TextView) mDateLayout.getChildAt(1);
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDateLayoutFontSize1);
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDateLayoutFontSize2);
                        // The age text needs babyId to parse as a long; both strings come from
                        // DateHelper using the photo's taken time.
                        tv1.setText(DateHelper.ymddayFromBirthdayForAlbum(Long.valueOf(babyId), date));
                        tv2.setText(DateHelper.prettifyDateForAlbum(date));
                        mDateLayout.measure(MEASURE_SPEC, MEASURE_SPEC);
                        mDateLayout.layout(0, 0, mDateLayout.getMeasuredWidth(), mDateLayout.getMeasuredHeight());
                        latch.countDown();
                    }
                });
                latch.await();

                // mDateLayout is drawn on this thread, after the latch, at the current canvas
                // origin.
                mDateLayout.draw(canvas);
            }

            if("horizontal".equals(info.date.orientation)) {
                // Horizontal entries advance by their measured width. Between entries, a vertical
                // divider the height of the entry is drawn in the middle of an 8 dp gap.
                canvas.translate(mDateLayout.getMeasuredWidth(), 0);
                if(i != photos.size() - 1) {
                    canvas.translate(DeviceUtils.dpToPx(4), 0);
                    canvas.drawLine(0, 0, 0, mDateLayout.getMeasuredHeight(), paint);
                    canvas.translate(DeviceUtils.dpToPx(4), 0);
                }
            }else {
                // In vertical strips the first step moves back up by the icon's intrinsic height.
                // Each later step moves down by the distance between the tops of consecutive image
                // slots, so the dates line up with their photos; with image tops at 0.1 and 0.55
                // on a 1024 px page, that is about 461 px.
                if(i == 0) {
                    canvas.translate(0, -drawable.getIntrinsicHeight());
                }
                if(i != photos.size() - 1 && i + 1 < info.images.length) {
                    canvas.translate(0, mPageHeight * (info.images[i + 1].y - info.images[i].y));
                }
                // Format "304" with three photos gets an extra 20 dp after the second entry.
                if("304".equals(info.name) && photos.size() == 3 && i == 1) {
                    canvas.translate(0, DeviceUtils.dpToPx(20));
                }
            }
        }

        canvas.restore();
    }

    /**
     * Sheet index maps to front slot 2 * index and back slot 2 * index + 1. The width and height
     * arguments are not used; the textures are always page size.
     */
    @Override
    public void updatePage(CurlPage page, int width, int height, int index) {
        int pwidth = mPageWidth;
        int pheight = mPageHeight;
        Bitmap front = loadBitmap(pwidth, pheight, 2 * index);
        Bitmap back = loadBitmap(pwidth, pheight, 2 * index + 1);
        page.setTexture(front, 1);
        page.setTexture(back, 2);
    }

    /**
     * Fixed at 20 sheets, so updatePage asks for slots 0 to 39.
     */
    @Override
    public int getPageCount() {
        return 20;
    }

    /**
     * Type 4 albums get the standard cover drawable and all others get the default one. The
     * resource is wrapped in DeferedCoverBitmap instead of being decoded here.
     */
    @Override
    public DeferedBitmap getCoverBitmap() {
        int resId = isStandard ? R.drawable.image_album_standard_preview_front : R.drawable.image_album_preview_front;
        return new DeferedCoverBitmap(resId);
    }

    @Override
    public boolean isStandard() {
        return isStandard;
    }

    /**
     * Returns the cached texture for the slot when its file decodes. Otherwise it returns a
     * placeholder that is drawn on each call and not cached. Returns null while the activity has
     * no texture URIs.
     */
    private Bitmap loadBitmap(final int pwidth, final int pheight, final int index) {
        if(mActivity.mTextureUris == null) {
            return null;
        }
        String path = mActivity.mTextureUris[index];
        File bmpFile = ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(path);
        Bitmap bmp = null;
        if(bmpFile != null) {
            bmp = BitmapFactory.decodeFile(bmpFile.getPath(), mOptions);
        }

        if(bmp == null || bmp.isRecycled()) {
            // Placeholder page with grey photo slots until the texture is generated
            bmp = Bitmap.createBitmap(pwidth, pheight, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(bmp);
            RectF dest = new RectF();
            int i = index - 2;
            // Only content slots whose album index is 0 to 36 get slot outlines; the other slots
            // get a blank white page with the spine line and shadow.
            if(i >= 0 && i < 37) {
                List<Photo> photos = mActivity.mDataHelper.photosOfPage(i);
                PhotoAlbumFormatInfo info = mActivity.mDataHelper.formatInfoOfPage(i);
                // Outlines one rectangle per photo, up to the format's slot count, using the grey
                // stroke paint set up in the constructor.
                if(photos != null) {
                    for(int j = 0; j < photos.size() && j < info.images.length; ++j) {
                        // 各个位置
                        PhotoAlbumFormatInfo.Image image = info.images[j];
                        dest.left = pwidth * image.x; dest.top = pheight * image.y;
                        dest.right = dest.left + pwidth * image.w; dest.bottom = dest.top + pheight * image.h;
                        canvas.drawRect(dest, mPaint);
                    }
                }
            }
            drawShadowAndLine(canvas, index);
        }
        return bmp;
    }

    /**
     * Debounces refresh requests. The subject is created on the first call, and AlbumView.refresh
     * runs on the main thread one second after the last call in a burst.
     */
    private void refresh() {
        if(refreshSubscriber == null) {
            refreshSubscriber = PublishSubject.create();
            refreshSubscriber.debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    if(mActivity != null && mActivity.mAlbumView != null) {
                        mActivity.mAlbumView.refresh();
                    }
                }
            });
        }
        refreshSubscriber.onNext(0);
    }

    /**
     * Even slots, which are sheet fronts, get one line bitmap along the left edge with the shadow
     * over it, both stretched to full height at their own width. Odd slots, which are backs, get
     * the other line bitmap along the right edge and no shadow.
     */
    private void drawShadowAndLine(Canvas canvas, int page) {
        Rect src = new Rect();
        RectF dest = new RectF();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Paint paint = new Paint();
        paint.setColor(mActivity.getResources().getColor(R.color.soltefen_lightGray));

        // 画色线和阴影
        if(page % 2 == 0) {
            Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.bg_photo_album_line_right, options);
            src.set(0, 0, bmp.getWidth(), bmp.getHeight());
            dest.set(0, 0, bmp.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bmp, src, dest, paint);
            bmp.recycle();

            bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.bg_photo_album_shadow, options);
            src.set(0, 0, bmp.getWidth(), bmp.getHeight());
            dest.set(0, 0, bmp.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bmp, src, dest, paint);
            bmp.recycle();
        }else {
            Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.bg_photo_album_line_left, options);
            src.set(0, 0, bmp.getWidth(), bmp.getHeight());
            dest.set(canvas.getWidth() - bmp.getWidth(), 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bmp, src, dest, paint);
            bmp.recycle();
        }
    }

    /**
     * Inclusive at both ends: betweens(5, 0, 5) is true.
     */
    private boolean betweens(int i, int m, int n) {
        return i >= m && i <= n;
    }
}
