// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.BigCircle.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class BigCircleFeedBaseAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private BigCircleFeedBaseAdapter.TitleViewHolder target;

  private View view7f0a0fab;

  private View view7f0a0fc1;

  private View view7f0a0fb9;

  private View view7f0a0fd1;

  @UiThread
  public BigCircleFeedBaseAdapter$TitleViewHolder_ViewBinding(
      final BigCircleFeedBaseAdapter.TitleViewHolder target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.feed_avatar, "field 'avatar'", ImageView.class);
    target.avatarMask = Utils.findRequiredViewAsType(source, R.id.feed_avatar_mask, "field 'avatarMask'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.feed_nameTV, "field 'name'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.feed_vipIV, "field 'vip'", ImageView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.feed_timeTV, "field 'timeTV'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.feed_locationTV, "field 'location'", TextView.class);
    target.infoRL = Utils.findRequiredViewAsType(source, R.id.feed_titleInfoRL, "field 'infoRL'", RelativeLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.feed_divider, "field 'divider'", View.class);
    target.infoTV = Utils.findRequiredViewAsType(source, R.id.feed_infoTV, "field 'infoTV'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.feed_titleBtn, "field 'btnEdit'", TextView.class);
    target.todayTopic = Utils.findRequiredViewAsType(source, R.id.feed_todayTopic, "field 'todayTopic'", TextView.class);
    target.disappointment = Utils.findRequiredViewAsType(source, R.id.feed_disappointment, "field 'disappointment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feed_avatar, "method 'onClick'");
    view7f0a0fab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_nameTV, "method 'onClick'");
    view7f0a0fc1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_infoTV, "method 'onClick'");
    view7f0a0fb9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_titleBtn, "method 'onClick'");
    view7f0a0fd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigCircleFeedBaseAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.avatarMask = null;
    target.name = null;
    target.vip = null;
    target.timeTV = null;
    target.location = null;
    target.infoRL = null;
    target.divider = null;
    target.infoTV = null;
    target.btnEdit = null;
    target.todayTopic = null;
    target.disappointment = null;


    view7f0a0fab.setOnClickListener(null);
    view7f0a0fab = null;
    view7f0a0fc1.setOnClickListener(null);
    view7f0a0fc1 = null;
    view7f0a0fb9.setOnClickListener(null);
    view7f0a0fb9 = null;
    view7f0a0fd1.setOnClickListener(null);
    view7f0a0fd1 = null;
  }
}
