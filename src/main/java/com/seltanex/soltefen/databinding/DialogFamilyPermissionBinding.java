/*
 * Binds the dialog_family_permission layout, a LinearLayout root holding nine required children,
 * to typed fields. The inflate overloads build the tree and pass its root to bind, which resolves
 * the nine ids in a fixed order. bind throws with the name of the first id that is not found. The
 * views come in manager and uploader pairs, each with a RelativeLayout, an icon and a chk image,
 * plus a container, an OK text and a tag-name text.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class DialogFamilyPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chkManager;

  @NonNull
  public final ImageView chkUploader;

  @NonNull
  public final ImageView iconManager;

  @NonNull
  public final ImageView iconUploader;

  /**
   * Typed as RelativeLayout, so the view with id layout_manager must be of that class;
   * layoutUploader follows the same rule.
   */
  @NonNull
  public final RelativeLayout layoutManager;

  @NonNull
  public final RelativeLayout layoutUploader;

  /**
   * A LinearLayout found by id inside the root; it is a separate view from rootView even though
   * both have the same type.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTagName;

  private DialogFamilyPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chkManager, @NonNull ImageView chkUploader,
      @NonNull ImageView iconManager, @NonNull ImageView iconUploader,
      @NonNull RelativeLayout layoutManager, @NonNull RelativeLayout layoutUploader,
      @NonNull LinearLayout llContainer, @NonNull TextView tvOk, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.chkManager = chkManager;
    this.chkUploader = chkUploader;
    this.iconManager = iconManager;
    this.iconUploader = iconUploader;
    this.layoutManager = layoutManager;
    this.layoutUploader = layoutUploader;
    this.llContainer = llContainer;
    this.tvOk = tvOk;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFamilyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent, ready to be set as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFamilyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value as the layout root; when a parent is given, it
    // supplies layout params only.
    View root = inflater.inflate(R.layout.dialog_family_permission, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFamilyPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The nine lookups stop at the first null, with id holding that view's id. If every view up to
    // layout_uploader is found but ll_container is missing, the block exits with id equal to
    // R.id.ll_container, and tv_ok and tv_tag_name are never searched.
    missingId: {
      id = R.id.chk_manager;
      ImageView chkManager = ViewBindings.findChildViewById(rootView, id);
      if (chkManager == null) {
        break missingId;
      }

      id = R.id.chk_uploader;
      ImageView chkUploader = ViewBindings.findChildViewById(rootView, id);
      if (chkUploader == null) {
        break missingId;
      }

      id = R.id.icon_manager;
      ImageView iconManager = ViewBindings.findChildViewById(rootView, id);
      if (iconManager == null) {
        break missingId;
      }

      id = R.id.icon_uploader;
      ImageView iconUploader = ViewBindings.findChildViewById(rootView, id);
      if (iconUploader == null) {
        break missingId;
      }

      id = R.id.layout_manager;
      RelativeLayout layoutManager = ViewBindings.findChildViewById(rootView, id);
      if (layoutManager == null) {
        break missingId;
      }

      id = R.id.layout_uploader;
      RelativeLayout layoutUploader = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploader == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // The constructor receives nine non-null children plus the root; the cast fails if the root
      // is not a LinearLayout.
      return new DialogFamilyPermissionBinding((LinearLayout) rootView, chkManager, chkUploader,
          iconManager, iconUploader, layoutManager, layoutUploader, llContainer, tvOk, tvTagName);
    }
    // Reports the missing view by resource name instead of its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
