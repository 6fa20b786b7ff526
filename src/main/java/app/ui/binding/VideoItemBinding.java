/*
 * Binds ten child views (images, texts, a card and a THVideo2022View) inside a
 * ConstraintLayout-rooted layout. inflate, in one- and three-argument forms, builds the tree from
 * a fixed layout resource and hands it to bind. bind resolves all ten in ascending id order and
 * throws, naming the first one missing. The constructor takes them in that lookup order, which
 * differs from the field declaration order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h3c.video.views.THVideo2022View;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final THVideo2022View videoView;

  /**
   * Each argument is stored as given and nothing is checked here. Only bind enforces that all ten
   * children exist before this constructor runs.
   */
  public VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView thumbnail,
      @NonNull CardView cardView, @NonNull ImageView playIcon, @NonNull ImageView coverImage,
      @NonNull TextView titleText, @NonNull TextView durationText, @NonNull ImageView badgeIcon,
      @NonNull TextView dateText, @NonNull TextView countText,
      @NonNull THVideo2022View videoView) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.cardView = cardView;
    this.playIcon = playIcon;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.durationText = durationText;
    this.badgeIcon = badgeIcon;
    this.dateText = dateText;
    this.countText = countText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false flag mean the root is neither given parent layout parameters nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout parameters only; it is attached below if
    // requested.
    View root = inflater.inflate(2131558516, parent, false);
    // true with a null parent fails at addView, so attaching callers must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left set for the error below.
    int id;
    // With ten checks, a root missing only videoView runs nine successful lookups first, and the
    // exception then names videoView's id.
    missingId: {
      id = 2131362246;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131362727;
      // Lookup order says nothing about nesting, because each id is searched for among all of
      // rootView's descendants.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362905;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = 2131365006;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131365247;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365347;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131365558;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131365783;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131366295;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131366347;
      // The video view's declared type is applied by the generic lookup; a view with this id of
      // another class throws ClassCastException at this assignment.
      THVideo2022View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout, and the children are passed in lookup order.
      return new VideoItemBinding((ConstraintLayout) rootView, thumbnail, cardView, playIcon,
          coverImage, titleText, durationText, badgeIcon, dateText, countText, videoView);
    }
    // The id left by the failed lookup becomes a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
