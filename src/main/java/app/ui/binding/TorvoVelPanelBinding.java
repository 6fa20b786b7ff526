/*
 * Binds a ConstraintLayout panel to a sticker view, a border view, an image view and an overlay
 * view, all required. inflate creates the view tree from its layout resource, adds it to parent
 * only when attachToParent is true, and forwards the root to bind. bind resolves the children in
 * order and either returns the finished binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.torvovel.widget.TorvoVelView;
import com.noober.background.view.BLView;

/**
 * Four required children. stickerView uses the same id as in TorvoVelBinding, but borderView
 * uses a different one, so the two layouts are not interchangeable.
 */
public final class TorvoVelPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TorvoVelView stickerView;
    @NonNull
    public final BLView borderView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final BLView overlayView;

    public TorvoVelPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TorvoVelView stickerView,
                                   @NonNull BLView borderView, @NonNull ImageView imageView,
                                   @NonNull BLView overlayView) {
        this.rootView = rootView;
        this.stickerView = stickerView;
        this.borderView = borderView;
        this.imageView = imageView;
        this.overlayView = overlayView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TorvoVelPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // parent is given only for layout params; the false flag defers attachment to the step
        // below.
        View root = inflater.inflate(2131558862, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TorvoVelPanelBinding bind(@NonNull View rootView) {
        int id;
        id = 2131362197;
        TorvoVelView stickerView = (TorvoVelView) ViewBindings.findChildViewById(rootView, id);
        if (stickerView != null) {
            // The chain breaks at the first null, so later ids are never queried once one view is
            // missing.
            id = 2131363938;
            BLView borderView = (BLView) ViewBindings.findChildViewById(rootView, id);
            if (borderView != null) {
                id = 2131364011;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = 2131365302;
                    // overlayView and borderView share the BLView type but come from different
                    // ids.
                    BLView overlayView = (BLView) ViewBindings.findChildViewById(rootView, id);
                    if (overlayView != null) {
                        // The root cast throws ClassCastException if the bound view is not a
                        // ConstraintLayout.
                        return new TorvoVelPanelBinding((ConstraintLayout) rootView, stickerView, borderView, imageView, overlayView);
                    }
                }
            }
        }
        // id holds the value of the failed lookup, which getResourceName converts for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
