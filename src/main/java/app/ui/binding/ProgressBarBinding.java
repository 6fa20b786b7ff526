/*
 * Binds a root view to three image icons and a progress bar found beneath it. Only bind is
 * offered, so the layout is inflated elsewhere. bind fetches the four children by id in order and
 * returns the binding once all are found, else throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class ProgressBarBinding implements ViewBinding {
    /**
     * Typed as plain View, unlike the other bindings here, so getRoot returns it without any cast
     * and any root class is accepted.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final AppMainProgressBar progressBar;

    public ProgressBarBinding(@NonNull View rootView, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
                              @NonNull ImageView iconThree, @NonNull AppMainProgressBar progressBar) {
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBarBinding bind(@NonNull View rootView) {
        int id;
        // The four ids are consecutive values, but each is still checked on its own and the first
        // null ends the chain.
        id = 2131362266;
        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconOne != null) {
            id = 2131362267;
            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo != null) {
                id = 2131362268;
                ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconThree != null) {
                    id = 2131362269;
                    AppMainProgressBar progressBar = (AppMainProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        return new ProgressBarBinding(rootView, iconOne, iconTwo, iconThree, progressBar);
                    }
                }
            }
        }
        // The message is built from the id left by the failed step.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
