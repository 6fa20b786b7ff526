/*
 * Binds the views of layout pig_2019_tab_mine_bottom2, inflated directly into a caller-supplied
 * parent that then serves as the binding's root. inflate checks parent, inflates into it and
 * passes parent to bind. bind resolves five required views in order and throws a
 * NullPointerException naming the first absent one.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class Pig2019TabMineBottom2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnTabMineSetting;

  @NonNull
  public final ConstraintLayout clTabMineFeedback;

  @NonNull
  public final ConstraintLayout clTabMineVersion;

  /**
   * Held as plain View, so bind accepts a view of any class under mine_feedback_unread without a
   * cast.
   */
  @NonNull
  public final View mineFeedbackUnread;

  @NonNull
  public final TextView tvTabMineVersion;

  private Pig2019TabMineBottom2Binding(@NonNull View rootView, @NonNull TextView btnTabMineSetting,
      @NonNull ConstraintLayout clTabMineFeedback, @NonNull ConstraintLayout clTabMineVersion,
      @NonNull View mineFeedbackUnread, @NonNull TextView tvTabMineVersion) {
    this.rootView = rootView;
    this.btnTabMineSetting = btnTabMineSetting;
    this.clTabMineFeedback = clTabMineFeedback;
    this.clTabMineVersion = clTabMineVersion;
    this.mineFeedbackUnread = mineFeedbackUnread;
    this.tvTabMineVersion = tvTabMineVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Pig2019TabMineBottom2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit run-time check, since the annotation alone does not reject null; the message is
    // just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root and no attach flag attaches the content to parent, which is
    // why parent, not the return value, is handed to bind.
    inflater.inflate(R.layout.pig_2019_tab_mine_bottom2, parent);
    return bind(parent);
  }

  @NonNull
  public static Pig2019TabMineBottom2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the
    // block and its resource name is reported below.
    int id;
    // Example of the order: with cl_tab_mine_version missing, the first two lookups succeed and
    // the exception names cl_tab_mine_version, while mine_feedback_unread and tv_tab_mine_version
    // are never checked.
    missingId: {
      id = R.id.btn_tab_mine_setting;
      TextView btnTabMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnTabMineSetting == null) {
        break missingId;
      }

      id = R.id.cl_tab_mine_feedback;
      ConstraintLayout clTabMineFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clTabMineFeedback == null) {
        break missingId;
      }

      id = R.id.cl_tab_mine_version;
      ConstraintLayout clTabMineVersion = ViewBindings.findChildViewById(rootView, id);
      if (clTabMineVersion == null) {
        break missingId;
      }

      id = R.id.mine_feedback_unread;
      View mineFeedbackUnread = ViewBindings.findChildViewById(rootView, id);
      if (mineFeedbackUnread == null) {
        break missingId;
      }

      id = R.id.tv_tab_mine_version;
      TextView tvTabMineVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMineVersion == null) {
        break missingId;
      }

      // rootView is passed on without a cast, so any View containing the five IDs below it can be
      // bound.
      return new Pig2019TabMineBottom2Binding(rootView, btnTabMineSetting, clTabMineFeedback,
          clTabMineVersion, mineFeedbackUnread, tvTabMineVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
