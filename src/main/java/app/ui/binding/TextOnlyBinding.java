/*
 * Holds the single text view of a layout whose root is a BLConstraintLayout; inflate creates the
 * layout, and bind finds the text view or throws naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TextView mTitleTV;

  public TextOnlyBinding(@NonNull BLConstraintLayout rootView, @NonNull TextView mTitleTV) {
    this.rootView = rootView;
    this.mTitleTV = mTitleTV;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131558851, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      // Looked up by a literal id; if the view is absent, getResourceName below still reports its
      // resource name.
      id = 2131364483;
      TextView mTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (mTitleTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a BLConstraintLayout, checked only after the
      // text view is found.
      return new TextOnlyBinding((BLConstraintLayout) rootView, mTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
