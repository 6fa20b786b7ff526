/*
 * Asks for text in a dialog whose OK and Cancel buttons share one click listener. onCreate wires
 * the buttons, sets a hint (a default string when none is given) and posts a keyboard toggle.
 * onStart puts the stored text in the field with the cursor at its end. OK copies the field into
 * text and hands it to the callback. Every click ends in dismiss, which hides the keyboard first.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBaseHelper;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

import app.support.EventLogger;

public class TextInputDialog extends DialogForSolteFen {

    public EditText input;
    public String text, hint;
    public final EventLogger callback;

    public TextInputDialog(Context context, String text, String hint, EventLogger callback) {
        super(context, 2132018524);
        setCancelableOutside(false);
        this.hint = hint;
        this.text = text;
        this.callback = callback;
    }

    /**
     * OK reads the field before dismiss runs. Every id, including Cancel, ends in dismiss, so
     * Cancel hides the keyboard twice.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getCancelButtonId() == v.getId()) {
                hideKeyboard();
            } else if (getOkButtonId() == v.getId()) {
                text = input.getText().toString();
                if (callback != null)
                    callback.logEvent(text);
            }
            dismiss();
        }
    };

    public void hideKeyboard() {
        ActivityBaseHelper.hideKeyboard(this.getContext(), input);
    }

    public final void showKeyboard() {
        // toggleSoftInput flips the keyboard's current state rather than forcing it open, so it
        // opens only if it was closed.
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelListener(clickListener);
        setOkListener(clickListener);
        setOkText(Global.getStringResource(R.string.ok));
        setTitleText(Global.getStringResource(R.string.btn_labels));
        setContentView(R.layout.text_input_dialog);
        input = this.findViewById(R.id.input);
        input.setMaxLines(10);
        input.setHint(TextUtils.isEmpty(hint) ? Global.getStringResource(R.string.add_write_input_hint) : hint);
        // Posted to run 100 ms later rather than at once, so the toggle happens after onCreate has
        // returned.
        input.postDelayed(() -> TextInputDialog.this.showKeyboard(), 100L);
        input.setFocusable(true);
        input.requestFocus();
    }

    @Override
    public void onStart() {
        // onStart runs on every show, so the field is reset to text each time: the last value
        // confirmed with OK, or the one from the constructor or setText.
        input.setText(text);
        if (!TextUtils.isEmpty(text))
            input.setSelection(text.length());
        input.requestFocus();
        super.onStart();
    }

    @Override
    public void show() {
        super.show();
    }
}
