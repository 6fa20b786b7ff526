/*
 * Wraps an already inflated view tree whose root is a FrameLayout, exposing a card, a
 * TagBirthdayGradualImageView, an image, three LinearLayouts and seven caption TextViews. Only
 * bind is offered, so the caller inflates the layout and passes its root. bind checks the children
 * in a fixed order, takes the root itself as frame, and throws with the resource name of the first
 * id it cannot find, so no binding is built with a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.TagBirthdayGradualImageView;

public final class TagBirthdayBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TagBirthdayGradualImageView gradualImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  /**
   * Same object as rootView: bind sets both from the one root, so changes through either field
   * touch the same FrameLayout.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * The seven caption fields come from ids style1_caption1 to style1_caption7, matched by their
   * number.
   */
  @NonNull
  public final TextView caption1;

  @NonNull
  public final TextView caption2;

  @NonNull
  public final TextView caption3;

  @NonNull
  public final TextView caption4;

  @NonNull
  public final TextView caption5;

  @NonNull
  public final TextView caption6;

  @NonNull
  public final TextView caption7;

  public TagBirthdayBinding2(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull TagBirthdayGradualImageView gradualImage, @NonNull ImageView imageView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout, @NonNull FrameLayout frame, @NonNull TextView caption1,
      @NonNull TextView caption2, @NonNull TextView caption3, @NonNull TextView caption4,
      @NonNull TextView caption5, @NonNull TextView caption6, @NonNull TextView caption7) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.gradualImage = gradualImage;
    this.imageView = imageView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.frame = frame;
    this.caption1 = caption1;
    this.caption2 = caption2;
    this.caption3 = caption3;
    this.caption4 = caption4;
    this.caption5 = caption5;
    this.caption6 = caption6;
    this.caption7 = caption7;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must already contain every child below and be a FrameLayout itself, since
   * nothing here inflates or adds views.
   */
  @NonNull
  public static TagBirthdayBinding2 bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Worked case: if gradual_image and style1_caption3 are both absent, the block exits at
    // gradual_image, so the message names that id.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.gradual_image;
      TagBirthdayGradualImageView gradualImage = ViewBindings.findChildViewById(rootView, id);
      if (gradualImage == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // This cast runs before the caption lookups, so a root that is not a FrameLayout throws
      // ClassCastException here even when a caption is also missing, and the missing-id message is
      // never built.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.style1_caption1;
      TextView caption1 = ViewBindings.findChildViewById(rootView, id);
      if (caption1 == null) {
        break missingId;
      }

      id = R.id.style1_caption2;
      TextView caption2 = ViewBindings.findChildViewById(rootView, id);
      if (caption2 == null) {
        break missingId;
      }

      id = R.id.style1_caption3;
      TextView caption3 = ViewBindings.findChildViewById(rootView, id);
      if (caption3 == null) {
        break missingId;
      }

      id = R.id.style1_caption4;
      TextView caption4 = ViewBindings.findChildViewById(rootView, id);
      if (caption4 == null) {
        break missingId;
      }

      id = R.id.style1_caption5;
      TextView caption5 = ViewBindings.findChildViewById(rootView, id);
      if (caption5 == null) {
        break missingId;
      }

      id = R.id.style1_caption6;
      TextView caption6 = ViewBindings.findChildViewById(rootView, id);
      if (caption6 == null) {
        break missingId;
      }

      id = R.id.style1_caption7;
      TextView caption7 = ViewBindings.findChildViewById(rootView, id);
      if (caption7 == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the same object already held in frame.
      return new TagBirthdayBinding2((FrameLayout) rootView, cardView, gradualImage, imageView,
          firstLayout, secondLayout, thirdLayout, frame, caption1, caption2, caption3, caption4,
          caption5, caption6, caption7);
    }
    // id still holds the failed lookup, and the full name is read from the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
