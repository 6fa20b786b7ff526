/*
 * Binds a LinearLayout root holding a switch, a detail layout and a RecyclerView. inflate creates
 * the layout, and bind looks up the three children in order. It returns the holder only if all
 * three are present and otherwise throws with the id of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;
import com.raldevio.shop.R;

public final class SwitchListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchButton attrSwitchBtn;

  @NonNull
  public final LinearLayout detailLayout;

  /**
   * The field name keeps the id's underscore form, so code refers to member_list exactly as
   * written.
   */
  @NonNull
  public final RecyclerView member_list;

  public SwitchListBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton attrSwitchBtn, @NonNull LinearLayout detailLayout,
      @NonNull RecyclerView member_list) {
    this.rootView = rootView;
    this.attrSwitchBtn = attrSwitchBtn;
    this.detailLayout = detailLayout;
    this.member_list = member_list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. parent must be non-null if
    // attachToParent is true, since the root is then added to it directly.
    View root = inflater.inflate(2131558604, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No view is cast until all three lookups succeed, so a wrong root type surfaces as
   * ClassCastException only when all the children are present.
   */
  @NonNull
  public static SwitchListBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.attr_switch_btn;
      SwitchButton attrSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (attrSwitchBtn == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.member_list;
      RecyclerView member_list = ViewBindings.findChildViewById(rootView, id);
      if (member_list == null) {
        break missingId;
      }

      return new SwitchListBinding((LinearLayout) rootView, attrSwitchBtn, detailLayout,
          member_list);
    }
    // For example, if detail_layout is absent, attr_switch_btn was found, member_list is never
    // looked up, and the message names detail_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
