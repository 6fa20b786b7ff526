/*
 * Row with two icons that switch between list and grid display: the chosen icon is drawn opaque
 * and the other at 0.4 alpha. bindData sets the state from the adapter. A tap updates the alphas
 * at once and reports the tapped id with position -1, so the listener must store the mode.
 */
package com.seltanex.soltefen.views.milestone.adapter.rv;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.adapter.listener.OnChildClickListener;

public class TagDetailSwitchViewVH extends BaseHolder {
    @BindView(R.id.list_iv)
    ImageView listIv;

    @BindView(R.id.grid_iv)
    ImageView gridIv;

    OnChildClickListener listener;

    public TagDetailSwitchViewVH(View itemView) {
        super(itemView);
    }

    public void bindData(boolean isListView, OnChildClickListener listener){
        this.listener = listener;
        listIv.setAlpha(isListView?1f:0.4f);
        gridIv.setAlpha(isListView?0.4f:1f);
    }

    @OnClick({R.id.list_iv, R.id.grid_iv
    })
    void onClick(View view){
        // Any id other than list_iv is treated as grid.
        listIv.setAlpha(view.getId() == R.id.list_iv ? 1f:0.4f);
        gridIv.setAlpha(view.getId() == R.id.list_iv ? 0.4f:1f);
        if(listener!=null){
            listener.onChildClick(-1, view.getId());
        }
    }
}
