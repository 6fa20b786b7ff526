package com.seltanex.soltefen.views.familytree.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Routes the send, later and one more view to the activity's single onClick(View).
 */
public class InviteWithWechatActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  public InviteWithWechatActivity target17;

  public View view17;

  public View view18;

  public View view19;

  @UiThread
  public InviteWithWechatActivity_ViewBinding(InviteWithWechatActivity target, View source) {
    super(target, source);
    this.target17 = target;
    View view;
    target.sendIv = Utils.findRequiredViewAsType(source, 2131365311, "field 'sendIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, 2131363864, "field 'titleTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, 2131363863, "field 'tipsTv'", TextView.class);
    view = Utils.findRequiredView(source, 2131365308, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = Utils.castView(view, 2131365308, "field 'sendBtn'", TextView.class);
    this.view17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131364064, "field 'laterBtn' and method 'onClick'");
    target.laterBtn = Utils.castView(view, 2131364064, "field 'laterBtn'", TextView.class);
    this.view18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound only for its click and has no activity field.
    view = Utils.findRequiredView(source, 2131363865, "method 'onClick'");
    this.view19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May be called only once. A second call throws because target17 is null by then.
   */
  @Override
  public void unbind() {
    InviteWithWechatActivity target = this.target17;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target17 = null;
    target.sendIv = null;
    target.titleTv = null;
    target.tipsTv = null;
    target.sendBtn = null;
    target.laterBtn = null;
    // Removing the listeners lets the views drop their references to the activity.
    this.view17.setOnClickListener(null);
    this.view17 = null;
    this.view18.setOnClickListener(null);
    this.view18 = null;
    this.view19.setOnClickListener(null);
    this.view19 = null;
    super.unbind();
  }
}
