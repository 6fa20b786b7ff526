/*
 * Binds the R.layout.dialog_shop_new_work tree, a LinearLayout root holding two TextViews. inflate
 * builds the tree and passes it to bind. bind finds both children by id and either returns a
 * complete binding or throws, naming the first absent view.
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

public final class DialogShopNewWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogContinue;

  @NonNull
  public final TextView dialogNew;

  /**
   * Private constructor, reached only from bind once both TextViews have been found.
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
    // A null parent leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShopNewWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root itself, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_shop_new_work, parent, false);
    // parent must not be null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShopNewWorkBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Before each check, id is set to the view being sought. A break therefore jumps to the throw
    // with that id. With dialog_continue missing, dialog_new is never looked up.
    missingId: {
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogShopNewWorkBinding((LinearLayout) rootView, dialogContinue, dialogNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
