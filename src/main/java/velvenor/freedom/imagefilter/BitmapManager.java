package velvenor.freedom.imagefilter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

/**
 * The handle icons drawn on the pendant being edited (rotate/scale and delete), decoded once and
 * shared; recycleAll frees them, and the next use decodes them again.
 */
public class BitmapManager {
    private static Bitmap editBitmap;
    private static Bitmap deleteBitmap;

    public static synchronized Bitmap getEditBitmap() {
        if (editBitmap == null || editBitmap.isRecycled())
            editBitmap = BitmapFactory.decodeResource(Global.getResources(), R.drawable.beauty_photo_rotate_icon);
        return editBitmap;
    }

    public static synchronized Bitmap getDeleteBitmap() {
        if (deleteBitmap == null || deleteBitmap.isRecycled())
            deleteBitmap = BitmapFactory.decodeResource(Global.getResources(), R.drawable.ic_delete);
        return deleteBitmap;
    }

    public void recycleAll() {
        synchronized (BitmapManager.class) {
            if (editBitmap != null && !editBitmap.isRecycled())
                editBitmap.recycle();
            if (deleteBitmap != null && !deleteBitmap.isRecycled())
                deleteBitmap.recycle();
            editBitmap = null;
            deleteBitmap = null;
        }
    }
}
