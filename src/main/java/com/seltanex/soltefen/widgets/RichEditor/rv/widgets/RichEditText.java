/*
 * Gives an editable rich-text field, built on RichEditTextBase, a fixed extra line spacing with
 * matching top and bottom padding, and works out a vertical line position from
 * TextViewDrawLineHelper's static metrics. init reads those metrics, so
 * TextViewDrawLineHelper.init should run first; until then the static fields are zero. After init,
 * a text watcher puts the same spacing back on every edit. Two private helpers use reflection on
 * TextView and its Editor to swap the cursor for a custom drawable.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.utils.ReflectionUtils;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets.LineSpaceCursorDrawable;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.garvanor.foundation.helper.LogHelper;

public class RichEditText extends RichEditTextBase {

    public RichEditText(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public float textOffset;
    public float linePosition;
    Paint mPaint;

    public void init(final float lineSpace){
        mPaint = TextViewDrawLineHelper.getDrawStrokeLinePaint();

        setLineSpacing(lineSpace, 1.0f);
        int lineHeight = getLineHeight();
        // Font height is what is left of a line once the spacing on both sides and the text size
        // are removed: lineHeight 80, lineSpace 20, text size 28 gives 80 - 40 - 28 = 12.
        int realFontHeight = (int) (lineHeight - lineSpace * 2 - TextViewDrawLineHelper.rich_text_size);
        // The padding equals the spacing, cut to an int, and is applied before linePosition is
        // read from getLineHeight.
        setPadding(0, (int)lineSpace, 0, (int)lineSpace);

        // realFontHeight / 2 is integer division. With lineHeight 80, stroke height 4, lineSpace
        // 20 and realFontHeight 12, the result is 80 - 4 - 40 - 6 = 30.
        linePosition = getLineHeight() - TextViewDrawLineHelper.rich_text_line_stroke_whole_height - lineSpace * 2 - realFontHeight / 2;

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the spacing passed to init.
                float newLineSpace = lineSpace;
                // TextView.setLineSpacing only relayouts when the values change, so switching to 0
                // and back forces a new layout after each edit.
                setLineSpacing(0, 1.0f);
                setLineSpacing(newLineSpace, 1.0f);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only screens shorter than 1300 pixels get top gravity; taller ones keep the default.
        if (DeviceUtils.screenHPixels < 1300) {
            setGravity(Gravity.TOP);
        }
    }

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // mCursorDrawableRes
    private void setCursorDrawable(int drawOverlay) {
        try {
            Class<?> clazz = TextView.class;
            // Writes the resource id straight into TextView's private mCursorDrawableRes field.
            // Any failure, such as the field not existing, is swallowed and leaves the cursor as
            // it was.
            Field f2 = clazz.getDeclaredField("mCursorDrawableRes");
            f2.setAccessible(true);
            f2.set(this, drawOverlay);
        } catch (Exception ignored) {
        }
    }

    private void setTextCursor() {
        /**
         * 通过反射拿到Editor中的mCursorDrawable，
         * 将mCursorDrawable中2个游标diamond换成自定义的diamond
         */
        try {
            // createEditorIfNeeded must run first so that mEditor is non-null before its cursor
            // array is read.
            final Method createEditorIfNeededMethod = ReflectionUtils.getMethod("android.widget.TextView",
                    "createEditorIfNeeded", null);
            if (createEditorIfNeededMethod != null) {
                createEditorIfNeededMethod.setAccessible(true);
                createEditorIfNeededMethod.invoke(this);

                // editor属性
                final Field mEditorField = ReflectionUtils.getField("android.widget.TextView", "mEditor");
                if (mEditorField != null) {
                    mEditorField.setAccessible(true);
                    final Field mCursorDrawableField = ReflectionUtils.getField("android.widget.Editor", "mCursorDrawable");
                    if (mCursorDrawableField != null) {
                        mCursorDrawableField.setAccessible(true);
                        // Indices 0 and 1 are both replaced, so the Editor's array must hold at
                        // least two entries; a shorter array throws and is logged below.
                        Array.set(mCursorDrawableField.get(mEditorField.get(this)), 0, new LineSpaceCursorDrawable(this));
                        Array.set(mCursorDrawableField.get(mEditorField.get(this)), 1, new LineSpaceCursorDrawable(this));
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.e("velvenor", "setTextCursor error" + e);
        }
    }
}
