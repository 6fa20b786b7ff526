/*
 * Binds an inflated ConstraintLayout root to a title text, a linear loading view and a subtitle
 * text. Only bind exists, so inflation happens in the caller. bind looks the three children up in
 * order and throws a NullPointerException naming the first id that is not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.mv.widget.LinearLoadingView;

public final class LinearLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLoadingView loadingView;
    @NonNull
    public final TextView subtitle;

    public LinearLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
                                @NonNull LinearLoadingView loadingView, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.loadingView = loadingView;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearLoadingBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup so the final throw can name whichever view was
        // missing; a missing loadingView, for example, yields its resource name.
        id = 2131362705;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = 2131364180;
            LinearLoadingView loadingView = (LinearLoadingView) ViewBindings.findChildViewById(rootView, id);
            if (loadingView != null) {
                id = 2131365043;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    // The root cast fails with ClassCastException when the passed view is not a
                    // ConstraintLayout.
                    return new LinearLoadingBinding((ConstraintLayout) rootView, title, loadingView, subtitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
