/*
 * Draws the connector between two partners on the circular tree. setRelation keeps the
 * FamiRelation, copies its level into the inherited targetLevel, and picks the married or the
 * divorced connector image. Placement is left to FamiRotateView and FamiViewHelper.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiViewHelper;
import com.seltanex.soltefen.views.familytree.circle.model.FamiRelation;

public class FamiRelationView extends FamiRotateView {

    @BindView(R.id.spTop)
    public Space spTop;
    @BindView(R.id.ivConnect)
    public ImageView ivConnect;
    @BindView(R.id.spBottom)
    public Space spBottom;

    public FamiRelation mFamiRelation;

    public FamiRelationView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_fami_relation, this, true);
        ButterKnife.bind(this);
        FamiViewHelper.initRelation(this);
    }

    public void setRelation(FamiRelation rel) {
        mFamiRelation = rel;
        // Only the target level is set here; targetDegree is left for the caller to set.
        targetLevel = rel.level;

        // Any relation not marked married gets the divorced image.
        if (rel.married) {
            ivConnect.setImageResource(R.drawable.icon_famihouse_connect_married);
        } else {
            ivConnect.setImageResource(R.drawable.icon_famihouse_connect_divorced);
        }
    }
}
