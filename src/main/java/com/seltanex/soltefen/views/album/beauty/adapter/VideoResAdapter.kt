/*
 * Adapter for video resources that also tracks download progress for each id and redraws at a
 * throttled rate. addDownloadTask stores a fraction, or removes the task once it is complete.
 * refreshProgress then sends an event into a PublishSubject, which lets at most one redraw through
 * every 500 ms on the main thread. View holders read the progress back through
 * getDownloadTaskProgress.
 */
package com.seltanex.soltefen.views.album.beauty.adapter

import android.view.View

import com.seltanex.soltefen.R
import com.seltanex.soltefen.base.BaseRecycleViewAdapter
import com.soltefen.thcommon.thread.BaseRxSubscriber
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean
import com.soltefen.th_base.thread.ThreadHelper

import java.util.HashMap
import java.util.concurrent.TimeUnit

import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject

class VideoResAdapter(val category: String) : BaseRecycleViewAdapter<BBResServerBean, VideoResVH>() {
	/**
	 * Maps a resource id to its progress fraction. It is null until the first unfinished task is
	 * added, and set back to null by recycle.
	 */
	var downloadingState: HashMap<Int, Float>? = null

	var listener: ResSelectedListener? = null
	var currentRes: BBResServerBean? = null

	private var refreshSubscriber: PublishSubject<Int>? = null

	override fun createNewViewHolder(rootView: View): VideoResVH {
		return VideoResVH(rootView)
	}

	override fun onBaseBindViewHolder(holder: VideoResVH, position: Int) {
		holder.apply {
			setPosition(position)
			bindData(getDataWithPosition(position), this@VideoResAdapter)
		}
	}

	fun addDownloadTask(id: Int, progress: Float) {
		// A progress of 1 or more counts as finished. For example, 0.4 is stored, while 1.0
		// removes the id and triggers an immediate redraw.
		if (progress >= 1f) {
			removeDownloadTask(id)
		}
		else {
			if (downloadingState == null) {
				downloadingState = hashMapOf()
			}
			downloadingState!!.put(id, progress)
		}

		refreshProgress()
	}

	fun removeDownloadTask(id: Int) {
		downloadingState?.remove(id)
		if (downloadingState?.isEmpty() == true) {
			// Drops the subject once nothing is downloading, so the next refreshProgress builds a
			// new one.
			refreshSubscriber = null
		}

		ThreadHelper.runOnUI { notifyDataSetChanged() }
	}

	fun refreshProgress() {
		if (refreshSubscriber == null) {
			// 首次进入队列
			refreshSubscriber = PublishSubject.create<Int>()
			// throttleFirst passes the first event and drops the rest for 500 ms. Updates at 0,
			// 100 and 600 ms redraw at 0 and 600 ms only.
			refreshSubscriber!!.throttleFirst(500, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : BaseRxSubscriber<Any>() {
					override fun onNext(t: Any?) {
						notifyDataSetChanged()
					}
				})
		}

		refreshSubscriber?.onNext(0)
	}

	fun getDownloadTaskProgress(id: Int): Float? {
		return downloadingState?.get(id)
	}

	/**
	 * Once recycle has run, every id reports null progress until a new task is added.
	 */
	fun recycle() {
		downloadingState?.clear()
		downloadingState = null
	}

	override fun setLayoutContent(): Int {
		return R.layout.item_video_res
	}
}
