/*
 * Wraps a FrameLayout root and its single ImageView child, found by the image id. Only bind is
 * offered, so the caller supplies an already inflated tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ImageFrameBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView image;

  public ImageFrameBinding(FrameLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A missing image child throws NullPointerException naming the id; a root that is not a
   * FrameLayout throws ClassCastException at the cast.
   */
  public static ImageFrameBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ImageFrameBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
