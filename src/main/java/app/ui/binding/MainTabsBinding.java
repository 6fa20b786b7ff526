/*
 * Holds typed references to the 28 child views of one layout plus its ConstraintLayout root, so
 * callers reach them through fields instead of repeated lookups. The inflate methods create the
 * view tree and hand its root to bind. bind is the one place here where every child is found and
 * checked. The constructor only stores what it is given. When built through bind, every field
 * holds a found view, because bind either returns a complete binding or throws. getRoot hands back
 * the root for whoever displays or attaches it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

/**
 * Implements ViewBinding by returning the stored root from getRoot; beyond that, an instance only
 * carries final view references set once at construction.
 */
public final class MainTabsBinding implements ViewBinding {
    /**
     * Top-level view of the layout; bind gets it by casting the view it receives rather than by an
     * ID lookup, so it is the exact object that was passed to bind.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Result of the first lookup in bind; if it is absent, the exception names its ID and no other
     * child is checked.
     */
    @NonNull
    public final BLFrameLayout blFrameLayout;
    /**
     * A ConstraintLayout helper stored like any other child; bind still requires it to be present,
     * so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final BLTextView blTextView;
    @NonNull
    public final BLLinearLayout blLinearLayout;
    /**
     * Plain View field; in bind the matching local is named view2 because the parameter already
     * uses the name view, and the sixth constructor argument carries it here.
     */
    @NonNull
    public final View view;
    /**
     * Also a ConstraintLayout helper, found by the sixth lookup and required like the visible
     * children.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final BLImageView blImageView;
    /**
     * imageView, imageView2 and imageView3 take the 8th, 9th and 10th lookups in bind, in that
     * order, directly after blImageView.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final BLView blView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final LinearLayout linearLayout2;
    /**
     * A nested ConstraintLayout, a different object from rootView; it comes from the 14th lookup,
     * while rootView comes from the cast.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final FrameLayout frameLayout2;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final ConstraintLayout constraintLayout3;
    /**
     * textView is the 19th lookup; the TabLayout lookup falls between it and textView2, and
     * textView2 through textView7 come from lookups 21 to 26.
     */
    @NonNull
    public final TextView textView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    /**
     * In bind this view is held in a local named viewPager2 and found by the 27th lookup.
     */
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Result of the last lookup in bind; the constructor is reached only after this one is found
     * too.
     */
    @NonNull
    public final LinearLayout linearLayout3;

    public MainTabsBinding(@NonNull ConstraintLayout rootView, @NonNull BLFrameLayout blFrameLayout, @NonNull Barrier barrier, @NonNull BLTextView blTextView, @NonNull BLLinearLayout blLinearLayout, @NonNull View view, @NonNull Guideline guideline, @NonNull BLImageView blImageView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull BLView blView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull TextView textView, @NonNull TabLayout tabLayout, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull ViewPager2 viewPager, @NonNull LinearLayout linearLayout3) {
        this.rootView = rootView;
        this.blFrameLayout = blFrameLayout;
        this.barrier = barrier;
        this.blTextView = blTextView;
        this.blLinearLayout = blLinearLayout;
        this.view = view;
        this.guideline = guideline;
        this.blImageView = blImageView;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.blView = blView;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.constraintLayout = constraintLayout;
        this.frameLayout = frameLayout;
        this.frameLayout2 = frameLayout2;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.textView = textView;
        this.tabLayout = tabLayout;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.viewPager = viewPager;
        this.linearLayout3 = linearLayout3;
    }

    /**
     * Returns the root with its concrete ConstraintLayout type, a covariant override of
     * ViewBinding's View-returning method, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Delegates with no parent and attachToParent false, so the addView branch is skipped and the
     * inflater has no parent from which to build layout params for the root; whoever adds the root
     * later has to supply them.
     */
    @NonNull
    public static MainTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return MainTabsBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates the layout resource against parent, optionally attaches the new root, then binds
     * that root.
     */
    @NonNull
    public static MainTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false because LayoutInflater returns the parent instead of the
        // new root when it is true, and bind must receive the layout's own root; a non-null parent
        // is still used to build the root's layout params.
        View root = inflater.inflate(2131558459, parent, false);
        // When attaching, parent must be non-null; with a null parent this addView call throws
        // NullPointerException after the layout has already been inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child is missing the exception is thrown with the
        // root already added to parent.
        return MainTabsBinding.bind(root);
    }

    /**
     * Finds each required child under view in a fixed order, with one nested null check per
     * lookup; the first lookup that returns null falls out of every if block to the throw at the
     * end. The lookups run in ascending ID order, so when several views are missing, the reported
     * one has the lowest ID. view must be a ConstraintLayout, but that cast runs only after all 28
     * lookups succeed.
     */
    @NonNull
    public static MainTabsBinding bind(@NonNull View view) {
        // Declared up front because the parameter already takes the name view; this local carries
        // the plain View child into the constructor's view argument.
        View view2;
        BLFrameLayout bLFrameLayout;
        // missingId is set before every lookup so it names the view currently being searched; this
        // starting value repeats the first lookup's ID.
        int missingId = 2131362186;
        // ViewBindings.findChildViewById searches the children of view, not view itself, and its
        // generic result is cast to the local's type, so a view of another class under this ID
        // throws ClassCastException instead of being reported as missing.
        bLFrameLayout = ViewBindings.findChildViewById(view, 2131362186);
        if (bLFrameLayout != null) {
            Barrier barrier;
            // Example: if blFrameLayout is found but this lookup returns null, missingId still
            // holds this ID when control reaches the throw, and the message names the barrier's
            // resource.
            missingId = 2131362254;
            barrier = ViewBindings.findChildViewById(view, 2131362254);
            if (barrier != null) {
                BLTextView bLTextView;
                missingId = 2131362426;
                bLTextView = ViewBindings.findChildViewById(view, 2131362426);
                if (bLTextView != null) {
                    BLLinearLayout bLLinearLayout;
                    missingId = 2131362439;
                    bLLinearLayout = ViewBindings.findChildViewById(view, 2131362439);
                    if (bLLinearLayout != null) {
                        missingId = 2131363154;
                        // Assigned to view2; the name view here still refers to the root being
                        // searched, not to this child.
                        view2 = ViewBindings.findChildViewById(view, 2131363154);
                        if (view2 != null) {
                            Guideline guideline;
                            missingId = 2131363698;
                            guideline = ViewBindings.findChildViewById(view, 2131363698);
                            if (guideline != null) {
                                BLImageView bLImageView;
                                missingId = 2131363886;
                                bLImageView = ViewBindings.findChildViewById(view, 2131363886);
                                if (bLImageView != null) {
                                    ImageView imageView;
                                    missingId = 2131363887;
                                    imageView = ViewBindings.findChildViewById(view, 2131363887);
                                    if (imageView != null) {
                                        ImageView imageView2;
                                        missingId = 2131363888;
                                        imageView2 = ViewBindings.findChildViewById(view, 2131363888);
                                        if (imageView2 != null) {
                                            ImageView imageView3;
                                            missingId = 2131363904;
                                            imageView3 = ViewBindings.findChildViewById(view, 2131363904);
                                            if (imageView3 != null) {
                                                BLView bLView;
                                                missingId = 2131363916;
                                                bLView = ViewBindings.findChildViewById(view, 2131363916);
                                                if (bLView != null) {
                                                    LinearLayout linearLayout;
                                                    missingId = 2131364198;
                                                    linearLayout = ViewBindings.findChildViewById(view, 2131364198);
                                                    if (linearLayout != null) {
                                                        LinearLayout linearLayout2;
                                                        missingId = 2131364199;
                                                        linearLayout2 = ViewBindings.findChildViewById(view, 2131364199);
                                                        if (linearLayout2 != null) {
                                                            ConstraintLayout constraintLayout;
                                                            missingId = 2131364840;
                                                            constraintLayout = ViewBindings.findChildViewById(view, 2131364840);
                                                            if (constraintLayout != null) {
                                                                FrameLayout frameLayout;
                                                                missingId = 2131364841;
                                                                frameLayout = ViewBindings.findChildViewById(view, 2131364841);
                                                                if (frameLayout != null) {
                                                                    FrameLayout frameLayout2;
                                                                    missingId = 2131364861;
                                                                    frameLayout2 = ViewBindings.findChildViewById(view, 2131364861);
                                                                    if (frameLayout2 != null) {
                                                                        ConstraintLayout constraintLayout2;
                                                                        missingId = 2131365099;
                                                                        constraintLayout2 = ViewBindings.findChildViewById(view, 2131365099);
                                                                        if (constraintLayout2 != null) {
                                                                            ConstraintLayout constraintLayout3;
                                                                            missingId = 2131365561;
                                                                            constraintLayout3 = ViewBindings.findChildViewById(view, 2131365561);
                                                                            if (constraintLayout3 != null) {
                                                                                TextView textView;
                                                                                missingId = 2131365566;
                                                                                textView = ViewBindings.findChildViewById(view, 2131365566);
                                                                                if (textView != null) {
                                                                                    TabLayout tabLayout;
                                                                                    missingId = 2131365614;
                                                                                    tabLayout = ViewBindings.findChildViewById(view, 2131365614);
                                                                                    // From here on, a missing TabLayout is reported
                                                                                    // before any of the later TextViews, even if those
                                                                                    // are missing as well.
                                                                                    if (tabLayout != null) {
                                                                                        TextView textView2;
                                                                                        missingId = 2131365842;
                                                                                        textView2 = ViewBindings.findChildViewById(view, 2131365842);
                                                                                        if (textView2 != null) {
                                                                                            TextView textView3;
                                                                                            missingId = 2131365843;
                                                                                            textView3 = ViewBindings.findChildViewById(view, 2131365843);
                                                                                            if (textView3 != null) {
                                                                                                TextView textView4;
                                                                                                missingId = 2131365844;
                                                                                                textView4 = ViewBindings.findChildViewById(view, 2131365844);
                                                                                                if (textView4 != null) {
                                                                                                    TextView textView5;
                                                                                                    missingId = 2131365900;
                                                                                                    textView5 = ViewBindings.findChildViewById(view, 2131365900);
                                                                                                    if (textView5 != null) {
                                                                                                        TextView textView6;
                                                                                                        missingId = 2131365903;
                                                                                                        textView6 = ViewBindings.findChildViewById(view, 2131365903);
                                                                                                        if (textView6 != null) {
                                                                                                            TextView textView7;
                                                                                                            missingId = 2131365935;
                                                                                                            textView7 = ViewBindings.findChildViewById(view, 2131365935);
                                                                                                            if (textView7 != null) {
                                                                                                                ViewPager2 viewPager2;
                                                                                                                missingId = 2131366375;
                                                                                                                viewPager2 = ViewBindings.findChildViewById(view, 2131366375);
                                                                                                                // The local is named viewPager2 but fills the
                                                                                                                // viewPager field through its position in the
                                                                                                                // constructor call.
                                                                                                                if (viewPager2 != null) {
                                                                                                                    LinearLayout linearLayout3;
                                                                                                                    missingId = 2131366539;
                                                                                                                    linearLayout3 = ViewBindings.findChildViewById(view, 2131366539);
                                                                                                                    if (linearLayout3 != null) {
                                                                                                                        // All 28 children were found; the root is cast,
                                                                                                                        // view2 fills the View slot, and the arguments
                                                                                                                        // follow the constructor's order.
                                                                                                                        return new MainTabsBinding((ConstraintLayout)view, bLFrameLayout, barrier, bLTextView, bLLinearLayout, view2, guideline, bLImageView, imageView, imageView2, imageView3, bLView, linearLayout, linearLayout2, constraintLayout, frameLayout, frameLayout2, constraintLayout2, constraintLayout3, textView, tabLayout, textView2, textView3, textView4, textView5, textView6, textView7, viewPager2, linearLayout3);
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
        // Reached only when some lookup returned null; getResourceName turns the recorded integer
        // ID into its package:type/entry name for the message, and it throws
        // Resources.NotFoundException itself if the ID is not a known resource.
        String resourceName = view.getResources().getResourceName(missingId);
        // A NullPointerException signals the absent view, so callers catching failures from bind
        // or inflate see this type; concat never gets null here, because getResourceName either
        // returns a name or throws.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
