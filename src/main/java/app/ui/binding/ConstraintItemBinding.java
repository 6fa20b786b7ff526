/*
 * Gives typed, non-null references to every named child of R.layout.constraint_item, so item code
 * can fill texts, images and spacers without repeated id lookups. inflate builds the tree,
 * optionally attaches it to a parent, and passes the root to bind. bind resolves each child id in
 * a fixed sequence, stops at the first one that is absent and reports it by resource name. Only
 * when every lookup succeeds does it cast the root to ConstraintLayout and call the constructor,
 * so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.MixedVerticalTextView;
import com.noober.background.view.BLView;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to one view tree;
 * a different root needs its own bind call.
 */
public final class ConstraintItemBinding implements ViewBinding {
  /**
   * Not looked up by id: bind casts the view it was given, so this is the same object that was
   * passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView duration;

  /**
   * A nested ConstraintLayout from R.id.image_content, separate from rootView; both have the same
   * type, so only the id tells them apart.
   */
  @NonNull
  public final ConstraintLayout imageContent;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout imageView1Layout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView imageView2Caption;

  @NonNull
  public final TextView imageView2Description;

  @NonNull
  public final LinearLayout imageView2Layout;

  @NonNull
  public final TextView imageView2Subtitle;

  @NonNull
  public final LinearLayout imageView3Layout;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView imageView4Caption;

  @NonNull
  public final TextView imageView4Description;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView imageView5Caption;

  @NonNull
  public final TextView imageView5Description;

  @NonNull
  public final TextView imageView5Subtitle;

  /**
   * This field and the next three take, in order, ids image_view_13_layout through
   * image_view_16_layout, so each name's number is seven below its id's: imageView6Layout gets 13,
   * imageView9Layout gets 16.
   */
  @NonNull
  public final LinearLayout imageView6Layout;

  @NonNull
  public final LinearLayout imageView7Layout;

  @NonNull
  public final LinearLayout imageView8Layout;

  @NonNull
  public final LinearLayout imageView9Layout;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView imageView10Title;

  /**
   * Filled from R.id.image_view_16_right_arrow, so it pairs by id with imageView9Layout and the
   * other 16 ids, not with an 11 id.
   */
  @NonNull
  public final ImageView imageView11;

  /**
   * Filled from R.id.image_view_4_subtitle, so by id it belongs with imageView4, imageView4Caption
   * and imageView4Description.
   */
  @NonNull
  public final TextView imageView11Title;

  /**
   * Filled from R.id.image_view_16_layout_2, the second layout that shares the 16 prefix with
   * imageView9Layout.
   */
  @NonNull
  public final LinearLayout imageView12Layout;

  /**
   * Filled from R.id.image_view_3_layout_2, so by id it pairs with imageView3Layout, not with
   * imageView1Layout.
   */
  @NonNull
  public final LinearLayout imageView1Layout2;

  /**
   * A FrameLayout container, not an image; casting it to ImageView would throw.
   */
  @NonNull
  public final FrameLayout imageView20;

  /**
   * Same custom text type as imageView7nLayout1Title; both are typed MixedVerticalTextView, so
   * plain TextView code can reach them only through their supertype methods.
   */
  @NonNull
  public final MixedVerticalTextView imageView20Title;

  /**
   * Filled from R.id.image_view_15_layout_2, which pairs by id with imageView8Layout rather than
   * imageView3Layout.
   */
  @NonNull
  public final LinearLayout imageView3Layout2;

  @NonNull
  public final Space imageView4Space;

  @NonNull
  public final TextView imageView5Title;

  @NonNull
  public final TextView imageView6Caption;

  /**
   * Typed ImageView although both its name and id end in title, so it takes drawables, not text.
   */
  @NonNull
  public final ImageView imageView6Title;

  /**
   * A FrameLayout from R.id.image_view_7, a container like imageView20 rather than an image.
   */
  @NonNull
  public final FrameLayout imageView7;

  @NonNull
  public final Space imageView7Space;

  @NonNull
  public final LinearLayout imageView7n;

  @NonNull
  public final LinearLayout imageView7nLayout1;

  @NonNull
  public final MixedVerticalTextView imageView7nLayout1Title;

  @NonNull
  public final LinearLayout imageView7nLayout2;

  /**
   * Both BLView fields come from ids imega_layout_view_1 and imega_layout_view_2, and their names
   * follow those ids.
   */
  @NonNull
  public final BLView imegaLayoutView1;

  @NonNull
  public final BLView imegaLayoutView2;

  /**
   * Bound to R.id.linearLayout, the one camelCase id in this binding; the XML id must keep that
   * exact form for the lookup to match.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Held as a plain View, so any view class with id split binds here, and callers get only View
   * methods.
   */
  @NonNull
  public final View split;

  @NonNull
  public final TextView subtitle;

  /**
   * Arguments are positional and many share a type, so swapping two TextViews or two LinearLayouts
   * still compiles and quietly binds a field to the wrong view; bind passes them in field order.
   */
  public ConstraintItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull TextView duration, @NonNull ConstraintLayout imageContent,
      @NonNull ImageView imageView1, @NonNull LinearLayout imageView1Layout,
      @NonNull ImageView imageView2, @NonNull TextView imageView2Caption,
      @NonNull TextView imageView2Description, @NonNull LinearLayout imageView2Layout,
      @NonNull TextView imageView2Subtitle, @NonNull LinearLayout imageView3Layout,
      @NonNull ImageView imageView4, @NonNull TextView imageView4Caption,
      @NonNull TextView imageView4Description, @NonNull ImageView imageView5,
      @NonNull TextView imageView5Caption, @NonNull TextView imageView5Description,
      @NonNull TextView imageView5Subtitle, @NonNull LinearLayout imageView6Layout,
      @NonNull LinearLayout imageView7Layout, @NonNull LinearLayout imageView8Layout,
      @NonNull LinearLayout imageView9Layout, @NonNull ImageView imageView10,
      @NonNull TextView imageView10Title, @NonNull ImageView imageView11,
      @NonNull TextView imageView11Title, @NonNull LinearLayout imageView12Layout,
      @NonNull LinearLayout imageView1Layout2, @NonNull FrameLayout imageView20,
      @NonNull MixedVerticalTextView imageView20Title, @NonNull LinearLayout imageView3Layout2,
      @NonNull Space imageView4Space, @NonNull TextView imageView5Title,
      @NonNull TextView imageView6Caption, @NonNull ImageView imageView6Title,
      @NonNull FrameLayout imageView7, @NonNull Space imageView7Space,
      @NonNull LinearLayout imageView7n, @NonNull LinearLayout imageView7nLayout1,
      @NonNull MixedVerticalTextView imageView7nLayout1Title,
      @NonNull LinearLayout imageView7nLayout2, @NonNull BLView imegaLayoutView1,
      @NonNull BLView imegaLayoutView2, @NonNull LinearLayout linearLayout,
      @NonNull View split, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.description = description;
    this.duration = duration;
    this.imageContent = imageContent;
    this.imageView1 = imageView1;
    this.imageView1Layout = imageView1Layout;
    this.imageView2 = imageView2;
    this.imageView2Caption = imageView2Caption;
    this.imageView2Description = imageView2Description;
    this.imageView2Layout = imageView2Layout;
    this.imageView2Subtitle = imageView2Subtitle;
    this.imageView3Layout = imageView3Layout;
    this.imageView4 = imageView4;
    this.imageView4Caption = imageView4Caption;
    this.imageView4Description = imageView4Description;
    this.imageView5 = imageView5;
    this.imageView5Caption = imageView5Caption;
    this.imageView5Description = imageView5Description;
    this.imageView5Subtitle = imageView5Subtitle;
    this.imageView6Layout = imageView6Layout;
    this.imageView7Layout = imageView7Layout;
    this.imageView8Layout = imageView8Layout;
    this.imageView9Layout = imageView9Layout;
    this.imageView10 = imageView10;
    this.imageView10Title = imageView10Title;
    this.imageView11 = imageView11;
    this.imageView11Title = imageView11Title;
    this.imageView12Layout = imageView12Layout;
    this.imageView1Layout2 = imageView1Layout2;
    this.imageView20 = imageView20;
    this.imageView20Title = imageView20Title;
    this.imageView3Layout2 = imageView3Layout2;
    this.imageView4Space = imageView4Space;
    this.imageView5Title = imageView5Title;
    this.imageView6Caption = imageView6Caption;
    this.imageView6Title = imageView6Title;
    this.imageView7 = imageView7;
    this.imageView7Space = imageView7Space;
    this.imageView7n = imageView7n;
    this.imageView7nLayout1 = imageView7nLayout1;
    this.imageView7nLayout1Title = imageView7nLayout1Title;
    this.imageView7nLayout2 = imageView7nLayout2;
    this.imegaLayoutView1 = imegaLayoutView1;
    this.imegaLayoutView2 = imegaLayoutView2;
    this.linearLayout = linearLayout;
    this.split = split;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching, so the root is added at most once, in the step below.
    View root = inflater.inflate(R.layout.constraint_item, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent, or addView throws a NullPointerException; addView
      // puts the root after the parent's existing children.
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * The lookups search the root's descendants and never match the root itself, so each id here
   * must be on a child at some depth.
   */
  @NonNull
  public static ConstraintItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Worked case: if both duration and subtitle are absent, the block exits at the duration
    // check, id still holds R.id.duration, and the message names duration, not subtitle.
    missingId: {
      id = R.id.description;
      // The generic result is cast on this assignment, so a view that has this id but another
      // class throws ClassCastException here instead of the missing-id error.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image_content;
      ConstraintLayout imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.image_view_1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_view_1_layout;
      LinearLayout imageView1Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageView1Layout == null) {
        break missingId;
      }

      id = R.id.image_view_2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view_2_caption;
      TextView imageView2Caption = ViewBindings.findChildViewById(rootView, id);
      if (imageView2Caption == null) {
        break missingId;
      }

      id = R.id.image_view_2_description;
      TextView imageView2Description = ViewBindings.findChildViewById(rootView, id);
      if (imageView2Description == null) {
        break missingId;
      }

      id = R.id.image_view_2_layout;
      LinearLayout imageView2Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageView2Layout == null) {
        break missingId;
      }

      id = R.id.image_view_2_subtitle;
      TextView imageView2Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (imageView2Subtitle == null) {
        break missingId;
      }

      id = R.id.image_view_3_layout;
      LinearLayout imageView3Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageView3Layout == null) {
        break missingId;
      }

      id = R.id.image_view_4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.image_view_4_caption;
      TextView imageView4Caption = ViewBindings.findChildViewById(rootView, id);
      if (imageView4Caption == null) {
        break missingId;
      }

      id = R.id.image_view_4_description;
      TextView imageView4Description = ViewBindings.findChildViewById(rootView, id);
      if (imageView4Description == null) {
        break missingId;
      }

      id = R.id.image_view_5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.image_view_5_caption;
      TextView imageView5Caption = ViewBindings.findChildViewById(rootView, id);
      if (imageView5Caption == null) {
        break missingId;
      }

      id = R.id.image_view_5_description;
      TextView imageView5Description = ViewBindings.findChildViewById(rootView, id);
      if (imageView5Description == null) {
        break missingId;
      }

      id = R.id.image_view_5_subtitle;
      TextView imageView5Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (imageView5Subtitle == null) {
        break missingId;
      }

      // From here the sequence leaves numeric order: ids 13 to 16 are checked before
      // image_view_10, so with both image_view_10 and image_view_13_layout absent the message
      // names image_view_13_layout.
      id = R.id.image_view_13_layout;
      LinearLayout imageView6Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageView6Layout == null) {
        break missingId;
      }

      id = R.id.image_view_14_layout;
      LinearLayout imageView7Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageView7Layout == null) {
        break missingId;
      }

      id = R.id.image_view_15_layout;
      LinearLayout imageView8Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageView8Layout == null) {
        break missingId;
      }

      id = R.id.image_view_16_layout;
      LinearLayout imageView9Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageView9Layout == null) {
        break missingId;
      }

      id = R.id.image_view_10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.image_view_10_title;
      TextView imageView10Title = ViewBindings.findChildViewById(rootView, id);
      if (imageView10Title == null) {
        break missingId;
      }

      // The arrow and the 4 subtitle are checked here, after image_view_10_title, not next to the
      // ids they share numbers with, which decides which name an error reports.
      id = R.id.image_view_16_right_arrow;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.image_view_4_subtitle;
      TextView imageView11Title = ViewBindings.findChildViewById(rootView, id);
      if (imageView11Title == null) {
        break missingId;
      }

      id = R.id.image_view_16_layout_2;
      LinearLayout imageView12Layout = ViewBindings.findChildViewById(rootView, id);
      if (imageView12Layout == null) {
        break missingId;
      }

      id = R.id.image_view_3_layout_2;
      LinearLayout imageView1Layout2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1Layout2 == null) {
        break missingId;
      }

      id = R.id.image_view_20;
      FrameLayout imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.image_view_20_title;
      MixedVerticalTextView imageView20Title = ViewBindings.findChildViewById(rootView, id);
      if (imageView20Title == null) {
        break missingId;
      }

      id = R.id.image_view_15_layout_2;
      LinearLayout imageView3Layout2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3Layout2 == null) {
        break missingId;
      }

      id = R.id.image_view_4_space;
      Space imageView4Space = ViewBindings.findChildViewById(rootView, id);
      if (imageView4Space == null) {
        break missingId;
      }

      id = R.id.image_view_5_title;
      TextView imageView5Title = ViewBindings.findChildViewById(rootView, id);
      if (imageView5Title == null) {
        break missingId;
      }

      id = R.id.image_view_6_caption;
      TextView imageView6Caption = ViewBindings.findChildViewById(rootView, id);
      if (imageView6Caption == null) {
        break missingId;
      }

      id = R.id.image_view_6_title;
      ImageView imageView6Title = ViewBindings.findChildViewById(rootView, id);
      if (imageView6Title == null) {
        break missingId;
      }

      id = R.id.image_view_7;
      FrameLayout imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.image_view_7_space;
      Space imageView7Space = ViewBindings.findChildViewById(rootView, id);
      if (imageView7Space == null) {
        break missingId;
      }

      id = R.id.image_view_7_n;
      LinearLayout imageView7n = ViewBindings.findChildViewById(rootView, id);
      if (imageView7n == null) {
        break missingId;
      }

      id = R.id.image_view_7_n_layout_1;
      LinearLayout imageView7nLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7nLayout1 == null) {
        break missingId;
      }

      id = R.id.image_view_7_n_layout_1_title;
      MixedVerticalTextView imageView7nLayout1Title = ViewBindings.findChildViewById(rootView, id);
      if (imageView7nLayout1Title == null) {
        break missingId;
      }

      id = R.id.image_view_7_n_layout_2;
      LinearLayout imageView7nLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7nLayout2 == null) {
        break missingId;
      }

      id = R.id.imega_layout_view_1;
      BLView imegaLayoutView1 = ViewBindings.findChildViewById(rootView, id);
      if (imegaLayoutView1 == null) {
        break missingId;
      }

      id = R.id.imega_layout_view_2;
      BLView imegaLayoutView2 = ViewBindings.findChildViewById(rootView, id);
      if (imegaLayoutView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.split;
      View split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only after all 46 lookups succeed; the root cast comes last, so a root that is not
      // a ConstraintLayout throws ClassCastException only when no child is missing.
      return new ConstraintItemBinding((ConstraintLayout) rootView, description, duration,
          imageContent, imageView1, imageView1Layout, imageView2, imageView2Caption,
          imageView2Description, imageView2Layout, imageView2Subtitle, imageView3Layout, imageView4,
          imageView4Caption, imageView4Description, imageView5, imageView5Caption,
          imageView5Description, imageView5Subtitle, imageView6Layout, imageView7Layout,
          imageView8Layout, imageView9Layout, imageView10, imageView10Title, imageView11,
          imageView11Title, imageView12Layout, imageView1Layout2, imageView20, imageView20Title,
          imageView3Layout2, imageView4Space, imageView5Title, imageView6Caption, imageView6Title,
          imageView7, imageView7Space, imageView7n, imageView7nLayout1, imageView7nLayout1Title,
          imageView7nLayout2, imegaLayoutView1, imegaLayoutView2, linearLayout, split, subtitle);
    }
    // id holds the lookup that failed, and getResourceName turns it into a full name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, and inflate passes the same exception up to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
