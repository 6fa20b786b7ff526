/*
 * Turns touch gestures into shapes drawn over an image being edited: freehand line, arrow, square
 * or circle, with mosaic handed off to a separate DrawMosaicView. While a finger moves,
 * onTouchEvent records the start and current points (and a Path for freehand lines) and
 * invalidates, and onDraw clears a 1600x1600 scratch bitmap and redraws the current shape on it as
 * a preview. When the gesture ends after a real move, onDraw works out the shape's bounding box,
 * renders the shape alone into a bitmap of that size and passes it to the StickerView at the box's
 * top-left corner. init must run before the first touch, because onTouchEvent uses path when the
 * pen shape is the default line.
 */
package com.seltanex.soltefen.views.ImageEdit.scrawl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltanex.soltefen.views.ImageEdit.ImageEditChooser;
import com.seltanex.soltefen.views.ImageEdit.sticker.StickerView;
import com.seltanex.soltefen.views.ImageEdit.utils.L;

public class ScrawlView extends View {
    /**
     * Values for penShape; the field starts at 0, so the freehand line is the shape until
     * setPenShape is called.
     */
    public static final int SHAPE_LINE = 0;
    public static final int SHAPE_ARROW = 1;
    public static final int SHAPE_MOSAIC = 2;
    public static final int SHAPE_SQUARE = 3;
    public static final int SHAPE_CIRCLE = 4;
    Canvas canvas;
    private Paint paint = null;
    /**
     * Scratch bitmap for the live preview, always 1600x1600 whatever size is passed to init.
     */
    private Bitmap new1Bitmap = null;
    private Path path;// 路径
    /**
     * For SHAPE_LINE, startX and startY move forward with every accepted move point, so they hold
     * the previous point rather than the touch-down point.
     */
    private float clickX = 0, clickY = 0; // 动点坐标X，Y
    private float startX = 0, startY = 0;// 起始点坐标X,Y

    /**
     * Set true by a move larger than 5 px and false on down, up and cancel; onDraw draws the
     * preview only while it is true and commits only while it is false.
     */
    private boolean isMove = true;// 能否刷新

    private StickerView stickerView = null;
    /**
     * Bounding box of the shape in view coordinates, padded by strokeWidth, which sets both the
     * size and the placement of the sticker bitmap.
     */
    private int maxRight, maxBottom;
    private int color;
    private float strokeWidth = 15;

    /**
     * Circle center and radius computed by drawCircle during the preview and reused by
     * freshOtherShapeRect and getResultBitmap at commit time.
     */
    private float cx;
    private float cy;
    private float radius;

    Matrix matrix;

    private int penShape;

    private int minLeft, minTop;

    private DrawMosaicView drawMosaicView = null;

    public ScrawlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();// 初始化画笔

    }

    public ScrawlView(Context context) {
        super(context);
        initPaint();// 初始化画笔
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#ff3e3e"));
    }

    public boolean hasInit = false;

    /**
     * Creates the scratch bitmap and path; until this runs onDraw returns at once, and a touch
     * with the line shape would dereference a null path.
     */
    public void init(int width, int height) {//初始化就代表开启了画笔，默认为false
        new1Bitmap = Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888);
        path = new Path();

        hasInit = true;
    }

    public void setStickerView(StickerView stickerView) {//初始化贴图视图
        this.stickerView = stickerView;
        this.stickerView.bringToFront();
    }

    /**
     * Builds the mosaic source from the given bitmap right away and matches the mosaic brush to
     * the current stroke width.
     */
    public void initDrawMosaicView(DrawMosaicView drawMosaicView, Bitmap oldBitmap) {
        this.drawMosaicView = drawMosaicView;
        initMosaicView(oldBitmap);
    }

    /**
     * Only rebuilds the mosaic when a mosaic view was attached earlier; it clears the old mosaic
     * before loading one made from the new bitmap.
     */
    public void reInit(int width, int height, Bitmap bitmap) {
        if(drawMosaicView!=null){
            releaseMosaic();
            initMosaicView(bitmap);
        }
    }

    private void initMosaicView(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        Bitmap mosaic = MosaicUtil.getMosaic(bitmap);
        drawMosaicView.setMosaicResource(mosaic);
        drawMosaicView.setMosaicBrushWidth((int) strokeWidth);
    }

    /**
     * Set by an accepted move and cleared on touch-down and after a commit, so a tap without
     * movement never adds a sticker.
     */
    private boolean hasDrawn = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (new1Bitmap == null)
            return;
        if (isMove) {
            canvas.drawBitmap(HandWriting(new1Bitmap), 0, 0, null);
        }
        // Commits only once per gesture: after a move (hasDrawn), once the finger is up (isMove
        // false), and never in mosaic mode, which draws in its own view.
        if(stickerView==null || !hasDrawn || isMove || penShape==SHAPE_MOSAIC){
            return;
        }
        freshOtherShapeRect();
        L.e("target left : " + minLeft + ", top : " + minTop + ", right : " + maxRight + " , bottom : " + maxBottom);
        // getResultBitmap returns null when the box is under 1 px wide or high, and that null is
        // passed on as it is.
        stickerView.addBitImage(getResultBitmap(), null, minLeft, minTop);
        hasDrawn = false;
    }

    Bitmap resultBitmap;
    Canvas handWritingCanvas;

    /**
     * Draws onto the bitmap it is given and returns that same bitmap, so onDraw shows the scratch
     * bitmap itself.
     */
    private Bitmap HandWriting(Bitmap old) {

        handWritingCanvas = new Canvas(old);

        if (isMove)
            drawShap(handWritingCanvas);
        handWritingCanvas.drawBitmap(old, 0, 0, paint);
        return old;
    }

    private void drawShap(Canvas canvas) {
        // Wiping the bitmap first leaves only the current shape on each frame instead of every
        // intermediate one.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        switch (penShape) {
            case SHAPE_CIRCLE:
                drawCircle(canvas);
                break;
            case SHAPE_LINE:
                // The corner effect rounds the joints between path segments; the paint is shared,
                // so it is removed again before any other shape uses it.
                paint.setPathEffect(new CornerPathEffect(10));
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
                break;
            case SHAPE_SQUARE:
                // Sorting the corners lets the rectangle follow a drag in any direction.
                float right = Math.max(startX, clickX);
                float bottom = Math.max(startY, clickY);
                float left = Math.min(startX, clickX);
                float top = Math.min(startY, clickY);
                canvas.drawRect(left, top, right, bottom, paint);
                break;
            case SHAPE_ARROW:
                drawArrow(canvas, startX, startY, clickX, clickY, paint);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (penShape == SHAPE_LINE) {
                // Only the freehand line uses path; the other shapes are rebuilt from
                // startX/startY and clickX/clickY.
                path.reset();// 清空path
            }

            hasDrawn = false;
            startX = event.getX();
            startY = event.getY();
            isMove = false;

            if (penShape == SHAPE_LINE) {
                path.moveTo(startX, startY);
                initRect((int) startX, (int) startY);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            clickX = event.getX();
            clickY = event.getY();
            // Only a shift of more than 5 px along either axis counts as a move. Smaller steps fall
            // through to super and leave isMove unchanged.
            if (Math.abs(clickX - startX) > 5 || Math.abs(clickY - startY) > 5) {
                isMove = true;
                // ----------------曲线部分
                if (penShape == SHAPE_LINE) {
                    // The previous point is the control point and the new point the end. Example:
                    // down at (100,100), move to (110,100) with stroke 15 gives
                    // quadTo(100,100,110,100), startX becomes 110 and maxRight grows to 125.
                    path.quadTo(startX, startY, clickX, clickY);
                    freshRect((int) (startX = clickX), (int) (startY = clickY));
                }
                hasDrawn = true;

                invalidate();
                return true;
            }

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // Ending the gesture clears isMove and redraws, which is the path onDraw takes to
            // commit the shape.
            isMove = false;
            invalidate();
        }

        return super.onTouchEvent(event);
    }

    Path triangle;

    /**
     * Draws the shape in coordinates local to the box. Example square: start (50,60), click
     * (150,100), stroke 15 gives box (35,45)-(165,115), a 130x70 bitmap and a rect
     * (15,15)-(115,55), which is the dragged rect in view terms.
     */
    private Bitmap getResultBitmap() {
        if (maxRight - minLeft < 1 || maxBottom - minTop < 1) {
            return null;
        }
        resultBitmap = Bitmap.createBitmap(maxRight - minLeft, maxBottom - minTop, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(resultBitmap);
        switch (penShape) {
            case SHAPE_CIRCLE:
                // Center at radius plus stroke matches cx - minLeft, since minLeft was set to cx -
                // radius - strokeWidth (up to int truncation).
                canvas.drawCircle(radius + strokeWidth, radius + strokeWidth, radius, paint);
                break;
            case SHAPE_LINE:
                // Shifts the path itself in place; it stays shifted until the next touch-down
                // resets it.
                processPath();
                canvas.drawPath(path, paint);
                break;
            case SHAPE_SQUARE:
                canvas.drawRect(strokeWidth, strokeWidth, maxRight - minLeft - strokeWidth, maxBottom - minTop - strokeWidth, paint);
                break;
            case SHAPE_ARROW:
                // Picks the corners so that the arrow head ends up at the corner matching where
                // the drag finished.
                if (startX < clickX) {
                    if (startY < clickY) {
                        drawArrow(canvas, strokeWidth, strokeWidth, maxRight - minLeft - strokeWidth, maxBottom - minTop - strokeWidth, paint);
                    } else {
                        drawArrow(canvas, strokeWidth, maxBottom - minTop - strokeWidth, maxRight - minLeft - strokeWidth, strokeWidth, paint);
                    }
                } else {
                    if (startY < clickY) {
                        drawArrow(canvas, maxRight - minLeft - strokeWidth, strokeWidth, strokeWidth, maxBottom - minTop - strokeWidth, paint);
                    } else {
                        drawArrow(canvas, maxRight - minLeft - strokeWidth, maxBottom - minTop - strokeWidth, strokeWidth, strokeWidth, paint);
                    }
                }
                break;
            default:
                break;
        }
        canvas.save();
        return resultBitmap;
    }

    public void releaseMosaic() {
        if (drawMosaicView != null) {
            drawMosaicView.clear(true);
            drawMosaicView.reset();
        }
    }

    /**
     * Updates both this paint and the mosaic brush; the box padding uses the width in force at
     * commit time.
     */
    public void setStroke(float stroke) {
        this.strokeWidth = stroke;
        paint.setStrokeWidth(stroke);
        if (drawMosaicView != null) {
            drawMosaicView.setMosaicBrushWidth((int) strokeWidth);
        }
    }

    public void setPenColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setPenShape(int shape) {
        this.penShape = shape;
        // Visibility is only switched when both companion views are set; in mosaic mode this view
        // is hidden so the mosaic view receives the touches.
        if (stickerView != null && drawMosaicView != null) {
            if (SHAPE_MOSAIC == shape) {
                drawMosaicView.setVisibility(View.VISIBLE);
                drawMosaicView.setFront(true);
                this.setVisibility(View.GONE);
            } else {
                this.setVisibility(View.VISIBLE);
                drawMosaicView.setFront(false);
            }
        }
    }

    private void drawCircle(Canvas canvas) {
        // All four branches come to the midpoint ((startX+clickX)/2, (startY+clickY)/2).
        if (startX < clickX) {
            if (startY < clickY) {
                cx = startX + (clickX - startX) / 2;
                cy = startY + (clickY - startY) / 2;
            } else {
                cx = startX + (clickX - startX) / 2;
                cy = startY - (startY - clickY) / 2;
            }
        } else {
            if (startY < clickY) {
                cx = startX - (startX - clickX) / 2;
                cy = startY + (clickY - startY) / 2;
            } else {
                cx = startX - (startX - clickX) / 2;
                cy = startY - (startY - clickY) / 2;
            }
        }
        // Half the drag diagonal minus the stroke width. Example: start (0,0), click (60,80),
        // stroke 15 gives a diagonal of 100 and a radius of 35, centered at (30,40).
        radius = (float) Math.sqrt(Math.abs((clickX - startX) * (clickX - startX)) + Math.abs((clickY - startY) * (clickY - startY))) / 2 - strokeWidth;
        canvas.drawCircle(cx, cy, radius, paint);
    }


    /**
     * Starts the freehand box as a single point at touch-down; freshRect widens it from there.
     */
    private void initRect(int startX, int startY) {
        minLeft = maxRight = startX;
        minTop = maxBottom = startY;
    }

    // Moves the path so that its bounding box starts at the origin of the result bitmap
    private void processPath() {
        // Negating the box origin moves the path's top-left corner to (0,0) in the result bitmap.
        int xOffset = -minLeft;
        int yOffset = -minTop;
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        matrix.setTranslate(xOffset, yOffset);
        path.transform(matrix);
    }

    /**
     * Widens the box to include the point plus stroke padding; because of the else-if, each call
     * moves at most one horizontal and one vertical edge.
     */
    private void freshRect(int x, int y) {
        if (x < minLeft) {
            minLeft = (int) (x - strokeWidth);
        } else if (x > maxRight) {
            maxRight = (int) (x + strokeWidth);
        }
        if (y < minTop) {
            minTop = (int) (y - strokeWidth);
        } else if (y > maxBottom) {
            maxBottom = (int) (y + strokeWidth);
        }
    }

    /**
     * For circle, arrow and square the box is recomputed from the final points; the freehand line
     * keeps the box freshRect built up during the drag.
     */
    private void freshOtherShapeRect() {
        if (penShape == SHAPE_CIRCLE) {
            minLeft = (int) (cx - radius - strokeWidth);
            minTop = (int) (cy - radius - strokeWidth);
            maxRight = (int) (cx + radius + strokeWidth);
            maxBottom = (int) (cy + radius + strokeWidth);
        } else if (penShape == SHAPE_ARROW || penShape == SHAPE_SQUARE) {
            if (startX < clickX) {
                minLeft = (int) (startX - strokeWidth);
                maxRight = (int) (clickX + strokeWidth);
                if (startY < clickY) {
                    minTop = (int) (startY - strokeWidth);
                    maxBottom = (int) (clickY + strokeWidth);
                } else {
                    minTop = (int) (clickY - strokeWidth);
                    maxBottom = (int) (startY + strokeWidth);
                }
            } else {
                minLeft = (int) (clickX - strokeWidth);
                maxRight = (int) (startX + strokeWidth);
                if (startY < clickY) {
                    minTop = (int) (startY - strokeWidth);
                    maxBottom = (int) (clickY + strokeWidth);
                } else {
                    minTop = (int) (clickY - strokeWidth);
                    maxBottom = (int) (startY + strokeWidth);
                }
            }
        }
    }


    Double X3;
    Double Y3;
    Double X4;
    Double Y4;

    /**
     * The tan of the head angle is 3.5/8, and the head sides have length sqrt(8² + 3.5²) ≈ 8.73.
     * Each corner therefore lies 8 px back along the shaft and 3.5 px off it, giving a head 7 px
     * wide.
     */
    public void drawArrow(Canvas canvas, float fromX, float fromY, float toX, float toY, Paint paint) {
        float distance = 8;
        double slopy = Math.atan(0.4375);
        double temp = Math.sqrt(distance * distance + 3.5 * 3.5);
        double vec[] = rotateVec(toX - fromX, toY - fromY, slopy, true, temp);
        double vec1[] = rotateVec(toX - fromX, toY - fromY, -slopy, true, temp);
        // the two remaining corners of the arrow head
        X3 = toX - vec[0];
        Y3 = toY - vec[1];
        X4 = toX - vec1[0];
        Y4 = toY - vec1[1];

        // Corner coordinates are truncated to whole pixels before the head is drawn.
        int X3_ = X3.intValue();
        int X4_ = X4.intValue();
        int Y3_ = Y3.intValue();
        int Y4_ = Y4.intValue();

        canvas.drawLine(fromX, fromY, toX, toY, paint);
        triangle = new Path();
        triangle.moveTo(toX, toY);
        triangle.lineTo(X3_, Y3_);
        triangle.lineTo(X4_, Y4_);
        triangle.close();

        canvas.drawPath(triangle, paint);
    }

    /**
     * Rotates the vector with the standard 2D rotation formula, then rescales it to newLen. If
     * isChLen is false the result stays {0, 0}, and a zero-length input (from equal to to) makes d
     * zero, so the components become NaN.
     */
    public double[] rotateVec(float px, float py, double ang, boolean isChLen, double newLen) {
        double mathstr[] = new double[2];
        //矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;
    }

    /**
     * After recycling, onDraw returns early until init creates a new scratch bitmap.
     */
    public void clear() {
        if (new1Bitmap != null) {
            ImageEditChooser.recycle(new1Bitmap);
            new1Bitmap = null;
        }
    }
}
