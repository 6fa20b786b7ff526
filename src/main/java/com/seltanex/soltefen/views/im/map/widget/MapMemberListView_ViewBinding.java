// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.im.map.widget;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MapMemberListView_ViewBinding implements Unbinder {
  private MapMemberListView target;

  @UiThread
  public MapMemberListView_ViewBinding(MapMemberListView target) {
    this(target, target);
  }

  @UiThread
  public MapMemberListView_ViewBinding(MapMemberListView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapMemberListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
