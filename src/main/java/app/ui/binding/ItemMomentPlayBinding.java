/*
 * Binds the moment play item: a ConstraintLayout root containing two nested ConstraintLayouts,
 * five image views, a MomentPlayView and two TextViews. inflate builds R.layout.item_moment_play,
 * and bind resolves the ten children by ID. It returns a holder whose final fields point into that
 * one view tree. If any lookup fails, binding ends with a NullPointerException carrying the failed
 * ID's resource name.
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

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.MomentPlayView;
import com.seltanex.soltefen.widgets.RoundImageView;

public final class ItemMomentPlayBinding implements ViewBinding {
    public final RoundImageView imgProLeft;
    public final RoundImageView imgProRight1;
    public final ImageView imgProRight2;
    public final RoundImageView imgSelectLeft1;
    public final ImageView imgSelectRight;
    public final ConstraintLayout normalLayout;
    public final ConstraintLayout proLayout;
    public final ConstraintLayout rootView;
    /**
     * Declared as MomentPlayView rather than TextView, so the view under tv_name must be that
     * class or bind fails with ClassCastException.
     */
    public final MomentPlayView tvName;
    public final TextView tvProName;
    public final TextView tvProTag;

    public ItemMomentPlayBinding(ConstraintLayout rootView, RoundImageView imgProLeft, RoundImageView imgProRight1, ImageView imgProRight2, RoundImageView imgSelectLeft1, ImageView imgSelectRight, ConstraintLayout normalLayout, ConstraintLayout proLayout, MomentPlayView tvName, TextView tvProName, TextView tvProTag) {
        this.rootView = rootView;
        this.imgProLeft = imgProLeft;
        this.imgProRight1 = imgProRight1;
        this.imgProRight2 = imgProRight2;
        this.imgSelectLeft1 = imgSelectLeft1;
        this.imgSelectRight = imgSelectRight;
        this.normalLayout = normalLayout;
        this.proLayout = proLayout;
        this.tvName = tvName;
        this.tvProName = tvProName;
        this.tvProTag = tvProTag;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The five image lookups use integer literals. bind casts three results to RoundImageView and
     * two to ImageView. A view of the wrong class under those IDs fails with ClassCastException
     * instead of the missing-view message.
     */
    public static ItemMomentPlayBinding bind(View rootView) {
        int i = 2131363977;
        RoundImageView roundImageView = (RoundImageView) ViewBindings.findChildViewById(rootView, i);
        if (roundImageView != null) {
            i = 2131363978;
            RoundImageView roundImageView2 = (RoundImageView) ViewBindings.findChildViewById(rootView, i);
            if (roundImageView2 != null) {
                i = 2131363979;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (imageView != null) {
                    i = 2131363980;
                    RoundImageView roundImageView3 = (RoundImageView) ViewBindings.findChildViewById(rootView, i);
                    if (roundImageView3 != null) {
                        i = 2131363983;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                        if (imageView2 != null) {
                            // After the images, the two nested layouts are looked up. Both
                            // searches start from the same rootView, so they may sit at any depth
                            // below it rather than only directly under it.
                            i = R.id.normal_layout;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                            if (constraintLayout != null) {
                                i = R.id.pro_layout;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                if (constraintLayout2 != null) {
                                    i = R.id.tv_name;
                                    MomentPlayView momentPlayView = (MomentPlayView) ViewBindings.findChildViewById(rootView, i);
                                    if (momentPlayView != null) {
                                        i = R.id.tv_pro_name;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (textView != null) {
                                            i = R.id.tv_pro_tag;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (textView2 != null) {
                                                // Reached only when all ten lookups returned
                                                // non-null. The root cast happens last, so a root of
                                                // another type fails only after its children are
                                                // confirmed.
                                                return new ItemMomentPlayBinding((ConstraintLayout) rootView, roundImageView, roundImageView2, imageView, roundImageView3, imageView2, constraintLayout, constraintLayout2, momentPlayView, textView, textView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If only tv_pro_tag is absent, i still holds R.id.tv_pro_tag from the last assignment and
        // the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ItemMomentPlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the item root rather than the parent, which is
        // what bind expects.
        View root = inflater.inflate(R.layout.item_moment_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
