/*
 * Binds BaseHolder's fields to their views by resource id, the way ButterKnife does. The reply and
 * big buttons get listeners that forward to clickReply and clickBigBtn. Both views are kept so
 * unbind can detach those listeners. unbind clears the target's view fields and the stored views,
 * and the target is dropped at the same time, so a second unbind throws.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class BaseHolder_ViewBinding implements Unbinder {
  public BaseHolder target;

  public View replyView;

  public View bigBtnView;

  @UiThread
  public BaseHolder_ViewBinding(final BaseHolder target, View source) {
    this.target = target;

    View view;
    target.tvNotificationTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'tvNotificationTitle'", TextView.class);
    target.tvNotificationTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_notification_time, "field 'tvNotificationTime'", TextView.class);
    // The view is looked up once and used for the field, the stored reference and the click
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'clickReply'");
    target.btnReply = ViewFinder.castView(view, R.id.btn_reply, "field 'btnReply'", TextView.class);
    replyView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReply(v);
      }
    });
    target.btnMore = ViewFinder.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.btn_big_btn, "field 'btnBigBtn' and method 'clickBigBtn'");
    target.btnBigBtn = ViewFinder.castView(view, R.id.btn_big_btn, "field 'btnBigBtn'", TextView.class);
    bigBtnView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBigBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseHolder target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotificationTitle = null;
    target.tvNotificationTime = null;
    target.btnReply = null;
    target.btnMore = null;
    target.btnBigBtn = null;

    // Detaching the listeners stops them from holding on to the target after unbinding.
    replyView.setOnClickListener(null);
    replyView = null;
    bigBtnView.setOnClickListener(null);
    bigBtnView = null;
  }
}
