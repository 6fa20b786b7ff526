/*
 * Renders one album page as a 512 by 512 ARGB bitmap for use as a texture. The resID picks the
 * template's front, back, left or right picture from the image loader's file cache. If that is
 * unavailable, the bundled resID drawable is used instead. The image is stretched over a shadow
 * drawable whose bounds come from shadowType. mDataHelper is the shared singleton that
 * DeferedCoverBitmap also reads.
 */
package com.seltanex.soltefen.views.photoalbum.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.photoalbum.PhotoAlbumDataHelper;

import java.io.File;

public class DeferedLocalBitmap implements DeferedBitmap {

    /**
     * inScaled is false, so both file and resource decodes keep their pixel size regardless of
     * screen density.
     */
    private BitmapFactory.Options options;
    private int resID;
    private int shadowType;
    private Context context;
    protected PhotoAlbumDataHelper mDataHelper = PhotoAlbumDataHelper.getInstance();

    /**
     * These choose which part of the page gets the shadow: LEFT leaves a 10 px strip uncovered on
     * the right, RIGHT leaves one on the left, and FULL covers the whole page.
     */
    public final static int SHADOW_LEFT = 0;
    public final static int SHADOW_RIGHT = 1;
    public final static int SHADOW_FULL = 2;

    public DeferedLocalBitmap(Context context, int resID, int shadowType) {
        this.context = context;
        this.resID = resID;
        this.shadowType = shadowType;
        options = new BitmapFactory.Options();
        options.inScaled = false;
    }

    @Override
    public Bitmap get(RemoteLoadingListener listener) {
        Bitmap ret = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        Rect dstSize = new Rect();
        Rect srcSize = new Rect();
        Drawable shadowDrawable = ResourceUtils.getDrawable(R.drawable.bg_album_shadow);

        Bitmap tempbmp = null;

        // A cached picture is tried only when a template with a description is loaded.
        if(mDataHelper.getTemplate() != null && mDataHelper.getTemplate().description != null) {
            String urlPath = null;

            // A resID outside these cases leaves urlPath null.
            switch (resID) {
                case R.drawable.image_album_preview_back:
                case R.drawable.image_album_standard_preview_back:
                    urlPath = mDataHelper.getTemplate().description.back;
                    break;
                case R.drawable.image_album_preview_front:
                case R.drawable.image_album_standard_preview_front:
                    urlPath = mDataHelper.getTemplate().description.front;
                    break;
                case R.drawable.image_album_preview_left:
                case R.drawable.image_album_standard_preview_left:
                    urlPath = mDataHelper.getTemplate().description.left;
                    break;
                case R.drawable.image_album_preview_right:
                case R.drawable.image_album_standard_preview_right:
                    urlPath = mDataHelper.getTemplate().description.right;
                    break;
            }

            File file = ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(urlPath);
            if (file != null) {
                tempbmp = BitmapFactory.decodeFile(file.getPath(), options);
            }
        }

        // This is also reached when no cached file exists or decoding it fails.
        if(tempbmp == null) {
            tempbmp = BitmapFactory.decodeResource(context.getResources(), resID, options);
        }
        srcSize.set(0, 0, tempbmp.getWidth(), tempbmp.getHeight());
        // This leaves a 10 px margin on every side, so the image is stretched to 492 by 492
        // whatever its aspect ratio.
        dstSize.set(10, 10, 502, 502);

        if (ret != null && !ret.isRecycled()) {
            switch (shadowType) {
                case SHADOW_LEFT:
                    shadowDrawable.setBounds(0, 0, ret.getWidth() - 10, ret.getHeight());
                    break;
                case SHADOW_RIGHT:
                    shadowDrawable.setBounds(10, 0, ret.getWidth(), ret.getHeight());
                    break;
                case SHADOW_FULL:
                    shadowDrawable.setBounds(0, 0, ret.getWidth(), ret.getHeight());
                // SHADOW_FULL falls through to here; any other value leaves the drawable's bounds
                // as they were.
                default:
                    break;
            }
        }

        // The shadow is drawn first so the page image covers it and only the margin shows.
        shadowDrawable.draw(canvas);

        canvas.drawBitmap(tempbmp, srcSize, dstSize, null);
        // Only the decoded source is freed; the returned bitmap belongs to the caller.
        tempbmp.recycle();
        return ret;
    }
}
