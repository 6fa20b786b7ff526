/*
 * Binds an already inflated view tree with a ConstraintLayout root, giving final-field access to
 * its two press-aware text views, a play button, six square images, several text views and two
 * nested layouts. bind looks up each required child by resource id, one after another, and passes
 * them to the constructor. A missing child stops binding with a NullPointerException that names
 * its resource. The root object is stored in two fields, root and contentRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class GridPhotoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final PressTextView checkAll;

    // The root view itself, also exposed under its layout id
    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final PressTextView desc;

    @NonNull
    public final ImageView image;

    @NonNull
    public final PressImageView play;

    @NonNull
    public final LinearLayout realLayout;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView square1;

    @NonNull
    public final ShapeableImageView square2;

    @NonNull
    public final ShapeableImageView square3;

    @NonNull
    public final ShapeableImageView square4;

    @NonNull
    public final ShapeableImageView square5;

    @NonNull
    public final ShapeableImageView square6;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvMini;

    @NonNull
    public final TextView tvTotal;

    /**
     * Arguments follow bind's lookup order. The first ConstraintLayout is root, the second
     * (constraintLayout2) becomes bottomLayout, and the third (constraintLayout3) becomes
     * contentRoot. bind passes the same object for the first and third.
     */
    public GridPhotoBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull PressTextView pressTextView, @NonNull PressTextView pressTextView2,
            @NonNull PressImageView pressImageView, @NonNull LinearLayout linearLayout,
            @NonNull ConstraintLayout constraintLayout2, @NonNull ShapeableImageView shapeableImageView,
            @NonNull ShapeableImageView shapeableImageView2, @NonNull ShapeableImageView shapeableImageView3,
            @NonNull ShapeableImageView shapeableImageView4, @NonNull ShapeableImageView shapeableImageView5,
            @NonNull ShapeableImageView shapeableImageView6,
            @NonNull TextView textView, @NonNull TextView textView2,
            @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout3,
            @NonNull TextView textView3) {
        this.root = constraintLayout;
        this.checkAll = pressTextView;
        this.desc = pressTextView2;
        this.play = pressImageView;
        this.realLayout = linearLayout;
        this.bottomLayout = constraintLayout2;
        this.square1 = shapeableImageView;
        this.square2 = shapeableImageView2;
        this.square3 = shapeableImageView3;
        this.square4 = shapeableImageView4;
        this.square5 = shapeableImageView5;
        this.square6 = shapeableImageView6;
        this.tvLeft = textView;
        this.tvMini = textView2;
        this.image = imageView;
        this.contentRoot = constraintLayout3;
        this.tvTotal = textView3;
    }

    @NonNull
    public static GridPhotoBinding bind(@NonNull View view) {
        // i tracks the id of the current lookup so the final throw can name whichever child was
        // not found.
        int i = 2131361965;
        PressTextView pressTextView = (PressTextView) ViewBindings.findChildViewById(view, 2131361965);
        if (pressTextView != null) {
            i = 2131361966;
            PressTextView pressTextView2 = (PressTextView) ViewBindings.findChildViewById(view, 2131361966);
            if (pressTextView2 != null) {
                i = 2131362144;
                PressImageView pressImageView = (PressImageView) ViewBindings.findChildViewById(view, 2131362144);
                if (pressImageView != null) {
                    i = 2131362145;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362145);
                    if (linearLayout != null) {
                        i = 2131362146;
                        // This ConstraintLayout is a child found by id and is stored as
                        // bottomLayout. It is a different object from the root.
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362146);
                        if (constraintLayout != null) {
                            i = 2131362147;
                            ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362147);
                            if (shapeableImageView != null) {
                                i = 2131362148;
                                ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362148);
                                if (shapeableImageView2 != null) {
                                    i = 2131362149;
                                    ShapeableImageView shapeableImageView3 = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362149);
                                    if (shapeableImageView3 != null) {
                                        i = 2131362150;
                                        ShapeableImageView shapeableImageView4 = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362150);
                                        if (shapeableImageView4 != null) {
                                            i = 2131362151;
                                            ShapeableImageView shapeableImageView5 = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362151);
                                            if (shapeableImageView5 != null) {
                                                i = 2131362152;
                                                ShapeableImageView shapeableImageView6 = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362152);
                                                if (shapeableImageView6 != null) {
                                                    i = 2131362153;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362153);
                                                    if (textView != null) {
                                                        i = 2131362154;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362154);
                                                        if (textView2 != null) {
                                                            i = 2131362155;
                                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362155);
                                                            if (imageView != null) {
                                                                // The root is cast here, before the last lookup. If
                                                                // the root is not a ConstraintLayout,
                                                                // ClassCastException is thrown even when the child
                                                                // 2131362157 is also missing.
                                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                                                i = 2131362157;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131362157);
                                                                if (textView3 != null) {
                                                                    // constraintLayout2 is passed twice, so root and
                                                                    // contentRoot refer to the same view.
                                                                    return new GridPhotoBinding(constraintLayout2, pressTextView, pressTextView2, pressImageView, linearLayout, constraintLayout, shapeableImageView, shapeableImageView2, shapeableImageView3, shapeableImageView4, shapeableImageView5, shapeableImageView6, textView, textView2, imageView, constraintLayout2, textView3);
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
                }
            }
        }
        // This throw is reached only when some lookup returned null, and i then holds that
        // lookup's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
