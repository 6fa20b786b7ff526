/*
 * Connects MemberBabyListActivity's list field to the layout view with the matching id. The lookup
 * fails if that view is missing. unbind clears the field and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.seltanex.soltefen.baby;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class MemberBabyListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private MemberBabyListActivity target;

  @UiThread
  public MemberBabyListActivity_ViewBinding(MemberBabyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberBabyListActivity_ViewBinding(MemberBabyListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.babyListView = Utils.findRequiredViewAsType(source, R.id.detail_relative_babyList, "field 'babyListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MemberBabyListActivity target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babyListView = null;
    super.unbind();
  }
}
