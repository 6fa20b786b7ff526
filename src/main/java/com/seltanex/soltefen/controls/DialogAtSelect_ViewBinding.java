/*
 * Wires a DialogAtSelect's title text, OK text and user list fields to views found under a given
 * root view, and sets them back to null on unbind. The one-argument constructor searches the
 * dialog window's decor view, and unbind may run only once per binding.
 */
package com.seltanex.soltefen.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class DialogAtSelect_ViewBinding implements Unbinder {
    private DialogAtSelect target;

    @UiThread
    public DialogAtSelect_ViewBinding(DialogAtSelect target) {
        // Uses the dialog window's decor view as the root, so the dialog's content must already be
        // in place, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogAtSelect_ViewBinding(DialogAtSelect target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mOkTv = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mOkTv'", TextView.class);
        target.mUserRv = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'mUserRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogAtSelect target = this.target;
        // A second unbind throws, because the first one set the target reference to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mOkTv = null;
        target.mUserRv = null;
    }
}
