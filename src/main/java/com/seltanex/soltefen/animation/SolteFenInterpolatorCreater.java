/*
 * Curves animation progress by type; only BOUNCE_INTER has a curve, and mFactor shapes its first
 * segment.
 */
package com.seltanex.soltefen.animation;

import android.view.animation.Interpolator;

public class SolteFenInterpolatorCreater implements Interpolator{
    public static final int BOUNCE_INTER=1;

    private int type;

    private float mFactor=1.0f;

    public void setmFactor(float mFactor) {
        this.mFactor = mFactor;
    }

    public SolteFenInterpolatorCreater(int type){
        this.type=type;
    }

    public SolteFenInterpolatorCreater(int type,float mFactor){
        this.type=type;
        this.mFactor=mFactor;
    }
    @Override
    public float getInterpolation(float input) {
        float result;
        switch (type){
            case BOUNCE_INTER:
                // Below 0.23076923 the cubic dips negative, e.g. mFactor 1 and input 0.2 give
                // -0.024; after it, the rest of the range is rescaled to 0..1 (0.7692308 is 1
                // minus the split) and squared, ending at 1.
                if(input<0.23076923f)
                    result=input*input*((mFactor+1)*input-mFactor);
                else{
                    input=(input-0.23076923f)/0.7692308f;
                    result=input * input;
                }
                break;
            // Any other type returns mFactor unchanged for every input.
            default:result=mFactor;
        }

        return result;
    }
}
