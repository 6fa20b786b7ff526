/*
 * Draws a baby's cover over a page bitmap. It takes the shadowed 512 by 512 page from the parent's
 * get. Only when the template is null or has a banner does it paint the baby's rounded avatar,
 * name and age range onto that same bitmap, each centred horizontally. If no baby matches, it
 * returns the page unchanged.
 */
package com.seltanex.soltefen.views.photoalbum.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

public class DeferedCoverBitmap extends DeferedLocalBitmap {
    public DeferedCoverBitmap(int resID) {
        // Always uses the application context and a full shadow; only the resource varies.
        super(SolteFenApplication.getInstance(), resID, DeferedLocalBitmap.SHADOW_FULL);
    }

    @Override
    public Bitmap get(RemoteLoadingListener listener) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ResourceUtils.getColorResource(R.color.photo_album_text));

        Bitmap src = super.get(listener);
        // A null template is treated the same as one with a banner.
        if(mDataHelper.getTemplate() == null || mDataHelper.getTemplate().has_banner) {
            Canvas canvas = new Canvas(src);
            // With the parent's 512 px page, faceSize = 512 / 7 ≈ 73.1, left ≈ 219.4 and top = 256
            // − 73.1 ≈ 182.9, so the avatar's bottom edge sits on the vertical centre.
            float faceSize = src.getWidth() / 7.0f,
                    left = (src.getWidth() - faceSize) / 2,
                    top = (src.getHeight() / 2.0f) - faceSize;
            RectF faceRect = new RectF(left, top, left+faceSize, top+faceSize);

            Baby baby = BabyProvider.getInstance().getBabyById(mDataHelper.babyId());
            if(baby == null)
                return src;
            Bitmap face = ImageLoaderHelper.getInstance().getBmpFromCustomCache(baby.avatar_rounded);
            // With no cached avatar, fall back to a default head chosen by the baby's gender,
            // decoded at its pixel size.
            if(face == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;

                if(baby.isBoy())
                    face = BitmapFactory.decodeResource(ResourceUtils.getResource(), R.drawable.image_head_babyboy_rounded, options);
                else
                    face = BitmapFactory.decodeResource(ResourceUtils.getResource(), R.drawable.image_head_babygirl_rounded, options);
            }

            if(face != null && !face.isRecycled()) {
                canvas.drawBitmap(face, new Rect(0, 0, face.getWidth(), face.getHeight()), faceRect, paint);
                face.recycle();
            }

            SpannableString nameStr = CalendarHelper.splitCharacters(baby.name, 1.2f);
            paint.setTextSize(DeviceUtils.spToPx(10));
            // The measured width is divided by 1.1 and truncated before it sets the left edge.
            float charWidth = (int) (CalendarHelper.getTextWidth(nameStr, paint) / 1.1f);
            // The baseline sits one sixteenth of the page height below the avatar: 182.9 + 73.1 +
            // 32 = 288 on a 512 px page.
            canvas.drawText(nameStr, 0, nameStr.length(), (src.getWidth() - charWidth) / 2, top + (faceRect.height() + (src.getHeight() / 16.0f)), paint);

            String startAge = mDataHelper.fromAge(),
                    endAge = mDataHelper.toAge();
            CharSequence str = "";
            // If either age is empty, str stays empty and nothing visible is drawn.
            if (!TextUtils.isEmpty(startAge) && !TextUtils.isEmpty(endAge)) {
                str = CalendarHelper.splitCharacters(startAge + " - " + endAge, 1.6f);
            }
            paint.setTextSize(DeviceUtils.scaledDensity * 4.5f);
            float w = (int) (CalendarHelper.getTextWidth(str, paint) / 1.2f);
            // One more sixteenth lower, which is 320 on a 512 px page.
            canvas.drawText(str, 0, str.length(), (src.getWidth() - w) / 2, top + (faceRect.height() + (src.getHeight() / 16.0f)) + (src.getHeight() / 16.0f), paint);
        }
        return src;
    }
}
