/*
 * Displays a day, hour, minute and second value as ten flip-style digits: four for days and two
 * each for hours, minutes and seconds. Each digit is drawn as a top-half and a bottom-half image,
 * and each half has an old and a new ImageView taken from the inflated layout. setTime splits its
 * arguments into digits and compares them with the last committed digits. For each changed digit
 * it loads new images into some layers and starts the shared top and bottom animations on that
 * digit's new views. When the bottom animation ends, onAnimEnd copies the committed digits into
 * the remaining layers and the listener clears the busy flag, so the next setTime can flip again.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;

import java.util.ArrayList;

public class ObmeTixCountdownView extends LinearLayout {
	
	/**
	 * The only theme value defined here, and the fallback when the layout sets no theme attribute.
	 */
	public static final int THEME_WHITE = 2;
	/**
	 * Drawable ids for the top half of digits 0 to 9, indexed by digit value; getTopNumRes reads
	 * it directly, so any index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] whiteTopNumRes = 
		new int[] {
		R.drawable.bg_count_num0_white_top, R.drawable.bg_count_num1_white_top, 
		R.drawable.bg_count_num2_white_top, R.drawable.bg_count_num3_white_top, 
		R.drawable.bg_count_num4_white_top, R.drawable.bg_count_num5_white_top, 
		R.drawable.bg_count_num6_white_top, R.drawable.bg_count_num7_white_top, 
		R.drawable.bg_count_num8_white_top, R.drawable.bg_count_num9_white_top};
	/**
	 * Bottom-half counterpart of whiteTopNumRes, with the same indexing by digit value.
	 */
	private static final int[] whiteBottomNumRes = 
			new int[] {
			R.drawable.bg_count_num0_white_bottom, R.drawable.bg_count_num1_white_bottom, 
			R.drawable.bg_count_num2_white_bottom, R.drawable.bg_count_num3_white_bottom, 
			R.drawable.bg_count_num4_white_bottom, R.drawable.bg_count_num5_white_bottom, 
			R.drawable.bg_count_num6_white_bottom, R.drawable.bg_count_num7_white_bottom, 
			R.drawable.bg_count_num8_white_bottom, R.drawable.bg_count_num9_white_bottom};
	private Context mContext;
	/**
	 * True from the start of a flip that changed at least one digit until the bottom animation's
	 * end listener resets it; setTime drops calls while it is set, unless the flip started more
	 * than a second ago.
	 */
	private boolean isAniming = false;
	/**
	 * Time in ms at which setTime last reached the animation branch; read only by the one-second
	 * stale check in setTime.
	 */
	private long lastAnimTime = 0;
	private int countdownTheme = THEME_WHITE;
	/**
	 * Rebuilt on every accepted setTime call to hold the new-layer views of the digits whose value
	 * changed; those views then get mTopAnim and mBottomAnim.
	 */
	private ArrayList<ImageView> topAnimIVs = new ArrayList<ImageView>();
	private ArrayList<ImageView> bottomAnimIVs = new ArrayList<ImageView>();
	//old
	private ImageView mDay1TopOld,mDay2TopOld,mDay3TopOld,mDay4TopOld,
			mHour1TopOld,mHour2TopOld,mMin1TopOld,mMin2TopOld,mSecond1TopOld,mSecond2TopOld;
	/**
	 * During a flip, each old bottom view keeps the previous bottom half; onAnimEnd moves it to
	 * the committed digit afterwards.
	 */
	private ImageView mDay1BottomOld,mDay2BottomOld,mDay3BottomOld,mDay4BottomOld,
			mHour1BottomOld,mHour2BottomOld,mMin1BottomOld,mMin2BottomOld,mSecond1BottomOld,mSecond2BottomOld;
	//new
	private ImageView mDay1TopNew,mDay2TopNew,mDay3TopNew,mDay4TopNew,
			mHour1TopNew,mHour2TopNew,mMin1TopNew,mMin2TopNew,mSecond1TopNew,mSecond2TopNew;
	/**
	 * During a flip, the new top view keeps the previous top half while mTopAnim runs on it, and
	 * the new bottom view already holds the next bottom half while mBottomAnim runs; onAnimEnd
	 * then sets the new top views to the committed digits.
	 */
	private ImageView mDay1BottomNew,mDay2BottomNew,mDay3BottomNew,mDay4BottomNew,
			mHour1BottomNew,mHour2BottomNew,mMin1BottomNew,mMin2BottomNew,mSecond1BottomNew,mSecond2BottomNew;
	//old
	private int lastDay1,lastDay2,lastDay3,lastDay4,
			lastHour1,lastHour2,lastMin1,lastMin2,lastSecond1,lastSecond2;
	//new
	private int newDay1,newDay2,newDay3,newDay4,
			newHour1,newHour2,newMin1,newMin2,newSecond1,newSecond2;
	//next
	private int nextDay1,nextDay2,nextDay3,nextDay4,
			nextHour1,nextHour2,nextMin1,nextMin2,nextSecond1,nextSecond2;
	
	/**
	 * Each is a single Animation object shared by every changed digit's view. Only mBottomAnim
	 * gets a listener, so its end drives the cleanup for both halves.
	 */
	private Animation mTopAnim, mBottomAnim;
	
	/**
	 * The layout is inflated into this view before initView runs, because initView finds every
	 * digit view by id in that inflated tree.
	 */
	public ObmeTixCountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.obmetix_countdown_view, this, true);
		mContext = context;
		// Reads index 0 of the ObmeTixCountdownTheme styleable as an int, or THEME_WHITE if the
		// attribute is absent; the TypedArray is recycled straight after this single read, so it
		// must not be used again.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ObmeTixCountdownTheme);
		countdownTheme = a.getInt(0, THEME_WHITE);
		a.recycle();
		initView();
	}

	/**
	 * Binds the 40 digit views (ten digits times four layers), shows zero on both old layers and
	 * loads both animations with a shared interpolator.
	 */
	private void initView(){
		mDay1TopOld = (ImageView) findViewById(R.id.tccv_day1_topOld);
		mDay2TopOld = (ImageView) findViewById(R.id.tccv_day2_topOld);
		mDay3TopOld = (ImageView) findViewById(R.id.tccv_day3_topOld);
		mDay4TopOld = (ImageView) findViewById(R.id.tccv_day4_topOld);
		mDay1BottomOld = (ImageView) findViewById(R.id.tccv_day1_bottomOld);
		mDay2BottomOld = (ImageView) findViewById(R.id.tccv_day2_bottomOld);
		mDay3BottomOld = (ImageView) findViewById(R.id.tccv_day3_bottomOld);
		mDay4BottomOld = (ImageView) findViewById(R.id.tccv_day4_bottomOld);
		
		mHour1TopOld = (ImageView) findViewById(R.id.tccv_hour1_topOld);
		mHour2TopOld = (ImageView) findViewById(R.id.tccv_hour2_topOld);
		mHour1BottomOld = (ImageView) findViewById(R.id.tccv_hour1_bottomOld);
		mHour2BottomOld = (ImageView) findViewById(R.id.tccv_hour2_bottomOld);
		
		mMin1TopOld = (ImageView) findViewById(R.id.tccv_min1_topOld);
		mMin2TopOld = (ImageView) findViewById(R.id.tccv_min2_topOld);
		mMin1BottomOld = (ImageView) findViewById(R.id.tccv_min1_bottomOld);
		mMin2BottomOld = (ImageView) findViewById(R.id.tccv_min2_bottomOld);
		
		mSecond1TopOld = (ImageView) findViewById(R.id.tccv_second1_topOld);
		mSecond2TopOld = (ImageView) findViewById(R.id.tccv_second2_topOld);
		mSecond1BottomOld = (ImageView) findViewById(R.id.tccv_second1_bottomOld);
		mSecond2BottomOld = (ImageView) findViewById(R.id.tccv_second2_bottomOld);
		
		// Zero matches the default 0 of every lastX field, so the first setTime flips exactly
		// those digits that differ from 0.
		mDay1TopOld.setImageResource(getTopNumRes(0));
		mDay2TopOld.setImageResource(getTopNumRes(0));
		mDay3TopOld.setImageResource(getTopNumRes(0));
		mDay4TopOld.setImageResource(getTopNumRes(0));
		mHour1TopOld.setImageResource(getTopNumRes(0));
		mHour2TopOld.setImageResource(getTopNumRes(0));
		mMin1TopOld.setImageResource(getTopNumRes(0));
		mMin2TopOld.setImageResource(getTopNumRes(0));
		mSecond1TopOld.setImageResource(getTopNumRes(0));
		mSecond2TopOld.setImageResource(getTopNumRes(0));
		
		mDay1BottomOld.setImageResource(getBottomNumRes(0));
		mDay2BottomOld.setImageResource(getBottomNumRes(0));
		mDay3BottomOld.setImageResource(getBottomNumRes(0));
		mDay4BottomOld.setImageResource(getBottomNumRes(0));
		mHour1BottomOld.setImageResource(getBottomNumRes(0));
		mHour2BottomOld.setImageResource(getBottomNumRes(0));
		mMin1BottomOld.setImageResource(getBottomNumRes(0));
		mMin2BottomOld.setImageResource(getBottomNumRes(0));
		mSecond1BottomOld.setImageResource(getBottomNumRes(0));
		mSecond2BottomOld.setImageResource(getBottomNumRes(0));
		
		mDay1TopNew = (ImageView) findViewById(R.id.tccv_day1_topNew);
		mDay2TopNew = (ImageView) findViewById(R.id.tccv_day2_topNew);
		mDay3TopNew = (ImageView) findViewById(R.id.tccv_day3_topNew);
		mDay4TopNew = (ImageView) findViewById(R.id.tccv_day4_topNew);
		mDay1BottomNew = (ImageView) findViewById(R.id.tccv_day1_bottomNew);
		mDay2BottomNew = (ImageView) findViewById(R.id.tccv_day2_bottomNew);
		mDay3BottomNew = (ImageView) findViewById(R.id.tccv_day3_bottomNew);
		mDay4BottomNew = (ImageView) findViewById(R.id.tccv_day4_bottomNew);
		
		mHour1TopNew = (ImageView) findViewById(R.id.tccv_hour1_topNew);
		mHour2TopNew = (ImageView) findViewById(R.id.tccv_hour2_topNew);
		mHour1BottomNew = (ImageView) findViewById(R.id.tccv_hour1_bottomNew);
		mHour2BottomNew = (ImageView) findViewById(R.id.tccv_hour2_bottomNew);
		
		mMin1TopNew = (ImageView) findViewById(R.id.tccv_min1_topNew);
		mMin2TopNew = (ImageView) findViewById(R.id.tccv_min2_topNew);
		mMin1BottomNew = (ImageView) findViewById(R.id.tccv_min1_bottomNew);
		mMin2BottomNew = (ImageView) findViewById(R.id.tccv_min2_bottomNew);
		
		mSecond1TopNew = (ImageView) findViewById(R.id.tccv_second1_topNew);
		mSecond2TopNew = (ImageView) findViewById(R.id.tccv_second2_topNew);
		mSecond1BottomNew = (ImageView) findViewById(R.id.tccv_second1_bottomNew);
		mSecond2BottomNew = (ImageView) findViewById(R.id.tccv_second2_bottomNew);
		
		mTopAnim = AnimationUtils.loadAnimation(mContext, R.anim.pageturning_top);
		// One LinearInterpolator serves both animations, giving them a constant rate in place of
		// any interpolator set in the animation resources.
		LinearInterpolator lin = new LinearInterpolator();
		mTopAnim.setInterpolator(lin);
		mBottomAnim = AnimationUtils.loadAnimation(mContext, R.anim.pageturning_bottom);
		mBottomAnim.setInterpolator(lin);
		// The end of the bottom animation marks the end of a whole flip; the top animation has no
		// listener of its own.
		mBottomAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The final images are committed before the flag is cleared, so a setTime accepted
				// after this point starts from layers that already agree with lastX. Then the
				// finished animations are cleared from all 20 new-layer views, whether those
				// digits flipped or not.
				onAnimEnd();
				isAniming = false;
				mDay1TopNew.clearAnimation();
				mDay2TopNew.clearAnimation();
				mDay3TopNew.clearAnimation();
				mDay4TopNew.clearAnimation();
				mDay1BottomNew.clearAnimation();
				mDay2BottomNew.clearAnimation();
				mDay3BottomNew.clearAnimation();
				mDay4BottomNew.clearAnimation();
				
				mHour1TopNew.clearAnimation();
				mHour2TopNew.clearAnimation();
				mHour1BottomNew.clearAnimation();
				mHour2BottomNew.clearAnimation();
				
				mMin1TopNew.clearAnimation();
				mMin2TopNew.clearAnimation();
				mMin1BottomNew.clearAnimation();
				mMin2BottomNew.clearAnimation();
				
				mSecond1TopNew.clearAnimation();
				mSecond2TopNew.clearAnimation();
				mSecond1BottomNew.clearAnimation();
				mSecond2BottomNew.clearAnimation();
			}
		});
	}
	
	/**
	 * 设置时间
	 */
	public synchronized void setTime(int day, int hour, int min, int second){
		// Calls made while a flip is running are dropped, not queued. If more than 1000 ms has
		// passed, the flag is treated as stale and reset. If no digit changed, no animation runs,
		// so the flag is left false below.
		if( isAniming )
		{
			if( (System.currentTimeMillis() - lastAnimTime) > 1000 )
			{
				isAniming = false;
			}
			else
			{
				return;
			}
		}
		// From here on the call is accepted. Both lists are emptied so that only digits changed by
		// this call are animated.
		topAnimIVs.clear();
		bottomAnimIVs.clear();
		
		// A total of zero or less shows all zeros. For example, setTime(0, 0, 0, 0) and setTime(0,
		// -5, 2, 0) both land here, because -5 + 2 = -3.
		if( (day + hour + min + second) <= 0 )
		{
			newDay1 = 0;
			newDay2 = 0;
			newDay3 = 0;
			newDay4 = 0;
			
			newHour1 = 0;
			newHour2 = 0;
			
			newMin1 = 0;
			newMin2 = 0;
			
			newSecond1 = 0;
			newSecond2 = 0;
		}
		else if( day > 9999 )
		{
			// A day count above 9999 does not fit in four day digits, so every digit, including
			// hours, minutes and seconds, is set to 9. For example, 12000 days shows 9999 days and
			// 99:99:99.
			newDay1 = 9;
			newDay2 = 9;
			newDay3 = 9;
			newDay4 = 9;
			
			newHour1 = 9;
			newHour2 = 9;
			
			newMin1 = 9;
			newMin2 = 9;
			
			newSecond1 = 9;
			newSecond2 = 9;
		}
		else
		{
			// Each digit comes from division and remainder. For example, day 1234 gives 1, 2, 3, 4
			// (1234/100 = 12, 12%10 = 2), and hour 7 gives 0 and 7. Each part must be non-negative
			// and hour, min and second must be below 100, because every digit indexes a ten-entry
			// drawable table; min 125 would give newMin1 = 12.
			newDay1 = day/1000;
			newDay2 = day/100%10;
			newDay3 = day/10%10;
			newDay4 = day%10;
			
			newHour1 = hour/10;
			newHour2 = hour%10;
			
			newMin1 = min/10;
			newMin2 = min%10;
			
			newSecond1 = second/10;
			newSecond2 = second%10;
		}

		// Each changed digit follows the same steps. Its two new-layer views are queued for
		// animation, and the value is committed to lastX at once, even though the flip has not run
		// yet. The next top half goes onto the old top view and the next bottom half onto the new
		// bottom view. The new top view and the old bottom view keep the previous halves until
		// onAnimEnd.
		if( newDay1 != lastDay1 )
		{
			topAnimIVs.add(mDay1TopNew);
			bottomAnimIVs.add(mDay1BottomNew);
			lastDay1 = newDay1;
			mDay1TopOld.setImageResource(getTopNumRes(newDay1));
			mDay1BottomNew.setImageResource(getBottomNumRes(newDay1));
		}
		if( newDay2 != lastDay2 )
		{
			topAnimIVs.add(mDay2TopNew);
			bottomAnimIVs.add(mDay2BottomNew);
			lastDay2 = newDay2;
			mDay2TopOld.setImageResource(getTopNumRes(newDay2));
			mDay2BottomNew.setImageResource(getBottomNumRes(newDay2));
		}
		if( newDay3 != lastDay3 )
		{
			topAnimIVs.add(mDay3TopNew);
			bottomAnimIVs.add(mDay3BottomNew);
			lastDay3 = newDay3;
			mDay3TopOld.setImageResource(getTopNumRes(newDay3));
			mDay3BottomNew.setImageResource(getBottomNumRes(newDay3));
		}
		if( newDay4 != lastDay4 )
		{
			topAnimIVs.add(mDay4TopNew);
			bottomAnimIVs.add(mDay4BottomNew);
			lastDay4 = newDay4;
			mDay4TopOld.setImageResource(getTopNumRes(newDay4));
			mDay4BottomNew.setImageResource(getBottomNumRes(newDay4));
		}
		if( newHour1 != lastHour1 )
		{
			topAnimIVs.add(mHour1TopNew);
			bottomAnimIVs.add(mHour1BottomNew);
			lastHour1 = newHour1;
			mHour1TopOld.setImageResource(getTopNumRes(newHour1));
			mHour1BottomNew.setImageResource(getBottomNumRes(newHour1));
		}
		if( newHour2 != lastHour2 )
		{
			topAnimIVs.add(mHour2TopNew);
			bottomAnimIVs.add(mHour2BottomNew);
			lastHour2 = newHour2;
			mHour2TopOld.setImageResource(getTopNumRes(newHour2));
			mHour2BottomNew.setImageResource(getBottomNumRes(newHour2));
		}
		if( newMin1 != lastMin1 )
		{
			topAnimIVs.add(mMin1TopNew);
			bottomAnimIVs.add(mMin1BottomNew);
			lastMin1 = newMin1;
			mMin1TopOld.setImageResource(getTopNumRes(newMin1));
			mMin1BottomNew.setImageResource(getBottomNumRes(newMin1));
		}
		if( newMin2 != lastMin2 )
		{
			topAnimIVs.add(mMin2TopNew);
			bottomAnimIVs.add(mMin2BottomNew);
			lastMin2 = newMin2;
			mMin2TopOld.setImageResource(getTopNumRes(newMin2));
			mMin2BottomNew.setImageResource(getBottomNumRes(newMin2));
		}
		if( newSecond1 != lastSecond1 )
		{
			topAnimIVs.add(mSecond1TopNew);
			bottomAnimIVs.add(mSecond1BottomNew);
			lastSecond1 = newSecond1;
			mSecond1TopOld.setImageResource(getTopNumRes(newSecond1));
			mSecond1BottomNew.setImageResource(getBottomNumRes(newSecond1));
		}
		if( newSecond2 != lastSecond2 )
		{
			topAnimIVs.add(mSecond2TopNew);
			bottomAnimIVs.add(mSecond2BottomNew);
			lastSecond2 = newSecond2;
			mSecond2TopOld.setImageResource(getTopNumRes(newSecond2));
			mSecond2BottomNew.setImageResource(getBottomNumRes(newSecond2));
		}
		
		// Only a total of exactly 0 skips the flip: every layer is set straight to the committed
		// digits and the flag stays false. A negative total also shows zeros (see the first branch
		// above) but still goes to the animated branch.
		if( (day + hour + min + second) == 0 )
		{
			isAniming = false;
			setAllNewImg();
			setAllOldImg();
		}
		else
		{
			// The flag is set only when some digit changed. If none did, no animation starts and
			// no end callback would arrive to reset it.
			isAniming = !bottomAnimIVs.isEmpty();
			// The time is recorded even when nothing animates; it only matters while isAniming is
			// true.
			lastAnimTime = System.currentTimeMillis();
			// All top views start the one mTopAnim object and all bottom views the one mBottomAnim
			// object, in the same call.
			for(ImageView iv : topAnimIVs){
				iv.startAnimation(mTopAnim);
			}
			for( ImageView iv : bottomAnimIVs ){
				iv.startAnimation(mBottomAnim);
			}
		}

	}
	
	/**
	 * Brings the layers that setTime left behind into line with the committed digits: each new top
	 * view and old bottom view gets its lastX image. All ten digits are rewritten, flipped or not.
	 * It is synchronized on this instance, like setTime.
	 */
	private synchronized void onAnimEnd(){
		mDay1TopNew.setImageResource(getTopNumRes(lastDay1));
		mDay2TopNew.setImageResource(getTopNumRes(lastDay2));
		mDay3TopNew.setImageResource(getTopNumRes(lastDay3));
		mDay4TopNew.setImageResource(getTopNumRes(lastDay4));
		mHour1TopNew.setImageResource(getTopNumRes(lastHour1));
		mHour2TopNew.setImageResource(getTopNumRes(lastHour2));
		mMin1TopNew.setImageResource(getTopNumRes(lastMin1));
		mMin2TopNew.setImageResource(getTopNumRes(lastMin2));
		mSecond1TopNew.setImageResource(getTopNumRes(lastSecond1));
		mSecond2TopNew.setImageResource(getTopNumRes(lastSecond2));
		
		mDay1BottomOld.setImageResource(getBottomNumRes(lastDay1));
		mDay2BottomOld.setImageResource(getBottomNumRes(lastDay2));
		mDay3BottomOld.setImageResource(getBottomNumRes(lastDay3));
		mDay4BottomOld.setImageResource(getBottomNumRes(lastDay4));
		mHour1BottomOld.setImageResource(getBottomNumRes(lastHour1));
		mHour2BottomOld.setImageResource(getBottomNumRes(lastHour2));
		mMin1BottomOld.setImageResource(getBottomNumRes(lastMin1));
		mMin2BottomOld.setImageResource(getBottomNumRes(lastMin2));
		mSecond1BottomOld.setImageResource(getBottomNumRes(lastSecond1));
		mSecond2BottomOld.setImageResource(getBottomNumRes(lastSecond2));
	}

	/**
	 * Sets both halves of every new-layer view to the committed digits. It is called only from the
	 * zero branch of setTime, together with setAllOldImg, so that all four layers show the same
	 * digits without a flip.
	 */
	private void setAllNewImg(){
		mDay1TopNew.setImageResource(getTopNumRes(lastDay1));
		mDay2TopNew.setImageResource(getTopNumRes(lastDay2));
		mDay3TopNew.setImageResource(getTopNumRes(lastDay3));
		mDay4TopNew.setImageResource(getTopNumRes(lastDay4));
		mHour1TopNew.setImageResource(getTopNumRes(lastHour1));
		mHour2TopNew.setImageResource(getTopNumRes(lastHour2));
		mMin1TopNew.setImageResource(getTopNumRes(lastMin1));
		mMin2TopNew.setImageResource(getTopNumRes(lastMin2));
		mSecond1TopNew.setImageResource(getTopNumRes(lastSecond1));
		mSecond2TopNew.setImageResource(getTopNumRes(lastSecond2));
		
		mDay1BottomNew.setImageResource(getBottomNumRes(lastDay1));
		mDay2BottomNew.setImageResource(getBottomNumRes(lastDay2));
		mDay3BottomNew.setImageResource(getBottomNumRes(lastDay3));
		mDay4BottomNew.setImageResource(getBottomNumRes(lastDay4));
		mHour1BottomNew.setImageResource(getBottomNumRes(lastHour1));
		mHour2BottomNew.setImageResource(getBottomNumRes(lastHour2));
		mMin1BottomNew.setImageResource(getBottomNumRes(lastMin1));
		mMin2BottomNew.setImageResource(getBottomNumRes(lastMin2));
		mSecond1BottomNew.setImageResource(getBottomNumRes(lastSecond1));
		mSecond2BottomNew.setImageResource(getBottomNumRes(lastSecond2));
	}
	
	/**
	 * Old-layer counterpart of setAllNewImg, setting both old halves of every digit to its lastX
	 * value.
	 */
	private void setAllOldImg(){
		mDay1TopOld.setImageResource(getTopNumRes(lastDay1));
		mDay2TopOld.setImageResource(getTopNumRes(lastDay2));
		mDay3TopOld.setImageResource(getTopNumRes(lastDay3));
		mDay4TopOld.setImageResource(getTopNumRes(lastDay4));
		mHour1TopOld.setImageResource(getTopNumRes(lastHour1));
		mHour2TopOld.setImageResource(getTopNumRes(lastHour2));
		mMin1TopOld.setImageResource(getTopNumRes(lastMin1));
		mMin2TopOld.setImageResource(getTopNumRes(lastMin2));
		mSecond1TopOld.setImageResource(getTopNumRes(lastSecond1));
		mSecond2TopOld.setImageResource(getTopNumRes(lastSecond2));
		
		mDay1BottomOld.setImageResource(getBottomNumRes(lastDay1));
		mDay2BottomOld.setImageResource(getBottomNumRes(lastDay2));
		mDay3BottomOld.setImageResource(getBottomNumRes(lastDay3));
		mDay4BottomOld.setImageResource(getBottomNumRes(lastDay4));
		mHour1BottomOld.setImageResource(getBottomNumRes(lastHour1));
		mHour2BottomOld.setImageResource(getBottomNumRes(lastHour2));
		mMin1BottomOld.setImageResource(getBottomNumRes(lastMin1));
		mMin2BottomOld.setImageResource(getBottomNumRes(lastMin2));
		mSecond1BottomOld.setImageResource(getBottomNumRes(lastSecond1));
		mSecond2BottomOld.setImageResource(getBottomNumRes(lastSecond2));
	}
	
	/**
	 * Looks num up directly in the white top table; num must be 0 to 9, or
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	private int getTopNumRes(int num){
		return whiteTopNumRes[num];
	}
	
	/**
	 * Bottom-half counterpart of getTopNumRes, with the same 0 to 9 range on num.
	 */
	private int getBottomNumRes(int num){
		return whiteBottomNumRes[num];
	}
}
