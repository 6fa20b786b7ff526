package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name that layouts still use for {@link com.seltanex.soltefen.controls.NewSearchViewTypeItem}; code uses that class.
 */
public class NewSearchViewTypeItem extends com.seltanex.soltefen.controls.NewSearchViewTypeItem {

    public NewSearchViewTypeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
