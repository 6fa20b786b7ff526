package com.hyphenate.chatbase.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.util.SparseArray;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a string-resource template ("%1$s joined the chat", "%s") with CharSequence arguments
 * while keeping their spans (clickable user names), which String.format would drop.
 */
public class ClickSpanUtil {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");

    /** Arguments keyed by their 1-based template position. */
    public static SparseArray<CharSequence> generateFormatArg(CharSequence... args) {
        SparseArray<CharSequence> result = new SparseArray<>();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                result.put(i + 1, args[i]);
            }
        }
        return result;
    }

    /**
     * Replaces each %s / %n$s in template by the argument of that position (plain %s take the
     * positions in order). A missing argument leaves the placeholder text. When argStyle is not
     * null, each inserted argument also gets a copy of that style.
     */
    public static SpannableStringBuilder formatSpanString(String template, SparseArray<CharSequence> args,
                                                          CharacterStyle argStyle) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (template == null) {
            return out;
        }
        Matcher m = ARG.matcher(template);
        int last = 0;
        int next = 1;
        while (m.find()) {
            out.append(template, last, m.start());
            int pos = m.group(1) != null ? Integer.parseInt(m.group(1)) : next++;
            CharSequence arg = args == null ? null : args.get(pos);
            if (arg == null) {
                out.append(m.group());
            } else {
                int start = out.length();
                out.append(arg);
                if (argStyle != null) {
                    out.setSpan(CharacterStyle.wrap(argStyle), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            last = m.end();
        }
        out.append(template, last, template.length());
        return out;
    }
}
