/*
 * Binds the quick-create task screen's views and listeners to its activity. The constructor looks
 * up each required view by id under the given root, casts it and stores it in the activity's
 * fields. It attaches debounced click listeners to btnCreate, vSpace and btnClock, all routed to
 * the activity's single onClick, and a text watcher on etContent that forwards each finished edit
 * to onContentChanged. The binding keeps its own references to the listened views and the watcher,
 * so unbind can detach exactly those listeners, null the activity's fields and then unbind the
 * toolbar base binding.
 */
package com.seltanex.soltefen.views.im.views.mission;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.im.views.mission.audiorecord.MissionAudioRecordPanel;
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;
import com.soltefen.emojikeyboardlibrary.EmojiView;

public class MissionFastCreateActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Held until unbind; setting it to null is how a second unbind call is detected.
   */
  private MissionFastCreateActivity target;

  /**
   * The binding keeps the listened views itself because vSpace and btnClock have no field on the
   * activity, yet unbind still has to clear their listeners.
   */
  private View btnCreateView;

  /**
   * The same watcher object that was added must be kept, since removeTextChangedListener only
   * removes that exact instance.
   */
  private TextWatcher etContentTextWatcher;

  private View etContentView;

  private View vSpaceView;

  private View btnClockView;

  @UiThread
  public MissionFastCreateActivity_ViewBinding(MissionFastCreateActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionFastCreateActivity_ViewBinding(final MissionFastCreateActivity target,
      View source) {
    // The base binding binds the toolbar views first; this constructor then adds the screen's own
    // views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string is what
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = Utils.castView(view, R.id.btnCreate, "field 'btnCreate'", TextView.class);
    btnCreateView = view;
    // All three click listeners call the same target.onClick, so the activity must tell the views
    // apart by id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chatPanelRoot = Utils.findRequiredViewAsType(source, R.id.chatPanelRoot, "field 'chatPanelRoot'", KPSwitchPanelLinearLayout.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layoutText, "field 'layoutText'", ConstraintLayout.class);
    target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.audioContent, "field 'layoutAudio'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.etContent, "field 'etContent' and method 'onContentChanged'");
    target.etContent = Utils.castView(view, R.id.etContent, "field 'etContent'", EditText.class);
    etContentView = view;
    // Only afterTextChanged forwards, so the activity sees the complete Editable once per change
    // and nothing before or during it.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onContentChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.imgAudioTask = Utils.findRequiredViewAsType(source, R.id.img_audio_quick, "field 'imgAudioTask'", ImageView.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.ivEmoji, "field 'ivEmoji'", ImageView.class);
    target.tvAudioTaskTip = Utils.findRequiredViewAsType(source, R.id.tv_audio_task_tip, "field 'tvAudioTaskTip'", TextView.class);
    target.taskVoicePlayerView = Utils.findRequiredViewAsType(source, R.id.mission_create_vpv, "field 'taskVoicePlayerView'", TaskVoicePlayerView.class);
    target.vEmoji = Utils.findRequiredViewAsType(source, R.id.vEmoji, "field 'vEmoji'", EmojiView.class);
    target.audioRecordPanel = Utils.findRequiredViewAsType(source, R.id.audio_panel, "field 'audioRecordPanel'", MissionAudioRecordPanel.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.ivClock, "field 'ivClock'", ImageView.class);
    target.tvClock = Utils.findRequiredViewAsType(source, R.id.tvClock, "field 'tvClock'", TextView.class);
    target.ivRepeat = Utils.findRequiredViewAsType(source, R.id.ivRepeat, "field 'ivRepeat'", ImageView.class);
    // vSpace gets a click listener but no field on the activity, so its view is reachable only
    // through vSpaceView.
    view = Utils.findRequiredView(source, R.id.vSpace, "method 'onClick'");
    vSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClock, "method 'onClick'");
    btnClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MissionFastCreateActivity target = this.target;
    // unbind may run only once; a second call throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released along with the activity.
    target.btnCreate = null;
    target.chatPanelRoot = null;
    target.layoutText = null;
    target.layoutAudio = null;
    target.etContent = null;
    target.imgAudioTask = null;
    target.ivEmoji = null;
    target.tvAudioTaskTip = null;
    target.taskVoicePlayerView = null;
    target.vEmoji = null;
    target.audioRecordPanel = null;
    target.ivClock = null;
    target.tvClock = null;
    target.ivRepeat = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into a target that has been unbound.
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    vSpaceView.setOnClickListener(null);
    vSpaceView = null;
    btnClockView.setOnClickListener(null);
    btnClockView = null;

    // The base binding is unbound last, after this class's own views.
    super.unbind();
  }
}
