/*
 * Holds the header, footer, two icons, overlay, shadow, progress bar and a container frame found
 * under a given root view. The root is kept as a plain View and stored without a cast, so any view
 * can serve as root as long as it holds these children. bind is the only entry point. It checks
 * eight ids in order and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class MainProgressBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final View footerView;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final View overlayView;

  @NonNull
  public final AppMainProgressBar progressBar;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final View shadowView;

  /**
   * The parameter order matches bind's lookup order, not the field declarations.
   */
  public MainProgressBinding(@NonNull View rootView, @NonNull View footerView,
      @NonNull View headerView, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull View overlayView, @NonNull View shadowView,
      @NonNull AppMainProgressBar progressBar, @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.footerView = footerView;
    this.headerView = headerView;
    this.leftIcon = leftIcon;
    this.overlayView = overlayView;
    this.progressBar = progressBar;
    this.rightIcon = rightIcon;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProgressBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left set for the error below.
    int id;
    // The ids are checked in ascending order. When only the container frame is absent, all seven
    // earlier lookups succeed and the error names the last id.
    missingId: {
      id = 2131365392;
      // If rootView is a plain View rather than a ViewGroup, this first lookup finds nothing, so
      // the error names this id.
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131365393;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = 2131365394;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131365395;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131365396;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131365397;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = 2131365398;
      // The declared AppMainProgressBar type is applied by the generic lookup; a view with this id
      // of another class throws ClassCastException at this assignment.
      AppMainProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131365401;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // No cast is needed here, because the root is stored as a plain View.
      return new MainProgressBinding(rootView, footerView, headerView, leftIcon, rightIcon,
          overlayView, shadowView, progressBar, containerLayout);
    }
    // Turns the failing id back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
