// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ImagePlus;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PhotoLocalGridBabiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoLocalGridBabiesAdapter.ViewHolder target;

  @UiThread
  public PhotoLocalGridBabiesAdapter$ViewHolder_ViewBinding(
      PhotoLocalGridBabiesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImagePlus.class);
    target.selected = Utils.findRequiredView(source, R.id.selected, "field 'selected'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoLocalGridBabiesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.selected = null;
  }
}
