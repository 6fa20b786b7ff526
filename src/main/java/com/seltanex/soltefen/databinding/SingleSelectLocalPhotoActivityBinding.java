/*
 * Wraps an inflated single_select_local_photo_activity layout, whose root must be a LinearLayout,
 * in an object holding typed references to nine of its descendant views. Both inflate overloads
 * build the hierarchy and hand its root to bind, which also serves a hierarchy that already
 * exists. bind resolves the ids one by one in a fixed order and builds the binding only when every
 * lookup succeeds; otherwise it throws, naming the first id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * <p>
 * 只能单选本地照片列表的视图布局
 * */
public final class SingleSelectLocalPhotoActivityBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, which returns it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date1;

  @NonNull
  public final TextView date2;

  /**
   * Holds the stub itself, as stubPermission does; once a ViewStub is inflated it removes itself
   * from its parent, so the field then points at a detached stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub localSelectPhotoNotificationVS;

  @NonNull
  public final TextView newPhotoLocalGridDateTV;

  @NonNull
  public final TextView newPhotoLocalGridEmptyView;

  @NonNull
  public final ImageView newPhotoLocalGridScrollBar;

  @NonNull
  public final LinearLayout popupDate;

  @NonNull
  public final RecyclerView simplePhotoLocalGridRv;

  @NonNull
  public final ViewStub stubPermission;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private SingleSelectLocalPhotoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView date1, @NonNull TextView date2,
      @NonNull ViewStub localSelectPhotoNotificationVS, @NonNull TextView newPhotoLocalGridDateTV,
      @NonNull TextView newPhotoLocalGridEmptyView,
      @NonNull ImageView newPhotoLocalGridScrollBar, @NonNull LinearLayout popupDate,
      @NonNull RecyclerView simplePhotoLocalGridRv, @NonNull ViewStub stubPermission) {
    this.rootView = rootView;
    this.date1 = date1;
    this.date2 = date2;
    this.localSelectPhotoNotificationVS = localSelectPhotoNotificationVS;
    this.newPhotoLocalGridDateTV = newPhotoLocalGridDateTV;
    this.newPhotoLocalGridEmptyView = newPhotoLocalGridEmptyView;
    this.newPhotoLocalGridScrollBar = newPhotoLocalGridScrollBar;
    this.popupDate = popupDate;
    this.simplePhotoLocalGridRv = simplePhotoLocalGridRv;
    this.stubPermission = stubPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectLocalPhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams from the root's layout_*
    // attributes, so whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSelectLocalPhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams from it; attaching is done by hand
    // below. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.single_select_local_photo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectLocalPhotoActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // A break leaves this block with id still set to the failing lookup and skips the remaining
    // lookups, so only the first missing view is reported; with date2 and popupDate both absent,
    // the error names date2.
    missingId: {
      id = R.id.date1;
      // findChildViewById searches the descendants of rootView; the result is cast to the declared
      // type on assignment, so a view with this id but another class throws ClassCastException
      // instead of breaking out.
      TextView date1 = ViewBindings.findChildViewById(rootView, id);
      if (date1 == null) {
        break missingId;
      }

      id = R.id.date2;
      TextView date2 = ViewBindings.findChildViewById(rootView, id);
      if (date2 == null) {
        break missingId;
      }

      id = R.id.local_select_photo_notification_VS;
      ViewStub localSelectPhotoNotificationVS = ViewBindings.findChildViewById(rootView, id);
      if (localSelectPhotoNotificationVS == null) {
        break missingId;
      }

      id = R.id.new_photo_local_grid_dateTV;
      TextView newPhotoLocalGridDateTV = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoLocalGridDateTV == null) {
        break missingId;
      }

      id = R.id.new_photo_local_grid_empty_view;
      TextView newPhotoLocalGridEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoLocalGridEmptyView == null) {
        break missingId;
      }

      id = R.id.new_photo_local_grid_scrollBar;
      ImageView newPhotoLocalGridScrollBar = ViewBindings.findChildViewById(rootView, id);
      if (newPhotoLocalGridScrollBar == null) {
        break missingId;
      }

      id = R.id.popupDate;
      LinearLayout popupDate = ViewBindings.findChildViewById(rootView, id);
      if (popupDate == null) {
        break missingId;
      }

      id = R.id.simple_photo_local_grid_rv;
      RecyclerView simplePhotoLocalGridRv = ViewBindings.findChildViewById(rootView, id);
      if (simplePhotoLocalGridRv == null) {
        break missingId;
      }

      id = R.id.stub_permission;
      ViewStub stubPermission = ViewBindings.findChildViewById(rootView, id);
      if (stubPermission == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new SingleSelectLocalPhotoActivityBinding((LinearLayout) rootView, date1, date2,
          localSelectPhotoNotificationVS, newPhotoLocalGridDateTV, newPhotoLocalGridEmptyView,
          newPhotoLocalGridScrollBar, popupDate, simplePhotoLocalGridRv, stubPermission);
    }
    // getResourceName gives the full package:type/entry name, such as one ending in :id/popupDate,
    // so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
