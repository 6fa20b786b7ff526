/*
 * Binds a layout with a ConstraintLayout root to a PressTextView, a RecyclerView and a TextView
 * named empty. Both inflate overloads end in bind, which looks up the three children by id and
 * throws at the first one it can't find. The constructor stores them in final fields that callers
 * use directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.PressTextView;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final PressTextView pressText;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerListBinding2(@NonNull ConstraintLayout rootView, @NonNull PressTextView pressText,
      @NonNull RecyclerView recyclerView, @NonNull TextView empty) {
    this.rootView = rootView;
    this.empty = empty;
    this.pressText = pressText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout params from a parent.
   */
  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always happens unattached, so bind receives the layout's own root; attaching, if
    // asked for, is a separate step.
    View root = inflater.inflate(2131558481, parent, false);
    // parent must be non-null when this is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = 2131363067;
      PressTextView pressText = ViewBindings.findChildViewById(rootView, id);
      if (pressText == null) {
        break missingId;
      }

      id = 2131365117;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365783;
      // The view stored as empty uses the same id as valueText in ProgressCardBinding; the lookup
      // stays within rootView, so the ids don't conflict.
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // The arguments follow the lookup order rather than the field order, matching the
      // constructor's parameter list.
      return new RecyclerListBinding2((ConstraintLayout) rootView, pressText, recyclerView, empty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
