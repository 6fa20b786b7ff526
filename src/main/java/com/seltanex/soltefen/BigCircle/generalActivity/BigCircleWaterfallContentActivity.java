/*
 * Hosts one fragment, supplied by a subclass through onCreateFragment, inside the frag_frame
 * layout. When data loading starts, the fragment gets the launching intent's extras as its
 * arguments and is added to the frag_frame container. The action bar shows the title field, which
 * defaults to the app name.
 */
package com.seltanex.soltefen.BigCircle.generalActivity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public abstract class BigCircleWaterfallContentActivity extends ActivityBase {

    public String title = Global.getString(R.string.app_name);

    @Override
    public int onCreateBase() {
        return R.layout.frag_frame;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(title);
    }

    @Override
    protected void loadDataOnCreate() {
        getSupportFragmentManager().beginTransaction().add(R.id.frag_frame, onCreateAndSetArgueFragment()).commit();
    }

    private Fragment onCreateAndSetArgueFragment() {
        Fragment frag = onCreateFragment();
        Intent argue = getIntent();
        frag.setArguments(argue.getExtras());
        return frag;
    }

    public abstract Fragment onCreateFragment();
}
