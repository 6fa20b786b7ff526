/*
 * Binds a small layout of two images and two texts under a ConstraintLayout root into final
 * fields. inflateWithParent inflates the layout and passes its root to bind. bind needs all four
 * children and otherwise throws a NullPointerException naming the first one missing. There is no
 * parentless inflate overload, so callers pass a parent or null themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemInfoBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final TextView textOne;

    public final TextView textTwo;

    public ItemInfoBinding(ConstraintLayout root, ImageView imageOne, ImageView imageTwo, TextView textOne, TextView textTwo) {
        this.root = root;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    /**
     * Order is imageOne, imageTwo, textOne, textTwo. With both images present but textOne absent,
     * id ends at textOne's ID and textTwo is never looked up.
     */
    public static ItemInfoBinding bind(View root) {
        int id = 2131363939;
        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(root, id);
        if (imageOne != null) {
            id = 2131363940;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageTwo != null) {
                id = 2131365996;
                TextView textOne = (TextView) ViewBindings.findChildViewById(root, id);
                if (textOne != null) {
                    id = 2131365997;
                    TextView textTwo = (TextView) ViewBindings.findChildViewById(root, id);
                    if (textTwo != null) {
                        return new ItemInfoBinding((ConstraintLayout) root, imageOne, imageTwo, textOne, textTwo);
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemInfoBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the item root; addView then attaches it only
        // when asked, ahead of binding.
        View root = inflater.inflate(2131559388, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
