/*
 * Sticker page with no layout, list or data: every hook returns null or 0, or does nothing.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.sticker;

import androidx.recyclerview.widget.RecyclerView;

public class WeatherStickFragment extends BaseStickFragment {
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public int onCreateBase() {
        return 0;
    }

    @Override
    protected void initActivityBaseView() {

    }

    @Override
    protected void loadDataOnCreate() {

    }
}
