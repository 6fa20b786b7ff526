/*
 * Edit text whose input method connection is wrapped so a listener can see text commits and
 * backspace before the default handling. Delete key presses and commitText ask the listener first
 * and stop when it returns true. finishComposingText only notifies the listener with the full
 * current text.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.gson.Gson;

import view.Logger2;

public class RichEditTextBase extends AppCompatEditText {

	/**
	 * Returning true means the listener handled the input and default editing is skipped. The
	 * exception is finishComposingText, which ignores the result.
	 */
	public interface ClickDeleteListener{
		boolean onBackspace(RichEditTextBase edittext);
		boolean onCommitText(RichEditTextBase edittext, CharSequence text);
	}

	public ClickDeleteListener clickDeleteListener;
	public RichEditTextBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = super.onCreateInputConnection(outAttrs);
		// A null connection means there is no text input, so nothing is wrapped.
		if (null == connection) {
			return null;
		}
		return new DeleteInputConnection(connection, true);
	}

	public void setRichEditTextClickDeleteListener(ClickDeleteListener l){
		this.clickDeleteListener = l;
	}

	public class DeleteInputConnection extends InputConnectionWrapper {
		public BaseInputConnection baseConnection = null;

		public DeleteInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
			// Kept only when the wrapped connection exposes its editable text; finishComposingText
			// reads that text.
			if(target instanceof  BaseInputConnection) {
				baseConnection = (BaseInputConnection) target;
			}
		}

		public final boolean dispatchCommit(CharSequence text, String methodTag) {
			Logger2.logError("velvenor", "commitText = " + text + " tag = " + methodTag);
			// Without a listener, every commit falls through to the default handling.
			if (null != clickDeleteListener) {
				return clickDeleteListener.onCommitText(RichEditTextBase.this, text);
			}
			return false;
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			Logger2.logError("velvenor", "commitText = " + text + " newCursorPosition = " + newCursorPosition);
			boolean result = dispatchCommit(text,"commitText");
			if(result) {
				return true;
			}
			return super.commitText(text, newCursorPosition);
		}

		@Override
		public boolean finishComposingText() {
			if(null != baseConnection) {
				Editable editable = baseConnection.getEditable();
				// Sends the whole editable content, not only the composing part, and still
				// finishes composing whatever the listener returns.
				if (editable != null && !TextUtils.isEmpty(editable)) {
					Logger2.logError("velvenor", "finishComposingText = " + editable);
					dispatchCommit(editable,"finishComposingText");
				}
			}
			// Exceptions from the wrapped call become false instead of reaching the input method.
			try {
				return super.finishComposingText();
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		public boolean setComposingText(CharSequence text, int newCursorPosition) {
			Logger2.logError("velvenor", "setComposingText text = " + text);
			return super.setComposingText(text, newCursorPosition);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent keyEvent) {
			Logger2.logError("velvenor", "sendKeyEvent = " + new Gson().toJson(keyEvent));
			// 首先判断是否为删除按钮
			if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
					if (null != clickDeleteListener) {
						boolean result = clickDeleteListener.onBackspace(RichEditTextBase.this);
						if(result) {
							return true;
						}
					}
				}
			}
			return super.sendKeyEvent(keyEvent);
		}

	}
}
