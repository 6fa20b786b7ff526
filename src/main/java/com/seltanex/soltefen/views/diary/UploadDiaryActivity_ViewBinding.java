package com.seltanex.soltefen.views.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.THHorizontalProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects UploadDiaryActivity's view fields and click handler to a layout and undoes that on
 * unbind. The constructor lets the parent binding run first, then looks up each required view by
 * id, casting where a type is needed, and wires both buttons to onViewClick through debouncing
 * listeners. unbind clears every field and both listeners, then the parent's bindings, and a
 * second unbind throws.
 */
public class UploadDiaryActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Held between construction and unbind; null marks that unbinding has already run.
   */
  private UploadDiaryActivity target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View btn1View;

  private View doneBtnView;

  @UiThread
  public UploadDiaryActivity_ViewBinding(final UploadDiaryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Used by both button lookups, which need the raw view for the listener and the cast view for
    // the field.
    View view;
    target.mStateIconIV = Utils.findRequiredViewAsType(source, R.id.nv_icon, "field 'mStateIconIV'", ImageView.class);
    target.mStateIcon2IV = Utils.findRequiredViewAsType(source, R.id.nv_icon2, "field 'mStateIcon2IV'", ImageView.class);
    target.mStateDoneIV = Utils.findRequiredViewAsType(source, R.id.nv_done_icon, "field 'mStateDoneIV'", ImageView.class);
    target.mPV = Utils.findRequiredViewAsType(source, R.id.nv_progress_bar, "field 'mPV'", THHorizontalProgressBar.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.nv_title, "field 'mTitleTV'", TextView.class);
    target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.nv_tips, "field 'mTipsTV'", TextView.class);
    // findRequiredView fails with this description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'mBtn1' and method 'onViewClick'");
    target.mBtn1 = Utils.castView(view, R.id.btn1, "field 'mBtn1'", TextView.class);
    btn1View = view;
    // DebouncingOnClickListener passes clicks to onViewClick and drops a click that comes too soon
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mDoneBtn' and method 'onViewClick'");
    target.mDoneBtn = Utils.castView(view, R.id.btn_right, "field 'mDoneBtn'", TextView.class);
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.vLine1 = Utils.findRequiredView(source, R.id.nv_line1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.nv_line2, "field 'vLine2'");
    target.vLine3 = Utils.findRequiredView(source, R.id.nv_line3, "field 'vLine3'");
    target.vLine4 = Utils.findRequiredView(source, R.id.nv_line4, "field 'vLine4'");
  }

  @Override
  public void unbind() {
    UploadDiaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateIconIV = null;
    target.mStateIcon2IV = null;
    target.mStateDoneIV = null;
    target.mPV = null;
    target.mTitleTV = null;
    target.mTipsTV = null;
    target.mBtn1 = null;
    target.mDoneBtn = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.vLine3 = null;
    target.vLine4 = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;

    // The parent's unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
