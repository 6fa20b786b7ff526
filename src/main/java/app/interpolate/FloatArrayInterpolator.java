/*
 * Maps an input in 0..1 to a value by linear interpolation between evenly spaced samples in
 * values, which subclasses provide.
 */
package app.interpolate;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;

        // Sample spacing; values needs at least two entries.
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) return 1.0f;
        if (input <= 0.0f) return 0.0f;

        // With 5 values (step 0.25) and input 0.6: position 2, diff 0.1, weight 0.4, so the result
        // is values[2] + 0.4·(values[3] − values[2]).
        int position = Math.min((int) (input * (values.length -1)), values.length -2);
        float quantized = position * step;
        float diff = input - quantized;
        float weight = diff / step;
        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
