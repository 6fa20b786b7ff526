/*
 * Gives typed access to the fragment_member_list layout: a ConstraintLayout root holding a
 * NestRecyclerView, a LinearLayout emptyGroup, a TextView emptyTv and a NestSwipRefreshLayout.
 * inflate builds the tree and passes its root to bind. bind checks the four children in order and
 * returns a binding only when every one is found, else throws naming the first absent id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.bravavan.views.circle.widget.NestRecyclerView;
import com.seltanex.soltefen.bravavan.views.circle.widget.NestSwipRefreshLayout;

public final class FragmentMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestRecyclerView RVMemberList;

  @NonNull
  public final LinearLayout emptyGroup;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final NestSwipRefreshLayout swipeRefreshLayout;

  private FragmentMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestRecyclerView RVMemberList, @NonNull LinearLayout emptyGroup,
      @NonNull TextView emptyTv, @NonNull NestSwipRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.RVMemberList = RVMemberList;
    this.emptyGroup = emptyGroup;
    this.emptyTv = emptyTv;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_member_list, parent, false);
    // A true flag needs a non-null parent to add the view to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // The ids mix naming styles: RVMemberList and swipeRefreshLayout are matched exactly as
    // written, next to snake_case empty_group and empty_tv, so an id renamed in the layout shows
    // up here as a missing view.
    missingId: {
      id = R.id.RVMemberList;
      // The found view must actually be a NestRecyclerView; a view of any other class with this id
      // fails the implicit cast with a ClassCastException.
      NestRecyclerView RVMemberList = ViewBindings.findChildViewById(rootView, id);
      if (RVMemberList == null) {
        break missingId;
      }

      id = R.id.empty_group;
      LinearLayout emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      NestSwipRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentMemberListBinding((ConstraintLayout) rootView, RVMemberList, emptyGroup,
          emptyTv, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
