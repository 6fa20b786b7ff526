/*
 * Gives typed access to the photo_local_milestone_menu layout: a LinearLayout root with two
 * TextViews and a nested LinearLayout, each found by id. inflate loads the layout detached and
 * passes the root to bind. bind looks up photo_local_milestone_addBtn, tips_layout and
 * tv_go_timeline in that order and throws on the first that is absent, so a returned binding
 * always holds all three.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PhotoLocalMilestoneMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photoLocalMilestoneAddBtn;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView tvGoTimeline;

  /**
   * Private; reached only from bind, after every lookup has succeeded.
   */
  private PhotoLocalMilestoneMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoLocalMilestoneAddBtn, @NonNull LinearLayout tipsLayout,
      @NonNull TextView tvGoTimeline) {
    this.rootView = rootView;
    this.photoLocalMilestoneAddBtn = photoLocalMilestoneAddBtn;
    this.tipsLayout = tipsLayout;
    this.tvGoTimeline = tvGoTimeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLocalMilestoneMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoLocalMilestoneMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind sees this layout's root. Passing attachToParent as true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.photo_local_milestone_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tipsLayout is found among the root's descendants, so it is a different LinearLayout from the
   * root even though both share a type.
   */
  @NonNull
  public static PhotoLocalMilestoneMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.photo_local_milestone_addBtn;
      TextView photoLocalMilestoneAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoLocalMilestoneAddBtn == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tv_go_timeline;
      TextView tvGoTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tvGoTimeline == null) {
        break missingId;
      }

      return new PhotoLocalMilestoneMenuBinding((LinearLayout) rootView,
          photoLocalMilestoneAddBtn, tipsLayout, tvGoTimeline);
    }
    // Names the id that broke out; for example, tips_layout if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
