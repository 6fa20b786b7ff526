/*
 * Relative layout that sizes a preview to a given aspect ratio inside a w by h area. It reports
 * its layout changes to one listener through a LayoutChangeHelper. setAspectRatio rewrites the
 * layout params and requests layout only when the ratio actually changes; onMeasure then measures
 * the children at exactly the specified size.
 */
package com.seltanex.soltefen.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PreviewFrameLayout extends RelativeLayout implements LayoutChangeNotifier {

    private double mAspectRatio;
    private LayoutChangeHelper mLayoutChangeHelper = new LayoutChangeHelper(this);

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double ratio, int w, int h) {
        // A zero or negative ratio would give zero, negative or infinite sizes below.
        if (ratio <= 0.0) throw new IllegalArgumentException();

        double windowRatio = (double) w / h;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the ratio is inverted to match the rotated screen, so 4/3 becomes 0.75.
            ratio = 1 / ratio;
        }
        // mAspectRatio starts at 0.0, so the first valid call always applies. An unchanged ratio
        // skips the relayout.
        if (mAspectRatio != ratio) {
            mAspectRatio = ratio;
            ViewGroup.LayoutParams params = getLayoutParams();
            // Without params, for example before the view has a parent, only a layout pass is
            // requested.
            if (params != null) {
                // The fit follows the tighter side. Example: w=1080, h=1920, ratio 0.75.
                // windowRatio 0.5625 is not greater, so width is 1080 and height is
                // (int)(1080/0.75) = 1440.
                if (windowRatio > mAspectRatio) {
                    params.height = h;
                    params.width = (int) (params.height * mAspectRatio);
                } else {
                    params.width = w;
                    params.height = (int) (params.width / mAspectRatio);
                }
                setLayoutParams(params);
            }

            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int previewWidth = MeasureSpec.getSize(widthSpec);
        int previewHeight = MeasureSpec.getSize(heightSpec);

        // Get the padding of the border background.
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();

        // Padding is removed and then added back, so the children see exactly the incoming spec
        // sizes.
        previewWidth -= hPadding;
        previewHeight -= vPadding;
        previewWidth += hPadding;
        previewHeight += vPadding;

        // Ask children to follow the new preview dimension.
        super.onMeasure(MeasureSpec.makeMeasureSpec(previewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void setOnLayoutChangeListener(LayoutChangeNotifier.Listener listener) {
        mLayoutChangeHelper.setOnLayoutChangeListener(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super so the listener receives the bounds once the children are laid out.
        mLayoutChangeHelper.onLayout(changed, l, t, r, b);
    }
}
