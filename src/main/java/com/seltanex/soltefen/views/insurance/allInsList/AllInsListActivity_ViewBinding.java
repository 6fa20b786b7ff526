// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.insurance.allInsList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AllInsListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private AllInsListActivity target;

  @UiThread
  public AllInsListActivity_ViewBinding(AllInsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllInsListActivity_ViewBinding(AllInsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllInsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutEmpty = null;

    super.unbind();
  }
}
