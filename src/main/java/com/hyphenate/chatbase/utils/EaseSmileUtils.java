package com.hyphenate.chatbase.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Prepares message text for display and editing. The app's expressions are Unicode emoji, which
 * TextView draws by itself, so the text is only turned into a Spannable; spans it already carries
 * (clickable names, colours) are kept.
 */
public class EaseSmileUtils {

    private EaseSmileUtils() {
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
    }
}
