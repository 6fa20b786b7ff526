/*
 * Holds typed references to the views of one frame-based item layout, built by bind from a root
 * view that is already inflated. bind resolves four children by integer id through
 * ViewBindings.findChildViewById. It then reuses the root FrameLayout as both rootView and
 * btnItem, so those two fields always refer to the same object. The instance keeps only final
 * references, and callers read the fields directly once bind returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  /**
   * bind fills this from the same reference as rootView, so a listener or state set on btnItem
   * acts on the root frame itself.
   */
  @NonNull
  public final FrameLayout btnItem;

  public FrameItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull View divider, @NonNull TextView subtitle,
      @NonNull FrameLayout btnItem) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.divider = divider;
    this.subtitle = subtitle;
    this.btnItem = btnItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one not found is reported by its resource name.
    int id;
    // Each step stores its id before searching, so after a break, id still holds the view that was
    // missing. For example, if icon and title resolve but divider is null, the message names the
    // divider's resource.
    missingId: {
      id = 2131364530;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131364531;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131364532;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364533;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root frame is also exposed as the item button.
      FrameLayout btnItem = (FrameLayout) rootView;
      // The root cast runs only after all four lookups succeed, so a root that is not a
      // FrameLayout throws ClassCastException only when every child exists.
      return new FrameItemBinding(btnItem, icon, title, divider, subtitle, btnItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
