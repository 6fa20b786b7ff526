/*
 * Binds the photo layout, activity_daily_shoot_photo, to typed references for its root
 * ConstraintLayout, a tab page indicator and a scroll-controlled view pager. inflate creates the
 * tree and hands it to bind. bind looks up both children and throws a NullPointerException naming
 * whichever one is missing first, so a returned instance always has both.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.TabPageIndicator;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;

public final class ActivityEvveLiaPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabPageIndicator tabIndicator;

  @NonNull
  public final ViewPagerScroll viewPager;

  private ActivityEvveLiaPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabPageIndicator tabIndicator, @NonNull ViewPagerScroll viewPager) {
    this.rootView = rootView;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvveLiaPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvveLiaPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached unless attachToParent is true, in which case addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_daily_shoot_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvveLiaPhotoBinding bind(@NonNull View rootView) {
    int id;
    // tab_indicator is checked before view_pager, so if both are missing, only tab_indicator is
    // reported.
    missingId: {
      id = R.id.tab_indicator;
      TabPageIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPagerScroll viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both children were found. The root must be a ConstraintLayout, or the cast throws.
      return new ActivityEvveLiaPhotoBinding((ConstraintLayout) rootView, tabIndicator,
          viewPager);
    }
    // Uses the id kept from the failed lookup to name the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
