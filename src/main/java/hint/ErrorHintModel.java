package hint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Placeholder shown in an image view whose load failed: a light grey tile with the short error
 * code (e.g. "e_7(403)") drawn in its centre. It is a Drawable so Glide can load it directly
 * (RequestManager.load(Drawable)) without a custom model loader.
 */
public class ErrorHintModel extends Drawable {
    private final String hint;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ErrorHintModel(String hint) {
        this.hint = hint == null ? "" : hint;
        bgPaint.setColor(Color.parseColor("#EEEEEE"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getHint() {
        return hint;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawRect(b, bgPaint);
        if (hint.isEmpty() || b.width() <= 0 || b.height() <= 0) {
            return;
        }
        // Text size follows the tile: a tenth of its shorter side, at least 10px.
        textPaint.setTextSize(Math.max(10f, Math.min(b.width(), b.height()) / 10f));
        float y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(hint, b.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        bgPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return bgPaint.getAlpha() == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ErrorHintModel && hint.equals(((ErrorHintModel) o).hint);
    }

    @Override
    public int hashCode() {
        return hint.hashCode();
    }
}
