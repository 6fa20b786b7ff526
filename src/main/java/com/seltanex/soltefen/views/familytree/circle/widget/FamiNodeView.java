/*
 * Displays one person on the circular tree as an avatar and a name, with more and pending markers.
 * setNode stores the FamiNode, copies its level into the inherited targetLevel, and lets the node
 * fill this view. Taps on the avatar or the name go back to that node, and node views can be
 * sorted by node weight.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiViewHelper;
import com.seltanex.soltefen.views.familytree.circle.model.FamiNode;

public class FamiNodeView extends FamiRotateView implements Comparable<FamiNodeView>{

    @BindView(R.id.spTop)
    public Space spTop;
    @BindView(R.id.ivAvatar)
    public ImageView ivAvatar;
    @BindView(R.id.ivMore)
    public ImageView ivMore;
    @BindView(R.id.tvPending)
    public View tvPending;
    @BindView(R.id.tvName)
    public TextView tvName;

    /**
     * Stays null until setNode runs; onClick and compareTo both read it, so setNode must come
     * before either of them.
     */
    public FamiNode mFamiNode;

    public FamiNodeView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_fami_node, this, true);
        ButterKnife.bind(this);
        FamiViewHelper.initNode(this);
    }

    public void setNode(FamiNode node) {
        mFamiNode = node;
        targetLevel = mFamiNode.level;
        // The node, not this view, decides what the bound views show.
        mFamiNode.showInto(this);
    }

    @OnClick({R.id.ivAvatar, R.id.tvName})
    public void onClick(View v) {
        mFamiNode.onClick(this);
    }

    @Override
    public int compareTo(FamiNodeView o) {
        // Sorts in ascending order of weight. A node of weight 3 compared with one of weight 5
        // gives -2, so the first sorts earlier.
        return mFamiNode.weight - o.mFamiNode.weight;
    }
}
