/*
 * List row holder that shows up to three moment thumbnails from an UploadAlbumModel, each with a
 * video duration, location badge and tag mark. bind stores the row context (activity, position,
 * the moments list used for lookup, edit flag and groupId), then binds each of the three cells and
 * blanks the unused ones. A thumbnail click reads the cell index back from the view's tag and
 * picks that moment. It finds the moment's index in moments and opens UploadEditActivity there,
 * with a shared-element transition when the view has a transition name.
 */
package com.seltanex.soltefen.views.image_tag.upload.rv;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.viewholder.ContextViewHolder;

import butterknife.BindViews;
import butterknife.OnClick;

import app.imageloader.ImageLoader2;

import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.upload.UploadEditActivity;
import com.seltanex.soltefen.views.image_tag.upload.bean.UploadAlbumModel;
import com.raldevio.shop.R;

import java.util.List;

/**
 * 每行显示3张图片的ViewHolder
 */
public class UploadAlbumVH extends ContextViewHolder {

    public UploadAlbumModel ablumModel;

    public int position;
    public Activity activity;
    public boolean editable;
    /**
     * The list searched with indexOf to find the index handed to the editor. A moment missing from
     * it cannot be opened.
     */
    public List moments;
    public List allMoments;
    /**
     * When false, thumbnail clicks do nothing.
     */
    public boolean clickable;

    public UploadAlbumVH(View itemView, boolean clickable) {
        super(itemView);
        this.clickable = clickable;
    }

    public long groupId;

    /**
     * All cell arrays share one order: index 0, 1 and 2 are the left, middle and right cells,
     * matching the tag_position values stored in bindMoment.
     */
    @BindViews({R.id.iv_1, R.id.iv_2, R.id.iv_3})
    public ImageView[] imageViews;

    /**
     * The bottom background is shown whenever a cell has a video duration or a location badge.
     */
    @BindViews({R.id.bottom_1, R.id.bottom_2, R.id.bottom_3})
    View[] bottomBgs;

    @BindViews({R.id.tv_video_duration_1, R.id.tv_video_duration_2, R.id.tv_video_duration_3})
    TextView[] tvDurations;

    @BindViews({R.id.layout_1, R.id.layout_2, R.id.layout_3})
    ViewGroup[] layoutItems;

    @BindViews({R.id.tag_mark_1, R.id.tag_mark_2, R.id.tag_mark_3})
    TextView[] tagMarkIvs;

    @BindViews({R.id.ly_location_1, R.id.ly_location_2, R.id.ly_location_3})
    View[] locationItems;

    public final void openEditor(View sharedView, int selectedIndex, NMoment moment, List moments) {
        Bundle bundle = null;
        // A transition is built only when the view has a non-empty transition name, which
        // bindMoment sets to the moment's selected id. Otherwise the bundle stays null and the
        // editor opens without the animation.
        if (sharedView != null && !TextUtils.isEmpty(sharedView.getTransitionName())) {
            bundle = ActivityOptions.makeSceneTransitionAnimation(
                    activity, sharedView, sharedView.getTransitionName())
                    .toBundle();
        }
        UploadEditActivity.launch(activity, position, selectedIndex,
                moments, bundle, editable, groupId);
    }

    public void bind(Activity activity, int position, UploadAlbumModel ablumModel, List moments,
                     boolean editable, List allMoments, long groupId) {
        this.ablumModel = ablumModel;
        this.allMoments = allMoments;
        this.position = position;
        this.activity = activity;
        this.moments = moments;
        this.editable = editable;
        this.groupId = groupId;
        // When the model or its line list is null, none of the cells is changed.
        if(ablumModel != null && ablumModel.lineMoments != null){
            for(int i = 0; i < 3; i++) {
                // Backgrounds are reset to GONE first so that bindMoment only has to switch them
                // on. Without this, a reused holder would keep a background from its previous row.
                bottomBgs[i].setVisibility(View.GONE);
                // Example: with two moments in the row, cells 0 and 1 are bound and cell 2
                // receives null, which makes it invisible.
                if (i < ablumModel.lineMoments.size()) {
                    bindMoment(i, ablumModel.lineMoments.get(i));
                } else {
                    bindMoment(i, null);
                }
            }
        }
    }

    public void bindMoment(int index, NMoment moment) {
        //moment为空或type与client_id都为空时，显示空白，达到隐藏的目的
        if (moment == null || (TextUtils.isEmpty(moment.type) && TextUtils.isEmpty(moment.client_id))) {
            // INVISIBLE rather than GONE keeps the cell's space, so the remaining cells stay in
            // their grid positions.
            layoutItems[index].setVisibility(View.INVISIBLE);
            return;
        }

        layoutItems[index].setVisibility(View.VISIBLE);
        if (moment.isVideo()) {
            tvDurations[index].setVisibility(View.VISIBLE);
            // Multiplying by 1000L makes the product a long, so a large duration cannot overflow
            // int.
            tvDurations[index].setText(DateUtils2.formatDuration(moment.duration * 1000L));
            bottomBgs[index].setVisibility(View.VISIBLE);
        } else {
            tvDurations[index].setVisibility(View.GONE);
        }

        if(moment.getLatlng() == null) {
            locationItems[index].setVisibility(View.GONE);
        } else {
            locationItems[index].setVisibility(View.VISIBLE);
            bottomBgs[index].setVisibility(View.VISIBLE);
        }

        ImageLoader2.getInstance().displayWithSize(moment.getPicture(ImageLoader2.QUARTER_SIZE),
                ImageLoader2.QUARTER_SIZE, moment.orientation_manual, imageViews[index], null);
        // The tag mark appears only for ids containing a hyphen whose moment has
        // hasEditedSeparated set.
        if (StringFormatUtils.containsHyphen(moment.getId())) {
            tagMarkIvs[index].setVisibility(moment.hasEditedSeparated ? View.VISIBLE : View.GONE);
        } else {
            tagMarkIvs[index].setVisibility(View.GONE);
        }

        // tag_position holds the cell index that onClick reads back to choose the entry in
        // lineMoments.
        imageViews[index].setTag(R.id.tag_tab, moment.getSelectedId());
        imageViews[index].setTag(R.id.tag_position, index);
        ViewCompat.setTransitionName(imageViews[index], moment.getSelectedId());
    }

    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3})
    public void onClick(View view) {
        if(clickable)
        openMoment(view, ablumModel.lineMoments.get((Integer) view.getTag(R.id.tag_position)));
    }

    public final void openMoment(View view, NMoment moment) {
        // A null or empty moments list, or a moment not found in it by equals, leaves the click
        // without effect.
        if (moments != null && moments.size() > 0) {
            int index = moments.indexOf(moment);
            if (index >= 0) {
                openEditor(view, index, moment, moments);
            }
        }
    }
}
