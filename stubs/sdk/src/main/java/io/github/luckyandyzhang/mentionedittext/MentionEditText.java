/*
 * Stand-in for MentionEditText (io.github.luckyandyzhang:mentionedittext, JitPack-only): an
 * EditText that shows "@name" mentions in their own colour and deletes a mention as a whole when
 * backspace is pressed right after it.
 */
package io.github.luckyandyzhang.mentionedittext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionEditText extends AppCompatEditText {

    /** A mention: "@" followed by letters, digits, CJK characters, '_' or '-'. */
    private static final Pattern MENTION = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");

    private int mentionTextColor = Color.RED;
    private boolean colouring;

    public MentionEditText(Context context) {
        super(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                colourMentions(s);
            }
        });
    }

    public void setMentionTextColor(int color) {
        mentionTextColor = color;
        Editable text = getText();
        if (text != null) {
            colourMentions(text);
        }
    }

    /** The mentioned names (without "@") in the text, in order. */
    public List<String> getMentionList() {
        List<String> names = new ArrayList<>();
        Editable text = getText();
        if (text != null) {
            Matcher m = MENTION.matcher(text);
            while (m.find()) {
                names.add(m.group().substring(1));
            }
        }
        return names;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteMentionBeforeCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** With no selection and the cursor right after a mention, removes the whole mention. */
    private boolean deleteMentionBeforeCursor() {
        Editable text = getText();
        int start = getSelectionStart();
        if (text == null || start <= 0 || start != getSelectionEnd()) {
            return false;
        }
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            if (m.end() == start) {
                text.delete(m.start(), m.end());
                return true;
            }
            if (m.start() >= start) {
                break;
            }
        }
        return false;
    }

    private void colourMentions(Editable text) {
        if (colouring) {
            return;
        }
        colouring = true;
        try {
            for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
                text.removeSpan(span);
            }
            Matcher m = MENTION.matcher(text);
            while (m.find()) {
                text.setSpan(new MentionSpan(mentionTextColor), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } finally {
            colouring = false;
        }
    }

    /** The colour of one mention (its own type, so that only these are removed on recolouring). */
    private static final class MentionSpan extends ForegroundColorSpan {
        MentionSpan(int color) {
            super(color);
        }
    }
}
