/*
 * Connects ImproveUserInfoActivity's fields to views found under a source view and routes clicks
 * from five views to its onClick. The constructor looks up each required view by id and casts it
 * to the field's type, with Utils failing on a missing or mistyped view. Clickable views are also
 * kept in this binding's own fields so unbind can detach their listeners. unbind clears every
 * bound field on the target and may run only once.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.familytree.widgets.LandscapeSelector;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance per bound activity; target is cleared when unbinding.
 */
public class ImproveUserInfoActivity_ViewBinding implements Unbinder {
  public ImproveUserInfoActivity target;

  public View viewAvatarIv;

  public View viewBindSocial;

  public View viewDoneBtn;

  public View viewBirthday;

  public View viewCameraLayout;

  @UiThread
  public ImproveUserInfoActivity_ViewBinding(final ImproveUserInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.fakeLayout = Utils.findRequiredViewAsType(source, R.id.fake_layout, "field 'fakeLayout'", ViewGroup.class);
    // Each description string names the field and method and is used in the error message if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    viewAvatarIv = view;
    // The debouncing listener forwards clicks to the activity's onClick and lets the library drop
    // rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", EditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.mGenderLS = Utils.findRequiredViewAsType(source, R.id.gender_selector, "field 'mGenderLS'", LandscapeSelector.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'mDoneBtn' and method 'onClick'");
    target.mDoneBtn = Utils.castView(view, R.id.btnDone, "field 'mDoneBtn'", TextView.class);
    viewDoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_social, "field 'btnBindSocial' and method 'onClick'");
    target.btnBindSocial = Utils.castView(view, R.id.btn_bind_social, "field 'btnBindSocial'", TextView.class);
    viewBindSocial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_birthday, "field 'btnBirthday' and method 'onClick'");
    target.btnBirthday = Utils.castView(view, R.id.btn_birthday, "field 'btnBirthday'", ViewGroup.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tipsTv'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    // camera_layout gets only a click route and no activity field, which is why the activity looks
    // it up with findViewById.
    view = Utils.findRequiredView(source, R.id.camera_layout, "method 'onClick'");
    viewCameraLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImproveUserInfoActivity target = this.target;
    // target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeLayout = null;
    target.avatarIv = null;
    target.infoLayout = null;
    target.avatarLayout = null;
    target.txtName = null;
    target.tvBirthday = null;
    target.mGenderLS = null;
    target.mDoneBtn = null;
    target.btnBindSocial = null;
    target.btnBirthday = null;
    target.titleTv = null;
    target.tipsTv = null;
    target.rootView = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewAvatarIv.setOnClickListener(null);
    viewAvatarIv = null;
    viewDoneBtn.setOnClickListener(null);
    viewDoneBtn = null;
    viewBindSocial.setOnClickListener(null);
    viewBindSocial = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewCameraLayout.setOnClickListener(null);
    viewCameraLayout = null;
  }
}
