/*
 * Tracks a two-finger twist: onTouchEvent records the first pointer on ACTION_DOWN and the second
 * on ACTION_POINTER_DOWN, then on each ACTION_MOVE computes how far the line joining them turned
 * since the previous move and reports it to the listener. The last positions and latest rotation
 * live in public fields shared across calls.
 */
package app.bitmap;

import android.view.MotionEvent;

public class RotationGestureDetector {
    public float secondX;
    public float secondY;
    public float firstX;
    public float firstY;
    public float rotation;
    public boolean hasNewPointer;
    public RotationListener listener;
    public int firstPointerIndex;
    public int secondPointerIndex;

    public RotationGestureDetector(RotationListener listener) {
        this.listener = listener;
        this.firstPointerIndex = -1;
        this.secondPointerIndex = -1;
    }

    public final float angleBetween(float lineAx1, float lineAy1, float lineAx2, float lineAy2,
            float lineBx1, float lineBy1, float lineBx2, float lineBy2) {
        // Each line's angle is atan2 of its endpoint difference, in degrees within [-180, 180].
        return updateRotation(
                (float) Math.toDegrees((float) Math.atan2(lineAy1 - lineAy2, lineAx1 - lineAx2)),
                (float) Math.toDegrees((float) Math.atan2(lineBy1 - lineBy2, lineBx1 - lineBx2))
        );
    }

    public final float updateRotation(float firstAngle, float secondAngle) {
        // The difference is folded into [-180, 180]: a first angle of 170 and a second of -170
        // give -340, plus 360 is 20.
        rotation = (secondAngle % 360.0f) - (firstAngle % 360.f);
        if (rotation < -180.0f) {
            rotation += 360.0f;
        } else if (rotation > 180.0f) {
            rotation -= 360.0f;
        }
        return rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked != MotionEvent.ACTION_MOVE) {
                    if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                        if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                            // Lifting an extra pointer stops move tracking until another pointer
                            // goes down; firstPointerIndex is left as is.
                            secondPointerIndex = -1;
                        }
                    } else {
                        secondX = motionEvent.getX();
                        secondY = motionEvent.getY();
                        secondPointerIndex = motionEvent.findPointerIndex(motionEvent.getPointerId(motionEvent.getActionIndex()));
                        rotation = 0.0f;
                        hasNewPointer = true;
                    }
                } else if (!(firstPointerIndex == -1 || secondPointerIndex == -1 || motionEvent.getPointerCount() <= secondPointerIndex)) {
                    float x = motionEvent.getX(firstPointerIndex);
                    float y = motionEvent.getY(firstPointerIndex);
                    float x2 = motionEvent.getX(secondPointerIndex);
                    float y2 = motionEvent.getY(secondPointerIndex);
                    // The first move after a pointer goes down reports zero, so the fresh
                    // positions become the baseline instead of stale ones.
                    if (hasNewPointer) {
                        rotation = 0.0f;
                        hasNewPointer = false;
                    } else {
                        // The old line runs from the previous second point to the first, the new
                        // line from the current ones; the result lands in rotation.
                        angleBetween(secondX, secondY, firstX, firstY, x2, y2, x, y);
                    }
                    RotationListener rotationListener = listener;
                    if (rotationListener != null) {
                        rotationListener.onRotate(this);
                    }
                    secondX = x2;
                    secondY = y2;
                    firstX = x;
                    firstY = y;
                }
            } else {
                firstPointerIndex = -1;
            }
        } else {
            firstX = motionEvent.getX();
            firstY = motionEvent.getY();
            // This index, taken from the pointer id at position 0, is used for later getX/getY
            // lookups.
            firstPointerIndex = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
            rotation = 0.0f;
            hasNewPointer = true;
        }
        return true;
    }

    public interface RotationListener {
        boolean onRotate(RotationGestureDetector detector);
    }

    public static abstract class SimpleRotationListener implements RotationListener {
    }
}
