package com.seltanex.soltefen.views.milestone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

/**
 * Binds MilestoneShareActivity's views; the three share buttons and the close button all call
 * target.onClick(View). unbind undoes both.
 */
public class MilestoneShareActivity_ViewBinding implements Unbinder {
  private MilestoneShareActivity target;

  private View shareWechatView;
  private View shareWeiboView;
  private View shareCircleView;
  private View shareCloseView;

  public MilestoneShareActivity_ViewBinding(MilestoneShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MilestoneShareActivity_ViewBinding(final MilestoneShareActivity target, View source) {
    this.target = target;

    View view;
    target.ivShareImage = Utils.findRequiredViewAsType(source, R.id.iv_share_image, "field 'ivShareImage'", ImageView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.tvShareDes = Utils.findRequiredViewAsType(source, R.id.tv_share_msg, "field 'tvShareDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_wechat, "field 'tvShareWechat' and method 'onClick'");
    target.tvShareWechat = Utils.castView(view, R.id.iv_share_wechat, "field 'tvShareWechat'", TextView.class);
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_weibo, "field 'tvShareWeibo' and method 'onClick'");
    target.tvShareWeibo = Utils.castView(view, R.id.iv_share_weibo, "field 'tvShareWeibo'", LinearLayout.class);
    shareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_circle, "field 'tvShareFriend' and method 'onClick'");
    target.tvShareFriend = Utils.castView(view, R.id.iv_share_circle, "field 'tvShareFriend'", TextView.class);
    shareCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_close, "method 'onClick'");
    shareCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MilestoneShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareImage = null;
    target.tvShareTitle = null;
    target.tvShareDes = null;
    target.tvShareWechat = null;
    target.tvShareWeibo = null;
    target.tvShareFriend = null;

    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareWeiboView.setOnClickListener(null);
    shareWeiboView = null;
    shareCircleView.setOnClickListener(null);
    shareCircleView = null;
    shareCloseView.setOnClickListener(null);
    shareCloseView = null;
  }
}
