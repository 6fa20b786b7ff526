/*
 * Binds the actionbar_title layout, whose views are inflated straight into a parent the caller
 * supplies rather than under a root of their own. That parent then serves as the binding root.
 * From it, bind pulls out an ImageView and a TextView, stopping at the first id it cannot find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ActionbarTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView actionBackImg;

  @NonNull
  public final TextView actionTitle;

  private ActionbarTitleBinding(@NonNull View rootView, @NonNull ImageView actionBackImg,
      @NonNull TextView actionTitle) {
    this.rootView = rootView;
    this.actionBackImg = actionBackImg;
    this.actionTitle = actionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the inflated views are added into it and it becomes the
    // root; a null parent fails at once with a message naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so no separate root exists and bind
    // searches parent itself.
    inflater.inflate(R.layout.actionbar_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ActionbarTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.actionBackImg;
      ImageView actionBackImg = ViewBindings.findChildViewById(rootView, id);
      if (actionBackImg == null) {
        break missingId;
      }

      id = R.id.actionTitle;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      return new ActionbarTitleBinding(rootView, actionBackImg, actionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
