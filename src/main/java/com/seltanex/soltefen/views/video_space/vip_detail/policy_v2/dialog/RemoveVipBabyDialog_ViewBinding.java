/*
 * Wires the removal dialog's eight view fields to views found by id in its layout. Clicks on both
 * cancel and submit go to the single onViewClicked, which tells them apart by view id. unbind
 * reverses this: it nulls every field, removes both click listeners, drops its own view
 * references, and throws if called a second time.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.policy_v2.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public class RemoveVipBabyDialog_ViewBinding implements Unbinder {
   public RemoveVipBabyDialog target;

   public View cancelView;
   public View submitView;

   @UiThread
   public RemoveVipBabyDialog_ViewBinding(final RemoveVipBabyDialog target, View view) {
      this.target = target;

      // Each lookup throws if the id is missing or the view has a different type, and the error
      // message names the field.
      target.ivAvatar = Utils.findRequiredViewAsType(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
      target.ivVip = Utils.findRequiredViewAsType(view, R.id.ivVip, "field 'ivVip'", ImageView.class);
      target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", TextView.class);
      target.mET = Utils.findRequiredViewAsType(view, R.id.mET, "field 'mET'", EditText.class);
      target.tvTip = Utils.findRequiredViewAsType(view, R.id.tvTip, "field 'tvTip'", TextView.class);
      View cancelView;
      cancelView = Utils.findRequiredView(view, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
      target.btnCancel = Utils.castView(cancelView, R.id.btnCancel, "field 'btnCancel'", PressTextView.class);
      // Kept on the binding so that unbind can detach this listener later.
      this.cancelView = cancelView;
      // Each button gets its own debouncing listener, and both pass the clicked view so that
      // onViewClicked can switch on its id.
      cancelView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
      View submitView;
      submitView = Utils.findRequiredView(view, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
      target.btnSubmit = Utils.castView(submitView, R.id.btnSubmit, "field 'btnSubmit'", PressTextView.class);
      this.submitView = submitView;
      submitView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onViewClicked(view);
         }
      });
   }

   @Override
   public void unbind() {
      RemoveVipBabyDialog target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // Clearing target first makes any later unbind fail at the check above.
      this.target = null;

      target.ivAvatar = null;
      target.ivVip = null;
      target.tvTitle = null;
      target.tvContent = null;
      target.mET = null;
      target.tvTip = null;
      target.btnCancel = null;
      target.btnSubmit = null;

      // Removing the listeners stops the views from holding the dialog through the anonymous
      // listener classes after unbind.
      cancelView.setOnClickListener(null);
      cancelView = null;
      submitView.setOnClickListener(null);
      submitView = null;
   }
}
