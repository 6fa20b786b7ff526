/*
 * A LinearLayout that only adds two height bounds in pixels, worked out from screen metrics once
 * when the class loads; its touch dispatch goes straight to the superclass.
 */
package com.seltanex.soltefen.views.pig2019.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.helper.DeviceUtils;

public class ChatListLinearLayout extends LinearLayout {

    /**
     * Three fifths of the screen height, plus 30 dp when the DeviceUtils device check returns
     * true, minus 15 dp; for example, a 2000 px screen with the check false and 15 dp at 45 px
     * gives 1200 - 45 = 1155.
     */
    public static final int MAX_HEIGHT = DeviceUtils.screenHPixels * 3 / 5 + (DeviceUtils.isXiaomi8()?(int)DeviceUtils.dpToPx(30.0):0) - (int)DeviceUtils.dpToPx(15.0);
    /**
     * Twice the pixel size of 72 dp, so 432 px where 72 dp converts to 216 px.
     */
    public static final int MIN_HEIGHT = (int)DeviceUtils.dpToPx(72.0) * 2;

    private float pressY;
    private float pressRawY;
    private long startClickTime;

    public ChatListLinearLayout(Context context) {
        super(context);
    }

    public ChatListLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
