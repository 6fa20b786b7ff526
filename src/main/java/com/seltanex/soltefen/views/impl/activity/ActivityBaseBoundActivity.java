package com.seltanex.soltefen.views.impl.activity;

import android.os.Bundle;

/**
 * The usual screen: the subclass reads its intent, names its layout, sets up its views and loads
 * its data through four hooks that onCreate runs in that order, as in {@link ActivityBase}, but the
 * layout is used as it is (no extra toolbar frame) and bound by {@link BoundActivity}.
 */
public abstract class ActivityBaseBoundActivity extends BoundActivity {

    public int currentLayoutId;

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
