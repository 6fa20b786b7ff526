/*
 * Hosts a DealApplyFragment in a plain frame screen titled with the apply-request string:
 * onCreateBase supplies R.layout.frag_frame and initActivityBaseView adds the fragment into it.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

import android.os.Bundle;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class BigCircleApplyRequestActivity extends ActivityBase {

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.frag_frame;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.apply_request_title);
        // The fragment is added into the frame view that R.layout.frag_frame provides, so that
        // layout must contain R.id.frag_frame.
        DealApplyFragment fragment = new DealApplyFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frag_frame, fragment)
                .commit();
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
