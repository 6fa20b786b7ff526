/*
 * Butter Knife binding for FamilyLetterCollectionActivity. The constructor fills the activity's
 * view fields and attaches debounced click listeners for the empty image, the add button and the
 * back button. unbind nulls those fields, removes the listeners, and then defers to the parent
 * binding.
 */
package com.seltanex.soltefen.views.future_letter.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FamilyLetterCollectionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind is rejected.
   */
  public FamilyLetterCollectionActivity target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  public View backButton;

  public View emptyViewButton;

  public View addButton;

  @UiThread
  public FamilyLetterCollectionActivity_ViewBinding(FamilyLetterCollectionActivity target,
      View view) {
    super(target, view);
    this.target = target;

    View clickView;
    // findRequiredView throws if the layout lacks the id, with the quoted field name in the
    // message.
    target.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_sub_title, "field 'mSubTitle'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRV'", RecyclerView.class);
    target.noPermissionView = Utils.findRequiredView(view, R.id.viewOnlyMessage, "field 'noPermissionView'");
    // iv_empty is both a field and a click target, so it is looked up once and then cast.
    clickView = Utils.findRequiredView(view, R.id.iv_empty, "field 'mEmptyView' and method 'clickEmptyView'");
    target.mEmptyView = Utils.castView(clickView, R.id.iv_empty, "field 'mEmptyView'", ImageView.class);
    emptyViewButton = clickView;
    // The debouncing listener drops rapid repeated clicks before clickEmptyView is called.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEmptyView(p0);
      }
    });
    target.mPB = Utils.findRequiredViewAsType(view, R.id.pb_loading, "field 'mPB'", ViewGroup.class);
    clickView = Utils.findRequiredView(view, R.id.btn_add, "field 'btnAdd' and method 'clickCreateBtn'");
    target.btnAdd = clickView;
    addButton = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreateBtn(p0);
      }
    });
    // btn_back has a click method only; no activity field is bound to it.
    clickView = Utils.findRequiredView(view, R.id.btn_back, "method 'clickBack'");
    backButton = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyLetterCollectionActivity target = this.target;
    // Calling unbind twice throws instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubTitle = null;
    target.mRV = null;
    target.noPermissionView = null;
    target.mEmptyView = null;
    target.mPB = null;
    target.btnAdd = null;

    // Detaching the listeners means the views no longer hold the activity through their listeners.
    emptyViewButton.setOnClickListener(null);
    emptyViewButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
    backButton.setOnClickListener(null);
    backButton = null;

    super.unbind();
  }
}
