/*
 * Draws the image's bitmap scaled to fill the view and centred on its longer side, inset by 2
 * pixels on each edge, when useRotateMode is on; otherwise the normal ImageView drawing runs. In
 * that mode, drawables that are not BitmapDrawable draw nothing.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RotateImageView extends AppCompatImageView {
    public boolean useRotateMode = false;

    public RotateImageView(Context context){
        super(context);
    }

    public RotateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(!useRotateMode) {
            super.onDraw(canvas);
        }else if(getDrawable() instanceof BitmapDrawable){

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            Shader mBitmapShader;
            Bitmap bitmap = ((BitmapDrawable)getDrawable()).getBitmap();
            mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // A bitmap of 200x100 on a 300x300 canvas is wider than tall, so scale = 300 / 100 = 3
            // and the scaled width is 600; the x offset (300 - 600) * 0.5 = -150 centres it and
            // crops both sides.
            if(bitmap.getWidth() > bitmap.getHeight()) {
                float scale = ((float) canvas.getHeight()) / ((float)bitmap.getHeight());
                matrix.setScale(scale,scale);
                matrix.postTranslate((canvas.getWidth() - bitmap.getWidth() * scale) * 0.5f, 0);
            }else{
                float scale = ((float) canvas.getWidth()) / ((float)bitmap.getWidth());
                matrix.setScale(scale, scale);
                matrix.postTranslate(0,(canvas.getHeight() - bitmap.getHeight() * scale) * 0.5f);
            }
            mBitmapShader.setLocalMatrix(matrix);
            paint.setShader(mBitmapShader);
            // Shifting by 2 and shrinking the rect by 4 leaves a 2-pixel gap on every side, and
            // the shader image is shifted by the same 2 pixels.
            canvas.translate(2,2);
            canvas.drawRect(0, 0, canvas.getWidth()-4, canvas.getHeight()-4,paint);
        }
    }

    public void setUseRotateMode(boolean useRotateMode) {
        this.useRotateMode = useRotateMode;
    }
}
