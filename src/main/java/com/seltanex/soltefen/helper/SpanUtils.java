package com.seltanex.soltefen.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.seltanex.soltefen.app.Global;

/**
 * Builds styled text piece by piece: append a piece of text, then set the style of that piece
 * (color, bold, size, a link); append an image from a drawable resource or a blank space.
 * The style calls always apply to the piece appended last. create() (or build()) gives the
 * finished text.
 *
 * <pre>
 * new SpanUtils().append(name).setBold().append(": ").append(text).setForegroundColor(c).create();
 * </pre>
 *
 * Links set with setUrl open in the app's web view when the TextView has a LinkMovementMethod.
 */
public class SpanUtils {

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_TOP = 3;

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    /** The text appended last, waiting for its style. */
    private CharSequence mText;
    private int mForegroundColor;
    private boolean mHasForegroundColor;
    private boolean mBold;
    private int mFontSizeDp = -1;
    private String mUrl;

    public SpanUtils append(CharSequence text) {
        applyStyle();
        mText = text == null ? "" : text;
        return this;
    }

    /** Sets the color of the piece appended last. */
    public SpanUtils setForegroundColor(int color) {
        mForegroundColor = color;
        mHasForegroundColor = true;
        return this;
    }

    public SpanUtils foregroundColor(int color) {
        return setForegroundColor(color);
    }

    public SpanUtils setBold() {
        mBold = true;
        return this;
    }

    /** Sets the text size of the piece appended last, in dp. */
    public SpanUtils setFontSize(int sizeDp) {
        mFontSizeDp = sizeDp;
        return this;
    }

    /** Makes the piece appended last a link that opens url in the app's web view. */
    public SpanUtils setUrl(String url) {
        mUrl = url;
        return this;
    }

    public SpanUtils link(String url) {
        return setUrl(url);
    }

    /** Appends a drawable resource, drawn at its own size and centered on the text line. */
    public SpanUtils appendImage(int drawableRes) {
        return appendImage(drawableRes, ALIGN_CENTER);
    }

    /** Appends a drawable resource with one of the ALIGN_ values. */
    public SpanUtils appendImage(int drawableRes, int align) {
        applyStyle();
        Drawable drawable = ContextCompat.getDrawable(Global.getContext(), drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            int start = mBuilder.length();
            mBuilder.append("\u200b");
            mBuilder.setSpan(new AlignImageSpan(drawable, align), start, mBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Appends a blank gap of the given width in pixels. */
    public SpanUtils appendSpace(int sizePx) {
        applyStyle();
        if (sizePx > 0) {
            int start = mBuilder.length();
            mBuilder.append("\u200b");
            mBuilder.setSpan(new SpaceSpan(sizePx), start, mBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Writes the piece appended last, with its style, into the text now. */
    public SpanUtils applyStyle() {
        if (mText != null) {
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (end > start) {
                int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                if (mHasForegroundColor) {
                    mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, flag);
                }
                if (mBold) {
                    mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
                }
                if (mFontSizeDp > 0) {
                    mBuilder.setSpan(new AbsoluteSizeSpan(mFontSizeDp, true), start, end, flag);
                }
                if (!TextUtils.isEmpty(mUrl)) {
                    mBuilder.setSpan(new WebLinkSpan(mUrl, mHasForegroundColor ? mForegroundColor : null),
                            start, end, flag);
                }
            }
        }
        mText = null;
        mHasForegroundColor = false;
        mBold = false;
        mFontSizeDp = -1;
        mUrl = null;
        return this;
    }

    public SpannableStringBuilder create() {
        applyStyle();
        return mBuilder;
    }

    public SpannableStringBuilder build() {
        return create();
    }

    /** Opens its url with SwitchToUriHelper; keeps the piece's own color and draws no underline. */
    private static class WebLinkSpan extends ClickableSpan {
        private final String url;
        private final Integer color;

        WebLinkSpan(String url, Integer color) {
            this.url = url;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            SwitchToUriHelper.switchTo(widget.getContext(), url, "main_webview");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if (color != null) {
                ds.setColor(color);
            }
            ds.setUnderlineText(false);
        }
    }

    /** A fixed-width blank. */
    private static class SpaceSpan extends ReplacementSpan {
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
        }
    }

    /** Draws a drawable aligned to the bottom, baseline, center or top of the line. */
    private static class AlignImageSpan extends ReplacementSpan {
        private final Drawable drawable;
        private final int align;

        AlignImageSpan(Drawable drawable, int align) {
            this.drawable = drawable;
            this.align = align;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int height = drawable.getBounds().height();
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                int lineHeight = pfm.descent - pfm.ascent;
                if (height > lineHeight) {
                    // grow the line so the image fits
                    int extra = height - lineHeight;
                    fm.ascent = pfm.ascent - extra / 2;
                    fm.descent = pfm.descent + (extra - extra / 2);
                } else {
                    fm.ascent = pfm.ascent;
                    fm.descent = pfm.descent;
                }
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
            return drawable.getBounds().right;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            int height = drawable.getBounds().height();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            float transY;
            switch (align) {
                case ALIGN_TOP:
                    transY = top;
                    break;
                case ALIGN_CENTER:
                    transY = y + (fm.ascent + fm.descent) / 2f - height / 2f;
                    break;
                case ALIGN_BASELINE:
                    transY = y - height;
                    break;
                case ALIGN_BOTTOM:
                default:
                    transY = bottom - height;
                    break;
            }
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
