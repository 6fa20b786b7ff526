package com.hyphenate.chatbase.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

/**
 * The input row of the chat: a voice/keyboard switch, the text box (or, in voice mode, the
 * hold-to-talk button), the "more" button that opens the extend menu and, while there is text,
 * the send button in its place.
 */
public class EaseChatPrimaryMenu extends LinearLayout {

    /** What the row asks its input menu for. */
    interface Listener {
        void onSendBtnClicked(EditText content);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onToggleExtendClicked();

        /** The text box got focus or voice mode was entered: the extend menu should close. */
        void onEditTextFocused();
    }

    public final EditText editText;
    protected final ImageView voiceToggle;
    protected final TextView pressToSpeak;
    protected final ImageView moreButton;
    protected final Button sendButton;
    private Listener listener;
    private boolean voiceMode;

    public EaseChatPrimaryMenu(Context context) {
        this(context, null);
    }

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DeviceUtils.dpToPx(6.0);
        setPadding(pad, pad, pad, pad);
        int button = DeviceUtils.dpToPx(36.0);

        voiceToggle = new ImageView(context);
        voiceToggle.setImageResource(R.drawable.ic_voice_recorder_mic);
        addView(voiceToggle, new LayoutParams(button, button));

        editText = new EditText(context);
        editText.setMaxLines(4);
        LayoutParams fill = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        fill.leftMargin = fill.rightMargin = pad;
        addView(editText, fill);

        pressToSpeak = new TextView(context);
        pressToSpeak.setText(R.string.audio_task_press_record);
        pressToSpeak.setGravity(Gravity.CENTER);
        pressToSpeak.setPadding(pad, pad * 2, pad, pad * 2);
        pressToSpeak.setVisibility(GONE);
        addView(pressToSpeak, new LayoutParams(fill));

        moreButton = new ImageView(context);
        moreButton.setImageResource(android.R.drawable.ic_input_add);
        addView(moreButton, new LayoutParams(button, button));

        sendButton = new Button(context);
        sendButton.setText(R.string.btn_send);
        sendButton.setVisibility(GONE);
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        voiceToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!voiceMode);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToggleExtendClicked();
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                    listener.onSendBtnClicked(editText);
                }
            }
        });
        pressToSpeak.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && listener != null) {
                    listener.onEditTextFocused();
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditTextFocused();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasText = s.length() > 0;
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Also tells watcher of every change to the text box. */
    public void setTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /** Voice mode swaps the text box for the hold-to-talk button and hides the keyboard. */
    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        editText.setVisibility(voice ? GONE : VISIBLE);
        pressToSpeak.setVisibility(voice ? VISIBLE : GONE);
        boolean hasText = !voice && editText.getText().length() > 0;
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
        moreButton.setVisibility(hasText ? GONE : VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (voice) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            if (listener != null) {
                listener.onEditTextFocused();
            }
        } else {
            editText.requestFocus();
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
