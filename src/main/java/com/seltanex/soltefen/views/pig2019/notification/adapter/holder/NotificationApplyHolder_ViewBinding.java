/*
 * Runs the base holder binding first, then looks up the avatar list, message text and shadow card
 * for a NotificationApplyHolder. Unbind nulls these three fields before calling super.unbind, so
 * the base fields are cleared as well. A second unbind throws.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.widgets.FamilyMemberAvatarListView;

import butterknife.internal.Utils;

public class NotificationApplyHolder_ViewBinding extends BaseHolder_ViewBinding {
  public NotificationApplyHolder target;

  @UiThread
  public NotificationApplyHolder_ViewBinding(NotificationApplyHolder target, View source) {
    // Base fields are bound before this holder's own views.
    super(target, source);

    this.target = target;

    target.avatarListView = Utils.findRequiredViewAsType(source, R.id.avatarListView, "field 'avatarListView'", FamilyMemberAvatarListView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.shadowView = Utils.findRequiredViewAsType(source, R.id.shadowView, "field 'shadowView'", CardView.class);
  }

  @Override
  public void unbind() {
    NotificationApplyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarListView = null;
    target.tvMessage = null;
    target.shadowView = null;

    // Runs after this class clears its own fields, so the base binding finishes the teardown.
    super.unbind();
  }
}
