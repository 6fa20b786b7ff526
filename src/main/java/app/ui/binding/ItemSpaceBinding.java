/*
 * Binds a ConstraintLayout item with seven required children: a Space, a BLConstraintLayout card
 * background, an ImageFilterView, an arrow ImageView and three text views. inflate builds the view
 * from a fixed layout resource, adds it to parent if asked, and hands the root to bind. bind
 * resolves every child by id and either returns a fully populated binding or throws. Only the
 * bottom lookup uses a named constant from the imported R class; every other lookup uses an
 * integer literal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class ItemSpaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space bottom;

  @NonNull
  public final BLConstraintLayout bgCardSpace;

  @NonNull
  public final ImageFilterView avatarImage;

  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView personText;

  @NonNull
  public final BLTextView spaceNameText;

  public ItemSpaceBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottom,
      @NonNull BLConstraintLayout bgCardSpace, @NonNull ImageFilterView avatarImage,
      @NonNull ImageView btnArrow, @NonNull TextView nameText,
      @NonNull TextView personText, @NonNull BLTextView spaceNameText) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bgCardSpace = bgCardSpace;
    this.avatarImage = avatarImage;
    this.btnArrow = btnArrow;
    this.nameText = nameText;
    this.personText = personText;
    this.spaceNameText = spaceNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so LayoutInflater returns the new root rather than parent, which
    // is what bind needs. A non-null parent still supplies layout params derived from the root's
    // layout attributes.
    View root = inflater.inflate(2131559343, parent, false);
    // A true attachToParent requires a non-null parent, because parent.addView runs
    // unconditionally in this branch. With a null parent and attachToParent false, the view comes
    // back detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout resource that lacks any required child
    // makes inflate throw instead of returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static ItemSpaceBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one not found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bottom;
      // findChildViewById is generic, so the result is checked against Space when assigned. A view
      // of another class at this id fails with ClassCastException instead of being reported as
      // missing.
      Space bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = 2131362855;
      BLConstraintLayout bgCardSpace = ViewBindings.findChildViewById(rootView, id);
      if (bgCardSpace == null) {
        break missingId;
      }

      id = 2131363768;
      ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363981;
      ImageView btnArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = 2131366064;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131366068;
      TextView personText = ViewBindings.findChildViewById(rootView, id);
      if (personText == null) {
        break missingId;
      }

      id = 2131366110;
      BLTextView spaceNameText = ViewBindings.findChildViewById(rootView, id);
      if (spaceNameText == null) {
        break missingId;
      }

      // The cast happens only after all seven children are found, so a root of the wrong class is
      // detected last.
      return new ItemSpaceBinding((ConstraintLayout) rootView, bottom, bgCardSpace, avatarImage,
          btnArrow, nameText, personText, spaceNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
