/*
 * Connects the row holder's views. The constructor fills ivAvatar, tvName, tvPhone and ivChosen
 * from the item view, failing when one is missing, and sends clicks on ivChosen and on the
 * llItemZone view to the holder's onClick. llItemZone is bound only for its click and has no field
 * on the holder, so secondClickView is the only reference to it. unbind clears the fields and both
 * listeners, and throws when called twice.
 */
package com.seltanex.soltefen.views.letter.consignee.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import binding.ClickListener;
import binding.ViewFinder;

public class ConsigneeSelectVH_ViewBinding implements Unbinder {
  public ConsigneeSelectVH target;

  public View ivChosenView;

  public View secondClickView;

  @UiThread
  public ConsigneeSelectVH_ViewBinding(ConsigneeSelectVH target, View source) {
    this.target = target;

    target.ivAvatar = ViewFinder.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = ViewFinder.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    View view;
    view = ViewFinder.findRequiredView(source, R.id.ivChosen, "field 'ivChosen' and method 'onClick'");
    target.ivChosen = ViewFinder.castView(view, R.id.ivChosen, "field 'ivChosen'", ImageView.class);
    ivChosenView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.llItemZone, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsigneeSelectVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivChosen = null;

    // Listeners are removed through the saved views, because the holder's ivChosen field was
    // nulled just above.
    this.ivChosenView.setOnClickListener(null);
    this.ivChosenView = null;
    this.secondClickView.setOnClickListener(null);
    this.secondClickView = null;
  }
}
