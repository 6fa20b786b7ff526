/*
 * Text view that scrolls its own content vertically by touch through ScrollingMovementMethod and
 * shows only a vertical scrollbar; its single constructor requires an AttributeSet.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;

/**
 * Description: 内容滚动
 */
public class ExpandableTextView extends AppCompatTextView{

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        setMovementMethod(ScrollingMovementMethod.getInstance());
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);
    }
}
