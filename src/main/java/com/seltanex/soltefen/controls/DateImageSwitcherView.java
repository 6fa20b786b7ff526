/*
 * Draws a calendar badge (background image, year, month, day and a caption) for the first visible
 * item of a list exposed by DateSwitcherDataSource, animating day changes with an eight-frame
 * overlay. onResume starts a DrawThread that polls the list's first child; when the chosen index
 * changes or a refresh is forced, it pushes the index to the data source, reads back a calendar,
 * and switcherDate turns the day difference into pending steps in leftCount. Each step runs
 * runAnimationOnce, which writes an intermediate date into the "Before" strings and plays the
 * frames. Every frame goes through refreshCanvas, which locks the surface, sets threadFlag and
 * calls onDraw; a framework call to onDraw only clears the canvas. The frame and background
 * bitmaps are loaded on NormalEngine and re-requested whenever onDraw finds one missing or
 * recycled.
 */
package com.seltanex.soltefen.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.impl.DateSwitcherDataSource;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.views.home.helper.HomeViewHelper;

import java.util.Calendar;
import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.NormalEngine;

@SuppressLint({ "ViewConstructor", "ViewConstructor" })
public class DateImageSwitcherView extends SurfaceView implements
        SurfaceHolder.Callback {

    // Also serves as the lock in refreshCanvas, so only one thread draws through the holder at a
    // time.
    private SurfaceHolder surfaceHolder;

    // Applied to the paint and to every text colour; it stays 255 (fully opaque) in the shown
    // code.
    private int alpha = 255;

    // 背景bitmap
    private Bitmap bitmapBackGround;

    // Pixel offsets added to every bitmap and text coordinate, so the whole badge is drawn 10 px
    // right and 8 px up.
    private static final float PositionX = 10;
    private static final float PositionY = -8;
    // Direction codes stored in currentDirection and returned by switcherDate.
    private static final int ANIM_ADD = 2;
    private static final int ANIM_MINUS = 3;
    private static final int ANIM_NO = 0;

    // 用于记录历史上的当前应该显示动画
    private int leftCount = 0;
    // Set only inside runAnimationOnce; onDraw reads it to choose, per field, between the current
    // and the intermediate date strings.
    private int currentDirection;

    // Set by forceRefresh(); DrawThread clears it after one pass that redraws even when the index
    // is unchanged and no steps are pending.
    private boolean forceRefresh = false;

    int maxHeight;

    // 字体大小
    float Year_Size = 8;
    // These sizes, like Year_Size, start in unscaled units and are multiplied by Global.density
    // once in the constructor; Day_Size 13 at a density of 2 becomes 26 px.
    float Month_Size = 8;
    float Day_Size = 13;
    float Date_Size = 16;
    // 线程控制
    private boolean threadFlag = false;
    // Volatile so DrawThread sees onPause clear it; threadFlag, just above it, is true only while
    // refreshCanvas is inside onDraw.
    private volatile boolean threadRunFlag = true;
    // DrawThread loops only while it is the thread stored here, so a later onResume replaces it
    // and the older loop exits.
    private volatile Thread thread;


    // 动画相关
    private static final int[] date_duration_bitmap_resource = new int[] {
            R.drawable.animation_1, R.drawable.animation_2, R.drawable.animation_3,
            R.drawable.animation_4, R.drawable.animation_5, R.drawable.animation_6,
            R.drawable.animation_7, R.drawable.animation_8 };

    // Length of the frame resource array (eight); assigned again each time needBitmap or
    // loadDateBitmaps runs.
    private static int DateDurationLength;
    private Bitmap[] date_duration_bitmap;
    // -1 means no overlay frame; onDraw draws a frame only when this index falls inside the array.
    private int DateDurationCurrentIndex = -1;

    private DateSwitcherDataSource mDateSwitcherDataSource;

    // Caption fetched from the data source on each switcherDate call and drawn to the right of the
    // badge.
    private String contentDateTV;

    // One Paint shared by all draw calls; each drawing step sets its own size, colour and shadow
    // before use, because the previous step leaves its settings behind.
    private Paint paint;


    // Marker looked for in the caption; when found, onDraw splits the caption over two lines
    // around it.
    String dateBornString;

    //当前生成的可见的日期,同上
    private String dayVisibleStr;
    private String monthVisibleStr;
    private String yearVisibleStr;

    //当前生成的double bufer 可见的日期,同上
    private String dayBeforeVisibleStr;
    private String monthBeforeVisibleStr;
    private String yearBeforeVisibleStr;


    //当前生成的日期
    private Date lastVisible;
    // nowVisible is the latest date read from the data source; lastVisible is the date being
    // stepped toward it during an animation.
    private Date nowVisible;


    // Both dates start at the current time, and bitmap loading is queued at once because nothing
    // is loaded yet.
    public DateImageSwitcherView(Context context, DateSwitcherDataSource mDateSwitcherDataSource) {
        super(context);
        this.mDateSwitcherDataSource = mDateSwitcherDataSource;
        surfaceHolder = getHolder();
        getHolder().addCallback(this);
        contentDateTV = "";
        dayVisibleStr = "";
        monthVisibleStr = "";
        yearVisibleStr = "";

        dayBeforeVisibleStr = "";
        monthBeforeVisibleStr = "";
        yearBeforeVisibleStr = "";

        lastVisible = new Date();
        nowVisible = new Date();

        refreshBitmap();

        DateDurationCurrentIndex = -1;
        // Translucent format with the surface placed on top lets the CLEAR pass in onDraw leave
        // transparent pixels instead of black.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        paint = new Paint();

        Year_Size = Global.density * Year_Size;
        Month_Size = Global.density * Month_Size;
        Day_Size = Global.density * Day_Size;
        Date_Size = Global.density * Date_Size;

        dateBornString = Global.getString( R.string.date_before, " ");
    }

    // Returns true only when the background and all eight frames exist and none is recycled,
    // meaning onDraw can draw; false makes callers queue a reload.
    private boolean needBitmap(){
        if (bitmapBackGround == null || bitmapBackGround.isRecycled()) {
            return false;
        }
        // Assigned here as well because this can run before loadDateBitmaps has ever set it.
        DateDurationLength = date_duration_bitmap_resource.length;

        if( date_duration_bitmap == null) {
            return false;
        } else {
            for(int i = 0; i < DateDurationLength; i ++) {
                if( date_duration_bitmap[i] == null || date_duration_bitmap[i].isRecycled()) {
                    return false;
                }
            }
        }

        return true;
    }


    // May be queued several times while a load is still running; both loaders are synchronized on
    // this view and reload only bitmaps that are null or recycled, so repeated tasks skip work
    // already done.
    private void refreshBitmap(){
        if( !needBitmap() ){
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    //判断bitmap是否已经被释放了
                    loadBackgroundBitmap();
                    loadDateBitmaps();
                }
            });
        }
    }

    private synchronized  void loadDateBitmaps(){
        DateDurationLength = date_duration_bitmap_resource.length;
        if(date_duration_bitmap == null){
            // The array is stored before it is filled, so needBitmap keeps returning false until
            // every slot holds a bitmap.
            date_duration_bitmap = new Bitmap[DateDurationLength];
            for (int i = 0; i < date_duration_bitmap_resource.length; i++)
            {
                date_duration_bitmap[i] = ImageHelper.readBitmap(date_duration_bitmap_resource[i]);
            }
        }else {
            for(int i = 0; i < DateDurationLength; i ++) {
                if(  date_duration_bitmap[i] == null || date_duration_bitmap[i].isRecycled()){
                    date_duration_bitmap[i] = ImageHelper.readBitmap(date_duration_bitmap_resource[i]);
                }
            }
        }
    }

    private synchronized  void loadBackgroundBitmap(){
        if(bitmapBackGround == null || bitmapBackGround.isRecycled()){
            bitmapBackGround = ImageHelper.readBitmap(R.drawable.calender_bg);
        }
    }


    @SuppressLint("FloatMath")
    public static int getTextWidth(Paint paint, String str) {

        int iRet = 0;

        if (str != null && str.length() > 0) {

            int len = str.length();

            float[] widths = new float[len];

            paint.getTextWidths(str, widths);

            for (int j = 0; j < len; j++) {

                iRet += (int) Math.ceil(widths[j]);

            }

        }

        return iRet;

    }

    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {

        if (canvas != null) {

            if (threadFlag)
            {
                if( !needBitmap() ){
                    refreshBitmap();
                    return;
                }

                paint.setAlpha(alpha);
                paint.setAntiAlias(true);
                // A zero radius turns off the text shadow left over from the caption of the
                // previous frame.
                paint.setShadowLayer(0,0,0, Global.getColor( R.color.soltefen_txt_drakBlue ));

                //防止上一次画的Bitmap重叠
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint( paint );
                // Restores normal blending so the background, text and frames composite over the
                // cleared surface.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

                //画背景
                canvas.drawBitmap(bitmapBackGround, PositionX, PositionY, paint);

                //可见日期的处理
                if( currentDirection == ANIM_MINUS ) {//减号
                    // While stepping down, the year comes from the current strings and month and
                    // day from the intermediate strings; stepping up does the reverse for the year
                    // and uses the current strings for month and day; with no animation all three
                    // come from the current strings.
                    drawYear( canvas, paint, true );
                    drawMonth( canvas, paint, false );
                    drawDay( canvas, paint, false);
                } else if( currentDirection == ANIM_ADD ) {//加号
                    drawYear( canvas, paint, false );
                    drawMonth( canvas, paint, true );
                    drawDay( canvas, paint, true );
                } else {//正常
                    drawYear( canvas, paint, true );
                    drawMonth( canvas, paint, true );
                    drawDay( canvas, paint, true );
                }

                //画动画圆圈
                if ((DateDurationCurrentIndex >= 0) && (DateDurationCurrentIndex < date_duration_bitmap.length))
                {
                    // Overlay frame chosen by runAnimationOnce, stepping 0 to 7 when moving
                    // forward and 7 to 0 when moving back.
                    canvas.drawBitmap(date_duration_bitmap[DateDurationCurrentIndex], PositionX, PositionY, paint);
                }


                paint.setTextSize(Date_Size);
                paint.setARGB(alpha, 255, 255, 255);
                paint.setShadowLayer(1,0,2, Global.getColor( R.color.soltefen_txt_drakBlue ));

                if(!TextUtils.isEmpty(contentDateTV)){

                    // If the caption starts with the marker, the marker goes on the first line and
                    // the rest one Date_Size lower; if the marker comes later, the text before it
                    // is the first line and the marker plus the rest, trimmed, is the second.
                    int position = contentDateTV.indexOf( dateBornString );
                    if( position >= 0 ) {
                        if( position == 0 ) {

                            canvas.drawText(contentDateTV.substring( 0, dateBornString.length() ), 70* Global.density + PositionX, 27.667F* Global.density + PositionY, paint);

                            canvas.drawText(contentDateTV.substring( dateBornString.length() ), 70* Global.density + PositionX, 27.667F*Global.density + Date_Size + PositionY, paint);

                        } else {

                            canvas.drawText(contentDateTV.substring( 0, position ), 70* Global.density + PositionX, 27.667F* Global.density + PositionY, paint);

                            canvas.drawText(contentDateTV.substring( position ).trim(), 70* Global.density + PositionX, 27.667F* Global.density + Date_Size + PositionY, paint);
                        }
                        // Skips the single-line draw below, which is used only for captions
                        // without the marker, including empty ones.
                        return;
                    }
                }
                canvas.drawText(contentDateTV, 70*Global.density + PositionX, 27.667F* Global.density + Date_Size / 2 + PositionY, paint);
            }
            else {
                paint.setAlpha(alpha);
                paint.setAntiAlias(true);
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint);
            }

        }
    }

    // Each field is centred horizontally on a fixed x (20 units for the year, 46 for month and
    // day, scaled by density), with its baseline lowered by half the text size.
    private void drawYear( Canvas canvas, Paint paint, boolean before ){
        //年份
        paint.setTextSize(Year_Size);
        paint.setARGB(alpha, 87, 87, 87);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        String dateStr = getDateStringByOrder( before, yearVisibleStr, yearBeforeVisibleStr );
        canvas.drawText(dateStr, 20* Global.density - getTextWidth(paint, dateStr) / 2 + PositionX,
                27.333F * Global.density + Year_Size / 2 + PositionY, paint);
    }

    private void drawMonth( Canvas canvas, Paint paint, boolean before ){
        //月份
        paint.setTextSize(Month_Size);
        paint.setARGB(alpha, 255, 255, 255);

        String dateStr = getDateStringByOrder( before, monthVisibleStr, monthBeforeVisibleStr );

        canvas.drawText( dateStr, 46*Global.density - getTextWidth(paint, dateStr) / 2  + PositionX, 20.667F * Global.density + Month_Size / 2 + PositionY, paint);
    }

    private void drawDay( Canvas canvas, Paint paint, boolean before ){
        //日期
        paint.setTextSize(Day_Size);
        paint.setARGB(alpha, 87, 87, 87);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        String dateStr = getDateStringByOrder(before, dayVisibleStr, dayBeforeVisibleStr);

        canvas.drawText(dateStr, 46*Global.density - getTextWidth(paint, dateStr) / 2 + PositionX,
                31.667F * Global.density + Day_Size / 2 + PositionY, paint);
    }


    // Every caller passes the current string first, so true selects the current value and false
    // the intermediate one.
    private String getDateStringByOrder( boolean before, String beforeStr, String afterStr ){
        return before ? beforeStr : afterStr;
    }


    // The surface callbacks do nothing; drawing is started and stopped through onResume and
    // onPause.
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    // Forcing a refresh makes the new thread draw on its first pass even if the first visible
    // index has not changed.
    public void onResume()
    {
        threadRunFlag = true;
        thread = new Thread(new DrawThread());
        thread.start();
        forceRefresh();
    }

    // Clearing the flag ends the loop after its current sleep or animation; the join runs on a
    // helper thread so the caller is not blocked while that finishes.
    public void onPause()
    {
        final Thread pausedThread = thread;
        threadRunFlag = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    pausedThread.join();
                }
                catch (Exception localException)
                {
                }
            }
        }).start();
    }

    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @SuppressLint("WrongCall")
    public void refreshCanvas() {

        boolean flag = false;

        Canvas c = null ;

        try {

            try{

                c = surfaceHolder.lockCanvas();
                flag  = true;

            } catch (Exception e){

                Log.e("H5c", "surfaceHolder 异常" + e);

            }

            if( c == null ){
                forceRefresh();
            }

            try {

                synchronized (surfaceHolder) {

                    threadFlag = true;

                    onDraw( c );

                    threadFlag = false;

                }

            } catch (Exception e) {

                LogHelper.e("H5c", "surfaceHolder 异常" + e);

            }

            if ( c != null ) {

                try {
                    surfaceHolder.unlockCanvasAndPost(c);
                } catch (Exception e) {
                    LogHelper.e("H6c", "有问题啊 2:" + e.getMessage());
                }
            }

        } catch ( Exception e ){

            LogHelper.e("H6c", "有问题啊 1:" + e.getMessage());

        }

    }

    class DrawThread implements Runnable {

        /**
         * Milliseconds between overlay frames, so one eight-frame step takes at least 120 ms plus
         * drawing time.
         */
        private int frameSpan = 15;

        @Override
        public void run() {

            // Starts at -1 so the first real index counts as a change and is drawn.
            int lastItemIndex = -1;

            while (threadRunFlag && thread == Thread.currentThread()) {

                Calendar nowTime;
                // Polls the list's first child on every pass; with no child or the view hidden, it
                // sleeps 300 ms and tries again.
                View tmpFirstItemView = mDateSwitcherDataSource.getList().getChildAt(0);

                if ((tmpFirstItemView == null) || (getVisibility() != View.VISIBLE)) {
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                    }

                } else {

                    // The bottom edge of the first child less 11 dp. Below the threshold the
                    // item counts as scrolled past and the next index is used. Milestone items use
                    // the larger 29 dp threshold.
                    int tmpHeight = tmpFirstItemView.getTop() + tmpFirstItemView.getHeight() - com.seltanex.soltefen.helper.DeviceUtils.dpToPx(11);

                    int tmpIndex;
                    float position;

                    if( tmpFirstItemView instanceof MomentListAdapterItemFrame &&
                            ( ( MomentListAdapterItemFrame )tmpFirstItemView ).mCurrentType == EventType.MILESTONE  ){
                        position = com.seltanex.soltefen.helper.DeviceUtils.dpToPx(29);
                    } else {
                        position = com.seltanex.soltefen.helper.DeviceUtils.dpToPx(20);
                    }


                    // Example in dp: a first child with top -30 and height 55 ends at 25; 25 - 11
                    // = 14 is below 20, so the item after the first visible one is used.
                    if (tmpHeight >= position) {
                        tmpIndex = mDateSwitcherDataSource.getFirstVisibleItem();
                    } else {
                        tmpIndex = mDateSwitcherDataSource.getFirstVisibleItem() + 1;
                    }

                    /**
                     * 1、非强制刷新
                     * 2、当前指向的第一条都等于上次的
                     * 3、当前没有动画要做
                     */
                    if ( (tmpIndex == lastItemIndex) && ( leftCount == 0 ) ) {
                        // Same index and no pending steps: sleep 400 ms unless a refresh was
                        // forced, which is consumed here so it triggers just one extra pass.
                        if (!forceRefresh) {
                            sleepWaitWithCatch( 400 );
                            continue;
                        }
                        forceRefresh = false;
                    }

                    //更新第一屏的当前显示内容
                    mDateSwitcherDataSource.setDateSwictherFirstItem( tmpIndex );
                    lastItemIndex = tmpIndex;

                    // The index is handed to the data source and its content refreshed before the
                    // calendar and caption are read back.
                    mDateSwitcherDataSource.refreshFirstItemCalenderContent();

                    nowTime = mDateSwitcherDataSource.getCalendar();

                    //切换日期，动画处理
                    switcherDate(nowTime);

                    //第一次加载或强制加载，不走动画，更新所有的日期
                    if( leftCount == 0 ){

                        // No steps pending, such as on the first pass or when the date did not
                        // change: show nowVisible directly, copying it into lastVisible.
                        setNowVisibleDate();
                        refreshCanvas();
                        sleepWaitWithCatch( 400 );
                        continue;

                    } else if( leftCount > 0 ){//加号
                        // Only one step runs per pass; four pending steps take four passes, and
                        // each pass may add more through switcherDate before its step runs.
                        runAnimationOnce( ANIM_ADD );
                        leftCount --;
                    } else if( leftCount < 0 ){//减号
                        runAnimationOnce( ANIM_MINUS );
                        leftCount ++;
                    }

                    // After the last step the display snaps to nowVisible, because intermediate
                    // steps move lastVisible by integer shares of the gap that need not land on it
                    // exactly.
                    if( leftCount == 0 ) {
                        setNowVisibleDate();
                        refreshCanvas();
                    }

                }
            }
        }

        private void sleepWaitWithCatch( long mill ){
            try {
                Thread.sleep(mill);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets the intermediate date, plays the overlay frames forward or backward, then copies
         * lastVisible into the current strings and redraws without an overlay.
         */
        private void runAnimationOnce( int direction ){
            setNowVisibleDateInter( direction );

            if ( direction ==  ANIM_ADD ) {//加号

                currentDirection = ANIM_ADD;

                if (date_duration_bitmap != null) {
                    for (DateDurationCurrentIndex = 0; DateDurationCurrentIndex < date_duration_bitmap.length; )
                    {
                        refreshCanvas();
                        sleepWaitWithCatch( frameSpan );
                        DateDurationCurrentIndex += 1;
                    }
                }
            } else if( direction == ANIM_MINUS ) {
                currentDirection = ANIM_MINUS;

                if (date_duration_bitmap != null) {
                    for (DateDurationCurrentIndex = date_duration_bitmap.length - 1; DateDurationCurrentIndex >= 0; )
                    {
                        refreshCanvas();
                        sleepWaitWithCatch( frameSpan );
                        DateDurationCurrentIndex -= 1;
                    }
                }
            }
            currentDirection = ANIM_NO;

            setAfterVisibleDate();
            sleepWaitWithCatch( frameSpan );

            // After the forward loop the index sits at the array length and after the backward
            // loop at -1; it is set to -1 in both cases so later draws skip the overlay.
            DateDurationCurrentIndex = -1;

            refreshCanvas();
        }
    }

    /**
     * 切换日期
     *
     * @param nowTime
     */
    public int switcherDate(Calendar nowTime) {
        // Adds the day difference, clamped to ±3 per call, to the pending steps, which
        // are clamped to ±4. For example, leftCount 3 plus a result of 10 gives 3+3=6, stored as
        // 4. The returned direction is taken before the ±4 clamp.
        Date tmp = nowTime.getTime();

        // The caption is refreshed on every call, even when the day does not change.
        contentDateTV = mDateSwitcherDataSource.getDateSwitcherString();

        int count = DateHelper.getDaysInJava8( tmp.getTime(), nowVisible.getTime() ); // days from nowVisible to tmp
        // nowVisible takes the full new date before clamping, so a 10-day jump queues only 3 steps
        // but the final snap still shows the whole jump.
        nowVisible = nowTime.getTime();
        int tmpDirection;

        if( count > 3 ){
            count = 3;
        } else if ( count < -3 ){
            count = -3;
        }

        // A zero difference leaves pending steps untouched. Otherwise the returned direction
        // follows the sign of the new total: pending 3 plus a difference of -1 gives 2 and returns
        // ANIM_ADD.
        if( count == 0 ){
            tmpDirection = ANIM_NO;
        } else {
            leftCount += count;
            if( leftCount < 0 ){
                tmpDirection = ANIM_MINUS;
            } else {
                tmpDirection = ANIM_ADD;
            }
            if( leftCount > 4 ){
                leftCount = 4;
            } else if( leftCount < -4 ){
                leftCount = -4;
            }
        }
        return tmpDirection;

    }

    /**
     * 设置中间的日期，使第一条的日期匹配当前实际时间
     *
     * @param direction
     */
    private void setNowVisibleDateInter( int direction ){
        Date dateF = (Date)lastVisible.clone();
        Date dateS = (Date)nowVisible.clone();
        // Gap is the number of days from lastVisible to nowVisible; the clones leave both fields
        // untouched.
        int gap = DateHelper.getDaysInJava8( dateS.getTime(), dateF.getTime() ); // days from dateF to dateS
        //加号
        if( ( direction == ANIM_ADD && gap > 0 ) || ( direction == ANIM_MINUS && gap < 0 ) ){//加进度
            // When the gap agrees with the direction, lastVisible moves by the gap divided among
            // the remaining steps plus one, using integer division. For example, gap 6 with 2
            // steps left gives 6 / 3 = 2 days; gap -6 with -2 gives -6 / -3 = 2, negated to -2;
            // gap 1 with 1 gives 0, so the date does not move.
            if( leftCount == 0 ){
                lastVisible.setDate( lastVisible.getDate() + gap );
            } else {
                int tmp;
                if( leftCount < 0 ){
                    tmp = ( int ) Math.floor( gap / ( leftCount - 1 ) );
                    tmp = 0 - tmp;
                } else {
                    tmp = ( int ) Math.floor( gap / ( leftCount + 1 ) );
                }

                lastVisible.setDate( lastVisible.getDate() + tmp );
            }

        } else if( gap != 0 ){
            // When the gap points the other way, lastVisible's day of month becomes nowVisible's
            // day plus leftCount, keeping lastVisible's month and year; Date.setDate rolls
            // out-of-range days into the neighbouring month. A gap of 0 leaves lastVisible
            // unchanged.
            lastVisible.setDate( nowVisible.getDate() + leftCount );
        }

        setBeforeVisibleDate(lastVisible);
    }

    private void setNowVisibleDate(){
        // A clone is needed because setNowVisibleDateInter later calls setDate on lastVisible,
        // which would otherwise change nowVisible too.
        lastVisible = (Date)nowVisible.clone();
        setVisibleDate(nowVisible, false);
    }

    private void setBeforeVisibleDate( Date nowTime ){
        setVisibleDate(nowTime, true );
    }

    private void setAfterVisibleDate(){
        setVisibleDate(lastVisible, false);
    }

    public void forceRefresh() {
        forceRefresh = true;
    }

    private void setVisibleDate( Date nowTime, boolean before ){
        // Deprecated Date getters: day of month from 1, month from 0 as the index into the
        // month-name array, and the year offset from 1900.
        int day = nowTime.getDate();
        int month = nowTime.getMonth();
        int year = nowTime.getYear() + 1900;

        try {
            if( before ) {
                monthBeforeVisibleStr = Global.getStringArray(R.array.arraymonths)[month];
            } else {
                monthVisibleStr = Global.getStringArray(R.array.arraymonths)[month];
            }
        } catch (Exception e) {
            // If the month-name lookup fails, all three strings for that set keep their old
            // values.
            Log.e("H6c", "有问题啊  3:" + e.getMessage());
            LogHelper.v("Exception", "e =" + e.toString() + "  month =" + month);
            return;
        }

        if( before ) {
            // Days below 10 get a leading zero, so 5 becomes "05".
            dayBeforeVisibleStr = ( day < 10 ? "0" : "" ) + day;
            yearBeforeVisibleStr = String.valueOf( year );
        } else {
            dayVisibleStr = ( day < 10 ? "0" : "" ) + day;
            yearVisibleStr = String.valueOf( year );
        }

    }

}
