/*
 * Binds the six views of SimpleNormalMediaFragment by id into its fields when the view is created,
 * and clears them again on unbind.
 */
package com.seltanex.soltefen.views.upload.local_gallery.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SimpleNormalMediaFragment_ViewBinding implements Unbinder {
  public SimpleNormalMediaFragment target;

  @UiThread
  public SimpleNormalMediaFragment_ViewBinding(SimpleNormalMediaFragment target, View source) {

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and it names the field
    // in the message.
    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRV'", RecyclerView.class);
    target.mTopDateTV = Utils.findRequiredViewAsType(source, R.id.top_date_tv, "field 'mTopDateTV'", TextView.class);
    target.mScrollBar = Utils.findRequiredViewAsType(source, R.id.scroll_bar, "field 'mScrollBar'", ImageView.class);
    target.mDatePopView = Utils.findRequiredViewAsType(source, R.id.date_pop_ll, "field 'mDatePopView'", ViewGroup.class);
    target.mDatePopTV = Utils.findRequiredViewAsType(source, R.id.date_pop_tv, "field 'mDatePopTV'", TextView.class);
    target.mNotifyBarVS = Utils.findRequiredViewAsType(source, R.id.notify_bar, "field 'mNotifyBarVS'", ViewStub.class);
  }

  /**
   * Works once: a second call throws because target has already been cleared.
   */
  @Override public void unbind() {
    SimpleNormalMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mTopDateTV = null;
    target.mScrollBar = null;
    target.mDatePopView = null;
    target.mDatePopTV = null;
    target.mNotifyBarVS = null;

  }
}
