/*
 * Binds the rubbishbin layout, whose root must be a RelativeLayout, to typed fields. inflate
 * creates the tree, optionally adds it to a parent, and passes the new root to bind. bind resolves
 * nine required children by ID in a fixed order and then casts the root for the private
 * constructor. The first child it fails to find stops binding with a NullPointerException naming
 * that resource, and a root of the wrong type fails at the cast instead.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RubbishbinBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return it without a cast by the caller.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRecover;

  @NonNull
  public final RelativeLayout layouMultiMode;

  @NonNull
  public final RelativeLayout layouSelectedAll;

  @NonNull
  public final TextView layoutHeadDeSelectedAll;

  @NonNull
  public final TextView layoutHeadSelectedAll;

  @NonNull
  public final TextView layoutMultiModeCount;

  @NonNull
  public final LinearLayout layoutSelectAllBtn;

  @NonNull
  public final ListView lvRubbishBin;

  @NonNull
  public final TextView tvContentNum;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private RubbishbinBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnRecover,
      @NonNull RelativeLayout layouMultiMode, @NonNull RelativeLayout layouSelectedAll,
      @NonNull TextView layoutHeadDeSelectedAll, @NonNull TextView layoutHeadSelectedAll,
      @NonNull TextView layoutMultiModeCount, @NonNull LinearLayout layoutSelectAllBtn,
      @NonNull ListView lvRubbishBin, @NonNull TextView tvContentNum) {
    this.rootView = rootView;
    this.btnRecover = btnRecover;
    this.layouMultiMode = layouMultiMode;
    this.layouSelectedAll = layouSelectedAll;
    this.layoutHeadDeSelectedAll = layoutHeadDeSelectedAll;
    this.layoutHeadSelectedAll = layoutHeadSelectedAll;
    this.layoutMultiModeCount = layoutMultiModeCount;
    this.layoutSelectAllBtn = layoutSelectAllBtn;
    this.lvRubbishBin = lvRubbishBin;
    this.tvContentNum = tvContentNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RubbishbinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RubbishbinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, so bind
    // always gets the layout's own root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rubbishbin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RubbishbinBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so the exception names the view that ended the block.
    int id;
    missingId: {
      id = R.id.btnRecover;
      TextView btnRecover = ViewBindings.findChildViewById(rootView, id);
      if (btnRecover == null) {
        break missingId;
      }

      id = R.id.layouMultiMode;
      RelativeLayout layouMultiMode = ViewBindings.findChildViewById(rootView, id);
      if (layouMultiMode == null) {
        break missingId;
      }

      id = R.id.layouSelectedAll;
      RelativeLayout layouSelectedAll = ViewBindings.findChildViewById(rootView, id);
      if (layouSelectedAll == null) {
        break missingId;
      }

      // The resource ID keeps its underscore while the field name drops it, so changes to the
      // layout ID must be made here as well.
      id = R.id.layoutHead_DeSelectedAll;
      TextView layoutHeadDeSelectedAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeadDeSelectedAll == null) {
        break missingId;
      }

      id = R.id.layoutHead_SelectedAll;
      TextView layoutHeadSelectedAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeadSelectedAll == null) {
        break missingId;
      }

      id = R.id.layoutMultiModeCount;
      TextView layoutMultiModeCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiModeCount == null) {
        break missingId;
      }

      id = R.id.layoutSelectAllBtn;
      LinearLayout layoutSelectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAllBtn == null) {
        break missingId;
      }

      id = R.id.lvRubbishBin;
      ListView lvRubbishBin = ViewBindings.findChildViewById(rootView, id);
      if (lvRubbishBin == null) {
        break missingId;
      }

      id = R.id.tvContentNum;
      TextView tvContentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNum == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups succeed. A root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view error.
      return new RubbishbinBinding((RelativeLayout) rootView, btnRecover, layouMultiMode,
          layouSelectedAll, layoutHeadDeSelectedAll, layoutHeadSelectedAll, layoutMultiModeCount,
          layoutSelectAllBtn, lvRubbishBin, tvContentNum);
    }
    // getResourceName gives the full resource name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
