/*
 * Turns a view into a bitmap for a map marker. refresh measures the view as a square of size
 * pixels, lays it out, draws it into an ARGB_8888 bitmap, optionally scales it, and passes the
 * result to the OnReadyListener. Subclasses call refresh after changing content, so each change
 * produces a fresh bitmap.
 */
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.helper.DensityUtils;

public abstract class MapSymbolView extends FrameLayout {
    /**
     * Edge of the rendered square in pixels; a subclass can change it before rendering, as
     * PhotoRecommendView does.
     */
    protected int size = DensityUtils.dpToPx(85);
    private OnReadyListener listener;

    public MapSymbolView(@NonNull Context context) {
        super(context);
    }

    public MapSymbolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        refresh(null);
    }

    public void refresh(Float scaleX) {
        int widthSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // The same exact spec is used for both dimensions, so the result is always square.
        measure(widthSpec, widthSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        // A scale of 0.5 halves both sides, for example a 170-pixel square becomes about 85. Null
        // or 0 keeps the drawn size, since a zero scale could not produce a bitmap.
        if (null != scaleX && 0 != scaleX) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX,scaleX); //长和宽放大缩小的比例
            bitmap = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
        }
        // Without a listener, the rendered bitmap is simply dropped.
        if (listener != null) listener.onReady(bitmap);
    }

    public void setOnReadyListener(OnReadyListener listener) {
        this.listener = listener;
    }

    public interface OnReadyListener {
        void onReady(Bitmap bitmap);
    }
}
