/*
 * Wires a conversation row's views into the holder's fields and routes three of them to the
 * holder's click handlers; the holder class itself is defined elsewhere in the package. The
 * constructor looks up each view by resource id in the source view, casts it to the declared field
 * type and stores it on the target. Listeners are kept so that unbind can detach them again. The
 * constructor must run first and unbind at most once, after which the target's fields are null.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.DeviceBatteryView;

public class Pig2019ChatConversationVH_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which is how a second unbind call is detected.
   */
  private Pig2019ChatConversationVH target;

  /**
   * Kept only so unbind can remove the listener that this constructor installs on the row's root
   * view.
   */
  private View layoutItemView;

  /**
   * Kept only so unbind can remove the phone button's listener.
   */
  private View iconBtnView;

  /**
   * Kept only so unbind can remove the avatar's listener.
   */
  private View ivAvatarView;

  @UiThread
  public Pig2019ChatConversationVH_ViewBinding(final Pig2019ChatConversationVH target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception that ButterKnife throws when the id is
    // absent from the layout, so a missing view fails here with the field and method named.
    view = Utils.findRequiredView(source, R.id.layoutItem, "field 'mRoot' and method 'onClick'");
    target.mRoot = Utils.castView(view, R.id.layoutItem, "field 'mRoot'", ViewGroup.class);
    layoutItemView = view;
    // The anonymous listener captures target, so the row view keeps the holder reachable until
    // unbind clears it; the debouncing base class suppresses rapid repeat clicks before onClick is
    // reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType merges the lookup and the cast for fields that need no click
    // listener.
    target.leftContent = Utils.findRequiredViewAsType(source, R.id.conversation_left, "field 'leftContent'", ViewGroup.class);
    // The same icon_btn view serves as the imgPhone field and as the click source for
    // callChatPhone.
    view = Utils.findRequiredView(source, R.id.icon_btn, "field 'imgPhone' and method 'callChatPhone'");
    target.imgPhone = Utils.castView(view, R.id.icon_btn, "field 'imgPhone'", ImageView.class);
    iconBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callChatPhone(p0);
      }
    });
    target.imgAudio = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'imgAudio'", ImageView.class);
    target.deviceBatteryView = Utils.findRequiredViewAsType(source, R.id.icon_battery_circle, "field 'deviceBatteryView'", DeviceBatteryView.class);
    target.tvDeviceBattery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'tvDeviceBattery'", TextView.class);
    // The avatar gets its own listener, so a tap on it goes to onClickAvatar rather than the
    // row-wide onClick.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClickAvatar'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar(p0);
      }
    });
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.chat_list_info_root, "field 'infoView'", ViewGroup.class);
    target.infoTV1 = Utils.findRequiredViewAsType(source, R.id.chat_list_info_tv1, "field 'infoTV1'", TextView.class);
    target.uploadingStateRoot = Utils.findRequiredViewAsType(source, R.id.chat_list_conversation_uploading_state_root, "field 'uploadingStateRoot'", ViewGroup.class);
    target.uploadingStateTitle = Utils.findRequiredViewAsType(source, R.id.chat_list_conversation_uploading_state_tv, "field 'uploadingStateTitle'", TextView.class);
    target.uploadingStatePB = Utils.findRequiredViewAsType(source, R.id.chat_list_conversation_uploading_state_pb, "field 'uploadingStatePB'", ProgressBar.class);
    // The dividers are typed as plain View, so no cast is done.
    target.audioDividerLeft = Utils.findRequiredView(source, R.id.audio_divider_left, "field 'audioDividerLeft'");
    target.audioDividerRight = Utils.findRequiredView(source, R.id.audio_divider_right, "field 'audioDividerRight'");
    target.tvPhoneLabel = Utils.findRequiredViewAsType(source, R.id.tv_phone_label, "field 'tvPhoneLabel'", TextView.class);
    target.tvAudioLabel = Utils.findRequiredViewAsType(source, R.id.tv_audio_label, "field 'tvAudioLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Pig2019ChatConversationVH target = this.target;
    // Guards against a double unbind: the first call nulls target, and a second call fails here
    // instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared, so the holder no longer references views from
    // the layout.
    target.mRoot = null;
    target.leftContent = null;
    target.imgPhone = null;
    target.imgAudio = null;
    target.deviceBatteryView = null;
    target.tvDeviceBattery = null;
    target.ivAvatar = null;
    target.tvBadge = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.infoView = null;
    target.infoTV1 = null;
    target.uploadingStateRoot = null;
    target.uploadingStateTitle = null;
    target.uploadingStatePB = null;
    target.audioDividerLeft = null;
    target.audioDividerRight = null;
    target.tvPhoneLabel = null;
    target.tvAudioLabel = null;

    // Removing the listeners drops their captured reference to the holder; the three view fields
    // are nulled afterwards.
    layoutItemView.setOnClickListener(null);
    layoutItemView = null;
    iconBtnView.setOnClickListener(null);
    iconBtnView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
  }
}
