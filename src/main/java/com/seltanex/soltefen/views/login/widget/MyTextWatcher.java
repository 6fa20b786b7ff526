package com.seltanex.soltefen.views.login.widget;

import android.text.TextWatcher;

/**
 * Text watcher for the login screens that only need to react after the text changed:
 * beforeTextChanged and onTextChanged do nothing.
 */
public abstract class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
