package com.seltanex.soltefen.views.impl.activity;

import android.app.ActionBar;
import android.os.Bundle;

/**
 * The usual screen: the subclass reads its intent, names its layout, sets up its views and loads
 * its data through four hooks that onCreate runs in that order. The layout is placed under the
 * toolbar of {@link ExtraToolbarBoundActivity}.
 */
public abstract class ActivityBase extends ExtraToolbarBoundActivity {

    public int currentLayoutId;

    /** The framework action bar, for screens that still set a custom title view on it. */
    protected ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent data is read before super.onCreate, so nothing here may touch views.
        getIntentDataInActivityBase(savedInstanceState);
        super.onCreate(savedInstanceState);
        currentLayoutId = onCreateBase();
        // A positive id goes through setContentView, which runs initActivityBaseView itself; with
        // no layout the view hook still runs once.
        if (currentLayoutId > 0) {
            setContentView(currentLayoutId);
        } else {
            initActivityBaseView();
        }
        loadDataOnCreate();
    }

    /**
     * Every call reruns initActivityBaseView after the layout is bound.
     */
    @Override
    public void setContentView(int layoutResID) {
        currentLayoutId = layoutResID;
        super.setContentView(layoutResID);
        initActivityBaseView();
    }

    /**
     * Reads the intent and the saved state; runs before any view exists.
     */
    protected abstract void getIntentDataInActivityBase(Bundle savedInstanceState);

    /**
     * Sets up the views once the layout is bound.
     */
    protected abstract void initActivityBaseView();

    /**
     * Starts loading data; runs after initActivityBaseView.
     */
    protected abstract void loadDataOnCreate();

    /**
     * The layout id, or 0 when the subclass builds its views itself.
     */
    public abstract int onCreateBase();
}
