package app.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.base.BaseFragment;

/**
 * A {@link BaseFragment} used as a page (of a ViewPager or a tab host) that is told when the user
 * starts and stops seeing it: {@link #onVisible} runs when the page is resumed while it is the
 * visible page (its user-visible hint is set), and {@link #onInvisible} when it is paused, hidden
 * by the pager or loses its view while visible. Each is called once per change, never twice in a
 * row; {@link #pageHidden} tells the current state. Subclasses override them (calling super) to
 * start and stop playback, refreshes and the like.
 */
public abstract class LazyPageFragment extends BaseFragment {

    /** True while the page is not shown to the user (also before it was first shown). */
    public boolean pageHidden = true;

    /** True from the moment the page's view starts going away until a new view is made. */
    public boolean destroying;

    /** The host activity while the page is attached, else null. */
    public Activity mActivity;

    /** The page became visible to the user. */
    public void onVisible() {
    }

    /** The page stopped being visible to the user. */
    public void onInvisible() {
    }

    /** Shows the host's data loading progress. */
    public void showLoading() {
        showDataLoadProgress();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = context instanceof Activity ? (Activity) context : getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        destroying = false;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the page is resumed, onResume reports the visibility instead.
        if (isResumed()) {
            dispatchVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        destroying = true;
        dispatchVisibility(false);
        super.onDestroyView();
    }

    private void dispatchVisibility(boolean visible) {
        if (visible == !pageHidden) {
            return;
        }
        pageHidden = !visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }
}
