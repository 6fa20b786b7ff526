/*
 * Holds typed references to the eighteen views of the a_relation_permission_setting layout under a
 * LinearLayout root. The views form three numbered sets of btnCheck, ivCheck, tvTitle and tvDesc,
 * an admin group of layoutAdmin, swAdmin, tvAdminTitle and tvAdminDesc, and tvAlbumTitle.
 * Inflation and direct binding both meet in bind, which looks up each view by id in turn. bind
 * throws on the first missing view, so a returned binding never holds a null field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

public final class ARelationPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three btnCheck fields are typed as plain View, so callers get only the methods of View
   * itself, such as click listeners and visibility, without a cast.
   */
  @NonNull
  public final View btnCheck1;

  @NonNull
  public final View btnCheck2;

  @NonNull
  public final View btnCheck3;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  @NonNull
  public final ImageView ivCheck3;

  /**
   * layoutAdmin and the admin views are looked up separately, each by its own id. This binding
   * keeps no link between the group and its children beyond the view tree itself.
   */
  @NonNull
  public final ConstraintLayout layoutAdmin;

  @NonNull
  public final SwitchButton swAdmin;

  @NonNull
  public final TextView tvAdminDesc;

  @NonNull
  public final TextView tvAdminTitle;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  private ARelationPermissionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull View btnCheck1, @NonNull View btnCheck2, @NonNull View btnCheck3,
      @NonNull ImageView ivCheck1, @NonNull ImageView ivCheck2, @NonNull ImageView ivCheck3,
      @NonNull ConstraintLayout layoutAdmin, @NonNull SwitchButton swAdmin,
      @NonNull TextView tvAdminDesc, @NonNull TextView tvAdminTitle, @NonNull TextView tvAlbumTitle,
      @NonNull TextView tvDesc1, @NonNull TextView tvDesc2, @NonNull TextView tvDesc3,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3) {
    this.rootView = rootView;
    this.btnCheck1 = btnCheck1;
    this.btnCheck2 = btnCheck2;
    this.btnCheck3 = btnCheck3;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivCheck3 = ivCheck3;
    this.layoutAdmin = layoutAdmin;
    this.swAdmin = swAdmin;
    this.tvAdminDesc = tvAdminDesc;
    this.tvAdminTitle = tvAdminTitle;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ARelationPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ARelationPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters. Attaching happens in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.a_relation_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ARelationPermissionSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and then breaks out on null. The error path can therefore
    // report the exact view that failed.
    missingId: {
      // The lookups follow the order the fields are declared in. If, say, both ivCheck2 and
      // tvDesc1 were absent, only ivCheck2 would be reported, because it is checked first.
      id = R.id.btnCheck1;
      View btnCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck1 == null) {
        break missingId;
      }

      id = R.id.btnCheck2;
      View btnCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck2 == null) {
        break missingId;
      }

      id = R.id.btnCheck3;
      View btnCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck3 == null) {
        break missingId;
      }

      id = R.id.ivCheck1;
      ImageView ivCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck1 == null) {
        break missingId;
      }

      id = R.id.ivCheck2;
      ImageView ivCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck2 == null) {
        break missingId;
      }

      id = R.id.ivCheck3;
      ImageView ivCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck3 == null) {
        break missingId;
      }

      id = R.id.layoutAdmin;
      ConstraintLayout layoutAdmin = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdmin == null) {
        break missingId;
      }

      // Like every other lookup here, the result is only checked for null. It is assigned as the
      // declared widget type, so the layout must use that type for this id.
      id = R.id.swAdmin;
      SwitchButton swAdmin = ViewBindings.findChildViewById(rootView, id);
      if (swAdmin == null) {
        break missingId;
      }

      id = R.id.tvAdminDesc;
      TextView tvAdminDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminDesc == null) {
        break missingId;
      }

      id = R.id.tvAdminTitle;
      TextView tvAdminTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminTitle == null) {
        break missingId;
      }

      id = R.id.tvAlbumTitle;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvDesc3;
      TextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // All eighteen lookups have succeeded at this point. The cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ARelationPermissionSettingBinding((LinearLayout) rootView, btnCheck1, btnCheck2,
          btnCheck3, ivCheck1, ivCheck2, ivCheck3, layoutAdmin, swAdmin, tvAdminDesc, tvAdminTitle,
          tvAlbumTitle, tvDesc1, tvDesc2, tvDesc3, tvTitle1, tvTitle2, tvTitle3);
    }
    // The message takes the resource name of the stored id, so it names the view rather than
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
