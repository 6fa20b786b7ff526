/*
 * Binds the birthday splash layout, which exposes one text view under a FrameLayout root. inflate
 * creates the views and passes the root to bind, which finds the text view by id and throws,
 * naming the id, if it is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LoadingSplashBirthdayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBirthday;

  private LoadingSplashBirthdayBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvBirthday) {
    this.rootView = rootView;
    this.tvBirthday = tvBirthday;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingSplashBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingSplashBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout parameters. addView below
    // attaches only when attachToParent is set, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_splash_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingSplashBirthdayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tvBirthday;
      // findChildViewById searches below rootView, so the text view must be a descendant, not the
      // root itself.
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      return new LoadingSplashBirthdayBinding((FrameLayout) rootView, tvBirthday);
    }
    // Only the failed tvBirthday lookup leads here, so this message always names that one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
