/*
 * Serves as the base for views placed on the circular tree by ring level and angle. mLevel and
 * mDegree hold the current position, and targetLevel and targetDegree hold the position to move
 * to. Each setter, and rotateBy, changes a current value and at once repositions the view through
 * FamiViewHelper.set. The calc methods give the angle a view starts from when it enters and the
 * angle it heads to when it leaves.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.seltanex.soltefen.views.familytree.circle.helper.FamiViewHelper;

public abstract class FamiRotateView extends LinearLayout {
    public float mDegree;
    public float mLevel;

    public float targetDegree;
    public float targetLevel;
    public FamiRotateView(Context context) {
        super(context);
    }

    /**
     * Assumes the parent is a FamiLayout: any other parent type throws ClassCastException, and a
     * detached view returns null.
     */
    public FamiLayout getRoot() {
        return (FamiLayout) getParent();
    }

    public void setDegree(float Degree) {
        mDegree = Degree;
        update();
    }

    public void setLevel(float Level) {
        mLevel = Level;
        update();
    }

    /**
     * Adds to the current angle; for example, an angle of 30 followed by rotateBy(-45) gives -15.
     */
    public void rotateBy(float degreeDelta) {
        mDegree += degreeDelta;
        update();
    }

    protected void update() {
        FamiViewHelper.set(this, mLevel, mDegree);
    }

    public float calcEnterDegree() {
        // The level is truncated, so 1.7 counts as 1 and gives 60. Levels -2 and 1 enter at 60,
        // and levels -1 and 2 enter at -60.
        switch ((int) mLevel) {
            case -2:
                return 60F;
            case -1:
                return -60F;
            case 1:
                return 60F;
            case 2:
                return -60F;
            default:
                // Any other level, including 0, enters on the side of the target angle; a target
                // of exactly 0 counts as negative and gives -60.
                return  targetDegree > 0 ? 60F : -60F;
        }
    }

    public float calcExitDegree() {
        switch ((int) mLevel) {
            case -2:
                return -90F;
            case -1:
                return 90F;
            case 1:
                return -90F;
            case 2:
                return 90F;
            default:
                // Uses the current angle, not the target angle, so a view resting at 0 leaves at
                // -90.
                return mDegree > 0 ? 90F : -90F;
        }
    }
}
