/*
 * Custom tab item that inflates its own layout into itself and shows an indicator and brighter
 * text while selected. Every constructor runs init, so the binding exists before setTitle or
 * setSelected is used; setTitle returns the view for chaining.
 */
package com.seltanex.soltefen.views.album.beauty.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.seltanex.soltefen.R
import com.seltanex.soltefen.databinding.LayoutBbTabMenuBinding
import com.seltanex.soltefen.helper.ResourceUtils

class BBTabMenu : LinearLayout {
    private lateinit var binding: LayoutBbTabMenuBinding
    /**
     * Set only by setTitle; because it is lateinit, reading it before then throws.
     */
    lateinit var name: String
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        init()
    }

    private fun init() {
        binding = LayoutBbTabMenuBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_bb_tab_menu, this, true)
        )
    }

    fun setTitle(title: String): BBTabMenu {
        name = title
        binding.bbTabMenuTv.text = title
        return this
    }

    override fun setSelected(flag: Boolean) {
        super.setSelected(flag)
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab does not change size
        // when selection changes.
        binding.bbTabMenuCb.visibility = if (flag) VISIBLE else INVISIBLE
        binding.bbTabMenuTv.setTextColor(ResourceUtils.getColorResource(if (flag) R.color.white else R.color.white_70))
        binding.bbTabMenuTv.alpha = 1f
    }
}
