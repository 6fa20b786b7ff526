/*
 * Collects typed references to fourteen required children of a LinearLayout root. These include a
 * likes layout, a comment layout, a Lottie animation view, a like button, a BLLinearLayout, three
 * image views, three text views and three containers. bind is the only factory: it resolves the
 * children beneath the given root and stops at the first absent one, throwing with its resource
 * name. Otherwise it casts the root and fills every field through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesLayout;
import com.seltanex.soltefen.views.bravavan.widget.TimelineCommentLayout;
import com.seltanex.soltefen.widgets.new_like.NewLikeButton;
import com.noober.background.view.BLLinearLayout;

public final class TimelineItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BravaVanLikesLayout bravaVanLikes;

  @NonNull
  public final BLLinearLayout blLayout;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final LinearLayout linearActions;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final NewLikeButton likeButton;

  @NonNull
  public final TimelineCommentLayout timelineComment;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Parameter order follows bind's lookups, not the field order; the three TextView and three
   * ImageView parameters are spread across the list, so a reordered call still compiles but wires
   * views to the wrong fields.
   */
  public TimelineItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintContainer,
      @NonNull TimelineCommentLayout timelineComment, @NonNull LinearLayout linearActions,
      @NonNull BravaVanLikesLayout bravaVanLikes, @NonNull LottieAnimationView lottieAnimation,
      @NonNull LinearLayout linearContent, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull ImageView imageFirst, @NonNull TextView textThird,
      @NonNull NewLikeButton likeButton, @NonNull BLLinearLayout blLayout,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird) {
    this.rootView = rootView;
    this.bravaVanLikes = bravaVanLikes;
    this.blLayout = blLayout;
    this.constraintContainer = constraintContainer;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.linearActions = linearActions;
    this.linearContent = linearContent;
    this.lottieAnimation = lottieAnimation;
    this.likeButton = likeButton;
    this.timelineComment = timelineComment;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves id at the failing lookup: with likeButton absent, id holds the eleventh value
    // assigned, and that name is reported after the block; the lookups after it are skipped.
    missingId: {
      id = 2131362707;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = 2131362928;
      TimelineCommentLayout timelineComment = ViewBindings.findChildViewById(rootView, id);
      if (timelineComment == null) {
        break missingId;
      }

      id = 2131362930;
      LinearLayout linearActions = ViewBindings.findChildViewById(rootView, id);
      if (linearActions == null) {
        break missingId;
      }

      id = 2131364166;
      BravaVanLikesLayout bravaVanLikes = ViewBindings.findChildViewById(rootView, id);
      if (bravaVanLikes == null) {
        break missingId;
      }

      id = 2131364319;
      // The animation view is required like any other child; its absence ends bind with an
      // exception rather than leaving the field null.
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = 2131364462;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = 2131364463;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131364464;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131364473;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131364474;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131364476;
      // findChildViewById's generic result is cast to the declared widget type on assignment, so a
      // view of another type under this id fails with ClassCastException.
      NewLikeButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = 2131364477;
      BLLinearLayout blLayout = ViewBindings.findChildViewById(rootView, id);
      if (blLayout == null) {
        break missingId;
      }

      id = 2131365530;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131365531;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      // Only after all fourteen lookups succeed is the root cast to LinearLayout, so a wrong root
      // type surfaces after any missing-child error.
      return new TimelineItemBinding((LinearLayout) rootView, constraintContainer,
          timelineComment, linearActions, bravaVanLikes, lottieAnimation, linearContent,
          textFirst, textSecond, imageFirst, textThird, likeButton, blLayout, imageSecond,
          imageThird);
    }
    // The message joins the fixed prefix with the resource name of whichever child the last
    // assigned id denotes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
