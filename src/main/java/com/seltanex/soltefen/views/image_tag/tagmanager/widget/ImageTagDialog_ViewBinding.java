// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.image_tag.tagmanager.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldevio.shop.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ImageTagDialog_ViewBinding implements Unbinder {
  private ImageTagDialog target;

  private View view7f0a087b;

  private View view7f0a1a49;

  @UiThread
  public ImageTagDialog_ViewBinding(final ImageTagDialog target, View source) {
    this.target = target;

    View view;
    target.mTagIconIv = Utils.findRequiredViewAsType(source, R.id.image_tag_icon, "field 'mTagIconIv'", ImageView.class);
    target.mTagNameTv = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'mTagNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(view, R.id.cancel, "field 'mCancelTv'", TextView.class);
    view7f0a087b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkTv' and method 'onClick'");
    target.mOkTv = Utils.castView(view, R.id.ok, "field 'mOkTv'", TextView.class);
    view7f0a1a49 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMsgTv'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.attributes, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTagDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagIconIv = null;
    target.mTagNameTv = null;
    target.mCancelTv = null;
    target.mOkTv = null;
    target.mMsgTv = null;
    target.mContainer = null;

    view7f0a087b.setOnClickListener(null);
    view7f0a087b = null;
    view7f0a1a49.setOnClickListener(null);
    view7f0a1a49 = null;
  }
}
