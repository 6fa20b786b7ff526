/*
 * Holds typed references to the views of the clear_activity layout, so screen code can reach them
 * without doing its own ID lookups. The static inflate methods build the view tree from
 * R.layout.clear_activity and pass its root to bind. bind looks up thirty required child IDs in a
 * fixed order. It either builds an instance holding all of them or throws with the first ID it
 * could not find. Every field is final and is set only through the private constructor, so a
 * returned binding never holds a null view. The root must be a LinearLayout, since bind casts it
 * to one.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ClearActivityBinding implements ViewBinding {
  /**
   * The view given to bind, kept as a LinearLayout. getRoot returns this exact object, and every
   * other field was found below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView clearActivityBtn;

  @NonNull
  public final TextView clearActivityClearTV;

  @NonNull
  public final TextView clearActivityClearTipsTV;

  /**
   * Holds the stub itself, not the layout it inflates. Once ViewStub.inflate() runs, the stub is
   * removed from the hierarchy, and the inflated views must be taken from that call's return value
   * rather than reached through this field.
   */
  @NonNull
  public final ViewStub clearActivityDetailVS;

  @NonNull
  public final LinearLayout clearActivityDoneLL;

  @NonNull
  public final FrameLayout clearActivityDoubleFL;

  @NonNull
  public final ImageView clearActivityDoubleIV1;

  @NonNull
  public final ImageView clearActivityDoubleIV2;

  /**
   * The container and its slots below are separate fields with no array or list form. Code that
   * fills or hides slots one through six must name each FL and IV field itself, and only slot six
   * also has a TextView.
   */
  @NonNull
  public final LinearLayout clearActivityMultiPhotosView;

  @NonNull
  public final FrameLayout clearActivityMultiPhotosViewFL1;

  @NonNull
  public final FrameLayout clearActivityMultiPhotosViewFL2;

  @NonNull
  public final FrameLayout clearActivityMultiPhotosViewFL3;

  @NonNull
  public final FrameLayout clearActivityMultiPhotosViewFL4;

  @NonNull
  public final FrameLayout clearActivityMultiPhotosViewFL5;

  @NonNull
  public final FrameLayout clearActivityMultiPhotosViewFL6;

  @NonNull
  public final ImageView clearActivityMultiPhotosViewIV1;

  @NonNull
  public final ImageView clearActivityMultiPhotosViewIV2;

  @NonNull
  public final ImageView clearActivityMultiPhotosViewIV3;

  @NonNull
  public final ImageView clearActivityMultiPhotosViewIV4;

  @NonNull
  public final ImageView clearActivityMultiPhotosViewIV5;

  @NonNull
  public final ImageView clearActivityMultiPhotosViewIV6;

  @NonNull
  public final TextView clearActivityMultiPhotosViewTV6;

  @NonNull
  public final ImageView clearActivitySingleIV1;

  @NonNull
  public final PressTextView clearActivitySkipBtn;

  @NonNull
  public final FrameLayout clearActivityTripleFL;

  @NonNull
  public final ImageView clearActivityTripleIV1;

  @NonNull
  public final ImageView clearActivityTripleIV2;

  @NonNull
  public final ImageView clearActivityTripleIV3;

  @NonNull
  public final PressTextView clearDoneBtn;

  @NonNull
  public final TextView clearDoneClearTV;

  /**
   * Private, so bind is the only way to get an instance, and every instance has passed all thirty
   * lookups. The argument order must match the call in bind exactly: many neighbouring parameters
   * share a type, so a swap would still compile.
   */
  private ClearActivityBinding(@NonNull LinearLayout rootView, @NonNull PressTextView clearActivityBtn,
      @NonNull TextView clearActivityClearTV, @NonNull TextView clearActivityClearTipsTV,
      @NonNull ViewStub clearActivityDetailVS, @NonNull LinearLayout clearActivityDoneLL,
      @NonNull FrameLayout clearActivityDoubleFL, @NonNull ImageView clearActivityDoubleIV1,
      @NonNull ImageView clearActivityDoubleIV2, @NonNull LinearLayout clearActivityMultiPhotosView,
      @NonNull FrameLayout clearActivityMultiPhotosViewFL1,
      @NonNull FrameLayout clearActivityMultiPhotosViewFL2,
      @NonNull FrameLayout clearActivityMultiPhotosViewFL3,
      @NonNull FrameLayout clearActivityMultiPhotosViewFL4,
      @NonNull FrameLayout clearActivityMultiPhotosViewFL5,
      @NonNull FrameLayout clearActivityMultiPhotosViewFL6,
      @NonNull ImageView clearActivityMultiPhotosViewIV1,
      @NonNull ImageView clearActivityMultiPhotosViewIV2,
      @NonNull ImageView clearActivityMultiPhotosViewIV3,
      @NonNull ImageView clearActivityMultiPhotosViewIV4,
      @NonNull ImageView clearActivityMultiPhotosViewIV5,
      @NonNull ImageView clearActivityMultiPhotosViewIV6,
      @NonNull TextView clearActivityMultiPhotosViewTV6, @NonNull ImageView clearActivitySingleIV1,
      @NonNull PressTextView clearActivitySkipBtn, @NonNull FrameLayout clearActivityTripleFL,
      @NonNull ImageView clearActivityTripleIV1, @NonNull ImageView clearActivityTripleIV2,
      @NonNull ImageView clearActivityTripleIV3, @NonNull PressTextView clearDoneBtn,
      @NonNull TextView clearDoneClearTV) {
    // Plain assignments with no checks; the non-null guarantee comes from bind having rejected any
    // missing view before this runs.
    this.rootView = rootView;
    this.clearActivityBtn = clearActivityBtn;
    this.clearActivityClearTV = clearActivityClearTV;
    this.clearActivityClearTipsTV = clearActivityClearTipsTV;
    this.clearActivityDetailVS = clearActivityDetailVS;
    this.clearActivityDoneLL = clearActivityDoneLL;
    this.clearActivityDoubleFL = clearActivityDoubleFL;
    this.clearActivityDoubleIV1 = clearActivityDoubleIV1;
    this.clearActivityDoubleIV2 = clearActivityDoubleIV2;
    this.clearActivityMultiPhotosView = clearActivityMultiPhotosView;
    this.clearActivityMultiPhotosViewFL1 = clearActivityMultiPhotosViewFL1;
    this.clearActivityMultiPhotosViewFL2 = clearActivityMultiPhotosViewFL2;
    this.clearActivityMultiPhotosViewFL3 = clearActivityMultiPhotosViewFL3;
    this.clearActivityMultiPhotosViewFL4 = clearActivityMultiPhotosViewFL4;
    this.clearActivityMultiPhotosViewFL5 = clearActivityMultiPhotosViewFL5;
    this.clearActivityMultiPhotosViewFL6 = clearActivityMultiPhotosViewFL6;
    this.clearActivityMultiPhotosViewIV1 = clearActivityMultiPhotosViewIV1;
    this.clearActivityMultiPhotosViewIV2 = clearActivityMultiPhotosViewIV2;
    this.clearActivityMultiPhotosViewIV3 = clearActivityMultiPhotosViewIV3;
    this.clearActivityMultiPhotosViewIV4 = clearActivityMultiPhotosViewIV4;
    this.clearActivityMultiPhotosViewIV5 = clearActivityMultiPhotosViewIV5;
    this.clearActivityMultiPhotosViewIV6 = clearActivityMultiPhotosViewIV6;
    this.clearActivityMultiPhotosViewTV6 = clearActivityMultiPhotosViewTV6;
    this.clearActivitySingleIV1 = clearActivitySingleIV1;
    this.clearActivitySkipBtn = clearActivitySkipBtn;
    this.clearActivityTripleFL = clearActivityTripleFL;
    this.clearActivityTripleIV1 = clearActivityTripleIV1;
    this.clearActivityTripleIV2 = clearActivityTripleIV2;
    this.clearActivityTripleIV3 = clearActivityTripleIV3;
    this.clearDoneBtn = clearDoneBtn;
    this.clearDoneClearTV = clearDoneClearTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout parameters from a parent and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. A non-null parent is
    // still used here so that the root's layout attributes become LayoutParams for that parent
    // type.
    View root = inflater.inflate(R.layout.clear_activity, parent, false);
    // Attaching is done by hand after inflation so that bind always receives the layout's own
    // root. attachToParent true therefore needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a failed lookup throws while the root is already
    // inside the parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the thirty IDs is missing below rootView. Throws
   * ClassCastException at the final step if rootView is not a LinearLayout. The cast comes only
   * after all lookups, so a missing ID is reported first.
   */
  @NonNull
  public static ClearActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the throw below. For example, if clear_activity_doneLL is absent, the first four
    // lookups succeed and id becomes R.id.clear_activity_doneLL. findChildViewById then returns
    // null and the error names that ID. The remaining twenty-five views are never searched.
    missingId: {
      id = R.id.clear_activity_btn;
      // The generic result is cast to the local variable's type. A view of another class under
      // this ID therefore fails here with ClassCastException rather than returning null.
      PressTextView clearActivityBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityBtn == null) {
        break missingId;
      }

      id = R.id.clear_activity_clearTV;
      TextView clearActivityClearTV = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityClearTV == null) {
        break missingId;
      }

      id = R.id.clear_activity_clearTipsTV;
      TextView clearActivityClearTipsTV = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityClearTipsTV == null) {
        break missingId;
      }

      // After inflation the stub leaves the tree, so a later bind on the same root finds something
      // here only if another view has taken this ID.
      id = R.id.clear_activity_detailVS;
      ViewStub clearActivityDetailVS = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityDetailVS == null) {
        break missingId;
      }

      id = R.id.clear_activity_doneLL;
      LinearLayout clearActivityDoneLL = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityDoneLL == null) {
        break missingId;
      }

      id = R.id.clear_activity_doubleFL;
      FrameLayout clearActivityDoubleFL = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityDoubleFL == null) {
        break missingId;
      }

      id = R.id.clear_activity_doubleIV1;
      ImageView clearActivityDoubleIV1 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityDoubleIV1 == null) {
        break missingId;
      }

      id = R.id.clear_activity_doubleIV2;
      ImageView clearActivityDoubleIV2 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityDoubleIV2 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView;
      LinearLayout clearActivityMultiPhotosView = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosView == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_FL1;
      FrameLayout clearActivityMultiPhotosViewFL1 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewFL1 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_FL2;
      FrameLayout clearActivityMultiPhotosViewFL2 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewFL2 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_FL3;
      FrameLayout clearActivityMultiPhotosViewFL3 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewFL3 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_FL4;
      FrameLayout clearActivityMultiPhotosViewFL4 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewFL4 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_FL5;
      FrameLayout clearActivityMultiPhotosViewFL5 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewFL5 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_FL6;
      FrameLayout clearActivityMultiPhotosViewFL6 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewFL6 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_IV1;
      ImageView clearActivityMultiPhotosViewIV1 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewIV1 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_IV2;
      ImageView clearActivityMultiPhotosViewIV2 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewIV2 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_IV3;
      ImageView clearActivityMultiPhotosViewIV3 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewIV3 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_IV4;
      ImageView clearActivityMultiPhotosViewIV4 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewIV4 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_IV5;
      ImageView clearActivityMultiPhotosViewIV5 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewIV5 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_IV6;
      ImageView clearActivityMultiPhotosViewIV6 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewIV6 == null) {
        break missingId;
      }

      id = R.id.clear_activity_multiPhotosView_TV6;
      TextView clearActivityMultiPhotosViewTV6 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityMultiPhotosViewTV6 == null) {
        break missingId;
      }

      id = R.id.clear_activity_singleIV1;
      ImageView clearActivitySingleIV1 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivitySingleIV1 == null) {
        break missingId;
      }

      id = R.id.clear_activity_skipBtn;
      PressTextView clearActivitySkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearActivitySkipBtn == null) {
        break missingId;
      }

      id = R.id.clear_activity_tripleFL;
      FrameLayout clearActivityTripleFL = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityTripleFL == null) {
        break missingId;
      }

      id = R.id.clear_activity_tripleIV1;
      ImageView clearActivityTripleIV1 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityTripleIV1 == null) {
        break missingId;
      }

      id = R.id.clear_activity_tripleIV2;
      ImageView clearActivityTripleIV2 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityTripleIV2 == null) {
        break missingId;
      }

      id = R.id.clear_activity_tripleIV3;
      ImageView clearActivityTripleIV3 = ViewBindings.findChildViewById(rootView, id);
      if (clearActivityTripleIV3 == null) {
        break missingId;
      }

      id = R.id.clear_done_btn;
      PressTextView clearDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearDoneBtn == null) {
        break missingId;
      }

      id = R.id.clear_done_clearTV;
      TextView clearDoneClearTV = ViewBindings.findChildViewById(rootView, id);
      if (clearDoneClearTV == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned views; the root cast here is the last check
      // that can fail.
      return new ClearActivityBinding((LinearLayout) rootView, clearActivityBtn,
          clearActivityClearTV, clearActivityClearTipsTV, clearActivityDetailVS,
          clearActivityDoneLL, clearActivityDoubleFL, clearActivityDoubleIV1, clearActivityDoubleIV2,
          clearActivityMultiPhotosView, clearActivityMultiPhotosViewFL1,
          clearActivityMultiPhotosViewFL2, clearActivityMultiPhotosViewFL3,
          clearActivityMultiPhotosViewFL4, clearActivityMultiPhotosViewFL5,
          clearActivityMultiPhotosViewFL6, clearActivityMultiPhotosViewIV1,
          clearActivityMultiPhotosViewIV2, clearActivityMultiPhotosViewIV3,
          clearActivityMultiPhotosViewIV4, clearActivityMultiPhotosViewIV5,
          clearActivityMultiPhotosViewIV6, clearActivityMultiPhotosViewTV6, clearActivitySingleIV1,
          clearActivitySkipBtn, clearActivityTripleFL, clearActivityTripleIV1, clearActivityTripleIV2,
          clearActivityTripleIV3, clearDoneBtn, clearDoneClearTV);
    }
    // id still holds the first missing ID. getResourceName turns it into its package:type/entry
    // name so the message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this exception at bind time, carrying that name, instead of meeting a null field
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
