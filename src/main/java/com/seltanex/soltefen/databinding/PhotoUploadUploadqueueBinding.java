/*
 * Binds the photo_upload_uploadqueue layout, a LinearLayout root holding a TextView, a material
 * TabLayout and a ViewPager. The inflate overloads load the layout detached, optionally add it to
 * a parent, and delegate to bind. bind finds the three views in order and fails with a
 * NullPointerException naming the first missing id. Nothing here connects tabLayout to viewPager.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;

public final class PhotoUploadUploadqueueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photoUploadBottomBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private constructor; bind is its only caller and passes views it has already null-checked.
   */
  private PhotoUploadUploadqueueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoUploadBottomBtn, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.photoUploadBottomBtn = photoUploadBottomBtn;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoUploadUploadqueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoUploadUploadqueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToParent is always false here, so inflate
    // returns the layout root. The addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_upload_uploadqueue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root. If all three views are found but the root is another type, the
   * cast in the return statement throws a ClassCastException.
   */
  @NonNull
  public static PhotoUploadUploadqueueBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.photo_upload_bottomBtn;
      TextView photoUploadBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoUploadBottomBtn == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PhotoUploadUploadqueueBinding((LinearLayout) rootView, photoUploadBottomBtn,
          tabLayout, viewPager);
    }
    // getResourceName returns the package:id/name form of the id that was being looked up when the
    // block broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
