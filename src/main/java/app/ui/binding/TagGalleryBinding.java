/*
 * Binds a layout whose LinearLayout root contains a ConstraintLayout, a
 * TagBirthdayGradualImageView, an image view and two RecyclerView instances. The inflate overloads
 * build the tree from a layout resource, optionally attach it to parent, and pass the root to
 * bind. bind finds each child in turn and throws with the resource name of the first absent one;
 * otherwise it returns the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.views.evvelia.widget.TagBirthdayGradualImageView;

public final class TagGalleryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TagBirthdayGradualImageView gradualImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RecyclerView recyclerSecond;

  /**
   * recyclerFirst and recyclerSecond share a type, so only argument position decides which
   * RecyclerView lands in which field.
   */
  public TagGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull TagBirthdayGradualImageView gradualImage, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerFirst, @NonNull RecyclerView recyclerSecond) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.gradualImage = gradualImage;
    this.imageView = imageView;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, so the root is returned detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new view itself; attaching, when requested,
    // happens through addView below, before bind runs.
    View root = inflater.inflate(2131558513, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after addView, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static TagGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131363561;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363669;
      TagBirthdayGradualImageView gradualImage = ViewBindings.findChildViewById(rootView, id);
      if (gradualImage == null) {
        break missingId;
      }

      id = 2131363927;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131365229;
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = 2131365231;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all five lookups, so a missing child is reported first.
      return new TagGalleryBinding((LinearLayout) rootView, contentLayout, gradualImage, imageView,
          recyclerFirst, recyclerSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
