/*
 * Gives typed access to the views of the activity_edit_address layout: a LinearLayout root holding
 * three EditTexts, a prefecture TextView, a FrameLayout save control and a Toolbar. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required id below
 * that root and returns an immutable binding whose fields all point at real views, or throws
 * naming the first id it could not find.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class ActivityEditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final FrameLayout btnSave;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView prefecture;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance, and it is called only after every lookup
   * has succeeded, so no field is ever null.
   */
  private ActivityEditAddressBinding(@NonNull LinearLayout rootView, @NonNull EditText address,
      @NonNull FrameLayout btnSave, @NonNull EditText name, @NonNull EditText phone,
      @NonNull TextView prefecture, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.address = address;
    this.btnSave = btnSave;
    this.name = name;
    this.phone = phone;
    this.prefecture = prefecture;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes go unused until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams of the parent's type. Attaching is
    // done separately, so bind always receives the inflated root and not the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btn_save;
      FrameLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.prefecture;
      TextView prefecture = ViewBindings.findChildViewById(rootView, id);
      if (prefecture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The cast requires the layout root to be a
      // LinearLayout; any other root type throws ClassCastException here.
      return new ActivityEditAddressBinding((LinearLayout) rootView, address, btnSave, name, phone,
          prefecture, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
