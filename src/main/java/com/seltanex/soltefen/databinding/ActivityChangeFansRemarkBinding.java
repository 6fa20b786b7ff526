/*
 * Binds the three views of the fans remark layout (a clear button, a BLEditText and a tip label)
 * to fields under a LinearLayout root. inflate creates the tree and passes it to bind, which
 * resolves each id in turn and throws if any is absent, so a built binding never holds a null
 * view.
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
import com.noober.background.view.BLEditText;

public final class ActivityChangeFansRemarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClearAll;

  @NonNull
  public final BLEditText etName;

  @NonNull
  public final TextView tvChangeFansRemarkTip;

  private ActivityChangeFansRemarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClearAll, @NonNull BLEditText etName,
      @NonNull TextView tvChangeFansRemarkTip) {
    this.rootView = rootView;
    this.btnClearAll = btnClearAll;
    this.etName = etName;
    this.tvChangeFansRemarkTip = tvChangeFansRemarkTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeFansRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeFansRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, because inflating with
    // attach set would return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_change_fans_remark, parent, false);
    // Calling this with a null parent and true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeFansRemarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so a break here leaves it pointing at the missing view for the
    // error below.
    missingId: {
      id = R.id.btn_clear_all;
      ImageView btnClearAll = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAll == null) {
        break missingId;
      }

      id = R.id.et_name;
      BLEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_change_fans_remark_tip;
      TextView tvChangeFansRemarkTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeFansRemarkTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and it throws ClassCastException
      // otherwise.
      return new ActivityChangeFansRemarkBinding((LinearLayout) rootView, btnClearAll, etName,
          tvChangeFansRemarkTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
