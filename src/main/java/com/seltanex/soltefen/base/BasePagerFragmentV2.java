package com.seltanex.soltefen.base;

import com.seltanex.soltefen.base.fragment.BaseFragmentV2;

/**
 * A {@link BaseFragmentV2} that lives in a pager: it is told with {@link #onFragmentResume()}
 * when it becomes the shown page of a resumed screen and with {@link #onFragmentPause()} when it
 * stops being that.
 */
public abstract class BasePagerFragmentV2 extends BaseFragmentV2 {

    private boolean mFragmentResumed;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateFragmentResumed();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFragmentResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFragmentResumed) {
            mFragmentResumed = false;
            onFragmentPause();
        }
    }

    private void updateFragmentResumed() {
        boolean shown = isResumed() && isVisibleToUser();
        if (shown != mFragmentResumed) {
            mFragmentResumed = shown;
            if (shown) {
                onFragmentResume();
            } else {
                onFragmentPause();
            }
        }
    }

    /**
     * Whether this is the page the user sees.
     */
    public boolean isVisibleToUser() {
        return getUserVisibleHint();
    }

    /**
     * Whether the page is shown and the screen resumed.
     */
    public boolean isFragmentResume() {
        return mFragmentResumed;
    }

    /** The page became the shown page of a resumed screen. */
    protected void onFragmentResume() {
    }

    /** The page stopped being shown (paged away, or the screen paused). */
    protected void onFragmentPause() {
    }
}
