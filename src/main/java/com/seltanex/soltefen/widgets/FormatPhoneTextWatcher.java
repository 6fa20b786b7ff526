/*
 * Watches text being typed and, on any change that does not delete characters, formats the whole
 * trimmed text as a phone number with StringHelper. The result goes to the abstract
 * onTextChanged(String). editedFlag skips formatting on the next change, so if the subclass writes
 * the result back, that write is not formatted again. onAfterTextFresh runs after every change.
 */
package com.seltanex.soltefen.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.seltanex.soltefen.helper.StringHelper;

public abstract class FormatPhoneTextWatcher implements TextWatcher {
    private boolean editedFlag = false;
    private boolean backspacingFlag = false;

    public FormatPhoneTextWatcher() {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A change counts as backspacing when it removes more characters than it adds. For
        // example, count 1 and after 0 is a deletion.
        backspacingFlag = count > after;
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The flags alternate. A typed change formats and sets editedFlag, and the next change
        // only clears it. Deletions are never formatted.
        if(editedFlag || backspacingFlag) {
            editedFlag = false;
        } else {
            editedFlag = true;
            String formatted = StringHelper.getFormatPhoneNum(s.toString().trim());
            onTextChanged(formatted);
        }
        onAfterTextFresh();
    }

    public abstract void onTextChanged(String result);
    public abstract void onAfterTextFresh();
}
