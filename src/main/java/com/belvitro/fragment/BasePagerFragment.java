/*
 * Merges the fragment lifecycle with the pager's visibility hint into one pair of callbacks.
 * onFragmentResume fires only when the fragment is both resumed and visible. onFragmentPause fires
 * once as soon as either condition stops being true, and mFragmentResume records the last state
 * sent so each change is reported once.
 */
package com.belvitro.fragment;

import androidx.fragment.app.Fragment;

public abstract class BasePagerFragment extends Fragment {

    private boolean mFragmentResume;
    private boolean mVisibleToUser;
    private boolean mResume;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisibleToUser = isVisibleToUser;
        callbackResume();
    }

    public boolean isVisibleToUser() {
        return mVisibleToUser;
    }

    /**
     * Example: if the hint true arrives before onResume, nothing fires; onResume then sends
     * onFragmentResume; a later hint false sends onFragmentPause, and the following onPause sends
     * nothing.
     */
    private void  callbackResume() {
        if (mFragmentResume) {
            if (!mVisibleToUser || !mResume) {
                mFragmentResume = false;
                onFragmentPause();
            }
        } else {
            if (mVisibleToUser && mResume) {
                mFragmentResume = true;
                onFragmentResume();
            }
        }
    }

    public boolean isFragmentResume() {
        return mFragmentResume;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResume = true;
        callbackResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResume = false;
        callbackResume();
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }
}
