/*
 * Binds views from the edit-baby-info screen into fields of EditBabyInfoDetailActivity and
 * connects four clickable views to its edit and birthday methods, then releases all of it again.
 * The second constructor does the work: it lets the parent binding run, then looks up each view by
 * id with ButterKnife's Utils, which fails when a required id is absent from the source hierarchy.
 * The four clickable views are also kept in this object's fields, so that unbind() can detach
 * their listeners. unbind() clears the activity's fields and listeners, then calls the parent's
 * unbind. It may be called only once.
 */
package com.seltanex.soltefen.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;

public class EditBabyInfoDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Non-null from construction until unbind(). unbind() relies on null to mean the bindings were
   * already cleared.
   */
  private EditBabyInfoDetailActivity target;

  /**
   * Kept only so unbind() can remove the click listener from this view. The same holds for the
   * three view fields below.
   */
  private View editNameView;

  private View editFirstNameView;

  private View editLastNameView;

  private View selectBirthdayView;

  @UiThread
  public EditBabyInfoDetailActivity_ViewBinding(EditBabyInfoDetailActivity target) {
    // Uses the window's decor view as the root of the search, so any id in the activity's whole
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBabyInfoDetailActivity_ViewBinding(final EditBabyInfoDetailActivity target,
      View source) {
    // The parent binding is set up before this class's views. unbind() undoes them in reverse
    // order.
    super(target, source);

    this.target = target;

    View view;
    target.btnRotateClock = Utils.findRequiredView(source, R.id.btnRotateClock, "field 'btnRotateClock'");
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.editbaby_imgAvatar, "field 'imgAvatar'", RoundImageView.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstName, "field 'txtFirstName'", TextView.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName, "field 'txtLastName'", TextView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txtNickname, "field 'txtNickname'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImagePlus.class);
    target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.changeLayout, "field 'mChangeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_baby_name_Btn, "method 'toEditName'");
    editNameView = view;
    // The debouncing listener sends one click at a time to toEditName(), so quick double taps do
    // not start two edits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toEditName();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_baby_firstName_Btn, "method 'toEditFirstName'");
    editFirstNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toEditFirstName();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_baby_lastName_Btn, "method 'toEditLastName'");
    editLastNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toEditLastName();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_baby_birthday_Btn, "method 'toSelectBirthday'");
    selectBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toSelectBirthday();
      }
    });
  }

  @Override
  public void unbind() {
    EditBabyInfoDetailActivity target = this.target;
    // A second unbind() ends here with an exception, because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRotateClock = null;
    target.imgAvatar = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtNickname = null;
    target.imgBackground = null;
    target.mChangeLayout = null;

    // The listeners are detached before the view references are dropped, so later clicks no longer
    // call into an activity whose bindings are gone.
    editNameView.setOnClickListener(null);
    editNameView = null;
    editFirstNameView.setOnClickListener(null);
    editFirstNameView = null;
    editLastNameView.setOnClickListener(null);
    editLastNameView = null;
    selectBirthdayView.setOnClickListener(null);
    selectBirthdayView = null;

    // The parent's bindings are cleared last, the reverse of the order in the constructor.
    super.unbind();
  }
}
