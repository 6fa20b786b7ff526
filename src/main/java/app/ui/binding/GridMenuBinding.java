/*
 * Gives typed access to the fifteen children of the grid_menu layout: five pressable tabs, six
 * icons, a pressable label, a pressable badge image and two count texts. Callers inflate the
 * layout or pass an existing tree to bind, which looks each child up by id in declaration order.
 * The first id not found ends the search and is named in the thrown exception. Otherwise every
 * reference goes into the constructor, along with the root cast to ConstraintLayout. The fields
 * are final and hold the same views for the binding's life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressLinearLayout;
import com.seltanex.soltefen.widgets.PressTextView;

public final class GridMenuBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final PressLinearLayout tabFirst;

  public final PressLinearLayout tabSecond;

  public final PressLinearLayout tabThird;

  public final PressLinearLayout tabFourth;

  public final PressLinearLayout tabFifth;

  public final ImageView iconFirst;

  /**
   * Typed as PressTextView here, though edit_texts binds the same label_first id as a plain
   * TextView; ids are shared across the app, while each binding's field type follows its own
   * layout.
   */
  public final PressTextView labelFirst;

  public final ImageView iconSecond;

  public final ImageView iconThird;

  public final ImageView iconFourth;

  public final ImageView iconFifth;

  public final ImageView iconSixth;

  public final PressImageView badge;

  public final TextView countFirst;

  public final TextView countSecond;

  /**
   * Stores each argument as given; argument order must match the call in bind, since many
   * parameters share a type and a swap would still compile.
   */
  public GridMenuBinding(ConstraintLayout rootView, PressLinearLayout tabFirst,
      PressLinearLayout tabSecond, PressLinearLayout tabThird,
      PressLinearLayout tabFourth, PressLinearLayout tabFifth,
      ImageView iconFirst, PressTextView labelFirst,
      ImageView iconSecond, ImageView iconThird, ImageView iconFourth,
      ImageView iconFifth, ImageView iconSixth, PressImageView badge,
      TextView countFirst, TextView countSecond) {
    this.rootView = rootView;
    this.tabFirst = tabFirst;
    this.tabSecond = tabSecond;
    this.tabThird = tabThird;
    this.tabFourth = tabFourth;
    this.tabFifth = tabFifth;
    this.iconFirst = iconFirst;
    this.labelFirst = labelFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.iconSixth = iconSixth;
    this.badge = badge;
    this.countFirst = countFirst;
    this.countSecond = countSecond;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GridMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GridMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.grid_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridMenuBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // break missingId jumps past the return to the throw, leaving id at the failed lookup. If
    // tab_first through icon_first are found but label_first is absent, id is R.id.label_first and
    // the message names it, whether or not the icons after it exist.
    missingId: {
      id = R.id.tab_first;
      PressLinearLayout tabFirst = ViewBindings.findChildViewById(rootView, id);
      if (tabFirst == null) {
        break missingId;
      }

      id = R.id.tab_second;
      PressLinearLayout tabSecond = ViewBindings.findChildViewById(rootView, id);
      if (tabSecond == null) {
        break missingId;
      }

      id = R.id.tab_third;
      PressLinearLayout tabThird = ViewBindings.findChildViewById(rootView, id);
      if (tabThird == null) {
        break missingId;
      }

      id = R.id.tab_fourth;
      PressLinearLayout tabFourth = ViewBindings.findChildViewById(rootView, id);
      if (tabFourth == null) {
        break missingId;
      }

      id = R.id.tab_fifth;
      PressLinearLayout tabFifth = ViewBindings.findChildViewById(rootView, id);
      if (tabFifth == null) {
        break missingId;
      }

      id = R.id.icon_first;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.label_first;
      // A view found under label_first that is not a PressTextView throws ClassCastException on
      // this assignment, before the null check.
      PressTextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.icon_third;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.icon_fourth;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.icon_fifth;
      ImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      id = R.id.icon_sixth;
      ImageView iconSixth = ViewBindings.findChildViewById(rootView, id);
      if (iconSixth == null) {
        break missingId;
      }

      id = R.id.badge;
      // badge is required like the others; a layout without it throws here instead of yielding a
      // binding with a null field.
      PressImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.count_first;
      TextView countFirst = ViewBindings.findChildViewById(rootView, id);
      if (countFirst == null) {
        break missingId;
      }

      id = R.id.count_second;
      TextView countSecond = ViewBindings.findChildViewById(rootView, id);
      if (countSecond == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameters, with iconFirst and labelFirst placed
      // between the tabs and iconSecond.
      return new GridMenuBinding((ConstraintLayout) rootView, tabFirst, tabSecond, tabThird,
          tabFourth, tabFifth, iconFirst, labelFirst, iconSecond, iconThird, iconFourth, iconFifth,
          iconSixth, badge, countFirst, countSecond);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
