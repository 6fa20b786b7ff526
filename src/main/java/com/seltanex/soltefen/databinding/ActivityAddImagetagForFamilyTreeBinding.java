/*
 * Holds typed references to the views of the activity_add_imagetag_for_family_tree layout, whose
 * root is a LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child by id, in a fixed order. It throws at the first child that is
 * absent, and otherwise hands every view to the private constructor, so the public final fields
 * are set once and are never null.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ActivityAddImagetagForFamilyTreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressTextView btnCreate;

  @NonNull
  public final View historyDivide;

  @NonNull
  public final TextView historyTitleTv;

  @NonNull
  public final LinearLayout layoutMainContent;

  @NonNull
  public final RelativeLayout llSearch;

  @NonNull
  public final LinearLayout searchImgTagActivityHistoryRoot;

  @NonNull
  public final RecyclerView tagRv;

  @NonNull
  public final EditText txtSearch;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked.
   */
  private ActivityAddImagetagForFamilyTreeBinding(@NonNull LinearLayout rootView,
      @NonNull PressTextView btnCreate, @NonNull View historyDivide,
      @NonNull TextView historyTitleTv, @NonNull LinearLayout layoutMainContent,
      @NonNull RelativeLayout llSearch, @NonNull LinearLayout searchImgTagActivityHistoryRoot,
      @NonNull RecyclerView tagRv, @NonNull EditText txtSearch) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.historyDivide = historyDivide;
    this.historyTitleTv = historyTitleTv;
    this.layoutMainContent = layoutMainContent;
    this.llSearch = llSearch;
    this.searchImgTagActivityHistoryRoot = searchImgTagActivityHistoryRoot;
    this.tagRv = tagRv;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddImagetagForFamilyTreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; the caller adds getRoot() to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddImagetagForFamilyTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets layout params from it, but attaching is left false here
    // and done by hand below.
    View root = inflater.inflate(R.layout.activity_add_imagetag_for_family_tree, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it; the
    // root is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddImagetagForFamilyTreeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_create;
      PressTextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.history_divide;
      View historyDivide = ViewBindings.findChildViewById(rootView, id);
      if (historyDivide == null) {
        break missingId;
      }

      id = R.id.history_title_tv;
      TextView historyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleTv == null) {
        break missingId;
      }

      // This field is the root itself, so it is taken by cast rather than searched for among the
      // children. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout layoutMainContent = (LinearLayout) rootView;

      id = R.id.ll_search;
      RelativeLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.search_img_tag_activity_history_root;
      LinearLayout searchImgTagActivityHistoryRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchImgTagActivityHistoryRoot == null) {
        break missingId;
      }

      id = R.id.tag_rv;
      RecyclerView tagRv = ViewBindings.findChildViewById(rootView, id);
      if (tagRv == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // rootView and layoutMainContent get the same object, so getRoot() and layoutMainContent
      // refer to one view.
      return new ActivityAddImagetagForFamilyTreeBinding((LinearLayout) rootView, btnCreate,
          historyDivide, historyTitleTv, layoutMainContent, llSearch, searchImgTagActivityHistoryRoot,
          tagRv, txtSearch);
    }
    // Only the first absent view is named. For example, if both tag_rv and txtSearch were missing,
    // id still holds tag_rv's id when the block breaks, and getResourceName turns it into a full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
