/*
 * Binds a tabbed page laid out under a ConstraintLayout root, with a back image, an add button, a
 * content FrameLayout, a loading view, a header, a TabLayout with its container, and a ViewPager2.
 * inflate builds the view from a fixed layout resource and delegates to bind. bind resolves nine
 * children by id and, partway through the sequence, casts the root once to fill rootLayout. That
 * same root object backs both rootView and rootLayout, so getRoot and rootLayout return the same
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.R;
import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;

public final class TabPagerBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * loadingView is found under an id from the imported library R class and is typed as
   * CommonRectLoadingView. A view of another class at that id makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final CommonRectLoadingView loadingView;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * bind sets this from the same reference as rootView; changing one changes the view the other
   * points to.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View liveWeatherDivider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters are positional. rootView and rootLayout share the ConstraintLayout type, so
   * reordering them would compile without error, though bind passes the same object for both
   * anyway.
   */
  public TabPagerBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView btnAdd, @NonNull FrameLayout contentContainer,
      @NonNull CommonRectLoadingView loadingView, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull View liveWeatherDivider,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout tabLayoutContainer,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.btnAdd = btnAdd;
    this.contentContainer = contentContainer;
    this.loadingView = loadingView;
    this.headerLayout = headerLayout;
    this.rootLayout = rootLayout;
    this.liveWeatherDivider = liveWeatherDivider;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from its layout attributes
    // until a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated root itself is returned for bind, even when parent is
    // non-null.
    View root = inflater.inflate(2131558529, parent, false);
    // This branch needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the fresh layout, so a resource missing any of the nine children makes
    // inflate throw.
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding3 bind(@NonNull View rootView) {
    // Looks up every required child; the first one not found is reported by its resource name.
    int id;
    missingId: {
      id = 2131363924;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131363984;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = 2131364267;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      // The typed assignment checks the class as well as presence. A missing view breaks out of
      // the block, while a view of the wrong class throws ClassCastException.
      CommonRectLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131365099;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The root layout is exposed both as the root and as its own field.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The root cast above runs before this lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException as soon as headerLayout is found, and the later
      // children are never checked. For example, a FrameLayout root that lacks liveWeatherDivider
      // reports the failed cast, not the missing view.
      id = 2131365555;
      View liveWeatherDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveWeatherDivider == null) {
        break missingId;
      }

      id = 2131365614;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131365615;
      FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = 2131366375;
      // viewPager is the last lookup, so its absence is reported only when all eight earlier
      // children exist.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootLayout is passed twice, as rootView and as the rootLayout field, so both fields hold
      // the root cast earlier.
      return new TabPagerBinding3(rootLayout, backImage, btnAdd, contentContainer, loadingView,
          headerLayout, rootLayout, liveWeatherDivider, tabLayout, tabLayoutContainer, viewPager);
    }
    // getResourceName turns the id stored by the failing step into its full resource name; for
    // example, a missing tabLayout produces a message ending in that view's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
