/*
 * Draws text with an optional rotation about its centre, a uniform scale and a translation applied
 * to the canvas before TextView draws the text, and shows it in translucent white. Each setter
 * clamps its value to a fixed range, and setStyleValue, setStyleValueByUserId and randomStyle all
 * go through those setters. The setters do not request a redraw; onDraw reads the stored fields on
 * the next draw.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Random;

public class RotationTextView extends TextView {

	private int		rotate;	
	private int		alpha;
	/**
	 * Zero, the default before setScale runs, makes onDraw skip scaling.
	 */
	private float	scale;
	private float translateX;
	private float 	translateY;
	private Random	random = new Random();
	
	public RotationTextView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(alpha != 0)
			canvas.saveLayerAlpha(null, alpha, Canvas.ALL_SAVE_FLAG);
		
		// Rotation pivots on the measured centre, while the later scale and translation act from
		// the canvas origin.
		if(rotate != 0)
			canvas.rotate(rotate, getMeasuredWidth()/2, getMeasuredHeight()/2);
		
		if(scale != 0)
			canvas.scale(scale, scale);
		
		if((translateX + translateY) != 0)
			canvas.translate(translateX, translateY);
		
		super.onDraw(canvas);
	}
	
	/**
	 * 0.15~0.3 => (38~76)/255
	 */
	@Override
	public void setAlpha(float spa){
		if(spa < 0.15){
			spa=0.15f;
		}else if(spa > 0.3){
			spa=0.3f;
		}
		// Opacity becomes the alpha of a white text colour, e.g. 0.2 gives (int)51.0 = 51.
		this.setTextColor(Color.argb((int)(spa*255), 255, 255, 255));
	}
	
	/**
	 * -20~20
	 */
	public void setRotate(int rot){
		if(rot < -20)
			this.rotate = -20;
		else if(rot > 20)
			this.rotate = 20;
		else
			this.rotate = rot;
	}
	/**
	 * 0.8~1.2
	 */
	public void setScale(float scl){
		if(scl < 0.8){
			this.scale = (float) 0.8;
		}else if(scl > 1.2){
			this.scale = (float) 1.2;
		}else{
			this.scale = scl;
		}
	}
	/**
	 * -10~10
	 */
	public void setTranslate(float transX,float transY){
		if(transX < -10.0)
			this.translateX = -10;
		else if(transX > 10.0)
			this.translateX = 10;
		else
			this.translateX = transX;
		
		if(transY < -10.0)
			this.translateY = -10.0f;
		else if(transY > 10.0)
			this.translateY = 10.0f;
		else
			this.translateY = transY;
	}
	/**
	 * 设置样式
	 */
	public void setStyleValue(float spa, int rot,float scl,float transX,float transY){
		this.setAlpha(spa);
		this.setRotate(rot);
		this.setScale(scl);
		this.setTranslate(transX, transY);
	}
	
	/**
	 * 根据用户ID生成样式
	 */
	public void setStyleValueByUserId(long num){
		// For num 1234: type 0.34, spa about 0.201, rot -20 + 13 = -7, scl about 1.002, translate
		// -1.6 and text "2". A negative num gives a negative type.
		float type=(num%100)/100f;
		float spa=0.15f+type*0.15f;
		int rot=-20+(int)(type*40);
		float scl=0.9f+type*0.3f;
		float translate=-5f+type*10;
		this.setAlpha(spa);
		this.setRotate(rot);
		this.setScale(scl);
		this.setTranslate(translate, translate);
		this.setText(String.valueOf(num%8));
	}
	
	public int getRotate() {
		return rotate;
	}
	
	public float getScale() {
		return scale;
	}
	
	public float getTranslateX() {
		return translateX;
	}
	
	public float getTranslateY() {
		return translateY;
	}
	
	public void randomStyle() {
		float tranX = randomTranslate();
		float tranY = randomTranslate();
		// The (int) cast truncates toward zero, so rotation is a multiple of 4 from -16 to 16.
		int tmpRotate = 4 * (int)randomTranslate();
		float tmpAlpha = randomAlpha();
		float tmpScale = randomScale();
		this.setStyleValue(tmpAlpha, tmpRotate, tmpScale, tranX, tranY);
	}
	
	/**
	 * 随机产生 -5~5 数
	 */
	public float randomTranslate() {
		// nextInt(5) gives 0 to 4, which % 6 leaves unchanged. Adding Math.random() gives a
		// magnitude in [0, 5), and the sign is random.
		float dis = (float) (random.nextInt(5) % 6 + Math.random());
		return dis * (Math.random() > 0.5 ? 1 : -1);
	}
	
	/**
	 * 产生 0.15~0.31 数值
	 */
	public float randomAlpha() {
		// nextInt(30) % 16 is 0 to 15, so the result lies in [0.15, 0.31), and setAlpha clamps
		// anything above 0.3.
		float al = (float) ((15 + random.nextInt(30) % 16 + Math.random()) / 100);
		return al;
	}
	
	/**
	 * 产生 0.9~1.3
	 */
	public float randomScale() {
		// nextInt(12) % 4 is 0 to 3, giving [0.9, 1.3), and setScale clamps anything above 1.2.
		float al = (float) ((9 + random.nextInt(12) % 4 + Math.random()) / 10);
		return al;
	}
}
