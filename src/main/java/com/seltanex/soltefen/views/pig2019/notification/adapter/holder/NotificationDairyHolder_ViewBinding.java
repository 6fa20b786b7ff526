/*
 * Wires the diary holder's content text, like button and comment icon by view id after the base
 * bindings. A view that is missing or of the wrong type fails with an error that names the field.
 * unbind clears the three fields before handing over to the base unbind.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;

public class NotificationDairyHolder_ViewBinding extends BaseHolder_ViewBinding {
    public NotificationDairyHolder target;


    @UiThread
    public NotificationDairyHolder_ViewBinding(NotificationDairyHolder target, View view) {
        super(target, view);
        this.target = target;
        target.tvDairyContent = Utils.findRequiredViewAsType(view, R.id.tvDairyContent, "field 'tvDairyContent'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(view, R.id.ivLike, "field 'ivLike'", NewLikeButton.class);
        target.ivComment = Utils.findRequiredViewAsType(view, R.id.ivComment, "field 'ivComment'", ImageView.class);
    }

    @Override
    public void unbind() {
        NotificationDairyHolder target = this.target;
        // The target is nulled before the fields, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDairyContent = null;
        target.ivLike = null;
        target.ivComment = null;

        super.unbind();
    }
}
