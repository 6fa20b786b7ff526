/*
 * Binds the layout_select_relationship layout, a LinearLayout root with three TextView choices.
 * inflate builds it without attaching it, optionally adds it to a parent, and passes the root to
 * bind. bind finds rdDad, rdMom and rdOther in that order and throws a NullPointerException naming
 * the first one missing.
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

public final class LayoutSelectRelationshipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rdDad;

  @NonNull
  public final TextView rdMom;

  @NonNull
  public final TextView rdOther;

  private LayoutSelectRelationshipBinding(@NonNull LinearLayout rootView, @NonNull TextView rdDad,
      @NonNull TextView rdMom, @NonNull TextView rdOther) {
    this.rootView = rootView;
    this.rdDad = rdDad;
    this.rdMom = rdMom;
    this.rdOther = rdOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps only default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, if any, only supplies layout params; the adding happens in
    // the next step.
    View root = inflater.inflate(R.layout.layout_select_relationship, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectRelationshipBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the missing id. If rdMom and
    // rdOther are both absent, the message names rdMom.
    missingId: {
      id = R.id.rdDad;
      TextView rdDad = ViewBindings.findChildViewById(rootView, id);
      if (rdDad == null) {
        break missingId;
      }

      id = R.id.rdMom;
      TextView rdMom = ViewBindings.findChildViewById(rootView, id);
      if (rdMom == null) {
        break missingId;
      }

      id = R.id.rdOther;
      TextView rdOther = ViewBindings.findChildViewById(rootView, id);
      if (rdOther == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new LayoutSelectRelationshipBinding((LinearLayout) rootView, rdDad, rdMom, rdOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
