/*
 * Base for fragments hosted by EvveLiaPhotoActivity. onAttach stores a typed reference to the
 * host, and the class adds two no-op hooks that subclasses override to react to results on
 * re-entry and to back presses.
 */
package com.seltanex.soltefen.views.evvelia.fragment;

import android.content.Context;
import android.content.Intent;

import com.seltanex.soltefen.base.fragment.BaseFragmentV2;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaPhotoActivity;

public abstract class BaseShootFragment extends BaseFragmentV2 {
    public EvveLiaPhotoActivity mShootActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a EvveLiaPhotoActivity.
        mShootActivity = (EvveLiaPhotoActivity) context;
    }

    public void onFragmentReenter(int requestCode, Intent data) {}
    /**
     * The default returns false, so subclasses that handle back presses must override it.
     */
    public boolean onBackPressed() {return false; }
}
