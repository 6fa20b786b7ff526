/*
 * Gives typed access to the fourteen child views of one layout and to its ConstraintLayout root,
 * so callers can reach them without their own lookups. inflate builds the view tree from a layout
 * resource and passes its root to bind. bind resolves each child by ID in a fixed order, then
 * either constructs the holder or throws an exception naming the first view it could not find.
 * Every field is final and set once, so a holder keeps pointing at the tree it was bound to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public final class DetailPanelBinding implements ViewBinding {
  /**
   * The root is the very view handed to bind, cast to ConstraintLayout; each other field is a view
   * found below it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLLinearLayout listPanelOne;

  @NonNull
  public final BLLinearLayout listPanelTwo;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final BLTextView styledText;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final BLConstraintLayout styledContainer;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final BLImageView styledImage;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final RecyclerView listOne;

  @NonNull
  public final RecyclerView listTwo;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  /**
   * Stores the views as given and checks none of them; only bind guarantees that each one is
   * non-null.
   */
  public DetailPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLLinearLayout listPanelOne, @NonNull BLLinearLayout listPanelTwo,
      @NonNull ImageView imageOne, @NonNull BLTextView styledText, @NonNull TextView textOne,
      @NonNull BLConstraintLayout styledContainer, @NonNull ImageView imageTwo,
      @NonNull BLImageView styledImage, @NonNull ImageView imageThree,
      @NonNull RecyclerView listOne, @NonNull RecyclerView listTwo, @NonNull Space spacer,
      @NonNull TextView textTwo, @NonNull TextView textThree) {
    this.rootView = rootView;
    this.listPanelOne = listPanelOne;
    this.listPanelTwo = listPanelTwo;
    this.imageOne = imageOne;
    this.styledText = styledText;
    this.textOne = textOne;
    this.styledContainer = styledContainer;
    this.imageTwo = imageTwo;
    this.styledImage = styledImage;
    this.imageThree = imageThree;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.spacer = spacer;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  /**
   * Returns the stored root typed as ConstraintLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the new root still gets layout params from parent while
   * inflate returns that root instead of the parent; attaching is then done by hand. When
   * attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131559345, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required child is missing, the view is already in the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * A null lookup breaks out of the labelled block with id still holding that child's ID. Control
   * reaches the return only when all fourteen lookups succeed.
   */
  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the missing view.
    int id;
    missingId: {
      id = 2131362489;
      // The result type is inferred from the variable, so a view of another class with this ID
      // fails with ClassCastException rather than taking the missing-view path.
      BLLinearLayout listPanelOne = ViewBindings.findChildViewById(rootView, id);
      if (listPanelOne == null) {
        break missingId;
      }

      id = 2131362490;
      BLLinearLayout listPanelTwo = ViewBindings.findChildViewById(rootView, id);
      if (listPanelTwo == null) {
        break missingId;
      }

      id = 2131362504;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131362576;
      BLTextView styledText = ViewBindings.findChildViewById(rootView, id);
      if (styledText == null) {
        break missingId;
      }

      id = 2131362577;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131362861;
      BLConstraintLayout styledContainer = ViewBindings.findChildViewById(rootView, id);
      if (styledContainer == null) {
        break missingId;
      }

      id = 2131363921;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131363927;
      BLImageView styledImage = ViewBindings.findChildViewById(rootView, id);
      if (styledImage == null) {
        break missingId;
      }

      id = 2131364034;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131365228;
      RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
      if (listOne == null) {
        break missingId;
      }

      id = 2131365230;
      RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
      if (listTwo == null) {
        break missingId;
      }

      id = 2131365480;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131366065;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131366199;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after every
      // lookup has passed.
      return new DetailPanelBinding((ConstraintLayout) rootView, listPanelOne, listPanelTwo,
          imageOne, styledText, textOne, styledContainer, imageTwo, styledImage, imageThree,
          listOne, listTwo, spacer, textTwo, textThree);
    }
    // The String local reuses the label's name, which Java allows because labels and variables
    // live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
