/*
 * Draws an editing frame over a photo, chosen from a FodderBean. setImage loads the frame bitmap,
 * from the local fodder path or the server URL, and saves it locally if it is missing there.
 * loadWithBitmap then picks one of two modes. In fixed-ratio mode the whole bitmap is stretched
 * over a box sized to its aspect ratio, and matrixImageView shows the photo at the same size. In
 * the other mode, bean.info is parsed into a BorderCoord, initUnFixEnviroment cuts the bitmap into
 * top, bottom, left and right strips scaled to the view size, and onDraw paints only those strips.
 */
package com.seltanex.soltefen.views.ImageEdit.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltanex.soltefen.R;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.views.ImageEdit.ImageEditChooser;
import com.seltanex.soltefen.views.ImageEdit.bean.BorderCoord;
import com.seltanex.soltefen.views.ImageEdit.filter.FilterView;
import com.seltanex.soltefen.views.ImageEdit.filter.MatrixImageView;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.EnvironmentUtils;

import java.io.File;

import velvenor.freedom.os.io.IOHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BorderView extends AppCompatImageView {
    private Bitmap bitmap;
    private Bitmap topBitmap;
    private Rect topDstRect;
    private RectF topRectF;
    private Bitmap bottomBitmap;
    private Rect bottomDstRect;
    private RectF bottomRectF;
    private Bitmap leftBitmap;
    private Rect leftDstRect;
    private RectF leftRectF;
    private Bitmap rightBitmap;
    private Rect rightDstRect;
    private RectF rightRectF;
    private BorderCoord borderCoord;
    private int parentWidth;
    private int parentHeight;
    private int viewWidth;
    private int viewHeight;
    private FodderBean currentBean;

    public BorderView(Context context) {
        super(context);
    }

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shared by loadWithBitmap, onDraw and the public getter; when false, onDraw never calls the
     * ImageView drawing.
     */
    private boolean hasFixedRatio = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Strip heights scale with the view width, so the strips are rebuilt whenever the size
        // changes.
        initUnFixEnviroment();
    }

    public void setImage(final FilterView filterView, final MatrixImageView matrixImageView, final FodderBean bean, final int parentWidth, final int parentHeight, final int viewWidth, final int viewHeight) {
        if (bean == null) {
            return;
        }
        this.currentBean = bean;
        RelativeLayout.LayoutParams params;
        // For this one id no frame is drawn: bitmap is nulled and hasFixedRatio is false, so
        // onDraw returns early, and the view just covers viewWidth x viewHeight.
        if (bean.id == 2131232993L) {
            // Visibility is swapped only when filterView is hidden; otherwise matrixImageView is
            // left as it is.
            if (filterView.getVisibility() == View.GONE) {
                filterView.setVisibility(View.VISIBLE);
                if (matrixImageView != null) {
                    matrixImageView.setVisibility(View.GONE);
                }
            }
            setImageResource(R.drawable.transparent);
            params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(params);
            hasFixedRatio = false;
            bitmap = null;
            return;
        }
        String localPath = EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath;
        String inServerPath = bean.image_url;
        DrawableUtils.getBitmap(localPath, inServerPath, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String imageUri, Bitmap bm) {
                bitmap = bm;
                // Writes the loaded bitmap at quality 100 only when no file exists at the local
                // path yet.
                if (!new File(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath).exists()) {
                    IOHelper.saveBitmapToFile(EnvironmentUtils.getFodderRootPath(getContext()) + bean.localpath
                            , bitmap, 100);
                }
                loadWithBitmap(filterView, matrixImageView, bean, parentWidth, parentHeight, viewWidth, viewHeight);
            }

            // A failed load leaves the previous frame and mode in place.
            @Override
            public void OnImageLoaderFail(String imageUri, int errorResult) {
            }
        });
    }

    private void loadWithBitmap(final FilterView filterView, final MatrixImageView matrixImageView, FodderBean bean, final int parentWidth, final int parentHeight, final int viewWidth, final int viewHeight) {
        if (filterView == null) {
            return;
        }
        // The viewWidth and viewHeight parameters here shadow the fields; the fields change only
        // through onMeasure and onSizeChanged.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        RelativeLayout.LayoutParams params;
        setScaleType(ImageView.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(bean.info)) {
            JSONObject root;
            try {
                root = new JSONObject(bean.info);
                // Only the "top" and "right" keys are checked: with either present, the strip mode
                // is used. If the JSON does not parse, hasFixedRatio keeps its previous value.
                hasFixedRatio = root.opt("top") == null && root.opt("right") == null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            hasFixedRatio = true;
        }
        if (!hasFixedRatio) {
            filterView.setVisibility(View.VISIBLE);
            matrixImageView.setVisibility(View.GONE);
            // borderCoord must be set before initUnFixEnviroment, which returns without it.
            readProperties(bean);
            params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(params);
            hasFixedRatio = false;
            setImageDrawable(new BitmapDrawable(bitmap));
            // If the view has not been measured yet, this returns early and onSizeChanged builds
            // the strips later.
            initUnFixEnviroment();
        } else {
            this.parentHeight = parentHeight;
            this.parentWidth = parentWidth;
            // The initial height is replaced in both branches. Example: a 600x900 bitmap in a
            // 1080x1200 parent gives 1200*600/900 = 800 by 1200; a 900x600 bitmap gives 1080 by
            // 1080*600/900 = 720. Integer division truncates.
            params = new RelativeLayout.LayoutParams(parentWidth, parentWidth * bitmap.getHeight() / bitmap.getWidth());
            if (bitmap.getHeight() > bitmap.getWidth()) {
                params.width = parentHeight * bitmap.getWidth() / bitmap.getHeight();
                params.height = parentHeight;
            } else {
                params.width = parentWidth;
                params.height = parentWidth * bitmap.getHeight() / bitmap.getWidth();
            }
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(params);
            filterView.setVisibility(View.GONE);
            matrixImageView.setVisibility(View.VISIBLE);
            matrixImageView.setLayoutParams(params);
            // The photo under the frame gets the same box and shows filterView's source bitmap.
            matrixImageView.setImageBitmap(filterView.getSrcBitmap());
            hasFixedRatio = true;
            setImageBitmap(bitmap);
        }
        invalidate();
    }

    public void refreshMatrixImageView(final FilterView filterView, final MatrixImageView matrixImageView) {
        // Repeats the fixed-ratio sizing from the stored parent size. bitmap and the parent fields
        // must already be set by a fixed-ratio loadWithBitmap. filterView's visibility is not
        // touched.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(parentWidth, parentWidth * bitmap.getHeight() / bitmap.getWidth());
        if (bitmap.getHeight() > bitmap.getWidth()) {
            params.width = parentHeight * bitmap.getWidth() / bitmap.getHeight();
            params.height = parentHeight;
        } else {
            params.width = parentWidth;
            params.height = parentWidth * bitmap.getHeight() / bitmap.getWidth();
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        matrixImageView.setVisibility(View.VISIBLE);
        matrixImageView.setLayoutParams(params);
        matrixImageView.setImageBitmap(filterView.getSrcBitmap());
    }

    /**
     * 根据view的尺寸进行换算（边框不固定首尾比例时）
     */
    private void initUnFixEnviroment() {
        // Called from both loadWithBitmap and onSizeChanged; whichever call comes once size,
        // coordinates and bitmap are all ready builds the strips.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        if (borderCoord == null) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float topHeight = 0f;
        BorderCoord.TopBean topBean = borderCoord.getTop();
        if (topBean != null) {
            BorderCoord.TopBean.RectBean rectBean = topBean.getRect();
            if (rectBean != null) {
                // The top strip spans the full view width, with its height scaled by the same
                // factor. Example: a rect of 1000x100 on a 500 px wide view gives wRatio 2 and
                // topHeight 50, so it draws into 0,0,500,50.
                float wRatio = (float) rectBean.getW() / (float) viewWidth;
                topHeight = rectBean.getH() / wRatio;
                // createBitmap may return the source itself, so the old strip is recycled only
                // when it is a separate bitmap.
                if (bitmap != topBitmap) {
                    ImageEditChooser.recycle(topBitmap);
                }
                topBitmap = Bitmap.createBitmap(bitmap, 0, 0, rectBean.getW(), rectBean.getH());
                if (topDstRect != null) {
                    // This rect covers the whole strip and is drawBitmap's source rect; the RectF
                    // is the destination.
                    topDstRect.set(0, 0, rectBean.getW(), rectBean.getH());
                } else {
                    topDstRect = new Rect(0, 0, rectBean.getW(), rectBean.getH());
                }
                if (topRectF != null) {
                    topRectF.set(0, 0, viewWidth, topHeight);
                } else {
                    topRectF = new RectF(0, 0, viewWidth, topHeight);
                }
            }
        }
        float bottomHeight = 0f;
        BorderCoord.BottomBean bottomBean = borderCoord.getBottom();
        if (bottomBean != null) {
            BorderCoord.BottomBean.RectBean rectBean = bottomBean.getRect();
            if (rectBean != null) {
                float wRatio = (float) rectBean.getW() / (float) viewWidth;
                bottomHeight = rectBean.getH() / wRatio;
                if (bitmap != bottomBitmap) {
                    ImageEditChooser.recycle(bottomBitmap);
                }
                // Cut at the rect's y with x fixed at 0, then drawn flush to the bottom. Example:
                // a view height of 800 with bottomHeight 50 gives a span from 750 to 800.
                bottomBitmap = Bitmap.createBitmap(bitmap, 0, rectBean.getY(), rectBean.getW(), rectBean.getH());
                if (bottomDstRect != null) {
                    bottomDstRect.set(0, 0, rectBean.getW(), rectBean.getH());
                } else {
                    bottomDstRect = new Rect(0, 0, rectBean.getW(), rectBean.getH());
                }
                if (bottomRectF != null) {
                    bottomRectF.set(0, viewHeight - bottomHeight, viewWidth, viewHeight);
                } else {
                    bottomRectF = new RectF(0, viewHeight - bottomHeight, viewWidth, viewHeight);
                }
            }
        }
        BorderCoord.LeftBean leftBean = borderCoord.getLeft();
        if (bitmap != leftBitmap) {
            ImageEditChooser.recycle(leftBitmap);
        }
        // Left and right strips are nulled on every pass, so when a side rect is absent nothing is
        // drawn on that side.
        leftBitmap = null;
        if (leftBean != null) {
            BorderCoord.LeftBean.RectBean rectBean = leftBean.getRect();
            if (rectBean != null) {
                // Scaled by view width over full bitmap width, in int arithmetic before the float
                // store. Example: w 40, view 500, bitmap 1000 gives 20000/1000 = 20. It spans the
                // height between the top and bottom strips.
                float leftWidth = rectBean.getW() * viewWidth / bitmap.getWidth();
                leftBitmap = Bitmap.createBitmap(bitmap, 0, rectBean.getY(), rectBean.getW(), rectBean.getH());
                if (leftDstRect != null) {
                    leftDstRect.set(0, 0, rectBean.getW(), rectBean.getH());
                } else {
                    leftDstRect = new Rect(0, 0, rectBean.getW(), rectBean.getH());
                }
                if (leftRectF != null) {
                    leftRectF.set(0, topHeight, leftWidth, viewHeight - bottomHeight);
                } else {
                    leftRectF = new RectF(0, topHeight, leftWidth, viewHeight - bottomHeight);
                }
            }
        }
        BorderCoord.RightBean rightBean = borderCoord.getRight();
        if (bitmap != rightBitmap) {
            ImageEditChooser.recycle(rightBitmap);
        }
        rightBitmap = null;
        if (rightBean != null) {
            BorderCoord.RightBean.RectBean rectBean = rightBean.getRect();
            if (rectBean != null) {
                float rightWidth = rectBean.getW() * viewWidth / bitmap.getWidth();
                // Cut at the rect's x and y, and drawn flush to the right edge with the same int
                // scaling as the left strip.
                rightBitmap = Bitmap.createBitmap(bitmap, rectBean.getX(), rectBean.getY(), rectBean.getW(), rectBean.getH());
                if (rightDstRect != null) {
                    rightDstRect.set(0, 0, rectBean.getW(), rectBean.getH());
                } else {
                    rightDstRect = new Rect(0, 0, rectBean.getW(), rectBean.getH());
                }
                if (rightRectF != null) {
                    rightRectF.set(viewWidth - rightWidth, topHeight, viewWidth, viewHeight - bottomHeight);
                } else {
                    rightRectF = new RectF(viewWidth - rightWidth, topHeight, viewWidth, viewHeight - bottomHeight);
                }
            }
        }
    }

    private void readProperties(FodderBean bean) {
        String coord = bean.info;
        // Empty info keeps the previous borderCoord.
        if (!TextUtils.isEmpty(coord)) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            borderCoord = gson.fromJson(coord, BorderCoord.class);
        }
    }

    public boolean hasFixedRatio() {
        return hasFixedRatio;
    }

    public FodderBean getBean() {
        return currentBean;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In strip mode the pieces are drawn top, bottom, left, right, so later ones cover earlier
        // ones where they overlap, and nothing is drawn in the middle area.
        if (hasFixedRatio) {
            super.onDraw(canvas);
        } else {
            if (viewWidth == 0 || viewHeight == 0) {
                return;
            }
            if (borderCoord == null) {
                return;
            }
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            if (topBitmap != null && !topBitmap.isRecycled()) {
                if (topDstRect != null && topRectF != null) {
                    canvas.drawBitmap(topBitmap, topDstRect, topRectF, null);
                }
            }
            if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
                if (bottomDstRect != null && bottomRectF != null) {
                    canvas.drawBitmap(bottomBitmap, bottomDstRect, bottomRectF, null);
                }
            }
            if (leftBitmap != null && !leftBitmap.isRecycled()) {
                if (leftDstRect != null && leftRectF != null) {
                    canvas.drawBitmap(leftBitmap, leftDstRect, leftRectF, null);
                }
            }
            if (rightBitmap != null && !rightBitmap.isRecycled()) {
                if (rightDstRect != null && rightRectF != null) {
                    canvas.drawBitmap(rightBitmap, rightDstRect, rightRectF, null);
                }
            }
        }
    }
}
