/*
 * Binds a layout that holds a toolbar, an image, a TabLayout and a ViewPager2 under a constraint
 * layout root. inflate builds the tree and calls bind. bind casts the root once, looks up four
 * children in order and stores the root twice, as both rootLayout and containerLayout. Any absent
 * child stops binding with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabToolbarBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout containerLayout;

  public final ImageView imageView;

  public final TabLayout tabLayout;

  /**
   * This is the platform android.widget.Toolbar, not the AndroidX one, so the cast in bind expects
   * that class in the layout.
   */
  public final Toolbar toolbar;

  public final ViewPager2 viewPager;

  public TabToolbarBinding(ConstraintLayout rootLayout, ConstraintLayout containerLayout, ImageView imageView, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.imageView = imageView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public static TabToolbarBinding bind(View view) {
    // The root layout also serves as the container layout
    ConstraintLayout constraintLayout = (ConstraintLayout)view;
    // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when all the children are present.
    int i = 2131365318;
    ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131365318);
    if (imageView != null) {
      i = 2131365614;
      TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(view, 2131365614);
      if (tabLayout != null) {
        i = 2131365804;
        Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, 2131365804);
        if (toolbar != null) {
          i = 2131366375;
          ViewPager2 viewPager = (ViewPager2)ViewBindings.findChildViewById(view, 2131366375);
          if (viewPager != null)
            return new TabToolbarBinding(constraintLayout, constraintLayout, imageView, tabLayout, toolbar, viewPager);
        }
      }
    }
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Shortcut with no parent: nothing is attached, and the root gets layout params only once it is
   * added somewhere else.
   */
  public static TabToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TabToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(2131558523, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootLayout;
  }
}
