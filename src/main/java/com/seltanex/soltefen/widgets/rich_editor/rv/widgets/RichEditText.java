/*
 * Edit text for rich editor paragraphs. init sets extra line spacing with matching top and bottom
 * padding, derives a baseline offset from the line height, and re-applies the spacing on every
 * text change. Two private helpers change the cursor through reflection on TextView internals.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.seltanex.soltefen.controls.RichEditor.RecyclerView.utils.ReflectionUtils;

import richeditor.view.RichPaints;
import richeditor.view.UnderlineDrawable;

import view.Logger2;

public class RichEditText extends RichEditTextBase {
    /**
     * 构造方法
     */
    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 画笔对象
     */
    public Paint paint;
    /**
     * 基线偏移值
     */
    public float baselineOffset;

    public void init(float lineSpacing) {
        paint = RichPaints.createDefaultPaint();

        // 获取基线偏移值
        this.setLineSpacing(lineSpacing, 1);
        // Font height is the line height minus both spacing allowances and the paint's extra
        // height. For example, line height 60, spacing 10 and extra 4 give 36.
        int fontHeight = (int) (this.getLineHeight() - 2 * lineSpacing - RichPaints.extraHeight);
        int pading = (int) lineSpacing;
        // Padding of one spacing above and below, truncated to whole pixels.
        this.setPadding(0, pading, 0, pading);
        // fontHeight / 2 is integer division. With the numbers above and a padding of 2, the
        // offset is 60 - 2 - 20 - 18 = 20.
        baselineOffset = this.getLineHeight() - RichPaints.padding - 2 * lineSpacing - fontHeight / 2;

        // 监听edit_text_content改变
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 重新设置行间距
                float newHeight = lineSpacing;
                // Setting 0 first makes the next call a real change. TextView applies line spacing
                // only when the values differ, so this pair forces a relayout with the captured
                // spacing.
                setLineSpacing(0, 1);
                setLineSpacing(newHeight, 1);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Text starts at the top of the view instead of being centered vertically.
        this.setGravity(Gravity.TOP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }


    /**
     * 设置光标的颜色
     */
    private void setCursorDrawable(int mResid) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            // Any failure leaves the cursor unchanged and logs nothing.
            field.set(this, mResid);
        } catch (Exception e) {
        }
    }

    /**
     * 设置自定义光标图片
     */
    private void setTextCursor() {
        try {
            // The editor object is created first so that its cursor drawables can be reached.
            Method method = ReflectionUtils.getMethod("android.widget.TextView", "createEditorIfNeeded", null);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(this, null);
                Field editor = ReflectionUtils.getField("android.widget.TextView", "mEditor");
                if (editor != null) {
                    editor.setAccessible(true);
                    Field cursor = ReflectionUtils.getField("android.widget.Editor", "mCursorDrawable");
                    if (cursor != null) {
                        cursor.setAccessible(true);
                        Object ob = cursor.get(editor.get(this));
                        // Replaces the first two cursor drawables with underline drawables. An
                        // array shorter than two ends up in the catch block and is only logged.
                        Array.set(ob, 0, new UnderlineDrawable(this));
                        Array.set(ob, 1, new UnderlineDrawable(this));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError("velvenor", "setTextCursor error" + e);
        }
    }
}
