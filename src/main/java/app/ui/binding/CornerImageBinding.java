/*
 * Wraps a ConstraintLayout that holds a title text and two framed round images, a left pair and a
 * right pair, and exposes each as a final field. inflate creates the view tree from a layout
 * resource, optionally adds it to parent, then delegates to bind. bind looks the five children up
 * one by one and builds the binding only when every lookup succeeds.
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

import com.seltanex.soltefen.widgets.CornerFrameLayout;
import com.seltanex.soltefen.widgets.RoundImageView;

public final class CornerImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;
    @NonNull
    public final CornerFrameLayout leftFrame;
    @NonNull
    public final RoundImageView leftImage;
    @NonNull
    public final CornerFrameLayout rightFrame;
    @NonNull
    public final RoundImageView rightImage;

    public CornerImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
                              @NonNull CornerFrameLayout leftFrame, @NonNull RoundImageView leftImage,
                              @NonNull CornerFrameLayout rightFrame, @NonNull RoundImageView rightImage) {
        this.rootView = rootView;
        this.title = title;
        this.leftFrame = leftFrame;
        this.leftImage = leftImage;
        this.rightFrame = rightFrame;
        this.rightImage = rightImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CornerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Giving parent with false yields layout params from parent without attaching; attachment,
        // if requested, follows so bind sees the same tree either way.
        View root = inflater.inflate(2131558998, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CornerImageBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a lookup returns null the
        // throw at the end reports exactly that view; a missing leftImage, for example, leaves id
        // at its value and the message names that resource.
        int id;
        id = 2131361956;
        // Each cast assumes the found view has the declared type; a view of another class under
        // this id raises ClassCastException rather than the null-path error.
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = 2131362245;
            CornerFrameLayout leftFrame = (CornerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftFrame != null) {
                id = 2131362246;
                RoundImageView leftImage = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
                if (leftImage != null) {
                    id = 2131363634;
                    CornerFrameLayout rightFrame = (CornerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (rightFrame != null) {
                        id = 2131363635;
                        RoundImageView rightImage = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
                        if (rightImage != null) {
                            return new CornerImageBinding((ConstraintLayout) rootView, title, leftFrame, leftImage, rightFrame, rightImage);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
