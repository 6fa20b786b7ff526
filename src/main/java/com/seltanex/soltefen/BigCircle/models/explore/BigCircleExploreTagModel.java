/*
 * A tag entry in the explore screen. setDataToView records the entry's position in its list, fills
 * a picture view with the tag's cover, name and picture count, and registers the entry as that
 * view's click listener. A click first tells the home activity's explore fragment that the Tags
 * section is active, then opens BigCircleTagDetailActivity with the tag id and the recorded
 * position. setDataToView must therefore run before a click, or the index stays 0.
 */
package com.seltanex.soltefen.BigCircle.models.explore;

import android.content.Intent;
import android.view.View;

import com.seltanex.soltefen.BigCircle.BigCircleTagDetailActivity;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.views.BigCircleExploreItemView;
import com.seltanex.soltefen.BigCircle.views.BigCircleExplorePicture;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.HomeBaseActivity;

public class BigCircleExploreTagModel implements ExploreBaseModel, View.OnClickListener{

    public long id;
    public String name;
    public int media_count;
    public BigCircleMediaBean medium;

    private int indexInList = 0;

    public void init() {
        if(this.medium != null)
            this.medium.init();
    }

    @Override
    public void onClick(View v) {
        // The explore fragment is told only when the context is a HomeBaseActivity. In any other
        // context the detail screen still opens.
        if(v.getContext() instanceof HomeBaseActivity){
            ((HomeBaseActivity)v.getContext()).mBigCircleExploreFragment.setDataToDetailActivity(BigCircleExploreItemView.ExploreType.Tags);
        }
        Intent i = new Intent();
        i.setClass(v.getContext(), BigCircleTagDetailActivity.class);
        // The id is sent as a String, so an id of 42 arrives as "42".
        i.putExtra("id", ""+id);
        i.putExtra("index", indexInList);
        v.getContext().startActivity(i);
    }

    @Override
    public void setDataToView(BigCircleExplorePicture view, int index) {
        indexInList = index;
        String picUrl = null;
        // Without a medium, picUrl stays null and the view gets no picture URL.
        if(medium != null)
            picUrl = medium.getPicture(Global.widthPixels);
        // media_count both picks the plural form and fills the number. A count of 1 uses the
        // singular string, and 5 uses the plural string with 5 inserted.
        view.setContent(picUrl, true, name, Global.getQuantityString(R.plurals.plurals_picture, media_count, media_count));
        view.setOnClickListener(this);
    }
}
