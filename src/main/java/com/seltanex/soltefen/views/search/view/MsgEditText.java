/*
 * Search input that holds tags as marked spans in front of the text typed after them. addTag
 * places each tag according to its position, and TagSpan's ordering keeps tags sorted highest
 * position first. The other methods find tags through getCurrentTag. Backspacing into a tag
 * removes the whole tag, and clicking inside a tag moves the cursor to the tag's end. Editor
 * actions and clearText report to the TagDeleteListener set with setOnTagDeleteListener.
 */
package com.seltanex.soltefen.views.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

import java.util.Arrays;

/**
 * EditText that shows tags as spans in front of the typed input.
 *
 */
public class MsgEditText extends ClearEditText {

    /**
     * Every call site checks this for null, so it may stay unset.
     */
    public TagDeleteListener tagDeleteListener;
    /**
     * Holds the text of the latest addTag call, which is the tag text plus a full-width semicolon;
     * each call replaces it.
     */
    public StringBuilder tagBuilder;

    public MsgEditText(Context context) {
        super(context);
        init(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MsgEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs after ClearEditText's constructor setup, so this only adds the click and editor-action
     * handling.
     */
    private void init(Context ctx) {
        setOnClickListener(v -> resolveEditTextClick());

        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null when the input method sends the action; a hardware Enter key
                // sends both down and up, and the ACTION_DOWN check submits only once.
                if ((actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (tagDeleteListener != null) {
                        tagDeleteListener.onInputSubmitted(getCurrentTag(), getInputContent());
                    }
                }
                // Returning true for every action, matched or not, marks it handled, so TextView's
                // default action handling does not run.
                return true;
            }
        });
    }

    public void setOnTagDeleteListener(TagDeleteListener tagDelete) {
        this.tagDeleteListener = tagDelete;
    }

    /**
     * onTagDeleted fires only for a tag removed by backspace in onTextChanged, not from removeSpan
     * or removeTag.
     */
    public interface TagDeleteListener {
        /** called when the text is cleared through clearText(). */
        void clear();

        void onTagDeleted(TagSpan span);

        void onInputSubmitted(TagSpan[] spans, String input);
    }

    @Override
    public void clearText() {
        super.clearText();
        if (tagDeleteListener != null) {
            tagDeleteListener.clear();
        }
    }

    /**
     * Assumes tags sit back to back from index 0 in getCurrentTag order. Example: tags of length 2
     * and 3 cover 0–2 and 2–5; a cursor at 4 misses 0–2, startPos becomes 2, and the cursor moves
     * to 5. A cursor at 0 or past all tags is left alone.
     */
    private void resolveEditTextClick() {
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        int index = getSelectionStart();
        if (index > 0) {
            try {
                int startPos = 0;
                for (TagSpan span : getCurrentTag()) {
                    if (index >= startPos && index <= startPos + span.getText2().length()) {
                        setSelection(startPos + span.getText2().length());
                        break;
                    } else {
                        startPos += span.getText2().length();
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public void active() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, 0);
        }
    }

    @SuppressLint("ResourceAsColor")
    public void addTag(String text, String key, int position) {
        addTag(text, key, position, false);
    }

    /**
     * add a tag to current edittext.
     *
     * @param text the text to show for the user
     * @param key the key for delete identification
     * @param position the position for tag sorted.
     * @param open show the soft input after the tag is added
     */
    @SuppressLint("ResourceAsColor")
    public void addTag(String text, String key, int position, boolean open) {

        // The separator counts towards the span length used by the deletion and click logic.
        tagBuilder = new StringBuilder();
        tagBuilder.append(text).append("；");

        int startIndex;
        startIndex = findInsertIndex(position);

        Editable editable = getText();
        // insert the tag text at the insert index.
        editable.insert(startIndex, tagBuilder.toString());
        // Copying the editable into a SpannableString keeps the existing tag spans, so setText
        // replaces the content without losing earlier tags.
        SpannableString spanString = new SpannableString(editable);
        // For text "AB" inserted at index 3, the range is 3 to 6.
        SpanRange range = new SpanRange(startIndex, startIndex + tagBuilder.length(), tagBuilder.toString());
        makeSpan(spanString, range, key, position);
        setText(spanString);

        // set selection to the end.
        setSelection(getText().length());
        // show the soft input if requested.
        if (open) {
            active();
        }
    }

    public boolean hadTag(int position) {
        TagSpan[] tags = getCurrentTag();
        if (tags != null) {
            for (TagSpan tag : tags) {
                if (tag.getPosition() == position) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes only the first tag with a matching key; a deletion longer than one character does
     * not reach onTagDeleted in onTextChanged.
     */
    public void removeSpan(String key) {
        // remove the tag with the given key.
        TagSpan[] tags = getCurrentTag();

        for (TagSpan tag : tags) {
            if (tag.getKey().equals(key)) {
                Editable editable = getText();
                int tagStartIndex = editable.getSpanStart(tag);
                int tagEndIndex = editable.getSpanEnd(tag);
                editable.delete(tagStartIndex, tagEndIndex);
                break;
            }
        }
    }

    /**
     * Removes every tag with this position, and reads span offsets again for each tag, after any
     * earlier deletion.
     */
    public void removeTag(int position) {
        // remove the tags at the given position.
        TagSpan[] tags = getCurrentTag();

        if (tags != null) {
            for (TagSpan tag : tags) {
                if (tag.getPosition() == position) {
                    Editable editable = getText();
                    int tagStartIndex = editable.getSpanStart(tag);
                    int tagEndIndex = editable.getSpanEnd(tag);
                    editable.delete(tagStartIndex, tagEndIndex);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Lets ClearEditText update the clear icon before tags are examined.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // delete a char.
        if (lengthBefore == 1 && lengthAfter == 0) {
            // remove the last deleted tag.
            TagSpan[] tags = getCurrentTag();
            // Backspacing a tag's last character shrinks its span to end at start, so the rest of
            // the tag is deleted. An intact tag is kept.
            if (tags != null) {
                // Example: tag "AB；" spans 0–3. A backspace at 2 gives start 2 and shrinks the
                // span to 0–2, whose length 2 is below 3, so 0–2 is deleted and the listener is
                // told.
                for (TagSpan tag : tags) {
                    if (getText().getSpanEnd(tag) == start
                            && getText().getSpanEnd(tag) - getText().getSpanStart(tag) < tag.getText2().length()) {
                        Editable editable = getText();
                        int tagStartIndex = editable.getSpanStart(tag);
                        int tagEndIndex = editable.getSpanEnd(tag);
                        getText().delete(tagStartIndex, tagEndIndex);
                        // callback that the tag had been deleted.
                        if (tagDeleteListener != null) {
                            tagDeleteListener.onTagDeleted(tag);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the start of the first tag, in sorted order, with a lower position, or else the end
     * of the last tag. Example: tags "X；Y；" at positions 3 and 1; position 2 gets index 2.
     * Position 0, unless some tag is lower, takes the cursor index.
     */
    private int findInsertIndex(int position) {
        int startIndex = 0;
        TagSpan[] tags = getCurrentTag();
        if (tags != null && tags.length > 0) {
            TagSpan last = null;
            for (TagSpan tag : tags) {
                last = tag;
                if (position > tag.getPosition()) {
                    return getText().getSpanStart(tag);
                }
            }
            startIndex = getText().getSpanEnd(last);
        }
        if (position == 0) {
            startIndex = getSelectionStart();
        }
        return startIndex;
    }

    /**
     * The black colour span gives the tag its look, since TagSpan's draw and measure hooks change
     * nothing.
     */
    private void makeSpan(Spannable spanText, SpanRange range, String key, int position) {
        TagSpan span = new TagSpan(range.text, key, position);
        spanText.setSpan(new ForegroundColorSpan(Global.getColorResource(R.color.black)), range.start,
                range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after a tag out of its span.
        spanText.setSpan(span, range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Returns the end of the last tag in getCurrentTag order, or 0 when there are no tags.
     */
    private int findLastSpanEnd() {
        int startIndex = 0;
        TagSpan[] tags = getCurrentTag();
        if (tags != null && tags.length > 0) {
            startIndex = getText().getSpanEnd(tags[tags.length - 1]);
        }
        return startIndex;
    }
    /**
     * Example: "AB；hello " gives "hello". Returns null when nothing follows the last tag, but a
     * tail of only spaces gives an empty string.
     */
    public String getInputContent() {
        int lastIndex = findLastSpanEnd();
        if (lastIndex < getText().length()) {
            return getText().subSequence(lastIndex, getText().length()).toString().trim();
        } else {
            return null;
        }
    }

    /**
     * Arrays.sort is stable, so tags with equal positions keep their getSpans order.
     */
    public TagSpan[] getCurrentTag() {
        if (getText() != null) {
            TagSpan[] tags = getText().getSpans(0, getText().length(), TagSpan.class);
            Arrays.sort(tags);
            return tags;
        } else {
            return null;
        }
    }

    /**
     * start is inclusive and end exclusive, as Spannable.setSpan expects; text includes the
     * separator.
     */
    public class SpanRange {
        public int start;
        public int end;
        public String text;

        public SpanRange(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /**
     * A marker span carrying text, key and position; the empty update methods leave size and
     * drawing unchanged.
     */
    public static class TagSpan extends MetricAffectingSpan implements Comparable {
        public final String text;
        public final String key;
        public final int position;

        public TagSpan(String text, String key, int position) {
            this.text = text;
            this.key = key;
            this.position = position;
        }

        @Override
        public void updateMeasureState(TextPaint p) {
        }

        @Override
        public void updateDrawState(TextPaint tp) {
        }

        public String getText2() {
            return text;
        }

        public String getKey() {
            return key;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public int compareTo(Object o) {
            return compareByPosition((TagSpan) o);
        }

        /**
         * Reverses natural order, so positions 1 and 3 sort as 3, 1.
         */
        public int compareByPosition(TagSpan o) {
            if (position < o.position) {
                return 1;
            } else if (position > o.position) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
