/*
 * Binds an already inflated view tree with a ConstraintLayout root, exposing an image, a progress
 * bar, a divider view, a text view and a FrameLayout as final fields. bind looks up each child by
 * id in a fixed order and passes them to the constructor. It throws a NullPointerException naming
 * the first child it cannot find. dateView refers to the root itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;

public final class LoadingImageBinding implements ViewBinding {
    @NonNull
    public final BLImageView blImg;

    @NonNull
    public final View cutLine;

    @NonNull
    public final ConstraintLayout dateView;

    @NonNull
    public final FrameLayout maskLayout;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ProgressBar tvFlip;

    @NonNull
    public final ImageView tvHand;

    @NonNull
    public final TextView tvProgress;

    /**
     * The arguments follow bind's order. The first ConstraintLayout is root and the second becomes
     * dateView, and bind passes the same object for both.
     */
    public LoadingImageBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull BLImageView bLImageView, @NonNull ImageView imageView,
            @NonNull ProgressBar progressBar, @NonNull View view,
            @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView,
            @NonNull FrameLayout frameLayout) {
        this.root = constraintLayout;
        this.blImg = bLImageView;
        this.tvHand = imageView;
        this.tvFlip = progressBar;
        this.cutLine = view;
        this.dateView = constraintLayout2;
        this.tvProgress = textView;
        this.maskLayout = frameLayout;
    }

    @NonNull
    public static LoadingImageBinding bind(@NonNull View view) {
        // i records the id of each lookup before it runs, so the throw can name the missing child.
        int i = 2131363526;
        BLImageView bLImageView = (BLImageView) ViewBindings.findChildViewById(view, 2131363526);
        if (bLImageView != null) {
            i = 2131363527;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131363527);
            if (imageView != null) {
                i = 2131363528;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131363528);
                if (progressBar != null) {
                    i = 2131363529;
                    // This lookup is not cast, so any view type with this id is accepted as
                    // cutLine.
                    View findChildViewById = ViewBindings.findChildViewById(view, 2131363529);
                    if (findChildViewById != null) {
                        // The root is cast before the last two lookups. A root that is not a
                        // ConstraintLayout throws ClassCastException even if the text view or
                        // FrameLayout is also missing.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        i = 2131363531;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363531);
                        if (textView != null) {
                            i = 2131363549;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131363549);
                            if (frameLayout != null) {
                                // The same root object is passed as both root and dateView.
                                return new LoadingImageBinding(constraintLayout, bLImageView, imageView, progressBar, findChildViewById, constraintLayout, textView, frameLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
