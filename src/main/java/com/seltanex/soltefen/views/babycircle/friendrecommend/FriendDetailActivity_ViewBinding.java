/*
 * Binds the detail activity's layout views to its public fields and wires two clicks, the add
 * button to onClick and the back button to clickBack. Both clicks go through debouncing listeners.
 * unbind undoes all of this and clears the fields and listeners. It can run only once, because a
 * second call finds target already null and throws.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class FriendDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private FriendDetailActivity target;

  private View addTvView;
  private View headerBackBtnView;

  public FriendDetailActivity_ViewBinding(FriendDetailActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailActivity_ViewBinding(final FriendDetailActivity target, View source) {
    // The base binding runs first, so its own fields are bound before this class binds the
    // activity's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.babyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'babyNameTv'", TextView.class);
    target.parentNameTv = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'parentNameTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'sourceTv'", TextView.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'birthTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tipsTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.babyAvaterIv = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'babyAvaterIv'", ImageView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipIv'", ImageView.class);
    target.parentAvaterIv = Utils.findRequiredViewAsType(source, R.id.iv_parent_avater, "field 'parentAvaterIv'", ImageView.class);
    View view;
    // The add button is both a field and a click target, so it is found once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.tv_add_friend, "field 'addTv'", TextView.class);
    // The view is kept so that unbind can remove its listener.
    addTvView = view;
    // The debouncing listener drops rapid repeated clicks, so one tap posts a single
    // ChooseBabyEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'statusLayout'", LinearLayout.class);
    target.sourceLayout = Utils.findRequiredViewAsType(source, R.id.ll_source, "field 'sourceLayout'", LinearLayout.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'locationLayout'", LinearLayout.class);
    // The back button has no field, only a click method. The view is kept only so that unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.friend_detail_headerBackBtn, "method 'clickBack'");
    headerBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    FriendDetailActivity target = this.target;
    // target is set to null just below, so a second unbind fails here instead of touching cleared
    // fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.babyNameTv = null;
    target.parentNameTv = null;
    target.sourceTv = null;
    target.birthTv = null;
    target.tipsTv = null;
    target.locationTv = null;
    target.babyAvaterIv = null;
    target.vipIv = null;
    target.parentAvaterIv = null;
    target.addTv = null;
    target.statusLayout = null;
    target.sourceLayout = null;
    target.locationLayout = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    addTvView.setOnClickListener(null);
    addTvView = null;
    headerBackBtnView.setOnClickListener(null);
    headerBackBtnView = null;

    // The base class clears its own bindings last, after this class's fields are released.
    super.unbind();
  }
}
