/*
 * Holds typed references to the bravavan_input_bar views: an emoji image, an EmojiKeyboardView, a
 * ReplySBEditText, a send image, a TextView and an inner LinearLayout. Callers get it through
 * either inflate overload or by calling bind on an existing view, and both inflate paths end in
 * bind. bind resolves six children under the root and throws a NullPointerException naming the
 * first one that is absent. The root is only cast, never looked up, so it needs no ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ReplySBEditText;
import com.soltefen.emojikeyboardlibrary.EmojiKeyboardView;

/**
 * Binding for bravavan_input_bar. bravavanInputRoot and getRoot() return the same LinearLayout.
 */
public final class BravavanInputBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bravavanInputEmoji;

  @NonNull
  public final EmojiKeyboardView bravavanInputEmojiKeyboard;

  @NonNull
  public final ReplySBEditText bravavanInputRet;

  @NonNull
  public final LinearLayout bravavanInputRoot;

  @NonNull
  public final ImageView bravavanInputSendBtn;

  @NonNull
  public final TextView bravavanInputTv;

  @NonNull
  public final LinearLayout inputLayout;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * ever null.
   */
  private BravavanInputBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bravavanInputEmoji,
      @NonNull EmojiKeyboardView bravavanInputEmojiKeyboard,
      @NonNull ReplySBEditText bravavanInputRet, @NonNull LinearLayout bravavanInputRoot,
      @NonNull ImageView bravavanInputSendBtn, @NonNull TextView bravavanInputTv,
      @NonNull LinearLayout inputLayout) {
    this.rootView = rootView;
    this.bravavanInputEmoji = bravavanInputEmoji;
    this.bravavanInputEmojiKeyboard = bravavanInputEmojiKeyboard;
    this.bravavanInputRet = bravavanInputRet;
    this.bravavanInputRoot = bravavanInputRoot;
    this.bravavanInputSendBtn = bravavanInputSendBtn;
    this.bravavanInputTv = bravavanInputTv;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BravavanInputBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from a parent and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BravavanInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the bar's own root rather than parent.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bravavan_input_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BravavanInputBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bravavan_input_emoji;
      ImageView bravavanInputEmoji = ViewBindings.findChildViewById(rootView, id);
      if (bravavanInputEmoji == null) {
        break missingId;
      }

      id = R.id.bravavan_input_emojiKeyboard;
      EmojiKeyboardView bravavanInputEmojiKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (bravavanInputEmojiKeyboard == null) {
        break missingId;
      }

      id = R.id.bravavan_input_ret;
      ReplySBEditText bravavanInputRet = ViewBindings.findChildViewById(rootView, id);
      if (bravavanInputRet == null) {
        break missingId;
      }

      // The value is taken from rootView rather than found by ID, so this step never reaches the
      // missing-view path even though it sits between lookups.
      LinearLayout bravavanInputRoot = (LinearLayout) rootView;

      id = R.id.bravavan_input_send_btn;
      ImageView bravavanInputSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (bravavanInputSendBtn == null) {
        break missingId;
      }

      id = R.id.bravavan_input_tv;
      TextView bravavanInputTv = ViewBindings.findChildViewById(rootView, id);
      if (bravavanInputTv == null) {
        break missingId;
      }

      // This view is checked last, so a bar lacking both the emoji image and input_layout reports
      // bravavan_input_emoji.
      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The first argument and bravavanInputRoot are the same object. Both casts throw
      // ClassCastException if the root is not a LinearLayout.
      return new BravavanInputBarBinding((LinearLayout) rootView, bravavanInputEmoji,
          bravavanInputEmojiKeyboard, bravavanInputRet, bravavanInputRoot, bravavanInputSendBtn,
          bravavanInputTv, inputLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
