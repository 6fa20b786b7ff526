/*
 * Image view that fits a bitmap to the screen and lets the user pan it with one finger and pinch
 * it with two, all by editing a single Matrix. setScreenSize must run first: it creates mMatrix
 * and mSavedMatrix, fits and centres the picture, and records the starting matrix for later
 * resets. Each change to mMatrix is followed by setView, which applies it and recomputes the
 * on-screen bounds in mapState that drag and zoom use as limits. onTouchEvent routes touches to
 * click, drag or scale handling, and static item fields shared by every instance gate horizontal
 * drags.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.seltanex.soltefen.Global;

public class ImageLook extends ImagePlus{
	private static final int NULL = 0;
	private static final int DRAG = 10;
	private static final int SCALE = 11;	
	private int mode;
	private float bWidth, bHeight;//图片的宽高;
	private int dWidth,dHeight;//屏幕宽高;
	private float scale;
	private float oldDist;	
	
	private Matrix mMatrix;
	private float mScale;
	float backScale;
	
	Matrix mSavedMatrix, initMatrix;
	PointF mStart = new PointF();
	
	private class ImageState {
		private float left,top,right,bottom;
	}
	
	private Bitmap mBitmap;
	ImageState mapState = new ImageState();
	
	float[] values = new float[9]; // 当前缩放系数
	
	/**
	 * Static, so one value is shared by all instances; set through the static setters and reset to
	 * 0 by the constructor and initState.
	 */
	private static int currentFirstItem = 0;
	private static int currentPositionOffsetPixels = 0;
	
	ImageState InitmapInitState = new ImageState();
	float[] Initvalues = new float[9]; // 初始缩放系数
	
	private int currentItem = 0;
	
	private boolean clickStating = false;
	
	public void setCurrentItem(int currentItem)
	{
		this.currentItem = currentItem;
	}
	
	public static void setCurrentFirstItem(int currentFirstItem) {
		ImageLook.currentFirstItem = currentFirstItem;
	}

	public static void setCurrentPositionOffsetPixels(
			int currentPositionOffsetPixels) {
		ImageLook.currentPositionOffsetPixels = currentPositionOffsetPixels;
	}

	float rate = 1;//旧矩阵的放大倍数
	private float s = (float) 0.9;//每次缩小倍数
	
	public ImageLook(Context context) {
		this(context, null);
	}

	public ImageLook(Context context, AttributeSet attrs){
		super(context, attrs);
		currentFirstItem = 0;
		currentPositionOffsetPixels = 0;
		init();
	}
	
	private void init()
	{
		dWidth = Global.widthPixels;//屏幕宽
		dHeight = Global.heightPixels;//屏幕高
		setImageBitmap(null);
	}
	
	public void initImageLook(Bitmap mBitmap)
	{
		setScaleType(ImageView.ScaleType.MATRIX);
		if(mBitmap!=null){
			setScreenSize(mBitmap);
		}
	}
	/**
	 * Re-bases a drag by recording the touch point and snapshotting mMatrix, so the next move is
	 * measured from here; mSavedMatrix exists only after setScreenSize.
	 */
	public void init(MotionEvent event)
	{
		mStart.set(event.getX(), event.getY());
		mSavedMatrix.set(mMatrix);
	}
	
	public void setView()
	{
		if(mBitmap!=null){
			setImageMatrix(mMatrix);
			getImageMatrix().getValues(values);
			// Both sides use the X scale, since this class only ever scales uniformly.
			bWidth = mBitmap.getWidth() * values[Matrix.MSCALE_X];
			bHeight = mBitmap.getHeight() * values[Matrix.MSCALE_X];
			mapState.left = values[Matrix.MTRANS_X];
			mapState.top = values[Matrix.MTRANS_Y];
			mapState.right = mapState.left + bWidth;
			mapState.bottom = mapState.top + bHeight;
		}
	}
	
	public void initState()
	{
		if(this.initMatrix!=null){
			mMatrix.set(initMatrix);
		}
		currentFirstItem = 0;
		currentPositionOffsetPixels = 0;
		if(mBitmap!=null){
			setView();
		}
	}
	
	private void getInitState()
	{
		mMatrix.getValues(Initvalues);
		initMatrix = new Matrix();
		initMatrix.set(mMatrix);
		
		InitmapInitState.left = Initvalues[Matrix.MTRANS_X];
		InitmapInitState.top = Initvalues[Matrix.MTRANS_Y];
		InitmapInitState.right = InitmapInitState.left + mBitmap.getWidth() * Initvalues[Matrix.MSCALE_X];
		InitmapInitState.bottom = InitmapInitState.top + mBitmap.getHeight() * Initvalues[Matrix.MSCALE_X];
	}
	
	public void setScale()
	{
		float sX=dWidth/2;
		float sY=dHeight/2;
		mMatrix.postScale(s, s, sX, sY);//对图片进行缩小
		setView();
	}
	
	boolean gifFlag;
	public void setScreenSize(Bitmap bitmap)
	{
		if(bitmap==null || bitmap.isRecycled())
			return;
		mBitmap = bitmap;
		setImageBitmap(mBitmap);
		bWidth=mBitmap.getWidth();
		bHeight=mBitmap.getHeight();
		
			float scaleX = dWidth / bWidth;
			float scaleY = dHeight / bHeight;
			// Fits the whole bitmap inside the screen but never enlarges it: a 2160x1440 bitmap on
			// a 1080x1920 screen gives scaleX 0.5 and scaleY about 1.33, so scale is 0.5.
			mScale = scaleX <= scaleY ? scaleX : scaleY;// 计算缩放比例值
			scale = mScale < 1 ? mScale : 1;
			if (gifFlag) {
				scale = mScale > 1 ? 1 : mScale;
			}
			mMatrix = new Matrix();
			mSavedMatrix = new Matrix();
			mMatrix.postTranslate((dWidth - bWidth) / 2, (dHeight - bHeight) / 2);//平移
			float sX=dWidth/2;
			float sY=dHeight/2;
			mSavedMatrix.set(mMatrix);
			
			// In that example, centring moves the bitmap to (-540, 240), and halving about (540,
			// 960) leaves it 1080x720 at left 0, top 600.
			mMatrix.postScale(scale, scale,sX, sY);//对图片进行缩放
			setView();
			getInitState();
	}
	
	/**计算两点之间的距离**/
    private float spacing(MotionEvent event,PointF start) {
    	float x, y;
		x = event.getX() - start.x;
		y = event.getY() - start.y;
        return (float) Math.sqrt(x * x + y * y);
    }
    
	/** 计算多点之间距离*/
	private float spacing(MotionEvent event) {
		float result = 0;
		try {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			result = (float) Math.sqrt(x * x + y * y);
		} catch (IllegalArgumentException e) {
			// When the second pointer cannot be read, the last distance is returned so zoom sees
			// no change.
			result = oldDist;
		}
        return result;
    }
	
	/**
	 * 对图片进行放大或缩小
	 * @param event
	 */
	public void zoom(MotionEvent event)
	{
		float newDist = spacing(event);//计算新的距离
		{
			if (mapState.right - mapState.left > dWidth*4 && newDist > oldDist)//手指分开且图片放大到屏幕宽的四倍时不在放大
			{
					;
			} else {
				if (newDist > 10f) {// 两指距离大于10
					if (Math.abs(newDist - oldDist) > 10) //判断距离变化是否大于所设值
					{
						// The ratio is taken against the previous applied distance, so steps
						// compound: fingers going from 200 to 240 pixels apart give 1.2, and 240
						// becomes the new base. Changes of 10 pixels or less are ignored, and the
						// pivot is the screen centre, not the fingers.
						scale = newDist / oldDist;
						if (scale<1) 
						{
							mMatrix.postScale(scale, scale,dWidth/2, dHeight/2);//对图片进行缩小
						} 
						else {//对图片进行放大
							mMatrix.postScale(scale, scale,dWidth/2, dHeight/2);
						}
						oldDist = newDist;//把结果给当前的距离（成为旧值）
					}
				}
				setView();
			}
		}
	}
	
	public float getOldDist(MotionEvent event)
	{
		oldDist=spacing(event);//获取两点之间的距离
		if (oldDist > 10f) {
			mSavedMatrix.set(mMatrix);
		}
		backScale = oldDist;
		return oldDist;
	}
	
	/**
	 * 回复缩放
	 */
	public void backScale()
	{
		// backScale holds the distance at the start of the pinch and oldDist the last applied one,
		// so a value of 1 or more means the pinch ended no wider than it began.
		scale = backScale / oldDist;//放大倍数=新距离/旧距离
		if (scale < 1.0f || mapState.right - mapState.left > dWidth)
		{
		}
		else
		{
			scale = dWidth / (mapState.right - mapState.left);
			mMatrix.postScale(scale, scale,dWidth/2, dHeight/2);//对图片进行缩放
			float centery = ((dHeight - (mapState.bottom - mapState.top))/2);
			float centerx = ((dWidth-(mapState.right-mapState.left))/2);
			mMatrix.postTranslate(centerx-mapState.left, centery-mapState.top);
			// Writing the values captured by getInitState leaves the picture at its starting size
			// and position.
			mMatrix.setValues(Initvalues);
		}
		setView();
	}
	
	/**
	 * 拖动
	 * @param event
	 * @return
	 */
	public boolean drag(MotionEvent event)
	{
		boolean flag = false;
		float mx = event.getX() - mStart.x;  //X轴的移动距离
		float my = event.getY() - mStart.y;
		float x, y;
		y = event.getY() - mStart.y;             //y轴的移动距离
		// Vertical movement is kept only while the picture would still overflow both the top and
		// the bottom of the screen after the move.
		if(event.getY() - mStart.y + mapState.top >= 0 || mapState.bottom+event.getY() - mStart.y <= dHeight){//禁止图片竖直滑动
			y = 0;                //如果图片顶部距离屏幕的距离大于等于0或图片低部距离屏幕的距离小于等于屏幕高度，y=0，
		}              //另外当手指运动时y大于0时图片向下运动，反之向上
		// Each move starts from the matrix saved at the previous event, and init(event) saves the
		// new one, so x and y are per-event deltas.
		mMatrix.set(mSavedMatrix);
		x = event.getX() - mStart.x;
		if (x < 0) {//手指向左滑动
			if(mapState.right > dWidth && currentItem <=currentFirstItem)//若图片最右边距离屏幕右边像素大于屏幕宽度且图片以两指之间显示，则可以向左拖动，
			{//图片最右边距离屏幕右边像素小于屏幕宽度且图片以两指之间显示，则不可以向左拖动
				// Clamps so the right edge stops at the screen edge: with the right edge at 1300
				// on a 1080-wide screen, a move of -300 becomes -220.
				if (mapState.right + x < dWidth)
					x = dWidth - mapState.right;
			}
			else if(mapState.right <= dWidth && currentItem <= currentFirstItem)
			{
				x = 0;
				mMatrix.postTranslate(x, y);
				init(event);setView();
				return flag;
			}
			else if(mapState.bottom>dWidth)
			{
				return flag;
			}
			else
			{
				return flag;
			}
		}
		if (x > 0) {//手指向右滑动
			// Rightward movement needs the left edge off screen and either currentItem past
			// currentFirstItem, or equal to it with currentPositionOffsetPixels at 0.
			if(mapState.left < 0 && (currentItem==currentFirstItem && currentPositionOffsetPixels==0 || currentItem >currentFirstItem))
			{//则可以向右拖动，否则停止拖动
				if(mapState.left + x > 0)
					x = 0 - mapState.left;
			}
			else if(mapState.left >= 0 && (currentItem==currentFirstItem && currentPositionOffsetPixels==0|| currentItem >currentFirstItem))
				//currentFirstItem :表示目前显示的从左起第一个 item的下标(从0开始)
			{//如果图片最左边大于等于0，则不水平移动，返回false
				x = 0;
				mMatrix.postTranslate(x, y);
				init(event);setView();
		        return false;           
			}
			else{
				if(Math.abs(y)>0 && Math.abs(y/x) > 1.05)
				{
					return false ;
				}
				return false;
			}
		}
		// Reached by a zero horizontal delta or by a clamped move in either direction; only these
		// return true, while the other branches return false so onTouchEvent reports the event
		// unhandled.
		mMatrix.postTranslate(x, y);
		init(event);
		setView();
        return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if(mBitmap!=null){
			switch (event.getAction() & MotionEvent.ACTION_MASK) {//MotionEvent.ACTION_DOWN只有第一个触点被按下;
			case MotionEvent.ACTION_DOWN://焦点在这个event坐标的view上
				// A touch counts as a click until it moves more than 8dp from where it started.
				clickStating = true;
				mode = DRAG;
				init(event);//单击初始化绘图矩阵
				break;
			case MotionEvent.ACTION_POINTER_DOWN://一个平常的触点在另一个已经被按下之后在屏幕上被按下
				getOldDist(event);//获取按下的两点间的距离，并记下初始矩阵
				mode = SCALE;
				break;
			case MotionEvent.ACTION_POINTER_UP://屏幕上有两个或更多的触点仍然是down，有一个触点放开
				break;
			case MotionEvent.ACTION_UP://最后一个触点放开
				// A touch that never moved far enough is taken as a click, so the scale or drag
				// ending does not run for it.
				if (clickStating) {
					 performClick();
					 handled = true;
				 } else if(mode==SCALE){
						backScale();
						mode=NULL;
					} else if (mode == DRAG) {
						mode = NULL;
					}
				 break;
			case MotionEvent.ACTION_MOVE://移动一个或多个触点
				if (clickStating) {
					// 移动距离超过8dp时不再视为点击
					if (spacing(event, mStart)>Global.dpToPx(8)) {
						clickStating = false;
					} else {
						handled = true;
						break;
					}
				}
				 if(mode == SCALE){
					//缩放
					zoom(event);
				}
				if(mode == DRAG){
					//拖动
					handled = drag(event);
				}
				break;
			}
		}
		return handled;
	}
}
