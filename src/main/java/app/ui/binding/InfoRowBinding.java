/*
 * Collects typed references to twelve required children of a ConstraintLayout row: four image
 * views, three linear layouts and five text views. inflate creates the tree from a layout
 * resource, attaches it to parent only when asked, and passes the root to bind. bind resolves the
 * children one by one and stops at the first absent one, throwing with its resource name.
 * Otherwise it builds the binding through the thirteen-argument constructor.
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

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageThumb;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Argument order matches bind's lookup order, which differs from the field order; with five
   * TextViews and four ImageViews among them, a swapped argument still compiles but binds the
   * wrong view.
   */
  public InfoRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageArrow,
      @NonNull LinearLayout containerLayout, @NonNull TextView captionText,
      @NonNull ImageView imageBadge, @NonNull LinearLayout footerLayout,
      @NonNull TextView labelText, @NonNull TextView subtitleText, @NonNull ImageView imageIcon,
      @NonNull LinearLayout rowLayout, @NonNull TextView titleText, @NonNull ImageView imageThumb,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageBadge = imageBadge;
    this.imageIcon = imageIcon;
    this.imageThumb = imageThumb;
    this.containerLayout = containerLayout;
    this.footerLayout = footerLayout;
    this.rowLayout = rowLayout;
    this.captionText = captionText;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent provide layout params while
    // the method still receives the new root, which bind needs.
    View root = inflater.inflate(2131559227, parent, false);
    // With attachToParent true the caller must supply a parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in the same sequence as the constructor parameters. A break leaves id at the
    // failing view, so a missing footerLayout leaves the fifth id, and the code after the block
    // reports that name.
    missingId: {
      id = 2131366263;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = 2131366264;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131366265;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131366266;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = 2131366267;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131366268;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131366269;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131366270;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = 2131366271;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = 2131366272;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131366273;
      ImageView imageThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb == null) {
        break missingId;
      }

      id = 2131366274;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast comes last, so any absent
      // child is reported before a wrong root type would fail.
      return new InfoRowBinding((ConstraintLayout) rootView, imageArrow, containerLayout,
          captionText, imageBadge, footerLayout, labelText, subtitleText, imageIcon, rowLayout,
          titleText, imageThumb, valueText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
