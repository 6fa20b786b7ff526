/*
 * Looks up a list row's name, birthday, avatar and checkbox views and stores them in the view
 * holder's fields. Clicks on the checkbox are routed to the holder's clickView through a
 * debouncing listener. The checkbox view is also kept in cbIvView so that unbind can detach that
 * listener after nulling the four fields. Like the other binding, a second unbind throws
 * IllegalStateException.
 */
package com.seltanex.soltefen.views.MyInfo.choosebaby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChooseBabyAdapter$SelectUploaderVH_ViewBinding implements Unbinder {
  private ChooseBabyAdapter.SelectUploaderVH target;

  private View cbIvView;

  @UiThread
  public ChooseBabyAdapter$SelectUploaderVH_ViewBinding(final ChooseBabyAdapter.SelectUploaderVH target,
                                                        View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatarIv'", ImageView.class);
    // The view is fetched untyped first because it serves both as the mCB field and as the target
    // of the click listener.
    view = Utils.findRequiredView(source, R.id.cb_iv, "field 'mCB' and method 'clickView'");
    target.mCB = Utils.castView(view, R.id.cb_iv, "field 'mCB'", ImageView.class);
    cbIvView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, which keeps
    // a double tap from toggling the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBabyAdapter.SelectUploaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvBirthday = null;
    target.mAvatarIv = null;
    target.mCB = null;

    // Detaching the listener drops its reference to the holder.
    cbIvView.setOnClickListener(null);
    cbIvView = null;
  }
}
