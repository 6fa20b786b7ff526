/*
 * Shows a full-width bottom dialog of video filters grouped into tabs, and reports the filter the
 * user picks through selectedListener. initView sizes the dialog and hooks the adapter's selection
 * to VideoResourceHelper. The filter only reaches the listener once its resource reports state
 * 200; until then the adapter shows download progress. processData takes a cached filter list and
 * a server list, and both pass through processData(api). That method groups the filters into
 * dataMap, rebuilds the tab bar and fills the list for currentTabName. showDialog sets currentRes
 * before show so initView can hand it to the adapter.
 */
package com.seltanex.soltefen.views.album.beauty.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.network.THDataCallback
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory
import com.seltanex.soltefen.repository.server.model.ServerError
import com.seltanex.soltefen.views.album.beauty.adapter.ResSelectedListener
import com.seltanex.soltefen.views.album.beauty.adapter.VideoResAdapter
import com.seltanex.soltefen.views.album.beauty.bean.BBResInterface
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean
import com.seltanex.soltefen.views.album.beauty.cache.APICache
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback
import com.seltanex.soltefen.views.album.beauty.util.VideoResourceHelper
import com.seltanex.soltefen.views.album.beauty.view.BBTabMenu
import com.seltanex.soltefen.widgets.AppMainProgressBar
import com.soltefen.thcommon.thread.ThreadHelper

class VideoFilterDialog: VideoBaseDialog() {
    /**
     * LinkedHashMap keeps groups in the order they first appear in the list, so the tab order
     * follows the server order. Filters without a groupName share the "" key.
     */
    val dataMap = LinkedHashMap<String, ArrayList<BBResServerBean>>()
    var selectedListener: BBSimpleCallback<BBResServerBean>? = null
    /**
     * Set by showDialog before the dialog is shown. initView passes it to the adapter, and
     * refreshTab uses it to open the tab of its group.
     */
    var currentRes: BBResServerBean? = null
    /**
     * Key into dataMap for the list being shown. It stays empty until refreshTab fills it with the
     * first group.
     */
    var currentTabName = ""

    override fun initView(view: View) {
        super.initView(view)
        // Width is the full screen; height is 250dp when the device has a navigation bar,
        // otherwise 200dp.
        setCustomWidthAndHeight(DeviceUtils.screenWPixels, DeviceUtils.dpToPx(if (DeviceUtils.hasNavBar(context as Activity?)) 250.0 else 200.0))
        view.findViewById<ImageView>(R.id.filter_cancel_btn)?.setOnClickListener {
            cancelFilter()
        }

        view.findViewById<RecyclerView>(R.id.filter_rv)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = VideoResAdapter("filters")
        // Set before the adapter is attached, so the adapter already knows which item to mark on
        // its first bind.
        adapter.currentRes = currentRes
        view.findViewById<RecyclerView>(R.id.filter_rv)?.adapter = adapter
        view.findViewById<RecyclerView>(R.id.filter_rv)?.adapter?.apply {
            (this as VideoResAdapter).listener = object : ResSelectedListener {
                override fun onResSelected(filter: BBResServerBean?) {
                    if (filter != null) {
                        // Looks up the download task by id, with 0 used when the id is null. A
                        // null result means no task is recorded for that filter.
                        val tmpProgress = (view.findViewById<RecyclerView>(R.id.filter_rv)?.adapter as VideoResAdapter).getDownloadTaskProgress(filter.id ?: 0)
                        if (tmpProgress != null && tmpProgress < 0) {
                            //download failed last time
                            VideoResourceHelper.resetTask(filter.getFilePathUrl()!!)
                        }

                        // States from the helper: 200 means the resource is ready, so the listener
                        // gets the filter and the task is dropped. 400 stores -1 so the next tap
                        // resets the task. Any other state records the progress value for the
                        // adapter to draw.
                        VideoResourceHelper.getLocalResFromServer(filter, object : VideoResourceHelper.VideoResProcessListener {
                            override fun onVideoResStateChanged(sticker: BBResInterface, state: Int, resPath: String?, progress: Float) {
                                if (state == 200) {
                                    selectedListener?.onCallback(filter)
                                    (view.findViewById<RecyclerView>(R.id.filter_rv)?.adapter as VideoResAdapter).removeDownloadTask(sticker.getFId())
                                } else if (state == 400) {
                                    (view.findViewById<RecyclerView>(R.id.filter_rv)?.adapter as VideoResAdapter).addDownloadTask(sticker.getFId(), -1f)
                                } else {
                                    (view.findViewById<RecyclerView>(R.id.filter_rv)?.adapter as VideoResAdapter).addDownloadTask(sticker.getFId(), progress)
                                }
                            }
                        })
                    } else {
                        // A null selection goes straight to the listener without any download.
                        selectedListener?.onCallback(filter)
                    }
                }
            }
        }
    }

    override fun processData() {
        super.processData()
        // The cached list is read through ThreadHelper.runOnPrimeThread, and the parsed result is
        // applied back on the UI thread.
        ThreadHelper.runOnPrimeThread {
            APICache.query("api_filters", object : DataCallback<String> {
                override fun dataLoadSuccess(t: String?, vararg info: Any?) {
                    if (!t.isNullOrEmpty()) {
                        val api = Global.getGson().fromJson(t, BBResServerAPI::class.java)
                        if (api?.list != null) {
                            ThreadHelper.runOnUIThread {
                                // The cache is applied only while the list is still empty, so a
                                // server result that arrived first is not replaced by older cached
                                // data.
                                if ((view?.findViewById<RecyclerView>(R.id.filter_rv)?.adapter?.itemCount ?: 0) < 1) processData(api)
                            }
                        }
                    }
                }

                override fun dataLoadFail(vararg info: Any?) {

                }
            })
        }

        // This request runs regardless of the cache, and its non-empty result always replaces
        // whatever is shown.
        NormalServerFactory.getFilterMaterial(object : THDataCallback<BBResServerAPI> {
            override fun dataLoadSuccess(code: Int, t: BBResServerAPI?) {
                processData(t)
            }

            override fun dataLoadFail(code: Int, errorMsg: ServerError?) {
            }
        })
    }

    fun processData(api: BBResServerAPI?) {
        // A null or empty list is ignored, so the tabs and items already shown stay in place.
        if (api?.list != null && !api.list.isNullOrEmpty()) {
            // Regroups from scratch. For example, filters in groups A, B, A give {A: [1st, 3rd],
            // B: [2nd]}, which makes two tabs, A then B.
            dataMap.clear()
            api.list.forEach { sticker ->
                if (dataMap.containsKey(sticker.groupName ?: "")) {
                    dataMap[sticker.groupName ?: ""]?.add(sticker)
                } else {
                    dataMap[sticker.groupName ?: ""] = arrayListOf(sticker)
                }
            }
            refreshTab()
            refreshContent()
        }
    }

    private fun refreshTab() {
        view?.findViewById<LinearLayout>(R.id.filter_tab)?.removeAllViews()
        // The tab bar is hidden when there are no groups, or when the only group is the ungrouped
        // "" key.
        if (!dataMap.isNullOrEmpty() && !(dataMap.keys.first() == "" && dataMap.size == 1)) {
            view?.findViewById<LinearLayout>(R.id.filter_tab)?.visibility = View.VISIBLE
            dataMap.keys.forEachIndexed { index, s ->
                if (context == null) {
                    // Returns from refreshTab itself, which skips the remaining tabs and the
                    // currentRes tab switch.
                    return
                }
                context?.let { BBTabMenu(it) }
                    ?.setTitle(s)?.apply {
                        // Marks the first tab selected at first; clickStickerTab below fixes the
                        // marks if currentRes belongs to another group.
                        isSelected = index == 0
                        setOnClickListener {
                            clickStickerTab(s)
                        }
                    }?.let { view?.findViewById<LinearLayout>(R.id.filter_tab)?.addView(it) }
                // Only fills an empty name, so a tab chosen before a reload is kept.
                if(TextUtils.isEmpty(currentTabName)) {
                    currentTabName = s
                }
            }
            // Opens the tab of the preselected filter. A null group name falls back to the first
            // group.
            currentRes?.let { clickStickerTab(it.groupName) }
        } else {
            view?.findViewById<LinearLayout>(R.id.filter_tab)?.visibility = View.GONE
        }
    }

    fun clickStickerTab(name:String?) {
        // An empty name picks the first group; with no groups the call returns and changes
        // nothing.
        currentTabName = if(TextUtils.isEmpty(name)) {
            if(dataMap.keys.size < 1) {
                return
            }
            dataMap.keys.first()
        } else {
            name!!
        }

        // Each tab is selected only when its name equals currentTabName.
        view?.findViewById<LinearLayout>(R.id.filter_tab)?.children!!.forEach {
            it.isSelected = currentTabName == (it as BBTabMenu).name
        }

        refreshContent()
    }

    fun refreshContent() {
        // A tab name missing from dataMap passes null to setData. Any throwable is caught, and in
        // that case the progress bar stays visible.
        try {
            (view?.findViewById<RecyclerView>(R.id.filter_rv)?.adapter as VideoResAdapter).setData(dataMap[currentTabName])
            view?.findViewById<RecyclerView>(R.id.filter_rv)?.adapter?.notifyDataSetChanged()
            view?.findViewById<AppMainProgressBar>(R.id.filter_pb)?.visibility = View.GONE
        } catch (t:Throwable) {
        }
    }

    /**
     * Clears the adapter's highlight and reports null to the listener, the same result as a null
     * selection.
     */
    fun cancelFilter() {
        (view?.findViewById<RecyclerView>(R.id.filter_rv)?.adapter as VideoResAdapter).currentRes = null
        view?.findViewById<RecyclerView>(R.id.filter_rv)?.adapter?.notifyDataSetChanged()
        selectedListener?.onCallback(null)
    }

    override fun dismiss() {
        // The adapter is recycled after the base dismiss has run.
        super.dismiss()
        (view?.findViewById<RecyclerView>(R.id.filter_rv)?.adapter as VideoResAdapter).recycle()
    }

    override fun getLayoutInflate(): Int = R.layout.dialog_video_filter

    companion object {
        /**
         * Listener and current filter are set before show, so they are in place when initView
         * runs.
         */
        fun showDialog(fm:FragmentManager?, currentRes: BBResServerBean?, listener: BBSimpleCallback<BBResServerBean>?):VideoFilterDialog {
            val dialog = VideoFilterDialog()
            dialog.selectedListener = listener
            dialog.currentRes = currentRes
            dialog.show(fm)
            return dialog
        }
    }
}
