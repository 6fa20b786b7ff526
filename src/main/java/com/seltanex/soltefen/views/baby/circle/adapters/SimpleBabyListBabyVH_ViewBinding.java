/*
 * Binds each view field of SimpleBabyListBabyVH to its view, found by id under the given source
 * view, and routes add button clicks to the holder's onClick. unbind reverses this by clearing
 * every field and the click listener. The target is held only until unbind, so a second unbind
 * fails.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class SimpleBabyListBabyVH_ViewBinding implements Unbinder {
  private SimpleBabyListBabyVH target;

  private View addBtnView;

  public SimpleBabyListBabyVH_ViewBinding(final SimpleBabyListBabyVH target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and puts
    // the quoted field name in the message.
    target.root = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyRoot, "field 'root'", RelativeLayout.class);
    target.bgIV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyBGIV, "field 'bgIV'", ImageView.class);
    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyAvatarIV, "field 'avatarIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyNameTV, "field 'nameTV'", TextView.class);
    target.birthdayTV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyBirthdayTV, "field 'birthdayTV'", TextView.class);
    target.tipsTV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyTipsTV, "field 'tipsTV'", TextView.class);
    // The add button is found once, cast for the field, and also kept in addBtnView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.simple_baby_list_babyAddBtn, "field 'addBtn' and method 'onClick'");
    target.addBtn = Utils.castView(view, R.id.simple_baby_list_babyAddBtn, "field 'addBtn'", TextView.class);
    addBtnView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so
    // fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.babyGender = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyGenderIV, "field 'babyGender'", ImageView.class);
    target.familyCountTV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_tvFamilyCount, "field 'familyCountTV'", TextView.class);
    target.fansCountTV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_tvFansCount, "field 'fansCountTV'", TextView.class);
    target.buddiesCountTV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_tvBuddiesCount, "field 'buddiesCountTV'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleBabyListBabyVH target = this.target;
    // target is cleared right after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.bgIV = null;
    target.avatarIV = null;
    target.nameTV = null;
    target.birthdayTV = null;
    target.tipsTV = null;
    target.addBtn = null;
    target.babyGender = null;
    target.familyCountTV = null;
    target.fansCountTV = null;
    target.buddiesCountTV = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
