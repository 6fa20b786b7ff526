/*
 * Binds the milestone_list_recommend_fragment layout: a ConstraintLayout root with one required
 * RecyclerView. bind finds the list by id and throws with its resource name if absent, otherwise
 * returns both references; inflate creates the tree and uses bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class MilestoneListRecommendFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMilestone;

  private MilestoneListRecommendFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMilestone) {
    this.rootView = rootView;
    this.rvMilestone = rvMilestone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneListRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneListRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attachToParent true needs it non-null
    // for addView below.
    View root = inflater.inflate(R.layout.milestone_list_recommend_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneListRecommendFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_milestone;
      // Returns null when no view carries rv_milestone; a view of another class there makes the
      // assignment throw ClassCastException instead.
      RecyclerView rvMilestone = ViewBindings.findChildViewById(rootView, id);
      if (rvMilestone == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing list is reported before a wrong root
      // type would be.
      return new MilestoneListRecommendFragmentBinding((ConstraintLayout) rootView, rvMilestone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
