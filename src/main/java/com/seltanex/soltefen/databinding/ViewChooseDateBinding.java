/*
 * Binds the view_choose_date layout, whose LinearLayout root holds four WheelView children, to an
 * object with one final field per wheel. The inflate overloads load the layout and pass the root
 * to bind. bind looks up wheelDate, wheelHour, wheelMiddle and wheelMinute in that order and
 * throws a NullPointerException naming the first one not found, so a returned binding always has
 * all four.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.wheelview.WheelView;

public final class ViewChooseDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView wheelDate;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMiddle;

  @NonNull
  public final WheelView wheelMinute;

  private ViewChooseDateBinding(@NonNull LinearLayout rootView, @NonNull WheelView wheelDate,
      @NonNull WheelView wheelHour, @NonNull WheelView wheelMiddle,
      @NonNull WheelView wheelMinute) {
    this.rootView = rootView;
    this.wheelDate = wheelDate;
    this.wheelHour = wheelHour;
    this.wheelMiddle = wheelMiddle;
    this.wheelMinute = wheelMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the new root, then attaches by hand if
    // asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_choose_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseDateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it identifies the missing wheel; for example, a
    // layout lacking only wheelMiddle fails after wheelDate and wheelHour were found, and
    // wheelMinute is never searched.
    missingId: {
      id = R.id.wheelDate;
      WheelView wheelDate = ViewBindings.findChildViewById(rootView, R.id.wheelDate);
      if (wheelDate == null) {
        break missingId;
      }

      id = R.id.wheelHour;
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, R.id.wheelHour);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheelMiddle;
      WheelView wheelMiddle = ViewBindings.findChildViewById(rootView, R.id.wheelMiddle);
      if (wheelMiddle == null) {
        break missingId;
      }

      id = R.id.wheelMinute;
      WheelView wheelMinute = ViewBindings.findChildViewById(rootView, R.id.wheelMinute);
      if (wheelMinute == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout; it runs
      // only after all four wheels are found.
      return new ViewChooseDateBinding((LinearLayout) rootView, wheelDate, wheelHour, wheelMiddle,
          wheelMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
