/*
 * A draggable floating image that stays within fixed screen bounds and remembers where it was
 * left. init restores the saved position and calls checkArea, which copies the view's translation
 * into the translationX and translationY fields before doAnim runs. onTouchEvent moves the view
 * through those same fields and calls doAnim on release. doAnim animates any axis that is out of
 * range back to its limit and stores the result.
 */
package com.seltanex.soltefen.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.seltanex.soltefen.helper.DensityUtils;
import com.tencent.mmkv.MMKV;

public class ShopEnterDragView extends AppCompatImageView {

    /**
     * Computed once when the class loads, from DensityUtils sizes; the negative left limit lets
     * the view sit partly past the left edge.
     */
    public static final int edgeMargin = DensityUtils.dpToPx(10);
    public static final int topLimit = edgeMargin;
    public static final int bottomLimit = DensityUtils.getContentHeight() - DensityUtils.dpToPx(200);
    public static final int leftLimit = -DensityUtils.dpToPx(15);
    public static final int rightLimit = DensityUtils.screenWidth - DensityUtils.dpToPx(50);

    public float touchDownX, touchDownY;
    public long touchDownTime;
    public float translationX, translationY;

    public ShopEnterDragView(Context context) {
        super(context);
        init();
    }

    public ShopEnterDragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopEnterDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 将位置拉回可拖动范围内，并保存当前位置
    private void doAnim(long Duration) {
        // Each axis is tested separately: a value 20 px past leftLimit animates 20 px back, and
        // the field takes the target at once so the saved value is the final one.
        if (translationX < leftLimit) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", new float[]{translationX, leftLimit});
            animator.setDuration(Duration);
            animator.start();
            translationX = leftLimit;
        }
        if (translationX > rightLimit) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", new float[]{translationX, rightLimit});
            animator.setDuration(Duration);
            animator.start();
            translationX = rightLimit;
        }
        if (translationY < topLimit) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{translationY, topLimit});
            animator.setDuration(Duration);
            animator.start();
            translationY = topLimit;
        }
        if (translationY > bottomLimit) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{translationY, bottomLimit});
            animator.setDuration(Duration);
            animator.start();
            translationY = bottomLimit;
        }
        // Saved on every call, clamped or not, joined by the 丨 separator that init splits on.
        MMKV.mmkvWithID("SHOP_ENTER_DRAG_VIEW").putString("POSITION", translationX + "丨" + translationY);
    }

    private void init() {
        String position = MMKV.mmkvWithID("SHOP_ENTER_DRAG_VIEW").getString("POSITION", null);
        // With nothing saved, the view starts at the right limit, halfway down the content.
        if (TextUtils.isEmpty(position)) {
            setX(rightLimit);
            setY(DensityUtils.getContentHeight() / 2);
        } else {
            String[] values = position.split("丨");
            setX(Float.valueOf(values[0]));
            setY(Float.valueOf(values[1]));
        }
        // Restored positions go through the same clamp.
        checkArea();
    }

    public void checkArea() {
        translationX = getTranslationX();
        translationY = getTranslationY();
        doAnim(400);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The finger's offset from the touch-down point, both in view coordinates, is
                // added to the view's position; vertically, half the view height is also
                // subtracted.
                if (event.getX() - touchDownX != 0)
                    setTranslationX(translationX = getX() + event.getX() - touchDownX);
                if (event.getY() - touchDownY != 0)
                    setTranslationY(translationY = getY() + (event.getY() - touchDownY) - getHeight() / 2);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // 短按且几乎没有移动时视为点击
                if (System.currentTimeMillis() - touchDownTime < 150 && Math.abs(event.getX() - touchDownX) < 15 && Math.abs(event.getY() - touchDownY) < 15) {
                    performClick();
                }
                doAnim(200);
                break;
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
