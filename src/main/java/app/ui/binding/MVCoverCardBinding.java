/*
 * Binds a card, two Space views and an MVCoverView inside a ConstraintLayout-rooted tree. The tree
 * must already exist, since only bind is provided. bind resolves the four children in order and
 * either builds the holder or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.mv.widget.MVCoverView;

public final class MVCoverCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MVCoverView coverView;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  /**
   * The parameters follow bind's lookup order: card, top space, cover, bottom space.
   */
  public MVCoverCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull Space spaceTop, @NonNull MVCoverView coverView, @NonNull Space spaceBottom) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.spaceTop = spaceTop;
    this.coverView = coverView;
    this.spaceBottom = spaceBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MVCoverCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left set for the error below.
    int id;
    // If cardView exists but spaceTop does not, the block is left with id holding the spacer's
    // value, and that name appears in the exception.
    missingId: {
      id = 2131362727;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131363254;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = 2131364607;
      // The generic lookup takes its type from this variable; a view with this id that is not an
      // MVCoverView throws ClassCastException at the assignment instead of returning null.
      MVCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = 2131365539;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MVCoverCardBinding((ConstraintLayout) rootView, cardView, spaceTop, coverView,
          spaceBottom);
    }
    // Maps the numeric id left by the failed lookup to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
