/*
 * Holds typed references to the widgets inside one view tree whose root is a LinearLayout, so
 * callers use final fields instead of looking widgets up themselves. inflate builds the tree from
 * a layout resource, adds it to a parent if asked, and passes the root to bind. bind looks up each
 * required child by resource id in a fixed order and hands the results to the constructor. If any
 * child is missing, binding ends with a NullPointerException that names its id, so an instance
 * exists only when every child was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLLinearLayout;

public final class AvatarItemBinding implements ViewBinding {
    @NonNull
    public final RoundImageView bgOne;

    @NonNull
    public final RoundImageView bgThree;

    @NonNull
    public final RoundImageView bgTwo;

    @NonNull
    public final ImageView coupon;

    @NonNull
    public final TextView goodsPrice;

    @NonNull
    public final ImageView goodsRange;

    @NonNull
    public final RoundImageView headCoverAvatar;

    @NonNull
    public final BLLinearLayout llPrice;

    @NonNull
    public final ConstraintLayout paidRoot;

    @NonNull
    public final TextView printNumber;

    @NonNull
    public final TextView printTitle;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvRemark;

    /**
     * The parameters arrive in the order bind finds the children, which is not the order of the
     * field declarations. For example, the second argument becomes bgThree and the fourth becomes
     * bgTwo, so direct callers must follow the parameter order and not the field names.
     */
    public AvatarItemBinding(@NonNull LinearLayout linearLayout, @NonNull RoundImageView roundImageView,
            @NonNull RoundImageView roundImageView2, @NonNull ImageView imageView,
            @NonNull RoundImageView roundImageView3, @NonNull ImageView imageView2,
            @NonNull TextView textView, @NonNull TextView textView2,
            @NonNull RoundImageView roundImageView4, @NonNull BLLinearLayout bLLinearLayout,
            @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView3,
            @NonNull TextView textView4) {
        this.root = linearLayout;
        this.bgOne = roundImageView;
        this.bgThree = roundImageView2;
        this.coupon = imageView;
        this.bgTwo = roundImageView3;
        this.goodsRange = imageView2;
        this.goodsPrice = textView;
        this.printNumber = textView2;
        this.headCoverAvatar = roundImageView4;
        this.llPrice = bLLinearLayout;
        this.paidRoot = constraintLayout;
        this.printTitle = textView3;
        this.tvRemark = textView4;
    }

    @NonNull
    public static AvatarItemBinding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress. When any lookup returns null, the throw
        // at the end names exactly the child that was missing.
        int i = 2131363977;
        RoundImageView roundImageView = (RoundImageView) ViewBindings.findChildViewById(view, 2131363977);
        // Each lookup is nested inside the previous null check. The first missing child therefore
        // ends the chain, later children are never looked up, and only that first id is reported.
        if (roundImageView != null) {
            i = 2131363978;
            RoundImageView roundImageView2 = (RoundImageView) ViewBindings.findChildViewById(view, 2131363978);
            if (roundImageView2 != null) {
                i = 2131363979;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131363979);
                if (imageView != null) {
                    i = 2131363980;
                    RoundImageView roundImageView3 = (RoundImageView) ViewBindings.findChildViewById(view, 2131363980);
                    if (roundImageView3 != null) {
                        i = 2131363984;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363984);
                        if (imageView2 != null) {
                            i = 2131364483;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131364483);
                            if (textView != null) {
                                i = 2131364490;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131364490);
                                if (textView2 != null) {
                                    i = 2131364562;
                                    RoundImageView roundImageView4 = (RoundImageView) ViewBindings.findChildViewById(view, 2131364562);
                                    if (roundImageView4 != null) {
                                        i = 2131364565;
                                        BLLinearLayout bLLinearLayout = (BLLinearLayout) ViewBindings.findChildViewById(view, 2131364565);
                                        if (bLLinearLayout != null) {
                                            i = 2131364730;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131364730);
                                            if (constraintLayout != null) {
                                                i = 2131365955;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131365955);
                                                if (textView3 != null) {
                                                    i = 2131366089;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131366089);
                                                    if (textView4 != null) {
                                                        // The root is cast to LinearLayout here and each
                                                        // child was cast to its field type. A view whose
                                                        // type differs fails with ClassCastException, not
                                                        // with the missing-view message.
                                                        return new AvatarItemBinding((LinearLayout) view, roundImageView, roundImageView2, imageView, roundImageView3, imageView2, textView, textView2, roundImageView4, bLLinearLayout, constraintLayout, textView3, textView4);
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
            }
        }
        // This line is reached only after a null lookup. getResourceName turns the saved id into a
        // readable name for the message, and it throws instead if the view's resources do not know
        // the id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // that parent without adding the view yet. Adding happens separately below, so bind always
        // receives the new root itself.
        View inflate = layoutInflater.inflate(2131558849, viewGroup, false);
        // When z is true, viewGroup must be non-null, because the inflated view is added to it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
