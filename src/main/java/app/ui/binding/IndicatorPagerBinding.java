/*
 * Binds a layout that pairs a MagicIndicator strip with a ViewPager, plus an image and a styled
 * inner constraint layout. inflate builds the tree and passes it to bind, which fetches the four
 * children and returns them together with the root. The indicator and the pager are only held
 * here, and nothing in this class links them to each other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.noober.background.view.BLConstraintLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class IndicatorPagerBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView imageView;

  public final BLConstraintLayout innerLayout;

  public final MagicIndicator magicIndicator;

  public final ViewPager viewPager;

  public IndicatorPagerBinding(ConstraintLayout rootLayout, ImageView imageView, BLConstraintLayout innerLayout, MagicIndicator magicIndicator, ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.innerLayout = innerLayout;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  /**
   * The order only affects reporting: the ids are checked for the image, the inner layout, the
   * indicator and then the pager, and the first null stops the chain with i naming that child. A
   * view of the wrong class found at an id makes its cast throw ClassCastException instead of the
   * NullPointerException below.
   */
  public static IndicatorPagerBinding bind(View view) {
    // i tracks the id being looked up so a missing view can be reported by name
    int i = 2131362504;
    ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131362504);
    if (imageView != null) {
      i = 2131362876;
      BLConstraintLayout innerLayout = (BLConstraintLayout)ViewBindings.findChildViewById(view, 2131362876);
      if (innerLayout != null) {
        i = 2131365614;
        MagicIndicator magicIndicator = (MagicIndicator)ViewBindings.findChildViewById(view, 2131365614);
        if (magicIndicator != null) {
          i = 2131366375;
          ViewPager viewPager = (ViewPager)ViewBindings.findChildViewById(view, 2131366375);
          if (viewPager != null)
            return new IndicatorPagerBinding((ConstraintLayout)view, imageView, innerLayout, magicIndicator, viewPager);
        }
      }
    }
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Layout params come from parent whenever parent is non-null, even if attachToParent is false.
   */
  public static IndicatorPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(2131559089, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.rootLayout;
  }
}
