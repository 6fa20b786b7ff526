/*
 * Receives progress reports for one resource download and feeds them into the resource list
 * adapter's task table. On code 200 it posts the bean in a BeautyResHolder, records it as the
 * owner pager's selectedRes and removes the task. Every other code keeps the task alive with a
 * progress value.
 */
package app.beauty.editor;

import app.beauty.BeautyResDownloader;
import app.beauty2.BeautyResHolder;

import com.seltanex.soltefen.views.album.beauty.bean.BBResInterface;
import com.seltanex.soltefen.views.album.beauty.adapter.VideoResAdapter;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;

import eventbus.EventBus;

class ResDownloadCallback implements BeautyResDownloader.ProgressListener {

    private final TemplatePagerAdapter owner;
    private final BBResServerBean bean;
    private final VideoResAdapter adapter;

    public ResDownloadCallback(TemplatePagerAdapter owner, BBResServerBean bean, VideoResAdapter adapter) {
        this.owner = owner;
        this.bean = bean;
        this.adapter = adapter;
    }

    @Override
    public void onProgress(BBResInterface res, int code, String error, float progress) {
        if (code == 200) {
            EventBus.getDefault().post(new BeautyResHolder(bean));

            owner.selectedRes = bean;

            adapter.removeDownloadTask(res.getFId());
        } else if (code == 400) {
            // Stores -1 as the progress; TemplatePagerAdapter reads a negative value as a failed
            // download and clears the cached file before the next request.
            adapter.addDownloadTask(res.getFId(), -1f);
        } else {
            adapter.addDownloadTask(res.getFId(), progress);
        }
    }
}
