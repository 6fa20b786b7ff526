/*
 * Binds a layout whose root is a FrameLayout to twenty-seven typed fields, covering layouts,
 * press-aware image and text views, a ViewStub, a RecyclerView, a switch, a seek bar and text
 * views. bind makes twenty-six id lookups in ascending id order and throws at the first one that
 * returns null. The remaining field, frameLayout2, is filled with the root itself. inflate and
 * inflateAttached create the view from a layout resource, optionally add it to a parent, and then
 * call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

/**
 * References are final and set once; rebuilding the view tree requires a new bind.
 */
public final class SettingsScreenBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout; the same object is also stored in
     * frameLayout2.
     */
    public final FrameLayout rootView;
    public final RelativeLayout relativeLayout;
    public final PressImageView pressImageView;
    public final LinearLayout linearLayout;
    public final PressTextView pressTextView;
    public final CardView cardView;
    public final PressTextView pressTextView2;
    public final LinearLayout linearLayout2;
    public final ProgressWheel progressWheel;
    public final TextView textView;
    /**
     * Holds the stub as found at bind time. Once a ViewStub is inflated it removes itself from the
     * hierarchy, so this field keeps pointing at the stub rather than at the inflated content.
     */
    public final ViewStub viewStub;
    public final LinearLayout linearLayout3;
    public final PressTextView pressTextView3;
    public final LinearLayout linearLayout4;
    /**
     * Not looked up by id: bind passes the root here, so this field and rootView are always the
     * same object.
     */
    public final FrameLayout frameLayout2;
    public final RecyclerView recyclerView;
    public final RelativeLayout relativeLayout2;
    public final SwitchButton switchButton;
    /**
     * Receives the child that bind looks up at 2131362166, which bind names frameLayout2 locally.
     */
    public final FrameLayout frameLayout3;
    public final PressImageView pressImageView2;
    public final PressImageView pressImageView3;
    public final ConstraintLayout constraintLayout;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final ConstraintLayout constraintLayout2;
    public final SeekBar seekBar;

    /**
     * The same root object arrives as both the first and the fifteenth argument. Many parameters
     * share a type, so the argument order in bind must match this parameter order exactly, or
     * fields silently receive the wrong views.
     */
    public SettingsScreenBinding(FrameLayout frameLayout, RelativeLayout relativeLayout, PressImageView pressImageView, LinearLayout linearLayout, PressTextView pressTextView, CardView cardView, PressTextView pressTextView2, LinearLayout linearLayout2, ProgressWheel progressWheel, TextView textView, ViewStub viewStub, LinearLayout linearLayout3, PressTextView pressTextView3, LinearLayout linearLayout4, FrameLayout frameLayout2, RecyclerView recyclerView, RelativeLayout relativeLayout2, SwitchButton switchButton, FrameLayout frameLayout3, PressImageView pressImageView2, PressImageView pressImageView3, ConstraintLayout constraintLayout, TextView textView2, TextView textView3, TextView textView4, TextView textView5, ConstraintLayout constraintLayout2, SeekBar seekBar) {
        this.rootView = frameLayout;
        this.relativeLayout = relativeLayout;
        this.pressImageView = pressImageView;
        this.linearLayout = linearLayout;
        this.pressTextView = pressTextView;
        this.cardView = cardView;
        this.pressTextView2 = pressTextView2;
        this.linearLayout2 = linearLayout2;
        this.progressWheel = progressWheel;
        this.textView = textView;
        this.viewStub = viewStub;
        this.linearLayout3 = linearLayout3;
        this.pressTextView3 = pressTextView3;
        this.linearLayout4 = linearLayout4;
        this.frameLayout2 = frameLayout2;
        this.recyclerView = recyclerView;
        this.relativeLayout2 = relativeLayout2;
        this.switchButton = switchButton;
        this.frameLayout3 = frameLayout3;
        this.pressImageView2 = pressImageView2;
        this.pressImageView3 = pressImageView3;
        this.constraintLayout = constraintLayout;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.constraintLayout2 = constraintLayout2;
        this.seekBar = seekBar;
    }

    public static SettingsScreenBinding bind(View view) {
        // i is reassigned before each lookup, so the exception at the end always names the lookup
        // that returned null.
        int i = 2131362123;
        // findChildViewById searches below view; a null here or at any later step skips every
        // remaining lookup and jumps to the throw.
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362123);
        if (relativeLayout != null) {
            i = 2131362124;
            // Cast to PressImageView, so a plain ImageView with this id throws ClassCastException
            // instead of the missing-view exception.
            PressImageView pressImageView = (PressImageView) ViewBindings.findChildViewById(view, 2131362124);
            if (pressImageView != null) {
                i = 2131362125;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362125);
                if (linearLayout != null) {
                    i = 2131362126;
                    PressTextView pressTextView = (PressTextView) ViewBindings.findChildViewById(view, 2131362126);
                    if (pressTextView != null) {
                        i = 2131362127;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(view, 2131362127);
                        if (cardView != null) {
                            i = 2131362128;
                            PressTextView pressTextView2 = (PressTextView) ViewBindings.findChildViewById(view, 2131362128);
                            if (pressTextView2 != null) {
                                i = 2131362129;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362129);
                                if (linearLayout2 != null) {
                                    i = 2131362130;
                                    // Cast to the ProgressWheel type; a mismatched class at this
                                    // id fails the cast rather than returning null.
                                    ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(view, 2131362130);
                                    if (progressWheel != null) {
                                        i = 2131362131;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362131);
                                        if (textView != null) {
                                            i = 2131362158;
                                            // bind must run before the stub is inflated: after
                                            // inflation the stub leaves the hierarchy, and this
                                            // lookup would return null or a view that is not a
                                            // ViewStub.
                                            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, 2131362158);
                                            if (viewStub != null) {
                                                i = 2131362159;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362159);
                                                if (linearLayout3 != null) {
                                                    i = 2131362160;
                                                    PressTextView pressTextView3 = (PressTextView) ViewBindings.findChildViewById(view, 2131362160);
                                                    if (pressTextView3 != null) {
                                                        i = 2131362161;
                                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362161);
                                                        if (linearLayout4 != null) {
                                                            // The root view also serves as the second frame layout.
                                                            FrameLayout frameLayout = (FrameLayout) view;
                                                            // The root cast just above sits after the first
                                                            // thirteen lookups. A root that is not a FrameLayout
                                                            // therefore throws ClassCastException only once
                                                            // those lookups succeed, and no id lookup is made
                                                            // for the field frameLayout2.
                                                            i = 2131362163;
                                                            // Lookups resume here; i continues to track the
                                                            // current id.
                                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362163);
                                                            if (recyclerView != null) {
                                                                i = 2131362164;
                                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362164);
                                                                if (relativeLayout2 != null) {
                                                                    i = 2131362165;
                                                                    SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(view, 2131362165);
                                                                    if (switchButton != null) {
                                                                        i = 2131362166;
                                                                        // This local is stored in the field frameLayout3,
                                                                        // because the field frameLayout2 is taken by the
                                                                        // root.
                                                                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, 2131362166);
                                                                        if (frameLayout2 != null) {
                                                                            i = 2131362514;
                                                                            // This and the next lookup are both PressImageViews,
                                                                            // told apart only by id and by their position in the
                                                                            // constructor call.
                                                                            PressImageView pressImageView2 = (PressImageView) ViewBindings.findChildViewById(view, 2131362514);
                                                                            if (pressImageView2 != null) {
                                                                                i = 2131362617;
                                                                                PressImageView pressImageView3 = (PressImageView) ViewBindings.findChildViewById(view, 2131362617);
                                                                                if (pressImageView3 != null) {
                                                                                    i = 2131362878;
                                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362878);
                                                                                    if (constraintLayout != null) {
                                                                                        i = 2131366027;
                                                                                        // The four TextView lookups that follow differ only
                                                                                        // by id; their order must match textView2 through
                                                                                        // textView5 in the constructor.
                                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131366027);
                                                                                        if (textView2 != null) {
                                                                                            i = 2131366107;
                                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131366107);
                                                                                            if (textView3 != null) {
                                                                                                i = 2131366182;
                                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131366182);
                                                                                                if (textView4 != null) {
                                                                                                    i = 2131366277;
                                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131366277);
                                                                                                    if (textView5 != null) {
                                                                                                        i = 2131366279;
                                                                                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131366279);
                                                                                                        if (constraintLayout2 != null) {
                                                                                                            i = 2131366288;
                                                                                                            // The last of the twenty-six lookups; reaching its
                                                                                                            // success branch means every required child exists.
                                                                                                            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, 2131366288);
                                                                                                            if (seekBar != null) {
                                                                                                                // frameLayout appears twice, as the root and as
                                                                                                                // frameLayout2, while the local frameLayout2 is
                                                                                                                // passed in the frameLayout3 position.
                                                                                                                return new SettingsScreenBinding(frameLayout, relativeLayout, pressImageView, linearLayout, pressTextView, cardView, pressTextView2, linearLayout2, progressWheel, textView, viewStub, linearLayout3, pressTextView3, linearLayout4, frameLayout, recyclerView, relativeLayout2, switchButton, frameLayout2, pressImageView2, pressImageView3, constraintLayout, textView2, textView3, textView4, textView5, constraintLayout2, seekBar);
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
        // Example: if every lookup through textView4 succeeds but 2131366277 is absent, i equals
        // 2131366277 and its resource name follows the message prefix. getResourceName throws
        // Resources.NotFoundException instead if that id has no name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes a null parent and false. With no parent, the inflater cannot build layout params for
     * the root, and nothing is attached.
     */
    public static SettingsScreenBinding inflate(LayoutInflater layoutInflater) {
        return inflateAttached(layoutInflater, null, false);
    }

    /**
     * Inflates, optionally attaches to viewGroup, then binds; z true requires a non-null
     * viewGroup, or addView throws NullPointerException.
     */
    public static SettingsScreenBinding inflateAttached(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so viewGroup, when present, only provides layout params; the
        // addView step below does any attaching.
        View view = layoutInflater.inflate(2131558597, viewGroup, false);
        if (z) {
            // The view is added before bind runs, so if bind throws, the view remains in viewGroup
            // with no binding returned.
            viewGroup.addView(view);
        }
        // The view passed to bind is the inflated root, so getRoot returns exactly this view.
        return bind(view);
    }

    /**
     * Returns rootView, the same object as frameLayout2.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
