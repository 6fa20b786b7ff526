/*
 * Holds typed references to the required children of layout item_get_contact, so callers reach
 * them without searching the tree again. Both inflate overloads build the view tree and hand its
 * root to bind. bind resolves each child once, casts the root to LinearLayout and calls the
 * private constructor. If any child is absent, bind throws instead of returning a partial binding,
 * so every field of a returned instance is non-null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate, and only after every child has been found.
 */
public final class ItemGetContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catalog;

  @NonNull
  public final PressTextView inviteBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView tvRegistered;

  @NonNull
  public final View vDevide;

  private ItemGetContactBinding(@NonNull LinearLayout rootView, @NonNull TextView catalog,
      @NonNull PressTextView inviteBtn, @NonNull TextView name, @NonNull TextView number,
      @NonNull TextView tvRegistered, @NonNull View vDevide) {
    this.rootView = rootView;
    this.catalog = catalog;
    this.inviteBtn = inviteBtn;
    this.name = name;
    this.number = number;
    this.tvRegistered = tvRegistered;
    this.vDevide = vDevide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGetContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGetContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root rather than the
    // parent, which is the view bind must receive; attaching happens by hand below.
    View root = inflater.inflate(R.layout.item_get_contact, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGetContactBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.catalog;
      TextView catalog = ViewBindings.findChildViewById(rootView, id);
      if (catalog == null) {
        break missingId;
      }

      // If catalog was found and this lookup fails, id still holds R.id.invite_btn at the break,
      // so the error names invite_btn.
      id = R.id.invite_btn;
      PressTextView inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.tv_registered;
      TextView tvRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistered == null) {
        break missingId;
      }

      id = R.id.v_devide;
      View vDevide = ViewBindings.findChildViewById(rootView, id);
      if (vDevide == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is anything other than a
      // LinearLayout.
      return new ItemGetContactBinding((LinearLayout) rootView, catalog, inviteBtn, name, number,
          tvRegistered, vDevide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
