/*
 * Passes the resource through unchanged as a Bitmap, so the delegate's transition receives the
 * same bitmap wrapped in a BitmapDrawable.
 */
package glide.transform;

import android.graphics.Bitmap;

public class IdentityBitmapTransformer extends BitmapDrawableTransformer {
    public IdentityBitmapTransformer(TransitionFactory delegate) {
        super(delegate);
    }

    @Override
    public Bitmap transform(Object object) {
        // Any resource that is not a Bitmap makes this cast throw.
        return applyTransform((Bitmap) object);
    }

    public Bitmap applyTransform(Bitmap bitmap) {
        return bitmap;
    }
}
