/*
 * A burgundy shape with a fixed intrinsic width, whose vertical extent comes from RichPaints sizes
 * around the top edge it is given.
 */
package richeditor.view;

import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class UnderlineDrawable extends ShapeDrawable {

    public UnderlineDrawable(TextView textView) {
        super();

        setDither(false);
        final Resources resources = textView.getResources();
        getPaint().setColor(resources.getColor(R.color.burgundy));
        setIntrinsicWidth(resources.getDimensionPixelSize(R.dimen.underline_drawable_width));
    }

    // Bounds are derived from the top edge only; the given bottom is ignored
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Example: with halfStroke 8 and extraHeight 28, top 100 gives bounds 92 to 136, a height
        // of 2 * 8 + 28 = 44. Before RichPaints.initDimensions runs, both values are 0 and the
        // height collapses to 0.
        super.setBounds(
                left,
                top - (int) RichPaints.halfStroke,
                right,
                top + (int) RichPaints.halfStroke + (int) RichPaints.extraHeight
        );
    }
}
