/*
 * Binds the edit-profile screen's views to an EditUserInfoActivity. The constructor looks up five
 * display views and stores them into the activity's fields, then gives five rows click listeners
 * that each call one no-argument activity method. The views that carry listeners are also kept in
 * this object's fields so unbind can detach them later. Construction must come before unbind, and
 * unbind may run only once per instance.
 */
package com.seltanex.soltefen.views.my_info.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class EditUserInfoActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  public EditUserInfoActivity target;

  public View view2131362292;

  public View view2131362293;

  public View view2131362297;

  public View view2131362287;

  public View view2131362290;

  /**
   * Each required lookup throws an exception naming the quoted field or method when the layout
   * lacks that id. A layout missing any of the ten views therefore fails here instead of failing
   * later on click.
   */
  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.mAvatarIV, "field 'mAvatarIV'", ImageView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", TextView.class);
    target.birthTV = Utils.findRequiredViewAsType(source, R.id.birthTV, "field 'birthTV'", TextView.class);
    target.mSexTV = Utils.findRequiredViewAsType(source, R.id.mSexTV, "field 'mSexTV'", TextView.class);
    target.addressET = Utils.findRequiredViewAsType(source, R.id.addressET, "field 'addressET'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_avatar, "method 'clickAvatar'");
    view2131362292 = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap does not run
    // clickAvatar twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_name, "method 'clickName'");
    view2131362293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_sex, "method 'clickSex'");
    view2131362297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_address, "method 'clickAddress'");
    view2131362287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_birth, "method 'changeBirthday'");
    view2131362290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeBirthday();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's view fields
    // can still be nulled afterwards. A second call finds null and throws.
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.nameET = null;
    target.birthTV = null;
    target.mSexTV = null;
    target.addressET = null;

    // Each anonymous listener captures the activity, so detaching it before dropping the view
    // reference stops the view tree from keeping the activity reachable.
    view2131362292.setOnClickListener(null);
    view2131362292 = null;
    view2131362293.setOnClickListener(null);
    view2131362293 = null;
    view2131362297.setOnClickListener(null);
    view2131362297 = null;
    view2131362287.setOnClickListener(null);
    view2131362287 = null;
    view2131362290.setOnClickListener(null);
    view2131362290 = null;

    // The parent's unbind runs last, after this class's own views are released.
    super.unbind();
  }
}
