/*
 * Formats typed text as a spaced phone number and hands it to onTextTrimmed. It skips deletions,
 * and skips the one change after each reformat.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.seltanex.soltefen.helper.StringFormatUtils;

public abstract class TrimmedTextWatcher implements TextWatcher {
    public boolean ignoreNext = false;
    public boolean isDeleting = false;

    public TrimmedTextWatcher() {
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Fewer characters inserted than replaced marks a deletion, e.g. a backspace gives count
        // 1, after 0.
        this.isDeleting = count > after;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.ignoreNext || this.isDeleting) {
            this.ignoreNext = false;
        } else {
            // If onTextTrimmed writes the text back, that edit fires this method again. ignoreNext
            // makes that call pass once instead of reformatting in a loop.
            this.ignoreNext = true;
            String phone = StringFormatUtils.formatPhoneWithSpaces(s.toString().trim());
            this.onTextTrimmed(phone);
        }

        this.onAfterChange();
    }

    public abstract void onTextTrimmed(String newText);

    public abstract void onAfterChange();
}
