/*
 * Wires the height and weight record activity's views to its fields and click handlers. The
 * constructor looks up each required view by id, casts it where the field needs a specific type,
 * and attaches debounced listeners that call the activity's click methods. Views that carry a
 * listener are also kept in fields of this binding, so unbind can detach those listeners after it
 * nulls the activity's fields. A second unbind throws.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevio.shop.R;

public class HeightAndWeightFamilyRecordActivity_ViewBinding implements Unbinder {
  public HeightAndWeightFamilyRecordActivity target;

  /**
   * Kept only so unbind can remove the click listeners; they refer to the views directly, because
   * unbind clears the activity's fields first.
   */
  public View dataGroupUnitView;
  public View privacyRootView;
  public View deleteBtnView;
  public View dateBtnView;

  @UiThread
  public HeightAndWeightFamilyRecordActivity_ViewBinding(HeightAndWeightFamilyRecordActivity target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.dataGroupTV = Utils.findRequiredViewAsType(source, R.id.dataGroupTV, "field 'dataGroupTV'", TextView.class);
    target.dataGroupET = Utils.findRequiredViewAsType(source, R.id.dataGroupET, "field 'dataGroupET'", EditText.class);
    View view;
    // Lookup and cast are split so one view reference serves as both the typed field and the click
    // source; the message names both field and method for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.dataGroupUnit, "field 'dataGroupUnit' and method 'clickUnitBtn'");
    target.dataGroupUnit = Utils.castView(view, R.id.dataGroupUnit, "field 'dataGroupUnit'", TextView.class);
    dataGroupUnitView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnitBtn(p0);
      }
    });
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.privacyTV = Utils.findRequiredViewAsType(source, R.id.privacyTV, "field 'privacyTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacyRoot, "field 'privacyRoot' and method 'clickPrivacy'");
    target.privacyRoot = Utils.castView(view, R.id.privacyRoot, "field 'privacyRoot'", ViewGroup.class);
    privacyRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacy(p0);
      }
    });
    // Bound as a plain View, since the field needs no cast.
    target.privacyDivider = Utils.findRequiredView(source, R.id.privacyDivider, "field 'privacyDivider'");
    view = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'clickDeleteBtn'");
    target.deleteBtn = Utils.castView(view, R.id.deleteBtn, "field 'deleteBtn'", ViewGroup.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteBtn(p0);
      }
    });
    target.mUploadGuide = Utils.findRequiredView(source, R.id.mUploadGuide, "field 'mUploadGuide'");
    target.mRV = Utils.findRequiredViewAsType(source, R.id.mRV, "field 'mRV'", RecyclerView.class);
    // The date row has no field on the activity: it is looked up only to attach the listener, and
    // its handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.dataGroupDate, "method 'clickDateBtn'");
    dateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDateBtn();
      }
    });
  }

  @Override
  public void unbind() {
    HeightAndWeightFamilyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing anything makes any later unbind fail at the check above.
    this.target = null;

    target.root = null;
    target.dataGroupTV = null;
    target.dataGroupET = null;
    target.dataGroupUnit = null;
    target.dateTV = null;
    target.privacyTV = null;
    target.privacyRoot = null;
    target.privacyDivider = null;
    target.deleteBtn = null;
    target.mUploadGuide = null;
    target.mRV = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    dataGroupUnitView.setOnClickListener(null);
    dataGroupUnitView = null;
    privacyRootView.setOnClickListener(null);
    privacyRootView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    dateBtnView.setOnClickListener(null);
    dateBtnView = null;
  }
}
