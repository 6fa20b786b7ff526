/*
 * Demo screen that wires the emoji panel to a text field: picked emojis are appended, delete acts
 * as backspace, and a button toggles the panel.
 */
package com.soltefen.emojikeyboardlibrary;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

public class EmojiKeyboardTestActivity
  extends FragmentActivity
{
  public EditText inputEditText;
  public EmojiKeyboardView keyboardView;
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_emoji_keyboard_test);
    this.inputEditText = ((EditText)findViewById(R.id.emoji_keyboard_test_ET));
    this.keyboardView = ((EmojiKeyboardView)findViewById(R.id.emoji_keyboard_view));
    // Send is a no-op here and visibility changes are ignored; only picking and deleting affect
    // the field.
    this.keyboardView.setListener(new EmojiKeyboardView.EmojiKeyboardListener()
    {
      @Override
      public void onDeleteClicked()
      {
        // Simulate a backspace key press
        KeyEvent localKeyEvent1 = new KeyEvent(0, 67);
        KeyEvent localKeyEvent2 = new KeyEvent(1, 67);
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 67 is KEYCODE_DEL. Sending down then up
        // makes the field delete as a hardware backspace would.
        EmojiKeyboardTestActivity.this.inputEditText.onKeyDown(67, localKeyEvent1);
        EmojiKeyboardTestActivity.this.inputEditText.onKeyUp(67, localKeyEvent2);
      }
      
      @Override
      public void onEmojiSelected(String paramAnonymousString)
      {
        EmojiKeyboardTestActivity.this.inputEditText.append(paramAnonymousString);
      }
      
      @Override
      public void onSendClicked() {}
      
      @Override
      public void onVisibilityChanged(boolean paramAnonymousBoolean) {}
    });
    findViewById(R.id.emoji_keyboard_text_btn).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        if (EmojiKeyboardTestActivity.this.keyboardView.isShowing())
        {
          // The field is passed when hiding so the soft keyboard is requested for it again.
          EmojiKeyboardTestActivity.this.keyboardView.hide(EmojiKeyboardTestActivity.this.inputEditText);
          return;
        }
        EmojiKeyboardTestActivity.this.keyboardView.show(EmojiKeyboardTestActivity.this.inputEditText);
      }
    });
  }
}
