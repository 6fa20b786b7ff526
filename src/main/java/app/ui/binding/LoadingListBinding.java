/*
 * Binds a layout with a FrameLayout root to a nested FrameLayout, a CommonRectLoadingView and a
 * RecyclerView, found by resource id. inflate creates the view, optionally attaches it, and
 * delegates to bind, which throws at the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;

public final class LoadingListBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * A child found by id, distinct from rootView even though both are FrameLayouts.
     */
    public final FrameLayout frameLayout2;
    public final CommonRectLoadingView commonRectLoadingView;
    public final RecyclerView recyclerView;

    public LoadingListBinding(FrameLayout frameLayout, FrameLayout frameLayout2, CommonRectLoadingView commonRectLoadingView, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.frameLayout2 = frameLayout2;
        this.commonRectLoadingView = commonRectLoadingView;
        this.recyclerView = recyclerView;
    }

    /**
     * Three lookups; i is updated before each so the exception reports whichever one returned null
     * first.
     */
    public static LoadingListBinding bind(View view) {
        int i = 2131364264;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131364264);
        if (frameLayout != null) {
            i = 2131364278;
            CommonRectLoadingView commonRectLoadingView = (CommonRectLoadingView) ViewBindings.findChildViewById(view, 2131364278);
            if (commonRectLoadingView != null) {
                i = 2131365117;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131365117);
                if (recyclerView != null) {
                    // The root cast to FrameLayout happens only after all three children are
                    // found.
                    return new LoadingListBinding((FrameLayout) view, frameLayout, commonRectLoadingView, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LoadingListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false here, so viewGroup only supplies layout params; attaching is done
        // by the addView step below when z is true.
        View view = layoutInflater.inflate(2131558822, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
