/*
 * Binds a member row's views into the adapter's row holder and wires two clickable areas to the
 * holder's handlers. It follows the same pattern as the activity binding: look up, cast, attach
 * listeners, then undo it all on unbind.
 */
package com.seltanex.soltefen.views.auth.correlation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberAuthorizedGuideAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MemberAuthorizedGuideAdapter.ViewHolder target;

  /**
   * Held so unbind can detach listeners. The change button is also cast into a holder field; the
   * checkbox area is not.
   */
  public View viewChangeBtn;

  public View viewClickCB;

  @UiThread
  public MemberAuthorizedGuideAdapter$ViewHolder_ViewBinding(final MemberAuthorizedGuideAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a row layout missing any of these ids fails when the holder is
    // created, and the quoted field name appears in the message.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTV'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    View view;
    // A click on the change button calls clickRoot, not a method named after the button, so
    // tapping it runs the row-level handler.
    view = Utils.findRequiredView(source, R.id.changeBtn, "field 'changeBtn' and method 'clickRoot'");
    target.changeBtn = Utils.castView(view, R.id.changeBtn, "field 'changeBtn'", TextView.class);
    viewChangeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoot(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickCBLayout, "method 'clickCB'");
    viewClickCB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCB(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared here before the fields are nulled and the
    // listeners removed.
    MemberAuthorizedGuideAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cb = null;
    target.nameTV = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.changeBtn = null;

    viewChangeBtn.setOnClickListener(null);
    viewChangeBtn = null;
    viewClickCB.setOnClickListener(null);
    viewClickCB = null;
  }
}
