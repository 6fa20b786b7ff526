/*
 * Shows or hides an ImageView badge depending on whether an AI face's image is a motion photo.
 * bindMotionPhoto hides the view, stamps it with a fresh tag object and runs checkMotionPhoto on
 * an IO thread. That check prefers a flag cached on the LegoManager item; otherwise it detects
 * from the content and records the result. It then posts applyMotionVisibility back to the view,
 * where the tag lets a later binding of the same view discard results from an earlier one.
 */
package aiface;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.ai.database.entity.AIFaceEntity;
import com.soltefen.lego.entity.LegoItem;
import com.soltefen.lego.helper.MotionPhotoDetector;
import com.soltefen.th_base.thread.ThreadHelper;

import app.lego.LegoManager;

public abstract class MotionPhotoChecker {

    public static void bindMotionPhoto(ImageView iv_motion_photo, AIFaceEntity aIFaceEntity) {
        // A new Object on each call gives every binding a unique identity to compare against
        // later.
        Object tag = new Object();
        iv_motion_photo.setTag(tag);
        // The view starts hidden, so unsupported devices, null faces, videos and failed checks all
        // leave it hidden.
        iv_motion_photo.setVisibility(View.GONE);
        if (Global.isSupportLivePhoto() && aIFaceEntity != null && !aIFaceEntity.isVideo()) {
            Uri uri = aIFaceEntity.getUri();
            ContentResolver contentResolver = SolteFenApplication.getInstance2().getContentResolver();
            ThreadHelper.runOnIO(() -> checkMotionPhoto(uri, contentResolver, iv_motion_photo, tag));
        }
    }

    public static void applyMotionVisibility(ImageView view, Object tag, boolean isMotionPhoto) {
        // Compares by identity: if the view was rebound after this check began, its tag differs
        // and the stale result is dropped.
        if (view.getTag() == tag) {
            view.setVisibility((Global.isSupportLivePhoto() && isMotionPhoto) ? View.VISIBLE : View.GONE);
        }
    }

    public static void checkMotionPhoto(Uri imageUri, ContentResolver contentResolver, ImageView iv_motion_photo, Object tag) {
        try {
            // parseId throws if the URI does not end in a numeric id; the catch below then leaves
            // the view hidden.
            long id = ContentUris.parseId(imageUri);
            LegoManager lm = LegoManager.getInstance();
            LegoItem legoItem = lm.findItemInCurrentVersion(id);
            Boolean isMotionPhoto = null;
            Boolean cachedMotionPhoto = null;
            if (legoItem != null) {
                cachedMotionPhoto = legoItem.getMediaIsMotionPhoto();
            }
            // A cached true is used directly, but a cached false is used only when
            // hasMotionPhotoCheck confirms it.
            if (cachedMotionPhoto != null && (cachedMotionPhoto || lm.hasMotionPhotoCheck(id, 8523L))) {
                isMotionPhoto = cachedMotionPhoto;
            } else {
                // No usable cached flag: detect from the content itself.
                String mimeType = null;
                if (legoItem != null) {
                    mimeType = legoItem.getMediaMimeType();
                } else {
                    mimeType = contentResolver.getType(imageUri);
                }
                Boolean detected = MotionPhotoDetector.detectMotionPhoto(contentResolver, imageUri, mimeType, null);
                // With no item, the detected value is used as is. With an item, it is used only if
                // updateMotionPhotoFlag returns true; otherwise isMotionPhoto stays null.
                if (legoItem == null || lm.updateMotionPhotoFlag(
                        id,
                        legoItem.getMediaSize() != null ? legoItem.getMediaSize() : 0L,
                        legoItem.getMediaModifyTime() != null ? legoItem.getMediaModifyTime() : 0L,
                        legoItem.getMediaData(),
                        mimeType,
                        detected,
                        8523L)) {
                    isMotionPhoto = detected;
                }
            }
            // A null result counts as false, so the badge stays hidden.
            final boolean finalIsMotionPhoto = Boolean.TRUE.equals(isMotionPhoto);
            // post runs the visibility update on the view's UI thread.
            iv_motion_photo.post(() -> applyMotionVisibility(iv_motion_photo, tag, finalIsMotionPhoto));
        } catch (Exception ignored) {
        }
    }
}
