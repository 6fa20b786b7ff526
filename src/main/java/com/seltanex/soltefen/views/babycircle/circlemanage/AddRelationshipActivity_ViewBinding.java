/*
 * Looks up the add-relationship screen's views inside the given root and stores them in the
 * activity's public fields, after the base class has bound its own views. Debounced clicks from
 * the clear button, the add button and the search button all go to the activity's onClick, which
 * tells them apart by view id. unbind clears the fields, detaches the three click listeners, then
 * lets the base class unbind, and it may run only once.
 */
package com.seltanex.soltefen.views.babycircle.circlemanage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class AddRelationshipActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private AddRelationshipActivity target;

  private View view2131362648;
  private View view2131366170;
  private View view2131362476;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public AddRelationshipActivity_ViewBinding(AddRelationshipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRelationshipActivity_ViewBinding(final AddRelationshipActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call, and fails if the id is
    // missing or the view has another type.
    target.searchET = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'searchET'", EditText.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btntxtSearchDelete, "field 'searchDeleteIv' and method 'onClick'");
    target.searchDeleteIv = Utils.castView(view, R.id.btntxtSearchDelete, "field 'searchDeleteIv'", ImageView.class);
    view2131362648 = view;
    // The debouncing listener drops rapid repeat taps, so the clear button triggers onClick once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.friendLayout = Utils.findRequiredViewAsType(source, R.id.ll_friend_layout, "field 'friendLayout'", LinearLayout.class);
    target.babyNameTv = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'babyNameTv'", TextView.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'birthTv'", TextView.class);
    target.babyAvaterIv = Utils.findRequiredViewAsType(source, R.id.iv_baby_avatar, "field 'babyAvaterIv'", ImageView.class);
    target.parentNameTv = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'parentNameTv'", TextView.class);
    target.parentAvaterIv = Utils.findRequiredViewAsType(source, R.id.iv_parent_avater, "field 'parentAvaterIv'", ImageView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.tv_add, "field 'addTv'", TextView.class);
    view2131366170 = view;
    // The add button is debounced too, which keeps a quick double tap from sending the
    // relationship request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'statusLayout'", LinearLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusTv'", TextView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.tvBuddiesEmpty, "field 'emptyTv'", TextView.class);
    // The search button has no field in the activity; only this saved reference lets unbind reach
    // it later.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClick'");
    view2131362476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddRelationshipActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchET = null;
    target.searchDeleteIv = null;
    target.friendLayout = null;
    target.babyNameTv = null;
    target.birthTv = null;
    target.babyAvaterIv = null;
    target.parentNameTv = null;
    target.parentAvaterIv = null;
    target.contentEt = null;
    target.addTv = null;
    target.statusLayout = null;
    target.statusTv = null;
    target.emptyTv = null;

    // Listeners are detached through the saved view references, because the activity's fields were
    // nulled just above.
    view2131362648.setOnClickListener(null);
    view2131362648 = null;
    view2131366170.setOnClickListener(null);
    view2131366170 = null;
    view2131362476.setOnClickListener(null);
    view2131362476 = null;

    // The base class unbinds last, after this screen's own bindings are gone.
    super.unbind();
  }
}
