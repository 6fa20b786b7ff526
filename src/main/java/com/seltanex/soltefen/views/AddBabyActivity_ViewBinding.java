/*
 * Binds AddBabyActivity's views and click handlers from a layout root using Butter Knife's
 * helpers, and undoes that binding in unbind. The constructor finds each view by id and stores it
 * on the activity's fields. It also keeps every clickable view in a private field of its own, so
 * that unbind can later detach the listeners. A missing or wrongly typed required view makes
 * construction fail with a message naming the field or method. unbind may run only once, since the
 * cleared target marks the binding as released.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.LayoutGetGender;
import com.seltanex.soltefen.controls.LayoutGetRelationship;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AddBabyActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, and also serves as the flag that tells unbind whether
   * the bindings were already released.
   */
  private AddBabyActivity target;

  /**
   * These references exist only so unbind can remove the click listeners; three of them (nickname
   * button, birthday button, back button) have no matching field on the activity at all.
   */
  private View rotateClockView;
  private View avatarView;
  private View createBabyView;
  private View bindBabyView;
  private View layoutGetGenderView;
  private View layoutGetRelationshipView;
  private View nicknameBtnView;
  private View birthdayBtnView;
  private View backBtnView;

  @UiThread
  public AddBabyActivity_ViewBinding(AddBabyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBabyActivity_ViewBinding(final AddBabyActivity target, View source) {
    // The superclass does its own bindings from the same root before this class touches any view.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source, and puts
    // this description string into the error message.
    view = Utils.findRequiredView(source, R.id.btnRotateClock, "field 'btnRotateClock' and method 'rotateAvatar'");
    target.btnRotateClock = view;
    rotateClockView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous
    // debounced click has re-enabled clicking, so a quick double tap does not call rotateAvatar
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotateAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'addAvatar'");
    // castView throws if the view found under this id is not an ImageView, again naming the field
    // in the message.
    target.imgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAvatar();
      }
    });
    // Display-only views have no listener, so nothing for them is kept in this class's private
    // fields.
    target.imgAvatarAdd = Utils.findRequiredViewAsType(source, R.id.imgAvatarAdd, "field 'imgAvatarAdd'", ImageView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_baby, "field 'tvCreateBaby' and method 'createBaby'");
    target.tvCreateBaby = Utils.castView(view, R.id.btn_create_baby, "field 'tvCreateBaby'", TextView.class);
    createBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createBaby();
      }
    });
    view = Utils.findRequiredView(source, R.id.addBaby_bindBabyLL, "field 'bindBabyLL' and method 'clickBindBaby'");
    target.bindBabyLL = view;
    bindBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBindBaby();
      }
    });
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txtNickname, "field 'txtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layoutGetGender, "field 'layoutGetGender' and method 'hideKeyboardClick'");
    target.layoutGetGender = Utils.castView(view, R.id.layoutGetGender, "field 'layoutGetGender'", LayoutGetGender.class);
    layoutGetGenderView = view;
    // The gender and relationship layouts both route to the same hideKeyboardClick and pass the
    // tapped view, so the activity receives the view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutGetRelationship, "field 'layoutGetRelationship' and method 'hideKeyboardClick'");
    target.layoutGetRelationship = Utils.castView(view, R.id.layoutGetRelationship, "field 'layoutGetRelationship'", LayoutGetRelationship.class);
    layoutGetRelationshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyboardClick(p0);
      }
    });
    // Bound only for its click; the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.txtNicknameBtn, "method 'clickName'");
    nicknameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBirthday, "method 'changeBirthday'");
    birthdayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_baby_backBtn, "method 'backClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddBabyActivity target = this.target;
    // A second unbind ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call is stopped by the guard above.
    this.target = null;

    target.btnRotateClock = null;
    target.imgAvatar = null;
    target.imgAvatarAdd = null;
    target.tvBirthday = null;
    target.tvCreateBaby = null;
    target.bindBabyLL = null;
    target.txtNickname = null;
    target.layoutGetGender = null;
    target.layoutGetRelationship = null;

    // Each anonymous listener captures target, so removing it keeps these views from holding the
    // activity reachable.
    rotateClockView.setOnClickListener(null);
    rotateClockView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    createBabyView.setOnClickListener(null);
    createBabyView = null;
    bindBabyView.setOnClickListener(null);
    bindBabyView = null;
    layoutGetGenderView.setOnClickListener(null);
    layoutGetGenderView = null;
    layoutGetRelationshipView.setOnClickListener(null);
    layoutGetRelationshipView = null;
    nicknameBtnView.setOnClickListener(null);
    nicknameBtnView = null;
    birthdayBtnView.setOnClickListener(null);
    birthdayBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    // The superclass releases its own bindings last, after this class's state is gone.
    super.unbind();
  }
}
