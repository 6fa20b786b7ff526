package com.raldevio.shop.ui.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class AutoResizeTextView : AppCompatTextView {
    constructor(context: Context?) : super(context!!) {
        // A single line with end ellipsis lets onMeasure detect overflow through the ellipsis
        // count.
        setSingleLine()
        this.ellipsize = TextUtils.TruncateAt.END
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        setSingleLine()
        this.ellipsize = TextUtils.TruncateAt.END
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        setSingleLine()
        this.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * 文字被省略时逐步缩小字号并重新测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        layout?.apply {
            // 使用Layout.getEllipsisCount确认最后一行是否有省略号
            val lines: Int = lineCount
            if (lines > 0) {
                if (getEllipsisCount(lines - 1) > 0 && textSize > 1f) {
                    // Shrinks by one pixel per pass. setTextSize requests a new layout, so
                    // measure() runs onMeasure again until the last line is no longer ellipsized
                    // or the size can no longer shrink.
                    // For example, 40px text that fits at 36px takes four extra passes.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 1)
                    // 以新字号重新测量
                    measure(widthMeasureSpec, heightMeasureSpec)
                }
            }
        }
    }
}
