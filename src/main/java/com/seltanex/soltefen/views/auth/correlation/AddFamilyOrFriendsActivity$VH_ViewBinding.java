/*
 * Binds a member-picker row's holder to its item view: it fills the avatar, name, age and checkbox
 * fields from required views and routes taps on the row root to clickRoot. unbind clears those
 * fields and the listener, and throws if it is called twice.
 */
package com.seltanex.soltefen.views.auth.correlation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AddFamilyOrFriendsActivity$VH_ViewBinding implements Unbinder {
    public AddFamilyOrFriendsActivity.VH target;

    public View rootView;

    @UiThread
    public AddFamilyOrFriendsActivity$VH_ViewBinding(final AddFamilyOrFriendsActivity.VH target, View source) {
        this.target = target;
        // Each lookup throws at bind time if the id is missing from the layout or has the wrong
        // view type, rather than leaving a null field.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.onRoot, "method 'clickRoot'");
        this.rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRoot(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddFamilyOrFriendsActivity.VH target = this.target;
        if (target != null) {
            this.target = null;
            target.avatar = null;
            target.name = null;
            target.age = null;
            target.cb = null;
            // Removing the listener stops the row view from holding the holder through the
            // anonymous listener.
            this.rootView.setOnClickListener(null);
            this.rootView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
