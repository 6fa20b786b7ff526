/*
 * Binds the a_find_children layout, whose root is a ConstraintLayout. inflate creates the views.
 * bind looks up thirteen children by id, in a fixed order, and keeps each in a public final field.
 * getRoot hands back the root. If any lookup returns null, bind leaves its labeled block and
 * throws a NullPointerException with that view's resource name. So a constructed binding always
 * has every field set.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class AFindChildrenBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; no child field aliases it.
   */
  private final ConstraintLayout rootView;

  public final PressTextView aFindChildrenFindBtn;

  public final TextView aFindChildrenResultEmptyTv;

  public final LinearLayout aFindChildrenResultEmptyView;

  public final LinearLayout aFindChildrenResultRoot;

  public final RecyclerView aFindChildrenRv;

  public final PressTextView aFindChildrenSearchBtn;

  public final TextView aFindChildrenTips;

  public final EditText etSearch;

  public final FrameLayout flBottomBtn;

  public final ImageView ivScanCode;

  public final ImageView ivSearchClear;

  public final LinearLayout llSearch;

  public final TextView tvMultipleBabyTip;

  private AFindChildrenBinding(ConstraintLayout rootView, PressTextView aFindChildrenFindBtn,
      TextView aFindChildrenResultEmptyTv, LinearLayout aFindChildrenResultEmptyView,
      LinearLayout aFindChildrenResultRoot, RecyclerView aFindChildrenRv,
      PressTextView aFindChildrenSearchBtn, TextView aFindChildrenTips, EditText etSearch,
      FrameLayout flBottomBtn, ImageView ivScanCode, ImageView ivSearchClear, LinearLayout llSearch,
      TextView tvMultipleBabyTip) {
    this.rootView = rootView;
    this.aFindChildrenFindBtn = aFindChildrenFindBtn;
    this.aFindChildrenResultEmptyTv = aFindChildrenResultEmptyTv;
    this.aFindChildrenResultEmptyView = aFindChildrenResultEmptyView;
    this.aFindChildrenResultRoot = aFindChildrenResultRoot;
    this.aFindChildrenRv = aFindChildrenRv;
    this.aFindChildrenSearchBtn = aFindChildrenSearchBtn;
    this.aFindChildrenTips = aFindChildrenTips;
    this.etSearch = etSearch;
    this.flBottomBtn = flBottomBtn;
    this.ivScanCode = ivScanCode;
    this.ivSearchClear = ivSearchClear;
    this.llSearch = llSearch;
    this.tvMultipleBabyTip = tvMultipleBabyTip;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AFindChildrenBinding inflate(LayoutInflater inflater) {
    // Parentless form; the root's layout params stay unresolved because no container is given.
    return inflate(inflater, null, false);
  }

  public static AFindChildrenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here so that inflate returns the layout root; returning the parent
    // would make bind search the wrong tree.
    View root = inflater.inflate(R.layout.a_find_children, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AFindChildrenBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in declaration order, so when several views are missing the error names only the
    // first. For example, with both et_search and ll_search absent, the message cites et_search.
    missingId: {
      // Each step first writes id, then looks up; the write must come first so a break leaves id
      // pointing at the view that failed.
      id = R.id.a_find_children_find_btn;
      PressTextView aFindChildrenFindBtn = ViewBindings.findChildViewById(rootView, id);
      if (aFindChildrenFindBtn == null) {
        break missingId;
      }

      id = R.id.a_find_children_result_empty_tv;
      TextView aFindChildrenResultEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (aFindChildrenResultEmptyTv == null) {
        break missingId;
      }

      id = R.id.a_find_children_result_empty_view;
      LinearLayout aFindChildrenResultEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (aFindChildrenResultEmptyView == null) {
        break missingId;
      }

      id = R.id.a_find_children_result_root;
      LinearLayout aFindChildrenResultRoot = ViewBindings.findChildViewById(rootView, id);
      if (aFindChildrenResultRoot == null) {
        break missingId;
      }

      id = R.id.a_find_children_rv;
      RecyclerView aFindChildrenRv = ViewBindings.findChildViewById(rootView, id);
      if (aFindChildrenRv == null) {
        break missingId;
      }

      id = R.id.a_find_children_search_btn;
      PressTextView aFindChildrenSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (aFindChildrenSearchBtn == null) {
        break missingId;
      }

      id = R.id.a_find_children_tips;
      TextView aFindChildrenTips = ViewBindings.findChildViewById(rootView, id);
      if (aFindChildrenTips == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_bottom_btn;
      FrameLayout flBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBtn == null) {
        break missingId;
      }

      id = R.id.iv_scan_code;
      ImageView ivScanCode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanCode == null) {
        break missingId;
      }

      id = R.id.iv_search_clear;
      ImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      // Passing this last check means all thirteen children were found.
      id = R.id.tv_multiple_baby_tip;
      TextView tvMultipleBabyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleBabyTip == null) {
        break missingId;
      }

      // The cast fails with ClassCastException, not the missing-view error, when the root is not a
      // ConstraintLayout.
      return new AFindChildrenBinding((ConstraintLayout) rootView, aFindChildrenFindBtn,
          aFindChildrenResultEmptyTv, aFindChildrenResultEmptyView, aFindChildrenResultRoot,
          aFindChildrenRv, aFindChildrenSearchBtn, aFindChildrenTips, etSearch, flBottomBtn,
          ivScanCode, ivSearchClear, llSearch, tvMultipleBabyTip);
    }
    // Builds the message from the id stored before the break, turned into its package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
