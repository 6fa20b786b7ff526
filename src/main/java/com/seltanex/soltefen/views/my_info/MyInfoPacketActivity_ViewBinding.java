/*
 * Assigns the activity's root layout and recycler view from the inflated view, and clears both on
 * unbind.
 */
package com.seltanex.soltefen.views.my_info;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevio.shop.R;

public class MyInfoPacketActivity_ViewBinding implements Unbinder {
  public MyInfoPacketActivity activity;

  @UiThread
  public MyInfoPacketActivity_ViewBinding(MyInfoPacketActivity activity, View source) {
    this.activity = activity;

    activity.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyInfoPacketActivity activity = this.activity;
    // A second unbind throws because activity was nulled by the first call. The views are released
    // by setting both fields to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.root = null;
    activity.recyclerView = null;
  }
}
