/*
 * Renders a 512 × 512 ARGB page bitmap, drawing a shadow first and then a cover image inset by 10
 * px on every side. The cover comes from the cached file of the current album template, in the
 * slot chosen by the resource id. It falls back to the bundled resource when there is no template,
 * no cached file, or the decode fails.
 */
package com.seltanex.soltefen.views.shop.photoalbum.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

import java.io.File;

import photoalbum.PhotoAlbumData;
import app.imageloader.ImageLoader2;

public class PagePainter implements CoverBitmap {
    public final Context context;
    public final int resId;
    /**
     * 0 trims 10 px off the shadow's right edge, 1 starts it 10 px in from the left, and 2 spans
     * the whole page; other values leave its bounds unchanged.
     */
    public final int shadowSide;
    public final BitmapFactory.Options options;
    /**
     * Shared album singleton, which AvatarBannerPage also reads.
     */
    public PhotoAlbumData albumManager = PhotoAlbumData.getInstance();

    public PagePainter(Context context, int resId, int shadowSide) {
        this.context = context;
        this.resId = resId;
        this.shadowSide = shadowSide;
        options = new BitmapFactory.Options();
        // Decodes at the image's own pixel size, without density scaling.
        options.inScaled = false;
    }

    @Override
    public Bitmap render(PageContext pageContext) {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bitmap);
        Rect srcRect = new Rect(), dstRect = new Rect();
        Drawable shadow = ResourceUtils.getDrawable(R.drawable.soltefen_in_li10_19);
        Bitmap foreground = null;
        if (albumManager.getTemplate() != null) {
            String templatePath = null;
            // The boy and girl variants of a cover resource map to the same template slot, and any
            // other resId leaves templatePath null.
            switch (resId) {
                case R.drawable.soltefen_in_photoalbum_cover_b_01:
                case R.drawable.soltefen_in_photoalbum_cover_g_01:
                    templatePath = albumManager.getTemplate().description.back;
                    break;
                case R.drawable.soltefen_in_photoalbum_cover_b_02:
                case R.drawable.soltefen_in_photoalbum_cover_g_02:
                    templatePath = albumManager.getTemplate().description.front;
                    break;
                case R.drawable.soltefen_in_photoalbum_cover_b_03:
                case R.drawable.soltefen_in_photoalbum_cover_g_03:
                    templatePath = albumManager.getTemplate().description.left;
                    break;
                case R.drawable.soltefen_in_photoalbum_cover_b_04:
                case R.drawable.soltefen_in_photoalbum_cover_g_04:
                    templatePath = albumManager.getTemplate().description.right;
                    break;
            }
            File file1 = ImageLoader2.getInstance().getCachedFile(templatePath);
            if (file1 != null) {
                foreground = BitmapFactory.decodeFile(file1.getPath(), options);
            }
        }

        // fall back to the bundled cover image
        if (foreground == null)
            foreground = BitmapFactory.decodeResource(context.getResources(), resId, options);
        srcRect.set(0, 0, foreground.getWidth(), foreground.getHeight());
        // The whole source image is scaled into the 492-pixel square from 10 to 502.
        dstRect.set(10, 10, 502, 502);
        if (bitmap != null && !bitmap.isRecycled()) {
            switch (shadowSide) {
                case 0:
                    shadow.setBounds(0, 0, bitmap.getWidth() - 10, bitmap.getHeight());
                    break;
                case 1:
                    shadow.setBounds(10, 0, bitmap.getWidth(), bitmap.getHeight());
                    break;
                case 2:
                    shadow.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    break;
            }
        }

        // The shadow goes down first so the cover image is painted over it.
        shadow.draw(cv);
        cv.drawBitmap(foreground, srcRect, dstRect, null);
        // The cover's pixels now live in bitmap, so the decoded source is freed, and the caller
        // owns the returned bitmap.
        foreground.recycle();
        return bitmap;
    }
}
