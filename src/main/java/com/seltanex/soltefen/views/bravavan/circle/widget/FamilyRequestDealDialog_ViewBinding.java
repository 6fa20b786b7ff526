/*
 * Finds the request dialog's views by id inside a source view, stores them in
 * FamilyRequestDealDialog's fields and sends clicks on four of them to its onClick switch. The
 * clickable views are also kept here so unbind can detach their listeners before clearing the
 * fields. Each binding can be unbound once; a second call throws.
 */
package com.seltanex.soltefen.views.bravavan.circle.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamilyRequestDealDialog_ViewBinding implements Unbinder {
  private FamilyRequestDealDialog target;

  private View relationshipView;

  private View roleView;

  private View followTvView;

  private View dismissView;

  /**
   * Each required lookup throws if the id is missing or has the wrong type.
   */
  public FamilyRequestDealDialog_ViewBinding(FamilyRequestDealDialog target, View source) {
    this.target = target;

    View view;
    target.roleArrow = Utils.findRequiredViewAsType(source, R.id.iv_role_arrow, "field 'roleArrow'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIV, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTV, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relationship, "field 'mRelationship' and method 'onClick'");
    target.mRelationship = Utils.castView(view, R.id.relationship, "field 'mRelationship'", TextView.class);
    relationshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.role, "field 'mRole' and method 'onClick'");
    target.mRole = Utils.castView(view, R.id.role, "field 'mRole'", TextView.class);
    roleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.activity_root, "field 'mRoot'", LinearLayout.class);
    // followTV and goback have no fields on the dialog; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.followTV, "method 'onClick'");
    followTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goback, "method 'onClick'");
    // Holds the goback view, whose click reaches onClick and dismisses the dialog.
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyRequestDealDialog target = this.target;
    // A null target means unbind already ran; clearing it next makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleArrow = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.mRelationship = null;
    target.mRole = null;
    target.mRoot = null;

    // Detaching listeners drops the references they hold to the dialog.
    relationshipView.setOnClickListener(null);
    relationshipView = null;
    roleView.setOnClickListener(null);
    roleView = null;
    followTvView.setOnClickListener(null);
    followTvView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
