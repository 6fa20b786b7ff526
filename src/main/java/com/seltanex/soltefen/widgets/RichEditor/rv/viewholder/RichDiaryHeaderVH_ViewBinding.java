/*
 * Binds the views of RichDiaryHeaderVH in the ButterKnife style. The constructor finds each view
 * by id in source, stores it in the holder's fields, and gives four of them debounced click
 * listeners that forward to onClickView. unbind clears those fields and removes the listeners. It
 * may run only once.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RichDiaryHeaderVH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private RichDiaryHeaderVH target;

  /**
   * Kept so unbind can detach the click listeners after the holder's own fields have been cleared.
   */
  private View timeTV1View;
  private View timeTV2View;
  private View editIVView;
  private View privacyTVView;

  public RichDiaryHeaderVH_ViewBinding(final RichDiaryHeaderVH target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes the lookup throw, and the message names the
    // field given here.
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.privacy_layout, "field 'privacyLayout'", LinearLayout.class);
    // Found and cast in two steps because the same view serves as both the field and the click
    // source, and the message names both.
    view = Utils.findRequiredView(source, R.id.bravavan_diary_time1TV, "field 'mTimeTV1' and method 'onClickView'");
    target.mTimeTV1 = Utils.castView(view, R.id.bravavan_diary_time1TV, "field 'mTimeTV1'", TextView.class);
    timeTV1View = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bravavan_diary_time2TV, "field 'mTimeTV2' and method 'onClickView'");
    target.mTimeTV2 = Utils.castView(view, R.id.bravavan_diary_time2TV, "field 'mTimeTV2'", TextView.class);
    timeTV2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rich_diary_header_editIV, "field 'editIV' and method 'onClickView'");
    target.editIV = Utils.castView(view, R.id.rich_diary_header_editIV, "field 'editIV'", ImageView.class);
    editIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The arrow icon only gets a field and has no click binding.
    target.privacyArrowIV = Utils.findRequiredViewAsType(source, R.id.rich_diary_header_privacyIV, "field 'privacyArrowIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.diary_activity_privacy_tv, "field 'mPrivacyTV' and method 'onClickView'");
    target.mPrivacyTV = Utils.castView(view, R.id.diary_activity_privacy_tv, "field 'mPrivacyTV'", TextView.class);
    privacyTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Stored as a plain View, so no cast is needed.
    target.mSapceView = Utils.findRequiredView(source, R.id.time_space_view, "field 'mSapceView'");
  }

  @Override
  public void unbind() {
    RichDiaryHeaderVH target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLayout = null;
    target.privacyLayout = null;
    target.mTimeTV1 = null;
    target.mTimeTV2 = null;
    target.editIV = null;
    target.privacyArrowIV = null;
    target.mPrivacyTV = null;
    target.mSapceView = null;

    // Listeners are removed through the saved references, so the views stop calling into the
    // holder.
    timeTV1View.setOnClickListener(null);
    timeTV1View = null;
    timeTV2View.setOnClickListener(null);
    timeTV2View = null;
    editIVView.setOnClickListener(null);
    editIVView = null;
    privacyTVView.setOnClickListener(null);
    privacyTVView = null;
  }
}
