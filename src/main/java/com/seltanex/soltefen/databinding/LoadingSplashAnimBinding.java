/*
 * Binds loading_splash_anim, a RelativeLayout holding two ImageViews and two TextViews. Either
 * inflate overload builds the tree and passes its root to bind, which requires all four children
 * by id and throws with the resource name of the first one absent before it casts the root.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LoadingSplashAnimBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot returns it without a cast; bind applies the cast once.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCustmise;

  @NonNull
  public final ImageView splashScreen2;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvTitle;

  private LoadingSplashAnimBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgCustmise, @NonNull ImageView splashScreen2, @NonNull TextView tvAge,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCustmise = imgCustmise;
    this.splashScreen2 = splashScreen2;
    this.tvAge = tvAge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingSplashAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingSplashAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflate result is the layout's own root, whether or not it is
    // then attached below.
    View root = inflater.inflate(R.layout.loading_splash_anim, parent, false);
    // Attaching requires a non-null parent; addView on a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingSplashAnimBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so if imgCustmise is found but splash_screen_2 is not,
    // the error names splash_screen_2 and the text views are not searched.
    missingId: {
      id = R.id.imgCustmise;
      ImageView imgCustmise = ViewBindings.findChildViewById(rootView, id);
      if (imgCustmise == null) {
        break missingId;
      }

      id = R.id.splash_screen_2;
      ImageView splashScreen2 = ViewBindings.findChildViewById(rootView, id);
      if (splashScreen2 == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four children are non-null, so every field of the new binding holds
      // a real view.
      return new LoadingSplashAnimBinding((RelativeLayout) rootView, imgCustmise, splashScreen2,
          tvAge, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
