/*
 * Connects InviteSelectBabyDialog's fields and button clicks to its layout. The constructor looks
 * up the title and list views and routes both buttons to onClickView through debouncing listeners,
 * and unbind undoes each of these steps.
 */
package com.seltanex.soltefen.views.invite.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteSelectBabyDialog_ViewBinding implements Unbinder {
  private InviteSelectBabyDialog target;

  /**
   * Kept so that unbind can remove the listeners set on the two buttons.
   */
  private View view2131297862;

  private View view2131297863;

  public InviteSelectBabyDialog_ViewBinding(InviteSelectBabyDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the view is missing from source, naming the field or
    // method in the message.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.invite_select_baby_dialog_titleTV, "field 'mTitleTV'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.invite_select_baby_dialog_rv, "field 'mRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.invite_select_baby_dialog_confirmBtn, "method 'onClickView'");
    view2131297862 = view;
    // The debouncing listener drops a tap that comes right after one was just handled, so a rapid
    // double tap runs onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_select_baby_dialog_createBabyBtn, "method 'onClickView'");
    view2131297863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteSelectBabyDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mRV = null;

    view2131297862.setOnClickListener(null);
    view2131297862 = null;
    view2131297863.setOnClickListener(null);
    view2131297863 = null;
  }
}
