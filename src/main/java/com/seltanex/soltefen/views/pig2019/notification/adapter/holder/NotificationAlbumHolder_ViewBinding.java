/*
 * Extends the base holder binding by looking up llAlbumItem. Unbind clears that field before
 * calling super.unbind, so the base fields are cleared too. A second unbind throws.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class NotificationAlbumHolder_ViewBinding extends BaseHolder_ViewBinding {
  public NotificationAlbumHolder target;

  @UiThread
  public NotificationAlbumHolder_ViewBinding(NotificationAlbumHolder target, View source) {
    // The base binding fills the fields declared on BaseHolder before this class binds its own.
    super(target, source);

    this.target = target;

    target.llAlbumItem = Utils.findRequiredViewAsType(source, R.id.llAlbumItem, "field 'llAlbumItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationAlbumHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAlbumItem = null;

    super.unbind();
  }
}
