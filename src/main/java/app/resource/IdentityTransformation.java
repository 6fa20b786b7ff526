/*
 * Supplies a Glide Transformation that returns the input resource unchanged and adds nothing to
 * the disk cache key, shared as one static instance that getInstance casts back to the concrete
 * class.
 */
package app.resource;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;

public final class IdentityTransformation implements Transformation {
    public static final Transformation<Object> INSTANCE = new IdentityTransformation();

    /**
     * Returns a transformation that does nothing (returns the object directly).
     */
    public static IdentityTransformation getInstance() {
        return (IdentityTransformation) INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // Do nothing.
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }
}
