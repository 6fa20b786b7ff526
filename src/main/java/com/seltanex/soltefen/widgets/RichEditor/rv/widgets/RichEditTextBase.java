package com.seltanex.soltefen.widgets.RichEditor.rv.widgets;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.google.gson.Gson;

import me.garvanor.foundation.helper.LogHelper;

/**
 * EditText whose input connection reports deletes and committed text to a listener before the
 * default handling runs.
 */
public class RichEditTextBase extends AppCompatEditText {

    /**
     * Returning true consumes the event, and the default edit is then skipped. The
     * finishComposingText path ignores the result.
     */
    public interface RichEditTextInputListener {
        boolean clickDelete(RichEditTextBase view);
        boolean inputSomething(RichEditTextBase view, CharSequence source);
    }

    public RichEditTextInputListener mRichEditTextInputListener;
    public void setRichEditTextClickDeleteListener(RichEditTextInputListener listener) {
        mRichEditTextInputListener = listener;
    }

    public RichEditTextBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // With no connection from super there is nothing to wrap, so null is returned.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }

        InputConnectionWrapper cus = new CustomInputConnection(connection, true);
        return cus;
    }

    private class CustomInputConnection extends InputConnectionWrapper {

        BaseInputConnection mInputConnection = null;

        public CustomInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);

            // Only a BaseInputConnection exposes getEditable. Other targets skip the notification
            // in finishComposingText.
            if(target instanceof BaseInputConnection)
                mInputConnection = (BaseInputConnection)target;
        }

        private boolean notifyTextCommit(CharSequence source, final String tag) {
            LogHelper.e("velvenor", "commitText = " + source + " tag = " + tag);

            if (mRichEditTextInputListener != null) {
                return mRichEditTextInputListener.inputSomething(RichEditTextBase.this, source);
            }

            return false;
        }

        @Override
        public boolean finishComposingText() {
            if(mInputConnection != null) {
                // The whole editable is passed, not just the composing part. The composition is
                // finished regardless of what the listener returns.
                Editable editable = mInputConnection.getEditable();
                if(editable != null && !TextUtils.isEmpty(editable)) {
                    LogHelper.e("velvenor", "finishComposingText = " + editable);

                    notifyTextCommit(editable, "finishComposingText");
                }
            }

            // Exceptions from the wrapped connection are reported as false instead of propagating.
            try {
                return super.finishComposingText();
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {

            LogHelper.e("velvenor", "setComposingText text = " + text);
            return super.setComposingText(text, newCursorPosition);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            LogHelper.e("velvenor", "commitText = " + text + " newCursorPosition = " + newCursorPosition);

            // Text the listener consumes is never inserted.
            if (notifyTextCommit(text, "commitText")) {
                return true;
            }
            return super.commitText(text, newCursorPosition);
        }

        /**
         * 接受按键
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            Gson gson = new Gson();
            LogHelper.e("velvenor", "sendKeyEvent = " + gson.toJson(event));

            // Only the DEL key-down goes to the listener. The matching key-up always reaches
            // super.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && mRichEditTextInputListener != null) {
                if (mRichEditTextInputListener.clickDelete(RichEditTextBase.this)) {
                    return true;
                }
            }

            return super.sendKeyEvent(event);
        }
    }
}
