/*
 * Abstract base screen for a chat session, keyed by sessionId. It owns the message list shown in
 * the RecyclerView, the text, emoji, voice and more-menu input bar, and the switching between soft
 * keyboard and sub-panels. Sent and received messages reach the list only through EventBus events,
 * which are registered at intent-data time and unregistered in onDestroy. History is loaded
 * through THIMClient, and sending builds MsgVM objects for text, audio, image, video and
 * expression messages. Subclasses supply the menu actions, text-change handling, extra head rows
 * and post-processing of the first history page.
 */
package com.seltanex.soltefen.views.im.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.VideoHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.im.audio.AVChatKit;
import com.seltanex.soltefen.views.im.audio.RealTimeAudioActivity;
import com.seltanex.soltefen.views.im.audio.engine.AVChatEngine;
import com.seltanex.soltefen.views.im.audio.engine.AVChatstatus;
import com.seltanex.soltefen.views.im.bar.expression.ChatExpressionCustomAdapter;
import com.seltanex.soltefen.views.im.bar.expression.ChatExpressionRootPanel;
import com.seltanex.soltefen.views.im.bar.more.ChatMenuAdapter;
import com.seltanex.soltefen.views.im.bar.more.ChatMoreMenuView;
import com.seltanex.soltefen.views.im.bar.more.MenuEnum;
import com.seltanex.soltefen.views.im.bar.more.MenuViewModel;
import com.seltanex.soltefen.views.im.event.MsgDeleteEvent;
import com.seltanex.soltefen.views.im.event.MsgReceiptEvent;
import com.seltanex.soltefen.views.im.event.MsgReceivedEvent;
import com.seltanex.soltefen.views.im.event.MsgSendingEvent;
import com.seltanex.soltefen.views.im.event.MsgStatusEvent;
import com.seltanex.soltefen.views.im.expression.ExpressionActivity;
import com.seltanex.soltefen.views.im.expression.ExpressionDataManager;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.seltanex.soltefen.views.im.helper.Glide4Engine;
import storage.ContentUriResolver;
import com.seltanex.soltefen.views.im.model.MsgType;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.rv.ChatMsgAdapter;
import com.seltanex.soltefen.widgets.THToast;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.soltefen.chat.widget.voice.VoiceRecorderView;
import com.soltefen.emojikeyboardlibrary.EmojiVerticalView;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.github.luckyandyzhang.mentionedittext.MentionEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天主界面
 */
public abstract class ChatBaseActivity extends ActivityBase {
    /**
     * Request code for the expression picker, kept apart from the album picker's code 8000 so
     * onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_CODE_EXPRESSION = 0x2710;//10000

    @BindView(R.id.chatPanelRoot)                   KPSwitchPanelLinearLayout chatPanelRoot;
    @BindView(R.id.swipeRefresh)                    TwinklingRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)                    RecyclerView recyclerView;
    @BindView(R.id.etInput)                         MentionEditText etInput;
    @BindView(R.id.layoutInputBar)                  View layoutInputBar;
    @BindView(R.id.vBlockInput)                     View vBlockInput;
    @BindView(R.id.btnSend2)                        TextView tvSend2;
    @BindView(R.id.layoutMenuMore)                  ViewGroup btnMenuMore;
    @BindView(R.id.expression_panel)                ChatExpressionRootPanel keyboardExpressionPanel;
    @BindView(R.id.layoutExpression2)               ViewGroup btnExpression2;
    @BindView(R.id.ivExpression2)                   ImageView ivExpression2;
    @BindView(R.id.ivEmoji)                         ImageView ivEmoji;
    @BindView(R.id.vMore)                           ChatMoreMenuView keyboardLayoutMoreMenu;
    @BindView(R.id.layoutExtend)                    View layoutExtend;
    @BindView(R.id.ivMore)                          ImageView ivMore;

    @BindView(R.id.layoutInput)                     View layoutInput;
    @BindView(R.id.ivVoice)                         ImageView ivVoice;

    @BindView(R.id.voiceRecorderView)               VoiceRecorderView voiceRecorderView;
    @BindView(R.id.layoutPressToSpeak)              View layoutPressToSpeak;

    @BindView(R.id.layout_expression_detail)        FrameLayout layoutExpressionPreview;
    @BindView(R.id.img_expression_detail)           ImageView imgExpressionDetail;

    /**
     * Shared by reference with the adapter in initActivityBaseView, so every mutation here must be
     * followed by an adapter notify call for the screen to match.
     */
    protected List<MsgVM> msgList = new ArrayList<>();
    protected ChatMsgAdapter adapter;
    private LinearLayoutManager layoutManager;
    protected String sessionId;

    private boolean isKeyboardShowing;
    /**
     * Three-valued: null until the first keyboard/panel switch, then true for a sub-panel and
     * false for the keyboard.
     */
    private Boolean isSwitchToPanel;
    private boolean isEmojiShowing;
    /**
     * True while the press-to-speak button replaces the text field; cleared by refreshVoice as
     * soon as the keyboard or an emoji panel appears.
     */
    private boolean isVoiceInput;

    private SendBtnUIHelper sendBtnUIHelper;
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, so the @Subscribe handlers
        // below are live for the whole activity lifetime, not only while resumed.
        EventBus.getDefault().register(this);
    }

    /** True between onResume and onPause: keyboard/panel changes and read marks only count then. */
    protected boolean isResuming = false;

    @Override
    public void onResume() {
        super.onResume();
        isResuming = true;
        // Marking read on every resume covers messages that arrived while paused, because
        // maybeMarkRead does nothing when isResuming is false.
        maybeMarkRead();
    }

    @Override
    public void onPause() {
        isResuming = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initActivityBaseView() {
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setPullDownStr(ResourceUtils.getString(R.string.pull_to_refresh_pull_label));
        headerView.setReleaseRefreshStr(ResourceUtils.getString(R.string.pull_to_refresh_release_label));
        headerView.setRefreshingStr(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        headerView.setArrowResource(R.drawable.ic_chat_pull_to_refresh);
        swipeRefresh.setHeaderView(headerView);
        // Only pull-down is enabled; pulling down fetches older messages through loadMoreHistory,
        // and there is no load-more at the bottom.
        swipeRefresh.setEnableLoadmore(false);
        swipeRefresh.setEnableOverScroll(true);
        swipeRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadMoreHistory();
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatMsgAdapter();
        // The adapter receives the same list instance that loadHistory and the event handlers edit
        // in place.
        adapter.setData(msgList);
        recyclerView.setAdapter(adapter);

        // The helper swaps the send button and the more-menu button; refreshBtnSend decides which
        // one shows from the input text.
        sendBtnUIHelper = new SendBtnUIHelper(tvSend2,btnMenuMore);
        initKeyboard();
        initMoreMenu();
    }

    private void initKeyboard() {
        ChatBaseActivity self = this;
        // Keyboard show/hide changes are ignored while not resumed. A keyboard appearing also
        // turns off the emoji state, which lets refreshVoice bring back the text field.
        KeyboardUtil.attach(this, chatPanelRoot, (isShowing) -> {
            if (isResuming) {
                scrollToLastMsg();
                self.isKeyboardShowing = isShowing;
                if (isKeyboardShowing) {
                    self.isEmojiShowing = false;
                }
                refreshBtnEmoji();
                refreshVoice();
                refreshExpressionIcon();
            }
        });

        // switchToPanel is true when a sub-panel was opened and false when the keyboard was chosen.
        // The stored isSwitchToPanel stays null until the first switch; refreshExpressionIcon reads
        // it that way.
        KPSwitchConflictUtil.attach(chatPanelRoot, this.etInput, new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(View v, boolean switchToPanel) {
                        if (isResuming) {
                            self.isSwitchToPanel = switchToPanel;
                            scrollToLastMsg();

                            // Opening a sub-panel keeps focus on etInput so text typed from the
                            // emoji panel still lands in the field.
                            if (switchToPanel) {
                                self.isEmojiShowing = true;
                                etInput.requestFocus();
                            } else {
                                self.isEmojiShowing = false;
                                // Set right away instead of waiting for the keyboard callback, so
                                // refreshVoice and refreshExpressionIcon below already see the
                                // keyboard state.
                                self.isKeyboardShowing = true;
                                KeyboardUtil.showKeyboard(etInput);
                            }

                            refreshVoice();

                            refreshBtnEmoji();
                            refreshExpressionIcon();
                        }
                    }
                },
                new KPSwitchConflictUtil.SubPanelAndTrigger(this.keyboardExpressionPanel, this.btnExpression2),//表情面板
                new KPSwitchConflictUtil.SubPanelAndTrigger(this.keyboardLayoutMoreMenu, this.btnMenuMore));//其他菜单表情面板

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit, including the setText(null) in sendText, so clearing the
                // field also hides the send button and reports an empty string to the subclass.
                refreshBtnSend();
                onChatTextChanged(editable.toString());
            }
        });

        keyboardExpressionPanel.setListener(new EmojiVerticalView.EmojiKeyboardClick() {
            @Override
            public void onEmojiSelected(String key) {
                try {
                    // The key is parsed with Integer.decode, so decimal, 0x/# hex or leading-zero
                    // octal forms are accepted, and Character.toChars turns the code point into
                    // one or two chars (a surrogate pair above U+FFFF). A key that fails to parse
                    // is caught and shown only as a debug toast.
                    etInput.append(new String(Character.toChars(Integer.decode(key))));
                } catch (Throwable throwable) {
                    THToast.debugShow("E:" + throwable.getMessage());
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onEmojiDelete() {
                // A DEL key press, down then up, is fed to the field, so the emoji panel's delete
                // behaves like a backspace from the keyboard at the current cursor.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                etInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                etInput.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
            }

            @Override
            public void onEmojiSend() {

            }

        });

    }

    /**
     * Subclasses override this to limit the more-menu; the default passes null to get the full
     * list.
     */
    protected List<MenuViewModel> getMenuList(){
        return MenuViewModel.createAllMenuList(null);
    }

    private void initMoreMenu() {
        keyboardLayoutMoreMenu.setDataList(getMenuList());
        keyboardLayoutMoreMenu.setOnMenuListener(new ChatMenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(MenuViewModel menuViewModel) {
                // Photo and AudioChat are handled in this base class; every other entry is passed
                // to the subclass through clickMenu.
                if (menuViewModel == null) {
                    return;
                }
                if (menuViewModel.menuEnum == MenuEnum.Photo) {
                    selectPhoto();
                } else if (menuViewModel.menuEnum == MenuEnum.AudioChat) {
                    openNetAudio();
                } else {
                    clickMenu(menuViewModel);
                }
            }
        });
    }

    protected abstract void clickMenu(MenuViewModel menuViewModel);

    /**
     * Dims the input bar and shows the blocking overlay view on top of it; nothing in this class
     * clears it again.
     */
    protected void blockInput() {
        layoutInputBar.setAlpha(0.6f);
        vBlockInput.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the whole list with the first page for sessionId. It sorts the page, then puts any
     * head rows at index 0 after the sort so they stay first. It scrolls to the end and marks
     * read, then passes the first extra callback value to postProcessHistory as the count. A
     * failed load leaves the list unchanged.
     */
    protected void loadHistory() {
        THIMClient.queryHistory(sessionId, new DataCallback<List<MsgVM>>() {
            @Override
            public void dataLoadSuccess(List<MsgVM> msgVMS, Object... page) {
                msgList.clear();
                msgList.addAll(msgVMS);
                Collections.sort(msgList);
                List<MsgVM> headList = getHeadList();
                if (CollectionUtils.isNotEmpty(headList)) {
                    msgList.addAll(0, headList);
                }
                adapter.notifyDataSetChanged();
                scrollToLastMsg();
                maybeMarkRead();

                postProcessHistory(msgVMS, (Integer) page[0]);
            }

            @Override
            public void dataLoadFail(Object... error) {

            }
        });
    }

    /**
     * Hook for fixed rows placed above the history; null or empty adds nothing.
     */
    protected List<MsgVM> getHeadList() {
        return null;
    }

    private void loadMoreHistory() {
        // Older history is fetched relative to the first item. It is skipped when the list is
        // empty or holds only a single WARN_UPGRADE row, and in that case the refresh spinner is
        // still stopped.
        if (!msgList.isEmpty() && !(msgList.size() == 1 && MsgType.WARN_UPGRADE.equals(msgList.get(0).type))) {
            THIMClient.queryHistory(msgList.get(0), new DataCallback<List<MsgVM>>() {
                @Override
                public void dataLoadSuccess(List<MsgVM> dataList, Object... page) {
                    int size = dataList.size();
                    if (size == 0) {
                        THToast.show(R.string.noMore);
                    } else {
                        // Read before the list changes so the view can be kept near the message
                        // the user was looking at.
                        int position = layoutManager.findLastCompletelyVisibleItemPosition();
                        msgList.addAll(dataList);
                        Collections.sort(msgList);
                        adapter.notifyDataSetChanged();
                        // When the fetched messages sort ahead of the existing ones, the old row
                        // moves down by size. For example, 20 new items with position 5 scroll to
                        // 24, so the view stays where it was instead of jumping to the top.
                        recyclerView.scrollToPosition(size + position - 1);
                    }

                    // Reached on empty and non-empty pages alike, and dataLoadFail does the same,
                    // so the pull-down header always closes.
                    swipeRefresh.finishRefreshing();
                }

                @Override
                public void dataLoadFail(Object... error) {
                    swipeRefresh.finishRefreshing();
                }
            });
        } else {
            swipeRefresh.finishRefreshing();
        }
    }

    /**
     * setChatting is sent even when the list is empty; only the read mark needs a last message,
     * and it uses the final item in list order.
     */
    protected void maybeMarkRead() {
        if (isResuming) {
            THIMClient.setChatting(sessionId);
            if (msgList != null && !msgList.isEmpty()) {
                THIMClient.markRead(sessionId, msgList.get(msgList.size() - 1));
            }
        }
    }

    protected void scrollToLastMsg() {
        // With an empty list this asks for position -1.
        layoutManager.scrollToPositionWithOffset(msgList.size() - 1, 0);
    }

    protected abstract void onChatTextChanged(String text);

    protected abstract void postProcessHistory(List<MsgVM> msgVMS, int count);

    private void sendText() {
        // An empty field sends nothing. The text is copied into the message before the field is
        // cleared, and sendText itself does not add the message to msgList; the row appears when
        // the MsgSendingEvent handler sees it.
        if (TextUtils.isEmpty(etInput.getText())) {
            return;
        }
        MsgVM msg = new MsgVM(MsgType.TEXT, sessionId);
        msg.text = etInput.getText().toString();
        etInput.setText(null);
        THIMClient.send(msg, new THIMMsgSendCallback() {
            @Override
            public void afterSendMessage(MsgVM msgVM, int status) {
                // The callback results are passed to overridable hooks whose defaults do nothing.
                ChatBaseActivity.this.afterSendMessage(msgVM, status);
            }

            @Override
            public void onResult(int code, Void aVoid, Throwable th) {
                msgSendResult(code, aVoid, th);
            }
        });
    }

    private void sendAudio(String filePath, long duration) {
        MsgVM msg = new MsgVM(MsgType.AUDIO, sessionId);
        msg.path = filePath;
        msg.duration = duration;
        THIMClient.send(msg);
    }

    protected void sendExpression(ExpressionItemModel expressionItemModel) {
        if(expressionItemModel == null){
            return;
        }

        // style_type is compared case-insensitively; a value other than common or bubble is still
        // sent, typed UNKNOWN.
        MsgType type = MsgType.UNKNOWN;
        if("common".equalsIgnoreCase(expressionItemModel.style_type)){
            type = MsgType.EXPRESSION_COMMON;
        } else if("bubble".equalsIgnoreCase(expressionItemModel.style_type)){
            type = MsgType.EXPRESSION_BUBBLE;
        }

        MsgVM msg = new MsgVM(type, sessionId);
        msg.expressionItemModel = expressionItemModel;
        THIMClient.send(msg);
    }

    private void sendImage(String filePath) {
        MsgVM msg = new MsgVM(MsgType.IMAGE, sessionId);
        msg.path = filePath;
        THIMClient.send(msg);
    }

    private void sendVideo(String filePath) {
        MsgVM msg = new MsgVM(MsgType.VIDEO, sessionId);
        msg.path = filePath;

        // Height, width and duration are read from the local file before sending.
        VideoHelper.VideoInfoBean videoInfoBean = VideoHelper.getVideoInfo(msg.path);
        msg.height = videoInfoBean.videoHeight;
        msg.width = videoInfoBean.videoWidth;
        // The NIM video message takes the duration in milliseconds.
        msg.duration = videoInfoBean.durationS * 1000L;

        THIMClient.send(msg);
    }

    protected void afterSendMessage(MsgVM msgVM, int status) {
    }

    protected void msgSendResult(int code, Void aVoid, Throwable th) {
    }

    private void hidePanelAndKeyboard() {
        // Both flags are cleared before the icons are refreshed so refreshBtnEmoji shows the emoji
        // icon. The expression icon is set directly instead of through refreshExpressionIcon,
        // whose checks still depend on the panel's visibility.
        isKeyboardShowing = isEmojiShowing = false;
        KPSwitchConflictUtil.hidePanelAndKeyboard(chatPanelRoot);
        refreshBtnEmoji();
        refreshVoice();
        ivExpression2.setImageResource(R.drawable.ic_chat_menu_house);
    }

    private void refreshExpressionIcon() {
        // Checks run in order: keyboard up, last switch was to the keyboard, then the expression
        // panel's visibility. While isSwitchToPanel is still null, the visibility check decides.
        if (isKeyboardShowing) {
            ivExpression2.setImageResource(R.drawable.ic_chat_menu_house);
        } else if (isSwitchToPanel != null && !isSwitchToPanel) {
            ivExpression2.setImageResource(R.drawable.ic_chat_menu_house);
        } else if (keyboardExpressionPanel.getVisibility() == View.VISIBLE) {
            ivExpression2.setImageResource(R.drawable.ic_chat_keyboard_edt);
        } else {
            ivExpression2.setImageResource(R.drawable.ic_chat_menu_house);
        }
    }

    private void refreshBtnEmoji() {
        if (ivEmoji == null) {
            return;
        }

        // The keyboard icon shows only while the emoji state is on and the expression panel is
        // actually visible; it offers a way back to typing.
        if (isEmojiShowing && keyboardExpressionPanel.getVisibility() == View.VISIBLE) {
            ivEmoji.setImageResource(R.drawable.ic_chat_keyboard);
        } else {
            ivEmoji.setImageResource(R.drawable.ic_chat_emoji);
        }
    }

    private void refreshVoice() {
        // Only switches back to text input; entering voice mode happens only in the ivVoice click
        // path after the record permission is granted.
        if (isKeyboardShowing || isEmojiShowing) {
            layoutInput.setVisibility(View.VISIBLE);
            layoutPressToSpeak.setVisibility(View.GONE);
            ivVoice.setImageResource(R.drawable.ic_chat_audio_edt);
            isVoiceInput = false;
        }
    }

    private void refreshBtnSend() {
        if (StringUtils.isEmpty(etInput.getText())) {
            sendBtnUIHelper.hideSendBtn();
        } else {
            sendBtnUIHelper.showSendBtn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgSendingEvent msgSendingEvent) {
        // Only messages for this session are shown, and rows flagged noShow or onlyReceiverShow
        // are skipped on the sending side.
        if (msgSendingEvent.msg.belongSession(sessionId)) {
            if (msgSendingEvent.msg.noShow) {
                return;
            }
            if (msgSendingEvent.msg.onlyReceiverShow) {
                return;
            }

            msgList.add(msgSendingEvent.msg);
            adapter.notifyDataSetChanged();
            scrollToLastMsg();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgReceivedEvent msgReceivedEvent) {
        // The event's own list is edited: noShow messages are removed from it before the session
        // check. Only the first remaining message's session is checked for the whole batch.
        if (msgReceivedEvent.list.size() > 0) {
            Iterator<MsgVM> iterator = msgReceivedEvent.list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().noShow) {
                    iterator.remove();
                }
            }
            if (!msgReceivedEvent.list.isEmpty() && msgReceivedEvent.list.get(0).belongSession(sessionId)) {
                msgList.addAll(msgReceivedEvent.list);
                Collections.sort(msgList);
                adapter.notifyDataSetChanged();
                // Measured after the new rows are added. For example, with 50 rows and the last
                // visible at 45, the gap is 5 and the view follows the new messages. With the last
                // visible at 30, the gap is 20, so the user is reading older messages; the view
                // stays put and the device vibrates instead.
                if (msgList.size() - layoutManager.findLastVisibleItemPosition() < 8) {
                    scrollToLastMsg();
                } else {
                    THIMClient.vibrate();
                }
                maybeMarkRead();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgReceiptEvent msgReceiptEvent) {
        // Read receipts can change any row's state, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgStatusEvent msgStatusEvent) {
        // Only the status field is copied onto the existing row; the event message is not put in
        // its place.
        int pos = indexOf(msgStatusEvent.msg.getUUID());
        if (pos >= 0) {
            MsgVM msgVM = msgList.get(pos);
            msgVM.status = msgStatusEvent.msg.status;
            adapter.notifyItemChanged(pos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgDeleteEvent msgDeleteEvent) {
        // A UUID not in the list, or an empty one, gives -1 and the event is ignored.
        int pos = indexOf(msgDeleteEvent.msg.getUUID());
        if (pos >= 0) {
            msgList.remove(pos);
            adapter.notifyItemRemoved(pos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatExpressionCustomAdapter.ExpressionSelectEvent event) {
        // One event type carries three gestures: select sends the expression, long-click shows an
        // enlarged preview, and action-up hides it.
        if(event.flag == ChatExpressionCustomAdapter.ExpressionSelectEvent.FLAG_SELECT){
            sendExpression(event.expressionItemModel);
        } else if(event.flag == ChatExpressionCustomAdapter.ExpressionSelectEvent.FLAG_LONG_CLICK){
            int[] location = new int[2];
            View itemView = event.itemView;
            ExpressionItemModel expressionItemModel = event.expressionItemModel;
            itemView.getLocationOnScreen(location);
            // The preview is centred over the pressed item, then clamped to [0, screen width minus
            // preview width]. For example, an item at x=100 that is 80 wide with a 200-wide
            // preview gives 100+40-100=40. An item at x=0 gives -60, which is clamped to 0.
            int previewLeft = location[0] + itemView.getWidth() / 2 - layoutExpressionPreview.getWidth() / 2;
            // The top sits just above the item, corrected by the status bar height because
            // getLocationOnScreen includes it, and is clamped at 0 near the top of the screen.
            int previewTop = Math.max(0, location[1] - layoutExpressionPreview.getHeight() - DeviceUtils.statusBarHeight);

            previewLeft = Math.max(0, Math.min(DeviceUtils.screenWPixels - layoutExpressionPreview.getWidth(), previewLeft));
            layoutExpressionPreview.setTranslationX(previewLeft);
            layoutExpressionPreview.setTranslationY(previewTop);
            layoutExpressionPreview.setVisibility(View.VISIBLE);

            if(StringUtils.isNotEmpty(expressionItemModel.background_color)){
                try{
                    // A colour string that Color.parseColor rejects is ignored, leaving whatever
                    // background the preview had before.
                    layoutExpressionPreview.setBackgroundColor(Color.parseColor(expressionItemModel.background_color));
                } catch(Exception e){
                }
            } else {
                layoutExpressionPreview.setBackgroundColor(Color.WHITE);
            }

            ImageLoaderHelper.getInstance().show(expressionItemModel.pictureWebpUrl, imgExpressionDetail, 0, null);
        } else if(event.flag == ChatExpressionCustomAdapter.ExpressionSelectEvent.FLAG_ACTION_UP){
            layoutExpressionPreview.setVisibility(View.GONE);
        }
    }

    private int indexOf(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            // Searches from the end because status and delete events are expected to target recent
            // messages; the first match from the end wins.
            for (int i = msgList.size() - 1; i >= 0; i--) {
                if (uuid.equals(msgList.get(i).getUUID())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8000 is the Matisse request code used in selectPhoto. Each picked URI is resolved to a
        // file path, and paths that do not resolve are skipped. Video is tested before photo, and
        // a file that matches neither is not sent.
        if (requestCode == 8000 && resultCode == Activity.RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null) {
                for (Uri uri : uris) {
                    String path = ContentUriResolver.getPath(this, uri);
                    if (path != null) {
                        if (THUploadTask.isVideoFilePath(path)) {
                            sendVideo(path);
                        } else if (THUploadTask.isPhotoFilePath(path)) {
                            sendImage(path);
                        }
                    }
                }
            }
        } else if(requestCode == REQUEST_CODE_EXPRESSION && resultCode == Activity.RESULT_OK){
            // A missing extra gives null, which sendExpression ignores.
            ExpressionItemModel expressionItemModel = (ExpressionItemModel) data.getSerializableExtra("KEY_SELECT_EXPRESSION");
            sendExpression(expressionItemModel);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the keyboard and panels only when the emoji state is on; with just the
        // keyboard up, the activity handles back itself.
        if (isEmojiShowing) {
            hidePanelAndKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @OnTouch(R.id.recyclerView)
    public boolean onChatTouch(View v, MotionEvent event) {
        if (isKeyboardShowing || isEmojiShowing) {
            hidePanelAndKeyboard();
        }
        // Returning false lets the RecyclerView still receive the touch and scroll, while any tap
        // on the list dismisses the keyboard and panels.
        return false;
    }

    @OnTouch(R.id.btnPressToSpeak)
    public boolean onVoiceTouch(View v, MotionEvent event) {
        // The recorder decides whether the touch is consumed. A finished recording is sent as an
        // audio message, and the button dims while it is held.
        return voiceRecorderView.onPressToSpeakBtnTouch(event, new VoiceRecorderView.XsiVoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, long voiceTimeLength) {
                sendAudio(voiceFilePath, voiceTimeLength);
            }

            @Override
            public void onPressed(boolean on) {
                layoutPressToSpeak.setAlpha(on ? 0.5f : 1f);
            }

        });
    }

    @OnClick({R.id.btnRTAudio,
            R.id.btnSend,
            R.id.btnSend2,
            R.id.ivExpression,
            R.id.ivEmoji,
            R.id.btnAlbum,
            R.id.ivVoice})
    public void onClickBase(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
            case R.id.btnSend2:
                sendText();
                break;
            case R.id.ivExpression:
                if(ExpressionDataManager.getInstance().getServerExpressionBean() == null || CollectionUtils.isEmpty(ExpressionDataManager.getInstance().getServerExpressionBean().list)){
                    THToast.show(R.string.in_loading_express);
                    return;
                }
                ExpressionActivity.startForResult(this, REQUEST_CODE_EXPRESSION);
                break;
            case R.id.ivVoice:
                // In voice mode, tapping shows the keyboard; the keyboard listener then runs
                // refreshVoice, which restores the text field and clears isVoiceInput.
                if (isVoiceInput) {
                    KeyboardUtil.showKeyboard(etInput);
                } else {
                    requestRecordPermission(new AppCompatBaseActivity.RequestPermissionListener() {
                        @Override
                        public void requestPermissionSuccess(int requestCode) {
                            hidePanelAndKeyboard();
                            layoutInput.setVisibility(View.GONE);
                            layoutPressToSpeak.setVisibility(View.VISIBLE);
                            ivVoice.setImageResource(R.drawable.ic_chat_keyboard_edt);
                            isVoiceInput = true;
                        }

                        @Override
                        public void requestPermissionFail(int requestCode) {
                            THToast.show(R.string.no_permission_record_content);
                        }

                        @Override
                        public void requestPermissionNeverAskAgain(int requestCode) {
                            openRequestPermissionActivity(requestCode);
                        }
                    });
                }
                break;
            case R.id.btnRTAudio:
                clickRTAudioBtn();
                break;
            case R.id.btnAlbum:
                // Repeated quick taps on the album button are dropped so the picker is not opened
                // twice.
                if (AntiShakeUtils.isInvalidClick(view)) {
                    break;
                }
                selectPhoto();
                break;

        }
    }

    private void selectPhoto() {
        THStatisticsUtils.recordEventOnlyToOurServer("chat_send_photo", null);
        requestWriteStoragePermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {
                // Up to nine items of any MIME type, in a three-column grid sized from the screen
                // width; the result returns through onActivityResult under code 8000.
                Matisse.from(ChatBaseActivity.this)
                        .choose(MimeType.ofAll())
                        .countable(true)
                        .maxSelectable(9)
                        .gridExpectedSize(DeviceUtils.screenWPixels / 3)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .theme(R.style.Matisse_Dracula)
                        .imageEngine(new Glide4Engine())
                        .forResult(8000);
            }

            @Override
            public void requestPermissionFail(int requestCode) {
                THToast.show(R.string.no_permission_storage_content);
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }
        });
    }

    /**
     * Subclasses may override this to change what the call button does; by default it behaves like
     * the AudioChat menu entry.
     */
    protected void clickRTAudioBtn() {
        openNetAudio();
    }

    protected void openNetAudio() {
        if (AVChatEngine.getInstance().getAvChatStatus() == AVChatstatus.ChatIng ||
                AVChatEngine.getInstance().getAvChatStatus() == AVChatstatus.InComing ||
                AVChatEngine.getInstance().getAvChatStatus() == AVChatstatus.OutComing) {
            //检测是否是同一个人之间

            String talkerAccid = AVChatEngine.getInstance().getTargetImAccount();
            // While a call is active, incoming or outgoing with another account, a new call is
            // refused with a toast. A call with this same session's account, or a null sessionId,
            // passes through.
            if (sessionId != null && !sessionId.equals(talkerAccid)) {
                THToast.show(R.string.avchat_please_finish_first);
                return;
            }
        }
        THStatisticsUtils.recordEventOnlyToOurServer("chat_send_call", null);
        // An existing call screen is reopened when reLaunch reports success; only otherwise is a
        // new outgoing audio call started to sessionId.
        if (!RealTimeAudioActivity.reLaunch(AVChatKit.getContext())) {
            RealTimeAudioActivity.outgoingCall(this, AVChatType.AUDIO.getValue(), 1, sessionId, "");
        }
    }
}
