/*
 * Binds an already inflated view tree with a ConstraintLayout root to a WebView, two progress
 * views, two ImageViews, a TextView and a BLView. There is no inflate method, so callers pass the
 * root to bind. bind resolves the children in a fixed order and throws a NullPointerException
 * naming the first missing id. The root is stored twice, as rootView and as root.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.noober.background.view.BLView;

public final class WebProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A separate view from progressBar; each has its own id and type.
   */
  @NonNull
  public final AppMainProgressBar appProgressBar;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView instructionsText;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BLView rectangle16;

  /**
   * Set in bind from rootView itself, without an id lookup, so it always refers to the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final WebView webView;

  /**
   * The arguments are positional; the two ImageViews and the two ConstraintLayout parameters share
   * types, so their order must match the call in bind.
   */
  public WebProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ImageView logoView,
      @NonNull ImageView badgeView, @NonNull ConstraintLayout root,
      @NonNull AppMainProgressBar appProgressBar, @NonNull TextView instructionsText,
      @NonNull BLView rectangle16, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appProgressBar = appProgressBar;
    this.badgeView = badgeView;
    this.instructionsText = instructionsText;
    this.logoView = logoView;
    this.progressBar = progressBar;
    this.rectangle16 = rectangle16;
    this.root = root;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ViewGroup; for a plain View, findChildViewById returns null at once and the
   * message names 2131363528.
   */
  @NonNull
  public static WebProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = 2131363528;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363787;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = 2131363899;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // The root isn't searched by findChildViewById, so it is taken directly. If it isn't a
      // ConstraintLayout, this cast throws ClassCastException after three lookups have succeeded
      // and before the rest run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131365715;
      AppMainProgressBar appProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (appProgressBar == null) {
        break missingId;
      }

      id = 2131365900;
      TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
      if (instructionsText == null) {
        break missingId;
      }

      id = 2131366306;
      BLView rectangle16 = ViewBindings.findChildViewById(rootView, id);
      if (rectangle16 == null) {
        break missingId;
      }

      // The WebView is looked up last, so it is reported only if every earlier view was found.
      id = 2131366522;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and root get the same object, so getRoot and the root field refer to one view.
      return new WebProgressBinding((ConstraintLayout) rootView, progressBar, logoView, badgeView,
          root, appProgressBar, instructionsText, rectangle16, webView);
    }
    // id still holds the value from the failed lookup, which gives the resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
