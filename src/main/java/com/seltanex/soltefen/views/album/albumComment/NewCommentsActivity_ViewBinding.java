/*
 * Binds the views and click handlers of NewCommentsActivity through ButterKnife's helpers and
 * releases them again. The constructor looks up each required view by id, stores it in the
 * activity's field, and attaches debounced click listeners that call the activity's sendCmt,
 * showEmoji, onClick, inviteFamily and inviteFans. It keeps the clickable views so that unbind can
 * detach their listeners, null the fields and then let the base binding unbind.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;
import com.soltefen.emojikeyboardlibrary.EmojiKeyboardView;

import io.github.luckyandyzhang.mentionedittext.MentionEditText;

public class NewCommentsActivity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
  private NewCommentsActivity target;

  private View sendBtnView;
  private View emojiBtnView;
  private View nullSpaceView;
  private View closeBtnView;
  private View inviteFamilyBtnView;
  private View inviteFansBtnView;

  @UiThread
  public NewCommentsActivity_ViewBinding(NewCommentsActivity target) {
    // With no root given, the whole window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCommentsActivity_ViewBinding(final NewCommentsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, quoting its description string, when the id is
    // missing from the layout or the view has another type. A layout change therefore fails at
    // bind time rather than later.
    target.mEmptyLL = Utils.findRequiredViewAsType(source, R.id.sliding_comments_emptyLL, "field 'mEmptyLL'", LinearLayout.class);
    target.mEmptyIV = Utils.findRequiredViewAsType(source, R.id.sliding_comments_emptyIV, "field 'mEmptyIV'", ImageView.class);
    target.mEmptyTV = Utils.findRequiredViewAsType(source, R.id.sliding_comments_emptyTV, "field 'mEmptyTV'", TextView.class);
    target.mEmptyBtnLL = Utils.findRequiredViewAsType(source, R.id.sliding_comments_emptyBtnLL, "field 'mEmptyBtnLL'", LinearLayout.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.sliding_comments_RV, "field 'mRV'", RecyclerView.class);
    target.mET = Utils.findRequiredViewAsType(source, R.id.comment_edit_et, "field 'mET'", MentionEditText.class);
    // A view with both a field and a click method is found once untyped for the listener and then
    // cast for the field. The saved reference lets unbind remove the listener.
    view = Utils.findRequiredView(source, R.id.comment_edit_btn, "field 'mSendBtn' and method 'sendCmt'");
    target.mSendBtn = Utils.castView(view, R.id.comment_edit_btn, "field 'mSendBtn'", TextView.class);
    sendBtnView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the main thread runs
    // its re-enable, so a double tap sends one comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendCmt();
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.new_comments_activity_cmtRoot, "field 'mRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_edit_emoji, "field 'mEmojiBtn' and method 'showEmoji'");
    target.mEmojiBtn = Utils.castView(view, R.id.comment_edit_emoji, "field 'mEmojiBtn'", ImageView.class);
    emojiBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showEmoji();
      }
    });
    target.mEmojiKeyboardView = Utils.findRequiredViewAsType(source, R.id.comment_edit_emojiKeyboard, "field 'mEmojiKeyboardView'", EmojiKeyboardView.class);
    // The empty-space view and the close button both route to onClick with the clicked view, so
    // the activity tells them apart by that view; neither is stored in a field.
    view = Utils.findRequiredView(source, R.id.new_comments_activity_nullSpace, "method 'onClick'");
    nullSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sliding_comments_closeBtn, "method 'onClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sliding_comments_emptyInviteFamilyBtn, "method 'inviteFamily'");
    inviteFamilyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.inviteFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.sliding_comments_emptyInviteFansBtn, "method 'inviteFans'");
    inviteFansBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.inviteFans();
      }
    });
  }

  @Override
  public void unbind() {
    NewCommentsActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners lets the activity and its views be released independently.
    target.mEmptyLL = null;
    target.mEmptyIV = null;
    target.mEmptyTV = null;
    target.mEmptyBtnLL = null;
    target.mRV = null;
    target.mET = null;
    target.mSendBtn = null;
    target.mRoot = null;
    target.mEmojiBtn = null;
    target.mEmojiKeyboardView = null;

    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    emojiBtnView.setOnClickListener(null);
    emojiBtnView = null;
    nullSpaceView.setOnClickListener(null);
    nullSpaceView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    inviteFamilyBtnView.setOnClickListener(null);
    inviteFamilyBtnView = null;
    inviteFansBtnView.setOnClickListener(null);
    inviteFansBtnView = null;

    // The base class unbinds last, after this class's own references are gone.
    super.unbind();
  }
}
