// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.timecaps.widget;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ChooseTimecapTypeDialog$TypeAdapter$TimeCapHolder_ViewBinding implements Unbinder {
  private ChooseTimecapTypeDialog.TypeAdapter.TimeCapHolder target;

  @UiThread
  public ChooseTimecapTypeDialog$TypeAdapter$TimeCapHolder_ViewBinding(
      ChooseTimecapTypeDialog.TypeAdapter.TimeCapHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTimecapTypeDialog.TypeAdapter.TimeCapHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
  }
}
