/*
 * Binds an inflated photo card view to typed fields so callers can set its image, labels and
 * overlay views directly. bind resolves eight child ids in order and builds the binding, or throws
 * a NullPointerException naming the first id it could not find. Nothing is inflated here, so
 * callers must pass a view that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NoGoneImageView;

public final class PhotoCardBinding implements ViewBinding {
  /**
   * Root of the card, cast from the view given to bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoGoneImageView imgPhotoMedia;

  @NonNull
  public final ImageView imgPhotoSkill;

  @NonNull
  public final TextView lblPhotoAge;

  @NonNull
  public final TextView lblPhotoDate;

  @NonNull
  public final TextView lblPhotoNumbers;

  /**
   * Typed only as View, so callers get the general View methods, such as visibility, and nothing
   * specific to a subclass.
   */
  @NonNull
  public final View shadowPhotoChecked;

  @NonNull
  public final View shadowPhotoNormal;

  @NonNull
  public final View viewSelectCardItem;

  /**
   * Only assigns the references; bind resolves them all before calling it.
   */
  public PhotoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoGoneImageView imgPhotoMedia, @NonNull ImageView imgPhotoSkill,
      @NonNull TextView lblPhotoAge, @NonNull TextView lblPhotoDate,
      @NonNull TextView lblPhotoNumbers, @NonNull View shadowPhotoChecked,
      @NonNull View shadowPhotoNormal, @NonNull View viewSelectCardItem) {
    this.rootView = rootView;
    this.imgPhotoMedia = imgPhotoMedia;
    this.imgPhotoSkill = imgPhotoSkill;
    this.lblPhotoAge = lblPhotoAge;
    this.lblPhotoDate = lblPhotoDate;
    this.lblPhotoNumbers = lblPhotoNumbers;
    this.shadowPhotoChecked = shadowPhotoChecked;
    this.shadowPhotoNormal = shadowPhotoNormal;
    this.viewSelectCardItem = viewSelectCardItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a ConstraintLayout. The cast happens only when the binding is built,
   * after every lookup succeeds, so an absent child is reported before a wrong root type would be.
   */
  @NonNull
  public static PhotoCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below with id holding the failing id, and lookups run in
    // declaration order. findChildViewById searches the root's descendants, not the root itself.
    missingId: {
      id = R.id.imgPhotoMedia;
      NoGoneImageView imgPhotoMedia = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoMedia == null) {
        break missingId;
      }

      id = R.id.imgPhotoSkill;
      ImageView imgPhotoSkill = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoSkill == null) {
        break missingId;
      }

      id = R.id.lblPhotoAge;
      TextView lblPhotoAge = ViewBindings.findChildViewById(rootView, id);
      if (lblPhotoAge == null) {
        break missingId;
      }

      id = R.id.lblPhotoDate;
      TextView lblPhotoDate = ViewBindings.findChildViewById(rootView, id);
      if (lblPhotoDate == null) {
        break missingId;
      }

      id = R.id.lblPhotoNumbers;
      TextView lblPhotoNumbers = ViewBindings.findChildViewById(rootView, id);
      if (lblPhotoNumbers == null) {
        break missingId;
      }

      id = R.id.shadowPhotoChecked;
      View shadowPhotoChecked = ViewBindings.findChildViewById(rootView, id);
      if (shadowPhotoChecked == null) {
        break missingId;
      }

      id = R.id.shadowPhotoNormal;
      View shadowPhotoNormal = ViewBindings.findChildViewById(rootView, id);
      if (shadowPhotoNormal == null) {
        break missingId;
      }

      id = R.id.viewSelectCardItem;
      View viewSelectCardItem = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectCardItem == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed.
      return new PhotoCardBinding((ConstraintLayout) rootView, imgPhotoMedia, imgPhotoSkill,
          lblPhotoAge, lblPhotoDate, lblPhotoNumbers, shadowPhotoChecked, shadowPhotoNormal,
          viewSelectCardItem);
    }
    // getResourceName gives a name of the form package:id/entry, so an absent lblPhotoDate yields
    // a message ending in id/lblPhotoDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
