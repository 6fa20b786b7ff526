/*
 * Footer row of the home list that shows either a loading indicator or a no-more-items view,
 * chosen from the model's loading flag on each bind. The loading view's current visibility serves
 * as the stored state, so rebinding with an unchanged flag does nothing.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithFooter;

public class BravaVanHomeItemLoadingVH extends BravaVanHomeItemBaseVH {

    @BindView(R.id.layoutListFooterLoading)
    View mLoadingView;
    @BindView(R.id.home_list_nomoreRoot)
    View mNoMoreView;

    public BravaVanHomeItemLoadingVH(View view) {
        super(view);
    }

    @Override
    public void bindData(TimelineItemBaseModel model) {
        super.bindData(model);
        // The cast assumes this row's model is a TimelineItemWithFooter; any other model type
        // throws ClassCastException.
        setIsLoading(((TimelineItemWithFooter) model).isLoading());
    }

    private void setIsLoading(boolean isLoading) {
        if (isLoading == isLoading())
            return;

        mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mNoMoreView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    private boolean isLoading() {
        return mLoadingView.getVisibility() == View.VISIBLE;
    }
}
