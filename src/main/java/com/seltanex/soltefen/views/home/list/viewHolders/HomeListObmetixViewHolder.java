/*
 * Shows one ObmeTix item as a home-list row. setData(ObmeTix) stores the item and fills four text
 * views from StringHelper and Global helpers. A null or inactive item collapses the row instead.
 * Clicks on the root are routed to clickRoot through the @OnClick binding.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.ObmeTix;

public class HomeListObmetixViewHolder extends BaseRVHolder {

    @BindView(R.id.home_list_tc_root)
    RelativeLayout root;
    @BindView(R.id.home_list_tc_infoTV)
    TextView infoTV;
    @BindView(R.id.home_list_tc_senderTV)
    TextView senderTV;
    @BindView(R.id.home_list_tc_recipientTV)
    TextView recipientTV;
    @BindView(R.id.home_list_tc_recipientAddressTV)
    TextView recipientAddTV;

    /**
     * Holds the last item given to setData, even when that item is null or inactive.
     */
    private ObmeTix mData;

    public HomeListObmetixViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * This overload does nothing; only the ObmeTix overload fills the row.
     */
    public void setData(NEvents data){}

    public void setData(ObmeTix data){
        mData = data;

        // GONE removes the row from the layout. The early return skips every setText, so the
        // hidden views keep text from an earlier item.
        if(mData == null || !mData.active) {
            root.setVisibility(View.GONE);
            return;
        }
        infoTV.setText(StringHelper.getObmeTixDetail(mData, false));
        senderTV.setText(StringHelper.getRelationVisibleByKey(mData.relation));
        recipientTV.setText(StringHelper.getObmetixRecipients(mData));
        // For an active item, getBaby() must return a non-null baby; its display name is formatted
        // into the sbMailbox string.
        recipientAddTV.setText(Global.getString(R.string.sbMailbox, mData.getBaby().getDisplayName()));

        // Set explicitly because a recycled holder may still be hidden from an earlier inactive
        // item.
        root.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.home_list_tc_root)
    void clickRoot(){
    }
}
