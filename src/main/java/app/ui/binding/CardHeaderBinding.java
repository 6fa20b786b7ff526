/*
 * Binds a view tree with a ConstraintLayout root to final fields for an avatar image, a BLView and
 * three text views. inflate creates the tree from a layout resource, optionally attaches it, and
 * calls bind. bind finds each child by id in a fixed order and throws a NullPointerException that
 * names the first id it cannot find.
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

import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLView;

public final class CardHeaderBinding implements ViewBinding {
    @NonNull
    public final RoundImageView avatar;

    @NonNull
    public final TextView editTitle;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView roomName;

    @NonNull
    public final BLView subtitleGuide;

    @NonNull
    public final TextView toSee;

    /**
     * The argument order follows bind's lookup order, so the BLView comes second, before the three
     * text views.
     */
    public CardHeaderBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull RoundImageView roundImageView, @NonNull BLView bLView,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = constraintLayout;
        this.avatar = roundImageView;
        this.subtitleGuide = bLView;
        this.editTitle = textView;
        this.roomName = textView2;
        this.toSee = textView3;
    }

    @NonNull
    public static CardHeaderBinding bind(@NonNull View view) {
        // i tracks the id currently being looked up, so the final throw can name the missing
        // child. For example, if the third lookup fails, i still equals 2131366001.
        int i = 2131363921;
        RoundImageView roundImageView = (RoundImageView) ViewBindings.findChildViewById(view, 2131363921);
        if (roundImageView != null) {
            i = 2131365331;
            BLView bLView = (BLView) ViewBindings.findChildViewById(view, 2131365331);
            if (bLView != null) {
                i = 2131366001;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131366001);
                if (textView != null) {
                    i = 2131366012;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131366012);
                    if (textView2 != null) {
                        i = 2131366174;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131366174);
                        if (textView3 != null) {
                            // The root is cast to ConstraintLayout only after every child is
                            // found. A root of another type still has its children looked up first
                            // and then fails with ClassCastException.
                            return new CardHeaderBinding((ConstraintLayout) view, roundImageView, bLView, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static CardHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated without attaching. It is added to viewGroup only when z is true,
        // and viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(2131559391, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
