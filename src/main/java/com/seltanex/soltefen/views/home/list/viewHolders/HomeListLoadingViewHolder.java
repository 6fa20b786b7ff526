package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;

import app.support.BaseViewHolder2;

/**
 * List footer row that shows either the loading view or the no-more view.
 */
public class HomeListLoadingViewHolder extends BaseViewHolder2 {

    @BindView(R.id.item_load_more_root)
    LinearLayout mLoadingRoot;
    @BindView(R.id.item_load_more_tv)
    TextView mLoadingTV;

    @BindView(R.id.item_no_more_root)
    LinearLayout mNoMoreRoot;
    @BindView(R.id.item_no_more_tv)
    TextView mNoMoreTV;

    public HomeListLoadingViewHolder(View itemView) {
        super(itemView);

        // The bound fields are used here, so they must already be set when super returns.
        mLoadingRoot.setVisibility(View.VISIBLE);
        mNoMoreRoot.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the two roots is visible at any time.
     */
    public void setLoading(boolean v) {
        mLoadingRoot.setVisibility(v ? View.VISIBLE : View.GONE);
        mNoMoreRoot.setVisibility(v ? View.GONE : View.VISIBLE);
    }

    /**
     * Text of the no-more row and the icon drawn above it (0: no icon).
     */
    public void setNoMoreString(String text, int iconRes) {
        mNoMoreTV.setText(text);
        mNoMoreTV.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    /**
     * Same as setLoading: true shows the loading row, false the no-more row.
     */
    public void setLoadingShow(boolean show) {
        setLoading(show);
    }
}
