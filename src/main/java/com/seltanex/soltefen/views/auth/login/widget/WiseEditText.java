/*
 * Edit text whose input connection reports soft-keyboard key events to a separately set
 * OnKeyListener before passing them on. onCreateInputConnection wraps the default connection in
 * KeyEventInputConnection. Its sendKeyEvent calls the listener, and its deleteSurroundingText
 * turns a one-character delete before the cursor into DEL down and up events, so the listener sees
 * that delete as a key press.
 */
package com.seltanex.soltefen.views.auth.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class WiseEditText extends AppCompatEditText {

    public WiseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WiseEditText(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public WiseEditText(Context context){
        super(context);
    }

    public class KeyEventInputConnection extends InputConnectionWrapper {
        public KeyEventInputConnection(InputConnection target, boolean mutable){
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // The listener's return value is ignored: the event always continues to the wrapped
            // connection, so the listener can observe the event but not consume it.
            if (getSoftKeyListener(WiseEditText.this) != null) {
                getSoftKeyListener(WiseEditText.this).
                        onKey(WiseEditText.this,
                                event.getKeyCode(), event);
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // deleteSurroundingText(1, 0) is treated as a backspace key press
            if (beforeLength == 1 && afterLength == 0) {
                // Both events go through this wrapper's sendKeyEvent, so the listener is called
                // twice. The up event is sent only if the down event returned true.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public View.OnKeyListener softKeyListener;
    public void setSoftKeyListener(View.OnKeyListener softKeyListener){
        this.softKeyListener = softKeyListener;
    }

    public static View.OnKeyListener getSoftKeyListener(WiseEditText wiseEditText){
        return wiseEditText.softKeyListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return new KeyEventInputConnection(connection, true);
    }
}
