/*
 * A media item in the explore screen's stars section, opening the poster's personal page rather
 * than a detail page. Binding shows a thumbnail-width picture, labelled with the user's name and a
 * subtitle built from the first baby in the photo. Unlike the other entries it ignores the index,
 * so nothing about list position is passed on. A click marks Stars as the active section on the
 * home activity's explore fragment if possible, then starts BigCirclePersonalActivity.
 */
package com.seltanex.soltefen.BigCircle.models.explore;

import android.content.Intent;
import android.view.View;

import com.seltanex.soltefen.BigCircle.BigCirclePersonalActivity;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.views.BigCircleExploreItemView;
import com.seltanex.soltefen.BigCircle.views.BigCircleExplorePicture;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.HomeBaseActivity;

import java.util.Date;

public class ExploreStars extends BigCircleMediaBean implements ExploreBaseModel, View.OnClickListener {

    @Override
    public void onClick(View v) {
        if(v.getContext() instanceof HomeBaseActivity){
            ((HomeBaseActivity)v.getContext()).mBigCircleExploreFragment.setDataToDetailActivity(BigCircleExploreItemView.ExploreType.Stars);
        }
        Intent i = new Intent(v.getContext(), BigCirclePersonalActivity.class);
        // user_id goes out under "id" unconverted, unlike the other entries, which send their id
        // as a String.
        i.putExtra("id", user_id);
        // user must be non-null both here and in setDataToView, since its name and avatar are read
        // without a check.
        i.putExtra("key_name", (user).getName());
        i.putExtra("res_id", (user).getAvatar());
        v.getContext().startActivity(i);
    }

    @Override
    public void setDataToView(BigCircleExplorePicture view, int index) {
        // This uses the thumbnail width, where the popular and nearby entries use the full screen
        // width.
        String picUrl = getPicture(Global.getThumbWidth());

        String subName = "";
        // Only the first baby in the photo is used. With no babies, the subtitle stays an empty
        // string.
        if(babies_in_photo != null && babies_in_photo.size() > 0){
            Baby baby = babies_in_photo.get(0);
            // The subtitle is the baby's name, a space, then DateHelper's text for that birthday
            // measured against the current date.
            subName = baby.name + " " + DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date());
        }

        view.setContent(picUrl, true, user.getName(), subName);
        view.setOnClickListener(this);
    }

}
