/*
 * Tab item like BBTabMenu whose selected text color the caller can choose, falling back to a grey
 * resource. setSelected records the state in the text view's tag, so setSelectedColorRes repaints
 * at once on an already selected tab and otherwise only stores the color for the next selection.
 */
package com.seltanex.soltefen.views.album.beauty.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorRes

import com.seltanex.soltefen.R
import com.seltanex.soltefen.databinding.LayoutBbTabMenu2Binding
import com.seltanex.soltefen.helper.ResourceUtils

class BBTabMenu2 : LinearLayout {
    private lateinit var binding: LayoutBbTabMenu2Binding
    lateinit var name: String
    /**
     * Null until setSelectedColorRes is called; while null, a selected tab uses R.color.grey_6.
     */
    var selectedColorRes: Int ?= null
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

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        binding = LayoutBbTabMenu2Binding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_bb_tab_menu2, this, true)
        )
    }

    fun setTitle(title: String): BBTabMenu2 {
        name = title
        binding.bbTabMenuTv.text = title
        return this
    }

    fun setSelectedColorRes(@ColorRes colorRes: Int): BBTabMenu2 {
        selectedColorRes = colorRes
        // The tag holds the current selected state
        if(binding.bbTabMenuTv.tag == true) {
            binding.bbTabMenuTv.setTextColor(ResourceUtils.getColorResource(colorRes))
        }
        return this
    }

    override fun setSelected(flag: Boolean) {
        super.setSelected(flag)
        binding.bbTabMenuCb.visibility = if (flag) VISIBLE else INVISIBLE
        binding.bbTabMenuTv.setTextColor(ResourceUtils.getColorResource(if (flag) selectedColorRes?:R.color.grey_6 else R.color.grey_23))
        // Before the first setSelected call the tag is not true, so setSelectedColorRes only
        // stores the color then.
        binding.bbTabMenuTv.tag = flag
        binding.bbTabMenuTv.alpha = 1f
    }
}
