/*
 * Binds the device-list activity's views. The constructor finds each required view by id under a
 * root view, casts it and stores it in one of the activity's fields. Views that take clicks also
 * get a debouncing listener that forwards to the activity's single onClick, and are remembered
 * here. unbind reverses this: it clears the activity's fields and those listeners before calling
 * the parent binding's unbind, and it may run only once per binding.
 */
package com.seltanex.soltefen.views.shop.watch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class UserDeviceListActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set by the constructor and nulled first thing in unbind, so a null value means the bindings
   * have already been released.
   */
  private UserDeviceListActivity target;

  /**
   * Only views wired to onClick are kept, so that unbind can detach their listeners; plain field
   * views are not stored here.
   */
  private View imgBackClickView;
  private View imgAddClickView;
  private View tvBindPhoneSimpleClickView;
  private View tvBindWatchSimpleClickView;
  private View tvBuyClickView;
  private View tvBindPhoneClickView;
  private View layoutBindClickView;

  public UserDeviceListActivity_ViewBinding(UserDeviceListActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public UserDeviceListActivity_ViewBinding(final UserDeviceListActivity target, View source) {
    // The parent binding is set up before this class looks up any of its own views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // Rapid repeat taps are dropped by the debouncing listener. All seven click targets funnel
    // into the same target.onClick, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are found and cast in one step, and no listener reference is kept
    // for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_title_bar_add, "field 'imgAdd' and method 'onClick'");
    target.imgAdd = Utils.castView(view, R.id.img_title_bar_add, "field 'imgAdd'", ImageView.class);
    imgAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutDeviceListContainer = Utils.findRequiredViewAsType(source, R.id.bind_device_list_container, "field 'layoutDeviceListContainer'", LinearLayout.class);
    target.layoutDeviceList = Utils.findRequiredViewAsType(source, R.id.bind_device_list, "field 'layoutDeviceList'", LinearLayout.class);
    target.layoutDeviceCount = Utils.findRequiredViewAsType(source, R.id.layout_device_count, "field 'layoutDeviceCount'", LinearLayout.class);
    target.layoutForWait = Utils.findRequiredViewAsType(source, R.id.layout_for_wait, "field 'layoutForWait'", LinearLayout.class);
    target.layoutSimpleBind = Utils.findRequiredViewAsType(source, R.id.layout_simple_bind, "field 'layoutSimpleBind'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_phone_simple, "field 'tvBindPhoneSimple' and method 'onClick'");
    target.tvBindPhoneSimple = Utils.castView(view, R.id.tv_bind_phone_simple, "field 'tvBindPhoneSimple'", TextView.class);
    tvBindPhoneSimpleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_watch_simple, "field 'tvBindWatchSimple' and method 'onClick'");
    target.tvBindWatchSimple = Utils.castView(view, R.id.tv_bind_watch_simple, "field 'tvBindWatchSimple'", TextView.class);
    tvBindWatchSimpleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutBindPhoneSimple = Utils.findRequiredViewAsType(source, R.id.layout_bind_phone_simple, "field 'layoutBindPhoneSimple'", CardView.class);
    target.layoutBindWatchSimple = Utils.findRequiredViewAsType(source, R.id.layout_bind_watch_simple, "field 'layoutBindWatchSimple'", CardView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBindWatch = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBindWatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone' and method 'onClick'");
    target.tvBindPhone = Utils.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    tvBindPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutBuyDevice = Utils.findRequiredViewAsType(source, R.id.layout_buy_device, "field 'layoutBuyDevice'", FrameLayout.class);
    target.layoutBindPhone = Utils.findRequiredViewAsType(source, R.id.layout_bind_phone, "field 'layoutBindPhone'", CardView.class);
    // layout_bind is bound only for its click, with no activity field, so unbind does not null a
    // field for it but still detaches its listener.
    view = Utils.findRequiredView(source, R.id.layout_bind, "method 'onClick'");
    layoutBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDeviceListActivity target = this.target;
    // Guards against a second unbind: target is nulled just below, so a repeat call finds null
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the bound views be collected along with their
    // hierarchy.
    target.imgBack = null;
    target.tvTitle = null;
    target.imgAdd = null;
    target.layoutDeviceListContainer = null;
    target.layoutDeviceList = null;
    target.layoutDeviceCount = null;
    target.layoutForWait = null;
    target.layoutSimpleBind = null;
    target.tvBindPhoneSimple = null;
    target.tvBindWatchSimple = null;
    target.layoutBindPhoneSimple = null;
    target.layoutBindWatchSimple = null;
    target.tvDeviceCount = null;
    target.tvBuy = null;
    target.tvBindWatch = null;
    target.tvBindPhone = null;
    target.layoutBuyDevice = null;
    target.layoutBindPhone = null;

    // Listeners are removed through the stored views, because the activity fields were just nulled
    // and layout_bind never had a field.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    imgAddClickView.setOnClickListener(null);
    imgAddClickView = null;
    tvBindPhoneSimpleClickView.setOnClickListener(null);
    tvBindPhoneSimpleClickView = null;
    tvBindWatchSimpleClickView.setOnClickListener(null);
    tvBindWatchSimpleClickView = null;
    tvBuyClickView.setOnClickListener(null);
    tvBuyClickView = null;
    tvBindPhoneClickView.setOnClickListener(null);
    tvBindPhoneClickView = null;
    layoutBindClickView.setOnClickListener(null);
    layoutBindClickView = null;

    // The parent's bindings are released last, the reverse of the constructor, which bound them
    // first.
    super.unbind();
  }
}
