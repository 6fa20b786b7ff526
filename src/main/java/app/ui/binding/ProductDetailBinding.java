/*
 * Gives typed fields for a ConstraintLayout root and its 17 children, among them three ProductView
 * instances, a ProgressBar and a WebView. inflate creates the view tree and hands the root to
 * bind. Only bind checks that every child exists, and the constructor stores references in the
 * order bind passes them. A binding is returned only when all 17 lookups succeed; otherwise bind
 * throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.video_space.ProductView;

public final class ProductDetailBinding implements ViewBinding {
    /**
     * Obtained by casting the view given to bind, not by a lookup, so it is the object passed in.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    /**
     * Fourth lookup in bind, held there in a local named constraintLayout2; for all three nested
     * ConstraintLayouts, the local's number is one higher than the field's.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout constraintLayout3;
    @NonNull
    public final TextView textView4;
    /**
     * productView, productView2 and productView3 come from three consecutive lookups in that
     * order, the 14th to 16th.
     */
    @NonNull
    public final ProductView productView;
    @NonNull
    public final ProductView productView2;
    @NonNull
    public final ProductView productView3;
    /**
     * Result of the final lookup; its local is declared inline in bind rather than up front with
     * the others.
     */
    @NonNull
    public final WebView webView;

    /**
     * Stores the references unchecked and by position; several arguments share a type, so
     * reordering TextView or ProductView arguments still compiles but swaps fields.
     */
    public ProductDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ConstraintLayout constraintLayout2, @NonNull FrameLayout frameLayout, @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar, @NonNull ConstraintLayout constraintLayout3, @NonNull TextView textView4, @NonNull ProductView productView, @NonNull ProductView productView2, @NonNull ProductView productView3, @NonNull WebView webView) {
        this.rootView = rootView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.constraintLayout2 = constraintLayout2;
        this.frameLayout = frameLayout;
        this.relativeLayout = relativeLayout;
        this.linearLayout = linearLayout;
        this.progressBar = progressBar;
        this.constraintLayout3 = constraintLayout3;
        this.textView4 = textView4;
        this.productView = productView;
        this.productView2 = productView2;
        this.productView3 = productView3;
        this.webView = webView;
    }

    /**
     * Returns the root as a ConstraintLayout, narrowing ViewBinding's View return type so callers
     * need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Delegates with no parent and no attach, so the root is returned detached and without
     * parent-built layout params.
     */
    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return ProductDetailBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root instead of parent, which bind needs; parent,
        // when given, is still used to build the root's layout params.
        View root = inflater.inflate(2131559417, parent, false);
        // Attaching requires a non-null parent, and it happens before bind, so a missing child
        // throws with the root already added.
        if (attachToParent) {
            parent.addView(root);
        }
        return ProductDetailBinding.bind(root);
    }

    /**
     * Searches beneath view with ViewBindings.findChildViewById for each of the 17 children, in
     * ascending ID order, with one nested null check per lookup. The first null skips every
     * remaining lookup and reaches the throw. A child of the wrong class under an expected ID
     * causes a ClassCastException at assignment, not the missing-view error.
     */
    @NonNull
    public static ProductDetailBinding bind(@NonNull View view) {
        int missingId;
        TextView textView;
        TextView textView2;
        TextView textView3;
        // Local ConstraintLayout names are shifted: constraintLayout2, constraintLayout3 and
        // constraintLayout4 fill the constraintLayout, constraintLayout2 and constraintLayout3
        // fields by their constructor positions.
        ConstraintLayout constraintLayout2;
        ImageView imageView;
        ImageView imageView2;
        ConstraintLayout constraintLayout3;
        FrameLayout frameLayout;
        RelativeLayout relativeLayout;
        LinearLayout linearLayout;
        ProgressBar progressBar;
        ConstraintLayout constraintLayout4;
        TextView textView4;
        ProductView productView;
        ProductView productView2;
        ProductView productView3;
        // Set before each lookup so the throw can name the one that failed; for example, if the
        // first three TextViews are found and the fourth lookup fails, missingId holds that fourth
        // ID.
        missingId = 2131362585;
        textView = ViewBindings.findChildViewById(view, 2131362585);
        if (textView != null) {
            missingId = 2131362640;
            textView2 = ViewBindings.findChildViewById(view, 2131362640);
            if (textView2 != null) {
                missingId = 2131362655;
                textView3 = ViewBindings.findChildViewById(view, 2131362655);
                if (textView3 != null) {
                    missingId = 2131362844;
                    constraintLayout2 = ViewBindings.findChildViewById(view, 2131362844);
                    if (constraintLayout2 != null) {
                        missingId = 2131363758;
                        imageView = ViewBindings.findChildViewById(view, 2131363758);
                        if (imageView != null) {
                            missingId = 2131363759;
                            imageView2 = ViewBindings.findChildViewById(view, 2131363759);
                            if (imageView2 != null) {
                                missingId = 2131364088;
                                constraintLayout3 = ViewBindings.findChildViewById(view, 2131364088);
                                if (constraintLayout3 != null) {
                                    missingId = 2131364095;
                                    frameLayout = ViewBindings.findChildViewById(view, 2131364095);
                                    if (frameLayout != null) {
                                        missingId = 2131364097;
                                        relativeLayout = ViewBindings.findChildViewById(view, 2131364097);
                                        if (relativeLayout != null) {
                                            missingId = 2131364098;
                                            linearLayout = ViewBindings.findChildViewById(view, 2131364098);
                                            if (linearLayout != null) {
                                                missingId = 2131364868;
                                                progressBar = ViewBindings.findChildViewById(view, 2131364868);
                                                if (progressBar != null) {
                                                    missingId = 2131365806;
                                                    constraintLayout4 = ViewBindings.findChildViewById(view, 2131365806);
                                                    if (constraintLayout4 != null) {
                                                        missingId = 2131365918;
                                                        textView4 = ViewBindings.findChildViewById(view, 2131365918);
                                                        if (textView4 != null) {
                                                            missingId = 2131366428;
                                                            productView = ViewBindings.findChildViewById(view, 2131366428);
                                                            if (productView != null) {
                                                                missingId = 2131366429;
                                                                productView2 = ViewBindings.findChildViewById(view, 2131366429);
                                                                if (productView2 != null) {
                                                                    missingId = 2131366430;
                                                                    productView3 = ViewBindings.findChildViewById(view, 2131366430);
                                                                    if (productView3 != null) {
                                                                        missingId = 2131366519;
                                                                        // Last of the 17 lookups; only after it succeeds
                                                                        // does control reach the constructor.
                                                                        WebView webView = ViewBindings.findChildViewById(view, 2131366519);
                                                                        if (webView != null) {
                                                                            // view must be a ConstraintLayout; this cast runs
                                                                            // only after every child lookup has succeeded.
                                                                            return new ProductDetailBinding((ConstraintLayout)view, textView, textView2, textView3, constraintLayout2, imageView, imageView2, constraintLayout3, frameLayout, relativeLayout, linearLayout, progressBar, constraintLayout4, textView4, productView, productView2, productView3, webView);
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
            }
        }
        // Turns the failing ID into its package:type/entry resource name for the message;
        // getResourceName throws Resources.NotFoundException itself for an unknown ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
