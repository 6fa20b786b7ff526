/*
 * Gives typed access to the change_address layout: cancel and done buttons, a search field, two
 * RadioButtonGroupDefine groups, a tips text and three LinearLayouts (layoutBtn, layoutEmpty,
 * pgb). Both inflate methods route through bind, which fetches the children by id and builds the
 * binding only when all are present. The root itself is bound twice, as rootView and as
 * changeAddressLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RadioButtonGroupDefine;
import com.seltanex.soltefen.widgets.RelativeLayoutDefine;

public final class ChangeAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayoutDefine rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDone;

  /**
   * Always the same object as rootView, since bind takes it from the root by cast rather than by
   * lookup.
   */
  @NonNull
  public final RelativeLayoutDefine changeAddressLayout;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout pgb;

  @NonNull
  public final RadioButtonGroupDefine rdoAddresses;

  @NonNull
  public final RadioButtonGroupDefine rdoAddressesCustomise;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final EditText txtSearch;

  private ChangeAddressBinding(@NonNull RelativeLayoutDefine rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnDone, @NonNull RelativeLayoutDefine changeAddressLayout,
      @NonNull LinearLayout layoutBtn, @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout pgb,
      @NonNull RadioButtonGroupDefine rdoAddresses,
      @NonNull RadioButtonGroupDefine rdoAddressesCustomise, @NonNull TextView tvTips,
      @NonNull EditText txtSearch) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.changeAddressLayout = changeAddressLayout;
    this.layoutBtn = layoutBtn;
    this.layoutEmpty = layoutEmpty;
    this.pgb = pgb;
    this.rdoAddresses = rdoAddresses;
    this.rdoAddressesCustomise = rdoAddressesCustomise;
    this.tvTips = tvTips;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public RelativeLayoutDefine getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attachment is decided by attachToParent below,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.change_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAddressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checks follow declaration order; if btnCancel and txtSearch are both missing, the
      // exception names btnCancel because the block exits at the first miss.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only among the
      // root's descendants and would not return the root itself. This step does not set id, so a
      // failing cast here throws ClassCastException instead of the missing-view error.
      RelativeLayoutDefine changeAddressLayout = (RelativeLayoutDefine) rootView;

      id = R.id.layoutBtn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.pgb;
      LinearLayout pgb = ViewBindings.findChildViewById(rootView, id);
      if (pgb == null) {
        break missingId;
      }

      id = R.id.rdoAddresses;
      RadioButtonGroupDefine rdoAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rdoAddresses == null) {
        break missingId;
      }

      id = R.id.rdoAddressesCustomise;
      RadioButtonGroupDefine rdoAddressesCustomise = ViewBindings.findChildViewById(rootView, id);
      if (rdoAddressesCustomise == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // All nine lookups passed, and the root is cast again for the rootView field.
      return new ChangeAddressBinding((RelativeLayoutDefine) rootView, btnCancel, btnDone,
          changeAddressLayout, layoutBtn, layoutEmpty, pgb, rdoAddresses, rdoAddressesCustomise,
          tvTips, txtSearch);
    }
    // Resolves the id of the lookup that ended the block to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
