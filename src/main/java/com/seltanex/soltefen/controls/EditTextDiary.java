/*
 * Draws ruled notebook lines behind the text of an editable field, with line spacing widened so
 * the text rows sit on the rules.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.seltanex.soltefen.Global;

public class EditTextDiary extends EditText {

    /**
     * Adds two thirds of the text size as extra spacing per line; with 30 px text each line gains
     * 20 px.
     */
    public EditTextDiary(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLineSpacing(getTextSize() * 2f / 3f, 1f);
    }

    // 仿写NoteBook-paper
    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();

        Paint mPaint = getPaint();
        mPaint.setColor(Color.rgb(240, 220, 190));

        int topPadding = getPaddingTop();
        int leftPadding = getPaddingLeft();

        float textSize = getTextSize();
        float height = getHeight();

        // Forces top-left gravity on every draw so the text rows start where the first rule is
        // computed.
        setGravity(Gravity.TOP | Gravity.LEFT);

        // First rule sits at the top padding plus the text size and is drawn 2 dp lower; each
        // further rule is one line height below.
        int lineY = (int) (topPadding + textSize);

        // The count uses float division, so a 500 px view with 45 px lines draws 12 rules (i from
        // 0 to 11).
        for (int i = 0; i < height / lineHeight; i++) {
            canvas.drawLine(leftPadding, lineY + Global.dpToPx(2), getWidth()
                    - getPaddingRight(), lineY + Global.dpToPx(2), mPaint);
            lineY += lineHeight;
        }

        canvas.translate(0, 0);
        // Text is drawn last, over the rules.
        super.onDraw(canvas);
    }
}
