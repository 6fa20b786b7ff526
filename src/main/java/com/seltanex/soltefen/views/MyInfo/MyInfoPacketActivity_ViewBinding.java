/*
 * Butter Knife view binding for MyInfoPacketActivity. It finds the required RecyclerView by id and
 * stores it in the activity, and unbind clears that field again.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MyInfoPacketActivity_ViewBinding implements Unbinder {
  private MyInfoPacketActivity target;

  public MyInfoPacketActivity_ViewBinding(MyInfoPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoPacketActivity_ViewBinding(MyInfoPacketActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyInfoPacketActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
