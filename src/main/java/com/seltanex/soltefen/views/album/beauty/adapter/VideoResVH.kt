package com.seltanex.soltefen.views.album.beauty.adapter

import android.view.View
import app.imageloader.ImageLoader2
import com.seltanex.soltefen.base.BaseViewHolder
import com.seltanex.soltefen.databinding.ItemVideoResBinding
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean

/**
 * One cell of a VideoResAdapter (a filter or other downloadable resource): cover, name, a check
 * mark on the adapter's current resource (on the empty "none" cell while nothing is chosen) and the
 * download progress the adapter tracks for it. A tap makes it current and tells the listener.
 */
class VideoResVH(item: View) : BaseViewHolder<BBResServerBean>(item) {
	private val binding: ItemVideoResBinding = ItemVideoResBinding.bind(itemView)
	private var adapter: VideoResAdapter? = null
	/** Adapter position of the bound item. */
	var boundPosition: Int = -1
		private set

	init {
		binding.filterItemRoot.setOnClickListener {
			val a = adapter ?: return@setOnClickListener
			a.currentRes = mData
			a.notifyDataSetChanged()
			a.listener?.onResSelected(mData)
		}
	}

	fun setPosition(position: Int) {
		boundPosition = position
	}

	fun bindData(data: BBResServerBean?, adapter: VideoResAdapter) {
		super.bindData(data)
		this.adapter = adapter

		binding.filterItemTv.text = data?.name ?: ""
		val cover = data?.getCover()
		if (cover.isNullOrEmpty()) {
			binding.filterItemIv.setImageDrawable(null)
		} else {
			ImageLoader2.getInstance().display(cover, binding.filterItemIv)
		}

		val current = adapter.currentRes
		val selected = if (data == null) current == null else current != null && current.getFId() == data.getFId()
		binding.filterItemCb.visibility = if (selected) View.VISIBLE else View.INVISIBLE

		// Only a running download (0 <= progress < 1) shows the bar; a failed one (-1) does not.
		val progress = data?.let { adapter.getDownloadTaskProgress(it.getFId()) }
		if (progress != null && progress >= 0f) {
			binding.filterItemPb.visibility = View.VISIBLE
			binding.filterItemPbbg.visibility = View.VISIBLE
			binding.filterItemPb.max = 100
			binding.filterItemPb.progress = (progress * 100).toInt()
		} else {
			binding.filterItemPb.visibility = View.GONE
			binding.filterItemPbbg.visibility = View.GONE
		}
	}
}
