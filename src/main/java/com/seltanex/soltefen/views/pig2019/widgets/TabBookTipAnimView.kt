/*
 * Hosts the Compose tip animation inside a classic Android View hierarchy, where callers pass data
 * through setData and Content renders it.
 */
package com.seltanex.soltefen.views.pig2019.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.raldevio.shop.beans.TabAnimationInfo

class TabBookTipAnimView : AbstractComposeView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Held as Compose state, so each setData call recomposes Content, and a different value
     * restarts the animation.
     */
    private val data = mutableStateOf<TabAnimationInfo?>(null)

    @Composable
    override fun Content() {
        TabBookTipAnimContent(Modifier, data.value)
    }

    fun setData(data: TabAnimationInfo?) {
        this.data.value = data
    }
}
