// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views;

import android.view.View;
import androidx.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class NewRecommendForAppActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private NewRecommendForAppActivity target;

  private View view7f0a077b;

  private View view7f0a131a;

  private View view7f0a131e;

  private View view7f0a07af;

  private View view7f0a07b6;

  @UiThread
  public NewRecommendForAppActivity_ViewBinding(NewRecommendForAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRecommendForAppActivity_ViewBinding(final NewRecommendForAppActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_email, "field 'emailBtn' and method 'onClick'");
    target.emailBtn = Utils.castView(view, R.id.btn_email, "field 'emailBtn'", PressImageView.class);
    view7f0a077b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_by_facebook, "field 'inviteByFb' and method 'onClick'");
    target.inviteByFb = Utils.castView(view, R.id.invite_by_facebook, "field 'inviteByFb'", PressTextView.class);
    view7f0a131a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_by_wechat, "field 'inviteByWechat' and method 'onClick'");
    target.inviteByWechat = Utils.castView(view, R.id.invite_by_wechat, "field 'inviteByWechat'", PressTextView.class);
    view7f0a131e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "method 'onClick'");
    view7f0a07af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    view7f0a07b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewRecommendForAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailBtn = null;
    target.inviteByFb = null;
    target.inviteByWechat = null;

    view7f0a077b.setOnClickListener(null);
    view7f0a077b = null;
    view7f0a131a.setOnClickListener(null);
    view7f0a131a = null;
    view7f0a131e.setOnClickListener(null);
    view7f0a131e = null;
    view7f0a07af.setOnClickListener(null);
    view7f0a07af = null;
    view7f0a07b6.setOnClickListener(null);
    view7f0a07b6 = null;

    super.unbind();
  }
}
