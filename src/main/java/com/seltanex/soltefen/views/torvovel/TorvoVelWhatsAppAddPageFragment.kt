/*
 * Shows one category's animated stickers in a three-column grid. The adapter starts with stickers
 * from StickerPreviewCache, filtered the same way as loaded ones. If the cache has not marked the
 * category complete, pages are loaded through the activity-scoped view model. Each page is
 * filtered and diffed into the adapter, then passed to the activity and the cache. The load's
 * completion step either requests the next page or retries once after an empty load. Which
 * stickers are selected is held by the activity: holders ask it when binding and forward taps to
 * toggleSticker.
 */
package com.seltanex.soltefen.views.torvovel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TorvoVelPanelBinding
import app.ui.binding.ListContentBinding
import com.seltanex.soltefen.R
import com.seltanex.soltefen.repository.server.model.TorvoVel
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelViewModel
import app.stickerpack.StickerPreviewCache

class TorvoVelWhatsAppAddPageFragment : Fragment() {
	// region Companion Object
	companion object Factory {
		/**
		 * Spacing in dp, turned into pixels in onViewCreated; at density 2.75 this gives (8 *
		 * 2.75).toInt() = 22 px of padding on every side.
		 */
		private const val DEFAULT_SPACING = 8

		// Shared across all pages so sticker views can be reused between categories
		private val sharedViewPool = RecyclerView.RecycledViewPool()

		/**
		 * The values go into the arguments bundle so they survive fragment recreation; the keys
		 * must match the ones the lazy properties read.
		 */
		fun newInstance(
			previewKey : String,
			babyId : Long,
			categoryId : Long
		) : TorvoVelWhatsAppAddPageFragment {
			val fragment = TorvoVelWhatsAppAddPageFragment()
			fragment.arguments = Bundle().apply {
				putString("preview_key", previewKey)
				putLong("baby_id", babyId)
				putLong("category_id", categoryId)
			}
			return fragment
		}
	}
	// endregion

	// region Properties
	private val babyId : Long by lazy {
		requireArguments().getLong("baby_id")
	}

	private val categoryId : Long by lazy {
		requireArguments().getLong("category_id")
	}

	private val previewKey : String by lazy {
		requireArguments().getString("preview_key") ?: ""
	}

	private val viewModel : TorvoVelViewModel by activityViewModels()
	/**
	 * Built on first access and kept across view recreation, so the cache seeds it only once per
	 * fragment instance; later changes arrive through submitStickers.
	 */
	val adapter : StickerAdapter by lazy {
		val preview = StickerPreviewCache
				.getStickersForCategory(previewKey, categoryId)
		StickerAdapter(filterStickers(preview))
	}
	private var binding : ListContentBinding? = null
	/**
	 * Blocks overlapping requests; only the completion callback clears it.
	 */
	private var isLoading = false
	/**
	 * Limits retries to one per run of empty loads; onStickersLoaded resets it, so a later empty
	 * load can retry again.
	 */
	private var retryCount = 0
	// endregion

	// region Lifecycle Methods
	override fun onCreateView(
		inflater : LayoutInflater,
		container : ViewGroup?,
		savedInstanceState : Bundle?
	) : View {
		binding = ListContentBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onDestroyView() {
		// The adapter outlives the view, so it is detached here; nulling binding lets retryLoad
		// and onCategoryStickersChanged see that the view is gone.
		binding?.recyclerView?.adapter = null
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val spacing = (DEFAULT_SPACING * resources.displayMetrics.density).toInt()
		binding!!.recyclerView.apply {
			// Nine prefetched items fill three rows of three columns.
			layoutManager = GridLayoutManager(context, 3).apply {
				initialPrefetchItemCount = 9
			}
			// Sharing the pool works because every page uses the same StickerViewHolder layout.
			setRecycledViewPool(sharedViewPool)
			setHasFixedSize(true)
			itemAnimator = null
			setItemViewCacheSize(8)
			clipToPadding = true
			setPadding(spacing, spacing, spacing, spacing)
			adapter = this@TorvoVelWhatsAppAddPageFragment.adapter
		}
		// setCategoryStickers marks a category complete once the last page arrives, so a cached
		// complete list needs no load.
		val completed = StickerPreviewCache
				.isCategoryCompleted(previewKey, categoryId)
		if (!completed) {
			loadStickers(false)
		}
	}
	// endregion

	// region Methods
	private fun loadStickers(isLoadMore : Boolean) {
		if (isLoading || babyId < 0) {
			return
		}
		isLoading = true
		var loaded = false
		var hasMore = false
		// The completion lambda reads loaded and hasMore, which only the per-page callback sets,
		// to choose between retrying and chaining.
		viewModel.loadStickers(babyId, categoryId, isLoadMore,
				{ stickers, more ->
					loaded = true
					hasMore = more
					onStickersLoaded(stickers, more)
				},
				{ categoryName ->
					onCategoryNameLoaded(categoryName)
				}) {
			isLoading = false
			if (!loaded) {
				// Retry once after a short delay when nothing was loaded
				if (retryCount < 1) {
					// The first empty completion sets retryCount to 1 and retries after 800 ms. A
					// second empty completion then finds 1 < 1 false and stops.
					retryCount++
					binding?.recyclerView?.postDelayed({ retryLoad(isLoadMore) }, 800L)
				}
			}
			else if (hasMore) {
				// isLoading is already false here, so this recursive call passes the guard, and
				// pages keep chaining until more is false.
				loadStickers(true)
			}
		}
	}

	private fun onStickersLoaded(stickers : List<TorvoVel>, hasMore : Boolean) {
		val filteredStickers = filterStickers(stickers)
		retryCount = 0
		adapter.submitStickers(filteredStickers)
		(activity as? TorvoVelWhatsAppAddActivity)?.notifyCategoryStickersChanged(categoryId, filteredStickers)
		// !hasMore marks the category complete, which lets onViewCreated skip loading next time.
		StickerPreviewCache
				.setCategoryStickers(previewKey, categoryId, filteredStickers, !hasMore)
	}

	private fun onCategoryNameLoaded(categoryName : String) {
		// Only the page for category -1 renames itself from the loaded name.
		if (categoryId == -1L) {
			(activity as? TorvoVelWhatsAppAddActivity)?.renameCategory(categoryName)
		}
	}

	private fun retryLoad(isLoadMore : Boolean) {
		if (binding == null) {
			return
		}
		loadStickers(isLoadMore)
	}

	/**
	 * Keeps only stickers that have an avatar, a non-blank animation_url and a style other than
	 * "static"; a null style passes.
	 */
	fun filterStickers(stickers : List<TorvoVel>) : List<TorvoVel> {
		val filtered: MutableList<TorvoVel> = ArrayList()
		for (sticker in stickers) {
			if (sticker.avatar != null
					&& "static" != sticker.style
					&& !sticker.animation_url.isNullOrBlank()) {
				filtered.add(sticker)
			}
		}
		return filtered
	}

	/**
	 * Rebinding the matching rows refreshes their selection overlay from the activity's state.
	 */
	fun updateSticker(stickerId : Long) {
		adapter.notifyStickerChanged(stickerId)
	}

	fun onCategoryStickersChanged(targetCategoryId : Long, stickers : List<TorvoVel>) {
		if (!isAdded || binding == null) {
			return
		}
		if (categoryId == targetCategoryId) {
			// The list is submitted as given; it is not filtered again here.
			adapter.submitStickers(stickers)
		}
	}
	// endregion

	// region Inner Classes
	inner class StickerViewHolder(val binding : TorvoVelPanelBinding) : RecyclerView.ViewHolder(
			binding.root) {
		private var sticker : TorvoVel? = null

		init {
			binding.root.setOnClickListener {
				// A recycled holder has a null sticker, so a tap on it is ignored.
				val current = sticker ?: return@setOnClickListener
				(activity as? TorvoVelWhatsAppAddActivity)?.toggleSticker(current)
			}
		}

		fun bind(sticker : TorvoVel) {
			this.sticker = sticker
			binding.stickerView.bind(sticker)
			// Show selected overlay if sticker is in the current selection
			val isSelected =
					(activity as? TorvoVelWhatsAppAddActivity)?.isStickerSelected(sticker.id) == true
			binding.overlayView.visibility = if(isSelected) View.VISIBLE else View.GONE
			binding.imageView.setImageResource(if(isSelected) R.drawable.stickerx_selecteditem else R.drawable.stickerx_unselectitem)
		}

		fun unbind() {
			sticker = null
			binding.stickerView.recycle()
		}
	}



	inner class StickerAdapter(stickers : List<TorvoVel>) :
			RecyclerView.Adapter<StickerViewHolder>() {
		var stickers : List<TorvoVel> = stickers

		init {
			// Item ids come from sticker.id, so ids should be unique within the list.
			setHasStableIds(true)
		}

		override fun onBindViewHolder(holder : StickerViewHolder, position : Int) {
			holder.bind(stickers[position])
		}

		override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : StickerViewHolder {
			return StickerViewHolder(
					TorvoVelPanelBinding.inflate(LayoutInflater.from(parent.context),
							parent, false))
		}

		override fun getItemCount() : Int {
			return stickers.size
		}

		override fun getItemId(position : Int) : Long {
			return stickers[position].id
		}

		override fun onViewRecycled(holder : StickerViewHolder) {
			holder.unbind()
			super.onViewRecycled(holder)
		}

		fun notifyStickerChanged(stickerId : Long) {
			// The loop does not stop at the first match, so every row with that id is refreshed.
			for (i in stickers.indices) {
				val sticker = stickers[i]
				if (sticker.id == stickerId) {
					notifyItemChanged(i)
				}
			}
		}

		fun submitStickers(newStickers : List<TorvoVel>) {
			// The diff runs against the old list, and the field is swapped before dispatch so that
			// rebinds read the new list.
			val diffResult = DiffUtil.calculateDiff(StickerDiffCallback(stickers,
					newStickers))
			stickers = newStickers
			diffResult.dispatchUpdatesTo(this)
		}

		inner class StickerDiffCallback : DiffUtil.Callback {
			private val oldList : List<TorvoVel>
			private val newList : List<TorvoVel>

			constructor(
				oldList : List<TorvoVel>,
				newList : List<TorvoVel>
			) {
				this.oldList = oldList
				this.newList = newList
			}

			override fun getOldListSize() : Int {
				return oldList.size
			}

			override fun getNewListSize() : Int {
				return newList.size
			}

			override fun areItemsTheSame(oldItemPosition : Int, newItemPosition : Int) : Boolean {
				return oldList[oldItemPosition].id == newList[newItemPosition].id
			}

			override fun areContentsTheSame(oldItemPosition : Int, newItemPosition : Int) : Boolean {
				// Relies on TorvoVel's equals; when it returns false, the item gets a change
				// notification and is rebound.
				return oldList[oldItemPosition] == newList[newItemPosition]
			}
		}
	}
	// endregion
}
