/*
 * Binds the eight child views of the detail tile layout into the matching fields of
 * HomepageDetailImageView: the picture, the state row, the star, like and comment markers, the
 * video duration text, the selection icon and the caption. Each field takes two calls: a lookup by
 * id that carries a label naming the field, then a cast using the same id and label. unbind nulls
 * every field that bind set, so both methods must change together when a field is added or
 * removed.
 */
package com.seltanex.soltefen.views.homepageDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ButterKnife;

import com.seltanex.soltefen.R;

public class HomepageDetailImageView$$ViewBinder<T extends HomepageDetailImageView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.homepage_detail_iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.homepage_detail_iv, "field 'iv'");
        view = finder.findRequiredView(source, R.id.homepage_detail_stateLL, "field 'stateLL'");
        target.stateLL = finder.castView(view, R.id.homepage_detail_stateLL, "field 'stateLL'");
        view = finder.findRequiredView(source, R.id.homepage_detail_starIcon, "field 'starIV'");
        target.starIV = finder.castView(view, R.id.homepage_detail_starIcon, "field 'starIV'");
        view = finder.findRequiredView(source, R.id.homepage_detail_likeIcon, "field 'likeIV'");
        target.likeIV = finder.castView(view, R.id.homepage_detail_likeIcon, "field 'likeIV'");
        view = finder.findRequiredView(source, R.id.homepage_detail_cmtIcon, "field 'cmtIV'");
        target.cmtIV = finder.castView(view, R.id.homepage_detail_cmtIcon, "field 'cmtIV'");
        // The field is a TextView even though the id says videoIcon, and the id and field names
        // differ here. Keep this pairing if either one is renamed.
        view = finder.findRequiredView(source, R.id.homepage_detail_videoIcon, "field 'videoTV'");
        target.videoTV = finder.castView(view, R.id.homepage_detail_videoIcon, "field 'videoTV'");
        // The id selectedIcon feeds the field selectedIV, which is another case where the names
        // differ.
        view = finder.findRequiredView(source, R.id.homepage_detail_selectedIcon, "field 'selectedIV'");
        target.selectedIV = finder.castView(view, R.id.homepage_detail_selectedIcon, "field 'selectedIV'");
        view = finder.findRequiredView(source, R.id.homepage_detail_tv, "field 'detailTV'");
        target.detailTV = finder.castView(view, R.id.homepage_detail_tv, "field 'detailTV'");
    }

    @Override public void unbind(T target) {
        target.iv = null;
        target.stateLL = null;
        target.starIV = null;
        target.likeIV = null;
        target.cmtIV = null;
        target.videoTV = null;
        target.selectedIV = null;
        target.detailTV = null;
    }
}
