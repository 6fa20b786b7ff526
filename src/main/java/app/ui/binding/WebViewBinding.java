/*
 * Holds a progress bar, a timeout layout and a WebView under a ConstraintLayout root. inflate
 * builds the layout, and bind looks up the three children in order, returning the holder or
 * throwing with the id of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldevio.shop.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pgBar;

  @NonNull
  public final RelativeLayout webTimeout;

  @NonNull
  public final WebView webview;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pgBar,
      @NonNull RelativeLayout webTimeout, @NonNull WebView webview) {
    this.rootView = rootView;
    this.pgBar = pgBar;
    this.webTimeout = webTimeout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater returns the layout root itself. With attachToParent true,
    // parent must be non-null, since the root is added to it directly.
    View root = inflater.inflate(2131559418, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only after all three children are found, so a missing
   * child is reported ahead of a wrong root type.
   */
  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.pg_bar;
      ProgressBar pgBar = ViewBindings.findChildViewById(rootView, id);
      if (pgBar == null) {
        break missingId;
      }

      id = R.id.web_timeout;
      RelativeLayout webTimeout = ViewBindings.findChildViewById(rootView, id);
      if (webTimeout == null) {
        break missingId;
      }

      // The WebView is only found here; nothing in this binding loads content into it or
      // configures it.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebViewBinding((ConstraintLayout) rootView, pgBar, webTimeout, webview);
    }
    // For example, if web_timeout is absent, pg_bar was found, webview is never checked, and the
    // message names web_timeout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
