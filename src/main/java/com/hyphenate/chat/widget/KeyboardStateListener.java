/*
 * Callback pair for reporting that the soft keyboard was shown or hidden.
 */
package com.hyphenate.chat.widget;

public interface KeyboardStateListener {

	void onKeyboardShow();

	void onKeyboardHide();
}
