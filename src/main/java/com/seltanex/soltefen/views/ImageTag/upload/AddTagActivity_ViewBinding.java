// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.ImageTag.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.PrivacySpinner;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AddTagActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private AddTagActivity target;

  private View view7f0a23a8;

  private View view7f0a006f;

  private View view7f0a0099;

  private View view7f0a03f7;

  private View view7f0a201a;

  @UiThread
  public AddTagActivity_ViewBinding(AddTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTagActivity_ViewBinding(final AddTagActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'doneTv' and method 'onClick'");
    target.doneTv = Utils.castView(view, R.id.tv_done, "field 'doneTv'", TextView.class);
    view7f0a23a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.tvLocationCount = Utils.findRequiredViewAsType(source, R.id.tvLocationCount, "field 'tvLocationCount'", TextView.class);
    target.albumRV = Utils.findRequiredViewAsType(source, R.id.album_rv, "field 'albumRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_add_tag_upload_btn, "field 'uploadBtn' and method 'onClick'");
    target.uploadBtn = Utils.castView(view, R.id.activity_add_tag_upload_btn, "field 'uploadBtn'", TextView.class);
    view7f0a006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", ViewGroup.class);
    target.tagTitleLayout = Utils.findRequiredViewAsType(source, R.id.tag_title_layout, "field 'tagTitleLayout'", ViewGroup.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.llTagInfo = Utils.findRequiredViewAsType(source, R.id.ll_tag_info, "field 'llTagInfo'", ViewGroup.class);
    target.tagIconIv = Utils.findRequiredViewAsType(source, R.id.iv_tag_icon, "field 'tagIconIv'", ImageView.class);
    target.tagNameTv = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tagNameTv'", TextView.class);
    target.permissionPS = Utils.findRequiredViewAsType(source, R.id.privacy_spinner, "field 'permissionPS'", PrivacySpinner.class);
    view = Utils.findRequiredView(source, R.id.add_tag_fake_privacy_spinner, "field 'privacyTV' and method 'onClick'");
    target.privacyTV = Utils.castView(view, R.id.add_tag_fake_privacy_spinner, "field 'privacyTV'", TextView.class);
    view7f0a0099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomMenu4Normal = Utils.findRequiredViewAsType(source, R.id.done_layout, "field 'mBottomMenu4Normal'", ViewGroup.class);
    target.mBottomMenu4FamilyTree = Utils.findRequiredViewAsType(source, R.id.add_tag_activity_bottom_menu_4_family_tree, "field 'mBottomMenu4FamilyTree'", ViewGroup.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view7f0a03f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_upload_btn, "method 'onClick'");
    view7f0a201a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneTv = null;
    target.numTv = null;
    target.tvLocationCount = null;
    target.albumRV = null;
    target.uploadBtn = null;
    target.tagLayout = null;
    target.tagTitleLayout = null;
    target.avatarIv = null;
    target.llTagInfo = null;
    target.tagIconIv = null;
    target.tagNameTv = null;
    target.permissionPS = null;
    target.privacyTV = null;
    target.mBottomMenu4Normal = null;
    target.mBottomMenu4FamilyTree = null;
    target.mRootView = null;

    view7f0a23a8.setOnClickListener(null);
    view7f0a23a8 = null;
    view7f0a006f.setOnClickListener(null);
    view7f0a006f = null;
    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
    view7f0a03f7.setOnClickListener(null);
    view7f0a03f7 = null;
    view7f0a201a.setOnClickListener(null);
    view7f0a201a = null;

    super.unbind();
  }
}
