/*
 * Connects FamilyContactVH's five view fields to views inside one row, and sends btnOp clicks to
 * its onClick through a debouncing listener that drops rapid repeat taps. Each lookup throws if
 * the row layout lacks the id. unbind clears the fields and the listener, and throws if called a
 * second time. Unlike the activity binding it has no base class to unbind.
 */
package com.seltanex.soltefen.views.familytree.contact.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyContactVH_ViewBinding implements Unbinder {
  private FamilyContactVH target;

  private View btnOpView;

  public FamilyContactVH_ViewBinding(final FamilyContactVH target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // btnOp is looked up once as a View, so the same object both gets the listener and is cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.btnOp, "field 'btnOp' and method 'onClick'");
    target.btnOp = Utils.castView(view, R.id.btnOp, "field 'btnOp'", TextView.class);
    btnOpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyContactVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivLogo = null;
    target.tvDesc = null;
    target.btnOp = null;

    // Removing the listener drops its hold on the holder.
    btnOpView.setOnClickListener(null);
    btnOpView = null;
  }
}
