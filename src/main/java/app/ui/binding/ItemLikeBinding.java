/*
 * Collects the nine views of the like item: the ConstraintLayout root, three LinearLayouts, a
 * BLConstraintLayout, a NewLikeButton, a RecyclerView and a TextView. inflate builds
 * R.layout.item_like, and bind resolves each child by ID. If a child is missing, bind throws a
 * NullPointerException naming the first ID it could not find. The root itself is stored twice, as
 * rootView and as vgLikeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;
import com.noober.background.view.BLConstraintLayout;

public final class ItemLikeBinding implements ViewBinding {
    public final NewLikeButton likeButton;
    public final ConstraintLayout rootView;
    public final RecyclerView rvLike;
    public final TextView tvLikeCount;
    public final BLConstraintLayout vgLike;
    public final LinearLayout vgLikeBottom;
    public final LinearLayout vgLikeClickLayer;
    public final LinearLayout vgLikeContent;
    /**
     * This is the same object as rootView. bind passes the cast root into both constructor slots,
     * so changes made through either field affect the one layout.
     */
    public final ConstraintLayout vgLikeLayout;

    public ItemLikeBinding(ConstraintLayout rootView, LinearLayout vgLikeClickLayer, LinearLayout vgLikeContent, BLConstraintLayout vgLike, NewLikeButton likeButton, LinearLayout vgLikeBottom, ConstraintLayout vgLikeLayout, RecyclerView rvLike, TextView tvLikeCount) {
        this.rootView = rootView;
        this.vgLikeClickLayer = vgLikeClickLayer;
        this.vgLikeContent = vgLikeContent;
        this.vgLike = vgLike;
        this.likeButton = likeButton;
        this.vgLikeBottom = vgLikeBottom;
        this.vgLikeLayout = vgLikeLayout;
        this.rvLike = rvLike;
        this.tvLikeCount = tvLikeCount;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemLikeBinding bind(View rootView) {
        // Several IDs here are integer literals rather than R.id names. If their lookup fails,
        // they still reach getResourceName in the message below.
        int i = 2131362529;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (linearLayout != null) {
            i = 2131362562;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (linearLayout2 != null) {
                i = 2131362839;
                BLConstraintLayout bLConstraintLayout = (BLConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                if (bLConstraintLayout != null) {
                    i = R.id.likeButton;
                    NewLikeButton newLikeButton = (NewLikeButton) ViewBindings.findChildViewById(rootView, i);
                    if (newLikeButton != null) {
                        i = 2131364208;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                        if (linearLayout3 != null) {
                            // The root is cast before the last two lookups. A root that is not a
                            // ConstraintLayout therefore throws ClassCastException here, even when
                            // rv_like or the count TextView would also be missing.
                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                            i = R.id.rv_like;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                            if (recyclerView != null) {
                                i = 2131365990;
                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (textView != null) {
                                    // Arguments follow the constructor's order, not the field
                                    // declaration order: root, click layer, content, vgLike,
                                    // button, bottom, the root again as vgLikeLayout, list, count.
                                    return new ItemLikeBinding(constraintLayout, linearLayout, linearLayout2, bLConstraintLayout, newLikeButton, linearLayout3, constraintLayout, recyclerView, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the ID of whichever lookup returned null. For example, it holds R.id.likeButton
        // if the three layouts resolve but the button does not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ItemLikeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_like, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
