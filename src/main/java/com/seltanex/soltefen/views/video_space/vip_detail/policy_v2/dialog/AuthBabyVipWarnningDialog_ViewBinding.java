/*
 * Connects the warning dialog's fields to views in its inflated layout and routes confirm-button
 * clicks to its onViewClicked. The constructor looks up each required view by id and casts it to
 * the field's type. unbind clears the target's fields and detaches the listener, and it may run
 * only once per binding.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.policy_v2.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public class AuthBabyVipWarnningDialog_ViewBinding implements Unbinder {
   public AuthBabyVipWarnningDialog target;

   public View confirmView;

   @UiThread
   public AuthBabyVipWarnningDialog_ViewBinding(final AuthBabyVipWarnningDialog target, View view) {
      this.target = target;

      target.ivAvatar = Utils.findRequiredViewAsType(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
      target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvSpaceUsage = Utils.findRequiredViewAsType(view, R.id.tvSpaceUsage, "field 'tvSpaceUsage'", TextView.class);
      target.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", TextView.class);
      View confirmView;
      confirmView = Utils.findRequiredView(view, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
      target.btnConfirm = Utils.castView(confirmView, R.id.btnConfirm, "field 'btnConfirm'", PressTextView.class);
      // The confirm view is kept on the binding so that unbind can later remove the listener
      // installed below.
      this.confirmView = confirmView;
      // The debouncing listener ignores repeat clicks until the main thread next runs its queue,
      // so rapid taps reach onViewClicked once.
      confirmView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
   }

   @Override
   public void unbind() {
      AuthBabyVipWarnningDialog target = this.target;
      // A second unbind finds target already null and throws instead of clearing the fields again.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      target.ivAvatar = null;
      target.tvTitle = null;
      target.tvSpaceUsage = null;
      target.tvContent = null;
      target.btnConfirm = null;

      confirmView.setOnClickListener(null);
      confirmView = null;
   }
}
