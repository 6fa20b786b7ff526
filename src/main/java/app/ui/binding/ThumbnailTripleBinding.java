/*
 * Binds a ConstraintLayout root holding three parallel sets of views, each made of an ImageView, a
 * NoGoneRoundImageView, a BLView and a TextView, and can build that tree from a layout resource.
 * inflate creates the root, adds it to parent when asked and passes it to bind. bind looks up the
 * twelve children kind by kind and either builds the holder or throws an exception naming the
 * first child that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.NoGoneRoundImageView;
import com.noober.background.view.BLView;

/**
 * Fields come in sets of three with matching suffixes, so the view in slot One of each kind lines
 * up with slot One of the others.
 */
public final class ThumbnailTripleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final NoGoneRoundImageView photoOne;

  @NonNull
  public final NoGoneRoundImageView photoTwo;

  @NonNull
  public final NoGoneRoundImageView photoThree;

  @NonNull
  public final BLView frameOne;

  @NonNull
  public final BLView frameTwo;

  @NonNull
  public final BLView frameThree;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  /**
   * Views are grouped by kind, not by slot: the three images, then the three photos, the three
   * frames and the three labels. Passing them slot by slot instead would still compile wherever
   * the types match, but would bind the wrong views.
   */
  public ThumbnailTripleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull NoGoneRoundImageView photoOne, @NonNull NoGoneRoundImageView photoTwo,
      @NonNull NoGoneRoundImageView photoThree, @NonNull BLView frameOne,
      @NonNull BLView frameTwo, @NonNull BLView frameThree, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.photoThree = photoThree;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so inflate returns the new root rather than parent; addView then
   * attaches it only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ThumbnailTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558763, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three IDs of each kind are consecutive values, for example 2131362538, 2131362539 and
   * 2131362540 for the images, so the lookups finish one kind before starting the next. The first
   * null result exits the block with id set to that child's ID.
   */
  @NonNull
  public static ThumbnailTripleBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the missing view.
    int id;
    missingId: {
      id = 2131362538;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131362539;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131362540;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131363959;
      // A view with this ID that is not a NoGoneRoundImageView throws ClassCastException at this
      // assignment, not the missing-view exception.
      NoGoneRoundImageView photoOne = ViewBindings.findChildViewById(rootView, id);
      if (photoOne == null) {
        break missingId;
      }

      id = 2131363960;
      NoGoneRoundImageView photoTwo = ViewBindings.findChildViewById(rootView, id);
      if (photoTwo == null) {
        break missingId;
      }

      id = 2131363961;
      NoGoneRoundImageView photoThree = ViewBindings.findChildViewById(rootView, id);
      if (photoThree == null) {
        break missingId;
      }

      id = 2131365325;
      BLView frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = 2131365326;
      BLView frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = 2131365327;
      BLView frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = 2131366189;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131366190;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131366191;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and runs only after all twelve lookups have
      // succeeded.
      return new ThumbnailTripleBinding((ConstraintLayout) rootView, imageOne, imageTwo, imageThree,
          photoOne, photoTwo, photoThree, frameOne, frameTwo, frameThree, labelOne, labelTwo,
          labelThree);
    }
    // Converts the ID left by the failed lookup into its resource name, so the message names the
    // exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
