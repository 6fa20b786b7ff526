/*
 * Binds the banner's views to its fields by id and routes clicks on the button and the close view
 * to onViewClick. Clicks go through ButterKnife's debouncing listener. unbind nulls the fields and
 * removes both listeners. It works once; a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NoticeParentUploadView_ViewBinding implements Unbinder {
  private NoticeParentUploadView target;

  private View viewDoneBtn;

  private View viewClose;

  public NoticeParentUploadView_ViewBinding(NoticeParentUploadView target) {
    // Uses the view itself as the root for the id lookups.
    this(target, target);
  }

  public NoticeParentUploadView_ViewBinding(final NoticeParentUploadView target, View source) {
    this.target = target;

    View view;
    target.mTips = Utils.findRequiredViewAsType(source, R.id.notice_parent_upload_tips, "field 'mTips'", LinearLayout.class);
    target.mResult = Utils.findRequiredViewAsType(source, R.id.notice_parent_upload_result, "field 'mResult'", LinearLayout.class);
    target.mResultTV = Utils.findRequiredViewAsType(source, R.id.notice_parent_upload_resultTV, "field 'mResultTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.notice_parent_upload_content, "field 'contentTV'", TextView.class);
    // The required lookups throw when the id is absent from the inflated layout, naming the field
    // or method in the message.
    view = Utils.findRequiredView(source, R.id.notice_parent_upload_btn, "field 'doneBtn' and method 'onViewClick'");
    target.doneBtn = Utils.castView(view, R.id.notice_parent_upload_btn, "field 'doneBtn'", TextView.class);
    viewDoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The close view has no field on the target. It is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.notice_parent_upload_close, "method 'onViewClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeParentUploadView target = this.target;
    // target doubles as the "still bound" flag; it is nulled first, so a repeated call is rejected
    // before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTips = null;
    target.mResult = null;
    target.mResultTV = null;
    target.contentTV = null;
    target.doneBtn = null;

    viewDoneBtn.setOnClickListener(null);
    viewDoneBtn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
