/*
 * A media item in the explore screen's popular section. Binding stores the item's list position,
 * logs the picture URL, and shows the screen-width picture without text, with the item as click
 * listener. A click marks Popular as the active section on the home activity's explore fragment
 * when the context allows, then opens BigCircleDetailActivity with the id as a String and the
 * stored index. A click before any bind sends index 0.
 */
package com.seltanex.soltefen.BigCircle.models.explore;

import android.content.Intent;
import android.view.View;

import com.seltanex.soltefen.BigCircle.BigCircleDetailActivity;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.views.BigCircleExploreItemView;
import com.seltanex.soltefen.BigCircle.views.BigCircleExplorePicture;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.views.HomeBaseActivity;

import me.garvanor.foundation.helper.LogHelper;

public class ExplorePopular extends BigCircleMediaBean implements ExploreBaseModel, View.OnClickListener {


    private int indexInList = 0;
    @Override
    public void onClick(View v) {
        if(v.getContext() instanceof HomeBaseActivity){
            ((HomeBaseActivity)v.getContext()).mBigCircleExploreFragment.setDataToDetailActivity(BigCircleExploreItemView.ExploreType.Popular);
        }
        Intent i = new Intent();
        i.setClass(v.getContext(), BigCircleDetailActivity.class);
        i.putExtra("id", ""+id);
        i.putExtra("index", indexInList);
        v.getContext().startActivity(i);
    }

    @Override
    public void setDataToView(BigCircleExplorePicture view, int index) {
        indexInList = index;
        String picUrl = getPicture(Global.widthPixels);
        // This logs at error level on every bind, so it runs each time the view is filled.
        LogHelper.e("velvenor popular", "pictureUrl = " + picUrl);
        view.setContent(picUrl, false, null, null);
        view.setOnClickListener(this);
    }

}
