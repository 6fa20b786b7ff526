/*
 * A sticker that can be placed, moved, scaled, rotated and flipped on a canvas: a bitmap is drawn
 * through a Matrix, with an optional outline and tool icons, touch hit tests, and a way to draw
 * onto the full-size image. An init overload must run before drawing or touching, since it creates
 * the matrix and sets the tracked center and the diagonal limits. The move, rotate and scale calls
 * all add transforms to the same matrix, and scaling and rotation pivot on centerX/centerY, which
 * only init and updatePos change. The icon bitmaps are static, so every instance shares them.
 */
package com.seltanex.soltefen.views.ImageEdit.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.DisplayMetrics;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.ImageEdit.utils.MatrixUtils;

public class StickerItem {
	/**
	 * Maps bitmap coordinates to view coordinates; it is null until init or setMatrix runs, and
	 * release sets it back to null.
	 */
	protected Matrix matrix;
	// 图片自身
	public Bitmap bitmap;
	// 绘制控制点，删除旋转边框使用
	private Paint linePaint;
	private Paint iconPaint;
	//画贴纸的Paint
	private Paint bitmapPaint;
	// 是否绘制辅助线框、操作图标以及编辑区域，默认不绘制
	boolean isDrawHelpTool = false;
	//center/////////////////
	private float centerX = 0;
	private float centerY = 0;
	/**
	 * The bitmap's own unscaled diagonal in pixels, used as the base for minDiagonal and
	 * maxDiagonal.
	 */
	private float lastDiagonal;
	//调节大小的参数
	private static final float MAX_SCALE = 3f;
	private static final float MIN_SCALE = 0.05f;
	/**
	 * These limit the finger's distance from the center, not the scale itself; a 300x400 bitmap
	 * has diagonal 500, so the allowed range is 25 to 1500.
	 */
	private float maxDiagonal;
	private float minDiagonal;
	//delete button
	static Bitmap deleteIcon;
	//edit button
	static Bitmap editIcon;
	/**
	 * Decoded only by the first instance whose loadToolIcon finds the field null, then reused by
	 * every later instance.
	 */
	static Bitmap rotateAndScaleIcon;
	private boolean hasOP = false;
	protected boolean isTextItem = false;
	/**
	 * -10000 marks that the positional init overload never ran; bitmapRectCheck runs the pixel
	 * test only when both values differ from it.
	 */
	float initX = -10000;
	float initY = -10000;
	//透明度
	private int alpha = -1;
	//颜色
	private int color = 0;
	//FodderBean
	private FodderBean bean;
	private DisplayMetrics dm;
	//Sticker's content id
	private long contentId = -1;
	//text's font id
	private long fontId = -1;
	public static final int FLAG_LEFT_REVESAL = 0;
	public static final int FLAG_UP_REVESAL = 1;
	/**
	 * Taken from the view's layout params rather than its measured size.
	 */
	int parentWidth,parentHeight;

	public StickerItem(Context context) {
		initPaint();
		loadToolIcon(context);
	}

	private void initPaint() {
		linePaint = new Paint();
		linePaint.setColor(Color.WHITE);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(4);

		iconPaint = new Paint();
		iconPaint.setAntiAlias(true);
		iconPaint.setFilterBitmap(true);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
	}

	private void loadToolIcon(Context context) {
		if (deleteIcon == null)
			deleteIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon_zoom_close);
		if (rotateAndScaleIcon == null)
			rotateAndScaleIcon = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.icon_zoom_rotation);
		if (editIcon == null)
			editIcon = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.icon_text_edit);
	}

	public void init(Bitmap bitmap, FodderBean bean, View view) {
		this.bitmap = bitmap;
		this.bean = bean;

		parentWidth = view.getLayoutParams().width;
		parentHeight = view.getLayoutParams().height;

		// The subtraction and division by 2 are integer math before the float conversion: a parent
		// 1081 wide and a bitmap 200 wide give 440, not 440.5.
		float x = (parentWidth - bitmap.getWidth()) / 2;
		float y = (parentHeight - bitmap.getHeight()) / 2;

		if (matrix == null) {
			matrix = new Matrix();
		}

		if (dm == null) {
			dm = SolteFenApplication.getInstance().getResources().getDisplayMetrics();
		}
		float sw = dm.widthPixels;
		// Sizes the bitmap to half the screen width: a 1080 px screen and a 270 px bitmap give
		// 1080 / 540 = 2.
		float s = sw / (bitmap.getWidth() * 2); // 起始比例以显示两个表情显示位结束
		matrix.postTranslate(x, y);
		// The scale pivots on the parent center after the translate, so a bitmap centered in the
		// parent stays centered as it grows.
		matrix.postScale(s, s, parentWidth / 2, parentHeight / 2);
		// refreshCenter adds to the current center, which starts at 0, so the first init sets it
		// to the bitmap center.
		refreshCenter(x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
		isDrawHelpTool = false;
		initDiagonal();
	}

	public void init(Bitmap bitmap, FodderBean bean, View view, int color) {
		// A color of 0 leaves the paint untinted; SRC_IN keeps the bitmap's alpha shape and fills
		// it with the given color.
		if(color != 0) {
			if (bitmapPaint != null) {
				bitmapPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
				this.color = color;
			}
		}
		init(bitmap, bean, view);
	}

	public void init(Bitmap bitmap, FodderBean bean, View view, int color, int alpha) {
		// An alpha of 0 or less is ignored, so the field stays -1 and draw leaves the paint's
		// alpha alone.
		if(alpha > 0) {
			if(bitmapPaint != null) {
				bitmapPaint.setAlpha(alpha);
				this.alpha = alpha;
			}
		}
		init(bitmap, bean, view, color);
	}

	/**
	 * Only translates, with no scale and no bean or parent size, and records initX/initY, which
	 * turns on the pixel hit test.
	 */
	public void init(Bitmap bitmap, View view, float x, float y) {
		this.bitmap = bitmap;
		initX = x;
		initY = y;

		if (matrix == null) {
			matrix = new Matrix();
		}
		matrix.postTranslate(x, y);
		refreshCenter(x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
		isDrawHelpTool = false;
		initDiagonal();
	}

	private void initDiagonal() {
		lastDiagonal = (float) Math.sqrt(bitmap.getHeight() * bitmap.getHeight() + bitmap.getWidth() * bitmap.getWidth());
		minDiagonal = MIN_SCALE * lastDiagonal;
		maxDiagonal = MAX_SCALE * lastDiagonal;
	}

	/**
	 * Adds a delta rather than setting a position, so updatePos can pass its move offsets
	 * directly.
	 */
	private void refreshCenter(float x, float y) {
		centerX += x;
		centerY += y;
	}

	//移动
	public void updatePos(float x, float y) {
		matrix.postTranslate(x, y);
		refreshCenter(x, y);
	}

	//缩放、旋转
	public void updateRotateAndScale(float oldx, float oldy, float newX, float newY) {
		// The scale is the ratio of the finger's distances from the center; old 100 and new 150
		// give 1.5, but a new distance outside (minDiagonal, maxDiagonal) forces 1. The rotation
		// is the change in angle around the same center.
		float lastLength = MatrixUtils.getDistance(centerX, centerY, oldx, oldy);
		float currentLength = MatrixUtils.getDistance(centerX, centerY, newX, newY);
		float scale = currentLength / lastLength;
		if (!(currentLength > minDiagonal)) {
			scale = 1;
		} else if (!(currentLength < maxDiagonal)) {
			scale = 1;
		}
		matrix.postScale(scale, scale, centerX, centerY);
		float oldDegree = MatrixUtils.getRotation(centerX, centerY, oldx, oldy);
		float newDegree = MatrixUtils.getRotation(centerX, centerY, newX, newY);
		float rotateDegree = newDegree - oldDegree;
		matrix.postRotate(rotateDegree, centerX, centerY);
	}

	public void updateRotateAndScaleByTwoFinger(float ds, float dr) {
		// ds is a per-event factor, applied only strictly between 0.05 and 3; otherwise only the
		// rotation takes effect.
		if(ds > MIN_SCALE && ds < MAX_SCALE) {
			matrix.postScale(ds, ds, centerX, centerY);
		}
		matrix.postRotate(dr, centerX, centerY);
	}

	//翻转
	public void updateRevesal(int flag) {
		if(FLAG_UP_REVESAL == flag)
			processReveval(1, -1);
		else
			processReveval(-1, 1);
	}

	/**
	 * Replaces the bitmap with a mirrored copy and leaves the item matrix alone, so the position,
	 * scale and rotation stay. FLAG_UP gives (1, -1), which is a vertical flip.
	 */
	private void processReveval(float x,float y) {
		Matrix matrix = new Matrix();
		matrix.postScale(x, y);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public void draw(Canvas canvas) {
		if(alpha > 0)
			bitmapPaint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);

		if (isDrawHelpTool) {
			// The corner pairs are read in the order the outline joins them: 1, 2, 4, 3. The top
			// edge moves up by 5 px and the bottom edge down by 5 px. Delete sits on corner 2 and
			// rotate on corner 4, which are the indices deleteCheck and rotateCheck test.
			float[] bitmapPoints = MatrixUtils.getBitmapPoints(bitmap, matrix);
			//获取图片四个顶点的坐标
			float x1 = bitmapPoints[0];
			float y1 = bitmapPoints[1];
			float x2 = bitmapPoints[2];
			float y2 = bitmapPoints[3];

			float x3 = bitmapPoints[4];
			float y3 = bitmapPoints[5];

			float x4 = bitmapPoints[6];
			float y4 = bitmapPoints[7];

			canvas.drawLine(x1, y1 - 5, x2, y2 - 5, linePaint);
			canvas.drawLine(x2, y2 - 5, x4, y4 + 5, linePaint);
			canvas.drawLine(x4, y4 + 5, x3, y3 + 5, linePaint);
			canvas.drawLine(x3, y3 + 5, x1, y1 - 5, linePaint);

			canvas.drawBitmap(deleteIcon, x2 - deleteIcon.getWidth() / 2, y2 - deleteIcon.getHeight() / 2 - 5, iconPaint);
			canvas.drawBitmap(rotateAndScaleIcon, x4 - rotateAndScaleIcon.getWidth() / 2, y4 - rotateAndScaleIcon.getHeight() / 2 + 5, iconPaint);
		}
	}

	//Origin Size Bitmap
	public void drawOnOriginal(Canvas canvas, float widthScale, float heightScale){
		//将屏幕上的matrix参数放大到实际图片中;
		matrix.postScale(widthScale, heightScale);
		// The postScale above changes this item's own matrix, so the on-screen transform stays
		// scaled afterwards, and each further call scales it again.
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);

		// The values are only logged. In Matrix layout, indices 0 and 4 are the scale terms and
		// indices 2 and 5 are the translation.
		float[] f = new float[9];
		matrix.getValues(f);

		float transX = f[2];
		float transY = f[5];
		float cScaleX = f[0];
		float cScaleY = f[4];
		L.e("绘制贴纸--->" + " bitmap.width : " + bitmap.getWidth() + ", height : " + bitmap.getHeight());
		L.e("Matrix 参数--->" + " transX : " + transX + " , transY : " + transY + " , cScaleX : " + cScaleX  + " , cScaleY : " + cScaleY);
	}

	public boolean bitmapRectCheck(float localX, float localY) {
		boolean isPortrayRect = MatrixUtils.pointCheck(bitmap, matrix, localX, localY);
		// The per-pixel test runs only when the outline is hidden and the positional init placed
		// the item; otherwise the hit test is the transformed bounding quad alone.
		if(!isDrawHelpTool && isPortrayRect && initX != -10000 && initY != -10000) {
			isPortrayRect = notTransparentPixel(localX, localY);
		}
		return isPortrayRect;
	}

	/**
	 * Maps the touch back into bitmap pixels through the inverted matrix, then samples a
	 * horizontal row and a vertical column of about 5 dp on each side. Any pixel that is not
	 * Color.TRANSPARENT counts as a hit. A sample is skipped unless both offset coordinates are
	 * inside the bitmap, so fewer pixels are checked near the edges.
	 */
	private boolean notTransparentPixel(float x, float y) {
		float[] dstPoint = {x, y};
		Matrix invertMatrix = new Matrix();
		matrix.invert(invertMatrix);

		invertMatrix.mapPoints(dstPoint);
		int bx = (int) dstPoint[0];
		int by = (int) dstPoint[1];

		final int touchSize = DeviceUtils.dpToPx(5.0);
		for(int offsetX = -touchSize; offsetX < touchSize; offsetX++) {
			if(bx+offsetX >= 0 && bx >= 0 && by+offsetX >= 0 && by >= 0
					&& bx+offsetX < bitmap.getWidth() && bx < bitmap.getWidth()
					&& by+offsetX < bitmap.getHeight() && by < bitmap.getHeight()) {
				int pixelx = bitmap.getPixel(bx + offsetX, by);
				if(pixelx != Color.TRANSPARENT)
					return true;
				int pixely = bitmap.getPixel(bx, by+offsetX);
				if(pixely != Color.TRANSPARENT)
					return true;
			}
		}

		return false;
	}

	public boolean deleteCheck(float localX, float localY) {
		// 2 and 3 are the x and y indices of the corner where draw places the delete icon.
		return MatrixUtils.circleCheck(bitmap, matrix, localX, localY, 2, 3);
	}

	public boolean rotateCheck(float localX, float localY) {
		return MatrixUtils.circleCheck(bitmap, matrix, localX, localY, 6, 7);
	}

	/**
	 * After this the matrix is null, so drawing or updating again needs init or setMatrix first.
	 */
	public void release(){
		if (matrix != null){
			matrix.reset();
			matrix = null;
		}
		System.gc();
	}

	public boolean isTextItem() {
		return isTextItem;
	}

	public void setPorterDuffColor(int color) {
		if(color != 0 && bitmapPaint != null) {
			this.color = color;
			bitmapPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		}
	}

	public void setItemAlpha(int alpha) {
		if(bitmapPaint != null && alpha > 0) {
			this.alpha = alpha;
			bitmapPaint.setAlpha(alpha);
		}
	}

	public int getAlpha() {
		return alpha;
	}

	public int getColor() {
		return color;
	}

	public FodderBean getBean() {
		return bean;
	}

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public long getFontId() {
		return fontId;
	}

	public void setFontId(long fontId) {
		this.fontId = fontId;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	/**
	 * Copies the values into its own matrix, so later changes to the argument do not move the
	 * sticker.
	 */
	public void setMatrix(Matrix matrix) {
		if(this.matrix != null) {
			this.matrix.reset();
		} else {
			this.matrix = new Matrix();
		}
		this.matrix.set(matrix);
	}
}
