/*
 * Finds the five row views of a recommend item by id, casts each to its field type and stores it
 * on the holder. unbind clears the same five fields so the holder releases the views.
 */
package com.hyphenate.chat.ui.conversationheader.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;

public class RecommendViewHolder$$ViewBinder<T extends RecommendViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws when the row layout lacks an id, and castView throws when the
        // found view does not match the field type. A layout change therefore shows up at bind
        // time rather than as a null field later.
        view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
        target.imgAvatar = (ImagePlus) finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
        view = finder.findRequiredView(source, R.id.tvFirst, "field 'tvFirst'");
        target.tvFirst = (TextView) finder.castView(view, R.id.tvFirst, "field 'tvFirst'");
        view = finder.findRequiredView(source, R.id.tvSecond, "field 'tvSecond'");
        target.tvSecond = (TextView) finder.castView(view, R.id.tvSecond, "field 'tvSecond'");
        view = finder.findRequiredView(source, R.id.tvThird, "field 'tvThird'");
        target.tvThird = (TextView) finder.castView(view, R.id.tvThird, "field 'tvThird'");
        view = finder.findRequiredView(source, R.id.imgVip, "field 'imgVip'");
        target.imgVip = (ImageView) finder.castView(view, R.id.imgVip, "field 'imgVip'");
    }

    @Override public void unbind(T target) {
        target.imgAvatar = null;
        target.tvFirst = null;
        target.tvSecond = null;
        target.tvThird = null;
        target.imgVip = null;
    }
}
