/*
 * Keeps a set of bitmap overlays, each placed, scaled and rotated, and draws and hit-tests them. A
 * single shared instance maps numeric ids to Model objects and tracks one focused Model, which the
 * scale, rotate, distance and drawCurrPendant calls act on. Each Model keeps its bitmap's unscaled
 * corners at x/y, derives a scaled and rotated frame plus control and delete button points from
 * them, and builds a Matrix that scales and rotates about the same centre. updateOffset must be
 * called with the view size before addPendant so new pendants land near the view centre.
 */
package velvenor.freedom.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.HashMap;

public class PendantManager {
    /**
     * Pendants by id; an id stays bound to its Model until clear, and subPendant swaps the Model
     * under an existing id.
     */
    private HashMap<Long, Model> pendants = new HashMap<>();
    /**
     * The focused Model or null; scalePendant, rotatePendant, getScale, getRotate,
     * getCurrPendantBmp, both distance methods and drawCurrPendant act only on it.
     */
    private Model currPendant = null;
    private BitmapManager bitmapManager = new BitmapManager();
    /**
     * Next id to hand out; addPendant and addCurrPendant return it and then increment it, and
     * clear sets it back to 0, so ids repeat across clears.
     */
    private long pidNumber = 0;

    private int viewWidth;
    private int viewHeight;

    /**
     * Subtracted from every position and pivot by getMatriButOffset when drawPendant is called
     * with isPreview true.
     */
    public int offsetX;
    public int offsetY;
    private static PendantManager instance;
    public float originalScale;

    /**
     * Creates the shared instance on the first call and returns that same one after that.
     */
    public static PendantManager getInstance() {
        if(instance==null){
            instance = new PendantManager();
        }
        return instance;
    }

    /**
     * Until this runs, viewWidth and viewHeight are 0 and addPendant centres new pendants on (0,
     * 0) instead of the view centre.
     */
    public void updateOffset(int offsetX, int offsetY, float originalScale,
                             int viewWidth, int viewHeight){
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.originalScale = originalScale;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    private static int randomPosition = 0;
    private static final Point[] dPos = new Point[4];
    static {
        dPos[0] = new Point(50, 0);
        dPos[1] = new Point(0, -50);
        dPos[2] = new Point(-50, 0);
        dPos[3] = new Point(0, 50);
    }

    /**
     * Straight-line distance between (x1, y1) and (x2, y2), e.g. (0, 0) to (3, 4) gives 5.
     */
    public static double spacing(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Measures to a spot 10dp further out from the centre than the frame corner; with no focus it
     * returns Float.MAX_VALUE so any radius comparison fails.
     */
    public double distanceFromCtlBtn(float x, float y){
        Model m = getCurrPendant();
        if(m == null)
            return Float.MAX_VALUE;
        Point offsetPoint = m.getOffsetCtlPoint();
        return spacing(x, y, offsetPoint.x, offsetPoint.y);
    }

    /**
     * Same as distanceFromCtlBtn, but for the delete button at the frame's rotated top-left
     * corner.
     */
    public double distanceFromDelBtn(float x, float y){
        Model m = getCurrPendant();
        if(m == null)
            return Float.MAX_VALUE;
        Point offsetPoint = m.getOffsetDelPoint();
        return spacing(x, y, offsetPoint.x, offsetPoint.y);
    }

    public long addPendant(Bitmap bmp){
        if(bmp == null)
            return -1;

        Model model = new Model(bmp);

        // Centres the bitmap in the view, then shifts it 30dp right or left by the parity of
        // randomPosition and 30dp down or up by randomPosition % 3 (sign +, -, + for remainders 0,
        // 1, 2), so successive calls get (+,+), (-,-), (+,+), (-,+). E.g. view width 1080, bitmap
        // width 400 and dpToPx(30) = 90 gives x = 90 + 340 = 430 on the first call.
        float initX = (int)(DeviceUtils.dpToPx(30) * Math.pow(-1, randomPosition % 2)) + ((float)(viewWidth - bmp.getWidth()) / 2);
        float initY = (int)(DeviceUtils.dpToPx(30) * Math.pow(-1, randomPosition % 3)) + ((float)(viewHeight - bmp.getHeight()) / 2);
        randomPosition++;
        // move computes the frame and button points; without it they stay at (0, 0), because the
        // Model constructor does not place the pendant.
        model.move((int)initX, (int)initY);

        pendants.put(pidNumber, model);
        // The new pendant takes focus and its id is returned; null input returns -1 and adds
        // nothing.
        setFocus(pidNumber);
        return pidNumber++;
    }

    /**
     * The copy shares the focused pendant's Bitmap and takes its scale, rotation and x/y. Its
     * frame and button points are computed from that position.
     */
    public long addCurrPendant(){
        // Returns -1 with no focus; otherwise the copy gets the next id and takes focus.
        if(currPendant == null)
            return -1;

        Model model = new Model(currPendant);
        pendants.put(pidNumber, model);
        setFocus(pidNumber);
        return pidNumber++;
    }

    /**
     * Puts model under pid, replacing what was there; the focus is left as it was.
     */
    public void subPendant(long pid, Model model){
        pendants.remove(pid);
        pendants.put(pid, model);
    }

    public void lostFocus(){
        currPendant = null;
    }

    /**
     * Returns false and keeps the old focus when pid is unknown.
     */
    public boolean setFocus(long pid){
        Model p = pendants.get(pid);
        if(p == null)
            return false;

        currPendant = p;
        return true;
    }

    /**
     * Passes the value straight to Model.setScale, which replaces the scale rather than
     * multiplying it.
     */
    public void scalePendant(float deltaScale){
        if(currPendant==null)
            return;
        currPendant.setScale(deltaScale);
    }

    public void rotatePendant(float deltaRotate){
        if(currPendant==null)
            return;
        currPendant.setRotate(deltaRotate);
    }

    /**
     * This and getRotate return -1 when nothing is focused.
     */
    public float getScale(){
        if(currPendant==null)
            return -1;
        return currPendant.getScale();
    }

    public float getRotate(){
        if(currPendant==null)
            return -1;
        return currPendant.getRotate();
    }

    public Model getPendant(long pid){
        return pendants.get(pid);
    }

    public Model getCurrPendant(){
        return currPendant;
    }

    public Bitmap getCurrPendantBmp(){
        if(currPendant==null)
            return null;
        return currPendant.pendantBmp;
    }

    /**
     * Draws pendant pid into bmp itself; with isPreview it uses getMatriButOffset, otherwise
     * getMatrix. A null bmp or an unknown pid draws nothing.
     */
    public void drawPendant(Bitmap bmp, long pid, boolean isPreview){
        if(bmp==null)
            return;

        Model p = pendants.get(pid);
        if(p==null)
            return;

        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(p.pendantBmp, isPreview ? p.getMatriButOffset() : p.getMatrix(), null);
    }

    /**
     * Draws the focused bitmap, then a 3px outline through its four rotated frame corners, then
     * the control and delete icons.
     */
    public void drawCurrPendant(Canvas canvas){
        if(canvas == null || currPendant == null)
            return;

        Paint rectPaint = new Paint();
        if (currPendant == null || currPendant.pendantBmp == null || currPendant.pendantBmp.isRecycled())
            return;

        canvas.drawBitmap(currPendant.pendantBmp, currPendant.getMatrix(), null);
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.RED);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(3f);
        // This later setColor wins, so the frame is drawn white.
        rectPaint.setColor(Color.WHITE);

        canvas.drawLine(currPendant.ltPoint.x, currPendant.ltPoint.y, currPendant.lbPoint.x, currPendant.lbPoint.y, rectPaint);
        canvas.drawLine(currPendant.ltPoint.x, currPendant.ltPoint.y, currPendant.rtPoint.x, currPendant.rtPoint.y, rectPaint);
        canvas.drawLine(currPendant.rbPoint.x, currPendant.rbPoint.y, currPendant.rtPoint.x, currPendant.rtPoint.y, rectPaint);
        canvas.drawLine(currPendant.rbPoint.x, currPendant.rbPoint.y, currPendant.lbPoint.x, currPendant.lbPoint.y, rectPaint);

        // Each icon is centred on its button point by subtracting half its width on both axes.
        Bitmap rotateBitmap = BitmapManager.getEditBitmap();
        Bitmap delBitmap = BitmapManager.getDeleteBitmap();
        int bcWidth;
        {
            bcWidth = rotateBitmap.getWidth() / 2;
            rectPaint.setColor(Color.RED);
            rectPaint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(rotateBitmap, currPendant.ctlBtnPoint.x - bcWidth, currPendant.ctlBtnPoint.y - bcWidth, rectPaint);
        }
        {
            bcWidth = delBitmap.getWidth() / 2;
            rectPaint.setColor(Color.BLACK);
            rectPaint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(delBitmap, currPendant.delBtnPoint.x - bcWidth, currPendant.delBtnPoint.y - bcWidth, rectPaint);
        }
    }

    /**
     * Copies from addCurrPendant share one Bitmap, and the isRecycled check passes over it once it
     * has been recycled.
     */
    public void clear(){
        lostFocus();
        for(Model p : pendants.values())
            if(p.pendantBmp!=null && !p.pendantBmp.isRecycled())
                p.pendantBmp.recycle();
        pendants.clear();
        pidNumber = 0;
    }

    /**
     * Does everything clear does and also calls recycleAll on this manager's BitmapManager.
     */
    public void recycleAll(){
        clear();
        bitmapManager.recycleAll();
    }

    /**
     * One pendant: its bitmap, the position x/y of the unscaled bitmap's top-left, a scale, a
     * rotation in degrees and the frame and button points derived from them. move, moveIn and
     * setRotate recompute the frame; getMatrix builds the drawing transform from the same values.
     */
    public class Model{
        public Bitmap pendantBmp;
        public THRect pendant;
        private float scale = 1f;
        private float rotate;
        /**
         * Position at the start of the current drag, or null when no drag is under way; moveIn
         * deltas are added to this, not to the current x/y.
         */
        private Integer moveOldX;
        private Integer moveOldY;

        /**
         * Scaled and rotated frame corners; rotateFrame replaces these objects with new Points on
         * every call, so a reference held elsewhere keeps stale coordinates.
         */
        public Point ltPoint = new Point();
        public Point lbPoint = new Point();
        public Point rtPoint = new Point();
        public Point rbPoint = new Point();
        public Point centerPoint = new Point();

        /**
         * Corners of the unscaled, unrotated bitmap placed at x/y; rotateFrame scales and rotates
         * from these.
         */
        public Point ltPointO = new Point();
        public Point lbPointO = new Point();
        public Point rtPointO = new Point();
        public Point rbPointO = new Point();

        /**
         * Control button at the rotated bottom-right corner, delete button at the rotated top-left
         * corner.
         */
        public Point ctlBtnPoint = new Point();
        public Point delBtnPoint = new Point();

        public int x;
        public int y;

        public Model(Bitmap bitmapResource){
            pendant = new THRect(ltPoint, lbPoint, rtPoint, rbPoint);
            pendantBmp = bitmapResource;
            // Makes the drawn width 180dp, e.g. dpToPx(180) = 540 over a 1080px bitmap gives 0.5.
            scale = (float) DeviceUtils.dpToPx(180) / pendantBmp.getWidth();
            rotate = 0f;
        }

        public Model(Model clone){
            // scale and rotate are copied before move runs, because rotateFrame reads both when
            // move rebuilds the frame.
            pendant = new THRect(ltPoint, lbPoint, rtPoint, rbPoint);
            pendantBmp = clone.pendantBmp;
            scale = clone.scale;
            rotate = clone.rotate;
            x = clone.x;
            y = clone.y;
            move(x, y);
        }

        public Model clone(){
            return new Model(this);
        }

        public THRect getRect(){
            return pendant;
        }

        /**
         * Moves the bitmap's top-left to (x, y), then scales and rotates about centerPoint, the
         * middle of that placed bitmap, as rotateFrame does for the frame corners.
         */
        public Matrix getMatrix(){
            Matrix m = new Matrix();
            m.postTranslate(x, y);
            m.postScale(getScale(), getScale(), centerPoint.x, centerPoint.y);
            m.postRotate(getRotate(), centerPoint.x, centerPoint.y);
            return m;
        }

        /**
         * Shifting both position and pivot gives the getMatrix picture moved by (-offsetX,
         * -offsetY).
         */
        public Matrix getMatriButOffset(){
            Matrix m = new Matrix();
            m.postTranslate(x - offsetX, y - offsetY);
            m.postScale(getScale(), getScale(), centerPoint.x - offsetX, centerPoint.y - offsetY);
            m.postRotate(getRotate(), centerPoint.x - offsetX, centerPoint.y - offsetY);
            return m;
        }

        /**
         * Even-odd test: counts frame edges that cross the horizontal line at y to the right of x;
         * an odd count means inside. E.g. with corners (0,0), (10,0), (10,10), (0,10), the point
         * (5,5) crosses only the right edge at x = 10 and is inside, while (15,5) crosses none and
         * is outside.
         */
        public boolean isInArea(float x,float y){
            int i, j;
            boolean c = false;
            Point []pointArr = new Point[]{ltPoint, rtPoint, rbPoint, lbPoint};
            for(i = 0, j = pointArr.length - 1; i < pointArr.length; j = i++)
                if(pointArr[i].y != pointArr[j].y){
                    double ix, iy = y;
                    // The half-open range counts a vertex shared by two edges only once.
                    if(iy >= Math.min(pointArr[i].y, pointArr[j].y)
                            && iy < Math.max(pointArr[i].y, pointArr[j].y)){
                        // x where this edge meets the horizontal line at y.
                        ix = pointArr[i].x + (iy - pointArr[i].y) * (pointArr[j].x - pointArr[i].x) / (pointArr[j].y - pointArr[i].y);
                        if(ix > x)
                            c = !c;
                    }
                }
            return c;
        }

        /**
         * Drags by deltas measured from where the drag began; isFling marks the last call and
         * clears the start. E.g. from x = 100, moveIn(20, …, false) gives 120, moveIn(35, …,
         * false) gives 135, and moveIn(40, …, true) gives 140 and ends the drag.
         */
        public void moveIn(int deltaX, int deltaY, boolean isFling){
            if(moveOldX==null){
                // A fling with no drag under way is ignored.
                if(isFling)
                    return;
                moveOldX = x;
                moveOldY = y;
            }
            x = moveOldX + deltaX;
            y = moveOldY + deltaY;

            ltPointO.set(x, y);
            rtPointO.set(x + pendantBmp.getWidth(), y);
            lbPointO.set(x, y + pendantBmp.getHeight());
            rbPointO.set(x + pendantBmp.getWidth(), y + pendantBmp.getHeight());
            rotateFrame(rotate);

            ctlBtnPoint.set(rbPoint.x, rbPoint.y);
            delBtnPoint.set(ltPoint.x, ltPoint.y);
            if(isFling){
                moveOldX = null;
                moveOldY = null;
            }
        }

        /**
         * Places the bitmap's top-left at (initX, initY) and rebuilds the unrotated corners, the
         * frame and the button points.
         */
        public void move(int initX, int initY){
            x = initX;
            y = initY;

            ltPointO.set(x, y);
            rtPointO.set(x + pendantBmp.getWidth(), y);
            lbPointO.set(x, y + pendantBmp.getHeight());
            rbPointO.set(x + pendantBmp.getWidth(), y + pendantBmp.getHeight());
            rotateFrame(rotate);

            ctlBtnPoint.set(rbPoint.x, rbPoint.y);
            delBtnPoint.set(ltPoint.x, ltPoint.y);
        }

        /**
         * Only stores the value; the frame and button points pick it up on the next move, moveIn
         * or setRotate, while getMatrix uses it at once.
         */
        public void setScale(float scale){
            this.scale = scale;
        }

        public float getScale(){
            return scale;
        }

        public void setRotate(float rotate){
            this.rotate = rotate;
            rotateFrame(rotate);
        }

        public float getRotate(){
            return rotate;
        }

        public void rotateFrame(float rotate){
            // The centre is where the diagonals rb-lt and rt-lb of the unrotated box cross.
            centerPoint = intersects(rbPointO, ltPointO, rtPointO, lbPointO);
            // Margins shrink the box evenly to the scaled size; e.g. a 400px wide bitmap at scale
            // 0.5 gives (400 - 200) / 2 = 100 on the left and right.
            int margin_center_b = (int)(pendantBmp.getWidth() - pendantBmp.getWidth() * scale) / 2;
            int margin_center_l = (int)(pendantBmp.getHeight() - pendantBmp.getHeight() * scale) / 2;

            Point lt = new Point(ltPointO.x + margin_center_b, ltPointO.y + margin_center_l);
            Point rt = new Point(rtPointO.x - margin_center_b, rtPointO.y + margin_center_l);
            Point lb = new Point(lbPointO.x + margin_center_b, lbPointO.y - margin_center_l);
            Point rb = new Point(rbPointO.x - margin_center_b, rbPointO.y - margin_center_l);

            // lt, lb, rt, rb are fresh Points because rotatePoint changes the one it is given.
            ltPoint = rotatePoint(centerPoint, lt,   rotate);
            lbPoint = rotatePoint(centerPoint, lb,   rotate);
            rtPoint = rotatePoint(centerPoint, rt,   rotate);
            rbPoint = rotatePoint(centerPoint, rb,   rotate);
            // The THRect gets the new objects too, since the assignments above replaced the ones
            // it was built with.
            pendant.ltPoint = ltPoint;
            pendant.lbPoint = lbPoint;
            pendant.rtPoint = rtPoint;
            pendant.rbPoint = rbPoint;
        }

        //p为图片控制点与中心点重叠时 返回中心点坐标 所以减倍率offset时这种情况是漏洞
        private Point rotatePoint(Point pivot, Point rotated, float degree) {
            // Works in polar form: subtracts the pivot from rotated in place, finds the angle in
            // degrees by quadrant, adds degree and converts back, rounding to whole pixels. E.g.
            // pivot (0, 0) and (10, 0) turned by 90 gives (0, 10), lower on a y-down screen.
            Point newPoint = rotated;
            newPoint.x -= pivot.x;
            newPoint.y -= pivot.y;
            Point point = new Point();

            double rC = Math.sqrt(newPoint.x * newPoint.x + newPoint.y * newPoint.y);
            double c2 = 0;
            // Each branch takes asin of the component that gives the angle past 0, 90, 180 or 270
            // degrees, e.g. (-10, -10) gives 45 + 180 = 225.
            if(newPoint.x==0 && newPoint.y==0)
                return pivot;
            else if(newPoint.x >= 0 && newPoint.y >= 0)
                c2 = radianToDegree(Math.asin(newPoint.y / rC));
            else if(newPoint.x < 0 && newPoint.y >= 0)
                c2 = radianToDegree(Math.asin(Math.abs(newPoint.x) / rC) + Math.PI / 2);
            else if(newPoint.x < 0 && newPoint.y < 0)
                c2 = radianToDegree(Math.asin(Math.abs(newPoint.y) / rC) + Math.PI);
            else if(newPoint.x >= 0 && newPoint.y < 0)
                c2 = radianToDegree(Math.asin(newPoint.x / rC) + Math.PI * 3 / 2);

            c2 = degreeToRadian(c2 + degree);//加正值为顺时针，负值为逆时针
            point.x = (int) Math.round(rC * Math.cos(c2));
            point.y = (int) Math.round(rC * Math.sin(c2));

            point.x += pivot.x;
            point.y += pivot.y;
            return point;
        }

        /**
         * 返回直线p1p2与直线p3p4的交点
         */
        public Point intersects(Point p1, Point p2, Point p3, Point p4) {
            // Finds the crossing as the fraction c / d along p3p4. E.g. diagonals of a box from
            // (100, 50) to (300, 150): c = 20000, d = 40000, so halfway from (300, 50) to (100,
            // 150) gives (200, 100).
            Point p0 = new Point(0, 0);
            double c = (p2.y - p1.y) * (p1.x - p3.x) - (p2.x - p1.x) * (p1.y - p3.y);
            double d = (p2.y - p1.y) * (p4.x - p3.x) - (p2.x - p1.x) * (p4.y - p3.y);
            p0.x = (int) (p3.x + (p4.x - p3.x) * c / d);
            p0.y = (int) (p3.y + (p4.y - p3.y) * c / d);
            return p0;
        }

        /**
         * Both offset points start from a new Point because rotatePoint changes the point it is
         * handed.
         */
        public Point getOffsetCtlPoint() {
            return offsetPointFromCenter(new Point(this.ctlBtnPoint), DeviceUtils.dpToPx(10));
        }

        public Point getOffsetDelPoint() {
            return offsetPointFromCenter(new Point(this.delBtnPoint), DeviceUtils.dpToPx(10));
        }

        /**
         * E.g. centre (200, 100), unrotated corner (300, 150) and pix 30 give (330, 180) before
         * rotating back.
         */
        private Point offsetPointFromCenter(Point p, int pix){
            p = rotatePoint(centerPoint, p, -rotate);

            // push the point away from the center by pix on each axis, in the unrotated frame
            p.offset((p.x - centerPoint.x) / Math.abs(p.x - centerPoint.x) * pix,
                    (p.y - centerPoint.y) / Math.abs(p.y - centerPoint.y) * pix);

            p = rotatePoint(centerPoint, p, rotate);
            return p;
        }

        private double degreeToRadian(double i) {
            return (double) (i * Math.PI / 180);
        }

        private double radianToDegree(double i) {
            return (double) (i * 180 / Math.PI);
        }
    }
}
