/*
 * Looks up MemberStackVH's root and ivAvatar by id in the source view and assigns them. ivAvatar
 * is also cast to ImageView. unbind nulls both fields and drops its own reference to the holder. A
 * second unbind finds target null and throws IllegalStateException.
 */
package com.seltanex.soltefen.views.letter.mailbox.rv;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldevio.shop.R;

import butterknife.internal.Utils;

public class MemberStackVH_ViewBinding implements Unbinder {
    public MemberStackVH target;

    @UiThread
    public MemberStackVH_ViewBinding(MemberStackVH target, View source) {
        this.target = target;

        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        MemberStackVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.ivAvatar = null;
    }
}
