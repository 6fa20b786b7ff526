/*
 * Binds NotificationFutureLetterHolder's message TextView from the item view after the base
 * binding. unbind clears the field, then the base bindings, and throws if called again.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NotificationFutureLetterHolder_ViewBinding extends BaseHolder_ViewBinding {
  private NotificationFutureLetterHolder target;

  @UiThread
  public NotificationFutureLetterHolder_ViewBinding(NotificationFutureLetterHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Lookup fails when the layout lacks tv_album_message or it is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_album_message, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationFutureLetterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    super.unbind();
  }
}
