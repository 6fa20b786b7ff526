/*
 * Wraps a ConstraintLayout-rooted layout with one BLTextView child, giving callers a typed handle
 * to it. inflate builds the tree from a fixed layout resource and passes it to bind, which checks
 * the single required child and builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;

public final class BLTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLTextView textButton;

  public BLTextBinding(@NonNull ConstraintLayout rootView, @NonNull BLTextView textButton) {
    this.rootView = rootView;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BLTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here. The root is added to it afterwards when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(2131559081, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BLTextBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left set for the error below.
    int id;
    // With a single child there is only one way to fail: if textButton is absent, its id is the
    // one named.
    missingId: {
      id = 2131366118;
      BLTextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new BLTextBinding((ConstraintLayout) rootView, textButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
