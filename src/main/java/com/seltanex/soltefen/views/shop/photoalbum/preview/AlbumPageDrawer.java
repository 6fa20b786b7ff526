/*
 * Renders the page textures of a photo album preview as bitmaps and hands them to the album view
 * through the AlbumPageCallback interface. A background job started by preloadPages draws texture
 * indices, nearest the requested page first, with drawPage and stores each result in ImageLoader2
 * under the matching textureUris entry. createPageBitmap later decodes that cached file, or else
 * draws a rough version with filled photo slots and edge ornaments. Text and date labels are drawn
 * through one shared TextView and one date container, which are set up on the UI thread while the
 * drawing thread waits on a CountDownLatch, so those views carry state from one drawing step to
 * the next. initSizes, run by the constructor, fixes the page size and the text sizes that every
 * drawing method uses.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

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

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.views.shop.photoalbum.model.PhotoAlbumFormatInfo;
import com.soltefen.th_base.thread.ThreadHelper;

import app.babies.BabyCache;
import app.imageloader.ImageLoader2;
import photoalbum.PhotoAlbumPageFragment;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import velvenor.freedom.imagefilter.ImageFilterModel;
import velvenor.freedom.imagefilter.ImageFilterProcessor;

public class AlbumPageDrawer implements AlbumView.AlbumPageCallback {
    /**
     * Measure spec with no size limit, so measure() gives the shared views their natural text size
     * before each manual layout() call.
     */
    public static final int UNSPECIFIED_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    public final PhotoAlbumPreviewActivity activity;
    public final TextView textView;
    public final ViewGroup dateContainer;
    /**
     * True when the session layout type is 4; it picks the logo, the caption text size and whether
     * date stamps are drawn.
     */
    public final boolean standardAlbum;
    /**
     * True for layout type 9, where captions are drawn with a 1.2 line spacing multiplier.
     */
    public final boolean doubleSpaced;
    public final Paint fillPaint;
    /**
     * Options for reading cached page files, with inScaled off so that decoding applies no density
     * scaling.
     */
    public final BitmapFactory.Options decodeOptions;
    /**
     * Page bitmaps are square, and initSizes sets this size to 1024 or 512 pixels.
     */
    public int pageWidth;
    public int pageHeight;
    /**
     * cancel writes this from another thread and the preload loop reads it, hence volatile; once
     * it is true the loop stops after the page it is currently drawing.
     */
    public volatile boolean stopped;
    /**
     * Text sizes in sp, applied with COMPLEX_UNIT_SP to the shared views; iconSize comes from
     * dimension resources instead and is used for page captions.
     */
    public float titleTextSize;
    public float dateTextSize;
    public float captionTextSize;
    public float hintTextSize;
    public float smallTextSize;
    public float iconSize;
    public float dateDayTextSize;
    public float dateMonthTextSize;

    public AlbumPageDrawer(PhotoAlbumPreviewActivity activity) {
        // The shared TextView and date container are looked up once here and reused for every
        // piece of text drawn on any page.
        textView = activity.findViewById(R.id.txt_draw);
        dateContainer = activity.findViewById(R.id.date_container);

        this.activity = activity;
        standardAlbum = activity.session.getLayoutType() == 4;
        doubleSpaced = activity.session.getLayoutType() == 9;
        fillPaint = new Paint();
        fillPaint.setColor(activity.getResources().getColor(R.color.color_2d2b28));

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inScaled = false;

        // Must run after standardAlbum is set, because the icon size depends on it.
        initSizes();
    }

    @Override
    public boolean isStandard() {
        return standardAlbum;
    }

    @Override
    public CoverBitmap getCoverBitmap() {
        // The standard album uses imgtexture_logo, and every other layout uses the black logo
        // variant.
        return new AvatarBannerPage(standardAlbum ? R.drawable.imgtexture_logo : R.drawable.imgtexture_black_logo);
    }

    @Override
    public void fillPageBitmaps(PageBitmapSink binder, int total, int loaded, int pos) {
        // Spread pos shows texture indices 2*pos and 2*pos+1; for pos 3 these are indices 6 and 7,
        // which go into slots 1 and 2 of the sink. The total and loaded counts are not used.
        Bitmap bitmap = createPageBitmap(pageWidth, pageHeight, pos * 2);
        Bitmap bitmap2 = createPageBitmap(pageWidth, pageHeight, pos * 2 + 1);

        binder.setBitmap(bitmap, 1);
        binder.setBitmap(bitmap2, 2);
    }

    @Override
    public int getPageCount() {
        // Fixed spread count; at two textures per spread, fillPageBitmaps addresses indices 0 to
        // 39.
        return 20;
    }

    /**
     * Inclusive on both ends.
     */
    public final boolean isInRange(int pos, int min, int max) {
        return pos >= min && pos <= max;
    }

    // 预加载专辑
    public void preloadPages() {
        // All drawing runs on an IO thread; the text steps inside the draw methods hop to the UI
        // thread and block this thread until they finish.
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                // One anti-aliased paint is shared by every page drawn in this job.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // 按与当前页的距离由近到远排列
                ArrayDeque<Integer> pending = new ArrayDeque<>();
                // The requested page is shifted by two because drawPage uses indices 0 and 1 for
                // the header and text pages.
                int center = activity.getIntent().getIntExtra("page", 0) + 2; // index offset
                pending.offerLast(center);
                // Queues indices outward from center, alternating above and below; with center 2
                // and 40 textures the order is 2, 3, 1, 4, 0, 5, 6 and so on up to 39.
                for (int i = 1; i < activity.textureUris.length; i++) {
                    if (isInRange(center + i, 0, activity.textureUris.length - 1)) {
                        pending.offerLast(center + i);
                    }
                    if (isInRange(center - i, 0, activity.textureUris.length - 1)) {
                        pending.offerLast(center - i);
                    }
                }
                // Each index is taken from the queue once; an index whose file is already in the
                // image cache is skipped without drawing.
                while (!pending.isEmpty() && !stopped) {
                    int index = pending.pollFirst();
                    String url = activity.textureUris[index];
                    if (ImageLoader2.getInstance().getCachedFile(url) == null) {
                        try {
                            drawPage(index, paint);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The view index counts spreads, so doubling it gives the first texture of
                        // the current spread. A refresh happens when the new texture belongs to
                        // that spread or to the one before it; for spread 3 this covers indices 4
                        // to 7.
                        int current = activity.albumView.getCurrentIndex();
                        current *= 2;
                        if (index >= current - 2 && index <= current + 1) {
                            activity.albumView.refresh();
                        }
                    }

                    // Each pass removes one index, so this holds exactly once, after the eighth
                    // index, when there are at least eight textures; for 40 textures that is when
                    // 32 remain.
                    if (activity.textureUris.length - pending.size() == 8) {
                        activity.dataReady = true;
                        // 加载完8张图片一次布局
                        activity.checkLoadingDone();
                    }
                }
            }
        });
    }

    public void cancel() {
        // Only stops the preload loop; createPageBitmap keeps working as before.
        this.stopped = true;
    }

    public final void initSizes() {
        // The smaller screen side picks the tier, so orientation does not matter; a 1080 by 1920
        // screen gets 1024-pixel pages.
        int stdsize = Math.min(DensityUtils.screenWidth, DensityUtils.screenHeight);
        if (stdsize > 720) {
            pageWidth = pageHeight = 1024;
            titleTextSize = 16;
            dateTextSize = 10;
            captionTextSize = 40;
            hintTextSize = 12;
            smallTextSize = 6;
            if (standardAlbum)
                iconSize = Global.getResourceFloat(R.dimen.font_18);
            else
                iconSize = Global.getResourceFloat(R.dimen.font_14);
            dateDayTextSize = 6;
            dateMonthTextSize = 5;
        } else {
            pageWidth = pageHeight = 512;
            titleTextSize = 12;
            dateTextSize = 8;
            captionTextSize = 32;
            hintTextSize = 8;
            smallTextSize = 5;
            if (standardAlbum)
                iconSize = Global.getResourceFloat(R.dimen.font_14_standard);
            else
                iconSize = Global.getResourceFloat(R.dimen.font_10);
            dateDayTextSize = 5;
            dateMonthTextSize = 4;
        }
    }

    // 优先读取磁盘缓存，没有缓存时画出占位页
    public final Bitmap createPageBitmap(int pageWidth, int pageHeight, int position) {
        // Returns null when the activity state is not ready, and fillPageBitmaps then hands that
        // null to the sink.
        if (activity == null || activity.textureUris == null || activity.session == null) {
            return null;
        }
        // position must be a valid textureUris index; this URL is the same key drawPage uses when
        // it caches the finished page.
        String url = activity.textureUris[position];
        File file = ImageLoader2.getInstance().getCachedFile(url);
        Bitmap bitmap = null;
        if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getPath(), decodeOptions);
        }

        // A successfully decoded cached page is returned as it is, so the rough version below
        // appears only until preloadPages has drawn that index.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        // 生成新的Bitmap
        bitmap = Bitmap.createBitmap(pageWidth, pageHeight,
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        RectF imageRect = new RectF();
        // Indices 0 and 1 are the header and text pages, so position 2 maps to session page 0;
        // only pages 0 to 36 get slot rectangles.
        int pageId = position - 2;
        if (pageId >= 0 && pageId < 37) {
            List<Photo> photos = activity.session.getPhotos(pageId);
            PhotoAlbumFormatInfo formatInfo = activity.session.getFormatInfo(pageId);
            if (photos != null) {
                // Each photo slot is filled as a solid fillPaint rectangle at the format's
                // fractional position; with x 0.1 and w 0.5 on a 1024 page, the block spans 102.4
                // to 614.4. formatInfo.images needs at least as many entries as there are photos.
                for (int i = 0; i < photos.size(); i++) {
                    PhotoAlbumFormatInfo.Image image = formatInfo.images[i];
                    imageRect.left = image.x * pageWidth;
                    imageRect.top = image.y * pageHeight;
                    imageRect.right = imageRect.left + image.w * pageWidth;
                    imageRect.bottom = imageRect.top + image.h * pageHeight;
                    canvas.drawRect(imageRect, fillPaint);
                }
            }
        }
        // Decorations are drawn whether or not any slots were drawn, so the page edges match those
        // of the finished page.
        drawPageDecorations(canvas, position);
        return bitmap;
    }

    /**
     * Draws a caption into the format's text box. The shared TextView is styled and laid out to
     * the box size on the UI thread, then drawn on this thread once the latch opens. The box is
     * pageWidth*text.w by pageHeight*text.h; for example, 0.8 by 0.1 on a 1024 page gives 819 by
     * 102 pixels. measure() is not called, and the view is laid out straight to that size.
     */
    public final void drawText(final PhotoAlbumFormatInfo.Text text, String caption, Canvas canvas) throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconSize);
                textView.setTextColor(activity.getResources().getColor(R.color.color_1380ff));
                textView.setSingleLine(text.single_line);
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                lp.width = (int) (pageWidth * text.w);
                lp.height = (int) (pageHeight * text.h);
                textView.setLayoutParams(lp);
                textView.setText(caption);
                if (doubleSpaced)
                    textView.setLineSpacing(0, 1.2f);
                // layout() gives the view its bounds, so draw() can render it off screen.
                textView.layout(0, 0, lp.width, lp.height);
                latch.countDown();
            }
        });
        // Blocks until the UI thread has applied every setting; without this, draw() could render
        // the previous text or size.
        latch.await();

        canvas.save();
        // Moves the origin to the box's top-left corner, and the save/restore pair keeps this
        // shift from affecting later drawing.
        canvas.translate(pageWidth * text.x, pageHeight * text.y);
        textView.draw(canvas);
        canvas.restore();

        if (doubleSpaced) {
            // 否则下次布局会错
            final CountDownLatch latch2 = new CountDownLatch(1);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setLineSpacing(0, 1);
                    latch2.countDown();
                }
            });
            latch2.await();
        }
    }

    /**
     * Draws the date strip of a standard-album page. It draws one stamp icon, then a day and month
     * label block from the shared date container for each photo. The labels step along a row or
     * down the photo column, depending on the format's date orientation.
     */
    public final void drawDateStamps(PhotoAlbumFormatInfo formatInfo, boolean hasBirthday, List<Photo> photos,
                                final String babyId, Canvas canvas) throws InterruptedException {
        int stampRes;
        // A photo taken on the baby's birthday forces the birthday stamp; otherwise one of the
        // first three randomStampIcons is picked at random, so the stamp can change each time the
        // page is redrawn.
        if (hasBirthday) {
            stampRes = R.drawable.img_birthday;
        } else {
            int rand = new Random().nextInt(3);
            stampRes = PhotoAlbumPageFragment.randomStampIcons[rand];
        }
        final Drawable stamp = activity.getResources().getDrawable(stampRes);
        // The stamp is a square one twentieth of the page width, which is 51 pixels on a 1024
        // page.
        int stampSize = pageWidth / 20;
        stamp.setBounds(0, 0, stampSize, stampSize);

        canvas.save();
        canvas.translate(pageWidth * formatInfo.date.x, pageHeight * formatInfo.date.y);
        stamp.draw(canvas);
        // Labels start right after the stamp: beside it for horizontal strips and below it for
        // vertical ones.
        if ("horizontal".equals(formatInfo.date.orientation))
            canvas.translate(stampSize, 0);
        else
            canvas.translate(0, stampSize);
        Paint linePaint = new Paint();
        linePaint.setColor(activity.getResources().getColor(R.color.color_1380ff));
        linePaint.setStrokeWidth(DensityUtils.dpToPxDouble(0.5f));
        for (int i = 0; i < photos.size(); i++) {
            final Date takenDate = new Date(photos.get(i).taken_at_gmt);
            final CountDownLatch latch = new CountDownLatch(1);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When babyId is empty, the container is not updated and is drawn with
                    // whatever text and layout it last had.
                    if (!TextUtils.isEmpty(babyId) && takenDate != null) {
                        TextView txtDay = (TextView) dateContainer.getChildAt(0);
                        TextView txtMonth = (TextView) dateContainer.getChildAt(1);
                        txtDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, dateDayTextSize);
                        txtMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, dateMonthTextSize);
                        // babyId must parse as a long here.
                        txtDay.setText(DateUtils2.formatMemberBabyAge(Long.valueOf(babyId), takenDate));
                        txtMonth.setText(DateUtils2.formatDateLocalized(takenDate));
                        dateContainer.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
                        dateContainer.layout(0, 0, dateContainer.getMeasuredWidth(), dateContainer.getMeasuredHeight());
                    }
                    latch.countDown();
                }
            });
            // Waits so that the container's measured size is current before it is drawn and used
            // to step to the next label.
            latch.await();

            dateContainer.draw(canvas);
            // Horizontal strips advance by the label width. Between labels they add 4 dp, a
            // divider line as tall as the label, and another 4 dp; no divider follows the last
            // label.
            if ("horizontal".equals(formatInfo.date.orientation)) {
                canvas.translate(dateContainer.getMeasuredWidth(), 0);
                if (i != photos.size() - 1) {
                    canvas.translate(DensityUtils.dpToPx(4), 0);
                    canvas.drawLine(0, 0, 0, dateContainer.getMeasuredHeight(), linePaint);
                    canvas.translate(DensityUtils.dpToPx(4), 0);
                }
            } else {
                // For the first label in a vertical strip, the origin moves back up by the stamp
                // drawable's intrinsic height, which cancels the earlier downward step of
                // stampSize only when the two sizes are equal.
                if (i == 0) {
                    int diff = stamp.getIntrinsicHeight();
                    canvas.translate(0, -diff);
                }
                if (i != photos.size() - 1) {
                    // Each vertical step follows the photo slots: pageHeight times the y
                    // difference between the next image and this one, for example 1024 * (0.5 -
                    // 0.1) = 409.6 pixels.
                    float diff = pageHeight * (formatInfo.images[i + 1].y - formatInfo.images[i].y);
                    canvas.translate(0, diff);
                }
                // Format 304 with three photos gets an extra 20 dp step after the second label.
                if ("304".equals(formatInfo.name) && photos.size() == 3 && i == 1) {
                    canvas.translate(0, DensityUtils.dpToPx(20));
                }
            }
        }
        canvas.restore();
    }

    /**
     * Draws one texture index in full and stores it in ImageLoader2 under its textureUris entry,
     * which is the key that createPageBitmap and the preload skip check read. Content indices map
     * to session page position - 2, so index 5 is session page 3.
     */
    public final void drawPage(int position, Paint paint) throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        if (position == 0) {
            drawDateHeader(activity.babyId, activity.session.getFromDateRange(), activity.session.getToDateRange(), canvas);
        } else if (position == 1) {
            drawPlaceholder(canvas);
        } else if (position == activity.textureUris.length - 1) {
            drawCover(activity.babyId, canvas, paint);
        } else {
            // A missing session page leaves a white page with only decorations, and that page is
            // still cached.
            if (activity.session.hasPage(position - 2)) {
                List<Photo> photos = activity.session.getPhotos(position - 2);
                PhotoAlbumFormatInfo formatInfo = activity.session.getFormatInfo(position - 2);
                List<PosHolder> posHolders = activity.session.getPosHolders(position - 2);
                ImageFilterModel.FILTER filter = activity.session.getFilter(position - 2);
                if (photos.size() > 0) {
                    boolean hasBirthday = false;
                    // Photos beyond the format's slot count are ignored, and null entries leave
                    // their slot white; posHolders must have an entry at every index that is
                    // drawn.
                    for (int i = 0; i < photos.size() && i < formatInfo.images.length; i++) {
                        Photo photo = photos.get(i);
                        if (photo == null) {
                            continue;
                        }
                        drawPhotoImage(photo, posHolders.get(i), filter, formatInfo.images[i], canvas, paint);
                        // The baby lookup runs again for each photo; any photo taken on the same
                        // calendar day as the birthday sets hasBirthday, which decides the stamp.
                        Baby baby = null;
                        if (activity != null && activity.babyId != null) {
                            baby = BabyCache.getInstance().getBaby(Long.valueOf(activity.babyId));
                        }
                        if (baby != null) {
                            Date taken = new Date(photo.taken_at_gmt);
                            if (DateUtils2.isSameDay(taken, baby.getBirthday())) {
                                hasBirthday = true;
                            }
                        }
                    }
                    // The finished page is cached only inside this check, and the method returns
                    // right after either way, skipping the shared caching at the end.
                    if (activity != null && activity.session != null) {
                        String caption = activity.session.getPageText(position - 2);
                        if (!TextUtils.isEmpty(caption)) {
                            drawText(formatInfo.text, caption, canvas);
                        }
                        // Date stamps appear only on standard albums and are drawn after the
                        // caption, so they sit on top of it.
                        if (standardAlbum) {
                            drawDateStamps(formatInfo, hasBirthday, photos, activity.babyId, canvas);
                        }
                        drawPageDecorations(canvas, position);
                        ImageLoader2.getInstance().putBitmap(activity.textureUris[position], bitmap, true);
                    }
                    return;
                } else {
                    // A page with no photos gets the centred placeholder icon.
                    drawPlaceholderImage(canvas, paint);
                }
            }
            drawPageDecorations(canvas, position);
            ImageLoader2.getInstance().putBitmap(activity.textureUris[position], bitmap, true);
            return;
        }
        drawPageDecorations(canvas, position);
        ImageLoader2.getInstance().putBitmap(activity.textureUris[position], bitmap, true);
    }

    /**
     * Draws the placeholder icon scaled into a centred square one fifth of the page wide. Here dst
     * covers the whole icon and is passed as the source rect, while src is the destination square;
     * on a 1024 page that square runs from 410,410 to 614,614.
     */
    public final void drawPlaceholderImage(Canvas canvas, Paint paint) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icn_default_placeholder_large, options);
        Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int w = pageWidth / 5;
        int left = (pageWidth - w) / 2;
        int top = (pageHeight - w) / 2;
        Rect src = new Rect(left, top, left + w, top + w);
        canvas.drawBitmap(bitmap, dst, src, paint);
    }

    /**
     * Draws the opening page: the date range centred, the title above it, and three diamonds near
     * the bottom. Returns with a plain white page when babyId is empty, and uses the literal name
     * TA when the baby is not in the cache.
     */
    public final void drawDateHeader(final String babyId, String from, String to, Canvas canvas) throws InterruptedException {
        if (TextUtils.isEmpty(babyId)) {
            return;
        }
        Baby baby = BabyCache.getInstance().getBaby(Long.valueOf(babyId));
        final String title = activity.getString(R.string.album_preview_date_header, baby != null ? baby.name : "TA");
        final String body = from + " - " + to;
        final CountDownLatch latch = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dateTextSize);
                textView.setTextColor(activity.getResources().getColor(R.color.color_2d2b28));
                textView.setText(body);
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(lp);
                textView.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                latch.countDown();
            }
        });
        latch.await();

        canvas.save();
        // Centres the body text, and the origin stays at that point after drawing.
        canvas.translate((pageWidth - textView.getMeasuredWidth()) / 2f, (pageHeight - textView.getMeasuredHeight()) / 2f);
        textView.draw(canvas);
        // Undoes only the horizontal shift, so the title's vertical offset below is measured from
        // the body's top edge.
        canvas.translate(-(pageWidth - textView.getMeasuredWidth()) / 2f, 0);
        final CountDownLatch latch2 = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
                // The title keeps the colour set for the body, because only the size and text
                // change here.
                if (Global.isChineseLocale()) {
                    textView.setText(PhotoLayoutUtils.letterSpacedText(title, 2.0f), TextView.BufferType.SPANNABLE);
                } else {
                    textView.setText(title);
                }

                textView.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                latch2.countDown();
            }
        });
        latch2.await();

        // The title is centred and placed pageHeight/14 above the body's top edge, which is about
        // 73 pixels on a 1024 page.
        canvas.translate((pageWidth - textView.getMeasuredWidth()) / 2f,
                -pageHeight / 14f);
        textView.draw(canvas);
        canvas.restore();
        Drawable diamond = activity.getResources().getDrawable(R.drawable.ic_diamond_red);
        // Diamonds are pageWidth/17 square (60 pixels at 1024). The middle one sits pageHeight/15
        // above the bottom edge, and the other two are shifted pageWidth/14 to the left and right
        // of it; the nested save returns the origin to the centre before the right diamond is
        // drawn.
        int size = pageWidth / 17;
        diamond.setBounds(0, 0, size, size);
        canvas.save();
        canvas.translate((pageWidth - size) / 2f, pageHeight - size - pageHeight / 15f);
        diamond.draw(canvas);
        canvas.save();
        canvas.translate(-pageWidth / 14f, 0);
        diamond.draw(canvas);
        canvas.restore();
        canvas.translate(pageWidth / 14f, 0);
        diamond.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws the last page: a grid of cover photos, the cover text under the grid, and a hint line
     * near the bottom.
     */
    public final void drawCover(final String babyId, Canvas canvas, Paint paint) throws InterruptedException {
        // Each thumbnail is a pageWidth/7 square with a gap of pageWidth/300 (at least 1 pixel).
        // On a 1024 page that is 146 and 3, so the row starts at 512 - 365 - 6 = 141 and spans
        // 5*146 + 4*3 = 742 pixels, centred. The first row's top is a quarter of the way down the
        // page.
        int height = pageWidth / 7;
        int gap = Math.max(pageWidth / 300, 1);

        Photo[] photos = activity.session.getCoverPhotos();

        Rect src = new Rect();
        RectF dst = new RectF();
        dst.left = pageWidth / 2f - 2.5f * height - gap * 2;
        dst.top = pageHeight / 4f;
        dst.right = dst.left + height;
        dst.bottom = dst.top + height;
        int side = height;

        for (int i = 0; i < photos.length; i++) {
            Bitmap bitmap = ImageLoader2.getInstance().loadBitmapSyncSized(photos[i].service, PhotoLayoutUtils.getPhotoUrl(photos[i]), side, side);
            if (bitmap != null && !bitmap.isRecycled()) {
                // Takes a side-by-side square from the middle of the longer axis; a 200 by 146
                // bitmap gives diff 27 and the source square 27,0 to 173,146.
                int diff = Math.abs((bitmap.getWidth() - bitmap.getHeight()) / 2);
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    src.set(diff, 0, diff + side, side);
                } else {
                    src.set(0, diff, side, diff + side);
                }
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, src, dst, paint);
                }
            }
            // Only the fifth photo wraps back to the row start and down by one row plus the gap,
            // so any later photos continue along the second row. The cover text below is placed
            // from dst.bottom, the box after the last photo, so with five or more photos it sits
            // under the second row.
            if (i == 4)
                dst.offset(-4 * (gap + side), height + gap);
            else
                dst.offset(gap + side, 0);
        }

        final CountDownLatch latch = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setTextColor(activity.getResources().getColor(R.color.color_2d2b28));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(lp);
                // The cover text is letter-spaced at 1.0 in every locale.
                textView.setText(PhotoLayoutUtils.letterSpacedText(activity.getString(R.string.album_preview_cover_text), 1.0f), TextView.BufferType.SPANNABLE);
                textView.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                latch.countDown();
            }
        });
        latch.await();
        canvas.save();
        canvas.translate((pageWidth - textView.getMeasuredWidth()) / 2f, dst.bottom + pageHeight / 20f);
        textView.draw(canvas);
        canvas.restore();

        final CountDownLatch latch2 = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
                // If the baby is not found, the text is left unchanged, so the cover text set
                // above is measured and drawn again at hint size.
                Baby baby = TextUtils.isEmpty(babyId) ? null : BabyCache.getInstance().getBaby(Long.valueOf(babyId));
                if (baby != null) {
                    textView.setText(activity.getString(R.string.album_preview_cover_hint, baby.name));
                }
                textView.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                latch2.countDown();
            }
        });
        latch2.await();
        canvas.save();
        // The hint is centred horizontally, with its top at seven eighths of the page height.
        canvas.translate((pageWidth - textView.getMeasuredWidth()) / 2f, pageHeight * 7 / 8f);
        textView.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws index 1: the home text at caption size, centred both ways on the page.
     */
    public final void drawPlaceholder(Canvas canvas) throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, captionTextSize);
                textView.setTextColor(activity.getResources().getColor(R.color.fcf5bd));
                textView.setText(R.string.album_preview_home_text);
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(lp);
                textView.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                latch.countDown();
            }
        });
        latch.await();

        canvas.save();
        canvas.translate((pageWidth - textView.getMeasuredWidth()) / 2f, (pageHeight - textView.getMeasuredHeight()) / 2f);
        textView.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws one photo into its slot, cropped to the slot's aspect ratio, then narrowed by the zoom
     * and shifted to the saved position. The bitmap is loaded at the slot size and passed through
     * the page filter unless the filter is NORMAL.
     */
    public final void drawPhotoImage(Photo photo, PosHolder posHolder, ImageFilterModel.FILTER filter,
                                     PhotoAlbumFormatInfo.Image image, Canvas canvas, Paint paint) {
        Rect src = new Rect();
        RectF dst = new RectF();
        dst.left = pageWidth * image.x;
        dst.top = pageHeight * image.y;
        dst.right = dst.left + pageWidth * image.w;
        dst.bottom = dst.top + pageHeight * image.h;
        String url = PhotoLayoutUtils.getPhotoUrl(photo);
        Bitmap bitmap = ImageLoader2.getInstance().loadBitmapSyncSized(photo.service, url, (int) dst.width(), (int) dst.height());
        if (bitmap != null && !bitmap.isRecycled()) {
            if (ImageFilterModel.FILTER.NORMAL != filter) {
                bitmap = ImageFilterProcessor.applyFilter(bitmap, filter);
            }
            if (bitmap != null) {
                src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // 按目标区域的宽高比裁剪，再按缩放和位置偏移
                float srcRatio = (float) src.width() / src.height();
                float dstRatio = dst.width() / dst.height();
                // Keeps the full height or the full width, whichever the aspect ratio needs: an
                // 800 by 600 bitmap going into a 300 by 300 slot has ratio 1.33 against 1, so the
                // source becomes 600 by 600.
                if (srcRatio >= dstRatio) {
                    src.right = (int) (src.bottom * dstRatio);
                } else {
                    src.bottom = (int) (src.right / dstRatio);
                }
                // Zoom shrinks the source window: zoom 1.5 turns 600 by 600 into 400 by 400, and
                // zoom 1 leaves it unchanged.
                src.right = (int) (src.right / posHolder.zoom);
                src.bottom = (int) (src.bottom / posHolder.zoom);
                // posHolder x and y place the window within the leftover space as fractions; 0.5
                // on the 800 by 600 bitmap gives offsets of 200 and 100, so the source runs from
                // 200,100 to 600,500.
                src.offset((int) ((bitmap.getWidth() - src.width()) * posHolder.x),
                        (int) ((bitmap.getHeight() - src.height()) * posHolder.y));
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, src, dst, paint);
                }
            }
        }
    }

    /**
     * Draws the page-edge ornaments: none on index 0, left-edge art on even indices and right-edge
     * art on odd ones, matching each page's side of a spread. Each resource is decoded at its
     * stored size on every call and recycled right after it is drawn.
     */
    public final void drawPageDecorations(Canvas canvas, int position) {
        Rect src = new Rect();
        RectF dst = new RectF();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Paint paint = new Paint();
        paint.setColor(activity.getResources().getColor(R.color.color_2d2b28));
        if (position == 0) {
            // 首页不需要装饰
        } else if (position % 2 == 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.decorations_left_right, options);
            src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // 左侧宽度占六分之一
            dst.set(0, 0, canvas.getWidth() / 6, canvas.getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
            bitmap.recycle();
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.decorations_left, options);
            src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // 左侧的衔线占满全页
            dst.set(0, 0, bitmap.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
            bitmap.recycle();
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.decorations_right_plus, options);
            src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // 右侧宽度占八分之一
            dst.set(canvas.getWidth() / 8 * 7, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
            bitmap.recycle();
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.decorations_right, options);
            src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // 右侧的衔线占满全页
            dst.set(canvas.getWidth() - bitmap.getWidth(), 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
            bitmap.recycle();
        }
    }
}
