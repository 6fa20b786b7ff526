/*
 * Gives typed access to the views of the book_pages layout, so callers reach them without doing
 * their own lookups. A caller either inflates the layout, which builds the view tree and passes it
 * to bind, or calls bind on a tree it already has. bind finds fourteen children by id in a fixed
 * order and hands them to the constructor, together with the root cast to ConstraintLayout. The
 * first id it cannot find stops the search and is reported by name. The fields are final, so a
 * binding keeps the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.printbooks.widget.PrintBooksPageProgressView;
import com.seltanex.soltefen.widgets.book_layout.BookLayout;
import com.seltanex.soltefen.widgets.state.CommonRectLoadingView;

public final class BookPagesBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; getRoot returns it.
   */
  public final ConstraintLayout rootView;

  public final FrameLayout frame;

  public final View divider;

  public final BookLayout bookLayout;

  public final LinearLayout headerPanel;

  public final ImageView coverImage;

  public final FrameLayout loadingFrame;

  public final CommonRectLoadingView loadingView;

  public final LinearLayout footerLeft;

  public final LinearLayout footerRight;

  public final ImageView iconLeft;

  public final ImageView iconRight;

  public final ImageView iconCenter;

  public final PrintBooksPageProgressView progressView;

  public final LinearLayout bottomPanel;

  /**
   * Stores each view as given and checks nothing, so the non-null guarantee comes only from bind.
   */
  public BookPagesBinding(ConstraintLayout rootView, FrameLayout frame,
      View divider, BookLayout bookLayout, LinearLayout headerPanel,
      ImageView coverImage, FrameLayout loadingFrame,
      CommonRectLoadingView loadingView, LinearLayout footerLeft,
      LinearLayout footerRight, ImageView iconLeft,
      ImageView iconRight, ImageView iconCenter,
      PrintBooksPageProgressView progressView, LinearLayout bottomPanel) {
    this.rootView = rootView;
    this.frame = frame;
    this.divider = divider;
    this.bookLayout = bookLayout;
    this.headerPanel = headerPanel;
    this.coverImage = coverImage;
    this.loadingFrame = loadingFrame;
    this.loadingView = loadingView;
    this.footerLeft = footerLeft;
    this.footerRight = footerRight;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.iconCenter = iconCenter;
    this.progressView = progressView;
    this.bottomPanel = bottomPanel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BookPagesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BookPagesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
    // parameters from parent without adding it; with a null parent no such parameters are built.
    View root = inflater.inflate(R.layout.book_pages, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  public static BookPagesBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // break missingId skips the return and falls through to the throw, with id holding the lookup
    // that failed. Only the first missing view is named: if frame is found but divider is not, id
    // is R.id.divider and the error names divider even if later views are missing too.
    missingId: {
      id = R.id.frame;
      // The generic result is cast to FrameLayout on assignment, so a view with this id but
      // another class throws ClassCastException, not the missing-view error.
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.book_layout;
      BookLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.header_panel;
      LinearLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.loading_frame;
      FrameLayout loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CommonRectLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.footer_left;
      LinearLayout footerLeft = ViewBindings.findChildViewById(rootView, id);
      if (footerLeft == null) {
        break missingId;
      }

      id = R.id.footer_right;
      LinearLayout footerRight = ViewBindings.findChildViewById(rootView, id);
      if (footerRight == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.icon_center;
      ImageView iconCenter = ViewBindings.findChildViewById(rootView, id);
      if (iconCenter == null) {
        break missingId;
      }

      id = R.id.progress_view;
      PrintBooksPageProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new BookPagesBinding((ConstraintLayout) rootView, frame, divider, bookLayout,
          headerPanel, coverImage, loadingFrame, loadingView, footerLeft, footerRight, iconLeft,
          iconRight, iconCenter, progressView, bottomPanel);
    }
    // The local missingId does not clash with the label, because Java keeps labels and variables
    // apart; getResourceName returns the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
