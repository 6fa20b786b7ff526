/*
 * Handles a finished template archive download on an io-scheduler thread, starting by finding the
 * template whose stored task id matches. It then empties and removes any earlier unzip folder for
 * that template, unpacks the archive under DownloaderManager's template root and saves the new
 * path back through DBHelper. Once a template matches, the archive is deleted whether or not
 * unpacking succeeded. The pending, progress, paused, error and warn callbacks do nothing, so a
 * failed download leaves the template row unchanged.
 */
package com.soltefen.th_videoeditor.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.seltanex.soltefen.helper.ZipUtils;
import com.soltefen.th_videoeditor.helper.DBHelper;
import com.soltefen.th_videoeditor.model.LastTheDayTemplate;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;

import velvenor.freedom.os.io.FileUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

public class BridgeListener extends FileDownloadListener {
    public DBHelper dbHelper;

    public BridgeListener(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        Observable.just(task).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe(new BaseRxSubscriber<BaseDownloadTask>() {
                @Override
                public void onNext(BaseDownloadTask task) {
                    super.onNext(task);

                    // A task with no matching template is ignored, and its downloaded file is
                    // kept.
                    LastTheDayTemplate template = dbHelper.getTemplateByTaskId(task.getId());
                    if (template != null) {

                        File zipFile = new File(task.getPath());
                        // The folder name is the file name up to its first dot, so mv01.zip
                        // unpacks to <root>/mv01 and a.b.zip to <root>/a.
                        String unZipPath = DownloaderManager.getInstance().getUnzipTemplatePath() + File.separator + task.getFilename().split("\\.")[0];

                        File unzipFile = new File(unZipPath);
                        try {
                            if (unzipFile.exists()) {
                                // Entries inside the folder, including subfolders, are deleted
                                // before the folder itself.
                                File[] files = unzipFile.listFiles();
                                for (File file : files) {
                                    if (file.exists()) {
                                        FileUtils.deleteDirectory(file);
                                    }
                                }
                                unzipFile.delete();
                            }

                            ZipUtils.unzipFile(task.getPath(), unZipPath);

                            // The path is saved only after unzipFile returns; if it throws, the
                            // template keeps its previous path.
                            template.setPath(unZipPath);
                            dbHelper.update(template);
                        } catch (Exception e) {
                            e.printStackTrace();

                        } finally {
                            if (zipFile.exists()) {
                                zipFile.delete();
                            }
                        }
                    }
                }
            });
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }
}
