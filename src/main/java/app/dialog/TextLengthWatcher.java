package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher base for the input screens: every callback does nothing, so a subclass overrides only
 * the ones it needs (mostly afterTextChanged, to check the length or format of what was typed).
 */
public abstract class TextLengthWatcher implements TextWatcher {

    public TextLengthWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
