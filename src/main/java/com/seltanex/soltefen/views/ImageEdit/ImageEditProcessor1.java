/*
 * Stacks several editing layers over one picture (filter, crop, border, scrawl, mosaic and
 * stickers) and keeps them sized and centred to the picture fitted inside this layout. An image
 * arrives either as a path loaded asynchronously or directly as a bitmap. processSuccess keeps the
 * bitmap it receives in originalBitmap and a copy scaled to fit the layout in srcBitmap. On each
 * category change, switchViews first commits the pending work of the category being left (filter
 * thumbnail, mosaic, crop, border crop), then shows the layers the new category uses. process
 * applies one chosen item within a category. getResultBitmap commits everything and flattens
 * stickers and border onto the filtered full image, and releaseAll recycles the bitmaps held here.
 */
package com.seltanex.soltefen.views.ImageEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.views.ImageEdit.border.BorderView;
import com.seltanex.soltefen.views.ImageEdit.crop.CropImageView;
import com.seltanex.soltefen.views.ImageEdit.filter.FilterView;
import com.seltanex.soltefen.views.ImageEdit.filter.MatrixImageView;
import com.seltanex.soltefen.views.ImageEdit.scrawl.DrawMosaicView;
import com.seltanex.soltefen.views.ImageEdit.scrawl.ScrawlView;
import com.seltanex.soltefen.views.ImageEdit.sticker.StickerItem;
import com.seltanex.soltefen.views.ImageEdit.sticker.StickerView;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.EnvironmentUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.L;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import velvenor.freedom.os.io.IOHelper;

public class ImageEditProcessor1 extends RelativeLayout {
    /**
     * Bound by ButterKnife.bind in the constructor, so they exist only after the layout is
     * inflated; later methods still null-check several of them.
     */
    @BindView(R.id.civ_crop) CropImageView cropImageView;
    @BindView(R.id.giv_filter) FilterView filterView;
    @BindView(R.id.iv_matrix_image) MatrixImageView matrixImageView;
    @BindView(R.id.iv_border) BorderView borderView;
    @BindView(R.id.sv_scrawl) ScrawlView scrawlView;
    @BindView(R.id.dmv_mosaic) DrawMosaicView drawMosaicView;
    @BindView(R.id.sv_sticker) StickerView stickerView;
    @BindView(R.id.tv_error) TextView errorTv;

    /**
     * Last item passed to process; switchViews clears it, and processSuccess replays it so a newly
     * loaded image keeps the chosen border or sticker.
     */
    private FodderBean currentFodder;
    /**
     * Display copy fitted to the view; after scaleOriginalBitmap, imgWidth and imgHeight hold its
     * size.
     */
    public Bitmap srcBitmap;
    public int imgWidth, imgHeight;
    private int viewWidth, viewHeight;
    /**
     * Stay -1 until the first onSizeChanged or onLayout; freshViewSize fits the image into them.
     */
    private int parentWidth = -1, parentHeight = -1;
    /**
     * Ratio from image pixels to view pixels, set by freshViewSize and used to map view
     * coordinates back onto the full image.
     */
    private float scale;
    /**
     * While false, the next scaleOriginalBitmap builds a fresh display copy; crop and border
     * commits reset it so the changed original is rescaled.
     */
    private boolean hasScale = false;
    /**
     * Set at the end of processSuccess; process drops sticker additions until then.
     */
    private boolean hasInit = false;
    /**
     * Full-resolution working image that rotation, crop, border crop and mosaic are committed to.
     */
    private Bitmap originalBitmap;
    private Bitmap middleBitmap;
    private String imgPath;
    private ImageEditActivity activity;

    /**
     * Category shown before the current switchViews call; -1 until the first switch.
     */
    private int lastCategory = -1;

    public ImageEditProcessor1(Context context) {
        this(context, null);
    }

    public ImageEditProcessor1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating before bind is required so the bound ids are found in this view's hierarchy.
        inflate(getContext(), R.layout.view_image_edit_processor, this);
        ButterKnife.bind(this);

        filterView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        // Tapping the error text hides it and retries the load with the same imgPath.
        errorTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                errorTv.setVisibility(GONE);
                loadImage();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Parent size used by freshViewSize to fit the image.
        parentWidth = w;
        parentHeight = h;
    }

    /**
     * Stays -1 until the first layout after srcBitmap exists; after that, resizeImageView hands
     * srcBitmap to filterView itself.
     */
    private int initTarget = -1;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // If the image was processed before the first layout, resizeImageView skipped
        // setTargetImage, so this pass does it exactly once.
        if(srcBitmap != null && initTarget < 0) {
            filterView.setTargetImage(srcBitmap);
            initTarget++;
        }

        // Each layout pass overwrites the values recorded by onSizeChanged.
        parentHeight = b - t ;
        parentWidth = r - l ;
    }

    /**
     * Loads asynchronously; the result reaches processSuccess through imageLoaderListener. The
     * activity is needed because loadImage shows its loading dialog.
     */
    public void setImagePath(ImageEditActivity activity, String path){
        this.activity = activity;
        this.imgPath = path;
        loadImage();
        if(stickerView != null)
            stickerView.setActivity(activity);
    }

    /**
     * Processes the bitmap at once, without loading; imgPath is not set here, so the error retry
     * only works if a path was given earlier.
     */
    public void setImagePath(ImageEditActivity activity, Bitmap bitmap){
        this.activity = activity;
        processSuccess(bitmap);
        if(stickerView != null)
            stickerView.setActivity(activity);
    }

    private void loadImage(){
        // A null or empty path does nothing and shows no dialog.
        if(!TextUtils.isEmpty(imgPath)){
            activity.showLoadingDialog();
            ImageLoaderHelper.getInstance().asyncGetBmp(imgPath, imageLoaderListener);
        }
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    /**
     * resizeImageView runs first because it fills srcBitmap and the view size that initScrawView
     * passes on. Only then is the received bitmap kept as originalBitmap, and the last chosen
     * border (category 4), image or text sticker (2, 3) or text sticker (6) is re-applied.
     */
    private void processSuccess(Bitmap bitmap) {
        resizeImageView(bitmap);
        initScrawView();
        initCropView();

        this.originalBitmap = bitmap;
        if(lastCategory == 4 && currentFodder != null) {
            refreshBorderView(currentFodder);
        }

        if((lastCategory == 3 || lastCategory == 2) && currentFodder != null) {
            addSticker(lastCategory, currentFodder);
        } else if(lastCategory == 6 && currentFodder != null) {
            addTextSticker(currentFodder);
        }
        hasInit = true;
    }

    /**
     * Both callbacks hide the loading dialog; failure shows the error text, which retries on tap.
     */
    private ImageLoaderListener imageLoaderListener = new ImageLoaderListener() {
        @Override
        public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
            activity.hideLoadingDialog();
            processSuccess(bitmap);
        }

        @Override
        public void OnImageLoaderFail(String url, int failType) {
            activity.hideLoadingDialog();
            errorTv.setVisibility(VISIBLE);
            L.e("图片加载失败");
        }
    };

    /**
     * Passes the parent size and the display copy, so it relies on resizeImageView having run
     * first.
     */
    private void initScrawView() {
        if(scrawlView == null || drawMosaicView == null) return;

        scrawlView.init(parentWidth, parentHeight);
        scrawlView.initDrawMosaicView(drawMosaicView, srcBitmap);
        if(stickerView != null)
            scrawlView.setStickerView(stickerView);
    }

    private void initCropView() {
        if(cropImageView == null || filterView == null) return;
        // Sets guidelines mode 2 and a free crop ratio every time an image is processed.
        cropImageView.setGuidelines(2);
        cropImageView.setFixedAspectRatio(false);
    }

    public void setPenColor(int color) {
        if(scrawlView != null)
            scrawlView.setPenColor(color);
    }

    public void setStrokerWidth(float width) {
        if(scrawlView != null)
            scrawlView.setStroke(width);
    }

    /**
     * Every commit step compares lastCategory with the new category, so all of them run before
     * lastCategory is updated at the end. For example, switching from 1 to 0 commits the crop and
     * refits the views before the new layers are shown.
     */
    public void switchViews(int category) {
        currentFodder = null;

        processStickerStatus(category);
        processFilter(category);
        processMosaic(category, true);

        processCrop(category, true);

        processBorderCrop(category, true, false);

        // Each category but 4 restores filterView if a fixed-ratio border had swapped it for
        // matrixImageView.
        if(!(4 == category) && filterView.getVisibility() == GONE) {
            filterView.setVisibility(VISIBLE);
            if(matrixImageView != null)
                matrixImageView.setVisibility(GONE);
        }

        switch (category) {
            case 0:
            case 2:
            case 3:
            case 6:
                scrawlView.setVisibility(GONE);
                cropImageView.setVisibility(GONE);
                drawMosaicView.setVisibility(GONE);
                break;
            case 1:
                cropImageView.setVisibility(VISIBLE);
                cropImageView.bringToFront();
                scrawlView.setVisibility(GONE);
                drawMosaicView.setVisibility(GONE);
                break;
            case 4:
                scrawlView.setVisibility(GONE);
                cropImageView.setVisibility(GONE);
                drawMosaicView.setVisibility(GONE);
                // A fixed-ratio border hides filterView and shows matrixImageView, which
                // borderView refreshes from filterView's content.
                if(borderView.hasFixedRatio()) {
                    filterView.setVisibility(GONE);
                    if(matrixImageView != null) {
                        borderView.refreshMatrixImageView(filterView, matrixImageView);
                        matrixImageView.setVisibility(VISIBLE);
                    }
                }
                break;
            case 5:
                scrawlView.setVisibility(VISIBLE);
                cropImageView.setVisibility(GONE);
                break;
        }
        // Recorded last so the next switch sees this as the category being left.
        lastCategory = category;
    }

    /**
     * The branch follows bean.category, not lastCategory; type is the sub-option used only by
     * categories 1 and 5. Sticker items chosen before hasInit are not added now, but currentFodder
     * keeps them for processSuccess to replay.
     */
    public void process(int type, FodderBean bean) {
        if(bean == null) return;
        currentFodder = bean;

        switch (bean.category) {
            case 0:
                if (filterView != null) {
                    filterView.processFilter(bean.name);
                }
                break;
            case 2:
                if(hasInit) {
                    addSticker(bean);
                }
                break;
            case 4:
                if(borderView != null) {
                    refreshBorderView(bean);
                }
                break;
            case 3:
                if(hasInit) {
                    addTextSticker(bean);
                }
                break;
            case 1:
                changeCropType(type);
                break;
            case 5:
                changePenShape(type);
                break;
            case 6:
                if(hasInit) {
                    addTextSticker(bean);
                }
                break;
        }
        // Keeps the border above the other layers in every category except 1, where cropImageView
        // was brought to front.
        if(bean.category != 1)
            borderView.bringToFront();
    }

    /**
     * Gives borderView both the parent size and the fitted view size so it can place itself, then
     * raises it above the other layers.
     */
    private void refreshBorderView(FodderBean bean){
        if(TextUtils.isEmpty(bean.info) && bean.id != 2131232993L) {
            borderView.setImage(filterView, matrixImageView, bean, parentWidth, parentHeight, viewWidth, viewHeight);
        } else {
            borderView.setImage(filterView, matrixImageView, bean, parentWidth, parentHeight, viewWidth, viewHeight);
        }
        borderView.bringToFront();
    }

    /**
     * Category 2 adds an image sticker and 3 a text sticker; any other value does nothing.
     */
    private void addSticker(int category, FodderBean bean) {
        if(category == 2) {
            addSticker(bean);
        } else if(category == 3) {
            addTextSticker(bean);
        }
    }

    /**
     * Fetches the bitmap from the local fodder path or from image_url; on success it is added as
     * an image sticker and written to the local path at quality 100 if no file is there yet.
     * Failure is ignored.
     */
    private void addSticker(final FodderBean bean) {
        if(stickerView != null) {
            DrawableUtils.getBitmap(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath, bean.image_url, new ImageLoaderListener() {
                @Override
                public void OnImageLoaderSuccess(String s, Bitmap bitmap) {
                    stickerView.addBitImage(bitmap, bean);
                    if (!new File(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath).exists())
                        IOHelper.saveBitmapToFile(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath, bitmap, 100);
                }

                @Override
                public void OnImageLoaderFail(String s, int i) {

                }
            });
        }
    }

    /**
     * Same fetch-and-cache flow as addSticker, but the bitmap is added as a text sticker.
     */
    private void addTextSticker(final FodderBean bean) {
        if(stickerView != null) {
            DrawableUtils.getBitmap(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath, bean.image_url, new ImageLoaderListener() {
                @Override
                public void OnImageLoaderSuccess(String s, Bitmap bitmap) {
                    stickerView.addTextImage(bitmap, bean);
                    if (!new File(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath).exists())
                        IOHelper.saveBitmapToFile(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath, bitmap, 100);
                }

                @Override
                public void OnImageLoaderFail(String s, int i) {

                }
            });
        }
    }

    /**
     * 生成马赛克类型
     * @param type
     */
    private void changePenShape(int type) {
        // A negative type leaves the pen shape unchanged.
        if(scrawlView != null && type >= 0) {
            scrawlView.setPenShape(type);
        }
    }

    /**
     * Type 0 rotates by 90 degrees and refits the views; 1 frees the ratio; 2 locks it to the
     * current display image; 3 to 7 lock the width:height pairs below. Negative types and types
     * above 7 do nothing.
     */
    private void changeCropType(int type) {
        if(cropImageView == null || type < 0) return;
        switch (type) {
            case 0:

                Bitmap bmp = cropImageView.rotateImage(90);
                // A 90 degree turn swaps width and height, so the views are refitted to the
                // rotated bitmap.
                resizeImageView(bmp);
                break;
            case 1:
                cropImageView.setFixedAspectRatio(false);
                break;
            case 2:
                cropImageView.setAspectRatio(imgWidth, imgHeight);
                break;
            case 3:
                cropImageView.setAspectRatio(1, 1);
                break;
            case 4:
                cropImageView.setAspectRatio(3, 4);
                break;
            case 5:
                cropImageView.setAspectRatio(9, 16);
                break;
            case 6:
                cropImageView.setAspectRatio(4, 3);
                break;
            case 7:
                cropImageView.setAspectRatio(16, 9);
                break;
        }
    }

    /**
     * Leaving category 2, 3 or 5 clears the sticker view's current state.
     */
    private void processStickerStatus(int category) {
        if((lastCategory == 2 && category != 2)
                || (lastCategory == 3 && category != 3)
                || (lastCategory == 5 && category != 5)) {
            if(stickerView != null)
                stickerView.clearCurrentState();
        }
    }

    private void processFilter(int category) {
        // Runs only when leaving category 0 after the filter changed; the change flag is reset so
        // the same change is not reported twice.
        if(lastCategory == 0 && category != 0 && filterView.filterChanged()) {
            Bitmap bitmap = filterView.getProcessBitmap();
            filterView.clearChange();
            // The activity receives a 130 by 130 thumbnail of the filtered image.
            if(activity != null)
                activity.setChooseBorderBg(Bitmap.createScaledBitmap(bitmap, 130, 130, false));
        }
    }

    private void processMosaic(int category, boolean front) {
        // Leaving category 5 bakes the mosaic into the bitmaps, then gives filterView the updated
        // display copy.
        if(lastCategory == 5 && category != 5) {
            if (drawMosaic(srcBitmap, front))
                filterView.setTargetImage(srcBitmap);
        }
    }

    /**
     * Stretches the mosaic layer over the whole of both the display copy and originalBitmap, so
     * the layer must cover the same area as the displayed image; Canvas needs both bitmaps to be
     * mutable. Returns true whenever the view had a mosaic, even if its bitmap was null, and
     * clears the view in that case too.
     */
    private boolean drawMosaic(Bitmap bitmap, boolean front){
        boolean result = false;
        if(drawMosaicView != null && drawMosaicView.hasDrawMosaic()){
            Bitmap mosaicBitmap = drawMosaicView.getMosaicBitmap();
            if(mosaicBitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(mosaicBitmap, new Rect(0, 0, mosaicBitmap.getWidth(), mosaicBitmap.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
                canvas.save();

                canvas = new Canvas(originalBitmap);
                canvas.drawBitmap(mosaicBitmap, new Rect(0, 0, mosaicBitmap.getWidth(), mosaicBitmap.getHeight()), new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()), null);
                canvas.save();
            }
            drawMosaicView.clear(front);
            drawMosaicView.setFront(false);
            result = true;
        }
        return result;
    }

    private void processRotateOnOriginal(Bitmap src) {
        if(src == null) return;
        Matrix matrix = new Matrix();
        // Uses the total rotation recorded by the crop view; createBitmap with a matrix sizes the
        // output to the rotated bounds, so a 90 degree turn makes a 4000 by 3000 bitmap 3000 by
        // 4000.
        if(cropImageView != null)
            matrix.setRotate(cropImageView.getDegreesRotated());
        originalBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
    }

    private void processCropOnOriginal(Bitmap src){
        // The crop rect is in display-copy pixels and is scaled per axis by src size over
        // srcBitmap size. For example, with srcBitmap 1000 wide and src 4000, left 100 and width
        // 500 become 400 and 2000.
        RectF rectF = cropImageView.getCroppedRectF();
        int top = (int)(src.getHeight() * rectF.top / srcBitmap.getHeight());
        int left = (int)(src.getWidth() * rectF.left / srcBitmap.getWidth());
        originalBitmap = Bitmap.createBitmap(src,
                left,
                top,
                (int)Math.min(src.getWidth() * rectF.width() / srcBitmap.getWidth(),
                        src.getWidth() - left),
                (int)Math.min(src.getHeight() * rectF.height() / srcBitmap.getHeight(),
                        src.getHeight() - top));
    }

    private void processCrop(int category, boolean change) {
        // Nothing is committed once the original is gone or recycled.
        if(originalBitmap == null || originalBitmap.isRecycled()) return;

        if(lastCategory == 1 && category != 1) {
            boolean needProcess = false;
            if(!cropImageView.hasRotate()) {
                processRotateOnOriginal(originalBitmap);
                needProcess = true;
            }

            if(cropImageView.hasCrop()) {
                processCropOnOriginal(originalBitmap);

                // Clearing the tag keeps a later commit, such as the one in getResultBitmap, from
                // cropping again.
                cropImageView.clearCropTag();

                needProcess = true;
            }
            if(needProcess) {
                // The cropped original differs in size, so a fresh display copy must be made;
                // change is false when called from getResultBitmap, which only commits without
                // refitting.
                hasScale = false;
                if(change) {
                    resizeImageView(originalBitmap);
                    if(activity != null)
                        activity.setChooseBorderBg(Bitmap.createScaledBitmap(originalBitmap, 130, 130, false));
                }
            }
        }
    }

    private void processBorderCrop(int category, boolean change, boolean reset){
        // The matrix rect is in view coordinates and is multiplied by scale to get original
        // pixels: with scale 2, left 50 and width 300 become 100 and 600. reset false makes the
        // crop happen even when the matrix did not change.
        if(lastCategory == 4 && category != 4) {
            boolean isChanged = matrixImageView.hasMatrixChanged();
            if(!reset)
                isChanged = true;

            if(matrixImageView != null && isChanged) {
                RectF rectF = matrixImageView.getMatrixRectF();
                // An empty rect or one reaching outside originalBitmap leaves the original
                // uncropped.
                if (rectF == null
                        || rectF.left * scale < 0
                        || rectF.top * scale < 0
                        || rectF.width() <= 0
                        || rectF.right * scale > originalBitmap.getWidth()
                        || rectF.height() <= 0
                        || rectF.bottom * scale > originalBitmap.getHeight()) {
                    return;
                }
                originalBitmap  = Bitmap.createBitmap(originalBitmap, (int)(rectF.left * scale), (int)(rectF.top * scale), (int)(rectF.width() * scale), (int) (rectF.height() * scale));
                if(change) {
                    hasScale = false;
                    resizeImageView(originalBitmap);

                    if(activity != null)
                        activity.setChooseBorderBg(Bitmap.createScaledBitmap(originalBitmap, 130, 130, false));
                }
            }
        }
    }

    public Bitmap getResultBitmap(){
        // Passing category 0 makes each commit step act as though the last category were being
        // left, while change false keeps the views as they are.
        processCrop(0, false);
        // The mosaic is baked in whatever the last category was.
        drawMosaic(srcBitmap, false);
        processBorderCrop(0, false, false);
        // The filter is applied to the full original, so this becomes the full-size base of the
        // result.
        srcBitmap = filterView.getProcessOriginalBitmap(originalBitmap);
        if(srcBitmap == null) return null;

        // Recomputes scale and view size for the filtered bitmap so stickers can be mapped onto
        // its pixels.
        freshViewSize(srcBitmap);
        // An image smaller than the view on both sides is first stretched to view size; the scale
        // then works out to 1, and stickers are drawn straight into it at view size.
        if(srcBitmap.getWidth() < viewWidth && srcBitmap.getHeight() < viewHeight) {
            srcBitmap = Bitmap.createScaledBitmap(srcBitmap, viewWidth, viewHeight, false);
            float scale = srcBitmap.getWidth() / viewWidth;
            stickerBitmap = getStickerImage(srcBitmap, scale);
        } else {
            // Otherwise stickers go into a separate layer sized to the original, which is then
            // stretched over the result.
            stickerBitmap = getStickerImage();
        }

        Bitmap resultBitmap = Bitmap.createBitmap(srcBitmap);
        Canvas canvas = new Canvas(resultBitmap);
        if(stickerBitmap != null) {
            canvas.drawBitmap(stickerBitmap, new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight()), new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()), null);
        }

        Drawable drawable = borderView.getDrawable();
        if(drawable != null) {
            // The cast sits inside the try, so a border drawable that is not a BitmapDrawable is
            // logged and skipped.
            try {
                borderBitmap = ((BitmapDrawable) drawable).getBitmap();
                if(borderBitmap != null) {
                    canvas.drawBitmap(borderBitmap, new Rect(0, 0, borderBitmap.getWidth(), borderBitmap.getHeight()), new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()), null);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        canvas.save();
        return resultBitmap;
    }

    /**
     * Builds a transparent layer the size of originalBitmap and draws each sticker in it, scaled
     * from view pixels by scale.
     */
    private Bitmap getStickerImage() {
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for(StickerItem item : stickerView.getBank().values()) {
            item.drawOnOriginal(canvas, scale, scale);
        }
        canvas.save();
        return bitmap;
    }

    /**
     * Draws into the given bitmap itself and returns that same bitmap.
     */
    private Bitmap getStickerImage(Bitmap bitmap, float scale) {
        Canvas canvas = new Canvas(bitmap);
        for(StickerItem item : stickerView.getBank().values()) {
            item.drawOnOriginal(canvas, scale, scale);
        }
        canvas.save();
        return bitmap;
    }

    /**
     * Kept in fields so releaseAll can recycle them.
     */
    private Bitmap borderBitmap = null;
    private Bitmap stickerBitmap = null;

    /**
     * srcBitmap and originalBitmap are nulled after recycling, so processCrop returns early and
     * getResultBitmap uses no recycled source afterwards.
     */
    public void releaseAll() {
        if(stickerBitmap != null) {
            ImageEditChooser.recycle(stickerBitmap);
        }
        if(stickerView != null){
            stickerView.clear();
        }
        if(drawMosaicView != null) {
            drawMosaicView.reset();
        }
        if(borderBitmap != null) {
            ImageEditChooser.recycle(borderBitmap);
        }
        if(scrawlView != null){
            scrawlView.clear();
        }
        if(srcBitmap != null){
            ImageEditChooser.recycle(srcBitmap);
            srcBitmap = null;
        }
        if(originalBitmap != null && !originalBitmap.isRecycled()) {
             ImageEditChooser.recycle(originalBitmap);
            originalBitmap = null;
        }
        // Only a request; the runtime may ignore it.
        System.gc();
    }

    /**
     * resize filterView && cropImageView size with the targetImage width and height
     */
    private void resizeImageView(Bitmap src) {
        // All layers share one LayoutParams object, so they stay the same size and centred
        // together.
        if(src == null) return;
        freshViewSize(src);
        L.e("parent width : " + parentWidth + " , height : " + parentHeight);
        L.e("image width : " + imgWidth + " , height : " + imgHeight);
        L.e("view width : " + viewWidth + " , height : " + viewHeight);

        scaleOriginalBitmap(src);

        if(viewParam == null)
            viewParam = new LayoutParams(viewWidth, viewHeight);
        viewParam.width = viewWidth;
        viewParam.height = viewHeight;

        // Each margin is half the spare space: a 1080 wide parent with a 1000 wide view gives 40.
        viewParam.leftMargin = (parentWidth - viewWidth) / 2;
        viewParam.topMargin = (parentHeight - viewHeight) / 2;
        viewParam.rightMargin = (parentWidth - viewWidth) / 2;
        viewParam.bottomMargin = (parentHeight - viewHeight) / 2;

        viewParam.addRule(CENTER_IN_PARENT);

        filterView.setLayoutParams(viewParam);

        cropImageView.setLayoutParams(viewParam);
        if(!borderView.hasFixedRatio())
            borderView.setLayoutParams(viewParam);
        stickerView.setLayoutParams(viewParam);
        scrawlView.setLayoutParams(viewParam);
        drawMosaicView.setLayoutParams(viewParam);

        // Before the first layout with an image, onLayout does this hand-over instead.
        if(initTarget >= 0)
            filterView.setTargetImage(srcBitmap);
        scrawlView.reInit(viewWidth, viewHeight, srcBitmap);
        cropImageView.setImageView(filterView, srcBitmap);
    }

    /**
     * Takes the larger of the two ratios so the image fits both ways: 3000 by 2000 in a 1000 by
     * 1000 parent gives ratios 2 and 3, scale 3 and a 1000 by 666 view.
     */
    private void freshViewSize(Bitmap src) {
        imgWidth = src.getWidth();
        imgHeight = src.getHeight();
        scale = (float)imgHeight / (float)parentHeight;
        scale = Math.max(scale, (float)imgWidth / (float)parentWidth);
        viewHeight = (int)(imgHeight / scale);
        viewWidth = (int)(imgWidth / scale);
    }

    /**
     * After a reset, makes a display copy at view size and records that size as the image size;
     * otherwise src is used as given and is taken to be display-sized already.
     */
    private void scaleOriginalBitmap(Bitmap src) {
        if(!hasScale) {
            srcBitmap = Bitmap.createScaledBitmap(src, viewWidth, viewHeight, false);
            imgWidth = viewWidth;
            imgHeight = viewHeight;
            hasScale = true;
        } else {
            srcBitmap = src;
        }
    }

    /**
     * Created on the first resizeImageView and then reused and changed in place for each layer.
     */
    LayoutParams viewParam;

    /**
     * Clears only when both mosaic and scrawl views exist; back is passed straight to the mosaic
     * view.
     */
    public void clearMosaic(boolean back) {
        if(drawMosaicView != null && scrawlView != null) {
            drawMosaicView.clear(back);
        }
    }

    /**
     * Forwards to stickerView; without a sticker view nothing happens.
     */
    public void freshStickerItemColor(int color) {
        if(stickerView != null) {
            stickerView.freshColor(color);
        }
    }

    /**
     * Forwards the alpha to stickerView when it exists.
     */
    public void freshStickerItemAlpha(float alpha) {
        if(stickerView != null) {
            stickerView.freshAlpha(alpha);
        }
    }

    /**
     * Forwards to stickerView's text direction refresh when it exists.
     */
    public void freshStickerItemText() {
        if(stickerView != null) {
            stickerView.freshTextDirection();
        }
    }
}
