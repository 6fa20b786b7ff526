/*
 * Binds the unbind list item layout: the root LinearLayout and one TextView under
 * R.id.cytetro_policyv2_titleIV. Its bind has the same shape as
 * CytetroPolicyv2NormalLayoutBinding.bind, but the child's type is TextView. So a view from the
 * normal layout, whose widget under that id is an ImageView, cannot be bound here without a
 * ClassCastException.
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

/**
 * Binding for R.layout.cytetro_policyv2_unbind_layout. rootView and cytetroPolicyv2RvItemRoot
 * are one object.
 */
public final class CytetroPolicyv2UnbindLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cytetroPolicyv2RvItemRoot;

  @NonNull
  public final TextView cytetroPolicyv2TitleIV;

  private CytetroPolicyv2UnbindLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cytetroPolicyv2RvItemRoot, @NonNull TextView cytetroPolicyv2TitleIV) {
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
  public static CytetroPolicyv2UnbindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's XML layout_ attributes are
    // ignored until it is added to a container with new params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CytetroPolicyv2UnbindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cytetro_policyv2_unbind_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CytetroPolicyv2UnbindLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, so a root that is not a LinearLayout throws ClassCastException before the
      // child is searched.
      LinearLayout cytetroPolicyv2RvItemRoot = (LinearLayout) rootView;
      // Here this id is bound as a TextView, while CytetroPolicyv2NormalLayoutBinding binds it
      // as an ImageView. Each layout's widget must match its own binding.
      id = R.id.cytetro_policyv2_titleIV;
      TextView cytetroPolicyv2TitleIV = ViewBindings.findChildViewById(rootView, id);
      if (cytetroPolicyv2TitleIV == null) {
        break missingId;
      }

      return new CytetroPolicyv2UnbindLayoutBinding((LinearLayout) rootView,
          cytetroPolicyv2RvItemRoot, cytetroPolicyv2TitleIV);
    }
    // A failure here always reports R.id.cytetro_policyv2_titleIV, resolved by getResourceName
    // into its full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
