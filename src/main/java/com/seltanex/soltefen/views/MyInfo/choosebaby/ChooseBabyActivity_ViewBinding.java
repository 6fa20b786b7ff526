/*
 * Looks up the activity's recycler_view in a view tree and stores it in the activity's field, and
 * clears that field on unbind. The one-argument constructor searches the window's decor view.
 * Because target is nulled on the first unbind, a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.MyInfo.choosebaby;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChooseBabyActivity_ViewBinding implements Unbinder {
  private ChooseBabyActivity target;

  @UiThread
  public ChooseBabyActivity_ViewBinding(ChooseBabyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBabyActivity_ViewBinding(ChooseBabyActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBabyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
