/*
 * Shows a rolling pager of full-size images, one per TagTheme, and opens a theme's open URL
 * through SwitchToUriHelper.openSafeWebView when its page is tapped and the URL is non-empty.
 * initView, run by both constructors, inflates the layout and attaches the click listener. setData
 * stores the list and installs a new adapter that reads that stored list for its page count and
 * images.
 */
package com.seltanex.soltefen.views.milestone.view

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.adapter.StaticPagerAdapter
import com.seltanex.soltefen.R
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.helper.SwitchToUriHelper
import com.seltanex.soltefen.views.milestone.bean.TagTheme

class LoopBanner: RelativeLayout {

    /**
     * Shared by the click listener and the adapter; while it is null, the pager has zero pages.
     */
    private var themes: MutableList<TagTheme>? = null
    private var loopView :RollPagerView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrRes: AttributeSet) : super(context, attrRes) {
        initView()
    }

    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_loop_banner, this)
        loopView = view.findViewById<RollPagerView>(R.id.loop_view)

        loopView?.setOnItemClickListener(object: com.jude.rollviewpager.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // A null list or theme yields a null URL, which TextUtils.isEmpty treats as empty,
                // so nothing opens.
                val url = themes?.get(position)?.theme_open_url
                if(!TextUtils.isEmpty(url)) {
                    SwitchToUriHelper.openSafeWebView(context, Uri.parse(url))
                }
            }
        })
    }

    fun setData(themes:MutableList<TagTheme>?) {
        this.themes = themes
        // A fresh adapter on each call makes the pager rebuild its pages from the new list.
        loopView?.setAdapter(SimpleLoopAdapter())

        // A single banner needs no page indicator
        if(themes?.size == 1) {
            loopView?.setHintView(null)
        }
    }

    private inner class SimpleLoopAdapter() : StaticPagerAdapter() {
        override fun getCount(): Int {
            return themes?.size ?: 0
        }

        override fun getView(container: ViewGroup?, position: Int): View {
            val view = ImageView(container?.context)
            // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            ImageLoaderHelper.getInstance().show(themes?.get(position)?.theme_image_url, view)
            return view
        }
    }
}
