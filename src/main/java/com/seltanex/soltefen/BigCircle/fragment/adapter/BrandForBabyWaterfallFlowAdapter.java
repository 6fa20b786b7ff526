/*
 * Supplies the header row for a staggered waterfall list, while the item rows come from the
 * inherited WaterfallFlowAdapter logic. WaterfallFlowHeaderAdapter routes adapter position 0 to
 * the two header hooks here. The create hook inflates the header layout and registers the fragment
 * as the GalteTraBar's listener. The bind hook refreshes the bar with the fragment's currentBabyId
 * and stretches the row across every column.
 */
package com.seltanex.soltefen.BigCircle.fragment.adapter;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import binding.ButterKnife;

import com.seltanex.soltefen.BigCircle.fragment.FragmentBrandForBabyWaterFall;
import com.seltanex.soltefen.BigCircle.fragment.adapter.viewholder.WaterfallBaseViewHolder;
import com.seltanex.soltefen.BigCircle.widget.GalteTraBar;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class BrandForBabyWaterfallFlowAdapter extends WaterfallFlowHeaderAdapter {

    /**
     * The fragment serves as the bar's listener and as the source of currentBabyId, which is read
     * again on every header bind.
     */
    FragmentBrandForBabyWaterFall mFragment;
    public BrandForBabyWaterfallFlowAdapter(FragmentBrandForBabyWaterFall fragment){
        super();
        mFragment = fragment;
    }

    @Override
    public WaterfallBaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied; the bind step sets the params itself for that reason.
        GalteTraViewHolder hv = new GalteTraViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_brand_for_baby_headview, null, false));
        hv.galteTraBar.setOnGalteTraListener(mFragment);
        return hv;
    }

    @Override
    public void onBindHeaderViewHolder(WaterfallBaseViewHolder holder, int position) {
        ((GalteTraViewHolder)holder).galteTraBar.refreshView(mFragment.currentBabyId);
        // A new params object is built on each bind; setFullSpan(true) lets the header cover all
        // staggered columns instead of taking one, and the negative top margin of 5dp shifts it
        // upward.
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = Global.dpToPx(-5);
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);
    }

    public class GalteTraViewHolder extends WaterfallBaseViewHolder {
        @Bind(R.id.galteTraBar)
        GalteTraBar galteTraBar;
        public GalteTraViewHolder(View view){
            super(view);
            // Binding fills galteTraBar before the constructor returns, so the create hook can
            // wire the listener straight away; it fails if the layout lacks a GalteTraBar with
            // that id.
            ButterKnife.bind(this, view);
        }
    }
}
