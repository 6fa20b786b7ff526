/*
 * Holder for a milestone row in the timeline list. The constructor zeroes the row's bottom margin
 * once. Each bind casts the model to TimelineItemWithMilestone and fills the title text and two
 * matching side icons. A birthday milestone gets the birthday drawable on both sides, and every
 * other milestone gets the star drawable.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithMilestone;

public class BravaVanHomeItemMilestoneVH extends BravaVanHomeItemBaseVH {
    @BindView(R.id.moment_listadapter_item_bMilestone)
    LinearLayout bM;
    @BindView(R.id.moment_listadapter_item_bMilestoneTV)
    TextView btv;
    @BindView(R.id.moment_listadapter_item_bMilestoneLIV)
    ImageView lIV;
    @BindView(R.id.moment_listadapter_item_bMilestoneRIV)
    ImageView rIV;

    public BravaVanHomeItemMilestoneVH(View itemView) {
        super(itemView);

        // When Global.isFrance() is true, the title text size is set to 16; otherwise the layout's
        // size stays.
        if(Global.isFrance()) {
            btv.setTextSize(16);
        }

        // The cast assumes bM is the item's root inside the RecyclerView, since only a child of
        // the list carries RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) bM.getLayoutParams();
        params.bottomMargin = 0;
        bM.setLayoutParams(params);
    }
    @Override
    public void bindData(TimelineItemBaseModel data) {
        super.bindData(data);

        // Any other model type passed here throws ClassCastException.
        TimelineItemWithMilestone item = (TimelineItemWithMilestone)data;
        boolean isBirthday = item.isBirthday();
        setText(isBirthday, item.getTitle());
    }

    /**
     * Both branches set the same text; only the icon resource differs, and both image views always
     * show the same icon.
     */
    private void setText(boolean isBirthday, CharSequence text){
        if(isBirthday){
            btv.setText(text);
            lIV.setImageResource(R.drawable.milestone_birthday);
            rIV.setImageResource(R.drawable.milestone_birthday);
        } else {
            btv.setText(text);
            lIV.setImageResource(R.drawable.milestone_star);
            rIV.setImageResource(R.drawable.milestone_star);
        }
    }
}
