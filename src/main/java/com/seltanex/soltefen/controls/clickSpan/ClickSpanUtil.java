package com.seltanex.soltefen.controls.clickSpan;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.app.Global;

/**
 * Puts a string resource into a TextView with parts of it clickable. The template is formatted
 * with the texts of the ClickText items as its arguments (%1$s, %2$s, ...); each of those texts is
 * then made a link that runs its listener. A text that does not occur in the result stays plain.
 */
public class ClickSpanUtil {

    /** One clickable part: the text (a string resource) and what a tap on it does. */
    public static class ClickText {
        public final int textRes;
        public final View.OnClickListener listener;

        public ClickText(int textRes, View.OnClickListener listener) {
            this.textRes = textRes;
            this.listener = listener;
        }
    }

    public static void setClickText(TextView tv, int templateRes, ClickText[] clickTexts) {
        String[] parts = new String[clickTexts == null ? 0 : clickTexts.length];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = Global.getString(clickTexts[i].textRes);
        }
        String text = Global.getString(templateRes, (Object[]) parts);
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < parts.length; i++) {
            int start = text.indexOf(parts[i]);
            if (start < 0 || parts[i].isEmpty()) continue;
            final View.OnClickListener listener = clickTexts[i].listener;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, start + parts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannable);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
