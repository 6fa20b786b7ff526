/*
 * Binds UploadSettingActivity's views to their layout ids and routes taps on the upload button and
 * show-more link to its onClick. The constructors fill the fields, and unbind clears them and
 * detaches both listeners.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class UploadSettingActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private UploadSettingActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View uploadBtnView;
  private View showMoreTvView;

  public UploadSettingActivity_ViewBinding(UploadSettingActivity target) {
    // Binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UploadSettingActivity_ViewBinding(final UploadSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the debouncing listener filters rapid
    // repeat taps before onClick.
    view = Utils.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onClick'");
    target.uploadBtn = Utils.castView(view, R.id.upload_btn, "field 'uploadBtn'", TextView.class);
    uploadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.mUploaderRV = Utils.findRequiredViewAsType(source, R.id.RVMembers, "field 'mUploaderRV'", RecyclerView.class);
    target.mUploadTitle = Utils.findRequiredViewAsType(source, R.id.upload_to_tv, "field 'mUploadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_more_tv, "field 'showMoreTv' and method 'onClick'");
    target.showMoreTv = Utils.castView(view, R.id.show_more_tv, "field 'showMoreTv'", TextView.class);
    showMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrivacyRV = Utils.findRequiredViewAsType(source, R.id.upload_setting_privacy_rv, "field 'mPrivacyRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UploadSettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadBtn = null;
    target.numTv = null;
    target.mUploaderRV = null;
    target.mUploadTitle = null;
    target.showMoreTv = null;
    target.mPrivacyRV = null;

    // Listeners are detached after the fields are cleared, and the base class unbinds last.
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
    showMoreTvView.setOnClickListener(null);
    showMoreTvView = null;

    super.unbind();
  }
}
