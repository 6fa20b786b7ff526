/*
 * Wraps the view_follow_list_new_member layout, whose root is a FamilyRecommendView holding one
 * NestRecyclerView. Either inflate overload produces a view that is handed to bind, which also
 * accepts a view inflated elsewhere. bind fails with an exception instead of returning a binding
 * whose list is missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.bravavan.views.circle.widget.NestRecyclerView;
import com.seltanex.soltefen.views.familytree.followlist.widget.FamilyRecommendView;

public final class ViewFollowListNewMemberBinding implements ViewBinding {
  @NonNull
  private final FamilyRecommendView rootView;

  @NonNull
  public final NestRecyclerView recommendRv;

  private ViewFollowListNewMemberBinding(@NonNull FamilyRecommendView rootView,
      @NonNull NestRecyclerView recommendRv) {
    this.rootView = rootView;
    this.recommendRv = recommendRv;
  }

  @Override
  @NonNull
  public FamilyRecommendView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFollowListNewMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFollowListNewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns this layout's root instead of parent because attachToRoot is false. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_follow_list_new_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFollowListNewMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recommend_rv;
      // ViewBindings.findChildViewById searches only below rootView, not rootView itself. It
      // returns null when rootView is not a ViewGroup, so that case also ends in the exception
      // below.
      NestRecyclerView recommendRv = ViewBindings.findChildViewById(rootView, id);
      if (recommendRv == null) {
        break missingId;
      }

      // getRoot is typed as FamilyRecommendView, so this cast throws ClassCastException if the
      // bound view's root is any other class.
      return new ViewFollowListNewMemberBinding((FamilyRecommendView) rootView, recommendRv);
    }
    // getResourceName turns the integer ID into its full package:id/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
