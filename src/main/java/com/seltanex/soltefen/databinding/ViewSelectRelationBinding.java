/*
 * Binds the view_select_relation layout, whose children are inflated straight into a
 * caller-supplied parent, so the parent itself serves as the binding's root. inflate adds the
 * children to the parent and then hands the parent to bind, which looks up eight required views by
 * id in a fixed order and stores them in final fields. A binding is built only when every lookup
 * succeeds; the first missing id ends the search and is reported by resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ViewSelectRelationBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or bind, not a view from this layout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivRelationship1;

  @NonNull
  public final ImageView ivRelationship2;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvRelationship1;

  @NonNull
  public final TextView tvRelationship2;

  @NonNull
  public final View vDivide;

  private ViewSelectRelationBinding(@NonNull View rootView, @NonNull ImageView ivRelationship1,
      @NonNull ImageView ivRelationship2, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull TextView tvAdd, @NonNull TextView tvRelationship1,
      @NonNull TextView tvRelationship2, @NonNull View vDivide) {
    this.rootView = rootView;
    this.ivRelationship1 = ivRelationship1;
    this.ivRelationship2 = ivRelationship2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.tvAdd = tvAdd;
    this.tvRelationship1 = tvRelationship1;
    this.tvRelationship2 = tvRelationship2;
    this.vDivide = vDivide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectRelationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is declared non-null, but a null is still turned into an explicit exception naming
    // the parameter. This happens before any inflation, because the children have nowhere to go
    // without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated children to parent, so bind must
    // search parent rather than a separately returned view.
    inflater.inflate(R.layout.view_select_relation, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSelectRelationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so when a break leaves the block, id holds the view that
    // was not found. For example, if only tv_add is absent, the four earlier lookups succeed and
    // the message names tv_add, and the later ids are never checked.
    missingId: {
      id = R.id.iv_relationship_1;
      ImageView ivRelationship1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRelationship1 == null) {
        break missingId;
      }

      id = R.id.iv_relationship_2;
      ImageView ivRelationship2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRelationship2 == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_relationship_1;
      TextView tvRelationship1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationship1 == null) {
        break missingId;
      }

      id = R.id.tv_relationship_2;
      TextView tvRelationship2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationship2 == null) {
        break missingId;
      }

      id = R.id.v_divide;
      View vDivide = ViewBindings.findChildViewById(rootView, id);
      if (vDivide == null) {
        break missingId;
      }

      return new ViewSelectRelationBinding(rootView, ivRelationship1, ivRelationship2, layout1,
          layout2, tvAdd, tvRelationship1, tvRelationship2, vDivide);
    }
    // getResourceName gives the package-qualified name of the id, so the error shows a readable
    // name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
