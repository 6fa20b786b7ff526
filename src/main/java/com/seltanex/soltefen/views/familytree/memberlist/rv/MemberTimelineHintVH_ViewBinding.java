/*
 * Binds MemberTimelineHintVH's six view fields under source and sends clicks on the hint root to
 * its onClick. The root is looked up once and serves both as mRoot and as the click target. unbind
 * clears every field and the listener, and throws if it is called a second time.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MemberTimelineHintVH_ViewBinding implements Unbinder {
  private MemberTimelineHintVH target;

  /**
   * Kept so unbind removes the listener from the same root view.
   */
  private View view7f0a06fb;

  public MemberTimelineHintVH_ViewBinding(final MemberTimelineHintVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_list_notification_hint_root, "field 'mRoot' and method 'onClick'");
    // castView checks that the view already found is a ViewGroup, so no second lookup is made.
    target.mRoot = Utils.castView(view, R.id.home_list_notification_hint_root, "field 'mRoot'", ViewGroup.class);
    view7f0a06fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.home_list_notification_hint_icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.home_list_notification_hint_text, "field 'mText'", TextView.class);
    target.mPB = Utils.findRequiredViewAsType(source, R.id.home_list_notification_hint_pb, "field 'mPB'", ProgressBar.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.home_list_notification_hint_btn, "field 'mBtn'", TextView.class);
    target.mIV = Utils.findRequiredViewAsType(source, R.id.home_list_notification_hint_image, "field 'mIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberTimelineHintVH target = this.target;
    // target is nulled on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIcon = null;
    target.mText = null;
    target.mPB = null;
    target.mBtn = null;
    target.mIV = null;

    view7f0a06fb.setOnClickListener(null);
    view7f0a06fb = null;
  }
}
