/*
 * Binds a row's name, birthday, avatar and checkbox views into a SelectUploaderVH by numeric id,
 * and makes a checkbox click call its clickView. unbind clears those fields and the listener, and
 * throws if called a second time.
 */
package com.seltanex.soltefen.views.my_info.choosebaby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

public class ChooseBabyAdapter$SelectUploaderVH_ViewBinding implements Unbinder {
  public ChooseBabyAdapter.SelectUploaderVH target;

  public View viewCheckBox;

  @UiThread
  public ChooseBabyAdapter$SelectUploaderVH_ViewBinding(final ChooseBabyAdapter.SelectUploaderVH target,
      View source) {
    this.target = target;

    View view;
    target.tvName = ViewFinder.findRequiredViewAsType(source, 2131365900, "field 'tvName'", TextView.class);
    target.tvBirthday = ViewFinder.findRequiredViewAsType(source, 2131365850, "field 'tvBirthday'", TextView.class);
    target.mAvatarIv = ViewFinder.findRequiredViewAsType(source, 2131363886, "field 'mAvatarIv'", ImageView.class);
    // The checkbox view fills the mCB field and also gets the click listener. The row click in
    // SelectUploaderVH performs a checkbox click, so it ends up in clickView too.
    view = ViewFinder.findRequiredView(source, 2131362739, "field 'mCB' and method 'clickView'");
    target.mCB = ViewFinder.castView(view, 2131362739, "field 'mCB'", ImageView.class);
    viewCheckBox = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseBabyAdapter.SelectUploaderVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvBirthday = null;
    target.mAvatarIv = null;
    target.mCB = null;

    // Removing the listener drops the anonymous listener, which captures the view holder.
    viewCheckBox.setOnClickListener(null);
    viewCheckBox = null;
  }
}
