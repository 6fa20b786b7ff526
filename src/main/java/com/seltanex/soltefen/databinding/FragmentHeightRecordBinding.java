/*
 * Gives typed access to the fragment_height_record layout: a LinearLayout root containing one
 * RecyclerView, heightRv. inflate creates the tree and passes its root to bind, which wraps it in
 * a binding once heightRv is found, or throws with that view's resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FragmentHeightRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView heightRv;

  private FragmentHeightRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView heightRv) {
    this.rootView = rootView;
    this.heightRv = heightRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeightRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached, with no parent to resolve the root's layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeightRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_height_record, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeightRecordBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // If height_rv is absent, the break leaves id set to R.id.height_rv for the message below.
    missingId: {
      id = R.id.height_rv;
      RecyclerView heightRv = ViewBindings.findChildViewById(rootView, id);
      if (heightRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentHeightRecordBinding((LinearLayout) rootView, heightRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
