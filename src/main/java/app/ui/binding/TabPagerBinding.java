/*
 * Holds references to a layout with a tab strip, a ViewPager2, date and today views, and two
 * dividers under a ConstraintLayout root. inflate builds the layout and passes it to bind. bind
 * looks up each required child in field order and throws naming the first one missing.
 * mTodayLayout is not looked up but is the root itself, so it shares one instance with rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.noober.background.view.BLTextView;
import com.raldevio.shop.R;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ballReferToLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final BLTextView mDateTV;

  @NonNull
  public final ImageView mTodayButton;

  /**
   * Same instance as rootView, since bind casts the root to fill it.
   */
  @NonNull
  public final ConstraintLayout mTodayLayout;

  @NonNull
  public final TextView mTodayMemoryTV;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final View timeDivider;

  @NonNull
  public final TextView timeReferTV;

  @NonNull
  public final ViewPager2 viewPage;

  /**
   * Takes eleven references with no checks. Several share a type (two View dividers, two
   * ConstraintLayout, two TextView), so arguments must follow the field order; a swap would still
   * compile.
   */
  public TabPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ballReferToLayout, @NonNull View divider, @NonNull BLTextView mDateTV,
      @NonNull ImageView mTodayButton, @NonNull ConstraintLayout mTodayLayout,
      @NonNull TextView mTodayMemoryTV, @NonNull TabLayout tab, @NonNull View timeDivider,
      @NonNull TextView timeReferTV, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.ballReferToLayout = ballReferToLayout;
    this.divider = divider;
    this.mDateTV = mDateTV;
    this.mTodayButton = mTodayButton;
    this.mTodayLayout = mTodayLayout;
    this.mTodayMemoryTV = mTodayMemoryTV;
    this.tab = tab;
    this.timeDivider = timeDivider;
    this.timeReferTV = timeReferTV;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater hands back the layout root. If attachToParent is true,
    // parent must be non-null, because the root is then added to it directly.
    View root = inflater.inflate(2131558460, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast for mTodayLayout comes after four lookups, so a root that is not a ConstraintLayout
   * throws ClassCastException once those four views are found.
   */
  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.ballReferToLayout;
      LinearLayout ballReferToLayout = ViewBindings.findChildViewById(rootView, id);
      if (ballReferToLayout == null) {
        break missingId;
      }

      // divider and, further down, timeDivider are both required plain View lookups under
      // different ids, so each must exist in the layout.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mDateTV;
      BLTextView mDateTV = ViewBindings.findChildViewById(rootView, id);
      if (mDateTV == null) {
        break missingId;
      }

      id = R.id.mTodayButton;
      ImageView mTodayButton = ViewBindings.findChildViewById(rootView, id);
      if (mTodayButton == null) {
        break missingId;
      }

      // No lookup runs here, so id still holds mTodayButton's id. That only matters if the cast
      // fails, and a failed cast throws ClassCastException instead of the missing-view message.
      ConstraintLayout mTodayLayout = (ConstraintLayout) rootView;

      id = R.id.mTodayMemoryTV;
      TextView mTodayMemoryTV = ViewBindings.findChildViewById(rootView, id);
      if (mTodayMemoryTV == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.timeDivider;
      View timeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeDivider == null) {
        break missingId;
      }

      id = R.id.timeReferTV;
      TextView timeReferTV = ViewBindings.findChildViewById(rootView, id);
      if (timeReferTV == null) {
        break missingId;
      }

      // The id view_page fills the field viewPage, so search the layout by this id.
      id = R.id.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      return new TabPagerBinding((ConstraintLayout) rootView, ballReferToLayout, divider, mDateTV,
          mTodayButton, mTodayLayout, mTodayMemoryTV, tab, timeDivider, timeReferTV, viewPage);
    }
    // For example, with tab absent, the five lookups before it succeeded, timeDivider, timeReferTV
    // and view_page are never checked, and the message names tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
