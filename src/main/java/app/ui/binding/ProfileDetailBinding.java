/*
 * Gives typed access to nineteen child views of one layout and to its ConstraintLayout root: an
 * avatar image, a name text, two cards, three frames, an overlay, four images, a container and six
 * texts. inflate builds the tree from a layout resource and hands the root to bind. bind looks up
 * every child by ID in a fixed order and either passes them to the constructor or throws an
 * exception naming the first one it could not find. The holder does not change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.NoGoneImageView;
import com.noober.background.view.BLView;

/**
 * Each public field refers to a view inside the tree that getRoot returns, and the fields stay
 * valid for as long as that tree is in use.
 */
public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout cardOne;

  @NonNull
  public final ConstraintLayout cardTwo;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final BLView overlayView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final NoGoneImageView noGoneImage;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  /**
   * Parameters follow the same order as the fields and as bind's lookups. Many neighbours share a
   * type, such as six TextViews in a row, so swapping two arguments still compiles but binds the
   * wrong views.
   */
  public ProfileDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull TextView nameText, @NonNull ConstraintLayout cardOne,
      @NonNull ConstraintLayout cardTwo, @NonNull FrameLayout frameOne,
      @NonNull FrameLayout frameTwo, @NonNull FrameLayout frameThree, @NonNull BLView overlayView,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull NoGoneImageView noGoneImage,
      @NonNull ImageView imageThree, @NonNull LinearLayout linearLayout, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.overlayView = overlayView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.noGoneImage = noGoneImage;
    this.imageThree = imageThree;
    this.linearLayout = linearLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }

  /**
   * Returns the stored root typed as ConstraintLayout, the same object bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the returned view is the new root rather than parent, then
   * attaches it by hand when attachToParent is true; a parent is required in that case.
   */
  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558918, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child fails the same way in
    // both cases, but an attached root stays in parent when that happens.
    return bind(root);
  }

  /**
   * Resolves all nineteen children before constructing anything. The IDs rise through the block,
   * from 2131362570 up to 2131366164, and the first null lookup decides which name appears in the
   * error.
   */
  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the missing view.
    int id;
    // Exiting this block by break skips the return and falls through to the error path below,
    // where only id is still in scope.
    missingId: {
      id = 2131362570;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362639;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Both cards are typed as ConstraintLayout like the root but are separate descendants, each
      // found by its own ID.
      id = 2131362857;
      ConstraintLayout cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = 2131362879;
      ConstraintLayout cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = 2131363552;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = 2131363573;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = 2131363578;
      FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = 2131363925;
      BLView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131363928;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131363944;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // The lookup's type comes from the variable, so a view with this ID that is not a
      // NoGoneImageView throws ClassCastException at this assignment rather than the missing-view
      // exception.
      id = 2131363954;
      NoGoneImageView noGoneImage = ViewBindings.findChildViewById(rootView, id);
      if (noGoneImage == null) {
        break missingId;
      }

      id = 2131363984;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131364221;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131365954;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131365968;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131365973;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131366024;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131366081;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131366164;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; it runs only after all nineteen lookups have
      // succeeded.
      return new ProfileDetailBinding((ConstraintLayout) rootView, avatarImage, nameText, cardOne,
          cardTwo, frameOne, frameTwo, frameThree, overlayView, imageOne, imageTwo, noGoneImage,
          imageThree, linearLayout, textOne, textTwo, textThree, textFour, textFive, textSix);
    }
    // Converts the ID kept from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
