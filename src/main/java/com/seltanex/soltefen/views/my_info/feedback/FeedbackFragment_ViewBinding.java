/*
 * Connects the views of a feedback screen to fields of a FeedbackFragment and routes their clicks
 * to the fragment's handlers. The constructor looks up each view by resource id, casts it to the
 * expected type and stores it on the target. It also attaches debouncing click listeners to four
 * of those views, which it keeps in its own fields. unbind reverses this: it nulls the target's
 * fields, detaches the listeners and then lets the superclass clear its own bindings. unbind works
 * once per instance; a second call throws.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackFragment_ViewBinding extends FragmentBase_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  public FeedbackFragment target;

  /**
   * The four View fields keep the views that carry listeners, so unbind can detach them after the
   * target's fields are cleared.
   */
  public View btnSendView;

  public View dataNotFoundBtnView;

  public View llChooseBabyView;

  public View btnDeleteAccountView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    // The superclass binds its own views first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    // A missing view or a view of the wrong type raises an exception whose message uses the quoted
    // field description.
    target.txtTopTips = Utils.findRequiredViewAsType(source, 2131363508, "field 'txtTopTips'", TextView.class);
    target.txtFeedbackContent = Utils.findRequiredViewAsType(source, 2131366207, "field 'txtFeedbackContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131365117, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTipsFeedBack = Utils.findRequiredViewAsType(source, 2131365934, "field 'tvTipsFeedBack'", TextView.class);
    target.txtFeedbackEmail = Utils.findRequiredViewAsType(source, 2131366208, "field 'txtFeedbackEmail'", EditText.class);
    // The view is fetched untyped first, so the same instance can be cast for the field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, 2131362475, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, 2131362475, "field 'btnSend'", TextView.class);
    btnSendView = view;
    // The debouncing listener drops rapid repeat clicks. Send, data-not-found and choose-baby all
    // call the same onClick, so onClick must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363037, "field 'dataNotFoundBtn' and method 'onClick'");
    target.dataNotFoundBtn = Utils.castView(view, 2131363037, "field 'dataNotFoundBtn'", TextView.class);
    dataNotFoundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131364211, "field 'llChooseBaby' and method 'onClick'");
    target.llChooseBaby = Utils.castView(view, 2131364211, "field 'llChooseBaby'", ConstraintLayout.class);
    llChooseBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBabyAvatar = Utils.findRequiredViewAsType(source, 2131363922, "field 'ivBabyAvatar'", ImageView.class);
    target.tvAbyName = Utils.findRequiredViewAsType(source, 2131365943, "field 'tvAbyName'", TextView.class);
    target.tvChoosePhotoTip = Utils.findRequiredViewAsType(source, 2131365986, "field 'tvChoosePhotoTip'", TextView.class);
    target.tvEmailTip = Utils.findRequiredViewAsType(source, 2131366021, "field 'tvEmailTip'", TextView.class);
    target.tvServiceContact = Utils.findRequiredViewAsType(source, 2131365924, "field 'tvServiceContact'", TextView.class);
    target.llEmail = Utils.findRequiredViewAsType(source, 2131364220, "field 'llEmail'", LinearLayout.class);
    // Kept as a plain View with no cast, and routed to clickDeleteAccount rather than onClick.
    view = Utils.findRequiredView(source, 2131362431, "field 'btnDeleteAccount' and method 'clickDeleteAccount'");
    target.btnDeleteAccount = view;
    btnDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteAccount(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.txtTopTips = null;
    target.txtFeedbackContent = null;
    target.mRecyclerView = null;
    target.tvTipsFeedBack = null;
    target.txtFeedbackEmail = null;
    target.btnSend = null;
    target.dataNotFoundBtn = null;
    target.llChooseBaby = null;
    target.ivBabyAvatar = null;
    target.tvAbyName = null;
    target.tvChoosePhotoTip = null;
    target.tvEmailTip = null;
    target.tvServiceContact = null;
    target.llEmail = null;
    target.btnDeleteAccount = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the fragment.
    btnSendView.setOnClickListener(null);
    btnSendView = null;

    dataNotFoundBtnView.setOnClickListener(null);
    dataNotFoundBtnView = null;

    llChooseBabyView.setOnClickListener(null);
    llChooseBabyView = null;

    btnDeleteAccountView.setOnClickListener(null);
    btnDeleteAccountView = null;

    // The superclass is unbound last, after this class's fields are cleared.
    super.unbind();
  }
}
