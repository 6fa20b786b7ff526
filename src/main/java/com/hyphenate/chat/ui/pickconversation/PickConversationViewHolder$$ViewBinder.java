/*
 * Finds imgAvatar, tvTitle and layoutContent in the row view by id and casts each to its field
 * type, failing with the field's name when a view is missing. unbind sets all three fields to
 * null, so the holder no longer refers to the row's views.
 */
package com.hyphenate.chat.ui.pickconversation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PickConversationViewHolder$$ViewBinder<T extends com.hyphenate.chat.ui.pickconversation.PickConversationViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    
        View view;
        view = (View) finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
        target.imgAvatar = (RoundedImageView) finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.layoutContent = (LinearLayout) finder.castView(view, R.id.layoutContent, "field 'layoutContent'");
    }

    @Override public void unbind(T target) {
        target.imgAvatar = null;
        target.tvTitle = null;
        target.layoutContent = null;
    }
}
