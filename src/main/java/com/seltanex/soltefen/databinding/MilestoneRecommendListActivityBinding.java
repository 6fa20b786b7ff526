/*
 * Binds the milestone_recommend_list_activity layout: a ConstraintLayout root with an ImageView, a
 * BLConstraintLayout, a MagicIndicator and a ViewPager. bind looks the four up in field order,
 * throws naming the first one absent, and only then casts the root and builds the binding; inflate
 * creates the tree and passes it to bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MilestoneRecommendListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final BLConstraintLayout clTop;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private MilestoneRecommendListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull BLConstraintLayout clTop,
      @NonNull MagicIndicator tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clTop = clTop;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneRecommendListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneRecommendListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; with attachToParent true it must be non-null
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.milestone_recommend_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneRecommendListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing: btn_back is
      // checked first and view_pager last.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_top;
      BLConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The assignment casts the generic result, so a view with this id that is not a
      // MagicIndicator throws ClassCastException rather than breaking out.
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MilestoneRecommendListActivityBinding((ConstraintLayout) rootView, btnBack, clTop,
          tabLayout, viewPager);
    }
    // id is the value set just before the failed lookup, e.g. R.id.tab_layout when btn_back and
    // cl_top were found, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
