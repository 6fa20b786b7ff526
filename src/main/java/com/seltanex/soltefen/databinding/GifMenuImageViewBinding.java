/*
 * Turns a LinearLayout-rooted view tree into a binding with final references to two image views
 * and one text view. Callers either inflate it, optionally attaching it to a parent, or pass an
 * existing root to bind. Every route reaches the private constructor only after bind has found all
 * three children in a fixed order.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class GifMenuImageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gifMenuIvFake;

  @NonNull
  public final ImageView gifMenuIvRaw;

  @NonNull
  public final TextView mainTabLayoutText;

  private GifMenuImageViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gifMenuIvFake, @NonNull ImageView gifMenuIvRaw,
      @NonNull TextView mainTabLayoutText) {
    this.rootView = rootView;
    this.gifMenuIvFake = gifMenuIvFake;
    this.gifMenuIvRaw = gifMenuIvRaw;
    this.mainTabLayoutText = mainTabLayoutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifMenuImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root
    // element's layout attributes from the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifMenuImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.gif_menu_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifMenuImageViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.gif_menu_iv_fake;
      // The target type is inferred from the variable, so a view under this ID of an unrelated
      // class fails with ClassCastException instead of reaching the null check.
      ImageView gifMenuIvFake = ViewBindings.findChildViewById(rootView, id);
      if (gifMenuIvFake == null) {
        break missingId;
      }

      id = R.id.gif_menu_iv_raw;
      ImageView gifMenuIvRaw = ViewBindings.findChildViewById(rootView, id);
      if (gifMenuIvRaw == null) {
        break missingId;
      }

      id = R.id.main_tab_layout_text;
      TextView mainTabLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayoutText == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a root of the wrong type would be.
      return new GifMenuImageViewBinding((LinearLayout) rootView, gifMenuIvFake, gifMenuIvRaw,
          mainTabLayoutText);
    }
    // Example: if gif_menu_iv_raw is absent, the message reads "Missing required view with ID:
    // com.seltanex.soltefen:id/gif_menu_iv_raw". Lookups after the failed one never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
