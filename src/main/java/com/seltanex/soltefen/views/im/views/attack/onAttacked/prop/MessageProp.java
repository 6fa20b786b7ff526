/*
 * Draws a centered line made of a type icon, a plus icon and count digit bitmaps, with a short
 * pulse in scale. Single play sets its content each frame through freshText, which restarts the
 * pulse whenever the count changes. Group play sets it once through init and draws it through
 * freshTextForCollection.
 */
package com.seltanex.soltefen.views.im.views.attack.onAttacked.prop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.List;

public class MessageProp extends Prop {
    public String animType;
    int lastCount;
    int num;
    /**
     * Current pulse scale; it stays at its last value after the pulse ends.
     */
    float scale = 1.f;

    Bitmap plusIcon;
    List<Bitmap> countBitmaps;

    /**
     * draw positions every bitmap with this matrix, calling setTranslate before each one, so no
     * transform carries over between bitmaps.
     */
    Matrix matrix;

    public MessageProp(int x, int y, Bitmap bitmap, Paint paint) {
        super(bitmap, paint);
        positionX = x;
        positionY = y;
        matrix = new Matrix();
    }

    public void init(String typeDesp, Bitmap bitmap, Bitmap plusBitmap, List<Bitmap> commBitmap) {
        animType = typeDesp;
        this.bitmap = bitmap;
        plusIcon = plusBitmap;
        countBitmaps = commBitmap;
    }

    public void freshTextForCollection(Canvas canvas) {
        // Skips drawing a row whose icon or count bitmaps are missing.
        if (null == bitmap || null == plusIcon || null == countBitmaps) {
            return;
        }
        draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (null == this.bitmap || null == plusIcon) {
            return;
        }

        if (num < 8) {
            // The pulse runs for 8 frames: num 0 to 4 gives scales 1.00 to 1.08, then num 5 to 7
            // subtracts 0.02 each to reach 1.02, where it stays.
            scale = num > 4 ? this.scale - 0.02f : (float) (1.0 + 0.02 * num);
            num++;
        }
        //描绘icon
        positionX = (int) ((DeviceUtils.screenWPixels - bitmap.getWidth() * scale - plusIcon.getWidth() * scale * (countBitmaps.size() + 1)) / 2f);
        matrix.setTranslate(positionX, positionY);
        matrix.preScale(this.scale, this.scale);
        canvas.drawBitmap(this.bitmap, matrix, mPaint);
        //描绘+
        matrix.setTranslate(positionX + this.bitmap.getWidth() * scale, positionY + 20);
        matrix.preScale(this.scale, this.scale);
        canvas.drawBitmap(plusIcon, matrix, mPaint);

        int lastWidth = (int) (positionX + this.bitmap.getWidth() * scale + plusIcon.getWidth() * scale);

        lastWidth += 10;
        for (Bitmap bitmap : countBitmaps) {
            matrix.setTranslate(lastWidth, 15 + positionY);
            matrix.preScale(this.scale, this.scale);
            canvas.drawBitmap(bitmap, matrix, mPaint);
            lastWidth = (int) (lastWidth + bitmap.getWidth() * scale);
        }

    }

    public void freshText(Canvas canvas, Bitmap bitmap, Bitmap plusIcon, List<Bitmap> countBitmaps, int count) {
        this.bitmap = bitmap;
        this.countBitmaps = countBitmaps;
        this.plusIcon = plusIcon;

        // A new count restarts the pulse, so each combo increment makes the text bump again.
        if (lastCount != count) {
            num = 0;
            lastCount = count;
        }
        draw(canvas);
    }

    @Override
    protected boolean calculate(float deltaTime) {
        // Always returns false, so fresh would never report this prop dead; the view and the
        // collection call draw directly instead.
        return false;
    }
}
