/*
 * Connects FamilyDetailActivity's annotated fields and handlers to the views of its layout, and
 * later disconnects them. The constructor looks up each required view by id, casts it where the
 * field needs a narrower type, and attaches click or long-click listeners that forward to the
 * activity's methods. The four views that carry listeners are kept so that unbind can detach them.
 * unbind then clears every view field and listener before passing on to the parent binding.
 */
package com.seltanex.soltefen.views.familytree.memberlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FamilyDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; its being null is what marks the bindings as
   * already cleared.
   */
  private FamilyDetailActivity target;

  /**
   * Views that carry listeners, kept only so unbind can detach them.
   */
  private View descClickView;
  private View relationClickView;
  private View addFamilyClickView;
  private View permissionClickView;

  @UiThread
  public FamilyDetailActivity_ViewBinding(FamilyDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDetailActivity_ViewBinding(final FamilyDetailActivity target, View source) {
    // The parent binding runs first, before this class binds the screen's own views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has the wrong type.
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.detail_family_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.detail_family_name_tv, "field 'mNameTV'", TextView.class);
    // A single lookup serves both the field and the handler, so the view is cast separately into
    // mDescTV.
    View view = Utils.findRequiredView(source, R.id.detail_family_desc_tv, "field 'mDescTV' and method 'copyPhoneNum'");
    target.mDescTV = Utils.castView(view, R.id.detail_family_desc_tv, "field 'mDescTV'", TextView.class);
    descClickView = view;
    // A plain long-click listener is used so that copyPhoneNum's boolean decides whether the press
    // is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.copyPhoneNum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_family_relation_btn, "field 'relationBtn' and method 'clickRelationBtn'");
    target.relationBtn = Utils.castView(view, R.id.detail_family_relation_btn, "field 'relationBtn'", ViewGroup.class);
    relationClickView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two relation
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRelationBtn(p0);
      }
    });
    target.relationTV = Utils.findRequiredViewAsType(source, R.id.detail_family_relation_tv, "field 'relationTV'", TextView.class);
    target.relationTV2 = Utils.findRequiredViewAsType(source, R.id.detail_family_relation_tv2, "field 'relationTV2'", TextView.class);
    target.layoutRelative = Utils.findRequiredView(source, R.id.layoutRelative, "field 'layoutRelative'");
    target.tvRelativeTitle = Utils.findRequiredViewAsType(source, R.id.tvRelativeTitle, "field 'tvRelativeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddFamily, "field 'btnAddFamily' and method 'clickAddFamily'");
    target.btnAddFamily = Utils.castView(view, R.id.btnAddFamily, "field 'btnAddFamily'", TextView.class);
    addFamilyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddFamily(p0);
      }
    });
    target.memberRelationDivider = Utils.findRequiredView(source, R.id.member_relation_divider, "field 'memberRelationDivider'");
    target.permissionDivider = Utils.findRequiredView(source, R.id.member_permission_divider, "field 'permissionDivider'");
    target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tvPermissions, "field 'tvPermissions'", TextView.class);
    target.tvChangePermission = Utils.findRequiredView(source, R.id.tvChangePermission, "field 'tvChangePermission'");
    target.ivChangePermissionArrow = Utils.findRequiredView(source, R.id.ivChangePermissionArrow, "field 'ivChangePermissionArrow'");
    // layoutPermission has no field, only a click handler, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.layoutPermission, "method 'clickPermission'");
    permissionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyDetailActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure partway through still leaves the binding marked as
    // unbound.
    this.target = null;

    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mDescTV = null;
    target.relationBtn = null;
    target.relationTV = null;
    target.relationTV2 = null;
    target.layoutRelative = null;
    target.tvRelativeTitle = null;
    target.btnAddFamily = null;
    target.memberRelationDivider = null;
    target.permissionDivider = null;
    target.tvPermissions = null;
    target.tvChangePermission = null;
    target.ivChangePermissionArrow = null;

    // Detaching the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    descClickView.setOnLongClickListener(null);
    descClickView = null;
    relationClickView.setOnClickListener(null);
    relationClickView = null;
    addFamilyClickView.setOnClickListener(null);
    addFamilyClickView = null;
    permissionClickView.setOnClickListener(null);
    permissionClickView = null;

    // The parent is unbound last, after this class has released its own references.
    super.unbind();
  }
}
