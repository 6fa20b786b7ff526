/*
 * Wraps an inflated item layout whose root is a ConstraintLayout and exposes fourteen of its
 * descendant views plus one nested binding as typed public final fields. The static bind method
 * looks up each child by resource id in a fixed order. It stops at the first lookup that returns
 * null and reports that id. Only when every lookup succeeds does it pass the results to the
 * constructor. getRoot returns the same view that was given to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesTextView;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

/**
 * Every field is final and set once in the constructor, so if the view tree is rebuilt, bind must
 * be called again to get references to the new views.
 */
public final class BravaVanItemBinding implements ViewBinding {
    /**
     * This is the very view passed to bind, cast to ConstraintLayout; getRoot returns this
     * reference.
     */
    public final ConstraintLayout rootView;
    public final LinearLayout linearLayout;
    public final CardView cardView;
    /**
     * Holds a binding object rather than a View, so the included layout's children are reached
     * through this object's own fields.
     */
    public final TagButtonsBinding tagButtonsBinding;
    public final BLConstraintLayout bLConstraintLayout;
    public final ImageView imageView;
    public final RoundImageView roundImageView;
    /**
     * Kept as a plain View because no subclass cast is applied to the view with id R.id.line.
     */
    public final View lineView;
    public final LinearLayout linearLayout2;
    public final FrameLayout frameLayout;
    public final TextView textView;
    public final BravaVanLikesTextView bravaVanLikesTextView;
    public final TextView textView2;
    public final TextView textView3;
    public final BLTextView bLTextView;
    public final TextView textView4;

    /**
     * Arguments are stored unchanged with no null checks. bind only calls this after every lookup
     * is non-null, but a direct caller gets no such guarantee.
     */
    public BravaVanItemBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, CardView cardView, TagButtonsBinding tagButtonsBinding, BLConstraintLayout bLConstraintLayout, ImageView imageView, RoundImageView roundImageView, View lineView, LinearLayout linearLayout2, FrameLayout frameLayout, TextView textView, BravaVanLikesTextView bravaVanLikesTextView, TextView textView2, TextView textView3, BLTextView bLTextView, TextView textView4) {
        this.rootView = constraintLayout;
        this.linearLayout = linearLayout;
        this.cardView = cardView;
        this.tagButtonsBinding = tagButtonsBinding;
        this.bLConstraintLayout = bLConstraintLayout;
        this.imageView = imageView;
        this.roundImageView = roundImageView;
        this.lineView = lineView;
        this.linearLayout2 = linearLayout2;
        this.frameLayout = frameLayout;
        this.textView = textView;
        this.bravaVanLikesTextView = bravaVanLikesTextView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.bLTextView = bLTextView;
        this.textView4 = textView4;
    }

    public static BravaVanItemBinding bind(View view) {
        // i holds the id of the lookup in progress and is reassigned before each find, so the
        // exception at the end names the exact lookup that came back null.
        int i = 2131362530;
        // findChildViewById searches below the given view. A null here, as at every later step,
        // skips all remaining lookups and falls through to the throw.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362530);
        if (linearLayout != null) {
            i = 2131362727;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, 2131362727);
            if (cardView != null) {
                i = 2131362846;
                // Fetched as a plain View because it is not stored directly; the next step wraps
                // it in a TagButtonsBinding.
                View tagButtonsView = ViewBindings.findChildViewById(view, 2131362846);
                if (tagButtonsView != null) {
                    // The nested bind runs mid-chain: only after the first three lookups succeed,
                    // and before any later id is checked.
                    TagButtonsBinding tagButtonsBinding = TagButtonsBinding.bind(tagButtonsView);
                    i = 2131362855;
                    BLConstraintLayout bLConstraintLayout = (BLConstraintLayout) ViewBindings.findChildViewById(view, 2131362855);
                    if (bLConstraintLayout != null) {
                        i = 2131363937;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131363937);
                        if (imageView != null) {
                            i = 2131363991;
                            RoundImageView roundImageView = (RoundImageView) ViewBindings.findChildViewById(view, 2131363991);
                            if (roundImageView != null) {
                                // This step takes its id from the R.id constant by name instead of
                                // a numeric literal, but it records the id in i and checks for
                                // null exactly like the others.
                                i = R.id.line;
                                View lineView = ViewBindings.findChildViewById(view, R.id.line);
                                if (lineView != null) {
                                    i = 2131364243;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131364243);
                                    if (linearLayout2 != null) {
                                        i = 2131365458;
                                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131365458);
                                        if (frameLayout != null) {
                                            i = 2131365990;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131365990);
                                            if (textView != null) {
                                                i = 2131366054;
                                                BravaVanLikesTextView bravaVanLikesTextView = (BravaVanLikesTextView) ViewBindings.findChildViewById(view, 2131366054);
                                                if (bravaVanLikesTextView != null) {
                                                    i = 2131366064;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131366064);
                                                    if (textView2 != null) {
                                                        i = 2131366068;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131366068);
                                                        if (textView3 != null) {
                                                            i = 2131366110;
                                                            // bLTextView and bravaVanLikesTextView are typed
                                                            // subclasses. A plain TextView with either id fails
                                                            // with ClassCastException, not the missing-view
                                                            // message.
                                                            BLTextView bLTextView = (BLTextView) ViewBindings.findChildViewById(view, 2131366110);
                                                            if (bLTextView != null) {
                                                                i = 2131366146;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131366146);
                                                                if (textView4 != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // non-null. The cast of view to ConstraintLayout is
                                                                    // the last check; a root of any other type throws
                                                                    // ClassCastException here.
                                                                    return new BravaVanItemBinding((ConstraintLayout) view, linearLayout, cardView, tagButtonsBinding, bLConstraintLayout, imageView, roundImageView, lineView, linearLayout2, frameLayout, textView, bravaVanLikesTextView, textView2, textView3, bLTextView, textView4);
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
        // Reached only after a failed lookup. For example, if the first three lookups succeed and
        // 2131362855 is absent, i still holds 2131362855 and its resource name is appended to the
        // message. getResourceName throws Resources.NotFoundException instead if that id has no
        // name in the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the stored root, which is the same object that was passed to bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
