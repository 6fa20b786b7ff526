/*
 * Looks up the notification list in the given root, stores it in NewNotifyActivity's field, and
 * clears the field again on unbind.
 */
package com.seltanex.soltefen.views.babycircle.notifymessage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class NewNotifyActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private NewNotifyActivity target;

    public NewNotifyActivity_ViewBinding(NewNotifyActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public NewNotifyActivity_ViewBinding(NewNotifyActivity target, View source) {
        super(target, source);
        this.target = target;
        target.messageRV = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'messageRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewNotifyActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.messageRV = null;
        super.unbind();
    }
}
