// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.invite.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class InviteSelectBabyDialog_ViewBinding implements Unbinder {
  private InviteSelectBabyDialog target;

  private View view7f0a134b;

  private View view7f0a134c;

  @UiThread
  public InviteSelectBabyDialog_ViewBinding(final InviteSelectBabyDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.invite_select_baby_dialog_titleTV, "field 'mTitleTV'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.invite_select_baby_dialog_rv, "field 'mRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.invite_select_baby_dialog_confirmBtn, "method 'onClickView'");
    view7f0a134b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_select_baby_dialog_createBabyBtn, "method 'onClickView'");
    view7f0a134c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteSelectBabyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mRV = null;

    view7f0a134b.setOnClickListener(null);
    view7f0a134b = null;
    view7f0a134c.setOnClickListener(null);
    view7f0a134c = null;
  }
}
