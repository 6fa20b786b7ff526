/*
 * Binds the normal list item layout, which has a LinearLayout root and one ImageView under
 * R.id.cytetro_policyv2_titleIV. bind first casts the root, then looks up that single child, and
 * throws naming its id if it is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Binding for R.layout.cytetro_policyv2_normal_layout. rootView and cytetroPolicyv2RvItemRoot
 * are the same LinearLayout.
 */
public final class CytetroPolicyv2NormalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cytetroPolicyv2RvItemRoot;

  @NonNull
  public final ImageView cytetroPolicyv2TitleIV;

  private CytetroPolicyv2NormalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cytetroPolicyv2RvItemRoot, @NonNull ImageView cytetroPolicyv2TitleIV) {
    this.rootView = rootView;
    this.cytetroPolicyv2RvItemRoot = cytetroPolicyv2RvItemRoot;
    this.cytetroPolicyv2TitleIV = cytetroPolicyv2TitleIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CytetroPolicyv2NormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CytetroPolicyv2NormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. Attaching is done by addView, so that bind receives
    // the item's own LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.cytetro_policyv2_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CytetroPolicyv2NormalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if the image view is present. The later cast of the same object
      // cannot fail once this one has succeeded.
      LinearLayout cytetroPolicyv2RvItemRoot = (LinearLayout) rootView;
      // CytetroPolicyv2UnbindLayoutBinding binds this same id as a TextView. In this layout the
      // widget must be an ImageView, or the assignment throws ClassCastException.
      id = R.id.cytetro_policyv2_titleIV;
      ImageView cytetroPolicyv2TitleIV = ViewBindings.findChildViewById(rootView, id);
      if (cytetroPolicyv2TitleIV == null) {
        break missingId;
      }

      return new CytetroPolicyv2NormalLayoutBinding((LinearLayout) rootView,
          cytetroPolicyv2RvItemRoot, cytetroPolicyv2TitleIV);
    }
    // Only one child is checked, so id here can only be R.id.cytetro_policyv2_titleIV, and the
    // message always ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
