/*
 * Attaches a SimpleBabyListBabyVH holder to the child views of one list row. The constructor looks
 * up each required child view under source by id and type and stores it in the holder's fields. It
 * also gives the add button a debouncing click listener that forwards to target.onClick. Call
 * unbind once, when the row is done: it clears every field and detaches the listener, and a second
 * call throws.
 */
package com.seltanex.soltefen.baby.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

  /**
   * Keeps the add-button view so that unbind can still reach it and detach its click listener
   * after the holder's fields have been cleared.
   */
  private View view2131298443;

  @UiThread
  public SimpleBabyListBabyVH_ViewBinding(final SimpleBabyListBabyVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error if the id is missing under source or the view has
    // another type, and the quoted text names the field in that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyRoot, "field 'root'", RelativeLayout.class);
    target.bgIV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyBGIV, "field 'bgIV'", ImageView.class);
    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyAvatarIV, "field 'avatarIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyNameTV, "field 'nameTV'", TextView.class);
    target.birthdayTV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyBirthdayTV, "field 'birthdayTV'", TextView.class);
    target.tipsTV = Utils.findRequiredViewAsType(source, R.id.simple_baby_list_babyTipsTV, "field 'tipsTV'", TextView.class);
    // The view is found once as a plain View, so the same instance fills addBtn through castView
    // and also receives the click listener.
    View view = Utils.findRequiredView(source, R.id.simple_baby_list_babyAddBtn, "field 'addBtn' and method 'onClick'");
    target.addBtn = Utils.castView(view, R.id.simple_baby_list_babyAddBtn, "field 'addBtn'", TextView.class);
    view2131298443 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick only for the first,
    // which then forwards the clicked view to the holder.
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
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared before any view is released, so a second call finds
    // null and throws.
    SimpleBabyListBabyVH target = this.target;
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

    // Removing the listener ends the anonymous listener's reference to the holder, which was
    // captured in the constructor.
    view2131298443.setOnClickListener(null);
    view2131298443 = null;
  }
}
