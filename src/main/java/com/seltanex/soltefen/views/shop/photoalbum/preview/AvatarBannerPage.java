/*
 * Draws a cover page with a centred avatar, a name line and a date-range line on top of the
 * shadowed cover that PagePainter renders. In family mode the person comes from the family-member
 * cache, and otherwise from the baby cache, keyed by the album's baby id in both cases. The date
 * range comes from the shared album data. If no person is found, the plain cover is returned, and
 * the banner is skipped when a template exists without has_banner.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.imageloader.ImageLoader2;

public class AvatarBannerPage extends PagePainter {
    /**
     * Shadow side 2 makes PagePainter stretch the shadow over the whole bitmap.
     */
    public AvatarBannerPage(int resId) {
        super(SolteFenApplication.getInstance2(), resId, 2);
    }

    @Override
    public Bitmap render(PageContext pageContext) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ResourceUtils.getColor(R.color.BlackColor));
        Bitmap bitmap = super.render(pageContext);
        // A missing template counts as having a banner, so the default covers get one as well.
        if (albumManager.getTemplate() == null || albumManager.getTemplate().has_banner) {
            Canvas cv = new Canvas(bitmap);
            // On the 512-pixel page from PagePainter the avatar is about 73.1 px wide, placed at x
            // ≈ 219.4 and y ≈ 182.9, so its bottom edge sits on the vertical centre.
            float avatarSize = bitmap.getWidth() / 7f;
            float posX = (bitmap.getWidth() - avatarSize) / 2;
            float posY = (bitmap.getHeight()) / 2f - avatarSize;
            RectF dstRect = new RectF(posX, posY, posX + avatarSize, posY + avatarSize);

            String avatarPath;
            String babyName;
            boolean gender;
            if (Global.isFamilyMode()) {
                IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(albumManager.getBabyIdAsLong());
                if (member == null) return bitmap;
                avatarPath = member.getMAvatar();
                babyName = member.getMDisplayName();
                // true selects the boy default avatar below.
                gender = !member.isFemale();
            } else {
                Baby baby = BabyCache.getInstance().getBaby(albumManager.getBabyIdAsLong());
                if (baby == null) return bitmap;
                // The nested rounded avatar is preferred over the flat avatar_rounded field
                // whenever avatar is present.
                avatarPath = baby.avatar != null ? baby.avatar.rounded : baby.avatar_rounded;
                babyName = baby.name;
                gender = baby.isBoy();
            }

            Bitmap avatarBitmap = ImageLoader2.getInstance().getCachedBitmap(avatarPath);
            // When the image is not in the loader's cache, a bundled default picked by gender is
            // decoded unscaled instead.
            if (avatarBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                avatarBitmap = BitmapFactory.decodeResource(ResourceUtils.getResources2(), (gender ? R.drawable.soltefen_default_ava_b_1 : R.drawable.soltefen_default_ava_g_1), options);
            }
            if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
                Rect srcRect = new Rect(0, 0, avatarBitmap.getWidth(), avatarBitmap.getHeight());
                cv.drawBitmap(avatarBitmap, srcRect, dstRect, paint);
                avatarBitmap.recycle();
            }

            // draw name
            CharSequence dstSeq = PhotoLayoutUtils.letterSpacedText(babyName, 1.2f);
            paint.setTextSize(DensityUtils.spToPx(10));
            // The measured width is divided by 1.1 before centring, so the text starts slightly
            // right of the exact centre for its measured width.
            int txtLength = (int) (PhotoLayoutUtils.calcMaxFitLength(dstSeq, paint) / 1.1f);
            posX = (bitmap.getWidth() - txtLength) / 2f;
            // The name baseline lies below the avatar by a sixteenth of the page height plus 5 dp;
            // on 512 px that is 288 px plus 5 dp.
            posY += dstRect.height() + (bitmap.getHeight() / 16f) + DensityUtils.dpToPx(5);
            cv.drawText(dstSeq, 0, dstSeq.length(), posX, posY, paint);

            // draw date range
            String startText = albumManager.getFromDateRange();
            String endText = albumManager.getToDateRange();
            CharSequence dstSeq2;
            // If either end of the range is empty, an empty string is drawn, but posY still
            // advances.
            if (TextUtils.isEmpty(startText) || TextUtils.isEmpty(endText)) {
                dstSeq2 = "";
            } else {
                dstSeq2 = PhotoLayoutUtils.letterSpacedText(startText + " - " + endText, 1.6f);
            }
            // This size is 4.5 times the scaled density rather than going through spToPx.
            paint.setTextSize(DensityUtils.scaledDensity * 4.5f);
            txtLength = (int) (PhotoLayoutUtils.calcMaxFitLength(dstSeq2, paint) / 1.2f);
            posX = (bitmap.getWidth() - txtLength) / 2f;
            posY += (bitmap.getHeight() / 16f);
            cv.drawText(dstSeq2, 0, dstSeq2.length(), posX, posY, paint);
        }

        return bitmap;
    }
}
