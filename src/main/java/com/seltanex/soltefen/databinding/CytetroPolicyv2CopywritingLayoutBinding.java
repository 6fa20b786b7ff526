/*
 * Wraps a copywriting block whose root LinearLayout holds a title row with its title text and a
 * tips text. bind() first takes the root itself as one of the exposed views, then finds the three
 * children by id. Any absent child aborts with a NullPointerException naming it. A complete set is
 * stored in a binding returned to the inflate overloads, or to callers that already hold the view.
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
 * Binding for R.layout.cytetro_policyv2_copywriting_layout. cytetroPolicyv2RvItemRoot and the
 * private root hold the same LinearLayout.
 */
public final class CytetroPolicyv2CopywritingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cytetroPolicyv2RvItemRoot;

  @NonNull
  public final TextView cytetroPolicyv2TipsTV;

  @NonNull
  public final LinearLayout cytetroPolicyv2TitleLL;

  @NonNull
  public final TextView cytetroPolicyv2TitleTV;

  private CytetroPolicyv2CopywritingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cytetroPolicyv2RvItemRoot,
      @NonNull TextView cytetroPolicyv2TipsTV, @NonNull LinearLayout cytetroPolicyv2TitleLL,
      @NonNull TextView cytetroPolicyv2TitleTV) {
    this.rootView = rootView;
    this.cytetroPolicyv2RvItemRoot = cytetroPolicyv2RvItemRoot;
    this.cytetroPolicyv2TipsTV = cytetroPolicyv2TipsTV;
    this.cytetroPolicyv2TitleLL = cytetroPolicyv2TitleLL;
    this.cytetroPolicyv2TitleTV = cytetroPolicyv2TitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CytetroPolicyv2CopywritingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CytetroPolicyv2CopywritingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for layout params; attachment, when asked for, is
    // done here. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cytetro_policyv2_copywriting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CytetroPolicyv2CopywritingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child exists. It needs no id check, because it is the
      // root itself.
      LinearLayout cytetroPolicyv2RvItemRoot = (LinearLayout) rootView;

      id = R.id.cytetro_policyv2_tipsTV;
      TextView cytetroPolicyv2TipsTV = ViewBindings.findChildViewById(rootView, id);
      if (cytetroPolicyv2TipsTV == null) {
        break missingId;
      }

      id = R.id.cytetro_policyv2_titleLL;
      LinearLayout cytetroPolicyv2TitleLL = ViewBindings.findChildViewById(rootView, id);
      if (cytetroPolicyv2TitleLL == null) {
        break missingId;
      }

      id = R.id.cytetro_policyv2_titleTV;
      TextView cytetroPolicyv2TitleTV = ViewBindings.findChildViewById(rootView, id);
      if (cytetroPolicyv2TitleTV == null) {
        break missingId;
      }

      return new CytetroPolicyv2CopywritingLayoutBinding((LinearLayout) rootView,
          cytetroPolicyv2RvItemRoot, cytetroPolicyv2TipsTV, cytetroPolicyv2TitleLL,
          cytetroPolicyv2TitleTV);
    }
    // Reached only by a break, so id holds the id of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
