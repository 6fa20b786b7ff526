/*
 * Holds typed references to a ConstraintLayout root and eleven required children: two image views,
 * three text views, one linear layout and five PressImageView instances. bind resolves them one at
 * a time and stops at the first absent child, throwing with its resource name. Otherwise it casts
 * the root and builds the binding. The class offers only bind, so the view tree must already exist
 * when it is called.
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

import com.seltanex.soltefen.widgets.PressImageView;

public final class PhotoToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final PressImageView pressFifth;

  @NonNull
  public final PressImageView pressFirst;

  @NonNull
  public final PressImageView pressFourth;

  @NonNull
  public final PressImageView pressSecond;

  @NonNull
  public final PressImageView pressThird;

  /**
   * Parameter order follows bind's lookups and interleaves types; the five PressImageView
   * arguments are adjacent and of one type, so their position is the only thing tying each to its
   * id.
   */
  public PhotoToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageFirst,
      @NonNull TextView textFirst, @NonNull LinearLayout linearLayout,
      @NonNull ImageView imageSecond, @NonNull TextView textSecond,
      @NonNull PressImageView pressFirst, @NonNull PressImageView pressSecond,
      @NonNull PressImageView pressThird, @NonNull PressImageView pressFourth,
      @NonNull PressImageView pressFifth, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.linearLayout = linearLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.pressFifth = pressFifth;
    this.pressFirst = pressFirst;
    this.pressFourth = pressFourth;
    this.pressSecond = pressSecond;
    this.pressThird = pressThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The block's break exits to the reporting code with id still set. A missing pressThird leaves
    // the eighth id assigned and the exception names that view; later lookups are not attempted.
    missingId: {
      id = 2131362904;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131363846;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131364235;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131364315;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131364338;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Each PressImageView is required like every other child; one absent ends bind with an
      // exception.
      id = 2131364705;
      PressImageView pressFirst = ViewBindings.findChildViewById(rootView, id);
      if (pressFirst == null) {
        break missingId;
      }

      id = 2131364706;
      PressImageView pressSecond = ViewBindings.findChildViewById(rootView, id);
      if (pressSecond == null) {
        break missingId;
      }

      id = 2131364707;
      PressImageView pressThird = ViewBindings.findChildViewById(rootView, id);
      if (pressThird == null) {
        break missingId;
      }

      id = 2131364708;
      PressImageView pressFourth = ViewBindings.findChildViewById(rootView, id);
      if (pressFourth == null) {
        break missingId;
      }

      id = 2131364709;
      PressImageView pressFifth = ViewBindings.findChildViewById(rootView, id);
      if (pressFifth == null) {
        break missingId;
      }

      id = 2131365785;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every lookup, so a missing child is reported by name
      // before a wrong root type could throw ClassCastException.
      return new PhotoToolbarBinding((ConstraintLayout) rootView, imageFirst, textFirst,
          linearLayout, imageSecond, textSecond, pressFirst, pressSecond, pressThird, pressFourth,
          pressFifth, textThird);
    }
    // getResourceName converts the last assigned id into its resource name for the message; bind
    // never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
