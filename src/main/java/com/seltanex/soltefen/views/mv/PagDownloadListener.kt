/*
 * Waits on one template's download: on a matching completion it loads the PAG file and schedules a
 * static render at the stored time. On a matching failure it sets face-detect state to -1 and
 * clears loading, and both outcomes detach the listener.
 */
package com.seltanex.soltefen.views.mv

import app.mv.MvDownloadManager
import com.seltanex.soltefen.models.VideoTemplateBean
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.TimelineViewModel
import org.libpag.PAGFile

class PagDownloadListener(
    private val bean: VideoTemplateBean,
    private val mvViewModel: MVViewModel,
    private val time: Long,
    private val downloadViewModel: MVDownloadViewModel,
) : MvDownloadManager.DownloadListener {
    override fun onDownloadProgress(url: String, progress: Int) {

    }

    override fun onDownloadComplete(url: String, path: String) {
        if (url == bean.url) {
            // The !! throws if Load returns null for the downloaded path.
            val pagFile = PAGFile.Load(path)!!
            this.mvViewModel.scheduleTemplateRenderStatic(time, bean, pagFile)
            downloadViewModel.removeListener(this)
        }
    }

    override fun onDownloadFailed(url: String, reason: String?) {
        if (url != bean.url) return
        TimelineViewModel.setFaceDetectState(-1)
        this.mvViewModel.setLoading(false)
        downloadViewModel.removeListener(this)
    }
}
