/*
 * Binds a view tree whose root is a ScrollView, exposing four LinearLayout sections and three text
 * views as final fields. Each inflate overload builds the tree from the same layout resource and
 * ends in bind, which looks up each child by id in a fixed order. The first child that is not
 * found stops binding with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScrollBinding implements ViewBinding {
    @NonNull
    public final LinearLayout goods;

    @NonNull
    public final LinearLayout lltOther;

    @NonNull
    public final LinearLayout lltPrint;

    @NonNull
    public final LinearLayout lltTask;

    @NonNull
    public final ScrollView root;

    @NonNull
    public final TextView tvSlogan;

    @NonNull
    public final TextView tvSpec;

    @NonNull
    public final TextView tvUnit;

    /**
     * The argument order is goods, lltTask, lltOther, lltPrint and then the three text views. This
     * follows the lookup order in bind, not the order the fields are declared.
     */
    public DetailScrollBinding(@NonNull ScrollView scrollView, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
            @NonNull LinearLayout linearLayout4, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull TextView textView3) {
        this.root = scrollView;
        this.goods = linearLayout;
        this.lltTask = linearLayout2;
        this.lltOther = linearLayout3;
        this.lltPrint = linearLayout4;
        this.tvSlogan = textView;
        this.tvSpec = textView2;
        this.tvUnit = textView3;
    }

    @NonNull
    public static DetailScrollBinding bind(@NonNull View view) {
        // Each assignment to i comes before its lookup, so i always names the child being searched
        // for if that search returns null.
        int i = 2131364209;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131364209);
        if (linearLayout != null) {
            i = 2131364233;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131364233);
            if (linearLayout2 != null) {
                i = 2131364237;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131364237);
                if (linearLayout3 != null) {
                    i = 2131364244;
                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, 2131364244);
                    if (linearLayout4 != null) {
                        i = 2131365977;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131365977);
                        if (textView != null) {
                            i = 2131366115;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131366115);
                            if (textView2 != null) {
                                i = 2131366149;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131366149);
                                if (textView3 != null) {
                                    // The ScrollView cast of the root happens only after all seven
                                    // children are found. A root of another type fails here with
                                    // ClassCastException.
                                    return new DetailScrollBinding((ScrollView) view, linearLayout, linearLayout2, linearLayout3, linearLayout4, textView, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This is for callers with no parent. With a null parent and false, the returned root is
        // attached to nothing, and the inflater has no parent to build layout params from.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached so that bind always gets the new root. It is added to
        // viewGroup only when z is true, which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131558457, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }
}
