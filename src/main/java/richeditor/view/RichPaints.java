/*
 * Holds drawing sizes for the rich editor as shared static fields and builds Paint objects from
 * them. initDimensions converts fixed sp and dp sizes and reads dimension resources into those
 * fields. createPaint falls back to strokeWidth, the dash fields and the rich_editor_line color,
 * so initDimensions must run before paints or drawables read them; until then the sizes are 0.
 */
package richeditor.view;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public abstract class RichPaints {

    public static float indent;
    public static float strokeWidth;
    public static float dashLength;
    public static float dashGap;
    public static float dashPhase;
    public static float padding;
    public static float lineHeight;
    public static float halfStroke;
    public static float extraHeight;
    public static float iconSize;
    public static float cornerRadius;

    public static boolean initialized;

    public static Paint createDefaultPaint() {
        // With null color and width and dashed set to true, the default paint is a 1dp dashed line
        // in the default color.
        return createPaint(null, null, true);
    }

    public static Paint createPaint(
            Integer color,
            Float lineWidth,
            boolean dashed
    ) {
        // Boxed parameters let null mean "use the default"; a passed 0 is kept as is.
        Integer finalColor = color == null ? ResourceUtils.getColor(R.color.rich_editor_line) : color;
        Float finalLineWidth = lineWidth == null ? strokeWidth : lineWidth;
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(finalColor);
        paint.setStrokeWidth(finalLineWidth);

        // The dashed branch replaces any requested width with 1dp, and on a Nexus 5 an undashed
        // paint is forced to 0.5dp. So lineWidth only takes effect for undashed paints on other
        // devices.
        if (dashed) {
            // The pattern alternates dashLength drawn and dashGap skipped, starting dashPhase into
            // the pattern.
            paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, dashPhase));
            paint.setStrokeWidth(DensityUtils.dpToPx(1));
        } else if (DensityUtils.isNexus5()) {
            paint.setStrokeWidth(DensityUtils.dpToPxDouble(0.5));
        }

        return paint;
    }

    public static void initDimensions() {
        if (initialized) {
            return;
        }

        indent = DensityUtils.spToPx(10);
        // The base stroke is 1sp on a Nexus 5 and half a dp elsewhere.
        strokeWidth = DensityUtils.isNexus5() ? DensityUtils.spToPx(1) : DensityUtils.dpToPxDouble(0.5);
        dashLength = DensityUtils.spToPx(1);
        dashGap = DensityUtils.spToPx(2);
        padding = DensityUtils.spToPx(2);
        lineHeight = ResourceUtils.getDimension(R.dimen.line_height);
        halfStroke = DensityUtils.spToPx(4);
        extraHeight = DensityUtils.spToPx(14);
        iconSize = DensityUtils.spToPx(20);
        cornerRadius = ResourceUtils.getDimension(R.dimen.pcr_round_border_radius);
    }
}
