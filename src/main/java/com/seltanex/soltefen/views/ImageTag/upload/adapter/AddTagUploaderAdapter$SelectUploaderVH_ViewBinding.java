/*
 * Binds an AddTagUploaderAdapter.SelectUploaderVH to its row view for ButterKnife. The constructor
 * fills the name, relation, avatar and checkbox fields and sends debounced checkbox taps to the
 * holder's clickView. unbind nulls them and detaches the listener, and a second call throws. Here
 * only the checkbox is clickable, not the avatar.
 */
package com.seltanex.soltefen.views.ImageTag.upload.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AddTagUploaderAdapter$SelectUploaderVH_ViewBinding implements Unbinder {
  private AddTagUploaderAdapter.SelectUploaderVH target;

  private View mCbView;

  public AddTagUploaderAdapter$SelectUploaderVH_ViewBinding(
      final AddTagUploaderAdapter.SelectUploaderVH target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'tvRelation'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatarIv'", ImageView.class);
    // The checkbox view is both the mCB field and the click target, so it is also kept in mCbView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.cb_iv, "field 'mCB' and method 'clickView'");
    target.mCB = Utils.castView(view, R.id.cb_iv, "field 'mCB'", ImageView.class);
    mCbView = view;
    // Debouncing folds quick repeat taps into one, so a double tap does not add and then remove
    // the member.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView();
      }
    });
  }

  @Override
  public void unbind() {
    AddTagUploaderAdapter.SelectUploaderVH target = this.target;
    // target is nulled on the first call, so calling unbind again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvRelation = null;
    target.mAvatarIv = null;
    target.mCB = null;

    mCbView.setOnClickListener(null);
    mCbView = null;
  }
}
