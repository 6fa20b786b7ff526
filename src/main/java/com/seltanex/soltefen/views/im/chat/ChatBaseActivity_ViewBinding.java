/*
 * Binds the input bar, message list and keyboard panels shared by the chat screens to fields of
 * ChatBaseActivity and wires their events to its handlers. The message list and the press-to-speak
 * area receive raw touch events, passed to onChatTouch and onVoiceTouch. Every other bound event
 * is a tap routed to onClickBase. Subclasses call this constructor first and call this unbind last
 * from their own unbind, so these fields are set before and cleared after the subclass's own
 * bindings. unbind clears the activity fields, detaches all nine listeners, then defers to the
 * toolbar binding it extends.
 */
package com.seltanex.soltefen.views.im.chat;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.im.bar.expression.ChatExpressionRootPanel;
import com.seltanex.soltefen.views.im.bar.more.ChatMoreMenuView;
import com.soltefen.chat.widget.voice.VoiceRecorderView;

import io.github.luckyandyzhang.mentionedittext.MentionEditText;

public class ChatBaseActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private ChatBaseActivity target;

  /**
   * Views holding listeners, kept for unbind; btnSend, btnAlbum, ivExpression and btnRTAudio have
   * no activity field and exist only here.
   */
  private View boundRecyclerView;
  private View boundVBlockInput;
  private View boundLayoutPressToSpeak;
  private View boundIvVoice;
  private View boundTvSend2;
  private View boundBtnSend;
  private View boundBtnAlbum;
  private View boundIvExpression;
  private View boundBtnRTAudio;

  @UiThread
  public ChatBaseActivity_ViewBinding(ChatBaseActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lint is silenced because the touch listeners below handle touches without calling
   * performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ChatBaseActivity_ViewBinding(final ChatBaseActivity target, View source) {
    // The toolbar bindings from the superclass come first.
    super(target, source);

    this.target = target;

    View view;
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView' and method 'onChatTouch'");
    target.recyclerView = Utils.castView(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    boundRecyclerView = view;
    // The handler's return value is passed straight back: true consumes the touch on the list,
    // false lets the list handle it as usual, for example for scrolling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The message list is both a field and a touch source, so onChatTouch sees every touch on
        // it.
        return target.onChatTouch(p0, p1);
      }
    });
    target.voiceRecorderView = Utils.findRequiredViewAsType(source, R.id.voiceRecorderView, "field 'voiceRecorderView'", VoiceRecorderView.class);
    target.layoutInputBar = Utils.findRequiredView(source, R.id.layoutInputBar, "field 'layoutInputBar'");
    view = Utils.findRequiredView(source, R.id.vBlockInput, "field 'vBlockInput' and method 'onClickBase'");
    target.vBlockInput = view;
    boundVBlockInput = view;
    // vBlockInput is tappable and routed to the same onClickBase as the send and album buttons, so
    // onClickBase must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBase(p0);
      }
    });
    target.layoutInput = Utils.findRequiredView(source, R.id.layoutInput, "field 'layoutInput'");
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", MentionEditText.class);
    view = Utils.findRequiredView(source, R.id.layoutPressToSpeak, "field 'layoutPressToSpeak' and method 'onVoiceTouch'");
    target.layoutPressToSpeak = view;
    boundLayoutPressToSpeak = view;
    // Touch rather than click is used so that onVoiceTouch sees the press, move and release events
    // of a hold-to-talk gesture and decides by its return value whether they are consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onVoiceTouch(p0, p1);
      }
    });
    target.layoutExtend = Utils.findRequiredView(source, R.id.layoutExtend, "field 'layoutExtend'");
    view = Utils.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'onClickBase'");
    target.ivVoice = Utils.castView(view, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
    boundIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBase(p0);
      }
    });
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.ivEmoji, "field 'ivEmoji'", ImageView.class);
    target.ivExpression2 = Utils.findRequiredViewAsType(source, R.id.ivExpression2, "field 'ivExpression2'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    // Both menu containers are bound as ViewGroup, so their layout roots must be view groups.
    target.btnExpression2 = Utils.findRequiredViewAsType(source, R.id.layoutExpression2, "field 'btnExpression2'", ViewGroup.class);
    target.btnMenuMore = Utils.findRequiredViewAsType(source, R.id.layoutMenuMore, "field 'btnMenuMore'", ViewGroup.class);
    target.chatPanelRoot = Utils.findRequiredViewAsType(source, R.id.chatPanelRoot, "field 'chatPanelRoot'", KPSwitchPanelLinearLayout.class);
    target.keyboardExpressionPanel = Utils.findRequiredViewAsType(source, R.id.expression_panel, "field 'keyboardExpressionPanel'", ChatExpressionRootPanel.class);
    target.keyboardLayoutMoreMenu = Utils.findRequiredViewAsType(source, R.id.vMore, "field 'keyboardLayoutMoreMenu'", ChatMoreMenuView.class);
    target.layoutExpressionPreview = Utils.findRequiredViewAsType(source, R.id.layout_expression_detail, "field 'layoutExpressionPreview'", FrameLayout.class);
    target.imgExpressionDetail = Utils.findRequiredViewAsType(source, R.id.img_expression_detail, "field 'imgExpressionDetail'", ImageView.class);
    // The id is btnSend2 but the field is tvSend2, and castView requires that view to be a
    // TextView.
    view = Utils.findRequiredView(source, R.id.btnSend2, "field 'tvSend2' and method 'onClickBase'");
    target.tvSend2 = Utils.castView(view, R.id.btnSend2, "field 'tvSend2'", TextView.class);
    boundTvSend2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBase(p0);
      }
    });
    // btnSend and btnSend2 both route to onClickBase, which must treat the two ids separately.
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClickBase'");
    boundBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBase(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAlbum, "method 'onClickBase'");
    boundBtnAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBase(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExpression, "method 'onClickBase'");
    boundIvExpression = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBase(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRTAudio, "method 'onClickBase'");
    boundBtnRTAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBase(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatBaseActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recyclerView = null;
    target.voiceRecorderView = null;
    target.layoutInputBar = null;
    target.vBlockInput = null;
    target.layoutInput = null;
    target.etInput = null;
    target.layoutPressToSpeak = null;
    target.layoutExtend = null;
    target.ivVoice = null;
    target.ivEmoji = null;
    target.ivExpression2 = null;
    target.ivMore = null;
    target.btnExpression2 = null;
    target.btnMenuMore = null;
    target.chatPanelRoot = null;
    target.keyboardExpressionPanel = null;
    target.keyboardLayoutMoreMenu = null;
    target.layoutExpressionPreview = null;
    target.imgExpressionDetail = null;
    target.tvSend2 = null;

    // Touch listeners are removed with setOnTouchListener to match how they were attached;
    // clearing a click listener instead would leave the touch handler in place.
    boundRecyclerView.setOnTouchListener(null);
    boundRecyclerView = null;
    boundVBlockInput.setOnClickListener(null);
    boundVBlockInput = null;
    boundLayoutPressToSpeak.setOnTouchListener(null);
    boundLayoutPressToSpeak = null;
    boundIvVoice.setOnClickListener(null);
    boundIvVoice = null;
    boundTvSend2.setOnClickListener(null);
    boundTvSend2 = null;
    boundBtnSend.setOnClickListener(null);
    boundBtnSend = null;
    boundBtnAlbum.setOnClickListener(null);
    boundBtnAlbum = null;
    boundIvExpression.setOnClickListener(null);
    boundIvExpression = null;
    boundBtnRTAudio.setOnClickListener(null);
    boundBtnRTAudio = null;

    // Runs after this class has cleared its own fields, mirroring the constructor's order.
    super.unbind();
  }
}
