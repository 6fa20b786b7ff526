/*
 * Hands this fragment's view to the nearest enclosing PigAlbumNavBar and keeps the bottom margin
 * of its inner animator view matched to how far the view ends above the bottom of the window.
 * onViewCreated walks up the parent chain to bind, then adjusts the margin on every layout change
 * and once after the first post. Both routes funnel into adjustBottomMargin, which reads the
 * window position and the decor height.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;

public class AgeNavigationFragment extends Fragment {
    public AgeNavigationFragment() {
        super(R.layout.fragment_age_navigation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewParent parent = view.getParent();
        // Stops at the first PigAlbumNavBar or at the top of the hierarchy; when no such ancestor
        // exists, nothing is bound.
        while(parent != null && parent instanceof PigAlbumNavBar == false) {
            parent = parent.getParent();
        }
        if(parent instanceof PigAlbumNavBar) {
            PigAlbumNavBar navBar = (PigAlbumNavBar) parent;
            navBar.bindAgeNavigation(view);
        }
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> this.onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        // Posted so the first measurement runs after layout, when heights are no longer zero.
        view.post(() -> this.updateBottomMargin(view));
    }

    public final void onLayoutChanged(View v, int l, int t, int r, int b, int oL, int oT, int oR, int oB) {
        adjustBottomMargin(v);
    }

    public final void updateBottomMargin(View v) {
        adjustBottomMargin(v);
    }

    public final void adjustBottomMargin(View v) {
        // Skips stale views and views not yet measured; a zero height would give a wrong gap.
        if (isAdded() && getView() == v && v.getHeight() != 0) {
            View decorView = requireActivity().getWindow().getDecorView();
            if(decorView.getHeight() == 0) {
                return;
            }
            int[] location1 = new int[2];
            v.getLocationInWindow(location1);
            // Gap between the view's bottom edge and the decor bottom, clamped at 0.
            int bottomTabHeight = Math.max(0, decorView.getHeight() - location1[1] - v.getHeight());
            // The margin is 41dp minus the gap, floored at 7dp; at density 2 with a 50px gap,
            // max(14, 82-50) gives 32px, and with a 100px gap it gives 14px.
            int bottomMargin = Math.max(Math.round(7.0F * v.getResources().getDisplayMetrics().density), Math.round(41.0F * v.getResources().getDisplayMetrics().density) - bottomTabHeight);
            View target = v.findViewById(R.id.animator_view);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
            // Setting params triggers another layout and fires the listener again, so it is
            // written only when the value changes.
            if (params.bottomMargin != bottomMargin) {
                params.bottomMargin = bottomMargin;
                target.setLayoutParams(params);
            }
        }
    }
}
