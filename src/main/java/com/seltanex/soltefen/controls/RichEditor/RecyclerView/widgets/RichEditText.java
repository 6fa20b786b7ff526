/*
 * An edit text that draws a dashed line under every text line before drawing its own text, and
 * spaces its lines apart by twice the shared line space. The constructor derives linePosition, the
 * line's offset below each baseline, and on older API levels also textOffset, a downward shift of
 * the text; onDraw passes both to TextViewDrawLineHelper.drawStrokeLine. On API 21 and up it also
 * adds padding, re-applies spacing on each text change and swaps in LineSpaceCursorDrawable
 * cursors by reflection. The helper's static metrics are 0 until TextViewDrawLineHelper.init has
 * run.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.seltanex.soltefen.controls.RichEditor.RecyclerView.utils.ReflectionUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.garvanor.foundation.helper.LogHelper;

public class RichEditText extends RichEditTextBase {

    /**
     * Starts as the helper's default dashed paint and can be replaced through setPaint.
     */
    Paint mPaint = TextViewDrawLineHelper.getDrawStrokeLinePaint();

    public float linePosition;
    /**
     * Stays 0 on API 21 and up, so onDraw then shifts nothing.
     */
    public float textOffset;

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        float spaceHeight = TextViewDrawLineHelper.rich_text_line_space * 2;
        setLineSpacing(spaceHeight, 1.0f);

        // The part of the line height not taken by spacing or text size; half of it is used to
        // center the line. For example, a line space of 30, text size of 42 and line height of 130
        // give spaceHeight 60 and a spare of 28.
        int contentViewHeightSpare = (int) (getLineHeight() - spaceHeight - TextViewDrawLineHelper.rich_text_size);

        if(Build.VERSION.SDK_INT >= 21) {
            //TODO 设置TextView的行间距，注意下：分开设置
            setPadding(0, (int) TextViewDrawLineHelper.rich_text_line_space, 0, (int) TextViewDrawLineHelper.rich_text_line_space);
            // Continuing that example with a stroke height of 6: 130 - 6 - 60 - 14 = 50 px below
            // each baseline.
            linePosition = getLineHeight() - TextViewDrawLineHelper.rich_text_line_stroke_whole_height - spaceHeight - contentViewHeightSpare / 2;

            this.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // 取TextView的行间距
                    float spacingmultiplier = 0;
                    // The first call below sets the extra spacing to 0 and the second restores
                    // spaceHeight, so each text change passes through a different spacing before
                    // ending where the constructor set it.
                    float spacingadd = spaceHeight;

                    // 设置行间距
                    RichEditText.this.setLineSpacing(spacingmultiplier,
                            1.0f);
                    RichEditText.this.setLineSpacing(spacingadd, 1.0f);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }
            });

            setTextCursor();

        }else {
            // Without the API 21 padding the line space is subtracted once: the same example gives
            // 130 - 6 - 30 - 14 = 80, and a textOffset of 30 - 3 = 27.
            linePosition = getLineHeight() - TextViewDrawLineHelper.rich_text_line_stroke_whole_height - TextViewDrawLineHelper.rich_text_line_space - contentViewHeightSpare / 2;
            textOffset = TextViewDrawLineHelper.rich_text_line_space - TextViewDrawLineHelper.rich_text_line_stroke_whole_height / 2f;
        }
    }

    public void setPaint(Paint mPaint) {
        this.mPaint = mPaint;
    }

    /**
     * The lines are drawn first so the text covers them. drawStrokeLine also translates the canvas
     * by textOffset, which moves the text that super.onDraw draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        //TODO 画带行高的虚线
        TextViewDrawLineHelper.drawStrokeLine(this, mPaint, textOffset, linePosition, canvas);

        //TODO 再画edittext的原有内容
        super.onDraw(canvas);
    }


    /**
     * 修改TextView 或 子类的光标颜色、宽度、高度等
     */
    private void setTextCursor() {
        // Each lookup is null-checked, and any reflection failure is caught and logged, leaving
        // the default cursor in place.
        try {
            Method editorMethod = ReflectionUtils.getMethod("android.widget.TextView", "createEditorIfNeeded", null);
            if (editorMethod != null) {
                editorMethod.setAccessible(true);
                editorMethod.invoke(this);

                Field editorField = ReflectionUtils.getField("android.widget.TextView", "mEditor");
                if (editorField != null) {
                    editorField.setAccessible(true);

                    Field cursorDrawableField = ReflectionUtils.getField("android.widget.Editor", "mCursorDrawable");
                    if (cursorDrawableField != null) {
                        cursorDrawableField.setAccessible(true);

                        Drawable[] cursorDrawables = new Drawable[2];
                        cursorDrawables[0] = new LineSpaceCursorDrawable(this);
                        cursorDrawables[1] = new LineSpaceCursorDrawable(this);

                        // Each of the two slots of the editor's cursor drawable array gets its own
                        // LineSpaceCursorDrawable; a field that is not an array makes Array.set
                        // throw, and the catch below handles it.
                        Array.set(cursorDrawableField.get(editorField.get(this)), 0, cursorDrawables[0]);
                        Array.set(cursorDrawableField.get(editorField.get(this)), 1, cursorDrawables[1]);
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.e("velvenor", "setTextCursor error" + e);
        }
    }
}
