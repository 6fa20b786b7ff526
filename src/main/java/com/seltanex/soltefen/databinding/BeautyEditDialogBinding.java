/*
 * Binds the beauty_edit_dialog layout, a LinearLayout with a MagicIndicator and a ViewPagerScroll
 * below it, to final fields. inflate creates the layout and passes its top view to bind. bind
 * looks up both children by id, the tab indicator first, and throws naming the first one missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DrawerLayout.ViewPagerScroll;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class BeautyEditDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPagerScroll viewPager;

  /**
   * Private and only stores the two views, which bind has already checked for null.
   */
  private BeautyEditDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator tabLayout, @NonNull ViewPagerScroll viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautyEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the view itself when asked, so bind always receives
   * the layout's top view rather than the parent.
   */
  @NonNull
  public static BeautyEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beauty_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeautyEditDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If tab_layout is missing, the block is left with id already equal to R.id.tab_layout, so
      // the message names it even when view_pager is missing as well.
      id = R.id.tab_layout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPagerScroll viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached when both lookups succeed; the root cast to LinearLayout throws a
      // ClassCastException for any other root class.
      return new BeautyEditDialogBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
