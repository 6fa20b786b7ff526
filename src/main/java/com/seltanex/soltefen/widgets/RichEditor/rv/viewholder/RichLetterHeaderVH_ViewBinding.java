/*
 * Binds the letter-header view holder's views to its fields and routes their clicks and touches to
 * its handlers, then undoes all of it in unbind. The constructor looks each view up by id under
 * the given source view and assigns it to a field on the target. Six clickable views, including
 * btnInvite, forward their clicks to the single onClickView method, and the member list forwards
 * touches to onRvTouch. Each view with a listener is kept in a private field so that unbind can
 * detach its listener. unbind can run only once, and the target must not touch its bound fields
 * after it.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.NumberAnimTextView;

/**
 * Implements butterknife's Unbinder, so callers keep this object and call unbind when the holder's
 * views are released.
 */
public class RichLetterHeaderVH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and uses that null as its
   * "already cleared" marker.
   */
  private RichLetterHeaderVH target;

  /**
   * Holds the raw view that carries a listener, separate from the target's field, so unbind can
   * still detach the listener after it nulls the target's fields.
   */
  private View layoutToListenerView;

  private View rvMembersListenerView;

  private View timeLayoutListenerView;

  private View offlineLayoutListenerView;

  private View tvInsuranceTargetListenerView;

  private View tvInsurancePhoneListenerView;

  private View btnInviteListenerView;

  /**
   * Every lookup is a required one: findRequiredView fails with an error naming the field or
   * method in the description string if the id is absent from source. A layout missing any of
   * these ids therefore cannot be bound.
   */
  public RichLetterHeaderVH_ViewBinding(final RichLetterHeaderVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layoutTo, "field 'layoutTo' and method 'onClickView'");
    target.layoutTo = view;
    layoutToListenerView = view;
    // A debouncing listener ignores a click that arrives while an earlier debounced click is still
    // pending on the main thread, so a quick double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivConsigneeEdit = Utils.findRequiredViewAsType(source, R.id.ivConsigneeEdit, "field 'ivConsigneeEdit'", ImageView.class);
    // The view is found raw and cast separately because the uncast view is also needed as the
    // touch-listener owner.
    view = Utils.findRequiredView(source, R.id.RVMembers, "field 'RVMembers' and method 'onRvTouch'");
    target.RVMembers = Utils.castView(view, R.id.RVMembers, "field 'RVMembers'", RecyclerView.class);
    rvMembersListenerView = view;
    // Whatever onRvTouch returns goes back to the framework. Returning true consumes the event
    // before the view's own touch handling sees it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onRvTouch(p0, p1);
      }
    });
    target.layoutMoreCount = Utils.findRequiredView(source, R.id.layoutMoreCount, "field 'layoutMoreCount'");
    target.tvMoreCount = Utils.findRequiredViewAsType(source, R.id.tvMoreCount, "field 'tvMoreCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // layoutTo, time_layout, offline_layout, tvInsuranceTarget, tvInsurancePhone and btnInvite all
    // share onClickView, so the handler has to tell them apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.time_layout, "field 'timeLayout' and method 'onClickView'");
    target.timeLayout = Utils.castView(view, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    timeLayoutListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_layout, "field 'offlineLayout' and method 'onClickView'");
    target.offlineLayout = Utils.castView(view, R.id.offline_layout, "field 'offlineLayout'", LinearLayout.class);
    offlineLayoutListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.privacy_layout, "field 'privacyLayout'", LinearLayout.class);
    target.layoutInsurance = Utils.findRequiredView(source, R.id.layoutInsurance, "field 'layoutInsurance'");
    target.mIconTV = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_iconTV, "field 'mIconTV'", TextView.class);
    target.mTimeTV1 = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_time1TV, "field 'mTimeTV1'", TextView.class);
    target.mTimeTV2 = Utils.findRequiredViewAsType(source, R.id.bravavan_diary_time2TV, "field 'mTimeTV2'", TextView.class);
    target.tvOfflineDays = Utils.findRequiredViewAsType(source, R.id.tvOfflineDays, "field 'tvOfflineDays'", TextView.class);
    target.ivOfflineEdit = Utils.findRequiredViewAsType(source, R.id.rich_letter_offline_editIV, "field 'ivOfflineEdit'", ImageView.class);
    target.editIV = Utils.findRequiredViewAsType(source, R.id.rich_diary_header_editIV, "field 'editIV'", ImageView.class);
    target.privacyArrowIV = Utils.findRequiredViewAsType(source, R.id.rich_diary_header_privacyIV, "field 'privacyArrowIV'", ImageView.class);
    target.mPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.diary_activity_privacyBtn, "field 'mPrivacyBtn'", Spinner.class);
    target.tvInsuranceAmount = Utils.findRequiredViewAsType(source, R.id.tvInsuranceAmount, "field 'tvInsuranceAmount'", NumberAnimTextView.class);
    view = Utils.findRequiredView(source, R.id.tvInsuranceTarget, "field 'tvInsuranceTarget' and method 'onClickView'");
    target.tvInsuranceTarget = Utils.castView(view, R.id.tvInsuranceTarget, "field 'tvInsuranceTarget'", TextView.class);
    tvInsuranceTargetListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInsurancePhone, "field 'tvInsurancePhone' and method 'onClickView'");
    target.tvInsurancePhone = Utils.castView(view, R.id.tvInsurancePhone, "field 'tvInsurancePhone'", TextView.class);
    tvInsurancePhoneListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvInsuranceBenefit = Utils.findRequiredViewAsType(source, R.id.tvInsuranceBenefit, "field 'tvInsuranceBenefit'", TextView.class);
    target.tvInsuranceTip = Utils.findRequiredViewAsType(source, R.id.tvInsuranceTip, "field 'tvInsuranceTip'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    // btnInvite is bound only for its click method. No target field receives it, so this private
    // field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.btnInvite, "method 'onClickView'");
    btnInviteListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RichLetterHeaderVH target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are cleared first, so the holder no longer references views after
    // unbinding.
    target.layoutTo = null;
    target.ivConsigneeEdit = null;
    target.RVMembers = null;
    target.layoutMoreCount = null;
    target.tvMoreCount = null;
    target.tvName = null;
    target.timeLayout = null;
    target.offlineLayout = null;
    target.privacyLayout = null;
    target.layoutInsurance = null;
    target.mIconTV = null;
    target.mTimeTV1 = null;
    target.mTimeTV2 = null;
    target.tvOfflineDays = null;
    target.ivOfflineEdit = null;
    target.editIV = null;
    target.privacyArrowIV = null;
    target.mPrivacyBtn = null;
    target.tvInsuranceAmount = null;
    target.tvInsuranceTarget = null;
    target.tvInsurancePhone = null;
    target.tvInsuranceBenefit = null;
    target.tvInsuranceTip = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // The listeners are detached because each anonymous listener captures the target. While
    // attached, they keep the holder reachable from its views.
    layoutToListenerView.setOnClickListener(null);
    layoutToListenerView = null;
    rvMembersListenerView.setOnTouchListener(null);
    rvMembersListenerView = null;
    timeLayoutListenerView.setOnClickListener(null);
    timeLayoutListenerView = null;
    offlineLayoutListenerView.setOnClickListener(null);
    offlineLayoutListenerView = null;
    tvInsuranceTargetListenerView.setOnClickListener(null);
    tvInsuranceTargetListenerView = null;
    tvInsurancePhoneListenerView.setOnClickListener(null);
    tvInsurancePhoneListenerView = null;
    btnInviteListenerView.setOnClickListener(null);
    btnInviteListenerView = null;
  }
}
