/*
 * Binds the views of MissionDetailActivity's layout to its fields and wires their listeners, then
 * undoes all of it in unbind. The constructor lets the toolbar superclass bind its own views
 * first. It then finds each required view by id in the source view and stores it on the target.
 * For each view with a listener it also keeps a private reference so the listener can be removed
 * later. Clicks on save, complete-or-claim, close-clock, delete and back all go to target.onClick,
 * and text edits reach target.onContentChanged. unbind may run only once; it nulls the target's
 * fields, detaches every listener, then calls the superclass unbind.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.im.views.mission.widget.MissionClockView;
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;
import com.soltefen.emojikeyboardlibrary.EmojiView;

public class MissionDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Held only until unbind; a null here afterwards is how a second unbind call is detected.
   */
  private MissionDetailActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still needs these
   * references to detach the listeners.
   */
  private View btnSaveView;
  /**
   * The same watcher instance is kept so that exactly this object can be removed from the content
   * view in unbind.
   */
  private TextWatcher etContentTextWatcher;
  private View etContentView;
  private View btnCompleteOrClaimView;
  private View btnCloseClockView;
  private View btnDeleteView;
  private View ivBackView;

  /**
   * Uses the window's decor view as the source, so ids are searched across the whole activity
   * window.
   */
  @UiThread
  public MissionDetailActivity_ViewBinding(MissionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionDetailActivity_ViewBinding(final MissionDetailActivity target, View source) {
    // The superclass binds its toolbar views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is not found, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = view;
    btnSaveView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vMissionClock = Utils.findRequiredViewAsType(source, R.id.vMissionClock, "field 'vMissionClock'", MissionClockView.class);
    target.chatPanelRoot = Utils.findRequiredViewAsType(source, R.id.chatPanelRoot, "field 'chatPanelRoot'", KPSwitchPanelLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.etContent, "field 'etContent' and method 'onContentChanged'");
    // castView checks the found view is an EditText and fails with the description otherwise; the
    // raw view is kept separately for attaching the watcher.
    target.etContent = Utils.castView(view, R.id.etContent, "field 'etContent'", EditText.class);
    etContentView = view;
    // Only afterTextChanged forwards, so onContentChanged receives the finished Editable once per
    // edit; the other two callbacks are left empty.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.onContentChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.layoutEditContent = Utils.findRequiredViewAsType(source, R.id.layoutEditContent, "field 'layoutEditContent'", FrameLayout.class);
    target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.audioContent, "field 'layoutAudio'", LinearLayout.class);
    target.voicePlayerView = Utils.findRequiredViewAsType(source, R.id.mission_detail_vpv, "field 'voicePlayerView'", TaskVoicePlayerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.ivEmoji, "field 'ivEmoji'", ImageView.class);
    target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.tvContentLength, "field 'tvContentLength'", TextView.class);
    target.vEmoji = Utils.findRequiredViewAsType(source, R.id.vEmoji, "field 'vEmoji'", EmojiView.class);
    target.layoutOp = Utils.findRequiredView(source, R.id.layoutOp, "field 'layoutOp'");
    view = Utils.findRequiredView(source, R.id.btnCompleteOrClaim, "field 'btnCompleteOrClaim' and method 'onClick'");
    target.btnCompleteOrClaim = Utils.castView(view, R.id.btnCompleteOrClaim, "field 'btnCompleteOrClaim'", TextView.class);
    btnCompleteOrClaimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutCompleted = Utils.findRequiredView(source, R.id.layoutCompleted, "field 'layoutCompleted'");
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tvCompleted, "field 'tvCompleted'", TextView.class);
    target.tvCompletedTime = Utils.findRequiredViewAsType(source, R.id.tvCompletedTime, "field 'tvCompletedTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCloseClock, "field 'btnCloseClock' and method 'onClick'");
    target.btnCloseClock = Utils.castView(view, R.id.btnCloseClock, "field 'btnCloseClock'", TextView.class);
    btnCloseClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vActionDivider = Utils.findRequiredView(source, R.id.vActionDivider, "field 'vActionDivider'");
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = view;
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, so the target has no ivBack field and unbind has no field to null
    // for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MissionDetailActivity target = this.target;
    // A second call fails loudly instead of running with nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above trips on any later call.
    this.target = null;

    target.btnSave = null;
    target.vMissionClock = null;
    target.chatPanelRoot = null;
    target.etContent = null;
    target.layoutEditContent = null;
    target.layoutAudio = null;
    target.voicePlayerView = null;
    target.tvContent = null;
    target.ivEmoji = null;
    target.tvContentLength = null;
    target.vEmoji = null;
    target.layoutOp = null;
    target.btnCompleteOrClaim = null;
    target.layoutCompleted = null;
    target.tvCompleted = null;
    target.tvCompletedTime = null;
    target.btnCloseClock = null;
    target.vActionDivider = null;
    target.btnDelete = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    btnCompleteOrClaimView.setOnClickListener(null);
    btnCompleteOrClaimView = null;
    btnCloseClockView.setOnClickListener(null);
    btnCloseClockView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The superclass unbind runs last, after this class's own bindings are gone.
    super.unbind();
  }
}
