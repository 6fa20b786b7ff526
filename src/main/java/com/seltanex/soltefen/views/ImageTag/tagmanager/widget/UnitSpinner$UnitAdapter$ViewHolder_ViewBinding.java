// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.ImageTag.tagmanager.widget;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class UnitSpinner$UnitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnitSpinner.UnitAdapter.ViewHolder target;

  @UiThread
  public UnitSpinner$UnitAdapter$ViewHolder_ViewBinding(UnitSpinner.UnitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.splitLine = Utils.findRequiredView(source, R.id.split_line, "field 'splitLine'");
    target.dropdownTitle = Utils.findRequiredView(source, R.id.title, "field 'dropdownTitle'");
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitSpinner.UnitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splitLine = null;
    target.dropdownTitle = null;
    target.text = null;
  }
}
