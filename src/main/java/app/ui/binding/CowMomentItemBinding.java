/*
 * Holds typed references to a ConstraintLayout root, an animated image view and two text views for
 * one item layout. inflate builds that layout from a resource, attaches it to parent only on
 * request, and passes the root to bind. bind resolves the three children in order and returns the
 * binding only if all exist, otherwise throwing with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.image_tag.tagDetails.adapter.CowMomentAnimImageView;

public final class CowMomentItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CowMomentAnimImageView cowMomentImage;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    public CowMomentItemBinding(@NonNull ConstraintLayout rootView, @NonNull CowMomentAnimImageView cowMomentImage,
                                @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.cowMomentImage = cowMomentImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CowMomentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching, while parent still supplies layout
        // params for the new root.
        View root = inflater.inflate(2131558852, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CowMomentItemBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so a failure reports the id that came back null.
        int id;
        id = 2131364484;
        CowMomentAnimImageView cowMomentImage = (CowMomentAnimImageView) ViewBindings.findChildViewById(rootView, id);
        if (cowMomentImage != null) {
            id = 2131364485;
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                id = 2131364486;
                TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (secondText != null) {
                    // The root cast throws ClassCastException if the layout root is not a
                    // ConstraintLayout.
                    return new CowMomentItemBinding((ConstraintLayout) rootView, cowMomentImage, firstText, secondText);
                }
            }
        }
        // The resource name of the failed id is appended to the message so the missing view can be
        // identified from the exception alone.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
