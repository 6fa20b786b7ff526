package com.hyphenate.chatbase.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.chatbase.domain.EaseEmojicon;

/**
 * The bottom of the chat screen: the input row ({@link #chatPrimaryMenu}) over the extend menu,
 * which the row's "more" button opens and closes. The chat screen registers the extend items and
 * hears sends, voice button touches and the opening/closing of the panel through
 * {@link ChatInputMenuListener}.
 */
public class EaseChatInputMenu extends LinearLayout {

    /** What the chat screen is told. */
    public interface ChatInputMenuListener {
        /** The send button was tapped with text in content. */
        void onSendMessage(EditText content);

        /** A touch on the hold-to-talk button; true when it was taken. */
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        /** A big expression was picked to send. */
        void onBigExpressionClicked(EaseEmojicon emojicon);

        /** The extend panel opened (its height) or closed (0). */
        void onMenuKeyboardVisibleChange(int h);
    }

    public final EaseChatPrimaryMenu chatPrimaryMenu;
    protected final EaseChatExtendMenu chatExtendMenu;
    private ChatInputMenuListener listener;
    private boolean inited;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        chatPrimaryMenu = new EaseChatPrimaryMenu(context);
        addView(chatPrimaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        chatExtendMenu = new EaseChatExtendMenu(context);
        chatExtendMenu.setVisibility(GONE);
        addView(chatExtendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds an item to the extend menu (name and icon resources). */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        chatExtendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    /** Wires the input row to the menu; call once the extend items are registered. */
    public void init(Activity activity) {
        if (inited) {
            return;
        }
        inited = true;
        chatPrimaryMenu.setListener(new EaseChatPrimaryMenu.Listener() {
            @Override
            public void onSendBtnClicked(EditText content) {
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }

            @Override
            public void onToggleExtendClicked() {
                if (isMenuKeyboardShow()) {
                    hideExtendMenuContainer();
                } else {
                    chatPrimaryMenu.hideKeyboard();
                    chatExtendMenu.setVisibility(VISIBLE);
                    chatExtendMenu.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyVisibleChange(chatExtendMenu.getHeight());
                        }
                    });
                }
            }

            @Override
            public void onEditTextFocused() {
                hideExtendMenuContainer();
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** True while the extend panel is open. */
    public boolean isMenuKeyboardShow() {
        return chatExtendMenu.getVisibility() == VISIBLE;
    }

    /** Closes the extend panel if it is open. */
    public void hideExtendMenuContainer() {
        if (isMenuKeyboardShow()) {
            chatExtendMenu.setVisibility(GONE);
            notifyVisibleChange(0);
        }
    }

    /**
     * Back closes the open panel first: false when it did, true when there was nothing to close
     * and the screen may handle back itself.
     */
    public boolean onBackPressed() {
        if (isMenuKeyboardShow()) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    private void notifyVisibleChange(int h) {
        if (listener != null) {
            listener.onMenuKeyboardVisibleChange(h);
        }
    }
}
