/*
 * Wraps the view_imagetag_item layout, whose RelativeLayout root holds an icon ImageView and five
 * TextViews. The inflate overloads create the view and pass it to bind; bind can also take a view
 * inflated elsewhere. bind resolves the children in a fixed order and throws on the first one it
 * cannot find. rlRoot is not a separate child but the root view itself.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ViewImagetagItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTagIcon;

  @NonNull
  public final TextView ivTagNew;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvTagContribute;

  @NonNull
  public final TextView tvTagHot;

  @NonNull
  public final TextView tvTagName;

  @NonNull
  public final TextView tvType;

  private ViewImagetagItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTagIcon,
      @NonNull TextView ivTagNew, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvTagContribute, @NonNull TextView tvTagHot, @NonNull TextView tvTagName,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
    this.ivTagNew = ivTagNew;
    this.rlRoot = rlRoot;
    this.tvTagContribute = tvTagContribute;
    this.tvTagHot = tvTagHot;
    this.tvTagName = tvTagName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImagetagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImagetagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this item's root, and the attach is done
    // explicitly below. The parent must then be non-null.
    View root = inflater.inflate(R.layout.view_imagetag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImagetagItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first null. id keeps that child's ID so the
    // exception after the block can name it.
    missingId: {
      id = R.id.iv_tag_icon;
      // findChildViewById infers its return type from the variable it is assigned to. If a view
      // with this ID exists but is not an ImageView, the assignment throws ClassCastException
      // rather than returning null.
      ImageView ivTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagIcon == null) {
        break missingId;
      }

      id = R.id.iv_tag_new;
      TextView ivTagNew = ViewBindings.findChildViewById(rootView, id);
      if (ivTagNew == null) {
        break missingId;
      }

      // rlRoot is taken by casting the root instead of being looked up, because the child search
      // never checks rootView itself. It cannot be missing, and it is the same object getRoot
      // returns.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_tag_contribute;
      TextView tvTagContribute = ViewBindings.findChildViewById(rootView, id);
      if (tvTagContribute == null) {
        break missingId;
      }

      id = R.id.tv_tag_hot;
      TextView tvTagHot = ViewBindings.findChildViewById(rootView, id);
      if (tvTagHot == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // rootView is cast twice, once for the private root and once through rlRoot, so both
      // references point to one RelativeLayout.
      return new ViewImagetagItemBinding((RelativeLayout) rootView, ivTagIcon, ivTagNew, rlRoot,
          tvTagContribute, tvTagHot, tvTagName, tvType);
    }
    // This is reached only through a break, so id is the ID of a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
