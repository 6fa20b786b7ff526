/*
 * ButterKnife binder for BaseHeaderView. It implements ViewBinder directly and calls no super
 * bind, so the seven fields here are the whole binding. Each view is looked up as required by id,
 * with its field name given for error messages. It is then cast into the matching protected field,
 * and unbind sets each of the seven fields back to null.
 */
package com.hyphenate.chat.ui.conversationheader.baseheader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BaseHeaderView$$ViewBinder<T extends BaseHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required and carries the field name, so a layout without the id fails at
        // bind with that name instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
        target.imgAvatar = (RoundedImageView) finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
        target.tvInfo = (TextView) finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
        view = (View) finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.layoutContent = (LinearLayout) finder.castView(view, R.id.layoutContent, "field 'layoutContent'");
        // The divider field is a plain View, so the found view is stored without a cast step.
        view = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
        view = (View) finder.findRequiredView(source, R.id.tvUnread, "field 'tvUnread'");
        target.tvUnread = (TextView) finder.castView(view, R.id.tvUnread, "field 'tvUnread'");
        view = (View) finder.findRequiredView(source, R.id.imgNoNotify, "field 'imgNoNotify'");
        target.imgNoNotify = (ImageView) finder.castView(view, R.id.imgNoNotify, "field 'imgNoNotify'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same seven fields that bind set, so the header keeps no view references after
        // unbinding.
        target.imgAvatar = null;
        target.tvTitle = null;
        target.tvInfo = null;
        target.layoutContent = null;
        target.divider = null;
        target.tvUnread = null;
        target.imgNoNotify = null;
    }
}
