package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {
    public AutoResizeTextView(Context context) {
        super(context);

        // Single line with an end ellipsis is what lets onMeasure detect overflow through the
        // ellipsis count.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public AutoResizeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public AutoResizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();
        // After the normal measure, if the last line ends in an ellipsis the text shrinks by 1px
        // and the view measures again, so this repeats one pixel per pass until the text fits or
        // the size can no longer shrink.
        if(layout!=null){
            int lines = layout.getLineCount();
            if(lines > 0){
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if(ellipsisCount > 0 && getTextSize() > 1f){
                    float textSize = getTextSize();
                    setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize-1);
                    measure(widthMeasureSpec,heightMeasureSpec);
                }
            }
        }
    }
}
