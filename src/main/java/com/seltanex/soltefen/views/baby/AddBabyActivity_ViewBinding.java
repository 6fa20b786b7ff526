/*
 * Connects the views of the AddBabyActivity layout to fields on that activity and sends their taps
 * to its handler methods, then undoes all of it in unbind. The constructor looks up every view in
 * the source hierarchy and writes it into the activity's fields. For each tappable view it also
 * keeps a private reference, so that unbind can later detach that view's listener. Construct the
 * binding once, after the activity's content view is set, and call unbind at most once. The
 * superclass binds its own views first and releases them last.
 */
package com.seltanex.soltefen.views.baby;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.LayoutGetGender;
import com.seltanex.soltefen.widgets.LayoutGetRelationship;

public class AddBabyActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set to null by unbind, which uses the null value to detect a second call.
   */
  private AddBabyActivity target;

  /**
   * Each of these view fields exists only so unbind can remove the click listener it installed.
   */
  private View view2131296921;

  private View view2131296520;

  private View view2131296533;

  private View view2131297304;

  private View view2131296571;

  private View view2131297184;

  private View view2131297182;

  private View view2131296342;

  private View view2131296341;

  public AddBabyActivity_ViewBinding(AddBabyActivity target) {
    // The window's decor view is used as the search root, so the layout must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddBabyActivity_ViewBinding(final AddBabyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the hierarchy. The message string names
    // the field and method that expected the view.
    view = Utils.findRequiredView(source, R.id.btnRotateClock, "field 'btnRotateClock' and method 'rotateAvatar'");
    target.btnRotateClock = view;
    view2131296921 = view;
    // DebouncingOnClickListener swallows taps that arrive while an earlier tap is still being
    // handled, so a double tap calls rotateAvatar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotateAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar' and method 'addAvatar'");
    // castView also checks the view's type and throws if it is not an ImageView.
    target.imgAvatar = Utils.castView(view, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAvatar();
      }
    });
    // These two views have no click handler, so no private reference is kept for them.
    target.imgAvatarAdd = Utils.findRequiredViewAsType(source, R.id.imgAvatarAdd, "field 'imgAvatarAdd'", ImageView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_baby, "field 'tvCreateBaby' and method 'createBaby'");
    target.tvCreateBaby = Utils.castView(view, R.id.btn_create_baby, "field 'tvCreateBaby'", TextView.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createBaby();
      }
    });
    view = Utils.findRequiredView(source, R.id.addBaby_bindBabyLL, "field 'bindBabyLL' and method 'clickBindBaby'");
    target.bindBabyLL = Utils.castView(view, R.id.addBaby_bindBabyLL, "field 'bindBabyLL'", TextView.class);
    view2131297304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBindBaby();
      }
    });
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txtNickname, "field 'txtNickname'", EditText.class);
    // The gender and relationship layouts share hideKeyboardClick and pass the tapped view into
    // it.
    view = Utils.findRequiredView(source, R.id.layoutGetGender, "field 'layoutGetGender' and method 'hideKeyboardClick'");
    target.layoutGetGender = Utils.castView(view, R.id.layoutGetGender, "field 'layoutGetGender'", LayoutGetGender.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyboardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutGetRelationship, "field 'layoutGetRelationship' and method 'hideKeyboardClick'");
    target.layoutGetRelationship = Utils.castView(view, R.id.layoutGetRelationship, "field 'layoutGetRelationship'", LayoutGetRelationship.class);
    view2131297184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyboardClick(p0);
      }
    });
    // This view gets a click handler but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.txtNicknameBtn, "method 'clickName'");
    view2131297182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBirthday, "method 'changeBirthday'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_baby_backBtn, "method 'backClick'");
    view2131296341 = view;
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
    // A second unbind fails here instead of dereferencing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners stops the views from calling back into an activity whose bindings are
    // gone.
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131297184.setOnClickListener(null);
    view2131297184 = null;
    view2131297182.setOnClickListener(null);
    view2131297182 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;

    // The superclass is unbound last, mirroring the constructor, where it is bound first.
    super.unbind();
  }
}
