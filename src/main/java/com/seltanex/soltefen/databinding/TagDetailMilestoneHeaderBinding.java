/*
 * Binds the milestone header of the tag detail view: a ConstraintLayout root with a pressable
 * button text, two icons and three text views. inflate creates the tree from its layout and passes
 * it to bind. bind resolves the six children by id in a fixed order and builds the binding only if
 * every one is found. The first missing id ends the lookups and is reported by name in a
 * NullPointerException, so a returned binding holds six non-null views.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class TagDetailMilestoneHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the app's PressTextView widget. The view carrying tag_detail_header_btn must be of that
   * type or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final PressTextView tagDetailHeaderBtn;

  @NonNull
  public final ImageView tagDetailHeaderIconArrow;

  @NonNull
  public final ImageView tagDetailHeaderIconIv;

  @NonNull
  public final TextView tagDetailHeaderSubDesc;

  @NonNull
  public final TextView tagDetailHeaderSubTitle;

  @NonNull
  public final TextView tagDetailHeaderTitle;

  private TagDetailMilestoneHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressTextView tagDetailHeaderBtn, @NonNull ImageView tagDetailHeaderIconArrow,
      @NonNull ImageView tagDetailHeaderIconIv, @NonNull TextView tagDetailHeaderSubDesc,
      @NonNull TextView tagDetailHeaderSubTitle, @NonNull TextView tagDetailHeaderTitle) {
    this.rootView = rootView;
    this.tagDetailHeaderBtn = tagDetailHeaderBtn;
    this.tagDetailHeaderIconArrow = tagDetailHeaderIconArrow;
    this.tagDetailHeaderIconIv = tagDetailHeaderIconIv;
    this.tagDetailHeaderSubDesc = tagDetailHeaderSubDesc;
    this.tagDetailHeaderSubTitle = tagDetailHeaderSubTitle;
    this.tagDetailHeaderTitle = tagDetailHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagDetailMilestoneHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagDetailMilestoneHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout parameters are resolved against it, while attaching is
    // left to the condition below. If attachToParent is true and parent is null, the call fails
    // there.
    View root = inflater.inflate(R.layout.tag_detail_milestone_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDetailMilestoneHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Order matters for error reporting. If both the button and the title are missing, the
      // exception names tag_detail_header_btn because it is checked first.
      id = R.id.tag_detail_header_btn;
      PressTextView tagDetailHeaderBtn = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailHeaderBtn == null) {
        break missingId;
      }

      id = R.id.tag_detail_header_icon_arrow;
      ImageView tagDetailHeaderIconArrow = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailHeaderIconArrow == null) {
        break missingId;
      }

      id = R.id.tag_detail_header_icon_iv;
      ImageView tagDetailHeaderIconIv = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailHeaderIconIv == null) {
        break missingId;
      }

      id = R.id.tag_detail_header_sub_desc;
      TextView tagDetailHeaderSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailHeaderSubDesc == null) {
        break missingId;
      }

      id = R.id.tag_detail_header_sub_title;
      TextView tagDetailHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.tag_detail_header_title;
      TextView tagDetailHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagDetailHeaderTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the top view is not a ConstraintLayout, even
      // though every child lookup has already succeeded.
      return new TagDetailMilestoneHeaderBinding((ConstraintLayout) rootView, tagDetailHeaderBtn,
          tagDetailHeaderIconArrow, tagDetailHeaderIconIv, tagDetailHeaderSubDesc,
          tagDetailHeaderSubTitle, tagDetailHeaderTitle);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name, so the message
    // names the missing view in that form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
