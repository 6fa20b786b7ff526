/*
 * Binds one sticker resource to a list item and handles taps on it. bindData stores the data,
 * listener and adapter, sizes the item by mode and shows a preview: a PNG through the image
 * loader, or otherwise an SVG URL in a WebView. The WebView stays hidden until its page finishes.
 * bindData then marks the item as selected when its id matches the adapter's currentRes. A tap on
 * the cover records the sticker in history, makes it the adapter's current resource and passes it
 * to the listener, so bindData must run before any tap.
 */
package com.seltanex.soltefen.views.album.beauty.adapter

import android.view.View
import android.webkit.WebView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.BaseViewHolder
import com.seltanex.soltefen.databinding.ItemChooseStickerBinding
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2
import com.seltanex.soltefen.helper.ViewHelper
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean
import com.seltanex.soltefen.views.album.beauty.cache.APICache
import com.seltanex.soltefen.views.camera.StickerWebViewClient

import me.garvanor.foundation.helper.LogHelper

class BBStickerVH(item: View) : BaseViewHolder<BBResServerBean>(item) {
	private val binding: ItemChooseStickerBinding = ItemChooseStickerBinding.bind(itemView)!!

	var defaultTimeMS : Long? = null
	var listener : BBStickerSelectedListener? = null
	var adapter : BBStickerAdapter? = null

	init {
		binding.ivCover.setOnClickListener {
			// Taps are ignored until a preview is visible. For an SVG whose URL changed, the
			// WebView stays INVISIBLE until onPageFinished, so taps during loading do nothing.
			if (binding.webviewItem.visibility == View.VISIBLE || binding.imageViewItem.visibility == View.VISIBLE) {
				APICache.syncStickerHistory(mData)
				// Other items' highlight only changes when they are bound again, because this line
				// does not notify the adapter.
				adapter?.currentRes = mData

				listener?.onThemeSelected(mData, binding.webviewItem)
			}
		}

		binding.ivCover.setOnLongClickListener {
			// A long press reuses the tap handler and returns true, so no further long-press
			// handling runs.
			binding.ivCover.performClick()
			true
		}
	}

	fun bindData(specialMode: Int, defaultTimeMS: Long?, data: BBResServerBean?, l: BBStickerSelectedListener?, adapter: BBStickerAdapter) {
		super.bindData(data)
		this.defaultTimeMS = defaultTimeMS
		listener = l
		this.adapter = adapter

		// The spinner shows on every bind. It is hidden right away for a PNG, and for an SVG only
		// when the current URL's page finishes.
		binding.themeDialogItemPb.visibility = View.VISIBLE
		// 0: 90dp item, 2: 50dp item, other modes keep the current size
		when (specialMode) {
			0 -> {
				ViewHelper.resetLayoutParams(binding.stickerDialogItem).setHeight(DeviceUtils.dpToPx(90.0)).setWidth(DeviceUtils.dpToPx(90.0)).requestLayout()
			}

			2 -> {
				ViewHelper.resetLayoutParams(binding.stickerDialogItem).setHeight(DeviceUtils.dpToPx(50.0)).setWidth(DeviceUtils.dpToPx(50.0)).requestLayout()
			}
		}
		// Clears any bitmap left on a recycled holder from an earlier item.
		binding.ivCover.setImageBitmap(null)
		if (data?.isPNG() == true) {
			val photoUrl = data.getPNGUrl(defaultTimeMS)
			binding.webviewItem.visibility = View.GONE
			binding.imageViewItem.visibility = View.VISIBLE
			val imageViewTarget = binding.imageViewItem
			if (data.can_cache == true) {
				ImageLoaderHelper2.getInstance().show(photoUrl, imageViewTarget)
			}
			else {
				ImageLoaderHelper2.getInstance().showNoCache(photoUrl, imageViewTarget)
			}

			binding.themeDialogItemPb.visibility = View.GONE
		}
		else {
			try {
				val photoUrl = data?.getSVGUri(defaultTimeMS)
				binding.webviewItem.visibility = View.VISIBLE
				binding.imageViewItem.visibility = View.GONE
				val webview = binding.webviewItem
				// The tag holds the last URL given to this WebView. Rebinding the same URL keeps
				// the old render visible, and only a new URL hides it until its load finishes.
				if (photoUrl != webview.tag) {
					webview.visibility = View.INVISIBLE
				}

				ViewHelper.setSVGRenderSetting(webview, null)
				webview.tag = photoUrl
				webview.loadUrl(photoUrl ?: "")
				// The finish callback checks the tag against the finished URL. A page from an
				// earlier bind of this recycled holder therefore cannot hide the spinner or reveal
				// the view for the new item.
				webview.webViewClient = object : StickerWebViewClient() {
					override fun onPageFinished(view: WebView?, url: String?) {
						super.onPageFinished(view, url)
						if (url != null && binding.webviewItem.tag == url) {
							LogHelper.e("H4c", "LS 1: $photoUrl")
							binding.themeDialogItemPb.visibility = View.GONE
							webview.visibility = View.VISIBLE
							binding.ivCover.setImageBitmap(null)
						} else {
							LogHelper.e("H4c", "LS 2: $photoUrl")
						}
					}
				}
			} catch (e: Exception) {
			}
		}

		binding.tvName.text = data?.name

		binding.vSelected.let {
			if (data?.id == adapter.currentRes?.id)
				it.setBackgroundResource(R.drawable.hollow_main_r10)
			else
				it.setBackgroundResource(R.drawable.light_gray_gap_r10)
		}
	}
}
