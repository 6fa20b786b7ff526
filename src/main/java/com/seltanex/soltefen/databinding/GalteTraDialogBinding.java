/*
 * Exposes the ListView found under the ID baby_select_ll as the field galteTraLl, so a search for
 * the field name will not find the layout ID. inflate creates the view, optionally attaches it and
 * then binds it.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Binding for baby_select_dialog. Its only required child is the ListView galteTraLl.
 */
public final class GalteTraDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView galteTraLl;

  private GalteTraDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView galteTraLl) {
    this.rootView = rootView;
    this.galteTraLl = galteTraLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalteTraDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalteTraDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baby_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalteTraDialogBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block: the lookup result is checked once and
    // the exception is built inline from id.
    int id = R.id.baby_select_ll;
    ListView galteTraLl = ViewBindings.findChildViewById(rootView, id);
    if (galteTraLl == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // A root that is not a LinearLayout fails here with ClassCastException, after the ListView has
    // already been found.
    return new GalteTraDialogBinding((LinearLayout) rootView, galteTraLl);
  }
}
