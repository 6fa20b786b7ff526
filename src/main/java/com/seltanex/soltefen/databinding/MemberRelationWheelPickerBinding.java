/*
 * Gives typed access to the two child views of the member relation wheel picker layout, whose root
 * is a FrameLayout. The inflate overloads build the tree and pass its root to bind. bind finds
 * both children by id and throws, naming the first one absent, before anything is built.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

public final class MemberRelationWheelPickerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; not otherwise exposed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView manualInputTipsTv;

  @NonNull
  public final WheelPicker relationWheelPicker;

  private MemberRelationWheelPickerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView manualInputTipsTv, @NonNull WheelPicker relationWheelPicker) {
    this.rootView = rootView;
    this.manualInputTipsTv = manualInputTipsTv;
    this.relationWheelPicker = relationWheelPicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberRelationWheelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root, so its layout_ attributes
    // are ignored until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberRelationWheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root even when a parent is given,
    // which bind needs. The parent only supplies layout params, and the explicit addView attaches
    // it.
    View root = inflater.inflate(R.layout.member_relation_wheel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberRelationWheelPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting the last looked-up id.
    int id;
    // The tips text is checked first. If it is present but relationWheelPicker is missing, id is
    // R.id.relationWheelPicker at the break, and that is the name reported.
    missingId: {
      id = R.id.manual_input_tips_tv;
      TextView manualInputTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (manualInputTipsTv == null) {
        break missingId;
      }

      id = R.id.relationWheelPicker;
      WheelPicker relationWheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (relationWheelPicker == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new MemberRelationWheelPickerBinding((FrameLayout) rootView, manualInputTipsTv,
          relationWheelPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
