/*
 * Hosts a stack of editing views (filter, crop, sticker, scrawl, mosaic, border and matrix image)
 * over one displayed image and turns the user's edits into a final bitmap. startToEdit fits a
 * preview copy, srcBitmap, to the layout, sizes every overlay view to it, and starts caching the
 * full-size image to a local file. When switchViews moves from one tool category to another,
 * pending crop, rotate, mosaic and border edits are baked into srcBitmap, and each is also logged
 * as an OperateBean in operates, along with fit-scale and filter steps. getResultBitmapNew reloads
 * the cached full image and replays that log on it, using initScale to map preview coordinates to
 * full-size pixels, then draws stickers and the border on top. Along the way each used item is
 * appended to text counters and sent as an analytics event.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.ImageHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.views.ImageEdit.border.BorderView;
import com.seltanex.soltefen.views.ImageEdit.crop.CropImageView;
import com.seltanex.soltefen.views.ImageEdit.filter.FilterView;
import com.seltanex.soltefen.views.ImageEdit.filter.MatrixImageView;
import com.seltanex.soltefen.views.ImageEdit.operate.CropOperate;
import com.seltanex.soltefen.views.ImageEdit.operate.FilterOperate;
import com.seltanex.soltefen.views.ImageEdit.operate.MosaicOperate;
import com.seltanex.soltefen.views.ImageEdit.operate.OperateBean;
import com.seltanex.soltefen.views.ImageEdit.operate.ScaleOperate;
import com.seltanex.soltefen.views.ImageEdit.operate.StickerOperate;
import com.seltanex.soltefen.views.ImageEdit.scrawl.DrawMosaicView;
import com.seltanex.soltefen.views.ImageEdit.scrawl.ScrawlView;
import com.seltanex.soltefen.views.ImageEdit.sticker.StickerItem;
import com.seltanex.soltefen.views.ImageEdit.sticker.StickerView;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.EnvironmentUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.ImageEdit.utils.ResoureLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import velvenor.freedom.imagefilter.ImageFilterHelper;
import velvenor.freedom.os.io.IOHelper;

public class ImageEditProcessor extends RelativeLayout{

    @BindView(R.id.tv_error)
    TextView errorTv;
    @BindView(R.id.giv_filter)
    FilterView filterView;
    @BindView(R.id.civ_crop)
    CropImageView cropImageView;
    @BindView(R.id.sv_sticker)
    StickerView stickerView;
    @BindView(R.id.sv_scrawl)
    ScrawlView scrawlView;
    @BindView(R.id.dmv_mosaic)
    DrawMosaicView drawMosaicView;
    @BindView(R.id.iv_border)
    BorderView borderView;
    @BindView(R.id.iv_matrix_image)
    MatrixImageView matrixImageView;

    /**
     * After resizeImageView these hold the preview size, not the source size: freshViewSize sets
     * them from the target bitmap and scaleOriginalBitmap then overwrites them with
     * viewWidth/viewHeight.
     */
    public int imgWidth;
    public int imgHeight;

    RelativeLayout.LayoutParams viewParam;

    /**
     * Both stay -1 until the first onSizeChanged or onLayout, so startToEdit needs the view laid
     * out first for freshViewSize to compute a positive fit scale.
     */
    private int parentWidth = -1;
    private int parentHeight = -1;
    /**
     * Size of the fitted preview, which is also the size of srcBitmap and of every overlay view.
     */
    private int viewWidth;
    private int viewHeight;
    private float scale;
    /**
     * The category active before the current switch; the process* helpers in switchViews compare
     * it with the new category to detect leaving a tool, and initView uses it to reapply
     * currentFodder.
     */
    private int lastCategory = -1;
    private FodderBean currentFodder;
    private ImageEditActivity activity;

    //extralParams
    private float initScale = -1;//初始缩放比例系数，除掉viewwidth/height外的
    /**
     * Set at the end of initView; process ignores sticker and text categories until then.
     */
    private boolean hasInit = false;
    /**
     * Width of srcBitmap after the last fit; getResultBitmapNew divides by it to get the sticker
     * scale, falling back to middleWidth while it is still zero or below.
     */
    private int srcWidth = -1;
    /**
     * Starts at -1; onLayout pushes srcBitmap to filterView once and raises it to 0, after which
     * resizeImageView pushes each new srcBitmap itself.
     */
    private int initTarget = -1;
    private String imgPath;
    /**
     * Position of the single FilterOperate inside operates, or -1 before any filter is chosen.
     */
    private int filterIndex = -1;
    /**
     * Cache file for the full-size image, set once in downloadOriginal and read back in
     * getResultBitmapNew.
     */
    private String localPath;
    private ResoureLoader.OnDownloadListener onDownloadListener = new ResoureLoader.OnDownloadListener() {
        @Override
        public void onSuccessed() {
            L.e("原始图片下载成功");
        }

        @Override
        public void onFailed(Exception e) {
            L.e("原始图片下载失败");
            e.printStackTrace();
        }
    };

    public ImageEditProcessor(Context context,AttributeSet set) {
        super(context,set);

        View.inflate(getContext(), R.layout.view_image_edit_processor, this);
        ButterKnife.bind(this);
        filterView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        operates = new ArrayList<>();
        // Tapping the error text simply hides it.
        errorTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                errorTv.setVisibility(View.GONE);
            }
        });

        countFodderIds = new StringBuilder();
        countFodderPackages = new StringBuilder();
    }

    public ImageEditProcessor(Context context){
        this(context,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        parentWidth = w;
        parentHeight = h;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if(null != srcBitmap && initTarget < 0) {
            filterView.setTargetImage(srcBitmap);
            initTarget++;
        }

        // Parent size is refreshed from the layout bounds on every pass, not only when the size
        // changes.
        parentHeight = b-t;
        parentWidth = r-l;
    }

    /**
     * A null or recycled bitmap only shows a toast and leaves all state untouched. Otherwise the
     * given bitmap is kept as middleBitmap, whose width becomes the reference for rescaling
     * initScale at export, and the views are built before the full image download starts; path
     * must be non-null while localPath is still empty, because downloadOriginal cuts a file name
     * out of it.
     */
    public void startToEdit(ImageEditActivity activity, String path, Bitmap bitmap) {
        if(null == bitmap || bitmap.isRecycled()) {
            Toast.makeText(SolteFenApplication.getInstance(), R.string.image_edit_load_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        this.activity = activity;
        imgPath = path;
        middleBitmap = bitmap;
        middleWidth = bitmap.getWidth();
        middleHeight = bitmap.getHeight();
        if(null != stickerView) {
            stickerView.setActivity(activity);
        }
        initView(bitmap);
        downloadOriginal(path);
    }

    /**
     * resizeImageView must come first: it creates srcBitmap, which initScrawView passes on, and
     * with clearScale true it sets initScale on the first call.
     */
    private void initView(Bitmap srcBitmap) {
        resizeImageView(srcBitmap, true);
        initScrawView();
        initCropView();

        // Reapplies the fodder from the last category, so a border or sticker picked before this
        // call is shown on the new image.
        if(4 == lastCategory && null != currentFodder) {
            refreshBorderView(currentFodder);
        }

        // For category 3, addSticker(int, FodderBean) routes to addTextSticker, so 3 and 6 both
        // add text stickers here and only 2 adds an image sticker.
        if((3 == lastCategory || 2 == lastCategory) && null != currentFodder) {
            addSticker(lastCategory, currentFodder);
        } else if(6 == lastCategory && null != currentFodder) {
            addTextSticker(currentFodder);
        }

        hasInit = true;
    }

    /**
     * Depends on srcBitmap already being built by resizeImageView; does nothing if either scrawl
     * or mosaic view is missing.
     */
    private void initScrawView() {
        if(null != scrawlView && null != drawMosaicView) {
            scrawlView.init(parentWidth, parentHeight);
            scrawlView.initDrawMosaicView(drawMosaicView, srcBitmap);
            if(null != stickerView) {
                scrawlView.setStickerView(stickerView);
            }
        }
    }

    private void initCropView() {
        if(null != cropImageView && null != filterView) {
            cropImageView.setGuidelines(2);
            cropImageView.setFixedAspectRatio(false);
        }
    }

    public void setPenColor(int color) {
        if(null != scrawlView) {
            scrawlView.setPenColor(color);
        }
    }

    public void setStrokerWidth(float width) {
        if(null != scrawlView) {
            scrawlView.setStroke(width);
        }
    }

    /**
     * Order matters: every process* helper compares the new category with lastCategory, which
     * changes only at the end, so each one sees the tool being left. For example, going from 1 to
     * 0 makes processCrop cut srcBitmap and re-fit the views. Clearing currentFodder stops a later
     * initView from reapplying an old item.
     */
    public void switchViews(int category) {
        currentFodder = null;
        processStickerStatus(category);
        processFilter(category);
        processMosaic(category, true);
        processCrop(category, true);
        processBorderCrop(category, true, false);

        // Leaving the border tool restores filterView if a fixed-ratio border had hidden it behind
        // matrixImageView.
        if(4 != category && View.GONE == filterView.getVisibility()) {
            filterView.setVisibility(VISIBLE);
            if(null != matrixImageView) {
                matrixImageView.setVisibility(GONE);
            }
        }

        switch (category) {
            // Category 1 shows the crop view on top; the scrawl and mosaic layers are hidden.
            case 1://裁剪/旋转
                cropImageView.setVisibility(VISIBLE);
                cropImageView.bringToFront();
                scrawlView.setVisibility(GONE);
                drawMosaicView.setVisibility(GONE);
                break;

            case 0:
            case 2:
            case 3:
            case 6:
                scrawlView.setVisibility(GONE);
                cropImageView.setVisibility(GONE);
                drawMosaicView.setVisibility(GONE);
                break;

            // Category 5 leaves drawMosaicView's visibility as it is, unlike the other categories,
            // which hide it.
            case 5://画笔
                scrawlView.setVisibility(VISIBLE);
                cropImageView.setVisibility(GONE);
                break;

            case 4://边框
                scrawlView.setVisibility(GONE);
                cropImageView.setVisibility(GONE);
                drawMosaicView.setVisibility(GONE);
                // With a fixed-ratio border, the image is shown through matrixImageView, which
                // borderView configures from filterView, instead of through filterView.
                if(borderView.hasFixedRatio()) {
                    filterView.setVisibility(GONE);
                    if(null != matrixImageView) {
                        borderView.refreshMatrixImageView(filterView, matrixImageView);
                        matrixImageView.setVisibility(VISIBLE);
                    }
                }

                break;
        }

        lastCategory = category;
    }

    /**
     * Sticker overlay built during export and drawn onto the output; recycled in releaseAll.
     */
    private Bitmap stickerBitmap = null;

    /**
     * @param clickAreaIndex 图标index
     * @param fodderBean 下载好的素材
     */
    public void process(int clickAreaIndex, FodderBean fodderBean) {
        if(null == fodderBean) {
            return;
        }
        currentFodder = fodderBean;

        switch (fodderBean.category) {
            case 0://滤镜
                if(null != filterView) {
                    filterView.processFilter(fodderBean.name);
                    addFilterOperate(fodderBean.name);
                }
                break;

            case 1://裁剪/旋转
                changeCropType(clickAreaIndex);
                break;

            case 4://边框
                if (null != borderView) {
                    refreshBorderView(fodderBean);
                }
                break;

            case 2://贴纸
                if(hasInit) {
                    addSticker(fodderBean);
                }
                break;

            case 3:
                if(hasInit) {
                    addTextSticker(fodderBean);
                }
                break;

            case 5://画笔形状
                changePenShape(clickAreaIndex);
                break;

            case 6:
                if(hasInit) {
                    addTextSticker(fodderBean);
                }
                break;
        }

        // For every category except 1 the border view is raised above the others; for 1 the crop
        // view keeps the top position it got in switchViews.
        if(fodderBean.category != 1) {
            borderView.bringToFront();
        }
    }

    /**
     * Passes both the parent size and the fitted preview size so borderView can place itself
     * relative to the image and configure filterView and matrixImageView.
     */
    private void refreshBorderView(FodderBean fodderBean) {
        if (!TextUtils.isEmpty(fodderBean.info) || fodderBean.id == 2131232993L) {
            borderView.setImage(filterView, matrixImageView, fodderBean, parentWidth, parentHeight, viewWidth, viewHeight);
        } else {
            borderView.setImage(filterView, matrixImageView, fodderBean, parentWidth, parentHeight, viewWidth, viewHeight);
        }
        borderView.bringToFront();
    }

    /**
     * Maps category 2 to an image sticker and 3 to a text sticker; any other category adds
     * nothing.
     */
    private void addSticker(int category, FodderBean fodderBean) {
        if(2 == category) {
            addSticker(fodderBean);
        } else if(3 == category){
            addTextSticker(fodderBean);
        }
    }

    /**
     * Loads the bitmap from the local fodder file or from image_url through a callback. On success
     * it adds the sticker, logs a StickerOperate and saves the bitmap to the local path at quality
     * 100 if that file is not there yet. A failed load is ignored.
     */
    private void addSticker(final FodderBean fodderBean) {
        if (null != stickerView) {
            //贴纸本地情况
            String localPath = EnvironmentUtils.getFodderRootPath(getContext()) + fodderBean.localpath;
            DrawableUtils.getBitmap(localPath, fodderBean.image_url, new ImageLoaderListener() {
                @Override
                public void OnImageLoaderSuccess(String s, Bitmap bitmap) {
                    StickerItem itemSticker = stickerView.addBitImage(bitmap, fodderBean);
                    if (null != itemSticker) {
                        addStickerOperate(itemSticker);
                    }

                    if(!new File(EnvironmentUtils.getFodderRootPath(getContext()) + fodderBean.localpath).exists()) {
                        IOHelper.saveBitmapToFile(EnvironmentUtils.getFodderRootPath(getContext()) + fodderBean.localpath, bitmap, 100);
                    }
                }

                @Override
                public void OnImageLoaderFail(String s, int i) {

                }
            });
        }
    }

    /**
     * Same flow as addSticker, except the bitmap is added through addTextImage.
     */
    private void addTextSticker(final FodderBean fodderBean) {
        if (null != stickerView) {
            //贴纸本地情况
            String localPath = EnvironmentUtils.getFodderRootPath(getContext()) + fodderBean.localpath;
            DrawableUtils.getBitmap(localPath, fodderBean.image_url, new ImageLoaderListener() {
                @Override
                public void OnImageLoaderSuccess(String s, Bitmap bitmap) {
                    StickerItem item = stickerView.addTextImage(bitmap, fodderBean);
                    if(null != item) {
                        addStickerOperate(item);
                    }

                    if(!new File(EnvironmentUtils.getFodderRootPath(getContext()) + fodderBean.localpath).exists()) {
                        IOHelper.saveBitmapToFile(EnvironmentUtils.getFodderRootPath(getContext()) + fodderBean.localpath, bitmap, 100);
                    }
                }

                @Override
                public void OnImageLoaderFail(String s, int i) {

                }
            });
        }
    }
    /**
     * Negative indexes are ignored; otherwise the shape is applied and then counted.
     */
    private void changePenShape(int clickAreaIndex) {
        if (null != scrawlView && clickAreaIndex >= 0) {
            scrawlView.setPenShape(clickAreaIndex);

            addScrawlStatistics(clickAreaIndex);
        }
    }

    /**
     * Only indexes 0 to 4 have labels; any other index still changes the pen shape in
     * changePenShape but records no statistic.
     */
    private void addScrawlStatistics( int clickAreaIndex) {
        if(null == countFodderIds) {
            countFodderIds = new StringBuilder();
        }

        switch (clickAreaIndex) {
            case 0:
                countFodderIds.append("scrawl-line, ");
                sendUMengStatistics("", "scrawl", "", "scrawl-line");
                break;

            case 1:
                countFodderIds.append("scrawl-arrow, ");
                sendUMengStatistics("", "scrawl", "", "scrawl-arrow");
                break;

            case 2:
                countFodderIds.append("scrawl-mosaic, ");
                sendUMengStatistics("", "scrawl", "", "scrawl-mosaic");
                break;

            case 3:
                countFodderIds.append("scrawl-rect, ");
                sendUMengStatistics("", "scrawl", "", "scrawl-rect");
                break;

            case 4:
                countFodderIds.append("scrawl-circle, ");
                sendUMengStatistics("", "scrawl", "", "scrawl-circle");
                break;
        }
    }


    /**
     * 切换截取类型
     */
    private void changeCropType(int clickType) {
        if(null == countFodderIds) {
            countFodderIds = new StringBuilder();
        }
        if (null != cropImageView && clickType >= 0) {
            switch (clickType) {
                case 0:// 旋转90°
                    // The rotated bitmap is re-fitted with clearScale false, so initScale is
                    // untouched and no ScaleOperate is logged; the rotation itself is logged later
                    // by processCrop.
                    Bitmap bitmap = cropImageView.rotateImage(90);
                    resizeImageView(bitmap, false);
                    countFodderIds.append("crop-rotate , ");
                    sendUMengStatistics("", "crop", "", "crop-rotate");
                    break;

                case 1:// 自由剪裁
                    cropImageView.setFixedAspectRatio(false);

                    countFodderIds.append("crop-free , ");
                    sendUMengStatistics("", "crop", "", "crop-free");
                    break;

                case 2:// 原图剪裁
                    // imgWidth/imgHeight hold the preview size here, so this locks the frame to
                    // the current image's own ratio, within rounding.
                    cropImageView.setAspectRatio(imgWidth, imgHeight);

                    countFodderIds.append("crop-origin , ");
                    sendUMengStatistics("", "crop", "", "crop-origin");
                    break;

                case 3:// 1:1剪裁
                    cropImageView.setAspectRatio(1, 1);

                    countFodderIds.append("crop-1t1 , ");
                    sendUMengStatistics("", "crop", "", "crop-1t1");
                    break;

                case 4:// 3:4剪裁
                    cropImageView.setAspectRatio(3, 4);

                    countFodderIds.append("crop-3t4 , ");
                    sendUMengStatistics("", "crop", "", "crop-3t4");
                    break;

                case 5:// 9:16剪裁
                    cropImageView.setAspectRatio(9, 16);

                    countFodderIds.append("crop-9t16 , ");
                    sendUMengStatistics("", "crop", "", "crop-9t16");
                    break;

                case 6:// 4:3剪裁
                    cropImageView.setAspectRatio(4, 3);

                    countFodderIds.append("crop-4t3 , ");
                    sendUMengStatistics("", "crop", "", "crop-4t3");
                    break;

                case 7:// 16:9剪裁
                    cropImageView.setAspectRatio(16, 9);

                    countFodderIds.append("crop-16t9 , ");
                    sendUMengStatistics("", "crop", "", "crop-16t9");
                    break;
            }
        }
    }

    public void freshStickerItemColor(int color){
        if(null != stickerView) {
            stickerView.freshColor(color);
        }
    }

    public void freshStickerItemAlpha(float rate){
        if(null != stickerView) {
            stickerView.freshAlpha(rate);
        }
    }

    /**
     * Clears sticker selection only when leaving category 2, 3 or 5: going from 2 to 0 clears it,
     * while staying in 2 does not.
     */
    private void processStickerStatus(int category) {
        if(2 == lastCategory && 2 != category
                || 3 == lastCategory && 3 != category
                || 5 == lastCategory && 5 != category) {
            if(null != stickerView) {
                stickerView.clearCurrentState();
            }
        }
    }

    /**
     * Does nothing unless both the mosaic and scrawl views exist.
     */
    public void clearMosaic(boolean restore){
        if(null == drawMosaicView || null == scrawlView) {
            return;
        }

        drawMosaicView.clear(restore);
    }

    /**
     * Runs only when leaving category 0 with a changed filter. It sends a 130x130 thumbnail of the
     * filtered image to the activity; srcBitmap is not replaced, because the filter is applied
     * again from its FilterOperate at export.
     */
    private void processFilter(int category) {
        if(0 == lastCategory && 0 != category
                && filterView.filterChanged()) {//有滤镜改动，且发生了目标界面的切换
            Bitmap bit = filterView.getProcessBitmap();
            filterView.clearChange();
            //改变切图缩略图
            if(null != activity && null != bit) {
                activity.setChooseBorderBg(Bitmap.createScaledBitmap(bit, 130, 130, false));
            }
        }
    }

    /**
     * Acts only when leaving category 5; filterView is refreshed only if a mosaic was actually
     * painted.
     */
    private void processMosaic(int category, boolean clearAllPath) {
        if(5 != lastCategory || 5 == category) {
            return;
        }

        if(drawMosaic(srcBitmap, clearAllPath)){
            filterView.setTargetImage(srcBitmap);
        }
    }

    /**
     * Returns false when nothing has been drawn. Otherwise the touch paths are copied into a new
     * MosaicOperate for replay, and the mosaic layer is stretched over srcBitmap and painted into
     * it in place, so srcBitmap must be mutable. The view is then cleared and sent back.
     */
    private boolean drawMosaic(Bitmap srcBitmap, boolean clearAllPath) {
        if(null == drawMosaicView || drawMosaicView.hasDrawMosaic() == false) {
            return false;
        }

        MosaicOperate operate = new MosaicOperate();
        operate.touchPaths.addAll(drawMosaicView.getTouchPaths());
        operates.add(operate);

        Canvas canvas;
        Bitmap mosaicBitmap = drawMosaicView.getMosaicBitmap();
        if (null != mosaicBitmap) {
            canvas = new Canvas(srcBitmap);
            canvas.drawBitmap(mosaicBitmap, new Rect(0, 0, mosaicBitmap.getWidth(), mosaicBitmap.getHeight()),
                    new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()), null);
            canvas.save();
        }

        drawMosaicView.clear(clearAllPath);
        drawMosaicView.setFront(false);

        return true;
    }

    /**
     * Logs the crop view's total rotation as a CropOperate without a rect; processOperate rotates
     * only when such an entry has positive degrees and no rect.
     */
    private void processRotateOnOriginal() {
        if(null == cropImageView) {
            return;
        }

        int rotateRang = cropImageView.getDegreesRotated();
        CropOperate operate = new CropOperate();
        operate.rotateDegrees = rotateRang;
        operates.add(operate);
    }

    /**
     * Here originalBitmap is srcBitmap itself, so the ratios are 1 and the rect is just truncated
     * and clamped. For example, left 10.7, top 20.2, width 100.9, height 50.5 on a 300x200 image
     * gives x 10, y 20, width 100 and height 50. Note that h holds the y offset and w the x
     * offset. The rect is logged in preview coordinates.
     */
    private void processCropOnOriginal(Bitmap originalBitmap) {
        RectF rectF = cropImageView.getCroppedRectF();
        //rectF中的四个点，一定是相对于当前显示bitmap的坐标，由于展示的bitmap做了scale，所以需要进行换算,
        //由于换算为int进行计算，可能存在精度损失，需要以宽高中较小的值为准
        int h = (int) (originalBitmap.getHeight()*rectF.top/srcBitmap.getHeight());
        int w = (int) (originalBitmap.getWidth()*rectF.left/srcBitmap.getWidth());
        srcBitmap = Bitmap.createBitmap(
                originalBitmap,
                w,
                h,
                (int) Math.min(originalBitmap.getWidth()*rectF.width()/srcBitmap.getWidth(), originalBitmap.getWidth()-w),
                (int) Math.min(originalBitmap.getHeight()*rectF.height()/srcBitmap.getHeight(), originalBitmap.getHeight()-h));
        CropOperate operate = new CropOperate();
        operate.rectF = rectF;
        operates.add(operate);
    }

    /**
     * Acts only when lastCategory is 1 and the new category is not 1. If a rotation or crop was
     * applied and freshUi is true, the views are re-fitted with clearScale true, which logs a
     * ScaleOperate because initScale is already set, and a thumbnail is sent. With freshUi false,
     * as at export, nothing is re-fitted.
     */
    private void processCrop(int category, boolean freshUi) {
        if(null == srcBitmap) {
            return;
        }

        int isCrop = 0;
        int isRotate = 0;
        if(1 == lastCategory && 1 != category) {
            if(!cropImageView.hasRotate()) {
                isRotate = 1;
                processRotateOnOriginal();
            }

            if(cropImageView.hasCrop()) {
                isCrop = 1;
                processCropOnOriginal(srcBitmap);
                cropImageView.clearCropTag();
            }
        }

        if((isRotate != 0 || isCrop != 0) && null != srcBitmap && !srcBitmap.isRecycled()) {
            srcWidth = srcBitmap.getWidth();
            if(freshUi) {
                resizeImageView(srcBitmap, true);
                if(null != activity) {
                    activity.setChooseBorderBg(Bitmap.createScaledBitmap(srcBitmap, 130, 130, false));
                }
            }
        }
    }

    /**
     * Acts only when leaving category 4 with a fixed-ratio border. Both calls in this class pass
     * checkChanged false, which forces matrixChanged to true, so the crop is applied whether or
     * not the image was moved.
     */
    private void processBorderCrop(int category, boolean freshUi, boolean checkChanged) {
        if(4 != lastCategory || 4 == category) {
            return;
        }

        boolean matrixChanged = matrixImageView.hasMatrixChanged();
        if(!checkChanged){
            matrixChanged = true;
        }
        if(null == srcBitmap || null == borderView || !borderView.hasFixedRatio() ||
                null == matrixImageView || !matrixChanged) {
            return;
        }

        //当头像动过时，需要对原图进行相应的crop动作（直接用matrix就可以）
        RectF matrixRect = matrixImageView.getMatrixRectF();
        // The matrix rect is used directly in srcBitmap pixels, with width and height clamped to
        // the bitmap. For example, left 20, top 0 and 300x300 on a 320x280 image gives a 300x280
        // cut.
        if(null != matrixRect && matrixRect.left>= 0 && matrixRect.top >= 0 && matrixRect.width() > 0 && matrixRect.height() > 0) {
            int w = (int) Math.min(matrixRect.width(), srcBitmap.getWidth()-matrixRect.left);
            int h = (int) Math.min(matrixRect.height(), srcBitmap.getHeight()-matrixRect.top);
            srcBitmap = Bitmap.createBitmap(
                    srcBitmap,
                    (int)matrixRect.left,
                    (int)matrixRect.top,
                    w, h);
            CropOperate operate = new CropOperate();
            operate.rectF = matrixRect;
            operates.add(operate);

            if(freshUi) {
                if(null != srcBitmap && !srcBitmap.isRecycled()) {
                    srcWidth = srcBitmap.getWidth();
                    resizeImageView(srcBitmap, true);
                    if(null != activity) {
                        activity.setChooseBorderBg(Bitmap.createScaledBitmap(srcBitmap, 130, 130, false));
                    }
                }
            }
        }
    }

    //client-api
    public Bitmap getResultBitmap() {
        return getResultBitmapNew();
    }

    /**
     * processExif first loads the cached full image into initBitmap. Passing category 0 with
     * freshUi false then flushes edits still open in the current tool: the crop only if
     * lastCategory is 1, the border crop only if it is 4, and any painted mosaic in every case. If
     * no full image loaded, the edited preview itself is exported and operates are not replayed.
     */
    public Bitmap getResultBitmapNew() {
        processExif(localPath);

        processCrop(0, false);
        drawMosaic(srcBitmap, false);//首先处理掉涂鸦的
        processBorderCrop(0, false, false);
        if(null == initBitmap) {
            initBitmap = srcBitmap;
        } else {
            //重算初始化scale
            initScale = initScale*initBitmap.getWidth()/middleWidth;
            // Operations are replayed in logged order, and each call reads the current initBitmap,
            // so every step works on the previous step's result.
            for(OperateBean operateBean : operates) {
                processOperate(initBitmap, operateBean);
            }
        }
        Drawable d = borderView.getDrawable();
        if(null != d) {
            // If the border image is larger than the photo in either dimension, the photo is
            // stretched to the border size and stickers use scale 1. Otherwise stickers are scaled
            // by output width over preview width. Any exception here is printed and export
            // continues.
            try {
                borderBitmap = ((BitmapDrawable)d).getBitmap();
                if(null != borderBitmap) {//这个判断应该用变化后的srcBitmap比较borderBitmap
                    if(initBitmap.getWidth() > borderBitmap.getWidth() && initBitmap.getHeight() > borderBitmap.getHeight()) {
                        stickerBitmap = getStickerImage(initBitmap, 0 >= srcWidth ? initBitmap.getWidth()/(float)middleWidth : initBitmap.getWidth()/(float)srcWidth);
                    } else {
                        initBitmap = Bitmap.createScaledBitmap(initBitmap, borderBitmap.getWidth(), borderBitmap.getHeight(), false);
                        stickerBitmap = getStickerImage(initBitmap, initBitmap.getWidth()/(float)borderBitmap.getWidth());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without a border overlay, a photo smaller than the preview is stretched to viewWidth x
        // viewHeight, which gives a sticker scale of 1; otherwise the scale is, for example,
        // 4320/540 = 8.
        if(null == stickerBitmap) {
            if(initBitmap.getWidth() >= viewWidth && initBitmap.getHeight() >= viewHeight){
                stickerBitmap = getStickerImage(initBitmap, 0 >= srcWidth ? initBitmap.getWidth()/(float)middleWidth : initBitmap.getWidth()/(float)srcWidth);
            } else {
                initBitmap = Bitmap.createScaledBitmap(initBitmap, viewWidth, viewHeight, false);
                stickerBitmap = getStickerImage(initBitmap, initBitmap.getWidth()/(float)viewWidth);
            }
        }
        // Stickers and then the border are stretched over the whole output; a Canvas can only be
        // created on a mutable bitmap.
        Canvas canvas = new Canvas(initBitmap);
        canvas.drawBitmap(stickerBitmap,
                new Rect(0,0, stickerBitmap.getWidth(), stickerBitmap.getHeight()),
                new RectF(0,0, initBitmap.getWidth(), initBitmap.getHeight()), null);

        if(null != borderBitmap && !borderBitmap.isRecycled()) {
            canvas.drawBitmap(borderBitmap,
                    new Rect(0,0, borderBitmap.getWidth(), borderBitmap.getHeight()),
                    new RectF(0,0, initBitmap.getWidth(), initBitmap.getHeight()), null);

            if(null != borderView.getBean()) {
                countFodderIds.append(borderView.getBean().id + " , ");

                sendUMengStatistics(borderView.getBean().packet, "frame", borderView.getBean().id + "", "");
            }
        }
        canvas.save();

        return initBitmap;
    }

    /**
     * The only caller passes localPath, so the EXIF rotation and the pixels come from the same
     * cached file. A missing or unreadable file leaves initBitmap null.
     */
    private void processExif(String exifPath){
        int degree = ImageHelper.getImageRotateDegrees(exifPath);
        Bitmap bt = DrawableUtils.getBitmapFromDisk(localPath);
        if(null != bt && degree > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            initBitmap = Bitmap.createBitmap(bt,0,0, bt.getWidth(), bt.getHeight(), matrix,false);
        } else {
            initBitmap = bt;
        }
    }

    /**
     * Full-size working bitmap during export; each replayed operation may replace it.
     */
    Bitmap initBitmap;
    /**
     * Ordered edit log; order matters because a ScaleOperate changes initScale for every entry
     * after it.
     */
    private List<OperateBean> operates;
    /**
     * Types 1, 5, 8 and 0 are handled; any other type, such as sticker entries, is skipped,
     * because stickers are drawn separately in getStickerImage.
     */
    private void processOperate(Bitmap target, OperateBean bean){
        if(null == bean) {
            return;
        }

        switch (bean.type) {
            case 1://裁剪/旋转
                CropOperate cp = (CropOperate)bean;
                //截图和旋转是互斥
                RectF rectF = cp.rectF;
                // A rotation entry carries no rect, and only positive degrees rotate. Crop rects
                // are in preview pixels and are scaled by initScale: left 10, top 20 and 100x50
                // with initScale 8 cuts x 80, y 160 and 800x400, clamped to the target.
                if(cp.rotateDegrees > 0 && null == rectF){
                    Matrix matrix = new Matrix();
                    matrix.setRotate(cp.rotateDegrees);
                    initBitmap = Bitmap.createBitmap(target,0,0, target.getWidth(), target.getHeight(), matrix,false);
                } else if(null != rectF && rectF.left >= 0 && rectF.top >= 0 && rectF.width() > 0 && rectF.height() > 0) {
                    int w = (int) Math.min(rectF.width()*initScale, target.getWidth()-(rectF.left*initScale));
                    int h = (int) Math.min(rectF.height()*initScale, target.getHeight()-(rectF.top*initScale));

                    initBitmap = Bitmap.createBitmap(target,
                            (int)(rectF.left*initScale),
                            (int)(rectF.top*initScale),
                            w, h);
                }
                break;

            case 5://马赛克
                MosaicOperate mc = (MosaicOperate)bean;
                Matrix matrix = new Matrix();
                // Mosaic paths were recorded in preview coordinates, so the matrix enlarges them
                // by initScale onto the full image.
                matrix.setScale(initScale, initScale);
                initBitmap = drawMosaicView.drawMosaic(target, matrix, mc.touchPaths);
                break;

            case 8://缩放
                ScaleOperate scaleOperate = (ScaleOperate)bean;
                // A ScaleOperate holds the fit scale of a re-fit after a crop. For example, a
                // 300-pixel crop re-fitted to 540 logs 300/540, about 0.556, and 8 times 0.556
                // gives about 4.44, which matches the 2400 full pixels now spread over 540 preview
                // pixels.
                initScale *= scaleOperate.scale;
                break;

            case 0://滤镜
                FilterOperate filterOperate = (FilterOperate)bean;
                // An empty name or NORMAL leaves the image unchanged and is not counted.
                if(!TextUtils.isEmpty(filterOperate.filterName) && !"NORMAL".equals(filterOperate.filterName)) {
                    initBitmap = ImageFilterHelper.filterImage(target, filterOperate.filterName);

                    countFodderIds.append("filter-" + filterOperate.filterName.toLowerCase() + " , ");
                    sendUMengStatistics("", "filter", "", "filter-" + filterOperate.filterName.toLowerCase());
                }
                break;
        }
    }

    /**
     * The bitmap given to startToEdit; its width is the reference for rescaling initScale and the
     * fallback divisor for sticker scale.
     */
    private Bitmap middleBitmap;
    private int middleWidth;
    private int middleHeight;
    private Bitmap borderBitmap = null;
    /**
     * Builds a transparent ARGB_8888 layer the size of the target and draws every sticker scaled
     * equally on both axes. Each sticker with a bean is counted: categories 2, 6 and 3 get named
     * types and others an empty one, and content and font ids are counted only when positive.
     */
    private Bitmap getStickerImage(Bitmap targetBitmap, float scaleRate) {
        L.e("合成贴纸---> targetBitmap.width : " + targetBitmap.getWidth() + " , height : " + targetBitmap.getHeight() + " , 缩放系数 : " + scaleRate);
        Bitmap resultBitmap = Bitmap.createBitmap(targetBitmap.getWidth(), targetBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        for (StickerItem item : stickerView.getBank().values()) {
            item.drawOnOriginal(canvas, scaleRate, scaleRate);
            if(null != item.getBean()) {
                countFodderIds.append(item.getBean().id + " , ");
                String category = "";
                switch (item.getBean().category){
                    case 2:
                        category = "sticker";
                        break;
                    case 6:
                        category = "copy";
                        break;
                    case 3:
                        category = "bubble";
                        break;
                }
                sendUMengStatistics(item.getBean().packet, category, item.getBean().id + "", "");
                if(item.getContentId() > 0) {
                    sendUMengStatistics("", "copy", item.getContentId() + "", "");
                    countFodderIds.append(item.getContentId() + " , ");
                }
                if(item.getFontId() > 0) {
                    sendUMengStatistics("", "font", item.getFontId() + "", "");
                    countFodderIds.append(item.getFontId() + " , ");
                }
            }
        }

        canvas.save();

        return resultBitmap;
    }

    //internal-method
    public Bitmap srcBitmap;
    /**
     * Recycles every bitmap this class holds, including the one given to startToEdit, and resets
     * the child views; afterwards srcBitmap is null, so processCrop and the other helpers return
     * early until startToEdit runs again.
     */
    public void releaseAll(){
        if(null != stickerBitmap && !stickerBitmap.isRecycled()) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }

        if(null != stickerView) {
            stickerView.clear();
        }

        if(null != drawMosaicView) {
            drawMosaicView.reset();
        }

        if(null != borderBitmap && !borderBitmap.isRecycled()) {
            borderBitmap.recycle();
            borderBitmap = null;
        }

        if(null != scrawlView) {
            scrawlView.clear();
        }

        if(null != srcBitmap && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
            srcBitmap = null;
        }

        if(null != middleBitmap && !middleBitmap.isRecycled()) {
            middleBitmap.recycle();
            middleBitmap = null;
        }

        if(null != initBitmap && !initBitmap.isRecycled()) {
            initBitmap.recycle();
            initBitmap = null;
        }

        System.gc();
    }

    /**
     * 根据剪切或者旋转后的图片重新设置大小
     * @param targetBitmap
     */
    private void resizeImageView(Bitmap targetBitmap, boolean clearScale) {
        freshViewSize(targetBitmap, clearScale);
        L.e("parent width : " + parentWidth + " , height : " + parentHeight);
        L.e("image width : " + imgWidth + " , height : " + imgHeight);
        L.e("view width : " + viewWidth + " , height : " + viewHeight);
        scaleOriginalBitmap(targetBitmap);

        if(null == viewParam) {
            viewParam = new LayoutParams(viewWidth, viewHeight);
        }
        viewParam.width = viewWidth;
        viewParam.height = viewHeight;
        // Margins split the spare space evenly: a 1080x720 view in a 1080x1500 parent gets left 0
        // and top 390.
        viewParam.leftMargin = (parentWidth - viewWidth) / 2;
        viewParam.topMargin = (parentHeight - viewHeight) / 2;
        viewParam.rightMargin = (parentWidth - viewWidth) / 2;
        viewParam.bottomMargin = (parentHeight - viewHeight) / 2;
        viewParam.addRule(CENTER_IN_PARENT);

        filterView.setLayoutParams(viewParam);
        cropImageView.setLayoutParams(viewParam);
        if(!borderView.hasFixedRatio()) {
            borderView.setLayoutParams(viewParam);
        }
        stickerView.setLayoutParams(viewParam);
        scrawlView.setLayoutParams(viewParam);
        drawMosaicView.setLayoutParams(viewParam);

        if(initTarget >= 0){
            filterView.setTargetImage(srcBitmap);
        }

        scrawlView.reInit(viewWidth, viewHeight, srcBitmap);
        cropImageView.setImageView(filterView, srcBitmap);

        this.srcWidth = srcBitmap.getWidth();
    }

    /**
     * A null bitmap returns early and keeps the previous sizes. The fit scale is the larger ratio
     * so the image fits both ways: 4000x3000 in 1000x1200 gives max(2.5, 4) = 4 and a 1000x750
     * view. With clearScale, the first call sets initScale and later calls log the new scale as a
     * ScaleOperate.
     */
    private void freshViewSize(Bitmap targetBitmap, boolean clearScale) {
        if(null == targetBitmap) {
            return;
        }
        imgWidth = targetBitmap.getWidth();
        imgHeight = targetBitmap.getHeight();

        scale = Math.max(imgHeight / (float) parentHeight, imgWidth / (float) parentWidth);
        //当第一次初始化的时候，设置用户初始缩放系数(除掉view的宽或高铺满后，剩下像素差带来的放大倍数),以及初始化原始的缩小bitmap
        if(clearScale) {
            if(initScale <= 0) {
                initScale = scale;
            } else {
                //添加当前缩放
                ScaleOperate operate = new ScaleOperate();
                operate.scale = scale;
                operates.add(operate);
            }
        }
        viewHeight = (int) (imgHeight/scale);
        viewWidth = (int) (imgWidth/scale);
    }

    /**
     * The preview is built without filtering, at exactly the view size.
     */
    private void scaleOriginalBitmap(Bitmap targetBitmap) {
        srcBitmap = Bitmap.createScaledBitmap(targetBitmap, viewWidth, viewHeight, false);
        imgWidth = viewWidth;
        imgHeight = viewHeight;
    }

    private void addStickerOperate(StickerItem item) {
        if(null == operates){
            operates = new ArrayList<>();
        }

        if(null != item) {
            StickerOperate operate = new StickerOperate();
            operate.item = item;
            operates.add(operate);
        }
    }

    /**
     * Only one filter entry is kept: a new choice replaces the old one at the same index, so
     * [crop, A, scale] becomes [crop, B, scale] and the filter keeps its place in the replay.
     */
    private void addFilterOperate(String name) {
        if(null == operates){
            operates = new ArrayList<>();
        }

        FilterOperate operate = new FilterOperate();
        operate.filterName = name;

        if(filterIndex >= 0) {
            operates.remove(filterIndex);
            operates.add(filterIndex, operate);
        } else {
            operates.add(operate);
            filterIndex = operates.size()-1;
        }
    }

    /**
     * The cache name is the text after the last slash, so a path ending in /b/photo.jpg caches as
     * photo.jpg. Once set, localPath is reused, and an existing file skips the download.
     */
    private void downloadOriginal(String img_url) {
        if(TextUtils.isEmpty(localPath)) {
            localPath = IOHelper.getImageEditCacheFolder(SolteFenApplication.getInstance().getPackageName())
                    + "/" + img_url.substring(img_url.lastIndexOf("/")+1);
        }

        if(new File(localPath).exists()) {
            L.e("原图缓存已存在");
            return;
        }

        ResoureLoader.fileDownload(img_url, localPath, onDownloadListener);
        L.e("开始下载原图");
    }

    private StringBuilder countFodderIds;
    private StringBuilder countFodderPackages;
    /**
     * Sends one artwork_item event with four keys; a non-empty package id is also appended to
     * countFodderPackages followed by a semicolon.
     */
    private void sendUMengStatistics(String pakageId, String type, String fodderId, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("package", pakageId);
        map.put("type", type);
        map.put("fodder_id", fodderId);
        map.put("name", name);
        MobclickAgent.onEvent(activity, "artwork_item", map);

        if(!TextUtils.isEmpty(pakageId)) {
            if(null == countFodderPackages) {
                countFodderPackages = new StringBuilder();
            }

            countFodderPackages.append(pakageId+";");
        }
    }

    /**
     * Returns the accumulated labels and ids, each followed by a comma separator.
     */
    public String getCountFodderIds(){
        return null == countFodderIds ? null : countFodderIds.toString();
    }

    public String getCountFodderPackages() {
        return null == countFodderPackages ? null : countFodderPackages.toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(null != activity) {
            activity.processColorView();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        this.activity = null;
    }
}
