/*
 * Gives typed access to a Lottie animation view, a BLLinearLayout container and a recycler view
 * under a ConstraintLayout root. bind finds the three children by id in that order and throws,
 * naming the first id it cannot find. bind is the only factory, so the caller supplies an inflated
 * tree.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DisableScrollRecyclerView;
import com.noober.background.view.BLLinearLayout;

public final class LottieListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animation;

  public final BLLinearLayout container;

  public final DisableScrollRecyclerView recyclerView;

  public LottieListBinding(ConstraintLayout rootView,
      LottieAnimationView animation, BLLinearLayout container,
      DisableScrollRecyclerView recyclerView) {
    this.rootView = rootView;
    this.animation = animation;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LottieListBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps to the throw with id at the failed lookup; for example, if animation and
    // container are found but recycler_view is not, the message names recycler_view.
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.container;
      BLLinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      DisableScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast follows all three lookups and throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new LottieListBinding((ConstraintLayout) rootView, animation, container,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
