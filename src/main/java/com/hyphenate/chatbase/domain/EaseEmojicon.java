package com.hyphenate.chatbase.domain;

/**
 * One expression of the chat input's expression panel: the text it stands for in a message and,
 * for a big expression, the picture sent in its place.
 */
public class EaseEmojicon {
    /** The text inserted for the expression, e.g. a Unicode emoji. */
    public String emojiText;
    /** Local path of the big picture sent for a big expression; null for a plain one. */
    public String bigIconPath;

    public EaseEmojicon() {
    }

    public EaseEmojicon(String emojiText, String bigIconPath) {
        this.emojiText = emojiText;
        this.bigIconPath = bigIconPath;
    }
}
