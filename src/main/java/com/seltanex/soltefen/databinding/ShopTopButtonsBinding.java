/*
 * Binds the shop_top_buttons layout: its root LinearLayout plus four LinearLayout children looked
 * up by id. inflate builds the view tree and hands its root to bind. bind either returns a binding
 * that holds every reference or throws a NullPointerException naming the first id it could not
 * find. The root is exposed twice, through getRoot() and as buttonLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ShopTopButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root view, because bind gets it by casting rootView rather than
   * by an id lookup.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout layoutBookshelf;

  @NonNull
  public final LinearLayout layoutHelp;

  @NonNull
  public final LinearLayout layoutOrder;

  @NonNull
  public final LinearLayout layoutTicket;

  private ShopTopButtonsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout layoutBookshelf, @NonNull LinearLayout layoutHelp,
      @NonNull LinearLayout layoutOrder, @NonNull LinearLayout layoutTicket) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.layoutBookshelf = layoutBookshelf;
    this.layoutHelp = layoutHelp;
    this.layoutOrder = layoutOrder;
    this.layoutTicket = layoutTicket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopTopButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no layout params and nothing is
    // attached; the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopTopButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params without
    // attaching. A true attachToParent therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.shop_top_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTopButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return with id left at the failing lookup. For example, if layoutBookshelf
    // and layoutHelp exist but layoutOrder does not, the message names layoutOrder and
    // layoutTicket is never searched.
    missingId: {
      // This cast comes before every lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException before any child is searched.
      LinearLayout buttonLayout = (LinearLayout) rootView;

      id = R.id.layoutBookshelf;
      // findChildViewById is generic, so a view that has this id but is not a LinearLayout throws
      // ClassCastException on this assignment rather than giving the missing-view message.
      LinearLayout layoutBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookshelf == null) {
        break missingId;
      }

      id = R.id.layoutHelp;
      LinearLayout layoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelp == null) {
        break missingId;
      }

      id = R.id.layoutOrder;
      LinearLayout layoutOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.layoutTicket;
      LinearLayout layoutTicket = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicket == null) {
        break missingId;
      }

      return new ShopTopButtonsBinding((LinearLayout) rootView, buttonLayout, layoutBookshelf,
          layoutHelp, layoutOrder, layoutTicket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
