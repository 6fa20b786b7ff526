/*
 * Connects MissionCreateActivity's annotated fields and handlers to views in its layout, then
 * disconnects them. The constructor looks up each required view by id and casts it to the field's
 * type. It routes clicks on btnCreate and ivBack through debounced listeners to target.onClick,
 * and forwards afterTextChanged on etContent to onContentChanged. The target and the views that
 * got listeners are kept so that unbind can null the fields, detach those listeners and then call
 * the base unbind; a second unbind throws.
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
import com.seltanex.soltefen.views.im.views.mission.audiorecord.MissionAudioRecordPanel;
import com.seltanex.soltefen.views.im.views.mission.widget.MissionClockView;
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;
import com.soltefen.emojikeyboardlibrary.EmojiView;

public class MissionCreateActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MissionCreateActivity target;

  /**
   * These view references are kept only so that unbind can remove the listeners attached to them.
   */
  private View btnCreateView;

  private TextWatcher etContentTextWatcher;

  private View etContentView;

  private View ivBackView;

  @UiThread
  public MissionCreateActivity_ViewBinding(MissionCreateActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionCreateActivity_ViewBinding(final MissionCreateActivity target, View source) {
    // The base binding handles the superclass's fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = view;
    btnCreateView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap doesn't start two creates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vMissionClock = Utils.findRequiredViewAsType(source, R.id.vMissionClock, "field 'vMissionClock'", MissionClockView.class);
    target.emojiAudioViewPanel = Utils.findRequiredViewAsType(source, R.id.emojiAudioPanelRoot, "field 'emojiAudioViewPanel'", KPSwitchPanelLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.etContent, "field 'etContent' and method 'onContentChanged'");
    target.etContent = Utils.castView(view, R.id.etContent, "field 'etContent'", EditText.class);
    etContentView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // onContentChanged.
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
    target.audioContent = Utils.findRequiredViewAsType(source, R.id.audioContent, "field 'audioContent'", LinearLayout.class);
    target.voicePlayerView = Utils.findRequiredViewAsType(source, R.id.mission_create_vpv, "field 'voicePlayerView'", TaskVoicePlayerView.class);
    target.layoutTextHelper = Utils.findRequiredViewAsType(source, R.id.layout_text_helper, "field 'layoutTextHelper'", FrameLayout.class);
    target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.imgEmoji, "field 'imgEmoji'", ImageView.class);
    target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.tvContentLength, "field 'tvContentLength'", TextView.class);
    target.emojiViewPanel = Utils.findRequiredViewAsType(source, R.id.emoji_view_panel, "field 'emojiViewPanel'", EmojiView.class);
    target.audioRecordPanel = Utils.findRequiredViewAsType(source, R.id.audio_panel, "field 'audioRecordPanel'", MissionAudioRecordPanel.class);
    target.layoutTaskText = Utils.findRequiredViewAsType(source, R.id.layout_task_text, "field 'layoutTaskText'", LinearLayout.class);
    target.imgTaskText = Utils.findRequiredViewAsType(source, R.id.img_task_text, "field 'imgTaskText'", ImageView.class);
    target.tvTaskText = Utils.findRequiredViewAsType(source, R.id.tv_task_text, "field 'tvTaskText'", TextView.class);
    target.layoutTaskAudio = Utils.findRequiredViewAsType(source, R.id.layout_task_audio, "field 'layoutTaskAudio'", LinearLayout.class);
    target.imgTaskAudio = Utils.findRequiredViewAsType(source, R.id.img_task_audio, "field 'imgTaskAudio'", ImageView.class);
    target.tvTaskAudio = Utils.findRequiredViewAsType(source, R.id.tv_task_audio, "field 'tvTaskAudio'", TextView.class);
    // ivBack has a handler but no field, so only the local reference is stored.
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
    MissionCreateActivity target = this.target;
    // Clearing target before the other fields makes a second call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCreate = null;
    target.vMissionClock = null;
    target.emojiAudioViewPanel = null;
    target.etContent = null;
    target.audioContent = null;
    target.voicePlayerView = null;
    target.layoutTextHelper = null;
    target.imgEmoji = null;
    target.tvContentLength = null;
    target.emojiViewPanel = null;
    target.audioRecordPanel = null;
    target.layoutTaskText = null;
    target.imgTaskText = null;
    target.tvTaskText = null;
    target.layoutTaskAudio = null;
    target.imgTaskAudio = null;
    target.tvTaskAudio = null;

    // Listeners are removed from views that may outlive the binding so they stop pointing at the
    // activity.
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The superclass clears its own bindings last, after this class's fields are gone.
    super.unbind();
  }
}
