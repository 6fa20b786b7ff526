package com.seltanex.soltefen.views.ImageEdit.bean;

/**
 * Layout of a text bubble sticker, read with Gson from the bubble's "info" JSON: where the text
 * goes inside the bubble picture (insets as fractions of its width and height), the text colour,
 * and the default text in English, simplified and traditional Chinese.
 */
public class BubbleCoord {
    private LabelBean label;

    public LabelBean getLabel() {
        return label;
    }

    public static class LabelBean {
        private InsetBean inset;
        private String textcolor;
        private DefaultTextBean defaultText;

        public InsetBean getInset() {
            return inset;
        }

        public String getTextcolor() {
            return textcolor;
        }

        public DefaultTextBean getDefaultText() {
            return defaultText;
        }

        /** Text area insets, each a fraction (0..1) of the bubble's size from that edge. */
        public static class InsetBean {
            private float left;
            private float top;
            private float right;
            private float bottom;

            public float getLeft() { return left; }
            public float getTop() { return top; }
            public float getRight() { return right; }
            public float getBottom() { return bottom; }
        }

        /** The bubble's default text per language. */
        public static class DefaultTextBean {
            private String en;
            private String cn;
            private String tw;

            public String getEn() { return en; }
            public String getCn() { return cn; }
            public String getTw() { return tw; }
        }
    }
}
