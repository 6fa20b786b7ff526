/*
 * Lets the user draw a closed outline with a finger and reports it as a short list of screen
 * points. Moves are thinned to points about 10dp apart and drawn as a dashed stroke. When the
 * stroke crosses back on itself, or on release with its ends close together, processPoints keeps
 * only corners and spaced points, and onComplete passes them to the listener at most once per
 * stroke. A first-use guide instead animates a heart-shaped line on a 16ms timer, and any touch
 * while it shows hides the view.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GeofenceDrawingBoardView extends AppCompatImageView {

    public interface OnDrawingListener{
        void onStart();
        void onGuide();
        void onComplete(List<Point> coordinates);
    }

    /**
     * demo holds the guide's animated heart line and current holds the user's stroke. onDraw draws
     * only one of them, chosen by showGuide.
     */
    private dLine demo;
    private dLine current = new dLine();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private dPoint lastPoint;
    /**
     * Set once a stroke is reported, so the intersection check and finger-up cannot both report
     * it. It is cleared on the next finger down.
     */
    private boolean completed;
    private boolean showIndicator;
    private boolean showGuide;
    private OnDrawingListener listener;
    private Bitmap indicator;
    private Bitmap desc;
    private Bitmap members;
    private Bitmap finger;

    private int descLeft;
    private int descTop;
    private int membersLeft;
    private int membersTop;
    private int offsetX;
    private int offsetY;

    private Subscription guideTimer;
    private dPoint guidePoint;
    /**
     * Guide animation state: angle moves 4 degrees per tick along a heart curve centred at origin,
     * whose size is set by radius.
     */
    private int angle;
    private dPoint origin;
    private float radius;

    public void setListener(OnDrawingListener listener) {
        this.listener = listener;
    }

    public GeofenceDrawingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(ResourceUtils.getColorResource(R.color.soltefen_red));
        paint.setStrokeWidth(DeviceUtils.dpToPx(6.0));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        setBackgroundColor(ResourceUtils.getColorResource(R.color.black_10));

        indicator = ImageHelper.readBitmap(R.drawable.ic_fence_indicator);
        offsetX = indicator.getWidth()/2;
        offsetY = indicator.getHeight()/2;
    }

    public void setPaintColor(int color){
        paint.setColor(color);
    }

    float touchX;
    float touchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While the guide is up, any touch ends it by stopping the timer and hiding the whole
        // view. The touch is consumed and no drawing starts.
        if(showGuide){
            stopGuideTimer();
            setVisibility(GONE);
            return true;
        }

        touchX = event.getX();
        touchY = event.getY();

        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(listener != null) listener.onStart();
            showIndicator = false;
            completed = false;
            lastPoint = null;
            current.points.clear();
            invalidate();
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_MOVE){
            dPoint point = new dPoint();
            point.x = touchX;
            point.y = touchY;

            // A point closer than 10dp to the last accepted one is skipped, which keeps the list
            // short for the checks that follow.
            boolean distanceMatched = lastPoint == null || ( Math.sqrt((lastPoint.x - point.x) * (lastPoint.x - point.x) + (lastPoint.y - point.y) * (lastPoint.y - point.y)) > DeviceUtils.dpToPx(10.0));
            if(distanceMatched){
                lastPoint = point;
                current.points.add(point);
                invalidate();
                checkIntersection();
            }

            return true;
        } else if(event.getAction() == MotionEvent.ACTION_UP){
            showIndicator = true;
            invalidate();
            processPoints();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Closes the loop while drawing. When the newest point comes within 60px of a point at least
     * 20 places earlier, the stroke is cut to start at that point and then processed. With 30
     * points, for example, indexes 0 to 9 are tested against point 29. The 20-point gap stops the
     * check from matching the points just drawn.
     */
    private void checkIntersection(){
        int startIndex = -1;
        int size = current.points.size();
        if(size > 20) {
            dPoint target = current.points.get(size - 1);
            for (int i = 0; i < size - 20; i++) {
                dPoint p = current.points.get(i);
                float dx = p.x - target.x;
                float dy = p.y - target.y;
                double offset = Math.sqrt(dx * dx + dy * dy);
                if (offset < 60) {
                    startIndex = i;
                    break;
                }
            }

            if (startIndex > 0) {
                current.points = current.points.subList(startIndex, size);
                showIndicator = true;
                invalidate();
                processPoints();
            }
        }
    }

    /**
     * Simplifies the stroke. At each inner point, the dot product of the vectors to its two
     * neighbours, divided by sqrt(dot² + cross²), is the cosine of the angle between them: a
     * straight run gives 180 degrees and a right-angle corner gives 90. A point is kept if that
     * angle is under 120 degrees or if it lies more than 60px from the last kept point.
     */
    private void processPoints(){
        dPoint prevPoint = null;
        float vx1, vx2;
        float vy1, vy2;

        List<Point> coordinates = new ArrayList<>();

        for(int i=0;i<current.points.size(); i++){
            double dotProduct = Double.NaN;
            // first and last points are always kept
            boolean sampled = true;
            dPoint point = current.points.get(i);

            if (i == 0 || i == current.points.size() - 1) {

            } else {
                dPoint p0 = current.points.get(i - 1);
                vx1 = p0.x - point.x;
                vy1 = p0.y - point.y;
                dPoint p2 = current.points.get(i + 1);
                vx2 = p2.x - point.x;
                vy2 = p2.y - point.y;
                dotProduct = vx1 * vx2 + vy1 * vy2;
                double vl = vx1 * vy2 - vx2 * vy1;
                dotProduct /= Math.sqrt(dotProduct * dotProduct + vl * vl);
                if (dotProduct > 1) dotProduct = 1;
                else if (dotProduct < -1) dotProduct = -1;
                dotProduct = Math.acos(dotProduct);
                dotProduct = Math.toDegrees(dotProduct);

                // prevPoint is set here, because index 0 is always kept first.
                vx2 = point.x - prevPoint.x;
                vy2 = point.y - prevPoint.y;
                double distanceToPrev = Math.sqrt(vx2 * vx2 + vy2 * vy2);

                sampled = dotProduct < 120 || distanceToPrev > 60;
            }

            if(sampled){
                coordinates.add(new Point((int) point.x, (int) point.y));
                prevPoint = point;
            }

            LogHelper.e("GEO", "("+point.x+","+point.y+"),"+dotProduct+(sampled?" SAMPLE":""));
        }

        // Ends within 60px are merged into the start at their midpoint and the end is dropped:
        // (100,100) and (140,100) become (120,100). Ends within 150dp are reported as they are.
        // Anything farther apart is not reported.
        if(coordinates.size() > 1) {
            Point startPoint = coordinates.get(0);
            Point endPoint = coordinates.get(coordinates.size()-1);

            if(startPoint != null && endPoint != null) {
                double distance = Math.sqrt((startPoint.x - endPoint.x)*(startPoint.x - endPoint.x)+(startPoint.y - endPoint.y)*(startPoint.y - endPoint.y));
                if (distance < 60) {
                    int x = (startPoint.x + endPoint.x) / 2;
                    int y = (startPoint.y + endPoint.y) / 2;
                    startPoint.x = x;
                    startPoint.y = y;
                    coordinates.remove(endPoint);
                    // A single point left after the merge outlines nothing, so only two or more
                    // points are reported.
                    if (coordinates.size() > 1)
                        onComplete(coordinates);
                } else if (distance < DeviceUtils.dpToPx(150.0)) {
                    onComplete(coordinates);
                }
            }
        }
    }

    /**
     * clear runs only when a listener received the points. Without a listener the stroke stays on
     * screen, and completed still blocks further reports until the next press.
     */
    private void onComplete(List<Point> coordinates){
        LogHelper.e("GEOGEO", "-->" + completed);
        if(completed) return;
        completed = true;
        if(listener != null){
            LogHelper.e("GEO", current.points.size()+"-->"+coordinates.size());
            listener.onComplete(coordinates);
            clear();
        }
    }

    public void clear(){
        if(demo != null && demo.points != null) demo.points.clear();
        current.points.clear();
        showIndicator = false;
        invalidate();
    }

    public void show(){
        closeGuide();
        setVisibility(VISIBLE);
        clear();
    }

    public void showGuide(){
        // The stored flag is already true once the guide has started before, and then the view
        // just hides.
        showGuide = !SoltefenKVProvider.getInstance().getAppKVBoolean("GEOFENCE_DRAW_GUIDE_ONCE_SHOWN_v2", false);
        if(showGuide){
            setVisibility(VISIBLE);
            initGuide();
        } else
            setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(showGuide) {
            canvas.drawBitmap(desc, descLeft, descTop, paint);

            canvas.drawBitmap(members, membersLeft, membersTop, paint);

            drawLine(canvas, demo);

            if(guidePoint != null) {
                canvas.drawBitmap(indicator, guidePoint.x - offsetX, guidePoint.y - offsetY, paint);
                canvas.drawBitmap(finger, guidePoint.x ,guidePoint.y, paint);
            }
        } else {
            drawLine(canvas, current);

            if(showIndicator)
                canvas.drawBitmap(indicator, touchX-offsetX, touchY-offsetY, paint);
        }
    }

    private void drawLine(Canvas canvas, dLine line){
        for(int i=0; i<line.points.size()-1; i++){
            // i/1%2 equals i%2, so only segments that start at even indexes are drawn, which makes
            // the stroke look dashed.
            if(i/1%2 != 1)
                canvas.drawLine(line.points.get(i).x, line.points.get(i).y, line.points.get(i+1).x, line.points.get(i+1).y, paint);
        }
    }

    private void initGuide(){
        setBackgroundColor(ResourceUtils.getColorResource(R.color.black_60));
        desc = ImageHelper.readBitmap(R.drawable.guide_draw_fence_title);
        // Positions come from the screen size rather than the view's own size: the title is
        // centred horizontally a fifth of the way down, and the members image is centred on the
        // screen.
        descLeft = (DeviceUtils.screenWPixels - desc.getWidth()) / 2;
        descTop = DeviceUtils.screenHPixels / 5;

        members = ImageHelper.readBitmap(R.drawable.guide_draw_fence_members);
        membersLeft = (DeviceUtils.screenWPixels - members.getWidth()) / 2;
        membersTop = (DeviceUtils.screenHPixels - members.getHeight()) / 2;

        finger = ImageHelper.readBitmap(R.drawable.ic_geofence_finger_3);

        angle = 0;

        origin = new dPoint();
        origin.x = DeviceUtils.screenWPixels / 2.0f;
        origin.y = DeviceUtils.screenHPixels / 2.0f;
        radius = members.getWidth()/2.0f + DeviceUtils.dpToPx(30.0);

        demo = new dLine();
        demo.points = new ArrayList<>();

        startGuideTimer(400);

        if(listener != null){
            listener.onGuide();
        }

        // Stored as soon as the guide starts, so leaving before the animation ends still counts as
        // shown.
        SoltefenKVProvider.getInstance().putAppKVBoolean("GEOFENCE_DRAW_GUIDE_ONCE_SHOWN_v2", true);
    }

    public void closeGuide(){
        stopGuideTimer();
        showGuide = false;
        setBackgroundColor(ResourceUtils.getColorResource(R.color.black_10));
    }

    // point on a heart curve around origin at the given angle
    private dPoint generatePoint(dPoint origin, float radius, float angle){
        dPoint formPoint = new dPoint();

        double radians = Math.toRadians(angle);
        // Dividing by 14 scales the curve to radius. At 90 degrees x is origin.x + 16/14·radius. y
        // is subtracted because screen y grows downward.
        radius /= 14.0f;
        formPoint.x = origin.x + radius * (float) (16 * Math.pow(Math.sin(radians), 3));
        formPoint.y = origin.y - radius * (float) (13 * Math.cos(radians) - 5 * Math.cos(2 * radians) - 2 * Math.cos(3 * radians) - Math.cos(4 * radians));
        return formPoint;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the animation after a detach if the guide was running. A non-null demo shows
        // that initGuide has run.
        if(showGuide && demo != null && guideTimer == null) startGuideTimer(400);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopGuideTimer();
        super.onDetachedFromWindow();
    }

    private void stopGuideTimer(){
        if(guideTimer != null){
            guideTimer.unsubscribe();
            guideTimer = null;
        }
    }

    /**
     * Ticks come every 16ms after the delay, on the main thread. Each tick adds a heart point 4
     * degrees further on, so one loop is 90 points. Past 360 degrees the line is wiped and the
     * loop restarts after 1000ms. Any earlier subscription is stopped first, so only one timer
     * runs.
     */
    private void startGuideTimer(long delay){
        stopGuideTimer();

        guideTimer = Observable.interval(delay, 16, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>(){

                    @Override
                    public void onNext(Long tick) {
                        angle += 4;
                        if(angle > 360){
                            clear();
                            angle = 0;
                            startGuideTimer(1000);
                        } else {
                            guidePoint = generatePoint(origin, radius, angle);
                            demo.points.add(guidePoint);
                        }

                        invalidate();
                    }
                });
    }

    public class dPoint{
        float x;
        float y;
    }

    public class dLine{
        List<dPoint> points = new ArrayList<>();
    }
}
