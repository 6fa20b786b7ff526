/*
 * Shows a text tip beside a node of the circular tree, placed by FamiViewHelper.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiViewHelper;

public class FamiTipView extends FrameLayout {

    @BindView(R.id.tvFamilyTreeTip)
    TextView tvFamilyTreeTip;


    public FamiTipView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_fami_tip, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Positions the tip from the node's target level and angle rather than its current ones, so
     * the tip sits where the node ends up.
     */
    public void setTip(FamiNodeView nodeView, String name) {
        tvFamilyTreeTip.setText(name);
        FamiViewHelper.setTip(this, nodeView.targetLevel, nodeView.targetDegree);
    }
}
