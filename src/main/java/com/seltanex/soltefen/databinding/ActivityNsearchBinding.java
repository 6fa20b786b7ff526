/*
 * Binds the activity_nsearch layout, exposing a cancel button, a container, a MsgEditText and two
 * included sub-layouts wrapped in their own binding classes. bind looks up five children by id in
 * order. For each included layout it finds the include's root view and hands it to that layout's
 * bind, so each nested binding is built at its place in the sequence, before the lookups after it
 * run. A missing child stops the chain with a NullPointerException naming its id, and the holder
 * is created only when all five have been found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.search.view.MsgEditText;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityNsearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view, built by LayoutActiveSearchBinding.bind from the view found
   * under active_search_layout.
   */
  @NonNull
  public final LayoutActiveSearchBinding activeSearchLayout;

  @NonNull
  public final PressTextView btnCancel;

  @NonNull
  public final ConstraintLayout clSearchLayout;

  @NonNull
  public final MsgEditText etKey;

  @NonNull
  public final LayoutNormalSearchBinding normalSearchLayout;

  private ActivityNsearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutActiveSearchBinding activeSearchLayout, @NonNull PressTextView btnCancel,
      @NonNull ConstraintLayout clSearchLayout, @NonNull MsgEditText etKey,
      @NonNull LayoutNormalSearchBinding normalSearchLayout) {
    this.rootView = rootView;
    this.activeSearchLayout = activeSearchLayout;
    this.btnCancel = btnCancel;
    this.clSearchLayout = clSearchLayout;
    this.etKey = etKey;
    this.normalSearchLayout = normalSearchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNsearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNsearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nsearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNsearchBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which goes into the error message.
    int id;
    missingId: {
      id = R.id.active_search_layout;
      // Found as a plain View and passed on whole. Anything the nested bind throws propagates
      // directly from that call, because there is no catch here, and does not go through this
      // method's missingId message.
      View activeSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeSearchLayout == null) {
        break missingId;
      }
      // Runs before btn_cancel is checked, so anything this call throws comes ahead of a
      // missing-cancel-button error.
      LayoutActiveSearchBinding binding_activeSearchLayout = LayoutActiveSearchBinding.bind(activeSearchLayout);

      id = R.id.btn_cancel;
      PressTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cl_search_layout;
      ConstraintLayout clSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSearchLayout == null) {
        break missingId;
      }

      id = R.id.et_key;
      MsgEditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.normal_search_layout;
      View normalSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalSearchLayout == null) {
        break missingId;
      }
      // Built only after the other children have been found, so with both btn_cancel and
      // normal_search_layout missing, the message names btn_cancel.
      LayoutNormalSearchBinding binding_normalSearchLayout = LayoutNormalSearchBinding.bind(normalSearchLayout);

      return new ActivityNsearchBinding((ConstraintLayout) rootView, binding_activeSearchLayout,
          btnCancel, clSearchLayout, etKey, binding_normalSearchLayout);
    }
    // The message uses the full resource name, so a missing edit field gives a message ending in
    // id/et_key.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
