/*
 * Provides a comment input bar with a text field, an emoji button, a send button, an emoji
 * keyboard panel and a tip label. The bar watches its own text field so the send icon switches
 * between its on and off images by whether text is present. Mode 2 swaps the field for the tip
 * label and stops the emoji button from opening the panel. Clicks on both buttons share a 500ms
 * debounce. Emoji panel callbacks append emoji or simulate a delete key on the inner edit text.
 * destory detaches listeners and the panel, after which the bar is not meant to be used.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.widgets.ReplySBEditText;
import com.raldevio.shop.R;
import com.soltefen.emojikeyboardlibrary.EmojiKeyboardView;

import view.KeyboardHeightHelper;

public class BravaVanCmtBar extends FrameLayout implements View.OnClickListener, TextWatcher {

    /**
     * Reports whatever the ReplySBEditText says about its reply prefix.
     */
    public boolean hasReplySB() {
        return editText.hasReplySB();
    }

    public interface OnCmtBarListener {
        void onSend(String content);
    }

    public interface OnKeyboardStateListener {
        void onKeyboardVisibilityChanged(boolean isShowing);
    }

    public interface OnEmojiClickListener {
        void onEmojiClick();
    }

    /**
     * Any click within 500ms of the last accepted click is ignored.
     */
    private static final long DEBOUNCED_CLICK_DELAY = 500L;

    public OnKeyboardStateListener keyboardListener;
    public OnCmtBarListener cmtBarListener;
    public OnEmojiClickListener emojiClickListener;
    public ImageView emojiButton;
    public ImageView sendButton;
    public EmojiKeyboardView emojiKeyboard;
    public ReplySBEditText editText;
    public ViewGroup containerView;
    public TextView tipView;
    /**
     * Only the value 2 changes behaviour (tip label shown, emoji toggle blocked). Every other
     * value acts as the normal input mode.
     */
    public int mode = 0;
    /**
     * elapsedRealtime of the last accepted click. It starts at 0.
     */
    public long lastClickTime;

    public BravaVanCmtBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public BravaVanCmtBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BravaVanCmtBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Static accessor that the anonymous emoji listener uses to reach the edit text.
     */
    public static ReplySBEditText editTextOf(BravaVanCmtBar bar) {
        return bar.editText;
    }

    private void  initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_bravavan_comment_bar,this,true);
        setClickable(true);

        containerView=findViewById(R.id.input_bar_container);
        emojiButton =findViewById(R.id.btn_emoji);
        editText =findViewById(R.id.edit_text);
        sendButton =findViewById(R.id.btn_send);
        emojiKeyboard =findViewById(R.id.emoji_keyboard);
        tipView=findViewById(R.id.tv_talk_tip);

        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The emoji panel is sized from the height held by KeyboardHeightHelper.
        emojiKeyboard.setKeyboardHeight(KeyboardHeightHelper.getStoredKeyboardHeight());
        emojiKeyboard.setListener(new EmojiKeyboardView.EmojiKeyboardListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardVisibilityChanged(visible);
                }
            }

            @Override
            public void onEmojiSelected(String emojiString) {
                // Chosen emoji are appended at the end of the text, wherever the cursor is.
                editTextOf(BravaVanCmtBar.this).getEdittext().append(emojiString);
            }

            // The panel's own send key does nothing here. Sending goes only through sendButton.
            @Override
            public void onSendClicked() {
            }

            @Override
            public void onDeleteClicked() {
                // Deletion is simulated as a DEL key down and up on the inner edit text, so it
                // behaves like a key press at the cursor.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editTextOf(BravaVanCmtBar.this).getEdittext().onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                editTextOf(BravaVanCmtBar.this).getEdittext().onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
            }
        });

        // Listening to its own field lets every text change refresh the send icon through
        // onTextChanged.
        editText.addTextChangedListener(this);

    }


    /**
     * Example: last accepted at 1000ms, a click at 1300 gives 300 < 500 and is ignored, leaving
     * lastClickTime at 1000. A click at 1600 is then accepted and stored. The window is measured
     * from the last accepted click, not the last attempt.
     */
    private boolean isDebouncedClick() {
        long currentClickTime = SystemClock.elapsedRealtime();
        if (currentClickTime - lastClickTime < DEBOUNCED_CLICK_DELAY) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }


    /**
     * Empties the field, then drops focus, hides the keyboard and resets the send icon through
     * clearFocus.
     */
    public void clearContent() {
        setText(null);
        clearFocus();
    }

    /**
     * Clearing focus also hides the soft keyboard for the field's window and refreshes the send
     * icon and mode visibility.
     */
    @Override
    public void clearFocus() {
        ReplySBEditText inputView = (ReplySBEditText) editText;
        inputView.clearFocus();
        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);

        refreshSendBtnState();
    }

    /**
     * Teardown order: drop the three listeners, detach and remove the emoji panel, stop watching
     * text, then destroy the edit text.
     */
    public void destory() {
        cmtBarListener = null;
        keyboardListener = null;
        emojiClickListener = null;
        if (emojiKeyboard != null) {
            emojiKeyboard.setListener(null);
            emojiKeyboard.clearFocus();
            ViewParent viewParent = emojiKeyboard.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(emojiKeyboard);
            }
        }
        recycle();
        ((ReplySBEditText) editText).destory();
    }

    /**
     * The soft keyboard is hidden first, so the emoji panel never shows at the same time. Then the
     * panel is toggled.
     */
    public void emojiBtnClick() {
        hideKeyboard();
        if (emojiKeyboard.isShowing()) {
            emojiKeyboard.hide(((ReplySBEditText) editText).getEdittext());
        } else {
            emojiKeyboard.show(((ReplySBEditText) editText).getEdittext());
        }
    }

    public ReplySBEditText getEditText() {
        return (ReplySBEditText) editText;
    }

    public int getMode() {
        return mode;
    }

    public String getText() {
        return ((ReplySBEditText) editText).getText().toString();
    }

    public void hideEmojiBtn() {
        emojiButton.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    }

    // 是否可以直接退出当前页面
    public boolean isCanBack() {
        // For back handling, a press with the panel open only closes the panel and returns false.
        // The next press returns true.
        if (emojiKeyboard.isShowing()) {
            emojiKeyboard.hide(((ReplySBEditText) this.editText).getEdittext());
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        editText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        // The debounce is shared by both buttons, so an emoji tap just before a send tap swallows
        // the send.
        if (isDebouncedClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_emoji:
                // The listener is told about emoji taps even in mode 2, before the mode check
                // stops the panel from toggling.
                if (emojiClickListener != null) {
                    emojiClickListener.onEmojiClick();
                }
                if(mode == 2) {
                    return;
                }
                emojiBtnClick();
                break;
            case R.id.btn_send:
                // The panel is closed, then the raw text is passed on, which may be empty. No
                // emptiness check is made here.
                if (emojiKeyboard.isShowing()) {
                    emojiKeyboard.hide(this.editText.getEdittext());
                }
                if (cmtBarListener != null) {
                    cmtBarListener.onSend(((ReplySBEditText) editText).getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        refreshSendBtnState();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Stops this bar from receiving text change callbacks, so the send icon no longer updates.
     */
    public void recycle() {
        editText.removeTextChangedListener(this);
    }

    public void refreshSendBtnState() {
        // The send icon follows text length alone. setSendBtnEnable is the only place that also
        // considers the enabled state.
        if (((ReplySBEditText) editText).getText().length() > 0) {
            sendButton.setImageResource(R.drawable.icon_arrow_up_on);
        } else {
            sendButton.setImageResource(R.drawable.icon_arrow_up_off);
        }
        // In mode 2 the tip label replaces the edit field, and every other mode shows the field.
        if(mode == 2) {
            tipView.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
        }else {
            tipView.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
        }
    }

    public void requestFocus4Edit(int requestType) {
        editText.requestFocus4Edit(requestType);
    }

    public void requestFocusOnly() {
        editText.requestFocus();
    }

    /**
     * Switches the bar to dark backgrounds, white text and the live emoji icon. It can be called
     * at any time after construction.
     */
    public void setBlackStyle() {
        containerView.setBackground(ResourceUtils.getDrawable(R.drawable.live_shape_black_radius_30dp));
        findViewById(R.id.rl_edit).setBackground(ResourceUtils.getDrawable(R.drawable.live_shape_gray_radius_16dp));
        tipView.setTextColor(ResourceUtils.getColor(android.R.color.white));
        editText.setTextColor(ResourceUtils.getColor(android.R.color.white));
        ((ReplySBEditText) editText).setTextColor(ResourceUtils.getColor(android.R.color.white));
        emojiKeyboard.setBackgroundColor(ResourceUtils.getColor(R.color.black_80));
        emojiButton.setImageResource(R.drawable.ic_live_emoji);

    }

    public void setCmtBarListener(OnCmtBarListener listener) {
        cmtBarListener = listener;
    }

    public void setHint(String hint) {
        ReplySBEditText inputView = (ReplySBEditText) editText;
        inputView.setHint(hint);
    }

    public void setMaxHeight(int maxHeight) {
        ((ReplySBEditText) editText).maxWidth = maxHeight;
        ((ReplySBEditText) editText).requestLayout();
    }

    /**
     * Applies the new mode at once by refreshing the icon and the field or tip visibility.
     */
    public void setMode(int m) {
        mode = m;
        refreshSendBtnState();
    }

    public void setReplySB(String startDate) {
        ((ReplySBEditText) editText).setReplySBText(startDate);
    }

    /**
     * A disabled button always shows the off icon, and an enabled one shows on only when the field
     * has text. A later text change runs refreshSendBtnState, which sets the icon from text length
     * alone.
     */
    public void setSendBtnEnable(boolean enable) {
        sendButton.setEnabled(enable);
        if (!enable) {
            sendButton.setImageResource(R.drawable.icon_arrow_up_off);
        } else if (((ReplySBEditText) editText).etLength() > 0) {
            sendButton.setImageResource(R.drawable.icon_arrow_up_on);
        } else {
            sendButton.setImageResource(R.drawable.icon_arrow_up_off);
        }
    }

    /**
     * The cursor is moved to the end of the new text.
     */
    public void setSpannableText(SpannableString spannableString) {
        ((ReplySBEditText) editText).setText(spannableString);
        ((ReplySBEditText) editText).setSelection(editText.length());
    }

    /**
     * The cursor is moved to the end, so further typing appends. Null text gives length 0.
     */
    public void setText(String text) {
        ((ReplySBEditText) editText).setText(text);
        ((ReplySBEditText) editText).setSelection(editText.length());
    }
}
