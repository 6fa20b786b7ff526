/*
 * Binds the three views of a TagFlowView tag holder by resource id, failing with an error that
 * names the field when a view is missing or has the wrong type, and unbind clears those fields
 * again.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class TagFlowView$TagAdapter$TagHolder_ViewBinding implements Unbinder {
    public TagFlowView.TagAdapter.TagHolder target;

    @UiThread
    public TagFlowView$TagAdapter$TagHolder_ViewBinding(TagFlowView.TagAdapter.TagHolder target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", TextView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_big_data, "field 'mTypeTv'", TextView.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        TagFlowView.TagAdapter.TagHolder target = this.target;
        // A binding can be cleared only once: a second unbind finds the target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.mTypeTv = null;
        target.userAvatar = null;
    }
}
