/*
 * Binds the dialog_shop_new_work layout, a LinearLayout root holding two TextViews, to typed
 * fields. inflate creates the view tree and hands it to bind, which looks up both children and
 * throws if either is absent.
 */
package com.raldevio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class DialogShopNewWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogContinue;

  @NonNull
  public final TextView dialogNew;

  /**
   * Private, so instances are built only by bind, after both children are found.
   */
  private DialogShopNewWorkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogContinue, @NonNull TextView dialogNew) {
    this.rootView = rootView;
    this.dialogContinue = dialogContinue;
    this.dialogNew = dialogNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShopNewWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShopNewWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.dialog_shop_new_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShopNewWorkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dialog_continue is searched first, so when both views are absent the error names it, not
      // dialog_new.
      id = R.id.dialog_continue;
      TextView dialogContinue = ViewBindings.findChildViewById(rootView, id);
      if (dialogContinue == null) {
        break missingId;
      }

      id = R.id.dialog_new;
      TextView dialogNew = ViewBindings.findChildViewById(rootView, id);
      if (dialogNew == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new DialogShopNewWorkBinding((LinearLayout) rootView, dialogContinue, dialogNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
