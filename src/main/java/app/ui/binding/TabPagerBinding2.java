/*
 * Inflates the tab_pager2 layout and exposes its background image, tab strip, MagicIndicator and
 * ViewPager as typed fields. inflate passes the new root to bind. bind resolves each id in order,
 * casts the root FrameLayout into contentContainer and builds the binding. If an id is not found,
 * it throws a NullPointerException naming the first one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TabPagerBinding2 implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; contentContainer is the same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundContent;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final MagicIndicator navTabContainer;

  @NonNull
  public final ViewPager pagerContainer;

  public TabPagerBinding2(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundContent, @NonNull FrameLayout contentContainer,
      @NonNull LinearLayout layoutTab, @NonNull MagicIndicator navTabContainer,
      @NonNull ViewPager pagerContainer) {
    this.rootView = rootView;
    this.backgroundContent = backgroundContent;
    this.contentContainer = contentContainer;
    this.layoutTab = layoutTab;
    this.navTabContainer = navTabContainer;
    this.pagerContainer = pagerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout params; attaching happens explicitly below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_pager2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below with id holding the failing id. findChildViewById
    // searches only the root's descendants.
    missingId: {
      id = R.id.backgroundContent;
      ImageView backgroundContent = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContent == null) {
        break missingId;
      }

      // Cast from the root because the root cannot be found by id lookup; a root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout contentContainer = (FrameLayout) rootView;

      id = R.id.layoutTab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.navTabContainer;
      MagicIndicator navTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (navTabContainer == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      ViewPager pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      return new TabPagerBinding2((FrameLayout) rootView, backgroundContent, contentContainer,
          layoutTab, navTabContainer, pagerContainer);
    }
    // getResourceName gives package:id/entry, so an absent pagerContainer yields a message ending
    // in id/pagerContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
