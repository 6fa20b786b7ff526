/*
 * Binds a ConstraintLayout root to a sticker view and a bordered background view, plus a container
 * field. inflate builds the layout from a resource, attaches it on request, and passes the root to
 * bind. bind needs both children to exist and otherwise throws naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.torvovel.widget.TorvoVelView;
import com.noober.background.view.BLView;

public final class TorvoVelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TorvoVelView stickerView;
    @NonNull
    public final BLView borderView;
    @NonNull
    public final ConstraintLayout container;

    public TorvoVelBinding(@NonNull ConstraintLayout rootView, @NonNull TorvoVelView stickerView,
                              @NonNull BLView borderView, @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.stickerView = stickerView;
        this.borderView = borderView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TorvoVelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing parent with false yields layout params from parent while leaving attachment to
        // the next step.
        View root = inflater.inflate(2131558861, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TorvoVelBinding bind(@NonNull View rootView) {
        int id;
        // The sticker id matches the one in TorvoVelPanelBinding. id is reassigned per lookup
        // so the message names the first missing view.
        id = 2131362197;
        // A view of another type under this id fails the cast with ClassCastException instead of
        // reaching the throw below.
        TorvoVelView stickerView = (TorvoVelView) ViewBindings.findChildViewById(rootView, id);
        if (stickerView != null) {
            id = 2131363899;
            BLView borderView = (BLView) ViewBindings.findChildViewById(rootView, id);
            if (borderView != null) {
                // rootView fills both the root and container parameters, so container is the root
                // itself and needs no lookup.
                return new TorvoVelBinding((ConstraintLayout) rootView, stickerView, borderView, (ConstraintLayout) rootView);
            }
        }
        // getResourceName turns the remaining id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
